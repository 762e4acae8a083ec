/*
 * Lets a user sign in with a phone number and password, with side paths to WeChat login,
 * registration and SMS password reset. onCreate wires the views and reads two optional extras:
 * "username" pre-fills the account field, and "mode" equal to "bind" hides the WeChat button. A
 * login tap goes through attemptLogin, which checks the fields, into loginTask, which posts them.
 * On success, loginTask stores the member data in the application and the token in NetUtils before
 * closing the screen. The memberData field holds the last parsed response and is written only by
 * that success callback.
 */
package com.telsalia.horse.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.SmsVerifyActivity;
import com.telsalia.horse.base.Dialog;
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

public class UserLoginActivity extends AppCompatActivity implements View.OnClickListener {
    // 登录返回的用户数据
    private MemberData memberData;

    private ProgressBar loginProgress;
    // 账号及密码编辑框
    private EditText mPassword;
    private EditText mUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appStyleColor)
                .navigationBarColor(R.color.appBackground)
                .init();

        // 微信注册
        ShareSDK.register(this);

        // 斜边背景色
        LinearLayout slantBackground = findViewById(R.id.slantBackground);
        SlantBackground background = SlantBackground.builder()
                .left(61)
                .right(25)
                .topColor(ContextCompat.getColor(this, R.color.appStyleColor))
                .bottomColor(ContextCompat.getColor(this, R.color.appBackground))
                .build();
        slantBackground.setBackground(background);

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("white", "");
        toolbar.setTitle("用户登录");
        toolbar.setMenuText("注 册");
        // The toolbar menu item and btnRegister both lead to openRegisterActivity, which also
        // finishes this screen; the tapped menu position is not checked.
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int position) {
                openRegisterActivity();
            }
        });

        loginProgress = findViewById(R.id.loginProgress);
        // Set up the login form.
        mPassword = findViewById(R.id.password);
        mUsername = findViewById(R.id.username);

        // Any caller may pass a phone number under this key; if the extra is missing, the field
        // keeps its layout text.
        String phone = getIntent().getStringExtra("username");
        if (phone != null) {
            mUsername.setText(phone);
        }

        TextView btnLogin = findViewById(R.id.btnLogin);
        TextView btnForget = findViewById(R.id.btnForget);
        TextView btnRegister = findViewById(R.id.btnRegister);
        LinearLayout btnWeChat = findViewById(R.id.btnWeChat);

        btnLogin.setOnClickListener(this);
        btnForget.setOnClickListener(this);
        btnWeChat.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        String mode = getIntent().getStringExtra("mode");
        // Only the exact value "bind" hides WeChat login; a null or any other mode shows it, and
        // the null check comes first so equals is never called on null.
        if (mode != null && mode.equals("bind")) {
            btnWeChat.setVisibility(View.GONE);
        } else {
            btnWeChat.setVisibility(View.VISIBLE);
        }

        // 点击提示，显示账号
        LinearLayout usernameTips = findViewById(R.id.usernameTips);
        // Tapping the tips row switches the username field to plain text input, replacing whatever
        // input type the layout set, so the typed account becomes readable.
        usernameTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mUsername.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });
    }

    /**
     * 登录
     * @param username 手机号
     * @param password 密码
     */
    private void loginTask(String username, String password) {
        Map<String, String> params = new HashMap<>();

        params.put("phone", username);
        params.put("password", password);

        // onBefore hides the keyboard and shows the spinner, and each outcome callback hides the
        // spinner again before handling the result.
        NetUtils.post("https://api.example/member/login/login", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
                Tools.hideInput(UserLoginActivity.this);
                showProgress(true);
            }

            @Override
            public void onFailure(int error) {
                showProgress(false);
                NetError.showError(UserLoginActivity.this, error);
            }

            @Override
            public void onSuccess(String data) {
                showProgress(false);
                memberData = JSON.parseObject(data, MemberData.class);

                // Success needs both code 200 and a non-null data object; a 200 with no data falls
                // to the else branch and shows the server message on the password field.
                if (memberData.getCode() == 200 && memberData.getData() != null) {
                    // 获取用户数据正确，保存用户数据
                    MyApplication myApplication = (MyApplication) getApplication();
                    myApplication.setMemberData(memberData.getData());
                    NetUtils.getInstance(UserLoginActivity.this)
                            .setAppToken(memberData.getData().getToken());
                    // An absent or empty WeChat union id starts the bind flow instead of the
                    // success toast; the screen finishes in both cases.
                    if (memberData.getData().getWechat_unionid() != null && !memberData.getData().getWechat_unionid().isEmpty()) {
                        Dialog.toast(UserLoginActivity.this, "登录成功");
                    } else {
                        // 绑定微信
                        ShareSDK.weChatLogin(UserLoginActivity.this, "bind");
                    }
                    finish();
                } else {
                    mPassword.setError(memberData.getMsg());
                    mPassword.requestFocus();
                }
            }
        });
    }

    /**
     * 账号密码登录
     */
    private void attemptLogin() {
        // Reset errors.
        mPassword.setError(null);
        mUsername.setError(null);

        // Store values at the time of the login attempt.
        String password = mPassword.getText().toString();
        String username = mUsername.getText().toString();

        // 管理员账号
        if (username.equals("1")) {
            username = "admin";
        }

        // Check for a valid password, if the user entered one.
        boolean cancel = false;
        View focusView = null;
        // The password is checked before the username, so when both fail, focusView ends on the
        // username field, while both errors still show.
        if (TextUtils.isEmpty(password)) {
            mPassword.setError("密码不能为空");
            focusView = mPassword;
            cancel = true;
        } else if(verifyTooShort(password)) {
            mPassword.setError("密码长度需大于等于6位");
            focusView = mPassword;
            cancel = true;
        }

        // Check for a valid username.
        if (TextUtils.isEmpty(username)) {
            mUsername.setError("账号不能为空");
            focusView = mUsername;
            cancel = true;
        } else if (!verifyUsername(username)) {
            mUsername.setError("账号格式错误");
            focusView = mUsername;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the field with the error.
            focusView.requestFocus();
        } else {
            // 密码及账号填写正确，尝试登录
            loginTask(username, password);
        }
    }

    private boolean verifyUsername(String username) {
        return true;
    }

    /**
     * 验证密码是否过短
     * @param password 密码
     * @return 结果
     */
    private boolean verifyTooShort(String password) {
        // Six or more characters pass; for example "12345" (length 5) is too short, and "123456"
        // passes.
        return password.length() < 6;
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnLogin) {
            // 尝试使用账号及密码登录
            attemptLogin();
        } else if (id == R.id.btnForget) {
            // 跳转至短信验证界面
            Intent intent = new Intent(this, SmsVerifyActivity.class);
            intent.putExtra("mode", "password");
            // Request code 100 ties the SMS screen's result to onActivityResult, which copies its
            // returned "username" into the account field.
            startActivityForResult(intent, 100);
        } else if (id == R.id.btnWeChat) {
            // 微信登录
            ShareSDK.weChatLogin(this, "login");
            // The login screen closes right after handing off to WeChat login instead of waiting
            // for its outcome.
            finish();
        } else if (id == R.id.btnRegister) {
            // 跳转至注册界面
            openRegisterActivity();
        }
    }

    private void openRegisterActivity() {
        startActivity(new Intent(this, UserRegisterActivity.class));
        // The slide transition is set right after startActivity so it applies to that switch, and
        // finishing removes the login screen from the back stack.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored, and data is null-checked before its
        // extra is read.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String phone = data.getStringExtra("username");
            mUsername.setText(phone);
        }
    }
}
