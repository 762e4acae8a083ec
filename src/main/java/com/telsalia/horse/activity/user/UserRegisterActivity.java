/*
 * Runs the sign-up screen. The user enters a phone number, a password twice and a value in field1,
 * and must tick the agreement box before the register button does anything. attemptRegister
 * validates the fields, and registerTask posts them to the register endpoint. On success the
 * returned member is stored in the application and its token in NetUtils; the screen then either
 * starts a WeChat bind through ShareSDK or shows a toast, and closes. Every close, including the
 * switch to login from the toolbar, uses the slide transition set in finish.
 */
package com.telsalia.horse.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SlantBackground;

import java.util.HashMap;
import java.util.Map;

public class UserRegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressBar registerProgress;
    private EditText username;
    private EditText password;
    private EditText passwordConfirm;
    private EditText code;
    private LinearLayout codeBox;
    private LinearLayout ruleBox;
    private CheckBox regRule;
    private final String quDao = "0";
    private EditText field1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        //状态栏配色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appStyleColor)
                .navigationBarColor(R.color.appBackground)
                .init();
        ShareSDK.register(this);
        LinearLayout slantBackground = findViewById(R.id.slantBackground);
        slantBackground.setBackground(SlantBackground.builder()
                .left(61)
                .right(25)
                .topColor(ContextCompat.getColor(this, R.color.appStyleColor))
                .bottomColor(ContextCompat.getColor(this, R.color.appBackground))
                .build());
        CommonToolbar commonToolbar = findViewById(R.id.toolbar);
        commonToolbar.setStyle("white", "");
        commonToolbar.setTitle("用户注册");
        commonToolbar.setMenuText("登 录");
        // The "登 录" (log in) menu opens the login screen with the typed phone number prefilled
        // under the "username" extra, then closes this screen.
        commonToolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int id) {
                Intent intent = new Intent(UserRegisterActivity.this, UserLoginActivity.class);
                intent.putExtra("username", username.getText().toString());
                startActivity(intent);
                finish();
            }
        });
        registerProgress = findViewById(R.id.registerProgress);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        passwordConfirm = findViewById(R.id.passwordConfirm);
        code = findViewById(R.id.code);
        codeBox = findViewById(R.id.codeBox);
        // The verification code and rule boxes start hidden; while the code is empty, registerTask
        // sends no verify_code.
        codeBox.setVisibility(View.GONE);
        ruleBox = findViewById(R.id.ruleBox);
        ruleBox.setVisibility(View.GONE);
        regRule = findViewById(R.id.regRule);
        field1 = findViewById(R.id.field1);
        TextView btnRegister = findViewById(R.id.btnRegister);
        TextView regRuleUrlA = findViewById(R.id.regRuleUrlA);
        TextView regRuleUrlB = findViewById(R.id.regRuleUrlB);
        btnRegister.setOnClickListener(this);
        regRuleUrlA.setOnClickListener(this);
        regRuleUrlB.setOnClickListener(this);
    }

    /**
     * Builds the form body and posts it. The callbacks drive the progress bar and then either keep
     * the new session or show the error.
     */
    private void registerTask(String phone, String password, String passwordConfirm) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("password_confirm", passwordConfirm);
        // oaid carries the device id from Tools.getDeviceId, and p_id carries the raw text of
        // field1, including an empty string.
        map.put("oaid", Tools.getDeviceId(this));
        map.put("p_id", field1.getText().toString());
        if (code != null && !code.getText().toString().isEmpty()) {
            map.put("verify_code", code.getText().toString());
        }
        NetUtils.post("http://api.example/member/login/register", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
                // Hides the keyboard and shows the spinner before the request goes out.
                Tools.hideInput(UserRegisterActivity.this);
                showProgress(true);
            }

            @Override
            public void onSuccess(String result) {
                MemberData data = JSON.parseObject(result, MemberData.class);
                // On code 200 the member data and token are saved before finish, so later screens
                // and requests see the new session. The spinner is not hidden here because the
                // screen closes.
                if (data.getCode() == 200) {
                    ((MyApplication) getApplication()).setMemberData(data.getData());
                    NetUtils.getInstance(UserRegisterActivity.this).setAppToken(data.getData().getToken());
                    // A member with a null or empty WeChat unionid is sent into a WeChat login in
                    // "bind" mode; otherwise a "注册成功" (registered) toast is shown.
                    if (data.getData().getWechat_unionid() == null || data.getData().getWechat_unionid().isEmpty()) {
                        ShareSDK.weChatLogin(UserRegisterActivity.this, "bind");
                    } else {
                        Dialog.toast(UserRegisterActivity.this, "注册成功");
                    }
                    finish();
                } else {
                    showProgress(false);
                    NetError.showError(UserRegisterActivity.this, data.getCode(), data.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                showProgress(false);
                NetError.showError(UserRegisterActivity.this, code);
            }
        });
    }

    /**
     * Validates all fields at once so each bad field shows its own error, and calls registerTask
     * only when none fail.
     */
    private void attemptRegister() {
        // Reset errors.
        username.setError(null);
        password.setError(null);
        passwordConfirm.setError(null);
        code.setError(null);

        // Store values at the time of the registration attempt.
        String usernameStr = username.getText().toString();
        String passwordStr = password.getText().toString();
        String passwordConfirmStr = passwordConfirm.getText().toString();
        boolean cancel = false;
        View focusView = null;
        // Checks run from the confirm field up to the phone field, and each failure overwrites
        // focusView, so focus lands on the topmost bad field. For example, a phone "12345" with
        // password "abc" marks both fields, and focus ends on the phone field.
        if (!passwordStr.equals(passwordConfirmStr)) {
            passwordConfirm.setError("两次输入的密码不一样");
            focusView = passwordConfirm;
            cancel = true;
        }
        // Check for a valid password.
        if (TextUtils.isEmpty(passwordConfirmStr)) {
            passwordConfirm.setError("密码不能为空");
            focusView = passwordConfirm;
            cancel = true;
        } else if (verifyTooShort(passwordConfirmStr)) {
            passwordConfirm.setError("密码长度需大于等于6位");
            focusView = passwordConfirm;
            cancel = true;
        }
        if (TextUtils.isEmpty(passwordStr)) {
            password.setError("密码不能为空");
            focusView = password;
            cancel = true;
        } else if (verifyTooShort(passwordStr)) {
            password.setError("密码长度需大于等于6位");
            focusView = password;
            cancel = true;
        }
        // Check for a valid phone number.
        if (TextUtils.isEmpty(usernameStr)) {
            username.setError("用户名不能为空");
            focusView = username;
            cancel = true;
        } else if (!(usernameStr.startsWith("1") && usernameStr.length() == 11)) {
            username.setError("请输入1开头的11位手机号");
            focusView = username;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            registerTask(usernameStr, passwordStr, passwordConfirmStr);
        }
    }

    private boolean verifyEmail(String email) {
        return email.contains("@");
    }

    /**
     * Six characters pass; five or fewer are too short.
     */
    private boolean verifyTooShort(String password) {
        return password.length() < 6;
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        registerProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Register is gated on the agreement checkbox. The two links open the user agreement and
        // privacy policy pages through Jump.browser.
        switch (view.getId()) {
            case R.id.btnRegister:
                if (regRule.isChecked()) {
                    attemptRegister();
                } else {
                    Dialog.toast(this, "请阅读用户协议，隐私政策并勾选！");
                }
                break;
            case R.id.regRuleUrlA:
                Jump.browser(this, "用户协议", "common.Agreement", null);
                break;
            case R.id.regRuleUrlB:
                Jump.browser(this, "隐私政策", "common.Privacy", null);
                break;
        }
    }

    @Override
    public void finish() {
        // The transition has to be set right after super.finish to replace the default close
        // animation. It applies to every finish call in this screen.
        super.finish();
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
