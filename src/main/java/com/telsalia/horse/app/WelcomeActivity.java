/*
 * Startup screen that loads home data, asks for privacy consent, optionally shows a splash ad, and
 * then opens one of three home activities chosen by the server's entry value. onCreate calls
 * getHomeData. On success it stores homeData, then starts showPrivacyDialog and getUserData side
 * by side. On failure it shows a retry dialog that calls getHomeData again. With stored consent,
 * attemptNext leads through initSplashView and showSplashAd to openMainActivity. Granting consent
 * in the dialog opens main directly, without an ad. forceGoMain, set in onStop, makes any return
 * to this screen jump straight to openMainActivity.
 */
package com.telsalia.horse.app;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.squareup.picasso.Picasso;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.activity.user.UserData;
import com.telsalia.base.data.HomeData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.Utils;
import com.telsalia.game.home.GameHomeActivity;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.ActivityWelcomeBinding;
import com.telsalia.horse.home.HomeActivity;
import com.telsalia.store.home.StoreHomeActivity;

import java.util.Random;

public class WelcomeActivity extends AppCompatActivity {

    private ActivityWelcomeBinding binding;
    // 开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;

    /**
     * Null until the home request succeeds. While null, openMainActivity falls back to
     * HomeActivity, and the privacy dialog's link handlers read it.
     */
    private HomeData.DataBean homeData;
    /**
     * The dialog and its view are built once and reused on every retry, so listeners bound in
     * showErrorDialog act on the same widgets.
     */
    private AlertDialog netErrorDialog;
    private View netErrorView;
    private AlertDialog privacyDialog;

    /**
     * Becomes true whenever the activity stops, for example when an ad opens another screen. The
     * next onResume then navigates instead of waiting for callbacks.
     */
    private boolean forceGoMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Top padding is left at 0 so the welcome image extends under the status bar, while
            // the sides and bottom clear the system bars.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        binding.imageWelcome.setImageResource(R.drawable.welcome_horse);

        getHomeData();
    }

    @Override
    protected void onResume() {
        // Navigation runs before super.onResume, and openMainActivity finishes this activity, so a
        // returning user is not left on the splash screen.
        if (forceGoMain) {
            openMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        forceGoMain = true;
    }

    private void initSplashView() {
        // This repeats the readiness check from attemptNext; if the SDK is not ready, it returns
        // without navigating.
        if (!TTAdSdk.isSdkReady()) {
            return;
        }

        int[] size = Utils.getScreenSize(this);
        int w = size[0];
        int h = size[1];
        // The image size reserves 6/7 of the screen height, using integer division. For example, h
        // = 2400 gives 14400 / 7 = 2057 px.
        int ah = h * 6 / 7;

        String codeId = "891803661";
        // nextInt(100) returns 0 to 99, so values below 50 split requests about evenly between the
        // two slots.
        if (new Random().nextInt(100) < 50) {
            codeId = "891820021";
        }

        // The image size is given in pixels while the express size is given in dp, so the same
        // screen is passed in two units.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setImageAcceptedSize(w, ah)
                .setExpressViewAcceptedSize(Utils.pxToDp(this, w), Utils.pxToDp(this, h))
                .setAdLoadType(TTAdLoadType.LOAD) //实时加载
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(WelcomeActivity.this);
        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // 开屏广告加载成功回调
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // 开屏广告加载失败回调
                Log.d("myLogs", "Splash加载失败:" + error.getMsg());

                // The isFinishing guard stops a late failure callback from starting the main
                // screen a second time after navigation has already begun.
                if (!isFinishing()) {
                    openMainActivity();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // 开屏广告渲染成功回调
                showSplashAd(csjSplashAd);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                // 开屏广告渲染失败回调
                Log.d("myLogs", "Splash渲染失败");
                if (!isFinishing()) {
                    openMainActivity();
                }
            }
        }, AD_TIME_OUT);
    }

    private void showSplashAd(CSJSplashAd csjSplashAd) {
        // A null ad skips straight to the main screen.
        if (csjSplashAd == null) {
            openMainActivity();
            return;
        }

        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                // 开屏广告显示回调
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                //开屏广告关闭回调
                openMainActivity();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                // 开屏广告点击回调
            }
        });

        //获取SplashView
        View view = csjSplashAd.getSplashView();

        // If the activity is already finishing, nothing is attached and no navigation happens.
        // If the SDK returned no view, navigation continues.
        if (view != null && !isFinishing()) {
            binding.splashBox.setVisibility(View.VISIBLE);
            // Old children are cleared so that only the current splash view is shown in the
            // container.
            binding.splashAds.removeAllViews();
            binding.splashAds.addView(view);
        } else if (!isFinishing()) {
            openMainActivity();
        }
    }

    /**
     * 获取首页数据
     */
    public void getHomeData() {
        // The app's entry flag is sent so the server can return home data for this entry.
        NetUtils.newRequest().url(NetApi.BASE_HOME).put("entry", Config.APP_ENTRY).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int errorCode) {
                showErrorDialog();
            }

            @Override
            public void onSuccess(String json) {
                HomeData result = JSON.parseObject(json, HomeData.class);
                // Any code other than 200 is reported through NetError, and this screen does not
                // navigate or retry on its own.
                if (result.getCode() == 200) {
                    homeData = result.getData();
                    if (homeData.getBanner() != null && !homeData.getBanner().isEmpty()) {
                        // Only the first banner's icon is loaded, and only when the list is
                        // non-empty.
                        Picasso.get().load(homeData.getBanner().get(0).getIcon()).into(binding.imageFirst);
                    }

                    MyApp.getInstance().setHomeData(homeData);

                    // This success may come from a retry in the error dialog, so that dialog is
                    // dismissed if it exists.
                    if (netErrorDialog != null) {
                        netErrorDialog.dismiss();
                    }

                    // The privacy flow and the user-info request run in parallel. Navigation does
                    // not wait for user data.
                    showPrivacyDialog();

                    getUserData();

                } else {
                    NetError.showError(WelcomeActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    private void getUserData() {
        NetUtils.newRequest().url(NetApi.USER_INFO).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int errorCode) {
                NetError.showError(WelcomeActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String json) {
                UserData result = JSON.parseObject(json, UserData.class);
                // User data is saved only when the code is 200 and both the data and its token are
                // present; otherwise nothing is stored.
                if (result.getCode() == 200 && result.getData() != null && result.getData().getToken() != null) {
                    // 保存数据
                    MyApp.getInstance().setUserData(result.getData());
                }
            }
        });
    }

    private void showErrorDialog() {
        // Built once. The negative button closes the dialog and finishes this screen without
        // opening any home activity.
        if (netErrorDialog == null) {
            if (Config.APP_ENTRY.equals("task")) {
                netErrorView = View.inflate(this, R.layout.dialog_net_error_task, null);
            } else {
                netErrorView = View.inflate(this, R.layout.dialog_net_error, null);
            }

            netErrorView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netErrorDialog.dismiss();
                    finish();
                }
            });

            netErrorDialog = new AlertDialog.Builder(this)
                    .setView(netErrorView)
                    .setCancelable(false)
                    .create();
        }
        // The message and the positive listener are reset on each show, so a retry that fails
        // again restores the "unavailable" text.
        final View positiveBtn = netErrorView.findViewById(R.id.positive);
        final TextView dialogText = netErrorView.findViewById(R.id.dialogText);
        dialogText.setText("当前网络不可用，请稍后再试!");
        //监听
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text changes at once to show reconnecting, and getHomeData repeats the whole
                // request.
                dialogText.setText("正在重新连接...");
                //重试
                getHomeData();
            }
        });

        DialogUtils.showStyle(this, netErrorDialog);
    }

    private void showPrivacyDialog() {
        String privacy = MyApp.getInstance().getShared().getString("app_privacy", null);
        // Any non-empty stored value counts as prior consent, so the dialog is skipped and the ad
        // or main path runs.
        if (privacy != null && !privacy.isEmpty()) {
            attemptNext();
            return;
        }

        if (privacyDialog == null) {
            View privacyView;
            if (Config.APP_ENTRY.equals("task")) {
                privacyView = View.inflate(this, R.layout.dialog_privacy_task, null);
            } else {
                privacyView = View.inflate(this, R.layout.dialog_privacy, null);
            }
            View negativeBtn = privacyView.findViewById(R.id.negative);
            View positiveBtn = privacyView.findViewById(R.id.positive);
            //监听
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining saves nothing and skips initAfterAgreed. After the confirm dialog
                    // the main screen opens, and the privacy dialog appears again on the next
                    // launch.
                    privacyDialog.dismiss();
                    //提示框
                    DialogUtils.showConfirmDialog(WelcomeActivity.this, "如您不同意，将使用基本功能！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMainActivity();
                        }
                    });
                }
            });
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyDialog.dismiss();
                    //标记已同意
                    SharedPreferences.Editor editor = MyApp.getInstance().getShared().edit();
                    editor.putString("app_privacy", "yes");
                    editor.apply();

                    MyApp.getInstance().initAfterAgreed();
                    openMainActivity();
                }
            });

            TextView textView = privacyView.findViewById(R.id.text);
            textView.setText(Utils.htmlText("欢迎使用黑码！" +
                    "为帮助您了解我们收集，使用，存储和共享个人信息的情况以及您享有的相关权利，" +
                    "特向您说明软件的隐私政策<br><br>" +
                    "请您仔细阅读并点击\"同意\"按钮以接受我们的服务，我们可能会收集，申请以下信息和权限：<br>" +
                    "1，我们会收集设备MAC地址，用于平台的用户真实判定<br>" +
                    "2，我们需要位置信息权限，用于平台的安全风控，用于平台的用户真实判定<br>" +
                    "3，我们会收集软件安装列表，用于广告平台监测用户是否已经安装推广的软件<br>" +
                    "4，我们可能会申请存储权限，用于海报分享<br>" +
                    "5，您可在APP内\"我的\"，\"设置\"中随时查看《隐私政策》《用户协议》详细内容"));

            TextView urlA = privacyView.findViewById(R.id.regRuleUrlA);
            TextView urlB = privacyView.findViewById(R.id.regRuleUrlB);
            urlA.setText(Utils.htmlText("<font color='#333333'>查看完整版</font>《隐私政策》"));
            urlB.setText(Utils.htmlText("<font color='#333333'>和</font>《用户协议》"));

            urlA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The links act only when the home data carries a ruleUrl object. An empty or
                    // missing page address falls back to a fixed default address.
                    if (homeData.getRuleUrl() != null) {
                        String rulePrivacy = homeData.getRuleUrl().getPrivacy();
                        if (rulePrivacy == null || rulePrivacy.isEmpty()) {
                            rulePrivacy = "http://rules.example/admin/login/article/article_id/1";
                        }
                        Route.browser(WelcomeActivity.this, "隐私政策", rulePrivacy, null);
                    }
                }
            });
            urlB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeData.getRuleUrl() != null) {
                        String ruleAgreement = homeData.getRuleUrl().getAgreement();
                        if (ruleAgreement == null || ruleAgreement.isEmpty()) {
                            ruleAgreement = "http://rules.example/admin/login/article/article_id/2";
                        }
                        Route.browser(WelcomeActivity.this, "用户协议", ruleAgreement, null);
                    }
                }
            });

            privacyDialog = new AlertDialog.Builder(this)
                    .setView(privacyView)
                    .setCancelable(false)
                    .create();
        }
        DialogUtils.showStyle(this, privacyDialog);
    }

    private void attemptNext() {
        // The ad path runs only when the SDK is ready; otherwise the main screen opens at once.
        if (TTAdSdk.isSdkReady()) {
            initSplashView();
        } else {
            openMainActivity();
        }
    }

    private void openMainActivity() {
        // "game" opens GameHomeActivity and "store" opens StoreHomeActivity. A null, empty or
        // other entry, or missing homeData, opens HomeActivity. Each branch finishes this activity
        // so it leaves the back stack.
        if (homeData != null && homeData.getEntry() != null && !homeData.getEntry().isEmpty()) {
            if (homeData.getEntry().equals("game")) {
                Route.start(this, GameHomeActivity.class);
                finish();
                return;
            } else if (homeData.getEntry().equals("store")) {
                Route.start(this, StoreHomeActivity.class);
                finish();
                return;
            }
        }

        Route.start(this, HomeActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed, so the back key does not close this screen during
        // startup.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
