/*
 * Static helpers for toasts, an HTML confirm dialog and an HTML tips dialog. They also set two
 * window layouts for dialogs built by the caller and post a chat-message notification that opens
 * the chat window. The confirm dialog lives in one static field, so showing a new one or calling
 * hideConfirmDialog dismisses the previous one.
 */
package com.telsalia.horse.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatuser.ChatData;
import com.telsalia.horse.activity.chatuser.ChatWindowActivity;

/**
 * 提示、确认弹窗和弹窗样式，聊天消息通知
 */
public class Dialog {

    /**
     * At most one confirm dialog is tracked, and it holds the context it was built with until
     * hidden.
     */
    private static AlertDialog confirmDialog;

    public static void toast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 确认弹窗，点确定只调用 onClickListener，由调用者 hideConfirmDialog()
     */
    public static void showConfirmDialog(Context mContext, String msg, View.OnClickListener onClickListener) {
        hideConfirmDialog();
        confirmDialog = new AlertDialog.Builder(mContext)
                .setMessage(Html.fromHtml(msg))
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .show();
        // The listener is set on the button after show(), replacing the builder's default handler,
        // so tapping confirm no longer dismisses the dialog. getButton returns null before the
        // dialog is shown.
        confirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onClickListener);
    }

    public static void hideConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    //提示弹窗，content 为 html，gravity 为文字对齐
    public static void showTipsDialog(Context mContext, String title, String content, int gravity) {
        TextView text = new TextView(mContext);
        int padding = Function.dpToPx(mContext, 20);
        // Padding is 20 dp on the left, top and right, with none at the bottom.
        text.setPadding(padding, padding, padding, 0);
        text.setGravity(gravity);
        text.setText(Html.fromHtml(content));
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setView(text)
                .setPositiveButton("知道了", null)
                .show();
    }

    //居中显示，透明背景，宽为屏幕的 85%
    public static void dialogShowStyle(Context mContext, AlertDialog dialog) {
        // The dialog is shown first so the background and size set afterwards override the
        // defaults applied at show time.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On a 1080-pixel-wide screen this gives 1080 * 85 / 100 = 918 pixels, with integer math
        // truncating.
        window.setLayout(mContext.getResources().getDisplayMetrics().widthPixels * 85 / 100,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //底部显示，透明背景，满宽
    public static void dialogShowBottom(Activity activity, AlertDialog dialog) {
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //新聊天消息通知，点击进入聊天窗口
    public static void notification(Activity activity, ChatData.MessageBean message, Bitmap bitmap) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8.0 on. Creating one again with an existing id does not
            // add a second channel.
            manager.createNotificationChannel(new NotificationChannel("chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(activity, ChatWindowActivity.class);
        intent.putExtra("uid", message.getUid());
        intent.putExtra("nickname", message.getUid_nickname());
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Because the id is always 1, each new message replaces the previous notification instead
        // of adding another.
        manager.notify(1, new NotificationCompat.Builder(activity, "chat")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(bitmap)
                .setContentTitle(message.getUid_nickname())
                .setContentText(message.getContent())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
