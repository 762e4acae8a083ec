/*
 * Static navigation helpers: each method builds an explicit Intent for one screen, adds any
 * extras, and starts it from the given context. Optional string extras are either left out when
 * null or given a default, so the receiving screens must accept both. Only systemBrowser hands the
 * URL to whatever app handles it and catches failures. The others let exceptions from
 * startActivity reach the caller.
 */
package com.telsalia.horse.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.admin.AdminLoginActivity;
import com.telsalia.horse.activity.app.GameListActivity;
import com.telsalia.horse.activity.app.ImageEnlargeActivity;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.app.WebBrowserActivity;
import com.telsalia.horse.activity.browse.BrowseListActivity;
import com.telsalia.horse.activity.chatuser.ChatWindowActivity;
import com.telsalia.horse.activity.packet.PacketActivity;
import com.telsalia.horse.activity.share.RankingActivity;
import com.telsalia.horse.activity.shop.ShopInfoActivity;
import com.telsalia.horse.activity.sign.SignActivity;
import com.telsalia.horse.activity.stock.StaticStockActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.taskjoin.JoinTaskActivity;
import com.telsalia.horse.activity.user.UserFromActivity;
import com.telsalia.horse.activity.user.UserInfoActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.activity.user.UserRegisterActivity;
import com.telsalia.horse.activity.user.UserVipActivity;

public class Jump {
    public static void login(Context mContext) {
        mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
    }

    public static void adminLogin(Context mContext) {
        mContext.startActivity(new Intent(mContext, AdminLoginActivity.class));
    }

    public static void profile(Context mContext) {
        mContext.startActivity(new Intent(mContext, UserInfoActivity.class));
    }

    /**
     * touid is left out when toUid is null. appcode is always set and falls back to heima when
     * appCode is null.
     */
    public static void shop(Context mContext, @Nullable String toUid, @Nullable String appCode) {
        Intent intent = new Intent(mContext, ShopInfoActivity.class);
        if(toUid != null) {
            intent.putExtra("touid", toUid);
        }

        if(appCode != null) {
            intent.putExtra("appcode", appCode);
        } else {
            intent.putExtra("appcode", "heima");
        }
        mContext.startActivity(intent);
    }

    /**
     * uid and nickname are each added only when non-null, so the chat screen may receive neither.
     */
    public static void chat(Context mContext, @Nullable String uid, @Nullable String nickname) {
        Intent intent = new Intent(mContext, ChatWindowActivity.class);
        if(uid != null) {
            intent.putExtra("uid", uid);
        }

        if(nickname != null) {
            intent.putExtra("nickname", nickname);
        }
        mContext.startActivity(intent);
    }

    /**
     * tid is added only when non-null.
     */
    public static void taskView(Context mContext, @Nullable String tid) {
        Intent intent = new Intent(mContext, TaskViewActivity.class);
        if(tid != null) {
            intent.putExtra("tid", tid);
        }
        mContext.startActivity(intent);
    }

    public static void taskJoin(Context mContext) {
        mContext.startActivity(new Intent(mContext, JoinTaskActivity.class));
    }

    /**
     * imageUrl is put even when null and reaches the enlarge screen unchanged.
     */
    public static void enlargeImage(Context mContext, String imageUrl) {
        Intent intent = new Intent(mContext, ImageEnlargeActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        mContext.startActivity(intent);
    }

    public static void rank(Context mContext) {
        mContext.startActivity(new Intent(mContext, RankingActivity.class));
    }

    /**
     * mContext must be an Activity for the cast below. The cast replaces the opening animation
     * with a fast fade-in and no exit animation.
     */
    public static void shareTools(Context mContext) {
        mContext.startActivity(new Intent(mContext, ShareToolActivity.class));
        ((Activity)mContext).overridePendingTransition(R.anim.fade_in_faster, 0);
    }

    public static void contacts(Context mContext) {
        mContext.startActivity(new Intent(mContext, UserFromActivity.class));
    }

    public static void sign(Context mContext) {
        mContext.startActivity(new Intent(mContext, SignActivity.class));
    }

    public static void stock(Context mContext) {
        mContext.startActivity(new Intent(mContext, StaticStockActivity.class));
    }

    /**
     * The title passes through as given. An address not starting with http is treated as a path on
     * the app host, and a null type becomes default.
     */
    public static void browser(Context mContext, String browserTitle, String browserAddress, String browserType) {
        Intent intent = new Intent(mContext, WebBrowserActivity.class);
        intent.putExtra("browserTitle", browserTitle);

        if(browserAddress != null && browserAddress.startsWith("http")) {
            intent.putExtra("browserAddress", browserAddress);
        } else {
            intent.putExtra("browserAddress", "http://app.example/" + browserAddress);
        }

        if(browserType != null) {
            intent.putExtra("browserType", browserType);
        } else {
            intent.putExtra("browserType", "default");
        }

        mContext.startActivity(intent);
    }

    // 使用系统浏览器打开网址
    public static void systemBrowser(Context mContext, String url) {
        // Uses an implicit ACTION_VIEW intent so the system picks the handling app. If parsing or
        // starting fails, for example when no app can open the URL, a toast shows the URL and the
        // exception does not propagate.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (Exception exception) {
            Dialog.toast(mContext, "打开失败：" + url);
        }
    }

    public static void register(Context mContext) {
        mContext.startActivity(new Intent(mContext, UserRegisterActivity.class));
    }

    public static void assets(Context mContext) {
        mContext.startActivity(new Intent(mContext, AssetsActivity.class));
    }

    public static void game(Context mContext) {
        mContext.startActivity(new Intent(mContext, GameListActivity.class));
    }

    public static void packet(Context mContext) {
        mContext.startActivity(new Intent(mContext, PacketActivity.class));
    }

    public static void browse(Context mContext) {
        mContext.startActivity(new Intent(mContext, BrowseListActivity.class));
    }

    public static void viper(Context mContext) {
        mContext.startActivity(new Intent(mContext, UserVipActivity.class));
    }

}
