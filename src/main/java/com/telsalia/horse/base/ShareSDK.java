/*
 * Wraps the WeChat OpenSDK and the QQ SDK in static methods for sharing text, images and web
 * pages, opening a mini program, signing in and paying. register must run first: the constructor
 * creates the IWXAPI and the Tencent instance and stores them in static fields that the static
 * methods read. Each WeChat method passes canNotShare, fills a request and hands it to
 * api.sendReq. The three share methods take the scene from the static platform field, so
 * setPlatform picks WeChat or WeChatMoments before a share.
 */
package com.telsalia.horse.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.telsalia.horse.R;
import com.telsalia.horse.data.WeChatData;

import java.util.ArrayList;

public class ShareSDK {

    // 微信
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    // QQ
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Shared by all WeChat calls; null until register has run, which canNotShare reports with a
     * toast.
     */
    private static IWXAPI api;
    public static final int WeChat = 0;
    public static final int WeChatMoments = 1;
    /**
     * Passed unchanged as req.scene by the three share methods; it defaults to 0, the value of
     * WeChat.
     */
    private static int platform;
    public static boolean isPay = false;
    private static Tencent mTencent;

    /**
     * volatile makes the fully built instance visible to other threads in the double-checked lock
     * in register.
     */
    private static volatile ShareSDK instance;

    private ShareSDK(Context context) {
        // 注册微信
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);

        // 注册QQ
        mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
        Tencent.setIsPermissionGranted(true);
    }

    public Tencent getTencent() {
        return mTencent;
    }

    public static ShareSDK register(Context context) {
        // Only the first call builds the instance; later calls return it and ignore their context.
        if (instance == null) {
            synchronized (ShareSDK.class) {
                if (instance == null) {
                    instance = new ShareSDK(context);
                }
            }
        }
        return instance;
    }

    public static void weChatShareText(Context context, String text) {
        if (canNotShare(context)) return;
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction is the current time in milliseconds as text, so two requests in the same
        // millisecond share a value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = ShareSDK.getPlatform();

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    public static void weChatShareBitmap(Context context, Bitmap bitmap) {
        if (canNotShare(context)) return;
        // 初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        msg.setThumbImage(thumbBmp);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = ShareSDK.getPlatform();

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    public static void weChatShareWebpage(Context context, String title, String description
            , String webPage, Bitmap bitmap) {
        if (canNotShare(context)) return;
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webPage;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = ImageTool.bmpToByteArray(bitmap, 32768);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = ShareSDK.getPlatform();

        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    public static void weChatMinApp(Context context, String appID, String path) {
        if (canNotShare(context)) return;

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appID; // 填小程序原始id
        if (path != null) {
            req.path = path;
        }
        req.miniprogramType = 0;// 正式版，可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    public static void weChatLogin(Context context, String state) {
        if (canNotShare(context)) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state comes back with the auth response so it can be matched to this request; without
        // one, the current time in milliseconds is used.
        if (state != null) {
            req.state = state;
        } else {
            req.state = String.valueOf(System.currentTimeMillis());
        }
        api.sendReq(req);
    }

    public static void weChatPay(Context context, WeChatData.WeChatBean wcData) {
        if (canNotShare(context)) return;
        PayReq payReq = new PayReq();
        payReq.appId = wcData.getAppid() ;
        payReq.partnerId = wcData.getPartnerid() ;
        payReq.prepayId = wcData.getPrepayid() ;
        payReq.nonceStr = wcData.getNoncestr() ;
        payReq.timeStamp = wcData.getTimestamp() ;
        payReq.sign =wcData.getSign();
        // Every other field is copied from wcData; packageValue is the fixed string that WeChat
        // app payments use.
        payReq.packageValue = "Sign=WXPay";

        api.sendReq(payReq);
    }

    public static boolean canNotShare(Context context) {
        // Checks run in this order so api is never used while null; each refusal shows a toast and
        // returns true, which tells the caller to stop.
        if (api == null) {
            Dialog.toast(context, "请先注册SDK");
            return true;
        } else if (!api.isWXAppInstalled()) {
            Dialog.toast(context, "请先安装微信应用！");
            return true;
        } else if (api.getWXAppSupportAPI() < 553779201) {
            // 微信版本过低，不支持所需的接口
            Dialog.toast(context, "请先更新微信应用！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * QQ好友分享
     */
    public static void QQShare(Context context, String title, String summary, String targetUrl
            , IUiListener listener) {
        // register must have run before this, since mTencent is set only by the ShareSDK
        // constructor.
        if (mTencent.isQQInstalled(context)) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);
            params.putString("imageUrl"
                    , context.getResources().getString(R.string.app_icon_oss_url));
            // context must be an Activity here; the image sent is the app icon URL from resources,
            // not one the caller supplies.
            mTencent.shareToQQ((Activity) context, params, listener);
        } else {
            Dialog.toast(context, "请先安装QQ应用");
        }
    }

    /**
     * QQ空间分享
     */
    public static void QQShareZone(Context context, String title, String summary
            , String targetUrl, IUiListener listener) {
        if (mTencent.isQQInstalled(context)) {
            Bundle params = new Bundle();
            params.putInt("req_type", 0);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);
            ArrayList<String> imgUrl = new ArrayList<>();
            imgUrl.add(context.getResources().getString(R.string.app_icon_oss_url));
            // The Qzone request takes imageUrl as a list of strings, unlike the single string
            // QQShare sends.
            params.putStringArrayList("imageUrl", imgUrl);
            mTencent.shareToQzone((Activity) context, params, listener);
        } else {
            Dialog.toast(context, "请先安装QQ应用");
        }
    }

    /**
     * 获取当前分享的平台
     */
    public static int getPlatform() {
        return platform;
    }

    /**
     * 设置当前分享的平台
     */
    public static void setPlatform(int platform) {
        // Affects every later share until changed, because the value is static and shared across
        // the process.
        ShareSDK.platform = platform;
    }

}
