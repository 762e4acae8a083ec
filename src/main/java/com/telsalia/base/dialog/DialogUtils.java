/*
 * Passes each call straight to the app's Dialog class and adds no state or checks of its own.
 */
package com.telsalia.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.telsalia.horse.base.Dialog;

/**
 * The app's dialogs and toasts (horse.base.Dialog) under this module's names.
 */
public class DialogUtils {
    public static void toast(Context context, String msg) {
        Dialog.toast(context, msg);
    }

    public static void showConfirmDialog(Context context, String msg, View.OnClickListener listener) {
        Dialog.showConfirmDialog(context, msg, listener);
    }

    /**
     * Takes no context; what gets closed is decided inside Dialog.hideConfirmDialog.
     */
    public static void hide() {
        Dialog.hideConfirmDialog();
    }

    public static void showStyle(Context context, AlertDialog dialog) {
        Dialog.dialogShowStyle(context, dialog);
    }
}
