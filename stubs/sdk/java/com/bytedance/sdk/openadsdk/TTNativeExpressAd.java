// Stand-in for the Pangle ad SDK: no ad network here; every load reports "no ad".
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
