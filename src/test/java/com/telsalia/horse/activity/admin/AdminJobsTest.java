/*
 * Drives the admin screens under Robolectric and checks what they send by reading the requests
 * recorded by a StandIn. The flows covered are the admin login and its gates, task approval,
 * rejection and take-down, dispute handling, withdrawal audit, one user's money pages, manual
 * recharge, reason templates and quick lookups. Most tests first call Boot.standIn(), then
 * Boot.login() and/or set an admin token on the shared NetUtils instance, start an activity, and
 * tap views by their visible text. When one screen opens another for a result, started() takes the
 * launched intent from the caller's shadow, the callee is started on it, and back() returns the
 * callee's result to the caller.
 */
package com.telsalia.horse.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailActivity;
import com.telsalia.horse.activity.account.ExtractLogsActivity;
import com.telsalia.horse.activity.account.RechargeLogsActivity;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.shop.ShopInfoActivity;
import com.telsalia.horse.activity.taskexamine.TaskLogsActivity;
import com.telsalia.horse.activity.taskreport.ReportViewActivity;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.standin.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test runs on a 360dp by 800dp screen configuration, so the list rows the tests index into
 * are laid out at that size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AdminJobsTest {

    /**
     * Builds an explicit intent from the Robolectric application context, so an activity can be
     * started without a caller activity.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Writes the token into the NetUtils instance shared by the app's requests; adminLogin passes
     * null so the app has no admin token.
     */
    private static void adminToken(String token) {
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setAdminToken(token);
    }

    /**
     * Pops the next entry of the plain started-activity queue and then reads the for-result queue.
     * The plain queue therefore has one entry fewer when a test reads it later. Use this only
     * after the caller has started a screen for a result.
     */
    private static Intent started(Activity a) {
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /**
     * Returns the callee's result code and data to the caller, matched by the intent that started
     * the callee. Call it only after the callee has set its result, which these tests make sure of
     * by waiting for it to finish.
     */
    private static void back(Activity caller, Intent started, Activity callee) {
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Latest dialog shown in this test; manualRecharge expects null here when no dialog has
     * opened.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The decor view holds the whole window, so a tap by text can reach any view on the screen.
     */
    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View screen(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /**
     * Taps 确定 in the latest dialog, so a dialog must be showing when this is called.
     */
    private static void confirm() {
        Boot.tap(screen(dialog()), "确定");
    }

    /**
     * Waits until the list holds more than index children. For example, index 1 waits for two
     * rows. getChildAt counts only the rows laid out, from the first visible one.
     */
    private static View row(Activity a, int id, int index) throws Exception {
        ListView list = a.findViewById(id);
        Boot.run(a, 5000, x -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    /**
     * Taps the row at its first visible text, which is enough to trigger the row's click.
     */
    private static void clickRow(Activity a, int id, int index) throws Exception {
        View row = row(a, id, index);
        Boot.tap(row, Boot.texts(row).get(0));
    }

    /**
     * Returns null when the field has no error set and the error text otherwise, so tests can
     * assertNull as well as compare text.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Counts recorded requests whose path matches exactly, for example to see that a screen
     * reloaded once.
     */
    private static long count(StandIn standIn, String path) {
        return standIn.requests().stream().filter(s -> s.path.equals(path)).count();
    }

    /** 24.1 Admin login: the admin page (admin phones only) sends a token-less admin to AdminLoginActivity; the token is stored. */
    @Test
    public void adminLogin() throws Exception {
        // Boot.login() returns the logged-in member, so the phone number the admin gate checks can
        // be set on it.
        StandIn standIn = Boot.standIn();
        Boot.login().setPhone("13800000001");
        adminToken(null);
        // Gives the app's package info a single signature built from fixed bytes, so code that
        // reads the package signatures finds exactly one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        Activity a = Boot.start(intent(MainActivity.class));
        Boot.tap(screen(a), "我的");
        // The 管理中心 entry must be shown before it can be tapped; it appears only after the 我的 tab
        // loads.
        Boot.run(a, 3000, x -> x.findViewById(R.id.adminCenter) != null && x.findViewById(R.id.adminCenter).isShown());
        Boot.tap(screen(a), "管理中心");
        a = Boot.run(a, 3000, x -> x.findViewById(R.id.btnAudit) != null && x.findViewById(R.id.btnAudit).isShown());
        Boot.tap(screen(a), "审核列表");
        // With no admin token, tapping the audit list ends on AdminLoginActivity instead of the
        // list.
        a = Boot.run(a, 3000, x -> x instanceof AdminLoginActivity);
        assertTrue(a instanceof AdminLoginActivity);

        ((EditText) a.findViewById(R.id.username)).setText("1");
        ((EditText) a.findViewById(R.id.password)).setText("secret88");
        Boot.tap(screen(a), "登录");
        // A successful login finishes AdminLoginActivity, which this call waits for before the
        // request and the stored token are checked.
        a = Boot.run(a, 5000, Activity::isFinishing);

        StandIn.Seen login = standIn.last("/admin/api.login/login");
        assertEquals("admin", login.form.get("username"));
        assertEquals("secret88", login.form.get("password"));
        // The stored token is the one from the StandIn's login answer, read back through the
        // static getter.
        assertEquals("admin-tok-1", NetUtils.getAdminToken());
        assertTrue(a.isFinishing());
    }

    /** 24 gate: the admin page is not offered to other phones. */
    @Test
    public void noAdminPageForOtherPhones() throws Exception {
        Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(MainActivity.class));
        Boot.tap(screen(a), "我的");
        // A condition that never holds makes this call only let the given time pass, so the tab is
        // settled before its views are checked.
        Boot.run(a, 1000, x -> false);
        assertFalse(a.findViewById(R.id.adminCenter).isShown());
        // The audit button is not in this screen's hierarchy at all for other phones, not merely
        // hidden.
        assertNull(a.findViewById(R.id.btnAudit));
    }

    /** 24.1 checks: account and password are required, the password has at least 6 characters. */
    @Test
    public void adminLoginChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.start(intent(AdminLoginActivity.class));
        // A single tap with both fields empty sets both errors at once.
        Boot.tap(screen(a), "登录");
        assertEquals("账号不能为空", error(a, R.id.username));
        assertEquals("密码不能为空", error(a, R.id.password));
        ((EditText) a.findViewById(R.id.username)).setText("admin");
        ((EditText) a.findViewById(R.id.password)).setText("12345");
        Boot.tap(screen(a), "登录");
        assertEquals("密码长度需大于等于6位", error(a, R.id.password));
        // Pauses so that any request sent after the refused taps would already be recorded before
        // the check below.
        Boot.run(a, 300, x -> false);
        assertNull(standIn.last("/admin/api.login/login"));
    }

    /** 24 gate: an admin request answered 20001 (login expired) opens AdminLoginActivity. */
    @Test
    public void expiredAdminLoginOpensAdminLogin() throws Exception {
        // The page request is answered with code 20001. Setting an old token first means the list
        // does send that request.
        Boot.standIn().route("/admin/api.task/page", "{\"code\":20001,\"msg\":\"登录过期\"}");
        adminToken("old");
        Activity a = Boot.run(Boot.start(intent(AuditTaskActivity.class)), 5000, x -> x instanceof AdminLoginActivity);
        assertTrue(a instanceof AdminLoginActivity);
    }

    /** 24.2 Approve a new task: list -> detail -> confirm; the row leaves the list. */
    @Test
    public void approveTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        adminToken("admin-tok-1");
        Activity list = Boot.start(intent(AuditTaskActivity.class));
        // The row is only there once the page request has been answered, so its sort value can be
        // read after the click.
        clickRow(list, R.id.auditList, 0);
        assertEquals("examine", standIn.last("/admin/api.task/page").form.get("sort"));
        Intent started = started(list);
        Activity view = Boot.start(started);
        // Waits for both the info request and the rendered task title, so 通过 has the task details
        // it needs.
        Boot.run(view, 5000, x -> standIn.last("/api/task/info") != null && Boot.texts(x).contains("关注公众号并回复关键词"));
        assertEquals("10240", standIn.last("/api/task/info").form.get("task_id"));
        Boot.tap(screen(view), "通过");
        Boot.tap(screen(dialog()), "确定");
        // The exam request is sent after 确定 in the confirm dialog, and the detail screen finishes
        // when the audit completes.
        Boot.run(view, 5000, Activity::isFinishing);

        StandIn.Seen exam = standIn.last("/admin/api.task/exam");
        assertEquals("1", exam.form.get("status"));
        assertEquals("10240", exam.form.get("task_id"));
        assertEquals("审核完成", ShadowToast.getTextOfLatestToast());
        // Returning the detail's result to the list removes the approved row while the other row
        // stays.
        back(list, started, view);
        Boot.run(list, 500, x -> false);
        assertFalse(Boot.texts(list).contains("关注公众号并回复关键词"));
        assertTrue(Boot.texts(list).contains("下载注册购物APP并完成实名"));

        // Without the task's details 通过 only asks to wait; nothing is sent.
        standIn.route("/api/task/info", "{\"code\":500,\"msg\":\"服务器繁忙\"}");
        // Reuses the same intent to open a second detail screen and waits for the error toast from
        // the failed info request.
        view = Boot.run(Boot.start(started), 5000, x -> ShadowToast.showedToast("出现程序错误！"));
        Boot.tap(screen(view), "通过");
        assertEquals("任务详情未加载，请稍后重试！", ShadowToast.getTextOfLatestToast());
        // Still one exam request, the one from the approval above.
        assertEquals(1, standIn.requests().stream().filter(r -> r.path.equals("/admin/api.task/exam")).count());
    }

    /** 24.2 Reject a new task with a reason picked from the templates; no reason is refused. */
    @Test
    public void rejectTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        adminToken("admin-tok-1");
        // Opened straight on the detail with a task id extra, without going through the list.
        Activity view = Boot.start(intent(AuditViewActivity.class).putExtra("tid", "10240"));
        Boot.tap(screen(view), "不通过");
        Intent started = started(view);
        Activity word = Boot.start(started);
        // Confirming with an empty reason only sets the field error and does not finish the
        // screen.
        Boot.tap(screen(word), "确定");
        assertEquals("审核原因不能为空", error(word, R.id.auditReason));
        // Picking the second template row fills the reason with that template's text, which is
        // later sent as examine.
        clickRow(word, R.id.fastList, 1);
        assertEquals("3", standIn.last("/member/common/getQuestionPage").form.get("mode"));
        Boot.tap(screen(word), "确定");
        // Confirming with a reason finishes the reason screen at once; the exam request is sent by
        // the detail screen after it gets the result.
        assertTrue(word.isFinishing());
        back(view, started, word);
        Boot.run(view, 5000, Activity::isFinishing);

        StandIn.Seen exam = standIn.last("/admin/api.task/exam");
        assertEquals("2", exam.form.get("status"));
        assertEquals("任务内容违规，请遵守发布规则", exam.form.get("examine"));
        assertEquals("10240", exam.form.get("task_id"));
        assertTrue(view.isFinishing());
    }

    /** 24.3 Take a task down: search by ID, pick a quick reason, confirm; search and reason are required. */
    @Test
    public void takeDownTask() throws Exception {
        StandIn standIn = Boot.standIn();
        adminToken("admin-tok-1");
        Activity a = Boot.start(intent(TaskCloseActivity.class));
        // Searching with an empty field only sets the field error.
        Boot.tap(screen(a), "搜索");
        assertEquals("搜索ID不能为空", error(a, R.id.searchText));
        ((EditText) a.findViewById(R.id.searchText)).setText("10240");
        Boot.tap(screen(a), "搜索");
        // The row exists only after the search by this id, and its 下架任务 button opens the reason
        // dialog.
        Boot.tap(row(a, R.id.auditList, 0), "下架任务");
        assertEquals("10240", standIn.last("/admin/api.task/page").form.get("by_tid"));
        assertTrue(standIn.last("/admin/api.task/page").url.startsWith("https://"));
        Dialog d = dialog();
        Boot.tap(screen(d), "确定");
        // The required-reason error is set on the dialog's own field, not on the activity.
        assertEquals("原因不能为空", ((EditText) d.findViewById(R.id.auditReason)).getError().toString());
        ListView reasons = d.findViewById(R.id.reasonList);
        // The quick reasons load after the dialog opens, so the first one is tapped only once it
        // is laid out.
        Boot.run(a, 5000, x -> reasons.getChildCount() > 0);
        Boot.tap(reasons.getChildAt(0), "截图不完整，请按步骤要求重新提交");
        Boot.tap(screen(d), "确定");
        // The dialog closes once the take-down is sent and answered.
        Boot.run(a, 5000, x -> !d.isShowing());

        StandIn.Seen lower = standIn.last("/admin/api.task/lower");
        assertEquals("10240", lower.form.get("task_id"));
        assertEquals("截图不完整，请按步骤要求重新提交", lower.form.get("examine"));
        assertEquals("3", standIn.last("/member/common/getQuestionPage").form.get("mode"));
        assertEquals("任务已下架", ShadowToast.getTextOfLatestToast());
        // After the take-down the list no longer shows task 10240 but still shows 10236.
        assertFalse(Boot.texts(a).toString().contains("ID:10240"));
        assertTrue(Boot.texts(a).toString().contains("ID:10236"));
    }

    /** 24.3 A task's completed list and closing its deposit (group 99). */
    @Test
    public void finishListAndDeposit() throws Exception {
        StandIn standIn = Boot.standIn();
        // Group 99 is set on the logged-in member before the screen opens.
        Boot.login().setGroup_id("99");
        adminToken("admin-tok-1");
        Activity a = Boot.start(intent(TaskCloseActivity.class).putExtra("taskID", "10240"));
        // 完成列表 opens the task's log list, which is awaited until one of its rows has rendered.
        Boot.tap(row(a, R.id.auditList, 0), "完成列表");
        a = Boot.run(a, 5000, x -> x instanceof TaskLogsActivity && Boot.texts(x).contains("（赔5）审核通过"));
        StandIn.Seen logs = standIn.last("/admin/api.task/logPageList");
        assertEquals("passed", logs.form.get("sort"));
        assertEquals("10240", logs.form.get("task_id"));
        assertTrue(logs.url.startsWith("https://"));

        Boot.tap(screen(a), "赔付确认");
        Boot.tap(screen(dialog()), "确定");
        // The deposit is closed once the button text turns to 已关闭, which follows the plugin
        // request.
        Boot.run(a, 5000, x -> "已关闭".equals(((TextView) x.findViewById(R.id.btnFinish)).getText().toString()));
        assertEquals("10240", standIn.last("/plugin.php").form.get("tid"));
        assertEquals("赔付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关闭", ((TextView) a.findViewById(R.id.btnFinish)).getText().toString());
    }

    /** 24.4 Handle a dispute: take the case, rule for the user; the list row shows the ruling. */
    @Test
    public void handleDispute() throws Exception {
        // Answers the dispute page with one report in status 3 with rule_status 0, which the list
        // shows as the row to open.
        StandIn standIn = Boot.standIn().route("/admin/api.report/page", "{\"code\":200,\"data\":[{\"report_id\":\"801\","
                + "\"task_log_id\":\"6101\",\"status\":\"3\",\"rule_status\":\"0\",\"is_business\":\"1\",\"reporter_uid\":\"10010\","
                + "\"reporter_app_code\":\"task\",\"report_title\":\"提交截图与任务要求不符\",\"report_remark\":\"截图是旧的\","
                + "\"create_time\":\"2024-05-02 14:05:00\"}]}");
        adminToken("admin-tok-1");
        Activity list = Boot.start(intent(AdminReportActivity.class));
        clickRow(list, R.id.adminReportList, 0);
        assertEquals("hand", standIn.last("/admin/api.report/page").form.get("sort"));
        Intent started = started(list);
        // The list opens the report view in admin mode, which shows the 接单处理 action checked below.
        assertEquals("admin", started.getStringExtra("mode"));
        Activity view = Boot.start(started);
        assertTrue(Boot.texts(view).contains("接单处理"));
        Boot.tap(screen(view), "接单处理");
        confirm();
        // After the case is taken, the receive and then the info requests go out, and the ruling
        // buttons such as userWin become visible.
        Boot.run(view, 5000, x -> x.findViewById(R.id.userWin).isShown());
        assertEquals("801", standIn.last("/admin/api.report/receive").form.get("report_id"));
        assertEquals("801", standIn.last("/admin/api.report/info").form.get("report_id"));

        Boot.tap(screen(view), "用户胜诉");
        assertTrue(Boot.texts(dialog().getWindow().getDecorView()).contains("确认用户胜诉？"));
        confirm();
        Boot.run(view, 5000, Activity::isFinishing);
        StandIn.Seen rule = standIn.last("/admin/api.report/rule");
        assertEquals("801", rule.form.get("report_id"));
        // Ruling for the user sends rule_status 3.
        assertEquals("3", rule.form.get("rule_status"));
        assertEquals("裁决完成", ShadowToast.getTextOfLatestToast());
        back(list, started, view);
        Boot.run(list, 300, x -> false);
        // Once the ruling is returned to the list, the row shows 举报无效.
        assertTrue(Boot.texts(list).toString(), Boot.texts(list).contains("举报无效"));
    }

    /** 24.4 The admin answers in a dispute; a picture is optional for the admin. */
    @Test
    public void answerDispute() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        adminToken("admin-tok-1");
        // Opened straight in admin mode on report 801 with status 4, the state in which 申诉 leads
        // to the admin answer screen.
        Activity view = Boot.start(intent(ReportViewActivity.class).putExtra("mode", "admin").putExtra("status", "4")
                .putExtra("reportID", "801"));
        Boot.tap(screen(view), "申诉");
        Intent started = started(view);
        assertEquals("adminPlea", started.getStringExtra("mode"));
        Activity plea = Boot.start(started);
        ((EditText) plea.findViewById(R.id.textContent)).setText("请双方补充截图");
        // The upload tap sends the answer with text only, and the screen finishes without any
        // picture picked.
        Boot.tap(screen(plea), "上传图片");
        Boot.run(plea, 5000, Activity::isFinishing);

        StandIn.Seen answer = standIn.last("/admin/api.report/answer");
        assertEquals("801", answer.form.get("report_id"));
        assertEquals("请双方补充截图", answer.form.get("content"));
        assertNull(answer.form.get("imgs"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        back(view, started, plea);
        // Info is requested once when the view opens and once more after the answer screen's
        // result comes back, giving two.
        Boot.run(view, 5000, x -> count(standIn, "/admin/api.report/info") == 2);
        assertEquals(2, count(standIn, "/admin/api.report/info"));
    }

    /** 24.5 Pass a withdrawal: the first tap waits for the device ID; then the audit and the third-party pay-out go out. */
    @Test
    public void passWithdrawal() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        adminToken("admin-tok-1");
        // Sets the device's ANDROID_ID, which the audit sends as oaid.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        Activity list = Boot.start(intent(ExtractLogsActivity.class).putExtra("mode", "audit"));
        clickRow(list, R.id.extractList, 0);
        assertEquals("examine", standIn.last("/admin/api.cash/page").form.get("status"));
        Intent started = started(list);
        Activity detail = Boot.start(started);
        Boot.tap(screen(detail), "通过");
        Dialog d = dialog();
        assertEquals("确认审核通过？", ((TextView) d.findViewById(R.id.dialogContent)).getText().toString());
        Boot.tap(screen(d), "确定");
        // The first confirm only shows the device-ID failure toast and leaves the dialog open.
        assertEquals("审核设备ID获取失败！", ShadowToast.getTextOfLatestToast());
        // Pauses before the second confirm on the same dialog, which then sends the audit.
        Boot.run(detail, 300, x -> false);
        Boot.tap(screen(d), "确定");
        Boot.run(detail, 5000, Activity::isFinishing);

        StandIn.Seen exam = standIn.last("/admin/api.cash/examine");
        assertEquals("7001", exam.form.get("cash_order_id"));
        assertEquals("pass", exam.form.get("status"));
        assertEquals("a1b2c3d4e5f6", exam.form.get("oaid"));
        back(list, started, detail);
        // The pay-out request is sent from the list after the detail's result is returned, not
        // from the detail screen.
        Boot.run(list, 5000, x -> standIn.last("/admin/api.cash/repayment") != null);
        assertEquals("7001", standIn.last("/admin/api.cash/repayment").form.get("cash_order_id"));
        Boot.run(list, 300, x -> false);
        // The withdrawal row then shows 正在支付.
        assertTrue(Boot.texts(list).toString(), Boot.texts(list).contains("正在支付"));
    }

    /** 24.6 One user's money: the admin detail list, then its recharge records from the menu. */
    @Test
    public void userMoney() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        adminToken("admin-tok-1");
        Activity a = Boot.start(intent(DetailActivity.class).putExtra("uid", "10086"));
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("完成任务【关注公众号】获得奖励"));
        // The screen sends more than one accountPage request, so this picks the one whose
        // business_type lists all six types; get() throws if none was sent.
        StandIn.Seen page = standIn.requests().stream().filter(s -> s.path.equals("/admin/api.cash/accountPage")
                && "1,2,3,4,5,6".equals(s.form.get("business_type"))).findFirst().get();
        assertEquals("10086", page.form.get("by_uid"));
        assertTrue(Boot.texts(a).contains("收支明细(10086)"));
        ListView rows = a.findViewById(R.id.creditList);
        // Tapping the first money row starts a plain activity carrying the record id, the user and
        // search as the type.
        Boot.tap(rows.getChildAt(0), Boot.texts(rows.getChildAt(0)).get(0));
        Intent risk = shadowOf(a).getNextStartedActivity();
        assertEquals("3001", risk.getStringExtra("preID"));
        assertEquals("10086", risk.getStringExtra("riskUser"));
        assertEquals("search", risk.getStringExtra("type"));

        a.findViewById(R.id.menuBox).performClick();
        // The 充值记录 entry lives in a popup window opened by the menu box, not in the activity's own
        // views.
        Boot.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "充值记录");
        a = Boot.run(a, 5000, x -> x instanceof RechargeLogsActivity && Boot.texts(x).contains("订单号: R202405011200001"));
        assertEquals("10086", standIn.last("/admin/api.cash/rechargePage").form.get("by_uid"));
        assertTrue(Boot.texts(a).contains("充值审核"));
    }

    /** 24.7 Fill in a missed recharge by hand (group 99 only); the list reloads. */
    @Test
    public void manualRecharge() throws Exception {
        StandIn standIn = Boot.standIn();
        MemberData.MemberBean member = Boot.login();
        adminToken("admin-tok-1");
        Activity a = Boot.start(intent(RechargeLogsActivity.class).putExtra("uid", "10086"));
        clickRow(a, R.id.rechargeList, 0);
        // Without group 99, tapping a recharge row shows no dialog at all.
        assertNull(dialog());

        // Changes the group on the returned member, and the next row tap then asks to confirm the
        // manual recharge.
        member.setGroup_id("99");
        clickRow(a, R.id.rechargeList, 0);
        confirm();
        // A second rechargePage request means the list reloaded after the recharge.
        Boot.run(a, 5000, x -> count(standIn, "/admin/api.cash/rechargePage") == 2);
        StandIn.Seen fill = standIn.last("/plugin.php");
        // The manual recharge goes out as a GET with its parameters in the URL.
        assertEquals("GET", fill.method);
        assertTrue(fill.url, fill.url.startsWith("https://") && fill.url.contains("ac=czgm") && fill.url.contains("orderID=5001"));
        assertEquals("补单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(standIn, "/admin/api.cash/rechargePage"));
    }

    /** 24.8 Audit-reason templates: an empty one is refused, a new one is added, one is deleted. */
    @Test
    public void reasonTemplates() throws Exception {
        StandIn standIn = Boot.standIn();
        adminToken("admin-tok-1");
        Activity a = Boot.start(intent(AdminWordActivity.class).putExtra("type", "audit"));
        // Adding a template with empty text only sets the field error.
        Boot.tap(screen(a), "模板");
        assertEquals("模板内容不能为空", error(a, R.id.auditReason));
        ((EditText) a.findViewById(R.id.auditReason)).setText("链接失效，请更新任务链接");
        // Keeps the adapter shown once two templates have loaded, so a reload can be told apart
        // from it.
        Object first = ((ListView) row(a, R.id.fastList, 1).getParent()).getAdapter();
        Boot.tap(screen(a), "模板");
        // After a template is added, the list gets a new adapter, and this waits for that change.
        Boot.run(a, 5000, x -> ((ListView) x.findViewById(R.id.fastList)).getAdapter() != first);
        StandIn.Seen add = standIn.last("/admin/api.question/add");
        assertEquals("链接失效，请更新任务链接", add.form.get("text"));
        assertEquals("3", add.form.get("mode"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Deletes the first template, whose id the request carries as 31, after confirming.
        Boot.tap(row(a, R.id.fastList, 0), "删除");
        confirm();
        // The deleted template's text is gone once the list reloads.
        Boot.run(a, 5000, x -> !Boot.texts(x).contains("截图不完整，请按步骤要求重新提交"));
        assertEquals("31", standIn.last("/admin/api.question/del").form.get("service_question_id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Boot.texts(a).contains("截图不完整，请按步骤要求重新提交"));
    }

    /** 24.9 Quick lookup: a report needs an ID; a task ID opens the take-down search, a user ID the user's page. */
    @Test
    public void quickLookup() throws Exception {
        StandIn standIn = Boot.standIn();
        adminToken("admin-tok-1");
        Activity a = Boot.start(intent(AdminWordActivity.class).putExtra("type", "search"));
        Boot.tap(screen(a), "举报");
        // The report lookup needs an id, and its error is set on the logsID field.
        assertEquals("举报ID不能为空", error(a, R.id.logsID));

        ((EditText) a.findViewById(R.id.userID)).setText("20517");
        Boot.tap(screen(a), "用户");
        // A user ID opens ShopInfoActivity with the id as touid.
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("20517", shop.getStringExtra("touid"));

        ((EditText) a.findViewById(R.id.taskID)).setText("10240");
        Boot.tap(screen(a), "任务");
        // A task ID opens TaskCloseActivity, which searches by that id at once.
        a = Boot.run(a, 5000, x -> x instanceof TaskCloseActivity && Boot.texts(x).toString().contains("ID:10240"));
        assertEquals("10240", standIn.last("/admin/api.task/page").form.get("by_tid"));
    }

    /** 24.9 Find reports: from a chat with no report ID the session's user goes as by_uid; a report ID goes as by_rid. */
    @Test
    public void reportLookup() throws Exception {
        StandIn standIn = Boot.standIn();
        adminToken("admin-tok-1");
        Activity a = Boot.start(intent(AdminWordActivity.class).putExtra("type", "chat").putExtra("sessionId", "10010"));
        Boot.tap(a.getWindow().getDecorView(), "举报");
        // In chat mode with no report id, the session id is sent as by_uid.
        Activity byUid = Boot.run(a, 5000, x -> x instanceof AdminReportActivity && Boot.texts(x).contains("提交截图与任务要求不符"));
        StandIn.Seen sent = standIn.last("/admin/api.report/page");
        assertEquals("10010", sent.form.get("by_uid"));
        assertNull(sent.form.get("by_rid"));
        assertTrue(Boot.texts(byUid).contains("纠纷处理"));

        ((EditText) a.findViewById(R.id.logsID)).setText("801");
        Boot.tap(a.getWindow().getDecorView(), "举报");
        // A second AdminReportActivity is started, told apart from the first instance, and it
        // searches by the typed report id only.
        Activity byRid = Boot.run(a, 5000, x -> x instanceof AdminReportActivity && x != byUid && Boot.texts(x).contains("提交截图与任务要求不符"));
        sent = standIn.last("/admin/api.report/page");
        assertEquals("801", sent.form.get("by_rid"));
        assertNull(sent.form.get("by_uid"));
        assertTrue(byRid instanceof AdminReportActivity);
    }
}
