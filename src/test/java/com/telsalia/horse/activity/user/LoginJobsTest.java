/*
 * Robolectric tests drive the account screens through their visible labels: password and WeChat
 * login, registration, password reset and phone binding by SMS, avatar change, real-name
 * verification, Alipay binding and WeChat re-binding. Each test begins with Boot.standIn(). Its
 * answers for a path can be replaced with route, and its recorded requests are read back with last
 * and requests to check the exact form fields sent. Screens are launched with Boot.start, filled
 * by id, tapped by label and awaited with Boot.run until a condition holds. A child screen is
 * taken from its parent's next started intent, and its result is handed back by hand with back.
 */
package com.telsalia.horse.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.app.SmsVerifyActivity;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.standin.StandIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LoginJobsTest {

    /**
     * Extras come as alternating key and value strings, so ("mode", "password") puts a single
     * extra mode=password. The count must therefore be even, because the last key reads the
     * element after it.
     */
    private static Activity start(Class<? extends Activity> type, String... extras) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        // The intent is passed to Boot.start, and the activity it returns is the one the test then
        // drives.
        return Boot.start(i);
    }

    /**
     * Writes straight into the EditText found by id, with no key events, so only the text the
     * screen reads on submit changes.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Yields the error set on the field, or null when none was set; tests compare it with the
     * exact validation message.
     */
    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds the button by its visible text anywhere under the decor view, so tests name buttons as
     * the user sees them, not by id.
     */
    private static void tap(Activity a, String text) {
        Boot.tap(a.getWindow().getDecorView(), text);
    }

    /**
     * Reads the member the application holds; it stays null after a refused login, as
     * loginRefusesBadInput expects.
     */
    private static MemberData.MemberBean member() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getMemberData();
    }

    /**
     * The parent must already have called startActivity, for example after a tap. Robolectric only
     * records that call, so this takes the recorded intent from the parent's queue and actually
     * launches it.
     */
    private static Activity child(Activity parent) throws Exception {
        return Boot.start(shadowOf(parent).getNextStartedActivity());
    }

    /**
     * Waits until the child finishes and then delivers its result code and intent to the parent as
     * onActivityResult. The parent never receives the result without this hand-off.
     */
    private static void back(Activity parent, Activity child) throws Exception {
        // Running this before reading the result matters: the child sets its result only on the
        // way out, so reading earlier would give the default code.
        Boot.run(child, 5000, Activity::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /**
     * Returns whichever alert dialog was shown most recently, so call it right after the tap that
     * opens the dialog you want.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** 2.1 Log in with phone and password: the member and token are stored, toast 登录成功. */
    @Test
    public void loginWithPassword() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = start(UserLoginActivity.class);
        type(a, R.id.username, "13800000000");
        type(a, R.id.password, "secret88");
        tap(a, "登录");
        Boot.run(a, 5000, Activity::isFinishing);

        Map<String, String> form = standIn.last("/member/login/login").form;
        // The login request has to go over https, not just reach the right path.
        assertTrue(standIn.last("/member/login/login").url.startsWith("https://"));
        assertEquals("13800000000", form.get("phone"));
        assertEquals("secret88", form.get("password"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // After success the member is stored on the application with the token from the login
        // answer.
        assertEquals("tok-10086", member().getToken());
        assertTrue(a.isFinishing());
    }

    /** 2.1 Login checks: empty and short input are refused; "1" logs in as admin; a server refusal shows on the password. */
    @Test
    public void loginRefusesBadInput() throws Exception {
        // The login path is routed to a refusal answer, so the final attempt fails on the server
        // side and its msg is shown on the password field.
        StandIn standIn = Boot.standIn().route("/member/login/login", "{\"code\":2004,\"msg\":\"账号或者密码错误\"}");
        Activity a = start(UserLoginActivity.class);
        // With both fields empty, one tap sets errors on both fields at once, not only on the
        // first.
        tap(a, "登录");
        assertEquals("账号不能为空", error(a, R.id.username));
        assertEquals("密码不能为空", error(a, R.id.password));
        type(a, R.id.username, "1");
        type(a, R.id.password, "12345");
        tap(a, "登录");
        // A 5-character password fails the minimum of 6 before any request is made, so last() for
        // the login path is still null.
        assertEquals("密码长度需大于等于6位", error(a, R.id.password));
        assertNull(standIn.last("/member/login/login"));

        // Six characters pass the length check, and the username "1" is sent as phone "admin", as
        // the form check below shows.
        type(a, R.id.password, "123456");
        tap(a, "登录");
        // The server's answer arrives later, so the test waits for the error instead of reading it
        // at once.
        Boot.run(a, 5000, x -> error(x, R.id.password) != null);
        assertEquals("admin", standIn.last("/member/login/login").form.get("phone"));
        assertEquals("账号或者密码错误", error(a, R.id.password));
        // A refused login stores no member and leaves the login screen open.
        assertNull(member());
        assertFalse(a.isFinishing());
    }

    /** 2.2 Log in with WeChat: stops at the gate, no WeChat app. */
    @Test
    public void weChatLoginNeedsWeChat() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = start(UserLoginActivity.class);
        // With no WeChat app installed the gate shows a toast and finishes the login screen before
        // any request is made.
        tap(a, "微信登录");

        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(standIn.requests().isEmpty());
    }

    /** 2.3 Register from the login screen: the new member is stored, then the WeChat bind stops at its gate. */
    @Test
    public void registerAccount() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity login = start(UserLoginActivity.class);
        tap(login, "注册");
        // Boot.run returns the register screen that login started, and the test goes on with it.
        Activity a = Boot.run(login, 5000, x -> x instanceof UserRegisterActivity);
        type(a, R.id.username, "13900000000");
        type(a, R.id.password, "secret88");
        type(a, R.id.passwordConfirm, "secret88");
        // The value typed into field1 is sent as p_id.
        type(a, R.id.field1, "10010");
        // The agreement box has to be ticked, otherwise register stops at a toast, as
        // registerRefusesBadInput shows.
        tap(a, "同意协议");
        tap(a, "注册");
        Boot.run(a, 5000, Activity::isFinishing);

        Map<String, String> form = standIn.last("/member/login/register").form;
        assertEquals("13900000000", form.get("phone"));
        assertEquals("secret88", form.get("password"));
        assertEquals("secret88", form.get("password_confirm"));
        assertEquals("10010", form.get("p_id"));
        assertEquals("tok-10087", member().getToken());
        // The latest toast being the WeChat gate shows that registration goes on to a WeChat bind
        // step after storing the member.
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
    }

    /** 2.3 Register checks: agreement, phone form, matching passwords; 登 录 returns to login with the phone. */
    @Test
    public void registerRefusesBadInput() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = start(UserRegisterActivity.class);
        type(a, R.id.username, "2390000000");
        type(a, R.id.password, "secret88");
        type(a, R.id.passwordConfirm, "secret99");
        // The agreement is checked first. Without it only a toast appears and the field checks
        // don't run.
        tap(a, "注册");
        assertEquals("请阅读用户协议，隐私政策并勾选！", ShadowToast.getTextOfLatestToast());
        tap(a, "同意协议");
        tap(a, "注册");
        // "2390000000" has 10 digits and starts with 2, so it fails the rule of 11 digits starting
        // with 1. The differing passwords are flagged at the same time.
        assertEquals("请输入1开头的11位手机号", error(a, R.id.username));
        assertEquals("两次输入的密码不一样", error(a, R.id.passwordConfirm));
        assertTrue(standIn.requests().isEmpty());

        // The label contains a space, 登 录, which sets it apart from other login labels. It opens
        // login with the typed phone filled in.
        tap(a, "登 录");
        Activity login = Boot.run(a, 5000, x -> x instanceof UserLoginActivity);
        assertEquals("2390000000", text(login, R.id.username));
    }

    /** 2.5 Reset a forgotten password by SMS from the login screen; the phone comes back to the login form. */
    @Test
    public void resetPasswordBySms() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity login = start(UserLoginActivity.class);
        tap(login, "忘记密码");
        Activity a = child(login);
        // Forgot-password opens the SMS screen in password mode, whose title is 修改账户密码.
        assertTrue(Boot.texts(a).contains("修改账户密码"));
        type(a, R.id.mobile, "13800000000");
        tap(a, "发送验证码");
        // The send button text ends in " S" once its countdown runs, and that happens after the
        // send-code request.
        Boot.run(a, 5000, x -> text(x, R.id.sendCode).endsWith(" S"));
        assertEquals("13800000000", standIn.last("/member/sms/editPassword").form.get("phone"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        type(a, R.id.code, "2468");
        type(a, R.id.password, "newpass88");
        tap(a, "确认修改");
        // 确认修改 finishes the SMS screen, and its result carries the phone back, which login writes
        // into its username field.
        back(login, a);
        Map<String, String> form = standIn.last("/member/login/resetPassword").form;
        assertEquals("13800000000", form.get("phone"));
        assertEquals("2468", form.get("code"));
        assertEquals("newpass88", form.get("password"));
        // Only one password field is typed, yet password_confirm is sent with the same value.
        assertEquals("newpass88", form.get("password_confirm"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", text(login, R.id.username));
    }

    /** 2.5 SMS checks: empty fields are refused; no mode closes the screen. */
    @Test
    public void smsRefusesEmptyFields() throws Exception {
        StandIn standIn = Boot.standIn();
        // The mode extra selects the password form. All three empty fields are flagged in one tap.
        Activity a = start(SmsVerifyActivity.class, "mode", "password");
        tap(a, "确认修改");
        assertEquals("手机号不能为空", error(a, R.id.mobile));
        assertEquals("验证码不能为空", error(a, R.id.code));
        assertEquals("新密码不能为空", error(a, R.id.password));
        assertTrue(standIn.requests().isEmpty());

        // Without any mode extra the screen shows a toast and finishes itself at once.
        a = start(SmsVerifyActivity.class);
        assertEquals("验证模式错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** 2.6 Bind the phone by SMS from 我的资料; the profile shows the new number. */
    @Test
    public void bindPhoneBySms() throws Exception {
        StandIn standIn = Boot.standIn();
        // Setting is_phone to "0" makes the profile offer phone binding in place of a number.
        Boot.login().setIs_phone("0");
        Activity info = start(UserInfoActivity.class);
        assertEquals("绑定手机号码", text(info, R.id.phoneNumber));
        tap(info, "绑定手机号码");
        Activity a = child(info);
        assertTrue(Boot.texts(a).contains("绑定手机号"));
        type(a, R.id.mobile, "13911112222");
        tap(a, "发送验证码");
        // The test waits for the request itself to be recorded, not for the button countdown.
        Boot.run(a, 5000, x -> standIn.last("/member/user/sendIsPhone") != null);
        assertEquals("13911112222", standIn.last("/member/user/sendIsPhone").form.get("phone"));

        type(a, R.id.code, "1357");
        tap(a, "立即绑定");
        back(info, a);
        Map<String, String> form = standIn.last("/member/user/isPhone").form;
        assertEquals("13911112222", form.get("phone"));
        assertEquals("1357", form.get("code"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bind result updates both the profile text and the stored member.
        assertEquals("13911112222", text(info, R.id.phoneNumber));
        assertEquals("13911112222", member().getPhone());
    }

    /** 2.7 Change the avatar to an earlier upload (nothing picked: 图片不能为空). */
    @Test
    public void changeAvatar() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity info = start(UserInfoActivity.class);
        tap(info, "上传头像");
        Activity a = child(info);
        assertTrue(a instanceof ImageSelectActivity);
        RecyclerView attach = a.findViewById(R.id.attachRecycler);
        // The picker loads earlier uploads into attachRecycler; the test waits until exactly two
        // rows are present.
        Boot.run(a, 5000, x -> attach.getChildCount() == 2);
        assertTrue(Boot.texts(a).contains("上传头像"));
        tap(a, "上传图片");
        // Uploading with nothing selected is refused with a toast, and the picker stays open.
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());

        // Clicking the first row's attach view selects that earlier upload.
        attach.getChildAt(0).findViewById(R.id.attach).performClick();
        tap(a, "上传图片");
        back(info, a);
        // The edit request and its 修改成功 toast follow only after the picker's result reaches the
        // profile, so the test waits for both.
        Boot.run(info, 5000, x -> standIn.last("/member/user/edit") != null && ShadowToast.showedToast("修改成功"));
        Map<String, String> form = standIn.last("/member/user/edit").form;
        assertEquals("face", form.get("type"));
        assertEquals("attach/20240501/1008620240501101010.jpg", form.get("value"));
        // The request sends the relative path, while the stored face becomes a full URL that
        // begins with that CDN host.
        assertEquals("http://cdn.example/attach/20240501/1008620240501101010.jpg", member().getFace());
    }

    /** 2.8 Real-name verification: empty fields refused, then verified and locked as 已认证. */
    @Test
    public void verifyRealName() throws Exception {
        StandIn standIn = Boot.standIn();
        MemberData.MemberBean m = Boot.login();
        // Clearing real name and identity card makes the profile treat the member as unverified,
        // so the dialog offers input.
        m.setReal_name("");
        m.setIdentity_card("");
        Activity info = start(UserInfoActivity.class);
        tap(info, "实名认证");
        AlertDialog d = dialog();
        EditText name = d.findViewById(R.id.dialogName);
        EditText number = d.findViewById(R.id.dialogNumber);
        // Both empty fields are flagged at once and nothing is sent.
        Boot.tap(d.getWindow().getDecorView(), "立即认证");
        assertEquals("真实姓名不能为空", name.getError());
        assertEquals("身份证号码不能为空", number.getError());
        assertNull(standIn.last("/member/user/bindIdentity"));

        name.setText("李四");
        number.setText("110101199001011234");
        Boot.tap(d.getWindow().getDecorView(), "立即认证");
        // The dialog closes only after a successful answer, so its closing marks the end of the
        // request.
        Boot.run(info, 5000, x -> !d.isShowing());
        Map<String, String> form = standIn.last("/member/user/bindIdentity").form;
        assertEquals("card", form.get("mode"));
        assertEquals("李四", form.get("real_name"));
        assertEquals("110101199001011234", form.get("identity_card"));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("110101199001011234", text(info, R.id.cardNumber));

        // Reopening the identity dialog after verification shows the positive button as 已认证 and
        // disabled.
        tap(info, "身份证号");
        TextView positive = dialog().findViewById(R.id.positive);
        assertEquals("已认证", positive.getText().toString());
        assertFalse(positive.isEnabled());
    }

    /** 2.9 Bind an Alipay payout account in the verified name. */
    @Test
    public void bindAlipay() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity info = start(UserInfoActivity.class);
        tap(info, "支付宝收款账户");
        AlertDialog d = dialog();
        EditText name = d.findViewById(R.id.dialogName);
        // The logged-in member is already verified, so the name field shows that name with a
        // locked suffix and can't be edited. Only the bare name is sent as real_name.
        assertEquals("王小马（已实名，不可更改）", name.getText().toString());
        assertFalse(name.isEnabled());
        ((EditText) d.findViewById(R.id.dialogNumber)).setText("wxm@example.com");
        Boot.tap(d.getWindow().getDecorView(), "立即绑定");
        Boot.run(info, 5000, x -> !d.isShowing());

        Map<String, String> form = standIn.last("/member/user/bindAlipay").form;
        assertEquals("alipay", form.get("mode"));
        assertEquals("王小马", form.get("real_name"));
        assertEquals("wxm@example.com", form.get("alipay_account"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wxm@example.com", text(info, R.id.payNumber));
    }

    /** 2.9 Alipay checks: the account may not be empty, and without real-name verification nothing is sent. */
    @Test
    public void alipayNeedsAccountAndRealName() throws Exception {
        StandIn standIn = Boot.standIn();
        // Clearing the identity card makes the member unverified.
        Boot.login().setIdentity_card("");
        Activity info = start(UserInfoActivity.class);
        tap(info, "支付宝收款账户");
        AlertDialog d = dialog();
        EditText number = d.findViewById(R.id.dialogNumber);
        number.setText("");
        Boot.tap(d.getWindow().getDecorView(), "立即绑定");
        // The account is checked before the real-name check, so an empty account only sets the
        // field error.
        assertEquals("支付宝号不能为空", number.getError());

        number.setText("wxm@example.com");
        Boot.tap(d.getWindow().getDecorView(), "立即绑定");
        // With an account filled in, the real-name check shows a toast and closes the dialog
        // without any request.
        assertEquals("请先进行实名认证！", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertNull(standIn.last("/member/user/bindAlipay"));
    }

    /** 2.4 Re-bind WeChat from 我的资料: stops at the gate, no WeChat app. */
    @Test
    public void rebindWeChatNeedsWeChat() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity info = start(UserInfoActivity.class);
        tap(info, "换绑微信");

        // Re-binding first shows its retry toast and then hits the same WeChat gate as login.
        assertTrue(ShadowToast.showedToast("如果没有换绑成功，请重试一次！"));
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
        // The profile sets RESULT_OK as its own result on this path.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertNull(standIn.last("/member/user/bindWechat"));
    }
}
