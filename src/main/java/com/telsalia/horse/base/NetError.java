/*
 * Turns an error code from a request into feedback for the user: each known code shows a toast,
 * with either fixed text or the server's errMsg, and some codes also open another screen. The
 * codes come in three groups: the negative local codes that NetUtils produces for network, parsing
 * and download failures, HTTP status codes, and the server's business codes. Any code not listed
 * falls to the default branch, which toasts errMsg and logs it.
 */
package com.telsalia.horse.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telsalia.horse.activity.chatuser.FriendApplyActivity;
import com.telsalia.horse.activity.credit.CreditGroupActivity;
import com.telsalia.horse.activity.taskreport.TaskReportActivity;
import com.telsalia.horse.activity.user.UserNewActivity;

/**
 * 统一处理网络请求错误
 * 可能出现的问题(统一返回，故不用过多判断)：
 * 1. 网络请求失败(-1)
 * 2. 数据解析错误(-2)
 * 3. 文件下载失败(-3)
 * 4. 服务器出现程序错误(500)
 * 5. 服务器繁忙(502、503)
 * 6. 服务器返回的业务错误码，未单独处理的直接提示返回的信息
 */

public class NetError {

    /**
     * NetUtils sends this when OkHttp reports an IOException before any response arrives, and when
     * a download response has no body.
     */
    public static final int NET_ERROR = -1;         //网络请求的返回失败
    /**
     * NetUtils sends this when the caller's onSuccess throws, whatever the cause of the exception.
     */
    public static final int JSON_ERROR = -2;        //JSON解析的异常
    /**
     * NetUtils.down sends this when opening the file, reading the body or writing fails.
     */
    public static final int DOWN_ERROR = -3;        //文件下载失败

    /**
     * Suits codes that have built-in text, such as the local codes and the HTTP statuses, because
     * cases that show errMsg get no server message through this overload.
     */
    public static void showError(Context context, int errCode) {
        showError(context, errCode, "");
    }

    /**
     * NetUtils calls its listeners on the main looper, so a call from onFailure can toast and
     * start activities directly. The Intents below carry no FLAG_ACTIVITY_NEW_TASK, so callers
     * pass an Activity context. Each navigating case toasts first and then opens the screen.
     */
    public static void showError(final Context context, int errCode, final String errMsg) {
        switch (errCode) {
            case NET_ERROR:
                Dialog.toast(context, "网络请求失败！");
                break;
            case JSON_ERROR:
                Dialog.toast(context, "数据解析错误！");
                break;
            case DOWN_ERROR:
                Dialog.toast(context, "文件下载失败！");
                break;

            //后台请求状态码错误
            case 404:
                Dialog.toast(context, "请求页面不存在！");
                break;
            case 500:
                Dialog.toast(context, "出现程序错误！");
                break;
            case 502:
            case 503:
                Dialog.toast(context, "服务器繁忙，请稍后再试！");
                break;

            //服务器错误
            case 12001:
            case 12002:
            case 12003:
            case 12004:
                // These four codes share one outcome: the server's message, then Jump.profile.
                Dialog.toast(context, errMsg);
                Jump.profile(context);
                break;
            case 12005:
                Dialog.toast(context, errMsg);
                Jump.assets(context);
                break;
            // Codes 12007, 10007 and 10009 open their screen with an explicit Intent instead of
            // going through Jump.
            case 12007:
                Dialog.toast(context, errMsg);
                context.startActivity(new Intent(context, UserNewActivity.class));
                break;
            case 10007:
                Dialog.toast(context, errMsg);
                context.startActivity(new Intent(context, TaskReportActivity.class));
                break;
            case 10009:
                Dialog.toast(context, errMsg);
                context.startActivity(new Intent(context, CreditGroupActivity.class));
                break;
            case 10011:
                Dialog.toast(context, errMsg);
                Jump.viper(context);
                break;
            // From here on, the business codes show fixed text and ignore errMsg. Only 2014 and
            // 20001 also navigate.
            case 3001:
                Dialog.toast(context, "平台不存在！");
                break;
            case 3002:
                Dialog.toast(context, "平台被禁用！");
                break;
            case 2008:
                Dialog.toast(context, "该用户未开通聊天！");
                break;
            case 2009:
                Dialog.toast(context, "您不是你TA的好友！");
                break;
            case 2014:
                Dialog.toast(context, "请前往新朋友界面同意好友申请！");
                context.startActivity(new Intent(context, FriendApplyActivity.class));
                break;
            case 2013:
                Dialog.toast(context, "申请成功，请耐心等待处理！");
                break;
            case 2020:
                Dialog.toast(context, "您已被对方拉黑！");
                break;
            case 2007:
                Dialog.toast(context, "当前操作账号不存在！");
                break;
            case 2004:
                Dialog.toast(context, "账号或者密码错误！");
                break;
            case 2003:
                Dialog.toast(context, "账户注册失败！");
                break;
            case 2002:
                Dialog.toast(context, "账户已被注册！");
                break;
            case 2005:
                Dialog.toast(context, "账户被禁止登录！");
                break;
            case 2029:
                Dialog.toast(context, "TA不是您的好友！");
                break;
            // Three chat login codes share one message.
            case 1003:
            case 1004:
            case 1005:
                Dialog.toast(context, "聊天登录失败！");
                break;
            case 5003:
                Dialog.toast(context, "群员不存在！");
                break;
            case 5002:
                Dialog.toast(context, "群聊已解散！");
                break;
            case 5001:
                Dialog.toast(context, "群聊不存在！");
                break;
            case 4003:
                Dialog.toast(context, "信息发送失败！");
                break;
            case 4001:
                Dialog.toast(context, "绑定client_id失败！");
                break;
            case 20001:
                Dialog.toast(context, "请先登录账号");
                Jump.login(context);
                break;

            // Codes not listed here, including HTTP statuses such as 401, show the server's text
            // as it is and keep it in the debug log.
            default:
                Dialog.toast(context, errMsg);
                Log.d("error", "showError: errMsg=" + errMsg);
        }
    }
}
