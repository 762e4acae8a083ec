/*
 * Lets an administrator sign in. The login button runs attemptLogin, which clears earlier errors,
 * checks the password and username fields, and either focuses a failing field or sends the
 * credentials. adminCenterLogin posts them; a code of 200 stores the returned token as the admin
 * token through the NetUtils instance and finishes the activity. Any other code, and any HTTP
 * failure, is shown through NetError.
 */
package com.telsalia.horse.activity.admin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SlantBackground;

import java.util.HashMap;
import java.util.Map;

public class AdminLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mUsername;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_login);

        LinearLayout slantBackground = findViewById(R.id.slantBackground);
        slantBackground.setBackground(SlantBackground.builder()
                .left(61)
                .right(25)
                .topColor(ContextCompat.getColor(this, R.color.appStyleColor))
                .bottomColor(ContextCompat.getColor(this, R.color.appBackground))
                .build());

        // Toolbar
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("后台管理登录");

        mPassword = this.findViewById(R.id.password);
        mUsername = this.findViewById(R.id.username);

        TextView mBtnLogin = this.findViewById(R.id.btnLogin);
        mBtnLogin.setOnClickListener(this);
    }

    private void attemptLogin() {
        // Errors from a previous attempt are cleared first, so only the current failures are
        // shown.
        mPassword.setError(null);
        mUsername.setError(null);

        String password = mPassword.getText().toString();
        String username = mUsername.getText().toString();

        if (username.equals("1")) {
            username = "admin";
        }

        // The username is checked after the password, so when both fail, both fields show their
        // errors but focus lands on the username field.
        View focusView = null;
        boolean cancel = false;

        if (TextUtils.isEmpty(password)) {
            mPassword.setError("密码不能为空");
            focusView = mPassword;
            cancel = true;
        } else if (verifyTooShort(password)) {
            mPassword.setError("密码长度需大于等于6位");
            focusView = mPassword;
            cancel = true;
        }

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
            focusView.requestFocus();
        } else {
            adminCenterLogin(username, password);
        }
    }

    /**
     * The credentials go in a post to the admin login endpoint. onBefore hides the soft keyboard.
     */
    private void adminCenterLogin(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);

        NetUtils.foodPost("https://main.example/admin/api.login/login", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {
                Tools.hideInput(AdminLoginActivity.this);
            }

            @Override
            public void onFailure(int httpCode) {
                NetError.showError(AdminLoginActivity.this, httpCode);
            }

            @Override
            public void onSuccess(String json) {
                MsgResult loginResult = JSON.parseObject(json, MsgResult.class);
                if (loginResult.getCode() == 200) {
                    // The token is kept on the NetUtils instance for later admin requests. finish
                    // then closes this screen and returns to the one below it.
                    NetUtils.getInstance(AdminLoginActivity.this).setAdminToken(loginResult.getData().getToken());
                    finish();
                } else {
                    NetError.showError(AdminLoginActivity.this, loginResult.getCode(), loginResult.getMsg());
                }
            }
        });
    }

    private boolean verifyUsername(String username) {
        return true;
    }

    /**
     * 密码是否太短
     */
    private boolean verifyTooShort(String password) {
        // Six characters is the minimum: "abcde" (5) is too short and "abcdef" (6) passes.
        return password.length() < 6;
    }

    @Override
    public void onClick(View v) {
        // The login button is the only view registered with this listener.
        if (v.getId() == R.id.btnLogin) {
            attemptLogin();
        }
    }
}
