/*
 * Shows a splash ad at launch and then opens MainActivity. A closed ad, a load failure, a render
 * failure, a null ad or a missing splash view all end in openMainActivity. That method returns
 * early once the activity is finishing, so several of these callbacks together start MainActivity
 * only once. onStop sets forceGoMain, so returning to this activity later goes straight to
 * MainActivity. Back and Home key events are consumed, so keys cannot dismiss the splash.
 */
package com.telsalia.horse.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.base.Function;

public class SplashAdsActivity extends Activity {
    /**
     * Timeout in milliseconds passed to loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;

    private FrameLayout mSplashContainer;
    private LinearLayout mSplashFooter;
    /**
     * Stays false until the first onStop, so the initial onResume does not navigate.
     */
    private boolean forceGoMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ads);

        // 沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.whiteColor).init();

        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // 广告容器
        mSplashFooter = findViewById(R.id.splashFooter);
        // The footer and the ad container stay hidden until a rendered ad view is attached, so
        // neither shows while the ad loads.
        mSplashFooter.setVisibility(View.GONE);
        mSplashContainer = findViewById(R.id.splashContainer);
        mSplashContainer.setVisibility(View.GONE);

        // 获取屏幕的宽高
        int screenWidth = Function.getScreenSize(this)[0];
        // The image size is in pixels and uses 6/7 of the usable height with integer division,
        // while the express size uses the full usable height in dp. For example, 1080×2400 with an
        // 80 px status bar gives a usable height of 2320 and an image height of 2320*6/7 = 1988.
        int screenHeight = Function.getScreenSize(this)[1] - Function.getStatusBarHeight(this);

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId("887989348") // 广告位的ID
                .setImageAcceptedSize(screenWidth, screenHeight * 6 / 7)
                .setExpressViewAcceptedSize(Function.pxToDp(this, screenWidth), Function.pxToDp(this, screenHeight)).setAdLoadType(TTAdLoadType.LOAD).build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                //返回开屏广告数据并渲染成功
                if (ad == null) {
                    // A successful render without an ad object goes straight to MainActivity.
                    openMainActivity();
                    return;
                }

                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Every close type, whether skipped or finished, leads to MainActivity.
                        openMainActivity();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                    }
                });

                View view = ad.getSplashView();
                // The view is attached only while the activity is still alive; without a view
                // startup moves on to MainActivity, and a finishing activity does not navigate.
                if (view != null && mSplashContainer != null && !SplashAdsActivity.this.isFinishing()) {
                    mSplashFooter.setVisibility(View.VISIBLE);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    mSplashContainer.setBackgroundColor(ContextCompat.getColor(SplashAdsActivity.this, R.color.whiteColor));
                    // Clearing the container first leaves this ad view as its only child.
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    openMainActivity();
                }
            }

            @Override
            public void onSplashLoadSuccess() {
                Log.d("myLogs", "SplashAdsActivity: onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.d("myLogs", "SplashAdsActivity: onSplashLoadFail error" + error.getMsg());
                // A load failure, including the AD_TIME_OUT timeout reported through this
                // callback, continues to MainActivity.
                openMainActivity();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.d("myLogs", "SplashAdsActivity: onSplashRenderFail");
                // A render failure also continues to MainActivity without showing anything.
                openMainActivity();
            }
        }, AD_TIME_OUT);
    }

    protected void onResume() {
        // Runs before super.onResume and only after an onStop, e.g. when the user returns from
        // another app that an ad click opened.
        if (forceGoMain) {
            openMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop so the next resume leaves the splash.
        forceGoMain = true;
    }

    private void openMainActivity() {
        // Guards against starting MainActivity more than once when several callbacks fire, because
        // finish() marks the activity as finishing.
        if (isFinishing()) return;
        Intent it = new Intent(SplashAdsActivity.this, MainActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home events are swallowed without calling super, so Back does not close the
        // splash screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
