/*
 * Shows a web page inside a WebView, with its title and behaviour chosen by the "browserType"
 * extra: a recharge page, a timed merchant ad page, or a generic page titled by "browserTitle".
 * onCreate binds the views and calls setBrowser, which sets the title and mode and then calls
 * initWebView to configure the WebView, copy stored cookies into it and load "browserAddress". On
 * ad pages that have both "aid" and "price", AdsTimerTask ticks once a second on a Timer thread
 * and posts each remaining count to MyHandler on the main thread. At zero the handler stops the
 * timer and runs AdsCheckTask, and the server's reply decides whether the activity result is set
 * to success.
 */
package com.telsalia.horse.activity.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.browse.BrowseListActivity;
import com.telsalia.horse.base.CookieStore;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.QRCode;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Cookie;

/**
 * web页面
 */

public class WebBrowserActivity extends AppCompatActivity {
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and timer ticks are handled there.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private CommonToolbar toolbar;
    private ProgressBar progressBar;
    private WebView mWebView;
    /**
     * Created only for ad pages that have both aid and price and null otherwise, which is why
     * finish and onDestroy check it before cancelling.
     */
    private Timer mTimer;
    private String aid;
    private String browserAddress;
    private String browserType;
    private String price;
    /**
     * Time of the last Back press that showed the exit hint on the recharge page; starting at 0
     * makes the first press always fall into the hint branch.
     */
    private long exitTime = 0;
    /**
     * True only for generic pages; recharge and ad pages set it false, so the WebView back-key
     * history listener is not installed and Back goes straight to onBackPressed.
     */
    private Boolean lastPage = true;
    /**
     * Strong reference to the current Picasso target, because Picasso holds targets weakly and a
     * target held only by a local variable could be collected before the image arrives.
     */
    private Target saveTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        progressBar = findViewById(R.id.mBar);
        mWebView = findViewById(R.id.rechargeView);

        setBrowser();
    }

    /**
     * 各类web页标题设置
     */
    private void setBrowser() {
        browserType = getIntent().getStringExtra("browserType");
        if (browserType != null && browserType.equals("Recharge")) {
            lastPage = false;
            toolbar.setTitle("在线充值");
            Toast toast = Toast.makeText(this, " 正在进入充值页面... ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (browserType != null && browserType.equals("BrowseView")) {
            lastPage = false;
            // Starts at 8 to match the AdsTimerTask(8) countdown below, whose first tick at delay
            // 0 writes the same text again.
            toolbar.setTitle("商家广告：浏览 " + 8 + " S");
            Toast toast = Toast.makeText(this, " 正在进入广告页面...  ", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            aid = getIntent().getStringExtra("aid");
            price = getIntent().getStringExtra("price");
            if (aid != null && price != null) {
                mTimer = new Timer();
                // Delay 0 and period 1000 ms: ticks post 8, 7, ... 0 at about 0 s through 8 s, so
                // the check request goes out about eight seconds after the page opens.
                mTimer.schedule(new AdsTimerTask(8), 0, 1000);
            }
        } else {
            toolbar.setTitle(getIntent().getStringExtra("browserTitle"));
        }
        browserAddress = getIntent().getStringExtra("browserAddress");
        Log.d("tag", "browser: Address: " + browserAddress);

        initWebView();
    }

    /**
     * webView组件设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSupportZoom(true);//是否可以缩放，默认true
        mWebView.getSettings().setBuiltInZoomControls(false);//是否显示缩放按钮，默认false

        mWebView.setInitialScale(100);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("tag", "shouldOverrideUrlLoading: " + url);
                try {
                    // The WebView cannot render these schemes, so they go to whatever app handles
                    // ACTION_VIEW; if no app is installed, startActivity throws and the catch
                    // shows a toast instead.
                    if (url.startsWith("weixin://")
                            || url.startsWith("alipays://")
                            || url.startsWith("mailto:")
                            || url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    Toast.makeText(WebBrowserActivity.this, "未安装相应应用", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Every other URL loads in this same WebView, and returning true tells the WebView
                // the navigation was handled here, which keeps links inside the activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                // Only plain images and images inside links are passed on; the listener returns
                // false, so the WebView's default long-press handling still runs.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 获取图片的路径
                    String saveImgUrl = result.getExtra();
                    SaveCode(saveImgUrl);
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });

        if (lastPage) {
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Check if the key event was the Back button and if there's history
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                    return false;
                }
            });
        }

        //同步Cookie
        synCookies(this, "http://www.service-one.example/");
        // Cookies are copied before loading so that the first request to the page already carries
        // the app's cookies.
        mWebView.loadUrl(browserAddress);
    }

    /**
     * 异步保存缓存中的二维码图片
     */
    private void SaveCode(String ImgUrl) {
        // Once loaded, the bitmap is scanned for a QR code: decoded text is opened through
        // Jump.systemBrowser, otherwise the image is saved through ImageTool with a hint to scan
        // it from the album. Load failures and the placeholder stage are ignored.
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                String codeRes = QRCode.identifyQRCode(WebBrowserActivity.this, bitmap);
                if (codeRes != null) {
                    Jump.systemBrowser(WebBrowserActivity.this, codeRes);
                } else {
                    ImageTool.savePicture(WebBrowserActivity.this, bitmap, "成功保存:\n打开微信扫一扫，从相册选取二维码");
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        saveTarget = target;
        Picasso.with(this).load(ImgUrl).into(target);
    }

    /**
     * 同步Cookie
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21 and up use removeAllCookies plus flush, and older versions use the
        // removeAllCookie and CookieSyncManager.sync pair; either way every WebView cookie is
        // wiped before the app's own cookies are added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);

        List<Cookie> cookies = null;
        URL baseUrl = null;
        try {
            baseUrl = new URL("http://www.service-one.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Cookies are looked up by the host of the fixed base URL, not by the url argument. Each
        // one is written to url as a bare name=value pair, so attributes such as path or expiry
        // are not carried over.
        cookies = CookieStore.getInstance(WebBrowserActivity.this).getCookieStore().getCookies(baseUrl.getHost());
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                String cookieString = cookie.name() + "=" + cookie.value();
                cookieManager.setCookie(url, cookieString);
            }
        }
    }

    /**
     * 广告浏览POST认证
     */
    private void AdsCheckTask() {
        MemberData.MemberBean memberBean = ((MyApplication) this.getApplication()).getMemberData();
        if (memberBean != null && memberBean.getToken() != null) {
            // The token is Function.getMd5 of the uid string followed by aid with no separator;
            // for uid "12" and aid "34", the hashed input is "1234".
            String token = Function.getMd5(memberBean.getUid() + aid);
            Map<String, String> params = new HashMap<>();
            params.put("aid", aid);
            params.put("money", price);
            params.put("token", token);
            // The ad's price is sent as "money" along with aid and token.
            NetUtils.post(NetApi.BROWSE_CHECK, params, new NetUtils.onDisposeListener() {

                @Override
                public void onBefore(String url) {
                    return;
                }

                @Override
                public void onFailure(int httpFailureError) {
                    NetError.showError(WebBrowserActivity.this, httpFailureError);
                }

                @Override
                public void onSuccess(String result) {
                    MsgResult msgResult = JSON.parseObject(result, MsgResult.class);
                    // Only code 200 sets RESULT_OK with result "success", which the caller
                    // receives when this activity finishes; other codes show the server's message
                    // and leave the result unset.
                    if (msgResult.getCode() == 200) {
                        Toast.makeText(WebBrowserActivity.this, msgResult.getMsg(), Toast.LENGTH_SHORT).show();
                        toolbar.setTitle(msgResult.getMsg());
                        Intent intent = new Intent(WebBrowserActivity.this, BrowseListActivity.class);
                        intent.putExtra("result", "success");
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        NetError.showError(WebBrowserActivity.this, msgResult.getCode(), msgResult.getMsg());
                    }
                }
            });
        } else {
            // Without a logged-in member or a token, no request is sent and the countdown simply
            // ends.
            Log.d("tag", "AdsCheckTask: not login!");
        }
    }

    @Override
    public void onBackPressed() {
        // Recharge pages need two Back presses within 2000 ms to close. A press at t=5000 with
        // exitTime 0 shows the hint and stores 5000; a second press at 6500 (1500 ms later) exits,
        // while one at 7500 would show the hint again.
        if (this.browserType != null && this.browserType.equals("Recharge")) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(WebBrowserActivity.this, "充值倒计时结束后，再按一次退出！", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 退出时释放定时器
     */
    @Override
    public void finish() {
        // Cancelling here as well as in onDestroy stops the ticks as soon as the page closes;
        // calling Timer.cancel again has no further effect.
        super.finish();
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 避免内存泄露
     */
    private static class MyHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected even while timer messages are
         * still queued; messages that arrive after that are dropped.
         */
        private final WeakReference<WebBrowserActivity> mActivity;

        private MyHandler(WebBrowserActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebBrowserActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Tick messages use what 0 and carry the remaining seconds in arg1. At 0 the timer is
            // cancelled before the check, so no further ticks follow and the request is sent once.
            if (msg.what == 0) {
                activity.toolbar.setTitle("商家广告：浏览 " + msg.arg1 + " S");
                if (msg.arg1 == 0) {
                    activity.mTimer.cancel();
                    activity.AdsCheckTask();
                }
            }
        }
    }

    /**
     * 广告浏览倒计时
     */
    public class AdsTimerTask extends TimerTask {
        private int countDown;

        private AdsTimerTask(int countDown) {
            this.countDown = countDown;
        }

        @Override
        public void run() {
            Log.d("tag", "run: countDown" + countDown);
            Message message = Message.obtain();
            message.what = 0;
            message.arg1 = countDown;
            message.obj = "";
            // Each run posts the current value and then decrements it, so the first message
            // carries the starting count and the last one before cancellation carries 0.
            mHandler.sendMessage(message);

            countDown--;
        }
    }
}
