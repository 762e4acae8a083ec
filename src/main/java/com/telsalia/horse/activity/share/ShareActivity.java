/*
 * Shows the user's team share summary: referral count, earned amount, reward amounts and two task
 * texts, loaded from a share index endpoint on create and on pull-to-refresh. The response's share
 * bean is kept in a field that each data-dependent click handler checks first, so those actions
 * only show a toast until it arrives. Login state is read from stored member data at each gated
 * action; without a token, the count box, money box and share actions open login instead. The
 * share and copy actions both build the share URL from the server's link with the member's uid
 * appended.
 */
package com.telsalia.horse.activity.share;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailActivity;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView shareCount;
    private TextView shareMoney;
    private TextView rewardInstall;
    private TextView rewardActive;
    private TextView rewardTask1;
    private TextView rewardTask2;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * The dialog and its view are built on first use and then reused. The close listener is set
     * once, while the link text and copy listener are set again each time the dialog opens.
     */
    private AlertDialog copyDialog;
    private View copyView;
    /**
     * Text placed on the clipboard. It keeps its previous value when the chosen model entry is
     * missing.
     */
    private String copyData;

    /**
     * Null until a successful response with data arrives. Click handlers use it as the loaded
     * flag.
     */
    private ShareData.ShareBean shareData;
    /**
     * Re-read before each gated action, so a login made after this screen opened is picked up.
     */
    private MemberData.MemberBean memberData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_share);
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.whiteColor).init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        // Transparent so the page background shows behind the title.
        toolbar.setBackground(R.color.transparent);
        toolbar.setTitle("我的团队");
        toolbar.setTitleBold();

        memberData = Tools.getMemberData(this);
        shareCount = findViewById(R.id.shareCount);
        shareMoney = findViewById(R.id.shareMoney);
        rewardInstall = findViewById(R.id.rewardInstall);
        rewardActive = findViewById(R.id.rewardActive);
        rewardTask1 = findViewById(R.id.rewardTask1);
        rewardTask2 = findViewById(R.id.rewardTask2);
        findViewById(R.id.rule).setOnClickListener(this);

        LinearLayout shareCountBox = findViewById(R.id.shareCountBox);
        LinearLayout shareMoneyBox = findViewById(R.id.shareMoneyBox);
        shareCountBox.setOnClickListener(this);
        shareMoneyBox.setOnClickListener(this);

        LinearLayout weChatShare = findViewById(R.id.weChatShare);
        LinearLayout qqShare = findViewById(R.id.QQShare);
        LinearLayout linkShare = findViewById(R.id.linkShare);
        LinearLayout posterShare = findViewById(R.id.posterShare);
        weChatShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        linkShare.setOnClickListener(this);
        posterShare.setOnClickListener(this);

        swipeRefresh = findViewById(R.id.swipeRefresh);
// 设置下拉刷新的按钮颜色
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.storeColor));
// 设置下拉进度圈的位置
        swipeRefresh.setProgressViewOffset(false, 100, 300);
// 设置下拉刷新监听
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; new values appear when the response arrives.
                swipeRefresh.setRefreshing(false);
                getShareData();
            }
        });


        // 没有登陆则不显示
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData != null && memberData.getToken() != null) {
            ImageView avatar = findViewById(R.id.avatar);
            ImageTool.setPicasso(this, memberData.getFace(), avatar);
        }
        getShareData();
    }

    /**
     * 获取推广信息
     */
    private void getShareData() {
        // The request carries no parameters.
        NetUtils.post("http://horse.example/member/share/index", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }
            @Override
            public void onSuccess(String data) {
                ShareData shareData = JSON.parseObject(data, ShareData.class);
                if (shareData.getCode() == 200) {
                    // A 200 response without data sets the field to null, which sends later clicks
                    // back to the waiting toast.
                    ShareActivity.this.shareData = shareData.getData();
                    if (ShareActivity.this.shareData != null) {
                        setShareData();
                    }
                } else {
                    NetError.showError(ShareActivity.this, shareData.getCode(), shareData.getMsg());
                }
            }
            @Override
            public void onFailure(int code) {
                NetError.showError(ShareActivity.this, code);
            }
        });
    }

    /**
     * 显示推广信息
     */
    private void setShareData() {
        // Both reward amounts are written only when the money list has at least two entries.
        // Otherwise the views keep their layout text.
        if (shareData.getMoney() != null && shareData.getMoney().size() > 1) {
            rewardInstall.setText(shareData.getShare_recommend_reward());
            rewardActive.setText(shareData.getShare_brisk_reward());
        }
        if (shareData.getReward() != null) {
            // Each task text is set only when its index exists, so a single reward leaves the
            // second view unchanged.
            if (shareData.getReward().size() > 0) {
                rewardTask1.setText(shareData.getReward().get(0).getText());
            }
            if (shareData.getReward().size() > 1) {
                rewardTask2.setText(shareData.getReward().get(1).getText());
            }
        }
        // Unit suffixes are appended to the raw server values.
        shareCount.setText(shareData.getShare_Count() + "人");
        shareMoney.setText(shareData.getShare_Money() + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule: {
                if (shareData == null) {
                    Dialog.toast(this, "数据请求中...");
                    break;
                }
                // The rule text is HTML with <br> breaks and embeds the two current reward
                // amounts, which is why shareData must be present first.
                String content = "1，【拉新安装】安装奖，用户首次安装使用你推广的黑马导航，即得安装奖励" + shareData.getShare_recommend_reward() + "元/人；<br><br>" +
                        "2，【用户活跃】活跃奖，用户次日打开黑马导航，即得活跃奖" + shareData.getShare_brisk_reward() + "元/人；<br><br>" +
                        "3，【消费返佣】消费奖，只要有用户通过你推广的黑马导航投放应用，即得消费返佣;<br><br>" +
                        "4，【永久分红】分红奖，开通高级代理，赠送股权。参与黑马导航平台收益20%的分红。";
                // Gravity.START aligns the multi-paragraph text to the leading edge.
                Dialog.showTipsDialog(this, "代理推广权益", content, Gravity.START);
                break;
            }
            case R.id.shareCountBox:
                memberData = Tools.getMemberData(this);
                if (memberData != null && memberData.getToken() != null) {
                    Jump.contacts(this);
                } else {
                    Jump.login(this);
                }
                break;
            case R.id.shareMoneyBox: {
                memberData = Tools.getMemberData(this);
                if (memberData != null && memberData.getToken() != null) {
                    Intent intent = new Intent(ShareActivity.this, DetailActivity.class);
                    intent.putExtra("order", "reward");
                    startActivity(intent);
                } else {
                    Jump.login(this);
                }
                break;
            }
            case R.id.weChatShare:
            // Both share rows open the same share screen, with no target passed along.
            case R.id.QQShare: {
                showShare();
                break;
            }
            case R.id.linkShare: {
                // Index 0 picks the first model entry as the text placed before the link.
                showCopyDialog(0);
                break;
            }
            case R.id.posterShare: {
                // The poster needs both loaded data and a non-empty download link; each missing
                // piece gets its own toast.
                if (shareData != null) {
                    if (shareData.getDown() != null && !shareData.getDown().isEmpty()) {
                        Intent intent = new Intent(this, PosterActivity.class);
                        intent.putExtra("mode", "food");
                        intent.putExtra("shareDown", shareData.getDown());
                        startActivity(intent);
                    } else {
                        Dialog.toast(this, "平台运营还没有配置下载链接");
                    }
                } else {
                    Dialog.toast(this, "数据获取中，请稍后...");
                }
                break;
            }
        }
    }

    private void showShare() {
        if (shareData == null) {
            Dialog.toast(this, "数据请求中...");
            return;
        }
        memberData = Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        String title = getResources().getString(R.string.app_name_simple);
        // The first model entry, or an empty string when there is none, becomes the description.
        String desc = shareData.getModel() != null && !shareData.getModel().isEmpty() ? shareData.getModel().get(0) : "";
        // The uid is appended to the link directly: a link "L" and uid 42 give "L42".
        String url = shareData.getLink() + memberData.getUid();
        Intent intent = new Intent(this, ShareToolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("url", url);
        startActivity(intent);
        // The share screen fades in, and no exit animation is set for this screen.
        overridePendingTransition(R.anim.fade_in_faster, 0);
    }

    private void showCopyDialog(final int i) {
        if (shareData == null) {
            Dialog.toast(this, "数据请求中...");
            return;
        }
        memberData = Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        String shareUrl = shareData.getLink() + memberData.getUid();

        if (copyDialog == null) {
            copyView = View.inflate(this, R.layout.dialog_share, null);
            ImageView shareClose = copyView.findViewById(R.id.shareClose);
            shareClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyDialog.dismiss();
                }
            });
            // Not cancelable, so back and outside taps do nothing. Only the close button or the
            // copy action dismiss it.
            copyDialog = new AlertDialog.Builder(this).setView(copyView).setCancelable(false).create();
        }
        TextView shareLink = copyView.findViewById(R.id.shareLink);
        // When the model list has no entry at index i, shareLink and copyData keep what they held
        // from an earlier opening.
        if (shareData.getModel() != null && shareData.getModel().size() > i) {
            // The displayed text goes through Tools.htmlText, and the clipboard text goes through
            // Html.fromHtml. Both start from the same concatenation.
            shareLink.setText(Tools.htmlText(shareData.getModel().get(i) + shareUrl));
            copyData = shareData.getModel().get(i) + shareUrl;
        }
        LinearLayout shareCopy = copyView.findViewById(R.id.shareCopy);
        // The listener is replaced on every opening and reads copyData when clicked.
        shareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // copyData is null only if no model entry has ever been available; the dialog then
                // just closes.
                if (copyData == null) {
                    copyDialog.dismiss();
                    return;
                }
                // 获取剪贴板管理者
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Html.fromHtml converts the stored HTML to text before it is copied.
                cmb.setPrimaryClip(ClipData.newPlainText("tag", Html.fromHtml(copyData)));
                Dialog.toast(ShareActivity.this, "复制成功!");
                copyDialog.dismiss();
            }
        });
        // Shown through the shared dialog styling helper.
        Dialog.dialogShowStyle(this, copyDialog);
    }

}
