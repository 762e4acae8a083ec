/*
 * Resolves a target Activity class from its name at run time and starts it, either directly or
 * through a result launcher.
 */
package com.telsalia.base.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.horse.base.Jump;

/**
 * Opens screens of other modules by class name, so a module that is not in the app only shows a
 * toast.
 */
public class ModuleMediator {
    public static void login(Context context) {
        Jump.login(context);
    }

    public static void start(Context context, String className) {
        try {
            // Only ClassNotFoundException is caught; the toast names the class that could not be
            // found.
            context.startActivity(new Intent(context, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            DialogUtils.toast(context, "找不到类:" + className);
        }
    }

    public static void launch(Activity activity, ActivityResultLauncher<Intent> launcher, String className, Bundle extras) {
        try {
            Intent intent = new Intent(activity, Class.forName(className));
            // Null extras are allowed and add nothing; the result comes back through the callback
            // the launcher was registered with.
            if (extras != null) {
                intent.putExtras(extras);
            }
            launcher.launch(intent);
        } catch (ClassNotFoundException e) {
            DialogUtils.toast(activity, "找不到类:" + className);
        }
    }
}
