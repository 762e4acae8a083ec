/*
 * Shows the food-delivery share screen. When the view is created it registers the share helper,
 * wires the share and poster buttons, and requests share data, whose ShareBean is kept in
 * shareData. The copy dialog, the poster and the link shares all check shareData first and show a
 * waiting toast while it is still null, so they do nothing until the request has succeeded.
 * Actions that build a personal link also need a stored member with a token, and otherwise send
 * the user to login. That link is the server-supplied prefix followed by the member uid.
 */
package com.telsalia.horse.activity.food;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailActivity;
import com.telsalia.horse.activity.share.PosterActivity;
import com.telsalia.horse.activity.share.RankingActivity;
import com.telsalia.horse.activity.share.ShareData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;

/**
 * The fragment is its own click listener, so one onClick serves every view registered with it and
 * tells them apart by view id.
 */
public class FoodShareFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private View root;
    private LinearLayout rank, weChatShare, weChatGroupShare, QQShare, QQZoneShare;

    private LinearLayout centerBox, centerRewardBox;
    private LinearLayout modelEssayBox1, modelEssayBox2, modelEssayBox3;
    private TextView modelEssay1, modelEssay2, modelEssay3;
    /**
     * Stays null until getShareData gets a code-200 reply with a non-null body; the null checks in
     * each action are what stop it being used before then.
     */
    private ShareData.ShareBean shareData;
    private MemberData.MemberBean memberData;
    private TextView shareMoney, shareCount;
    private TextView rewardTask1, rewardTask2;
    private TextView rewardGame1, rewardGame2;

    /**
     * Built on the first showCopyDialog call and reused after that; copyView is its inflated
     * layout, and copyData is the text the copy button puts on the clipboard.
     */
    private AlertDialog copyDialog;
    private View copyView;
    private String copyData;

    private Bitmap mBitmap;
    private ImageView imgCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity is cached as the Context for every toast, dialog, intent and request
        // callback in this fragment.
        mContext = getActivity();
        root = View.inflate(getActivity(), R.layout.fragment_food_share, null);
        rank = root.findViewById(R.id.rank);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens here, before any click can reach shareOnlyMoments or showShare,
        // which call into ShareSDK.
        ShareSDK.register(mContext);
        ImageView share = root.findViewById(R.id.share);
        ImageView poster = root.findViewById(R.id.poster);

        share.setOnClickListener(this);
        poster.setOnClickListener(this);

        // The request starts after the listeners are attached, so taps that arrive before the
        // reply take the shareData == null branches.
        getShareData();
    }

    private void getShareData() {
        NetUtils.get("http://member.app.example/member/share/index",
                null,
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String message) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ShareData data = JSON.parseObject(response, ShareData.class);
                        // Only code 200 counts as success; any other code is reported with the
                        // server message through NetError.
                        if (data.getCode() == 200) {
                            shareData = data.getData();
                            // A 200 reply with no data leaves shareData null, so the actions keep
                            // showing the waiting toast.
                            if (shareData != null) {
                                setShareData();
                            }
                        } else {
                            NetError.showError(mContext, data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    private void setShareData() {
    }

    /**
     * index picks which model text is put in front of the member's personal link; the three
     * modelEssay boxes pass 0, 1 and 2. For example, index 1 needs at least two model entries.
     * With text T, link prefix L and uid 42, both the shown text and copyData become T + L + 42,
     * and the shown copy is rendered through Tools.htmlText.
     */
    private void showCopyDialog(int index) {
        if (shareData == null) {
            Toast.makeText(mContext, "数据请求中...", Toast.LENGTH_SHORT).show();
        } else {
            // Member data is fetched again on every call instead of reusing the memberData field
            // from an earlier call.
            memberData = Tools.getMemberData(mContext);
            if (memberData != null && memberData.getToken() != null) {
                String makeLink = shareData.getLink() + memberData.getUid();
                // The dialog and its close handler are created only once; later calls just refresh
                // its text and its copy handler.
                if (copyDialog == null) {
                    copyView = View.inflate(mContext, R.layout.dialog_share, null);
                    ImageView shareClose = copyView.findViewById(R.id.shareClose);
                    shareClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            copyDialog.dismiss();
                        }
                    });
                    // Because setCancelable(false) is set, back presses and outside taps do not
                    // close the dialog; only the close and copy buttons do.
                    copyDialog = new AlertDialog.Builder(mContext).setView(copyView).setCancelable(false).create();
                }
                TextView shareLink = copyView.findViewById(R.id.shareLink);
                // When the model list has fewer than index + 1 entries, the shown text and
                // copyData keep whatever an earlier call set.
                if (shareData.getModel().size() > index) {
                    shareLink.setText(Tools.htmlText(shareData.getModel().get(index) + makeLink));
                    copyData = shareData.getModel().get(index) + makeLink;
                }
                LinearLayout shareCopy = copyView.findViewById(R.id.shareCopy);
                // This handler is set again on each show and reads copyData at click time, so it
                // copies what this call last stored.
                shareCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Html.fromHtml turns the stored markup into styled text, so the clipboard
                        // gets the rendered text rather than raw tags.
                        cmb.setPrimaryClip(ClipData.newPlainText("tag", Html.fromHtml(copyData)));
                        Toast.makeText(mContext, "复制成功！", Toast.LENGTH_SHORT).show();
                        copyDialog.dismiss();
                    }
                });
                Dialog.dialogShowStyle(mContext, copyDialog);
            } else {
                Jump.login(mContext);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are checked in order, and any id that matches no branch ends in the final 'not
        // supported' toast.
        int id = v.getId();
        if (id == R.id.share) { // 仅朋友圈分享
            shareOnlyMoments();
        } else if (id == R.id.poster) { // 转发海报
            // The poster needs the down value from shareData, but no login check is made on this
            // path.
            if (shareData == null) {
                Toast.makeText(mContext, "数据请求中...", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent shareIt = new Intent(mContext, PosterActivity.class);
            shareIt.putExtra("mode", "food");
            shareIt.putExtra("shareDown", shareData.getDown());
            startActivity(shareIt);
        } else if (id == R.id.shareMoney) {
            // Opening reward details needs a logged-in member; this is the same token check used
            // in showCopyDialog and showShare.
            memberData = Tools.getMemberData(mContext);
            if (memberData != null && memberData.getToken() != null) {
                Intent money = new Intent(mContext, DetailActivity.class);
                money.putExtra("order", "reward");
                startActivity(money);
            } else {
                Jump.login(mContext);
            }
        } else if (id == R.id.rank) {
            Intent rank = new Intent(mContext, RankingActivity.class);
            mContext.startActivity(rank);
        } else if (id == R.id.modelEssayBox1) {
            showCopyDialog(0);
        } else if (id == R.id.modelEssayBox2) {
            showCopyDialog(1);
        } else if (id == R.id.modelEssayBox3) {
            showCopyDialog(2);
        } else if (id == R.id.weChatShare) {
            showShare(ShareSDK.WeChat);
        } else if (id == R.id.weChatGroupShare) {
            showShare(ShareSDK.WeChatMoments);
        } else {
            Dialog.toast(mContext, "暂不支持");
        }
    }

    /**
     * Shares a fixed web page in the WeChatMoments mode without reading shareData or member data,
     * so it works before the share request returns and without login. setPlatform is called before
     * weChatShareWebpage, the same order showShare uses.
     */
    private void shareOnlyMoments() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        int mode = ShareSDK.WeChatMoments;
        String title = "外卖返现APP";
        String text = "点外卖，先领优惠券，每单至少省3元";
        String url = "http://www.invite.example/reg.php?code=1";
        ShareSDK.setPlatform(mode);
        ShareSDK.weChatShareWebpage(mContext, title, text, url, bitmap);
    }

    /**
     * The mode is matched against ShareSDK.WeChat and ShareSDK.WeChatMoments only; any other value
     * passes both checks but the switch shares nothing.
     */
    private void showShare(int mode) {
        if (shareData == null) {
            Toast.makeText(mContext, "数据请求中...", Toast.LENGTH_SHORT).show();
        } else {
            memberData = Tools.getMemberData(mContext);
            if (memberData != null && memberData.getToken() != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                String title = getResources().getString(R.string.app_name_simple);
                // The first model text becomes the share description; a null or empty list gives
                // an empty string instead of an exception.
                String text = shareData.getModel() != null && !shareData.getModel().isEmpty() ? shareData.getModel().get(0) : "";
                // This uses the same link scheme as the copy dialog: with prefix L and uid 42, the
                // shared URL is L42.
                String url = shareData.getLink() + memberData.getUid();
                switch (mode) {
                    case ShareSDK.WeChat:
                        ShareSDK.setPlatform(ShareSDK.WeChat);
                        ShareSDK.weChatShareWebpage(mContext, title, text, url, bitmap);
                        break;
                    case ShareSDK.WeChatMoments:
                        ShareSDK.setPlatform(ShareSDK.WeChatMoments);
                        ShareSDK.weChatShareWebpage(mContext, title, text, url, bitmap);
                        break;
                }
            } else {
                Jump.login(mContext);
            }
        }
    }

}
