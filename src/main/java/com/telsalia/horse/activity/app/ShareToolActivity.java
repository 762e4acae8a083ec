/*
 * Presents a share sheet with targets for WeChat Moments, WeChat friends, Qzone and QQ friends,
 * plus a cancel button. onCreate registers the app with WeChat through ShareSDK, reads the title,
 * description and link from the intent with fallbacks, and picks a thumbnail bitmap. onClick hands
 * those values to ShareSDK for the chosen platform. QQ shares report back through
 * onActivityResult, which forwards the result to the ShareListener so it can toast the outcome,
 * while WeChat shares only set RESULT_OK.
 */
package com.telsalia.horse.activity.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;

public class ShareToolActivity extends Activity implements View.OnClickListener {
    private String title;
    private String desc;
    private String url;
    private String QQSchemeUrl;
    private String mode;
    private Bitmap bmp;
    /**
     * A single listener instance is created in onCreate and passed both to the QQ share calls and
     * to Tencent.onActivityResultData, so results reach the same callbacks.
     */
    private IUiListener qqShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_tool);
        ShareSDK.register(this);                             // 注册APP到微信
        qqShareListener = new ShareListener();                          // QQ回调

        Tools.setStatusBarColor(this,"full");
        LinearLayout weChatMoments = findViewById(R.id.weChatMoments);
        LinearLayout weChatFriends = findViewById(R.id.weChatFriends);
        LinearLayout QQZone = findViewById(R.id.QQZone);
        LinearLayout QQFriends = findViewById(R.id.QQFriends);

        // 给布局设置监听
        weChatMoments.setOnClickListener(this);
        weChatFriends.setOnClickListener(this);
        QQZone.setOnClickListener(this);
        QQFriends.setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);

        // 初始化参数
        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");
        url = getIntent().getStringExtra("url");
        QQSchemeUrl = getIntent().getStringExtra("QQSchemeUrl");

        // Each missing extra falls back on its own: the title and description to app-name strings,
        // and the link to the app's home page.
        if (title == null) title = getString(R.string.app_name);
        if (desc == null) desc = getString(R.string.app_name_simple);
        if (url == null) url = "http://app.example/";
        if(QQSchemeUrl == null) QQSchemeUrl = "http://app.example/";

        mode = getIntent().getStringExtra("mode");
        // Any non-null mode, not only "new", switches the thumbnail to the package image; without
        // a mode, the launcher icon is used.
        if (mode != null) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.package_close_normal);
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCancel) {
            finish();

        } else if (id == R.id.weChatMoments) {
            // The platform must be set before weChatShareWebpage, so the same share call targets
            // Moments here and a chat in the next branch.
            ShareSDK.setPlatform(ShareSDK.WeChatMoments);
            // With mode "new", the Moments title folds in the description: for example, title
            // "Spring" and desc "Sale" become "[Spring]Sale", and the description is also passed
            // on its own.
            if (mode != null && mode.equals("new")) {
                ShareSDK.weChatShareWebpage(this, "[" + title + "]" + desc, desc, url, bmp);
            } else {
                ShareSDK.weChatShareWebpage(this, title, desc, url, bmp);
            }
            // The sheet stays open after a WeChat share; only the result code is set for the
            // activity that started it.
            setResult(RESULT_OK);

        } else if (id == R.id.weChatFriends) {
            ShareSDK.setPlatform(ShareSDK.WeChat);
            ShareSDK.weChatShareWebpage(this, title, desc, url, bmp);
            setResult(RESULT_OK);

        } else if (id == R.id.QQZone) {
            ShareSDK.QQShareZone(this, title, desc, url, qqShareListener);

        } else if (id == R.id.QQFriends) {
            ShareSDK.QQShare(this, title, desc, url, qqShareListener);
        }
    }

    // 分享回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without forwarding the result here, ShareListener would never hear about success, error
        // or cancel from QQ.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }

    // ActionSheet退出动画
    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish(), so each call to finish, including the cancel button, fades
        // the sheet out instead of using the default transition.
        this.overridePendingTransition(0, R.anim.fade_out_faster);
    }

    // QQ分享的回调接口
    private class ShareListener implements IUiListener {
        @Override
        public void onComplete(Object arg0) {
            Log.d("myLogs", "ShareListener: 分享成功");
            Dialog.toast(ShareToolActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError arg0) {
            Log.d("myLogs", "ShareListener: 分享出错:" + arg0.errorMessage);
            Dialog.toast(ShareToolActivity.this, "分享出错:" + arg0.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.d("myLogs", "ShareListener: 分享取消");
            Dialog.toast(ShareToolActivity.this, "分享取消");
        }

        @Override
        public void onWarning(int arg0) {
            // Warning code -19 gets its own log message about file read permission; other codes
            // are logged as plain numbers.
            if (arg0 == -19) {
                Log.d("myLogs", "ShareListener: 警告:请授权手Q访问分享的文件的读取权限(分享本地图片时才需要)");
            } else {
                Log.d("myLogs", "ShareListener: 警告:" + arg0);
            }
        }
    }
}
