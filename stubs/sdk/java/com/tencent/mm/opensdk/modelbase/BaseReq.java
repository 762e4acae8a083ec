// Stand-in for the WeChat OpenSDK: no WeChat app here; requests are refused.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
