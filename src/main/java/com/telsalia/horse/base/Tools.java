/*
 * Static helpers for app-wide member and common data, the status bar, the soft keyboard, the
 * clipboard, rounded image corners and installed-app lookups. The data accessors cast the
 * application context to MyApplication, so they work only when that is the app's application
 * class. The version helpers build on getAppByPackageName.
 */
package com.telsalia.horse.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;

/**
 * 常用工具：全局数据、状态栏、输入法、剪贴板、应用信息
 */
public class Tools {

    public static MemberData.MemberBean getMemberData(Context mContext) {
        // Reads state held by the application object, so every screen shares it.
        return ((MyApplication) mContext.getApplicationContext()).getMemberData();
    }

    public static void setMemberData(Context mContext, MemberData.MemberBean memberBean) {
        ((MyApplication) mContext.getApplicationContext()).setMemberData(memberBean);
    }

    public static CommonData.DataBean getCommonData(Context mContext) {
        return ((MyApplication) mContext.getApplicationContext()).getCommonData();
    }

    public static void setCommonData(Context mContext, CommonData.DataBean commonData) {
        ((MyApplication) mContext.getApplicationContext()).setCommonData(commonData);
    }

    public static String getDeviceId(Activity activity) {
        return ((MyApplication) activity.getApplication()).getDeviceId_2();
    }

    /**
     * 状态栏："#rrggbb" 为该颜色，其余（"FULLSCREEN"、"full"、""）为透明、内容延伸到状态栏下
     */
    public static void setStatusBarColor(Activity activity, String color) {
        ImmersionBar bar = ImmersionBar.with(activity);
        if (color.startsWith("#")) {
            // Only a value starting with # takes this branch. Icon darkness is chosen
            // automatically for the colour, and content is kept below the bar.
            bar.statusBarColor(color).autoStatusBarDarkModeEnable(true).fitsSystemWindows(true);
        } else {
            bar.transparentStatusBar();
        }
        // init applies the settings configured above, so it comes last.
        bar.init();
    }

    public static Spanned htmlText(String text) {
        return Html.fromHtml(text);
    }

    public static void copyData(Context mContext, String text) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clip with plain text labelled tag, then confirms with a toast.
        cm.setPrimaryClip(ClipData.newPlainText("tag", text));
        Dialog.toast(mContext, "复制成功!");
    }

    public static void hideInput(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be an Activity. The token comes from its decor view, so the keyboard
        // closes for whichever view has focus.
        imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showInput(Activity activity, EditText editText) {
        // Focus comes first because the input method shows for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    //圆角，radius 单位 dp
    public static void setViewCornerRadius(Context mContext, ImageView view, int radius) {
        // The radius is converted once here. The provider below reads the view size each time the
        // outline is built, so the corners follow resizing.
        final int px = Function.dpToPx(mContext, radius);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), px);
            }
        });
        // Without clipping, the outline would only shape the shadow, not the drawn image.
        view.setClipToOutline(true);
    }

    //已安装的应用，未安装为 null
    public static PackageInfo getAppByPackageName(Context mContext, String packageName) {
        try {
            return mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is not installed is reported as null rather than as an exception.
            return null;
        }
    }

    public static void startApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // Packages with no launcher activity, or not installed, are ignored.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static int getAppVersion(Activity activity) {
        PackageInfo info = getAppByPackageName(activity, activity.getPackageName());
        // Returns 0 when the app's own package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context mContext) {
        PackageInfo info = getAppByPackageName(mContext, mContext.getPackageName());
        return info == null ? "" : info.versionName;
    }
}
