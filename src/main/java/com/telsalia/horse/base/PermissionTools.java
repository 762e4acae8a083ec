/*
 * Checks and requests Android runtime permissions and opens the system settings screens where a
 * user can change them by hand. requestPermission returns true at once when checkPermission finds
 * the permission held; otherwise it starts the system dialog and returns false. The answer reaches
 * the Activity's onRequestPermissionsResult, whose arrays go to verifyPermission, which calls at
 * most one onVerifyListener method.
 */
package com.telsalia.horse.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class PermissionTools {

    /**
     * 检测权限
     * @param permission 权限
     */
    public static boolean checkPermission(Context context, String permission) {

        // Before Android 6.0 permissions are granted at install time, so every permission counts
        // as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // REQUEST_INSTALL_PACKAGES never goes through checkSelfPermission: from Android 8.0 it
            // is the per-app unknown-sources switch read by canRequestPackageInstalls, and below
            // 8.0 it counts as held.
            if (permission.equals(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.getPackageManager().canRequestPackageInstalls() : true;
            }
            return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    ? false : true;
        }
    }

    /**
     * 检测并申请权限
     */
    public static boolean requestPermission(Context context, String permission, int requestCode) {
        if (PermissionTools.checkPermission(context, permission)) {
            return true;
        } else {
            // When the permission is missing, context must be an Activity, or this cast throws
            // ClassCastException.
            ActivityCompat.requestPermissions((Activity) context, new String[] {permission}
                    , requestCode);
            // False means only that a request is now pending; the outcome arrives later in
            // onRequestPermissionsResult with this requestCode.
            return false;
        }
    }

    public static boolean requestStoragePermission(Context context, int requestCode) {
        return requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean checkNotification(Context context) {
        // Reads the app-wide notification switch without asking the user for anything.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public interface onVerifyListener {
        void onSuccess(String permission);
        void onRefuse(String permission);
        void onDoNotAsk(String permission);
    }

    /**
     * Only the first entry of permissions and grantResults is read, so this expects one permission
     * per request, as requestPermission sends. An empty grantResults (interrupted request) counts
     * as a denial. An empty permissions array (cancelled request) does nothing.
     */
    public static void verifyPermission(Context context, String[] permissions, int[] grantResults
            , onVerifyListener listener) {
        if (permissions.length == 0) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onSuccess(permissions[0]);
        } else {
            // A rationale flag of true means a plain denial that may be asked again; false after a
            // denial is treated as the user having blocked further prompts.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context
                    , permissions[0])) {
                // 拒绝，除掉不再提示
                listener.onRefuse(permissions[0]);
            } else {
                // 不再提示
                listener.onDoNotAsk(permissions[0]);
            }
        }
    }

    public static void openPermissionSetting(Context context, String type) {
        try {
            // Strings other than "notification" and "install" open the app's details page; a null
            // type makes the switch throw NullPointerException, which lands in the catch below.
            switch (type) {
                case "notification":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        localIntent.putExtra("android.provider.extra.APP_PACKAGE"
                                , context.getPackageName());
                        localIntent.putExtra("android.provider.extra.CHANNEL_ID"
                                , context.getApplicationInfo().uid);
                        context.startActivity(localIntent);
                    } else {
                        PermissionTools.toAppSetting(context);
                    }
                    break;
                case "install":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The package URI opens the unknown-sources switch for this app only, the
                        // same setting checkPermission reads for REQUEST_INSTALL_PACKAGES.
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
                                , packageURI);
                        context.startActivity(intent);
                    } else {
                        PermissionTools.toAppSetting(context);
                    }
                    break;
                default:
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK allows this start from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("tag", "toPermissionSetting: error");
            // Any failure, for example no activity able to handle the intent, falls back to the
            // general settings screen.
            PermissionTools.toAppSetting(context);
        }


    }

    //跳转系统设置界面
    public static void toAppSetting(Context context) {
        // Opens the top-level settings screen, not this app's page, so the user must navigate to
        // the app from there.
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
