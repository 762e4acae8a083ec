/*
 * Completes a WeChat authorization. The code from the intent is exchanged at the app server for an
 * access token and openid, and these then fetch the WeChat profile, which fills the nickname and
 * username views. The type extra sets the button label and picks the action: "food" runs
 * foodLogin, "login" runs weChatLoginAction, and any other value runs weChatBindAction. Until the
 * profile request succeeds weChatData stays null, so earlier taps only toast. Successful calls
 * store tokens and member data on MyApplication or the NetUtils singleton and finish; pressing
 * back in the "bind" flow clears them.
 */
package com.telsalia.horse.activity.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.food.DataFoodUser;
import com.telsalia.horse.activity.user.DarkRoomActivity;
import com.telsalia.horse.base.CookieStore;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.data.WeChatData;

import java.util.HashMap;
import java.util.Map;

// 微信授权回调对话框，在其中进行判断才转发登录信息。
public class WeChatActivity extends Activity {
    /**
     * The token from the server exchange. foodLogin sends this field, while login and bind send
     * the copy stored on weChatData.
     */
    private String accessToken;
    /**
     * Stays null until getWeChatInfo succeeds, and the button handler uses it as its gate. The
     * local of the same name inside getAccessToken's callback is a different object, the token
     * response.
     */
    private WeChatData.WeChatBean weChatData;
    private ImageView avatar, logo;
    private TextView nickname, username;
    /**
     * usernameStr is the phone number from the token response. It is shown in place of the app
     * name when it is non-empty.
     */
    private String type, usernameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.bgWeChat)
                .init();
        logo = findViewById(R.id.logo);
        avatar = findViewById(R.id.avatar);
        nickname = findViewById(R.id.nickname);
        username = findViewById(R.id.username);

        TextView weChatLogin;
        weChatLogin = findViewById(R.id.weChatLogin);

        // A null type skips the switch, and unknown values also leave the label from the layout.
        type = getIntent().getStringExtra("type");
        if (type != null) {
            switch (type) {
                case "bind":
                case "update":
                    weChatLogin.setText("确认绑定");
                    break;
                case "food":
                case "login":
                    weChatLogin.setText("确认登录");
                    break;
            }
        }

        weChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weChatData != null) {
                    // Every type other than "food" and "login", including "bind" and "update",
                    // takes the bind path.
                    if (type.equals("food")) {
                        foodLogin();
                    } else if (type.equals("login")) {
                        weChatLoginAction();
                    }else {
                        weChatBindAction();
                    }
                } else {
                    Dialog.toast(WeChatActivity.this, "正在获取微信信息！");
                }
            }
        });

        // Starts the chain: getAccessToken, then getWeChatInfo on success, then setAdapter.
        getAccessToken();
    }

    // 用授权code获取登录后的信息
    private void getAccessToken() {
        Map<String, String> mapParam;
        String code;

        mapParam = new HashMap<>();
        code = getIntent().getStringExtra("code");

        mapParam.put("mode", "token");
        mapParam.put("platform", "union");

        // A missing code is left out of the parameters, and the server's reply then decides the
        // outcome.
        if (code != null) {
            mapParam.put("code", code);
        }

        NetUtils.post("http://main.service.example/member/login/getWechatAccessToken", mapParam, new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(WeChatActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String responseData) {
                WeChatData weChatData = JSON.parseObject(responseData, WeChatData.class);

                // Only code 200 continues the chain. Any other code toasts the server message, and
                // weChatData stays null.
                if (weChatData.getCode() == 200) {

                    usernameStr = weChatData.getData().getPhone();

                    // 保存
                    accessToken = weChatData.getData().getAccess_token();

                    getWeChatInfo(weChatData.getData().getAccess_token(), weChatData.getData().getOpenid());
                } else {
                    Dialog.toast(WeChatActivity.this, "微信登录失败：" + weChatData.getMsg());
                }
            }
        });
    }

    // 通过微信接口获取信息
    private void getWeChatInfo(String access_token, String openid) {
        Map<String, String> mapParam;

        mapParam = new HashMap<>();

        mapParam.put("access_token", access_token);
        mapParam.put("openid", openid);

        // Calls the public WeChat userinfo endpoint directly with the token and openid from the
        // exchange, not through the app server.
        NetUtils.get("https://api.weixin.qq.com/sns/userinfo?", mapParam, new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(WeChatActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String responseData) {
                weChatData = JSON.parseObject(responseData, WeChatData.WeChatBean.class);

                // The token is stored on the profile object so that weChatLoginAction and
                // weChatBindAction can read it from weChatData.
                weChatData.setAccess_token(access_token);

                setAdapter(weChatData);
            }
        });
    }

    private void setAdapter(WeChatData.WeChatBean weChatData) {

        if (weChatData != null) {
            nickname.setText(weChatData.getNickname());

            // Both null and empty phone values fall back to the app name.
            if (usernameStr == null || usernameStr.isEmpty()) {
                username.setText(getString(R.string.app_name));
            } else {
                username.setText(usernameStr);
            }
        }
    }

    // 微信登录
    private void weChatLoginAction() {
        Map<String, String> mapParam;

        mapParam = new HashMap<>();

        // 直接登录
        mapParam.put("access_token", weChatData.getAccess_token());
        mapParam.put("openid", weChatData.getOpenid());

        NetUtils.post("http://main.service.example/member/login/wechat", mapParam, new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                // On JSON_ERROR, errorAction(1) opens the help page first; the generic error
                // message is shown in every failure case.
                if (errorCode == NetError.JSON_ERROR) {
                    errorAction(1);
                }

                NetError.showError(WeChatActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String responseData) {
                MemberData memberData = JSON.parseObject(responseData, MemberData.class);
                // Code 200 stores the member on MyApplication and its token on NetUtils, then
                // finishes. Code 12001 shows a confirm dialog whose button finishes. Any other
                // code shows the server message, and 10008 also opens DarkRoomActivity with that
                // message passed as uid.
                if (memberData.getCode() == 200) {
                    Dialog.toast(WeChatActivity.this, "登录成功");
                    ((MyApplication) getApplication()).setMemberData(memberData.getData());
                    NetUtils.getInstance(WeChatActivity.this).setAppToken(memberData.getData().getToken());
                    finish();
                } else if (memberData.getCode() == 12001) {
                    showConfirmDialog("此微信尚未绑定账号");
                } else {
                    NetError.showError(WeChatActivity.this, memberData.getCode(), memberData.getMsg());

                    if (memberData.getCode() == 10008) {
                        openDarkRoom(memberData.getMsg());
                    }
                }
            }
        });
    }

    // 微信绑定
    private void weChatBindAction() {
        Map<String, String> mapParam;

        mapParam = new HashMap<>();

        mapParam.put("type", "wechat");
        mapParam.put("access_token", weChatData.getAccess_token());
        mapParam.put("openid", weChatData.getOpenid());

        // Binding also sends the device identifier from Tools.getDeviceId under the oaid key.
        mapParam.put("oaid", Tools.getDeviceId(this));

        NetUtils.post("http://main.service.example/member/user/bindWechat", mapParam, new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                if (errorCode == NetError.JSON_ERROR) {
                    errorAction(2);
                }

                NetError.showError(WeChatActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String responseData) {
                MsgResult result = JSON.parseObject(responseData, MsgResult.class);
                // On success the cached member's face and nickname are overwritten in place with
                // the WeChat avatar and nickname, so the MyApplication copy reflects the bind at
                // once.
                if (result.getCode() == 200) {
                    Dialog.toast(WeChatActivity.this, "绑定成功");
                    MemberData.MemberBean memberBean ;
                    memberBean = ((MyApplication) getApplication()).getMemberData();
                    memberBean.setFace(weChatData.getHeadimgurl());
                    memberBean.setNickname(weChatData.getNickname());
                    finish();
                } else {
                    NetError.showError(WeChatActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    // 玩饭登录
    private void foodLogin(){
        Map<String, String> mapParam;
        mapParam = new HashMap<>();

        // Sends the accessToken field, unlike the other two actions. The request goes to the food
        // service through foodPost, and success stores a shop token rather than an app token.
        mapParam.put("access_token", accessToken);
        mapParam.put("unionid", weChatData.getUnionid());
        mapParam.put("openid", weChatData.getOpenid());

        NetUtils.foodPost("http://food.service.example/login/wechat", mapParam, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(WeChatActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String responseData) {
                DataFoodUser userData = JSON.parseObject(responseData, DataFoodUser.class);
                if (userData.getCode() == 200){
                    NetUtils.getInstance(WeChatActivity.this).setShopToken(userData.getData().getToken());
                    finish();
                }else {
                    NetError.showError(WeChatActivity.this, userData.getCode(), userData.getMsg());
                }
            }
        });

    }

    // 微信登录出错时
    private void errorAction(int type){
        // Shows the support contact toast first. Type 1 appends the login path and type 2 the bind
        // path; any other value opens the bare base address.
        Toast.makeText(this, "客服QQ:" + getResources().getString(R.string.service_qq), Toast.LENGTH_LONG).show();
        String url = "http://main.service.example/";
        if (type == 1){
            url += "member/login/wechat";
        }else if (type == 2){
            url += "member/user/bindWechat";
        }

        Jump.browser(this, "友情提示", url, null);
    }

    private void showConfirmDialog(final String text) {
        Dialog.showConfirmDialog(this, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.hideConfirmDialog();
                finish();
            }
        });
    }

    private void openDarkRoom(String uid){
        // All stored cookies are removed before DarkRoomActivity opens. This screen does not
        // finish here, and the uid extra is added only when it is non-null.
        CookieStore.getInstance(this).getCookieStore().removeAll();
        Intent intent;

        intent = new Intent(this, DarkRoomActivity.class);

        if (uid != null ){
            intent.putExtra("uid", uid);
        }

        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // 验证账号来的，回来直接清空登录信息
        if ("bind".equals(type)){
            Log.d("myLogs", "WeChatActivity: on back pressed");
            NetUtils.getInstance(this).setAppToken(null);
            ((MyApplication) getApplication()).clearMemberData();
        }

        super.onBackPressed();
    }
}
