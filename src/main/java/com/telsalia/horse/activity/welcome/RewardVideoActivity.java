/*
 * Loads and plays a full-screen rewarded video ad, picking the ad slot from the "mode" intent
 * extra and reporting back through the activity result. onCreate builds an AdSlot sized to the
 * screen minus the status bar and starts loading. When the video is cached it attaches the
 * interaction listener and plays the video. Closing the ad sets RESULT_OK and finishes. Load or
 * playback errors go through showErrorDialog, which finishes without setting a result, so the
 * caller sees RESULT_OK only from onAdClose.
 */
package com.telsalia.horse.activity.welcome;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;

public class RewardVideoActivity extends AppCompatActivity {

    //广告代码位ID
    private String codeID = "950193518";  // 默认值为挖矿广告ID，当 mode 未知时使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);

        Tools.setStatusBarColor(this, "#000000");

        String mode = getIntent().getStringExtra("mode");
        // A missing extra is treated as "miner".
        if (mode == null) {
            mode = "miner";
        }

        // A mode string that matches no case keeps the field's initial codeID.
        switch (mode) {
            case "task":
                codeID = "950204922";
                break;
            case "user":
                codeID = "950185069";
                break;
            case "miner":
                codeID = "950193518";
                break;
        }

        MemberData.MemberBean member = Tools.getMemberData(RewardVideoActivity.this);
        // When no member is stored, "0" is used as the uid prefix.
        String mId = member != null ? member.getUid() : "0";

        // 获取屏幕的宽高
        int screenWidth = Function.getScreenSize(this)[0];
        // Height excludes the status bar, and both sizes are converted to dp for the express view.
        // The request's user ID is the uid followed by the current timestamp, e.g. "0" plus the
        // timestamp when no member is stored.
        int screenHeight = Function.getScreenSize(this)[1] - Function.getStatusBarHeight(this);

        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeID).setExpressViewAcceptedSize(Function.pxToDp(this, screenWidth), Function.pxToDp(this, screenHeight)).setUserID(mId + Function.getCurrentTimestamp()) //用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1).setAdLoadType(TTAdLoadType.LOAD)
                .build();

        //广告操作监听
        TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                // Logging only; showing the ad changes no state.
                Log.e("myLogs", "Callback --> onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.e("myLogs", "Callback --> onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                // 视频播放完关闭后发放奖励

                Log.e("myLogs", "Callback --> onAdClose.在这里面发放奖励");

                // Only signals success to the calling activity; any reward handling happens where
                // this result is received.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onVideoComplete() {
                Log.e("myLogs", "Callback --> onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.e("myLogs", "Callback --> onVideoError");
                // A playback error shows a dialog whose button finishes the activity with no
                // result set.
                showErrorDialog("广告播放失败！");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i2, String s1) {
                // Reward verification and arrival only log here and do not affect the result
                // returned to the caller.
                Log.e("myLogs", "Callback --> onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.e("myLogs", "Callback --> onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                Log.e("myLogs", "Callback --> onSkippedVideo");
            }

        };

        // 广告加载
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("myLogs", "Callback --> onError: " + code + ", " + message);
                // A load failure follows the same dialog-then-finish path as a playback error.
                showErrorDialog("广告加载失败！");
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("myLogs", "Callback --> onRewardVideoCached1");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // The ad plays as soon as it is cached. The interaction listener is attached
                // before showing so that the close and error callbacks for this playback reach
                // this activity.
                Log.e("myLogs", "Callback --> onRewardVideoCached2");
                if (ad == null) {
                    showErrorDialog("广告加载失败！");
                    return;
                }

                //设置广告互动监听回调
                ad.setRewardAdInteractionListener(mRewardAdInteractionListener);

                //在获取到广告后展示
                ad.showRewardVideoAd(RewardVideoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }

            // Playback starts only from onRewardVideoCached; this load callback does nothing.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }
        });
    }

    /**
     * The dialog's button hides the dialog before finishing, so no dialog is left attached to the
     * finished activity.
     */
    private void showErrorDialog(String msg) {
        Dialog.showConfirmDialog(RewardVideoActivity.this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.hideConfirmDialog();
                finish();
            }
        });
    }
}
