package com.telsalia.horse.union;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.horse.activity.chatuser.ChatData;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 聊天 websocket 长连接（单例）。服务器推送
 * {"count":未读消息数,"apply_friend":好友申请数,"apply_group":入群申请数,"msg_list":[新消息]}，
 * 更新静态计数并通知各监听。
 */
public class ChatUtils {

    public static int msgCount;
    public static int applyFriendCount;
    public static int applyGroupCount;

    private static ChatUtils instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private OnConnectListener onConnectListener;
    private OnMessageListener onMessageListener;
    private OnSessionListener onSessionListener;

    public interface OnConnectListener {
        void onUnread(int count);
        void onMessage(List<ChatData.MessageBean> beanList);
    }

    public interface OnMessageListener {
        void onMessage(List<ChatData.MessageBean> messages);
    }

    public interface OnSessionListener {
        void onSession(int count);
    }

    public static ChatUtils getInstance(Context mContext) {
        if (instance == null) {
            instance = new ChatUtils();
        }
        return instance;
    }

    /**
     * 用聊天 token 建立连接，已连接时只更换监听（null 保留原监听）
     */
    public void startConnect(OnConnectListener onConnectListener) {
        if (onConnectListener != null) {
            this.onConnectListener = onConnectListener;
        }
        if (webSocket != null) {
            return;
        }
        Request request = new Request.Builder()
                .url("ws://chat.example/chat/socket")
                .addHeader("Authorization", "Bearer " + NetUtils.getChatToken())
                .build();
        webSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                final JSONObject data = JSON.parseObject(text);
                handler.post(() -> dispatch(data));
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                handler.post(() -> closed(socket));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                handler.post(() -> closed(socket));
            }
        });
    }

    //断开后，下次 startConnect 重新连接
    private void closed(WebSocket socket) {
        if (webSocket == socket) {
            webSocket = null;
        }
    }

    private void dispatch(JSONObject data) {
        msgCount = data.getIntValue("count");
        applyFriendCount = data.getIntValue("apply_friend");
        applyGroupCount = data.getIntValue("apply_group");
        JSONArray array = data.getJSONArray("msg_list");
        List<ChatData.MessageBean> messages = array == null ? null : array.toJavaList(ChatData.MessageBean.class);
        if (onConnectListener != null) {
            onConnectListener.onUnread(msgCount);
            onConnectListener.onMessage(messages);
        }
        if (onMessageListener != null) {
            onMessageListener.onMessage(messages);
        }
        if (onSessionListener != null) {
            onSessionListener.onSession(msgCount);
        }
    }

    //退出登录时断开，清空计数
    public void closeConnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        msgCount = 0;
        applyFriendCount = 0;
        applyGroupCount = 0;
    }

    public void setOnMessageListener(OnMessageListener onMessageListener) {
        this.onMessageListener = onMessageListener;
    }

    public void setOnSessionListener(OnSessionListener onSessionListener) {
        this.onSessionListener = onSessionListener;
    }

    /**
     * 通过接口给 toUid 发一条系统消息（审核、提交、举报通知），不关心结果
     */
    public static void sendWebMessage(String uid, String toAppCode, String toUid, String msgType,
                                      String content, String msgExtend) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("to_app_code", toAppCode);
        map.put("to_uid", toUid);
        map.put("msg_type", msgType);
        map.put("content", content);
        map.put("msg_extend", msgExtend);
        NetUtils.post("http://api.chatserver.example/api/user/sendChat", Function.setTaskSign(map),
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String url) {
                    }

                    @Override
                    public void onFailure(int errCode) {
                    }

                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }
}
