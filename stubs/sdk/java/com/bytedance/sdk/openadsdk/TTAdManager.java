// Stand-in for the Pangle ad SDK: no ad network here; every load reports "no ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTAdManager {
    TTAdNative createAdNative(Activity activity);
}
