// Stand-in for the Pangle ad SDK: no ad network here; every load reports "no ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final String NO_AD = "no ad";

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Activity activity) {
                // Each load below posts a failure to the main looper and ignores the slot and
                // timeout, whereas the real SDK requests an ad.
                Handler main = new Handler(Looper.getMainLooper());
                return new TTAdNative() {
                    @Override
                    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                        main.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD)));
                    }

                    @Override
                    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                        main.post(() -> listener.onError(-1, NO_AD));
                    }

                    @Override
                    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
                        main.post(() -> listener.onError(-1, NO_AD));
                    }
                };
            }
        };
    }
}
