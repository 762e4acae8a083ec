/*
 * Gates the app behind a drawn lock pattern kept in private preferences. When no pattern is
 * stored, the first drawing is held in memory and a matching second drawing saves it; when one is
 * stored, a matching drawing unlocks. onResume reloads the stored pattern through initPatternView,
 * so both the listener's mode and the meaning of the bottom link follow the current preference
 * value. A completed setup and a successful unlock both call getUserInfo, which posts the device
 * id to the profile endpoint, stores the returned member on the application or sends the user to
 * login, and then finishes. The forgot path clears preferences, cookies and member data, then
 * opens the login screen.
 */
package com.telsalia.horse.activity.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.base.CookieStore;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.LockPatternView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class PatternUnlockActivity extends Activity {
    private TextView lockPatternTip;
    private TextView forgotPassword;
    private LockPatternView mLockPattern;

    /**
     * Null means no pattern is stored, which puts the listener into setup mode; it is reloaded
     * from preferences on every onResume.
     */
    private String savedPattern;                            //原始手势密码
    /**
     * Holds the first drawing during setup; null or empty means the next drawing starts a new
     * pair, which is why the reset link sets it to "".
     */
    private String repeatPattern;                           //重复绘制手势密码
    private SharedPreferences sharedPreferences;            //偏好设置，存储解锁图案

    private MemberData.MemberBean memberData;               //个人信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_unlock);
        Tools.setStatusBarColor(PatternUnlockActivity.this, "");
        lockPatternTip = findViewById(R.id.lockPatternTip);
        forgotPassword = findViewById(R.id.forgotPassword);

        //手势变化监听
        mLockPattern = findViewById(R.id.lockPattern);
        mLockPattern.setOnPatternChangeListener(new LockPatternView.OnPatternChangeListener() {
            @Override
            public void unLockSuccess(String pattern) {
                // The mode comes from savedPattern as loaded in the last onResume, so a pattern
                // saved earlier in this same visit does not switch the screen to unlock mode.
                if (savedPattern == null) {                                                             //手势密码未设置，开始设置手势密码
                    // First drawing of the pair: remember it and ask for the same drawing again.
                    if (repeatPattern == null || repeatPattern.isEmpty()) {                             //原始手势数据为空，保存为原始手势数据
                        repeatPattern = pattern;
                        lockPatternTip.setText("请再次绘制图案！");
                    } else {
                        // Only an exact string match is saved; on a mismatch repeatPattern is
                        // kept, so the next try is compared with the same first drawing.
                        if (repeatPattern.equals(pattern)) {                                            //原始手势与重复绘制手势一致，完成手势设置
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("lockPattern", pattern);
                            editor.apply();
                            lockPatternTip.setText("图案密码设置成功！");
                            // Finishing setup counts as a login: the profile request runs and the
                            // activity closes once it answers.
                            getUserInfo();
                        } else {                                                                        //原始手势与重复绘制手势不符
                            lockPatternTip.setText("两次绘制的图案不一致，请重试！");
                            mLockPattern.setError(true);
                        }
                    }
                } else {
                    if (savedPattern.equals(pattern)) {                                                 //手势密码解锁成功
                        lockPatternTip.setText("成功解锁！");
                        getUserInfo();
                    } else {                                                                            //手势密码错误
                        lockPatternTip.setText("图案密码错误！");
                        mLockPattern.setError(true);
                    }
                }
            }

            @Override
            public void unLockFailure(int count) {
                lockPatternTip.setText("至少链接" + count + "个点，请重试！");
            }
        });
        // Assigned before any drawing can arrive and before onResume reads it in initPatternView.
        sharedPreferences = getSharedPreferences("LockPattern_Prefs", Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume lets the screen reflect a pattern that was saved or cleared
        // while it was away.
        initPatternView();
    }

    //取偏好设置SP文件里的数据对比判断
    private void initPatternView() {
        // The key "lockPattern" in "LockPattern_Prefs" is the only value read or written here; a
        // missing key yields null and setup mode.
        savedPattern = sharedPreferences.getString("lockPattern", null);
        if (savedPattern == null) {
            lockPatternTip.setText("请设置图案密码！");
            forgotPassword.setText("重设图案密码");
            // In setup mode the link only restarts the pair by emptying repeatPattern; nothing has
            // been stored yet, so nothing is cleared.
            forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lockPatternTip.setText("请设置图案密码！");
                    repeatPattern = "";
                }
            });
        } else {
            lockPatternTip.setText("请绘制解锁图案！");
            forgotPassword.setText("忘记图案密码？");
            forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clear wipes the whole preference file, not just the pattern key; together
                    // with the cookie and member removal below, this logs the user out before the
                    // login screen opens.
                    SharedPreferences.Editor editor = sharedPreferences.edit();             //清空SP存储的密码
                    editor.clear();
                    editor.apply();
                    CookieStore.getInstance(PatternUnlockActivity.this).getCookieStore().removeAll();
                    ((MyApplication) getApplication()).clearMemberData();
                    Intent intent = new Intent(PatternUnlockActivity.this, UserLoginActivity.class);
                    // The extra key "forgetPassword" set to true marks this launch as coming from
                    // the forgotten-pattern link.
                    intent.putExtra("forgetPassword", true);                                //启动忘记图案密码参数
                    startActivity(intent);
                    // Finishing removes this screen, so pressing back on the login screen does not
                    // come back here.
                    finish();
                }
            });
        }
    }

    //获取个人信息
    private void getUserInfo() {
        Map<String, String> param = new HashMap<>();
        // The only parameter sent is the device id returned by Tools.getDeviceId.
        param.put("oaid", Tools.getDeviceId(this));
        NetUtils.post("https://www.member-site.example/api/mobile/index.php?module=profile&mod=space&do=profile", param, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                String info;
                memberData = JSON.parseObject(response, MemberData.MemberBean.class);
                // A parsed member with a non-null token counts as logged in; a null parse result
                // or a missing token is treated as an expired login and sends the user to login.
                if (memberData != null && memberData.getToken() != null) {
                    ((MyApplication) getApplication()).setMemberData(memberData);
                    info = "登录成功";
                } else {
                    Jump.login(PatternUnlockActivity.this);
                    info = "登录信息过期，请重新登录！";
                }
                Dialog.toast(PatternUnlockActivity.this, info);
                // This runs after either outcome and passes the profile URL, parsed with OkHttp's
                // HttpUrl; what gets stored is up to CookieStore.
                CookieStore.getInstance(PatternUnlockActivity.this).setCookieStore(HttpUrl.parse("https://www.member-site.example/api/mobile/index.php?module=profile&mod=space&do=profile"));
                finish();
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(PatternUnlockActivity.this, code);
                // The activity finishes on failure as well as on success, so the unlock screen
                // closes once the request answers either way.
                finish();
            }
        });
    }

    //拦截返回键，直至输入解锁密码
    @Override
    public void onBackPressed() {
        Dialog.toast(this, "请设置解锁密码");
    }
}
