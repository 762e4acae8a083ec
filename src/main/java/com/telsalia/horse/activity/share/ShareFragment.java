/*
 * Shows a member's referral page: it inflates one of two layouts, wires up its clicks, fetches
 * share statistics from the server and fills the reward tiles, QR code, counters and template
 * texts from the reply. onCreateView finds every view and hides the central box, and onViewCreated
 * then sets the listeners, draws a first QR code for a known member, configures pull-to-refresh
 * and starts the first fetch. A successful fetch stores the bean in shareData, which gates the
 * poster, copy-dialog and share actions until it arrives. Those actions also re-read the member
 * and send the user to login when no token is present. Share links are the server's link with the
 * member uid appended.
 */
package com.telsalia.horse.activity.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailActivity;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.QRCode;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.Platform;

import java.util.Locale;

/**
 * Serves as the single click listener for every tappable view, and onClick dispatches by view id.
 */
public class ShareFragment extends Fragment implements View.OnClickListener {
    private Context mContext;

    private View root;
    private LinearLayout centerBox;
    private LinearLayout centerRewardBox;
    private SwipeRefreshLayout swipeRefresh;
    private TextView shareCount;
    private TextView shareMoney;
    private ImageView imgCode;
    private LinearLayout weChatShare;
    private LinearLayout weChatGroupShare;
    private LinearLayout QQShare;
    private LinearLayout QQZoneShare;
    private TextView rewardTask1;
    private TextView rewardTask2;
    private TextView rewardGame1;
    private TextView rewardGame2;
    private TextView modelEssay1;
    private TextView modelEssay2;
    private TextView modelEssay3;
    private LinearLayout modelEssayBox1;
    private LinearLayout modelEssayBox2;
    private LinearLayout modelEssayBox3;
    private LinearLayout rank;

    /**
     * Re-read from Tools.getMemberData before each member-dependent action, so it reflects the
     * stored login at the moment of the click rather than at creation.
     */
    private MemberData.MemberBean memberData;
    /**
     * Null until the first successful fetch; the click handlers check it and show a toast instead
     * of acting while it is null.
     */
    private ShareData.ShareBean shareData;

    /**
     * Holds the QR bitmap currently shown, replaced whenever a new code is generated.
     */
    private Bitmap mBitmap;
    /**
     * Inflated once together with copyDialog and reused by every later showCopyDialog call.
     */
    private View copyView;
    /**
     * Text last placed in the copy dialog; the copy button puts this value on the clipboard.
     */
    private String copyData;

    /**
     * Created lazily on the first showCopyDialog call and kept for the fragment's lifetime.
     */
    private AlertDialog copyDialog;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The "heima" platform value selects the alternate layout; both layouts must define every
        // id looked up below, because the results are used without null checks.
        if ("heima".equals(Platform.bull.getValue())) {
            root = View.inflate(getActivity(), R.layout.fragment_share_bull, null);
        } else {
            root = View.inflate(getActivity(), R.layout.fragment_share, null);
        }

        //查找组件
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        rank = root.findViewById(R.id.rank);
        shareCount = root.findViewById(R.id.shareCount);
        shareMoney = root.findViewById(R.id.shareMoney);
        imgCode = root.findViewById(R.id.imgCode);
        weChatShare = root.findViewById(R.id.weChatShare);
        weChatGroupShare = root.findViewById(R.id.weChatGroupShare);
        QQShare = root.findViewById(R.id.QQShare);
        QQZoneShare = root.findViewById(R.id.QQZoneShare);
        modelEssayBox1 = root.findViewById(R.id.modelEssayBox1);
        modelEssayBox2 = root.findViewById(R.id.modelEssayBox2);
        modelEssayBox3 = root.findViewById(R.id.modelEssayBox3);
        modelEssay1 = root.findViewById(R.id.modelEssay1);
        modelEssay2 = root.findViewById(R.id.modelEssay2);
        modelEssay3 = root.findViewById(R.id.modelEssay3);
        rewardTask1 = root.findViewById(R.id.rewardTask1);
        rewardTask2 = root.findViewById(R.id.rewardTask2);
        rewardGame1 = root.findViewById(R.id.rewardGame1);
        rewardGame2 = root.findViewById(R.id.rewardGame2);
        centerBox = root.findViewById(R.id.centerBox);
        centerRewardBox = root.findViewById(R.id.centerRewardBox);

        // Stays hidden until setShareData runs, so tiles and counters are not shown before data
        // arrive.
        centerBox.setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //点击事件
        rank.setOnClickListener(this);
        shareCount.setOnClickListener(this);
        shareMoney.setOnClickListener(this);
        imgCode.setOnClickListener(this);
        weChatShare.setOnClickListener(this);
        weChatGroupShare.setOnClickListener(this);
        QQShare.setOnClickListener(this);
        QQZoneShare.setOnClickListener(this);
        modelEssayBox1.setOnClickListener(this);
        modelEssayBox2.setOnClickListener(this);
        modelEssayBox3.setOnClickListener(this);

        //生成二维码
        memberData = Tools.getMemberData(mContext);
        // A uid of "0" counts as no member, so no QR code is drawn; getUid must not return null
        // here because equals is called on it.
        if (memberData != null && !memberData.getUid().equals("0")) {
            // A fixed 390x390 pixel code; setShareData replaces it when the server supplies a
            // download link.
            mBitmap = QRCode.createQRCodeBitmap("http://share-app.example/", 390, 390);
            imgCode.setImageBitmap(mBitmap);
        }

        //下拉刷新样式
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.appStyleColor));
        // false keeps the spinner unscaled; it starts at offset 100 and travels to offset 300.
        swipeRefresh.setProgressViewOffset(false, 100, 300);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than when the request finishes, so the
                // reload runs without a visible indicator.
                swipeRefresh.setRefreshing(false);
                getShareData();
            }
        });

        getShareData();
    }

    /**
     * Posts with no parameters; the reply is parsed with fastjson, and only code 200 updates
     * state, while any other code shows its message through NetError.
     */
    private void getShareData() {
        NetUtils.post("http://share-app.example/member/share/index", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String response) {
                // This local shadows the field, which is why the field is reached through
                // ShareFragment.this.
                ShareData shareData = JSON.parseObject(response, ShareData.class);
                if (shareData.getCode() == 200) {
                    ShareFragment.this.shareData = shareData.getData();
                    // A 200 reply without data leaves the previous shareData and the views
                    // untouched.
                    if (ShareFragment.this.shareData != null) setShareData();
                }
                else NetError.showError(mContext, shareData.getCode(), shareData.getMsg());
            }
        });
    }

    /**
     * Rebuilds the visible page from shareData and runs again after each refresh; the reward box
     * is cleared and the template views reset first, so repeated runs do not accumulate views.
     */
    @SuppressWarnings("all")
    private void setShareData() {
        centerBox.setVisibility(View.VISIBLE);

        //推广奖励循环
        if (shareData.getMoney() != null) {
            // Removes the tiles from an earlier refresh before adding the new ones.
            centerRewardBox.removeAllViews();
            for (int i = 0; i < shareData.getMoney().size(); i++) {
                View rewardItemView = View.inflate(mContext, R.layout.item_share_reward, null);
                // A weight of 1 makes the tiles share the row width equally, so three entries each
                // take a third.
                rewardItemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                LinearLayout moneyItem = rewardItemView.findViewById(R.id.moneyItem);
                TextView moneyTitle = rewardItemView.findViewById(R.id.moneyTitle);
                TextView moneyText = rewardItemView.findViewById(R.id.moneyText);
                TextView moneyMore = rewardItemView.findViewById(R.id.moneyMore);
                moneyTitle.setText(shareData.getMoney().get(i).getTitle());
                // The text must parse as a number; "%.0f" rounds it to a whole value, so "12.6" is
                // shown as 13.
                float money = Float.parseFloat(shareData.getMoney().get(i).getText());
                moneyText.setText(String.format(Locale.getDefault(), "%.0f", money));
                //只有第二项显示额外加成
                if (shareData.getRank_extend_bonus() != null && Integer.parseInt(shareData.getRank_extend_bonus()) > 0) {
                    // A final copy of i lets the anonymous listener below use the index; this
                    // whole branch, including the click listener, applies only when
                    // rank_extend_bonus parses to an integer above zero.
                    final int position = i;
                    // Only the second tile shows the extra label; a bonus of "5" gives "+5?".
                    if (i == 1) {
                        moneyMore.setVisibility(View.VISIBLE);
                        moneyMore.setText(String.format("+%s?", shareData.getRank_extend_bonus()));
                    } else moneyMore.setVisibility(View.GONE);
                    // Clicking index 1 opens RankingActivity in "ranking" mode and index 2 in
                    // "fission" mode, each after a toast; other indexes do nothing.
                    moneyItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (position == 1) {
                                Dialog.toast(mContext, "排行奖励每人+" + shareData.getRank_extend_bonus() + "元");
                                Intent intent = new Intent(mContext, RankingActivity.class);
                                intent.putExtra("mode", "ranking");
                                startActivity(intent);
                            } else if (position == 2) {
                                Dialog.toast(mContext, "裂变奖励每人+" + shareData.getRank_extend_bonus() + "元");
                                Intent intent = new Intent(mContext, RankingActivity.class);
                                intent.putExtra("mode", "fission");
                                startActivity(intent);
                            }
                        }
                    });
                } else moneyMore.setVisibility(View.GONE);
                centerRewardBox.addView(rewardItemView);
            }
        }

        //更新二维码
        if (shareData.getDown() != null && !shareData.getDown().isEmpty()) {
            // The server's download link replaces the first QR code at the same size.
            mBitmap = QRCode.createQRCodeBitmap(shareData.getDown(), 390, 390);
            imgCode.setImageBitmap(mBitmap);
        }

        //更新统计数字
        if (shareData.getReward() != null) {
            if (shareData.getReward().size() > 0) {
                rewardTask1.setText(shareData.getReward().get(0).getText());
            }
            if (shareData.getReward().size() > 1) {
                rewardTask2.setText(shareData.getReward().get(1).getText());
            }
        }
        if (shareData.getGameReward() != null) {
            // Looked up here rather than stored in a field; the box becomes visible when either of
            // the first two texts parses to a positive integer and is not hidden again here.
            LinearLayout rewardGame = root.findViewById(R.id.rewardGameBox);
            if (shareData.getGameReward().size() > 0) {
                rewardGame1.setText(shareData.getGameReward().get(0).getText());
                // The text must be an integer string for parseInt.
                if (Integer.parseInt(shareData.getGameReward().get(0).getText()) > 0) {
                    rewardGame.setVisibility(View.VISIBLE);
                }
            }
            if (shareData.getGameReward().size() > 1) {
                rewardGame2.setText(shareData.getGameReward().get(1).getText());
                if (Integer.parseInt(shareData.getGameReward().get(1).getText()) > 0) {
                    rewardGame.setVisibility(View.VISIBLE);
                }
            }
        }

        if (shareData.getModel() != null) {
            // All three are hidden first so that a shorter list after a refresh drops stale
            // entries; with two templates, essay1 and essay2 show and essay3 stays gone.
            modelEssay1.setVisibility(View.GONE);
            modelEssay2.setVisibility(View.GONE);
            modelEssay3.setVisibility(View.GONE);
            if (shareData.getModel().size() > 0) {
                modelEssay1.setVisibility(View.VISIBLE);
                modelEssay1.setText(Tools.htmlText(shareData.getModel().get(0)));
            }
            if (shareData.getModel().size() > 1) {
                modelEssay2.setVisibility(View.VISIBLE);
                modelEssay2.setText(Tools.htmlText(shareData.getModel().get(1)));
            }
            if (shareData.getModel().size() > 2) {
                modelEssay3.setVisibility(View.VISIBLE);
                modelEssay3.setText(Tools.htmlText(shareData.getModel().get(2)));
            }
        }
        // The counts are inserted exactly as the server returns them.
        shareCount.setText("邀请详情（" + shareData.getShare_Count() + "人）");
        shareMoney.setText("收入详情（" + shareData.getShare_Money() + "元）");
    }

    @SuppressLint("InflateParams")
    private void showCopyDialog(int modelType) {
        if (shareData == null) {
            Dialog.toast(mContext, "数据请求中...");
            return;
        }
        memberData = Tools.getMemberData(mContext);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(mContext);
            return;
        }

        // The link is the server link with the uid appended, so link "L" and uid "42" give "L42".
        final String shareLink = shareData.getLink() + memberData.getUid();

        // The dialog and its close listener are built only once; later calls only update the text
        // and the copy listener.
        if (copyDialog == null) {
            copyView = View.inflate(mContext, R.layout.dialog_share, null);

            ImageView shareClose = copyView.findViewById(R.id.shareClose);
            shareClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With setCancelable(false), back presses and outside taps do not close the
                    // dialog, so this button and the copy button are how it gets dismissed.
                    copyDialog.dismiss();
                }
            });

            copyDialog = new AlertDialog.Builder(mContext).setView(copyView).setCancelable(false).create();
        }

        TextView shareLinkText = copyView.findViewById(R.id.shareLink);
        // When the list has no entry at modelType, the text and copyData keep the values set by an
        // earlier call, or stay null before any.
        if (shareData.getModel() != null && shareData.getModel().size() > modelType) {
            shareLinkText.setText(Tools.htmlText(shareData.getModel().get(modelType) + shareLink));
            copyData = shareData.getModel().get(modelType) + shareLink;
        }
        LinearLayout shareCopy = copyView.findViewById(R.id.shareCopy);
        // Reassigned on every call, which replaces the previous listener.
        shareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing to copy, the dialog just closes.
                if (copyData == null) {
                    copyDialog.dismiss();
                    return;
                }
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Html.fromHtml turns the markup into styled text, so the clipboard receives the
                // rendered words rather than tags.
                ClipData mClipData = ClipData.newPlainText("tag", Html.fromHtml(copyData));
                cm.setPrimaryClip(mClipData);
                Dialog.toast(mContext, "复制成功!");
                copyDialog.dismiss();
            }
        });

        Dialog.dialogShowStyle(mContext, copyDialog);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {

            // Opening the poster requires both loaded data and a non-empty download link, which is
            // passed on as "shareDown".
            case R.id.imgCode:
                if (shareData != null) {
                    if (shareData.getDown() != null && !shareData.getDown().isEmpty()) {
                        Intent intent = new Intent(mContext, PosterActivity.class);
                        intent.putExtra("shareDown", shareData.getDown());
                        startActivity(intent);
                    } else {
                        Dialog.toast(mContext, "平台运营还没有配置下载链接");
                    }
                } else {
                    Dialog.toast(mContext, "数据获取中，请稍后...");
                }
                break;

            case R.id.shareCount:
                // A non-null token counts as logged in; otherwise the login screen opens.
                memberData = Tools.getMemberData(mContext);
                if (memberData != null && memberData.getToken() != null) {
                    Jump.contacts(mContext);
                } else {
                    Jump.login(mContext);
                }
                break;

            case R.id.shareMoney:
                memberData = Tools.getMemberData(mContext);
                if (memberData != null && memberData.getToken() != null) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    intent.putExtra("order", "reward");
                    startActivity(intent);
                } else {
                    Jump.login(mContext);
                }
                break;

            case R.id.rank:
                // Opens the ranking screen without a mode extra and without a login check, unlike
                // the reward tiles.
                Intent intent = new Intent(mContext, RankingActivity.class);
                mContext.startActivity(intent);
                break;

            case R.id.modelEssayBox1:
                showCopyDialog(0);
                break;

            case R.id.modelEssayBox2:
                showCopyDialog(1);
                break;

            case R.id.modelEssayBox3:
                showCopyDialog(2);
                break;

            // All four buttons open the same share tool; which button was pressed is not passed
            // on.
            case R.id.weChatShare:
            case R.id.weChatGroupShare:
            case R.id.QQZoneShare:
            case R.id.QQShare:
                showShare();
                break;
        }
    }

    /**
     * Uses the same data and login checks as showCopyDialog, then builds the title from the
     * app_name_simple string, the description from the first template or "" when there is none,
     * and the URL as link plus uid.
     */
    private void showShare() {
        if (shareData == null) {
            Dialog.toast(mContext, "数据请求中...");
            return;
        }

        memberData = Tools.getMemberData(mContext);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(mContext);
            return;
        }

        String title = getResources().getString(R.string.app_name_simple);
        String desc = shareData.getModel() != null && !shareData.getModel().isEmpty() ? shareData.getModel().get(0) : "";
        String url = shareData.getLink() + memberData.getUid();

        // The transition override that follows casts mContext to Activity, which holds because it
        // comes from getActivity.
        Intent intent = new Intent(mContext, ShareToolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("url", url);
        startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.fade_in_faster, 0);
    }

}
