// Stand-in for the Android_CN_OAID library: the id is the device's Settings.Secure.ANDROID_ID.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class DeviceID {
    /** Answers later on the main looper, as a lookup would. */
    public static void getOAID(Context context, IGetter getter) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                getter.onOAIDGetError(new RuntimeException("no device id"));
            } else {
                getter.onOAIDGetComplete(id);
            }
        });
    }
}
