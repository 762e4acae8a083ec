// Stand-in for the Android_CN_OAID library: the id is the device's Settings.Secure.ANDROID_ID.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    /** Nothing to prepare: the id is read when asked for. */
    public static void register(Application application) {
    }
}
