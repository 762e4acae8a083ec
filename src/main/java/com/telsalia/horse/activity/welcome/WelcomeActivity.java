/*
 * Fetches home data from the backend, stores it in MyApplication as the shared common data and
 * routes to the next screen. attemptNext picks the target. A deep link goes to MainActivity with
 * its task id. Otherwise the entry field may send the user to the food, store or game screen, or
 * the splash mode chooses between the splash screen and the main or store screen. A failed request
 * or a non-200 code shows an in-layout dialog whose button repeats getHomeData. A WebView loads a
 * fixed help page on start, apart from the routing.
 */
package com.telsalia.horse.activity.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.game.home.GameHomeActivity;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.food.FoodActivity;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.store.StoreActivity;
import com.telsalia.horse.base.CookieStore;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.union.Platform;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends AppCompatActivity {

    private WebView mWebView;
    private ProgressBar progress;
    private TextView tips, name, desc, negative, positive;
    private LinearLayout confirmDialog;

    private CommonData.DataBean commonData;

    private ImageView imageFirst;

    private MyApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        confirmDialog = findViewById(R.id.confirmDialog);
        // The empty listener makes the overlay take every tap, so the views beneath it do not
        // react.
        confirmDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tips = findViewById(R.id.tips);
        name = findViewById(R.id.name);
        desc = findViewById(R.id.desc);
        progress = findViewById(R.id.progress);
        negative = findViewById(R.id.negative);
        positive = findViewById(R.id.positive);

        mWebView = findViewById(R.id.mWebView);

        imageFirst = findViewById(R.id.imageFirst);

        mApp = (MyApplication)getApplication();

        initWebView();
        getHomeData();
    }

    public void getHomeData() {
        Map<String, String> params = new HashMap<>();
        params.put("entry", "store");

        NetUtils.post("http://backend.example/member/common/home", params, new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String res) {

            }

            @Override
            public void onSuccess(String res) {
                CommonData data = JSON.parseObject(res, CommonData.class);
                // Only a 200 code stores the data and routes on; any other code goes to the dialog
                // as its numeric text.
                if (data.getCode() == 200) {
                    commonData = data.getData();
                    mApp.setCommonData(commonData);
                    attemptNext();
                } else {
                    showErrorDialog(String.valueOf(data.getCode()));
                }
            }

            @Override
            public void onFailure(int err) {
                showErrorDialog(String.valueOf(err));
            }
        });
    }

    private void attemptNext() {
        // A non-null URI means the app was opened from an outside task link.
        Uri data = getIntent().getData();
        // 如果 data 不为空，说明是从外部点击任务链接打开应用的
        // 直接跳转到首页，并拉去单个任务
        if(data!=null){
            // If the link has no "taskid" query parameter the extra is sent as null.
            String tid = data.getQueryParameter("taskid");
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            intent.putExtra("taskId", tid);
            startActivity(intent);
            finish();
        } else {
            if (commonData != null) {

                // The first slider icon is loaded only when the list has at least one entry.
                if (commonData.getSlider() != null && commonData.getSlider().size() > 0) {
                    Picasso.with(this).load(commonData.getSlider().get(0).getIcon()).into(imageFirst);
                }


                // The entry routes return before initAfterAgreed, so that call is skipped on these
                // paths.
                if (commonData.getEntry() != null && !commonData.getEntry().isEmpty()) {
                    if (commonData.getEntry().equals("food")) {
                        startActivity(new Intent(WelcomeActivity.this, FoodActivity.class));
                        finish();
                        return;
                    } else if (commonData.getEntry().equals("store")){
                        startActivity(new Intent(WelcomeActivity.this, StoreActivity.class));
                        finish();
                        return;
                    } else if (commonData.getEntry().equals("game")) {
                        startActivity(new Intent(WelcomeActivity.this, GameHomeActivity.class));
                        finish();
                        return;
                    }
                }

                ((MyApplication) getApplication()).initAfterAgreed();

                // A null or "0" splash mode skips the splash screen; any other value opens
                // SplashInfoActivity with no transition animation.
                if (commonData.getSplash_mode() == null || commonData.getSplash_mode().equals("0")) {
                    // horse 平台为 heima 时进入店铺页面
                    if ("heima".equals(Platform.horse.getValue())) {
                        startActivity(new Intent(WelcomeActivity.this, StoreActivity.class));
                    } else {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    }
                } else {
                    startActivity(new Intent(WelcomeActivity.this, SplashInfoActivity.class));
                    overridePendingTransition(0, 0);
                }
                finish();
            } else if ("heima".equals(Platform.horse.getValue())) {
                startActivity(new Intent(WelcomeActivity.this, StoreActivity.class));
                finish();
            } else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    private void showErrorDialog(String err) {
        name.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
        // The button is enabled again because a retry tap disables it.
        positive.setEnabled(true);
        positive.setText("重 试");
        switch (err) {
            case "update":
                tips.setText("升级维护");
                desc.setText("升级维护");
                break;
            case "crime":
                CookieStore.getInstance(this).getCookieStore().removeAll();
                mApp.clearMemberData();
                tips.setText("封号提示");
                desc.setText("你因违规操作，已被禁止访问！");
                positive.setText("确 认");
                break;
            default:
                tips.setText("访问异常");
                desc.setText("点击重试，或者重启，更换网络！");
                break;
        }
        // The listener is set again each time the dialog is shown; disabling the button during the
        // request stops repeated taps from firing duplicate requests.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positive.setEnabled(false);
                desc.setText("正在重新请求...");
                getHomeData();
            }
        });
        confirmDialog.setVisibility(View.VISIBLE);
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setInitialScale(100);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Returning true after loadUrl keeps every followed link inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl("http://www.help-site.example/");
    }
}
