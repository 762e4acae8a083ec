/*
 * Shows one of three splash screens, chosen by the splash mode in the application's shared common
 * data: a third-party SDK ad, a promoted-task card, or a remote image. It then moves on to the
 * main or store screen through openMainActivity. While the splash is up it fires background posts
 * that fill that shared common data (bid tasks, top tasks or stores) and the member data, so later
 * screens can read them. The forceGoMain flag ties the paths together: taps that open another
 * screen set it, and so does onStop. onResume then moves on, and the 2.5 second timer only acts
 * while the flag is still false.
 */
package com.telsalia.horse.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.store.StoreActivity;
import com.telsalia.horse.activity.store.StoreData;
import com.telsalia.horse.activity.taskdisplay.TaskBidData;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.SlantBackground;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SplashInfoActivity extends Activity {

    //广告超时时间
    private static final int AD_TIME_OUT = 3000;

    /**
     * Taken from MyApplication in onCreate; the network callbacks change this object and write it
     * back to the application, so each one null-checks it first.
     */
    private CommonData.DataBean commonData;

    /**
     * Only looked up in ad mode; in the other modes both footer and container stay null and are
     * never touched.
     */
    private FrameLayout mSplashContainer;
    private LinearLayout mSplashFooter;

    /**
     * Becomes true once the user taps through to another screen or the activity stops. From then
     * on onResume leaves for the main screen and the delayed timer does nothing.
     */
    private boolean forceGoMain = false;

    /**
     * Filled by getTaskBid from the "start_up" seat; if the user taps the task card before that
     * reply arrives it is still null and no "tid" extra is sent.
     */
    private String splashTaskID;

    /**
     * Created on the thread that builds the activity, so the delayed runnable runs there too.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_info);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.whiteColor)
                .init();

        FrameLayout splashTaskBox = findViewById(R.id.splashTaskBox);
        LinearLayout splashAdsBox = findViewById(R.id.splashAdsBox);
        LinearLayout splashImageBox = findViewById(R.id.splashImageBox);

        // All three boxes start hidden so that only the one matching the splash mode is shown.
        splashAdsBox.setVisibility(View.GONE);
        splashTaskBox.setVisibility(View.GONE);
        splashImageBox.setVisibility(View.GONE);

        commonData = ((MyApplication) getApplication()).getCommonData();

        if (commonData != null) {
            // "1" selects the SDK ad, "2" the task card, and any other value the image.
            if (commonData.getSplash_mode().equals("1")) {

                splashAdsBox.setVisibility(View.VISIBLE);

                mSplashFooter = findViewById(R.id.splashFooter);
                mSplashContainer = findViewById(R.id.splashContainer);

                int[] dimensions = Function.getScreenSize(this);
                int width = dimensions[0];
                int height = dimensions[1];
                int statusBarHeight = Function.getStatusBarHeight(this);
                // The status bar is removed from the usable height, e.g. a 2340 px screen with an
                // 80 px bar leaves 2260.
                height -= statusBarHeight;

                // Multiplying before dividing keeps integer precision: 2260 * 6 / 7 = 13560 / 7 =
                // 1937 px for the image size.
                int waterfallHeight = height * 6 / 7;

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("YOUR_SPLASH_CODE_ID")
                        .setImageAcceptedSize(width, waterfallHeight)
                        .setExpressViewAcceptedSize(Function.pxToDp(this, width), Function.pxToDp(this, height))
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();

                // Every failure path (load failure, render failure, null ad or view, and ad close)
                // ends in openMainActivity; a load success only logs and waits for the render
                // callback.
                TTAdSdk.getAdManager().createAdNative(this)
                        .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

                            @Override
                            public void onSplashLoadSuccess() {
                                Log.d("myLogs", "SplashAdsActivity: onSplashLoadSuccess");
                            }

                            @Override
                            public void onSplashLoadFail(CSJAdError csjAdError) {
                                Log.d("myLogs", "SplashAdsActivity: onSplashLoadFail error" + csjAdError.getMsg());
                                openMainActivity();
                            }

                            @Override
                            public void onSplashRenderSuccess(final CSJSplashAd csjSplashAd) {
                                if (csjSplashAd == null) {
                                    openMainActivity();
                                    return;
                                }
                                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                                    @Override
                                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                    }

                                    @Override
                                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                    }

                                    @Override
                                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                                        openMainActivity();
                                    }
                                });
                                View splashView = csjSplashAd.getSplashView();
                                // The activity may already be finishing, e.g. after another path
                                // called openMainActivity, so the view is not attached then.
                                if (splashView == null || mSplashContainer == null || isFinishing()) {
                                    openMainActivity();
                                    return;
                                }
                                mSplashFooter.setVisibility(View.VISIBLE);
                                mSplashContainer.setVisibility(View.VISIBLE);
                                mSplashContainer.setBackgroundColor(ContextCompat.getColor(SplashInfoActivity.this, R.color.whiteColor));
                                // Clears any earlier content so only one splash view sits in the
                                // container.
                                mSplashContainer.removeAllViews();
                                //把SplashView 添加到ViewGroup中
                                mSplashContainer.addView(splashView);
                            }

                            @Override
                            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                                Log.d("myLogs", "SplashAdsActivity: onSplashRenderFail");
                                openMainActivity();
                            }
                        }, AD_TIME_OUT);
            } else {
                if (commonData.getSplash_mode().equals("2")) {
                    splashTaskBox.setVisibility(View.VISIBLE);
                    findViewById(R.id.slantBackground)
                            .setBackground(SlantBackground.builder()
                                    .left(61)
                                    .right(25)
                                    .topColor(ContextCompat.getColor(this, R.color.whiteColor))
                                    .bottomColor(ContextCompat.getColor(this, R.color.whiteColor))
                                    .build());
                    LinearLayout taskBox = findViewById(R.id.taskBox);
                    // Setting forceGoMain before leaving means that coming back from the task
                    // screen lands in onResume, which goes straight on to the main screen.
                    taskBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            forceGoMain = true;
                            Intent intent = new Intent(SplashInfoActivity.this, TaskViewActivity.class);
                            if (splashTaskID != null) {
                                intent.putExtra("tid", splashTaskID);
                            }
                            startActivity(intent);
                        }
                    });
                } else {
                    splashImageBox.setVisibility(View.VISIBLE);
                    ImageView splashImage = findViewById(R.id.splashImage);
                    // Without an image URL the view stays empty but the timer still advances.
                    if (commonData.getSplash_image() != null) {
                        Picasso.with(this).load(commonData.getSplash_image()).into(splashImage);
                    }
                    // The image is only clickable when a non-empty URL exists; the tap opens it in
                    // the in-app browser and suppresses the timer's jump.
                    if (commonData.getSplash_url() != null && !commonData.getSplash_url().isEmpty()) {
                        splashImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                forceGoMain = true;
                                Jump.browser(SplashInfoActivity.this, "活动", commonData.getSplash_url(), null);
                            }
                        });
                    }
                }

                // Used for modes other than "1": after 2500 ms the splash closes unless a tap or
                // onStop has set forceGoMain.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!forceGoMain) {
                            openMainActivity();
                        }
                    }
                }, 2500);
            }

            // These requests run whenever common data exists, whatever splash mode is shown.
            getMemberData();

            // union 平台为 heima 时请求竞价任务
            if ("heima".equals(Platform.union.getValue())) {
                getTaskBid();
            }
            // horse 平台为 heima 时请求推荐的店铺
            if ("heima".equals(Platform.horse.getValue())) {
                // Two separate requests; getStore files the "top" reply as top stores and the
                // other as new stores.
                getStore("top");
                getStore("default");
            }
            // 否则请求推荐的任务
            else {
                getTaskTop();
            }
        } else {
            // Without common data there is nothing to choose a splash from, so it moves on at
            // once.
            openMainActivity();
        }
    }

    private void getMemberData() {
        NetUtils.post("http://backend.example/member/user/getNewUser", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String res) {

            }

            @Override
            public void onSuccess(String res) {
                MemberData memberData = JSON.parseObject(res, MemberData.class);
                // Member data is stored only when the reply carries a token, so an empty or
                // token-less reply leaves the stored member untouched.
                if (memberData.getData() != null && memberData.getData().getToken() != null) {
                    ((MyApplication)getApplication()).setMemberData(memberData.getData());
                }
            }

            @Override
            public void onFailure(int err) {

            }
        });
    }

    public void getTaskBid() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "show");
        params.put("seat", "all");

        // The map returned by Function.setTaskSign replaces the original and is what gets posted.
        params = Function.setTaskSign(params);

        NetUtils.post("http://backend.example/member/common/bid", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String res) {

            }

            @Override
            public void onSuccess(String res) {
                TaskBidData bidData = JSON.parseObject(res, TaskBidData.class);

                if (bidData.getCode() == 200) {

                    if (commonData != null) {
                        // The whole bid list is saved for later screens before the task card is
                        // filled.
                        commonData.setBidTask(bidData.getData());
                        ((MyApplication) getApplication()).setCommonData(commonData);
                    }

                    if (bidData.getData() != null) {
                        for (TaskBidData.DataBean bid : bidData.getData()) {
                            if (bid.getSeat().equals("start_up")) {
                                splashTaskID = bid.getTask_id();
                                // The views exist in the layout whatever the mode, so the text is
                                // set even when the task box is hidden.
                                TextView title = findViewById(R.id.title);
                                TextView reward = findViewById(R.id.reward);
                                TextView num = findViewById(R.id.num);
                                TextView type = findViewById(R.id.type);
                                TextView platform = findViewById(R.id.platform);

                                title.setText(bid.getTask_title());
                                reward.setText(bid.getTask_price() + "元");
                                num.setText("完成悬赏领红包");
                                type.setText(bid.getTask_type_name());
                                platform.setText(bid.getTask_platform_name());
                                // Only the first "start_up" seat fills the card.
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int err) {
                Log.d("Api", "WelcomeActivity: onFailure-code:" + err);
            }
        });
    }

    private void getTaskTop() {
        Map<String, String> params = new HashMap<>();
        // Asks for up to 30 tasks sorted as "top".
        params.put("limit", "30");
        params.put("sort", "top");
        params.put("by_app_code", "heima");

        params = Function.setTaskSign(params);

        NetUtils.post("http://taskapi.example/api/task/pageList", params, new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String res) {

            }

            @Override
            public void onSuccess(String res) {
                TaskListData taskList = JSON.parseObject(res, TaskListData.class);

                if (taskList.getCode() == 200 && commonData != null) {
                    commonData.setTopTask(taskList.getData());
                    ((MyApplication) getApplication()).setCommonData(commonData);
                }
            }

            @Override
            public void onFailure(int err) {
                Log.d("Api", "WelcomeActivity: onFailure-code:" + err);
            }
        });
    }

    private void getStore(final String sort) {
        Map<String, String> params = new HashMap<>();
        params.put("sort", sort);

        params = Function.setTaskSign(params);

        NetUtils.post("http://backend.example/member/store/list", params, new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String res) {
                StoreData storeData = JSON.parseObject(res, StoreData.class);
                if (storeData.getCode() == 200 && commonData != null) {
                    // Any sort other than "top", such as "default", goes to the new-store list.
                    if (sort.equals("top")) {
                        commonData.setTopStore(storeData.getData());
                    } else {
                        commonData.setNewStore(storeData.getData());
                    }
                    ((MyApplication)getApplication()).setCommonData(commonData);
                }
            }

            @Override
            public void onBefore(String res) {

            }

            @Override
            public void onFailure(int err) {
                Log.d("Api", "WelcomeActivity: onFailure-code:" + err);
            }
        });
    }

    @Override
    protected void onResume() {
        // On the first resume after onCreate the flag is false, so the splash stays; later resumes
        // after a tap or a stop go on.
        if (forceGoMain) {
            openMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the activity has stopped, for example after the user switches away, returning never
        // shows the splash again.
        forceGoMain = true;
    }

    // 跳转主页面
    private void openMainActivity() {
        // A second caller after finish() has run does nothing, so the next screen is not started
        // twice.
        if (isFinishing()) return;
        // When the horse platform value is "heima" the store screen replaces the main screen as
        // the destination.
        if ("heima".equals(Platform.horse.getValue())) {
            startActivity(new Intent(SplashInfoActivity.this, StoreActivity.class));
        } else {
            startActivity(new Intent(SplashInfoActivity.this, MainActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling that would close the
        // splash never runs.
        switch (keyCode) {
            // 屏蔽返回键和Home键
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
