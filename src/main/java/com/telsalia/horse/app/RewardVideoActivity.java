/*
 * Hosts a rewarded video ad. It picks an ad slot from the "mode" intent extra, requests the ad,
 * and shows it as soon as the video is cached. The load listener attaches the interaction listener
 * built in onCreate to the cached ad, and the reward callbacks set RESULT_OK for the caller.
 * Closing the ad, or confirming an error dialog, finishes the activity. If no reward callback ever
 * sets a result, the caller receives Android's default RESULT_CANCELED.
 */
package com.telsalia.horse.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telsalia.base.MyApp;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.tools.Utils;
import com.telsalia.horse.R;

/**
 * codeID's initial value is always replaced in onCreate before the slot is built, so only the
 * switch below decides which slot is requested.
 */
public class RewardVideoActivity extends AppCompatActivity {
    // 激励视频广告位ID，按启动模式切换
    private String codeID = "967474458";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_reward_video);
        // Under edge-to-edge, padding on all four sides keeps the content clear of the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // A missing extra falls back to "sign". The null check is needed because a switch on a
        // null String throws NullPointerException.
        String mode = getIntent().getStringExtra("mode");
        if (mode == null) {
            mode = "sign";
        }
        // Only "packet" selects the first slot; "sign" and every other value share the second
        // slot.
        switch (mode) {
            case "packet":
                codeID = "967474458";
                break;
            case "sign":
                codeID = "967747740";
                break;
            default:
                codeID = "967747740";
                break;
        }

        // The timestamp is appended to the uid in setUserID below, so each request carries a
        // distinct user string even for the same user.
        String uid = MyApp.getInstance().getUid();
        // The screen size arrives in pixels and is converted to dp because the express view size
        // is given in dp.
        int[] size = Utils.getScreenSize(this);
        int w = size[0];
        int h = size[1];

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID)//广告位id
                .setExpressViewAcceptedSize(Utils.pxToDp(this, w), Utils.pxToDp(this, h))
                .setUserID(uid + Utils.getCurrentTimestamp()) //用户id加时间戳
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向：竖屏
                .setAdLoadType(TTAdLoadType.LOAD)//实时加载
                .build();

        //用户激励行为
        TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.e("myLogs", "Callback --> onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.e("myLogs", "Callback --> onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.e("myLogs", "Callback --> onAdClose." + "在这里面退出");
                // Finishing here hands back whatever result the reward callbacks have set so far.
                finish();
            }

            @Override
            public void onVideoComplete() {
                Log.e("myLogs", "Callback --> onVideoComplete." + "在这里面确认可以发放奖励");

                // Reaching the end of the video counts as a reward on its own, independent of the
                // verify and arrival callbacks.
                setResult(RESULT_OK);
            }

            @Override
            public void onVideoError() {
                Log.e("myLogs", "Callback --> onVideoError");
                // The dialog's confirm button finishes the activity, so a playback error ends the
                // screen.
                showErrorDialog("广告播放失败！");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.e("myLogs", "Callback --> onRewardVerify");

                // Only a verified reward sets RESULT_OK; a false flag leaves the previous result
                // unchanged.
                if (rewardVerify) {
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.e("myLogs", "Callback --> onRewardArrived");

                // RESULT_OK is set only when the arrival is reported as valid.
                if (isRewardValid) {
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.e("myLogs", "Callback --> onSkippedVideo");
            }

        };

        //请求加载激励视频广告的回调
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("myLogs", "Callback --> onError: " + code + ", " + message);
                showErrorDialog("广告加载失败！");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("myLogs", "Callback --> onRewardVideoCached1");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.e("myLogs", "Callback --> onRewardVideoCached2");
                // A null ad is treated the same as a load failure.
                if (ttRewardVideoAd == null) {
                    showErrorDialog("广告加载失败！");
                    return;
                }

                // The listener is attached before showing so that no show, close or reward
                // callback is missed.
                ttRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);
                //该方法直接展示广告
                ttRewardVideoAd.showRewardVideoAd(RewardVideoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }
        });
    }

    /**
     * Shared by the load and playback failure paths. Confirming hides the dialog and finishes, so
     * the caller gets RESULT_OK only if a reward was already recorded.
     */
    private void showErrorDialog(final String text) {
        DialogUtils.showConfirmDialog(this, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.hide();
                finish();
            }
        });
    }

}
