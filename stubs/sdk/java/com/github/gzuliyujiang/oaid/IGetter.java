// Stand-in for the Android_CN_OAID library: the id is the device's Settings.Secure.ANDROID_ID.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
