/*
 * Static pass-throughs to the app's Tools and Function helpers, plus two small checks of its own:
 * one for installed apps and one for deleting a file.
 */
package com.telsalia.base.tools;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;

import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Tools;

import java.io.File;

public class Utils {
    public static int getAppVersion(Activity activity) {
        return Tools.getAppVersion(activity);
    }

    public static long getCurrentTimestamp() {
        return Function.getCurrentTimestamp();
    }

    public static String timestampFormat(String format, String timestamp) {
        return Function.timestampFormat(format, timestamp);
    }

    public static Integer diffSecond(String first, String second) {
        return Function.diffSecond(first, second);
    }

    public static Spanned htmlText(String text) {
        return Tools.htmlText(text);
    }

    public static void hideInput(Context context) {
        Tools.hideInput(context);
    }

    /**
     * True only when Tools.getAppByPackageName returns a non-null value.
     */
    public static boolean isAppInstalled(Activity activity, String packageName) {
        return Tools.getAppByPackageName(activity, packageName) != null;
    }

    public static void startApp(Activity activity, String packageName) {
        Tools.startApp(activity, packageName);
    }

    public static boolean deleteFile(String path, String name) {
        // File.delete returns false rather than throwing when the file is missing or cannot be
        // removed.
        return new File(path, name).delete();
    }
}
