/*
 * Runs SMS-code verification for three flows chosen by the "mode" extra: binding a phone, changing
 * the bound phone ("update") and resetting the password ("password"). Both buttons go through
 * onClick, which maps the screen mode to an action string. attemptNext then validates the fields
 * for that action before calling sendCodeAction, bindMobileAction or changePassword. A successful
 * code send starts a Timer whose CountDownTask posts the remaining seconds to MyHandler, which
 * relabels the send button and enables it again at zero. Bind and password results go back to the
 * caller through setResult before finishing, and mTimer is cancelled in both finish and onDestroy.
 */
package com.telsalia.horse.activity.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.user.UserInfoActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SmsVerifyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built during field initialization, so the handler is tied to the thread that constructs the
     * activity; its UI updates run there, not on the Timer thread.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private String mode;
    private EditText mobile, code, password;
    private TextView sendCode;
    /**
     * Refreshed from MyApplication right before each bind-related call rather than once in
     * onCreate, so a login made in the meantime is picked up.
     */
    private MemberData.MemberBean memberData;
    /**
     * Created anew for each successful code send, and cancelled when the countdown reaches zero or
     * the screen closes.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verify);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");

        mobile = findViewById(R.id.mobile);
        code = findViewById(R.id.code);
        password = findViewById(R.id.password);
        sendCode = findViewById(R.id.sendCode);
        sendCode.setOnClickListener(this);

        mode = getIntent().getStringExtra("mode");
        // Every mode hides the password field first; only "password" shows it again, and any
        // unrecognized mode falls back to the plain bind texts.
        if (mode != null) {
            TextView positive = findViewById(R.id.positive);
            positive.setOnClickListener(this);
            password.setVisibility(View.GONE);
            switch (mode) {
                case "update":
                    toolbar.setTitle("更换手机号");
                    positive.setText("确认绑定");
                    break;

                case "password":
                    toolbar.setTitle("修改账户密码");
                    positive.setText("确认修改");
                    password.setVisibility(View.VISIBLE);
                    break;

                default:
                    toolbar.setTitle("绑定手机号");
                    positive.setText("立即绑定");
                    break;
            }
        } else {
            // Without a mode there is no flow to run, so the screen closes right after the toast.
            Toast.makeText(SmsVerifyActivity.this, "验证模式错误！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 发送验证码
     */
    private void sendCodeAction(final String phone, String url) {
        // The button is disabled while the request runs, so repeated taps cannot send several
        // codes; it is enabled again on failure, or stays disabled through the countdown on
        // success.
        sendCode.setText("发送中...");
        sendCode.setEnabled(false);

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        NetUtils.post(url, map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int error_code) {
                sendCode.setText("发送验证码");
                sendCode.setEnabled(true);
                NetError.showError(SmsVerifyActivity.this, error_code);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode().intValue() == 200) {
                    Dialog.toast(SmsVerifyActivity.this, result.getMsg());
                    mTimer = new Timer();
                    // The first tick runs after 1 ms and then every second: the button counts 60,
                    // 59 … 1 and resets on the tick carrying 0, about 60 seconds later.
                    mTimer.schedule(new CountDownTask(60), 1, 1000);
                } else {
                    sendCode.setText("发送验证码");
                    sendCode.setEnabled(true);
                    NetError.showError(SmsVerifyActivity.this, result.getCode().intValue(), result.getMsg());
                }
            }
        });
    }

    /**
     * 绑定手机号码
     */
    private void bindMobileAction(final String phone, String code) {
        // The login state is checked again here; a missing token sends the user to login instead
        // of posting.
        memberData = ((MyApplication) getApplication()).getMemberData();
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code", code);
            NetUtils.post("http://app.example/member/user/isPhone", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int error_code) {
                    NetError.showError(SmsVerifyActivity.this, error_code);
                }

                @Override
                public void onSuccess(String response) {
                    MsgResult result = JSON.parseObject(response, MsgResult.class);
                    if (result.getCode().intValue() == 200) {
                        Dialog.toast(SmsVerifyActivity.this, result.getMsg());
                        // 通知用户管理界面，成功绑定了新手机号
                        Intent intent = new Intent(SmsVerifyActivity.this, UserInfoActivity.class);
                        // The new number goes back to the caller in the result intent under
                        // "phone"; the component set on the intent starts nothing, because the
                        // intent is only passed to setResult.
                        intent.putExtra("phone", phone);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        NetError.showError(SmsVerifyActivity.this, result.getCode().intValue(), result.getMsg());
                    }
                }
            });
        } else {
            Jump.login(this);
        }
    }

    /**
     * 修改密码
     */
    private void changePassword(final String phone, String code, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        // The same value is sent as both password and confirmation, because the screen has only
        // one password field.
        map.put("password_confirm", password);
        NetUtils.post("http://app.example/member/login/resetPassword", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
                Tools.hideInput(SmsVerifyActivity.this);
            }

            @Override
            public void onFailure(int error_code) {
                NetError.showError(SmsVerifyActivity.this, error_code);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                if (result.getCode().intValue() == 200) {
                    Dialog.toast(SmsVerifyActivity.this, "修改成功");
                    // 返回登录界面
                    Intent intent = new Intent(SmsVerifyActivity.this, UserLoginActivity.class);
                    // The phone number is returned as "username" so the login screen can fill it
                    // in.
                    intent.putExtra("username", phone);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    NetError.showError(SmsVerifyActivity.this, result.getCode().intValue(), result.getMsg());
                }
            }
        });
    }

    /**
     * 尝试继续验证
     */
    private void attemptNext(String mode) {
        // Reset errors.
        password.setError(null);
        code.setError(null);
        mobile.setError(null);

        boolean cancel = false;
        View focusView = null;

        // 修改密码
        if (mode.equals("actionForPass") && TextUtils.isEmpty(password.getText().toString().trim())) {
            // Only the password-change action requires the new-password field; the send actions
            // check the phone field alone.
            password.setError("新密码不能为空");
            focusView = password;
            cancel = true;
        }

        // 验证码
        if ((mode.equals("actionFroBind") || mode.equals("actionForPass"))
                && TextUtils.isEmpty(code.getText().toString().trim())) {
            // Both submit actions need a code, but the send actions do not.
            code.setError("验证码不能为空");
            focusView = code;
            cancel = true;
        }

        // 手机号
        if (TextUtils.isEmpty(mobile.getText().toString().trim())) {
            mobile.setError("手机号不能为空");
            focusView = mobile;
            cancel = true;
        }

        // Checks run in the order password, code, phone, and each failing check overwrites
        // focusView, so the last failure wins: with both code and phone empty, both show errors
        // and the phone field gets focus.
        if (cancel) {
            // 有错误时聚焦到出错的输入框
            focusView.requestFocus();
        } else {
            // The posted values use the untrimmed text, while the emptiness checks above trim it,
            // so whitespace-only input is rejected but surrounding spaces are sent as typed.
            switch (mode) {
                case "sendForPass":
                    sendCodeAction(mobile.getText().toString(), "http://app.example/member/sms/editPassword");
                    break;

                case "sendForBind":
                    sendCodeAction(mobile.getText().toString(), "http://app.example/member/user/sendIsPhone");
                    break;

                case "actionFroBind":
                    bindMobileAction(mobile.getText().toString(), code.getText().toString());
                    break;

                case "actionForPass":
                    changePassword(mobile.getText().toString(), code.getText().toString(), password.getText().toString());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sendCode) {
            // 发送验证码
            if (mode != null && mode.equals("password")) {
                attemptNext("sendForPass");
            } else {
                // Password reset can send a code without a login, but sending a bind code needs a
                // token; without one, the user is sent to login first.
                memberData = ((MyApplication) getApplication()).getMemberData();
                if (memberData != null && memberData.getToken() != null) {
                    attemptNext("sendForBind");
                } else {
                    Jump.login(this);
                }
            }

        } else if (id == R.id.positive) {
            // 确定
            if (mode != null && mode.equals("password")) {
                attemptNext("actionForPass");
            } else {
                attemptNext("actionFroBind");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling here stops further ticks as soon as the screen starts finishing, before
        // onDestroy runs.
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    /**
     * 倒计时任务
     */
    public class CountDownTask extends TimerTask {
        private int limitSec;

        private CountDownTask(int sec) {
            limitSec = sec;
        }

        @Override
        public void run() {
            Log.d("tag", "run: limitSec" + limitSec);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.arg1 = limitSec;
            mHandler.sendMessage(msg);
            // Decremented after sending, so the first message carries the starting value and a
            // later one carries 0, which is the stop signal for the handler.
            limitSec--;
        }
    }

    /**
     * 异步处理
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SmsVerifyActivity> mActivity;

        private MyHandler(SmsVerifyActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a destroyed activity be garbage-collected; messages that
            // arrive after that find null and are dropped.
            final SmsVerifyActivity activity = mActivity.get();
            if (activity != null && msg.what == 0) {
                // Zero ends the countdown: the timer is cancelled and the button gets back its
                // original label and becomes clickable again, while any positive value is shown as
                // seconds, for example "42 S".
                if (msg.arg1 == 0) {
                    activity.mTimer.cancel();
                    activity.sendCode.setText("发送验证码");
                    activity.sendCode.setEnabled(true);
                } else { // 计时
                    activity.sendCode.setText(msg.arg1 + " S");
                }
            }
        }
    }
}
