/*
 * Opens the app's screens through explicit Intents. start launches any class, with or without a
 * String extra. browser hands title, url and type to Jump.browser unchanged. share copies a whole
 * Bundle onto the share screen, and version passes the update JSON under "versionJson".
 */
package com.telsalia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.app.UpdateActivity;
import com.telsalia.horse.base.Jump;

/**
 * Starts screens; a String value goes to the started screen as the extra "extra".
 */
public class Route {
    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here or in the other methods, so context should be an
     * Activity; Android rejects a start from a plain context without that flag.
     */
    public static void start(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void start(Context context, Class<?> cls, String extra) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    public static void browser(Context context, String title, String url, String type) {
        Jump.browser(context, title, url, type);
    }

    /**
     * params: title, desc, url, QQSchemeUrl of the share screen.
     */
    public static void share(Context context, Bundle params) {
        Intent intent = new Intent(context, ShareToolActivity.class);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    public static void version(Activity activity, String versionJson) {
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra("versionJson", versionJson);
        activity.startActivity(intent);
    }
}
