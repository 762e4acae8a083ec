/*
 * Builds the settings screen: it styles the status bar and toolbar, wires five rows to the shared
 * onClick dispatcher and shows the installed version name. When launched with the "mode" extra
 * equal to "store", it also shows a push-message toggle whose state is kept in the "agreed_Prefs"
 * preferences under the key "message". The version row posts to the server and then either opens
 * UpdateActivity or reports the current version. The logout and account-removal rows both end in
 * doAppExit, which clears the tokens, the cached member data, the avatar cache entry and the chat
 * connection, then returns RESULT_OK and finishes.
 */
package com.telsalia.horse.activity.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.view.CommonToolbar;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from the launching intent's "mode" extra; only the value "store" changes the layout,
     * and any other value or a missing extra leaves the toggle row hidden.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // 状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appBackground)
                .navigationBarColor(R.color.appBackground)
                .init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitleBold();
        toolbar.setTitle("设 置");

        mode = getIntent().getStringExtra("mode");
        if (mode != null && mode.equals("store")) {
            ImageView select_message = findViewById(R.id.select_message);
            LinearLayout about_message = findViewById(R.id.about_message);
            about_message.setVisibility(View.VISIBLE);
            // The preferences and editor are final so the nested click listeners below can capture
            // them; the same editor is reused for every toggle.
            final SharedPreferences agreed = getSharedPreferences("agreed_Prefs", MODE_PRIVATE);
            final SharedPreferences.Editor edit = agreed.edit();
            String message = agreed.getString("message", null);
            // Only the exact string "no" counts as off; a missing key (null) or any other value
            // shows the toggle as on, so push starts out on.
            if (message != null && message.equals("no")) {
                select_message.setImageResource(R.drawable.bbs_block_close);
            } else {
                select_message.setImageResource(R.drawable.bbs_block_open);
            }
            select_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored value is read again at click time rather than cached, so the
                    // prompt matches the current state: "no" asks to turn push on, and anything
                    // else asks to turn it off.
                    Dialog.showConfirmDialog(SettingActivity.this, "no".equals(agreed.getString("message", null)) ? "确认开启定向消息推送？" : "确认关闭定向消息推送？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            // Read again inside the confirm callback, so the flip uses the value
                            // at the moment of confirmation; for example, a stored "no" becomes
                            // "yes" with the open icon, while null becomes "no" with the closed
                            // icon.
                            String message = agreed.getString("message", null);
                            if (message != null && message.equals("no")) {
                                select_message.setImageResource(R.drawable.bbs_block_open);
                                edit.putString("message", "yes");
                            } else {
                                select_message.setImageResource(R.drawable.bbs_block_close);
                                edit.putString("message", "no");
                            }
                            // apply() writes in the background; the icon has already been changed
                            // above, so the UI does not wait for the write.
                            edit.apply();
                        }
                    });
                }
            });
        }

        LinearLayout about_edit = findViewById(R.id.about_edit);
        LinearLayout about_version = findViewById(R.id.about_version);
        LinearLayout about_us = findViewById(R.id.about_us);
        LinearLayout about_destroy = findViewById(R.id.about_destroy);
        LinearLayout about_exit = findViewById(R.id.about_exit);

        about_exit.setOnClickListener(this);
        about_version.setOnClickListener(this);
        about_destroy.setOnClickListener(this);
        about_us.setOnClickListener(this);
        about_edit.setOnClickListener(this);
        ((TextView) findViewById(R.id.versionName)).setText("V" + Tools.getAppVersionName(this));
    }

    // 退出应用
    private void doAppExit(String info) {
        // 清空网络tokens
        NetUtils.getInstance(this).setAppToken(null);

        // 清空用户数据
        ((MyApplication)getApplication()).clearMemberData();

        // 清除Picasso缓存的头像
        MemberData.MemberBean bean = Tools.getMemberData(this);
        // Picasso is asked to invalidate only a non-null, non-empty face URL; a null bean or a
        // blank URL skips the cache step.
        if (bean != null && bean.getFace() != null && !bean.getFace().isEmpty()) {
            Picasso.with(this).invalidate(bean.getFace());
        }

        // 停止Chat服务
        ChatUtils.getInstance(this).closeConnect();
        // The chat token is cleared after the connection is closed, while the app token was
        // cleared at the start.
        NetUtils.getInstance(this).setChatToken(null);

        // 提示 & 关闭页面
        Dialog.toast(this, info);
        // The caller receives RESULT_OK for both logout and account removal, because both go
        // through this method.
        setResult(RESULT_OK);
        finish();
    }

    /*
        获取版本信息
     */
    private void getVersionInfo() {
        // Posts with no parameters; the callbacks below handle a transport failure, a non-200 code
        // and a successful version check separately.
        NetUtils.post("http://app.example/member/common/setting", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
                Log.d("tips", "mainActivity getCommonData again! ");
            }

            @Override
            public void onFailure(int error_code) {
                NetError.showError(SettingActivity.this, error_code);
            }

            @Override
            public void onSuccess(String response) {
                VersionData versionData = JSON.parseObject(response, VersionData.class);
                // A code of 200 means the payload can be used; any other code is passed to
                // NetError together with its message.
                if (versionData.getCode().intValue() == 200) {
                    // 获取数据
                    VersionData.DeviceBean bean = versionData.getData().getAndroid();
                    // When the response has no Android entry, nothing is shown to the user.
                    if (bean != null) {
                        // Compares the server's integer version with the installed version code:
                        // for example, server 12 against installed 11 opens UpdateActivity, while
                        // a server value of 11 or lower shows the up-to-date toast.
                        if (bean.getVersion().intValue() > Tools.getAppVersion(SettingActivity.this)) {
                            Intent intent = new Intent(SettingActivity.this, UpdateActivity.class);
                            // The whole version bean is serialized back to JSON, so UpdateActivity
                            // receives it as one string extra, "versionJson".
                            intent.putExtra("versionJson", JSON.toJSONString(bean));
                            startActivity(intent);
                            // Passing zero for both animations makes the update screen appear
                            // without a transition.
                            overridePendingTransition(0, 0);
                        } else {
                            Dialog.toast(SettingActivity.this, "当前版本V" + Tools.getAppVersion(SettingActivity.this) + "，已是最新！");
                        }
                    }
                } else {
                    NetError.showError(SettingActivity.this, versionData.getCode().intValue(), versionData.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the profile editor only when the stored member data has a token; otherwise it goes
        // to login.
        if (id == R.id.about_edit) { // 编辑资料
            MemberData.MemberBean memberData = Tools.getMemberData(this);
            if (memberData != null && memberData.getToken() != null)
                Jump.profile(this);
            else Jump.login(this);

        } else if (id == R.id.about_version) {
            getVersionInfo();

        } else if (id == R.id.about_us) {
            startActivity(new Intent(this, AboutActivity.class));

        } else if (id == R.id.about_destroy) {
            // Account removal needs a confirmation tap, while plain exit below runs at once; both
            // end in doAppExit, and only the toast text differs.
            Dialog.showConfirmDialog(this, "确认注销账号？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doAppExit("注销成功！");
                }
            });

        } else if (id == R.id.about_exit) {
            doAppExit("退出成功！");
        }
    }
}
