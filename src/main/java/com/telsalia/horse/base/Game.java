/*
 * Opens game-trial lists from two providers. One goes through the DyAdApi SDK with its title bar
 * styled, and the other opens as signed web pages in WebBrowserActivity. The single instance keeps
 * the application context, which xwGameList uses to start the browser, so open adds
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.telsalia.horse.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.duoyou.task.openapi.DyAdApi;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.WebBrowserActivity;
import com.telsalia.horse.data.MemberData;

/**
 * 游戏试玩：多游 SDK 列表；闲玩的列表和详情为网页，在 WebBrowserActivity 中打开
 */
public class Game {

    private static final String XW_APP_ID = "YOUR_XW_APP_ID";
    private static final String XW_APP_KEY = "YOUR_XW_APP_KEY";

    private static Game instance;
    private final Context context;

    private Game(Context context) {
        // Storing the application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static Game getInstance(Context mContext) {
        if (instance == null) {
            instance = new Game(mContext);
        }
        return instance;
    }

    public void dyGameList(Activity activity, String uid) {
        DyAdApi.getDyAdApi().setTitle("多游试玩");
        DyAdApi.getDyAdApi().setTitleBarColor(R.color.bgGame, R.color.whiteColor, false);
        DyAdApi.getDyAdApi().jumpAdList(activity, uid, 0);
    }

    public void xwGameList(String uid, String deviceId) {
        open(context, "https://h5.17xianwan.com/try/try_list_plus?", uid, deviceId);
    }

    //闲玩游戏详情，adid 为闲玩的游戏 id
    public void xwGameView(Context mContext, String adid) {
        MemberData.MemberBean member = Tools.getMemberData(mContext);
        // Without a logged-in member with a token, the login screen opens and no page loads.
        if (member == null || member.getToken() == null) {
            Jump.login(mContext);
            return;
        }
        String deviceId = ((MyApplication) mContext.getApplicationContext()).getDeviceId_2();
        open(mContext, "https://h5.17xianwan.com/try/try_cpl_plus?adid=" + adid + "&", member.getUid(), deviceId);
    }

    //闲玩网页地址：平台、系统版本、设备、应用和用户参数，keycode 为它们加密钥的 md5
    private void open(Context mContext, String page, String uid, String deviceId) {
        String osv = Build.VERSION.RELEASE;
        // The hashed order is app id, device id, OS version, 2, uid, then the key. The 2 matches
        // ptype=2 in the address.
        String keycode = Function.getMd5(XW_APP_ID + deviceId + osv + "2" + uid + XW_APP_KEY);
        Intent intent = new Intent(mContext, WebBrowserActivity.class);
        intent.putExtra("browserTitle", "闲玩试玩");
        // The page address ends in ? or &, so parameters append directly.
        intent.putExtra("browserAddress", page + "ptype=2&androidosv=" + osv + "&deviceid=" + deviceId
                + "&appid=" + XW_APP_ID + "&appsign=" + uid + "&keycode=" + keycode);
        // Needed when starting an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
