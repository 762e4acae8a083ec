/*
 * Robolectric tests for posting and managing one's own tasks: the post wizard (type, base fields,
 * steps), cash-out tasks, templates, preview, the task manager list, the management center tiles,
 * export, and promoted-slot bidding. Shared JSON constants supply type, VIP and task data through
 * Intent extras. Small helpers wrap view lookup, tapping, toasts, started Intents and fragment
 * lists. Each test records requests through a StandIn, drives screens by visible text, and checks
 * both the UI and the forms sent to each API path. Where a flow opens a picker or a list for a
 * result, the test starts that screen itself and delivers its result back.
 */
package com.telsalia.horse.activity.taskpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.taskdisplay.TaskBidActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.taskexamine.TaskLogsActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fixed 360x800dp screen lets list rows and tabs be laid out, which the child-count waits rely
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PostJobsTest {
    /**
     * A secured type (is_security "1") with minimum reward 5, minimum 5 places and profit 20.
     * postBaseChecks uses it to hit the "最少5人" and "最少5.0元" errors and the required deposit.
     */
    private static final String TYPE9 = "{\"task_type_id\":\"9\",\"task_type_name\":\"担保任务\",\"is_security\":\"1\",\"is_com\":\"0\","
            + "\"min_reward\":\"5\",\"min_num\":\"5\",\"min_examine_hour\":\"24\",\"min_refer_hour\":\"24\",\"profit\":\"20\"}";
    /**
     * VIP fee table: sort 2 takes task_fee 15 and sort 3 takes 10, next to the type's own profit
     * of 20.
     */
    private static final String VIPS = "[{\"level_id\":\"2\",\"sort\":\"2\",\"task_fee\":\"15\",\"com_task_fee\":\"25\"},"
            + "{\"level_id\":\"3\",\"sort\":\"3\",\"task_fee\":\"10\",\"com_task_fee\":\"20\"}]";
    /**
     * Task template with two %s slots, the task type id and an extra JSON suffix placed before the
     * closing brace; security is left empty.
     */
    private static final String BASE = "{\"task_type_id\":\"%s\",\"task_type_name\":\"粉丝关注\",\"task_platform_name\":\"抖音\","
            + "\"title\":\"关注抖音号并点赞最新作品\",\"is_repeat\":\"2\",\"refer_hour\":\"1\",\"examine_hour\":\"24\",\"reward\":\"0.5\","
            + "\"total_number\":\"50\",\"security\":\"\"%s}";
    /**
     * A type-8 draft with one collectPic step holding an upload path, enough to publish or preview
     * without adding steps.
     */
    private static final String DRAFT = String.format(BASE, "8", ",\"stepList\":[{\"step_type\":\"collectPic\","
            + "\"step_name\":\"上传关注截图\",\"step_text\":\"attach/20240501/1008620240501101010.jpg\"}]");
    /**
     * One task row as the manager list gives it. total_number 100 and completed_number 12 fit the
     * "88个" the center shows (100 − 12), and total_examine_number 2 gives the "[审核2]" center()
     * waits for.
     */
    private static final String ROW = "{\"task_id\":\"10252\",\"uid\":\"10086\",\"task_type_id\":\"8\",\"status\":\"1\",\"is_repeat\":\"0\","
            + "\"title\":\"小红书笔记点赞收藏\",\"total_number\":\"100\",\"surplus_number\":85,\"completed_number\":12,\"reward\":\"0.60\","
            + "\"reward_extend\":0,\"security\":\"0.00\",\"is_fast_audit\":\"0\",\"examine_minute\":\"1440\",\"refer_hour\":\"2\","
            + "\"browse\":\"356\",\"total_examine_number\":\"2\",\"task_platform_name\":\"小红书\",\"task_type_name\":\"点赞\"}";

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Reads a saved JSON answer from stubs/answers relative to the working directory. Tests edit
     * it with replace() before handing it to route().
     */
    private static String answer(String name) throws Exception {
        return Files.readString(Paths.get("stubs/answers/" + name + ".json"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a field with no error into "null", so assertions always compare
     * strings.
     */
    private static String error(Activity a, int id) {
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void tap(Activity a, String word) {
        Boot.tap(a.getWindow().getDecorView(), word);
    }

    private static void tap(android.app.Dialog d, String word) {
        Boot.tap(d.getWindow().getDecorView(), word);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity toast(Activity a, String text) throws Exception {
        a = Boot.run(a, 5000, x -> text.equals(toast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        return a;
    }

    /**
     * Robolectric's getNextStartedActivity removes the Intent it returns, so each call moves to
     * the next recorded start; null means none is left.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Counts every recorded request to path, including repeats, unlike last().
     */
    private static long count(StandIn s, String path) {
        return s.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Waits until the posting rule text has loaded before any type is tapped.
     */
    private static Activity types() throws Exception {
        return Boot.run(Boot.start(intent(PostTypeActivity.class)), 5000, x -> text(x, R.id.postRule).contains("禁止发布"));
    }

    /**
     * Same result hand-off as a picker: start the recorded Intent, attach one image, upload, then
     * deliver the result to a. The Intent is returned so callers can check its mode.
     */
    private static Intent pick(Activity a) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivity();
        Activity s = Boot.run(Boot.start(pick), 5000, x -> x.findViewById(R.id.attach) != null);
        s.findViewById(R.id.attach).performClick();
        tap(s, "上传图片");
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return pick;
    }

    /**
     * Bundle.getString(key, default) gives the "order" argument only when "mode" is absent. Manage
     * lists are matched by mode and bid tabs by order. Fragments without a view are skipped, so
     * the result is null until the tab is created.
     */
    private static ListView list(Activity a, String key, int id) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getView() != null
                    && key.equals(f.getArguments().getString("mode", f.getArguments().getString("order")))) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /**
     * More than one laid-out row is required before a manage list counts as loaded.
     */
    private static Activity manage(Intent i, String mode) throws Exception {
        return Boot.run(Boot.start(i), 5000, x -> list(x, mode, R.id.manageList) != null
                && list(x, mode, R.id.manageList).getChildCount() > 1);
    }

    /**
     * Opens the management center with ROW and waits for the log tile to show the review count
     * from total_examine_number.
     */
    private static Activity center() throws Exception {
        Activity a = Boot.start(intent(ManageViewActivity.class).putExtra("taskDataJson", ROW));
        return Boot.run(a, 5000, x -> text(x, R.id.taskLog).contains("[审核2]"));
    }

    /** 5.1 Post a task: type 粉丝关注, base info, a screenshot step, publish; the manager opens on 待审核. */
    @Test
    public void postTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = types();
        tap(a, "同意规则");
        tap(a, "粉丝关注");
        // Choosing a type moves to the base form; Boot.run returns the new activity.
        a = Boot.run(a, 3000, x -> x instanceof PostBaseActivity);
        type(a, R.id.platform, "抖音");
        type(a, R.id.taskTitle, "关注抖音号并点赞最新作品");
        type(a, R.id.taskReward, "0.5");
        type(a, R.id.taskNum, "20");
        // 0.5 per person after a 20% fee gives 0.40, and 0.5 × 20 places gives a total of 10.00.
        assertEquals("0.40 元 / 人", text(a, R.id.rewardAfter));
        assertEquals("共计 10.00 元", text(a, R.id.moneyTotal));
        tap(a, "审核时限");
        // The audit limit dialog's third option reads "3天". Choosing it shows 72 hours, which is
        // also sent as examine_hour.
        TextView days = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.number3);
        assertEquals("3天", days.getText().toString());
        tap(ShadowAlertDialog.getLatestAlertDialog(), "3天");
        assertEquals("将在 72 小时内审核", text(a, R.id.taskAuditLimit));
        tap(a, "下一步");
        a = Boot.run(a, 3000, x -> x instanceof PostStepActivity);
        tap(a, "收集截图");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.setStepName)).setText("上传关注截图");
        tap(d, "选择图片");
        // The image picker opened from the step dialog carries mode "task".
        assertEquals("task", pick(a).getStringExtra("mode"));
        tap(d, "添 加");
        tap(a, "申请发布");
        // After publishing, the screen that remains is the task manager.
        a = Boot.run(a, 5000, x -> x instanceof ManageTaskActivity);

        StandIn.Seen add = standIn.last("/api/task/add");
        assertEquals("8", add.form.get("task_type_id"));
        assertEquals("抖音", add.form.get("task_platform_name"));
        assertEquals("关注抖音号并点赞最新作品", add.form.get("title"));
        assertEquals("0.5", add.form.get("reward"));
        assertEquals("20", add.form.get("total_number"));
        // refer_hour is never set in this test, so "1" is the form's default.
        assertEquals("1", add.form.get("refer_hour"));
        assertEquals("72", add.form.get("examine_hour"));
        assertEquals("10086", add.form.get("uid"));
        // The step list is sent as a JSON array with its keys in alphabetical order.
        assertEquals("[{\"step_name\":\"上传关注截图\",\"step_text\":\"attach/20240501/1008620240501101010.jpg\","
                + "\"step_type\":\"collectPic\"}]", add.form.get("step"));
        assertEquals("发布成功，等待审核", toast());
        // The manager opens on pager page index 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.taskManagePager)).getCurrentItem());
    }

    /** 5.1 Type checks: list not loaded, rule not ticked, a type the server lacks, the 同类试玩 confirmation. */
    @Test
    public void postTypeChecks() throws Exception {
        // route() returns the result, so the failing type list can be set before the first
        // request; code 500 leads to the generic error toast.
        StandIn standIn = Boot.standIn().route("/api/common/getTypeAll", "{\"code\":500,\"msg\":\"err\"}");
        Activity a = toast(Boot.start(intent(PostTypeActivity.class)), "出现程序错误！");
        // Before the rule is ticked, tapping a type is refused whatever the list holds.
        tap(a, "粉丝关注");
        assertEquals("请阅读发布规则，并勾选同意！", toast());
        tap(a, "同意规则");
        // Once the list answers normally, the next tap on a type asks for it again and tells the
        // user to wait. That second fetch makes the count below 2.
        standIn.route("/api/common/getTypeAll", answer("api_common_getTypeAll"));
        tap(a, "粉丝关注");
        assertEquals("正在获取任务分类信息，请稍后！", toast());
        Boot.run(a, 5000, x -> text(x, R.id.postRule).contains("禁止发布"));
        assertEquals(2, count(standIn, "/api/common/getTypeAll"));
        // No screen was started by any tap so far.
        assertNull(next(a));
        // This type is shown on the screen but not in the loaded data, so it is refused.
        tap(a, "认证绑卡");
        assertEquals("该类型已不存在，请选择其它类型发布！", toast());

        tap(a, "同类试玩");
        AlertDialog c = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("同类试玩服务费高，确认发布？", shadowOf(c).getMessage().toString());
        tap(c, "确定");
        a = Boot.run(a, 3000, x -> x instanceof PostBaseActivity);
        // The chosen type reaches PostBaseActivity as JSON in the "typeJson" extra.
        assertTrue(a.getIntent().getStringExtra("typeJson").contains("\"task_type_id\":\"10\""));
        assertEquals("平台名称:", text(a, R.id.platformTips));
    }

    /** 5.1 Base checks: template login gate, empty fields, minimums, the deposit, lost type data. */
    @Test
    public void postBaseChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        // Starts with no member signed in, which the template button below checks.
        Activity a = Boot.start(intent(PostBaseActivity.class).putExtra("typeJson", TYPE9).putExtra("vipsJson", VIPS));
        tap(a, "模板");
        assertEquals(UserLoginActivity.class.getName(), next(a));
        // With every field empty each one gets its own error, the deposit included, since TYPE9 is
        // secured.
        tap(a, "下一步");
        assertEquals("悬赏名额不能为空", error(a, R.id.taskNum));
        assertEquals("悬赏单价不能为空", error(a, R.id.taskReward));
        assertEquals("悬赏标题不能为空", error(a, R.id.taskTitle));
        assertEquals("项目名称不能为空", error(a, R.id.platform));
        assertEquals("保证金额不能为空", error(a, R.id.taskDeposit));
        // Values below the minimums: 3 places < 5, reward 1 < 5.0, and a deposit of 5 under the
        // 10-yuan floor.
        type(a, R.id.taskNum, "3");
        type(a, R.id.taskReward, "1");
        type(a, R.id.taskDeposit, "5");
        tap(a, "下一步");
        assertEquals("悬赏名额最少5人", error(a, R.id.taskNum));
        assertEquals("悬赏单价最少5.0元", error(a, R.id.taskReward));
        assertEquals("保证金，每个任务10元起！", error(a, R.id.taskDeposit));
        assertNull(next(a));

        // Without "typeJson" the form refuses to load. The empty request list below shows nothing
        // in the whole test reached the server.
        Boot.start(intent(PostBaseActivity.class));
        assertEquals("任务类型数据丢失，返回重试！", toast());
        assertTrue(standIn.requests().isEmpty());
    }

    /** 5.1 The fee follows the VIP level: a monthly member keeps 85% of the reward. */
    @Test
    public void feeFollowsVipLevel() throws Exception {
        StandIn standIn = Boot.standIn();
        // The object Boot.login() returns sets the member's level sort to "2", which selects the
        // VIPS row with task_fee 15.
        Boot.login().setLevel_sort("2");
        Activity a = Boot.start(intent(PostBaseActivity.class).putExtra("typeJson", TYPE9).putExtra("vipsJson", VIPS));
        type(a, R.id.taskReward, "10");
        type(a, R.id.taskNum, "5");
        type(a, R.id.taskDeposit, "10");
        assertEquals("服务费20%，月费会员15%，年费会员10%", text(a, R.id.moneyTax));
        // 10 × (100 − 15)% = 8.50 per person. The total 100.00 fits (reward 10 + deposit 10) × 5
        // places.
        assertEquals("8.50 元 / 人", text(a, R.id.rewardAfter));
        assertEquals("共计 100.00 元", text(a, R.id.moneyTotal));
    }

    /** 5.1 Step checks: login gate, no steps, empty step fields, the 图文说明 and screenshot rules. */
    @Test
    public void postStepChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        // Type "1" with an empty suffix gives a task with no steps, and no member is signed in
        // yet.
        Activity a = Boot.start(intent(PostStepActivity.class).putExtra("taskJson", String.format(BASE, "1", "")));
        tap(a, "申请发布");
        assertEquals(UserLoginActivity.class.getName(), next(a));
        // Logging in after the screen has started is enough; the next tap on publish gets past the
        // login gate.
        Boot.login();
        tap(a, "申请发布");
        assertEquals("没有添加步骤！", toast());

        tap(a, "网址");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // An empty URL step sets errors on both fields and adds nothing.
        tap(d, "添 加");
        assertEquals("网址不能为空", String.valueOf(((EditText) d.findViewById(R.id.setStepText)).getError()));
        assertEquals("步骤说明不能为空", String.valueOf(((EditText) d.findViewById(R.id.setStepName)).getError()));
        ((EditText) d.findViewById(R.id.setStepName)).setText("打开链接关注");
        ((EditText) d.findViewById(R.id.setStepText)).setText("www.app.example/dy");
        tap(d, "添 加");
        // A URL step alone is not enough; at least one picture-and-text step is required.
        tap(a, "申请发布");
        assertEquals("必须设置一步图文说明！", toast());

        // d is not fetched again, so the test relies on the same dialog serving this step type.
        tap(a, "说明图");
        ((EditText) d.findViewById(R.id.setStepName)).setText("参照示例图点赞");
        tap(d, "添 加");
        assertEquals("图片不能为空", toast());
        tap(d, "选择图片");
        pick(a);
        tap(d, "添 加");
        tap(a, "申请发布");
        // A screenshot step is also required, so the publish request is never sent.
        assertEquals("必须收集一张截图！", toast());
        assertNull(standIn.last("/api/task/add"));
        String draft = a.getSharedPreferences("Task_Post_Prefs", Context.MODE_PRIVATE).getString("taskJson", "");
        assertTrue(draft, draft.contains("\"step_text\":\"http://www.app.example/dy\""));
    }

    /** 5.1 Publish refused for balance (12005): the message shows, assets open, the button comes back. */
    @Test
    public void publishRefusedForBalance() throws Exception {
        // Code 12005 is the balance refusal; the message from the answer is shown as is.
        StandIn standIn = Boot.standIn().route("/api/task/add", "{\"code\":12005,\"msg\":\"余额不足，请先充值\"}");
        Boot.login();
        Activity a = Boot.start(intent(PostStepActivity.class).putExtra("taskJson", DRAFT));
        tap(a, "申请发布");
        Activity assets = Boot.run(a, 5000, x -> x instanceof AssetsActivity);
        assertTrue(assets instanceof AssetsActivity);
        assertEquals("余额不足，请先充值", toast());
        // After the refusal the button text is restored and enabled, and the step screen stays
        // open under the assets screen.
        assertEquals("申请发布", text(a, R.id.btnPost));
        assertTrue(a.findViewById(R.id.btnPost).isEnabled());
        assertFalse(a.isFinishing());
    }

    /** 5.2 Post a cash-out task: Alipay, 2 payers of 10 yuan, limits and a QR image; the manager opens. */
    @Test
    public void postCashOut() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = types();
        tap(a, "同意规则");
        tap(a, "悬赏提现");
        // The service-fee text appears only once the cash-out settings have loaded, so it serves
        // as the ready signal.
        a = Boot.run(a, 5000, x -> x instanceof PostExtractActivity && text(x, R.id.moneyTax).equals("服务费 10%"));
        tap(a, "支付宝");
        type(a, R.id.taskNum, "2");
        type(a, R.id.taskReward, "10");
        // 2 payers × 10 = 20 plus the 10% fee gives 22.0, printed with one decimal.
        assertEquals("共计 22.0 元", text(a, R.id.moneyTotal));
        tap(a, "提交时限");
        tap(ShadowAlertDialog.getLatestAlertDialog(), "2小时");
        tap(a, "审核时限");
        tap(ShadowAlertDialog.getLatestAlertDialog(), "12小时");
        tap(a, "选择图片");
        pick(a);
        tap(a, "下一步");
        a = Boot.run(a, 5000, x -> x instanceof ManageTaskActivity);

        StandIn.Seen cash = standIn.last("/api/task/addCash");
        // Cash-out tasks are sent to their own path with mode "old", and the QR image as an upload
        // path.
        assertEquals("old", cash.form.get("mode"));
        assertEquals("alipay", cash.form.get("payment_method"));
        assertEquals("2", cash.form.get("total_number"));
        assertEquals("10", cash.form.get("payment_price"));
        assertEquals("2", cash.form.get("refer_hour"));
        assertEquals("12", cash.form.get("examine_hour"));
        assertEquals("attach/20240501/1008620240501101010.jpg", cash.form.get("payment_qr_code"));
        assertEquals("10086", cash.form.get("uid"));
        assertEquals("发布成功，等待审核", toast());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.taskManagePager)).getCurrentItem());
    }

    /** 5.2 Cash-out checks: settings not loaded, empty and too small values, the login gate. */
    @Test
    public void cashOutChecks() throws Exception {
        // The settings request fails first, so the next tap is refused until the restored route
        // has answered.
        StandIn standIn = Boot.standIn().route("/api/common/cashSetting", "{\"code\":500,\"msg\":\"err\"}");
        Activity a = toast(Boot.start(intent(PostExtractActivity.class)), "出现程序错误！");
        standIn.route("/api/common/cashSetting", answer("api_common_cashSetting"));
        tap(a, "下一步");
        assertEquals("正在获取相关数据，请重试！", toast());
        Boot.run(a, 5000, x -> text(x, R.id.moneyTax).equals("服务费 10%"));
        tap(a, "下一步");
        assertEquals("打款人数不能为空", error(a, R.id.taskNum));
        assertEquals("每人打款不能为空", error(a, R.id.taskReward));
        // 0 payers and 3 yuan fall below the minimums of 1 payer and 5.0 yuan.
        type(a, R.id.taskNum, "0");
        type(a, R.id.taskReward, "3");
        tap(a, "下一步");
        assertEquals("打款人数最少1个", error(a, R.id.taskNum));
        assertEquals("每人打款最少5.0元", error(a, R.id.taskReward));
        // Valid values without a member lead to the login screen, and the cash-out request is
        // never sent.
        type(a, R.id.taskNum, "2");
        type(a, R.id.taskReward, "5");
        tap(a, "下一步");
        assertEquals(UserLoginActivity.class.getName(), next(a));
        assertNull(standIn.last("/api/task/addCash"));
    }

    /** 5.3 Reuse an old task as a template: the picked task refills the base fields. */
    @Test
    public void reuseTemplate() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(PostBaseActivity.class).putExtra("typeJson", TYPE9).putExtra("vipsJson", VIPS));
        tap(a, "模板");
        Intent open = shadowOf(a).getNextStartedActivity();
        // The task picker is opened with mode "template" and lists tasks under the "all" sort.
        assertEquals("template", open.getStringExtra("mode"));
        Activity t = manage(open, "all");
        ListView list = list(t, "all", R.id.manageList);
        // Tapping the first text of a row chooses it; the picked task is then delivered back to
        // the form as a result.
        Boot.tap(list.getChildAt(0), Boot.texts(list.getChildAt(0)).get(0));
        shadowOf(a).receiveResult(open, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());

        assertEquals("all", standIn.last("/api/task/runPageList").form.get("sort"));
        assertEquals("小红书", text(a, R.id.platform));
        assertEquals("小红书笔记点赞收藏", text(a, R.id.taskTitle));
        assertEquals("0.60", text(a, R.id.taskReward));
        assertEquals("100", text(a, R.id.taskNum));
        // Once a template is used, the clearCache control is shown.
        assertTrue(a.findViewById(R.id.clearCache).isShown());
    }

    /** 5.4 Preview a task before publishing: the detail page shows the draft and asks nothing. */
    @Test
    public void previewTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(PostStepActivity.class).putExtra("taskJson", DRAFT));
        tap(a, "任务详情");
        a = Boot.run(a, 3000, x -> x instanceof TaskViewActivity);
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).contains("关注抖音号并点赞最新作品"));
        RecyclerView steps = a.findViewById(R.id.taskRecycle);
        // The RecyclerView only binds rows near the screen, so it scrolls to the last step and
        // idles the main looper to lay it out before texts are read.
        steps.scrollToPosition(steps.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).contains("上传关注截图"));
        // The preview hides the join button and loads nothing, as the null task info request
        // shows.
        assertFalse(a.findViewById(R.id.btnJoin).isShown());
        assertNull(standIn.last("/api/task/info"));
    }

    /** 5.5 See my posted tasks by status: the running tab lists them; a row opens its center. */
    @Test
    public void seeMyTasks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = manage(intent(ManageTaskActivity.class), "run");
        ListView list = list(a, "run", R.id.manageList);
        View row = list.getChildAt(0);
        assertTrue(text(row, R.id.taskTitle).startsWith("[展示中]"));
        // The remaining count of 88 matches total minus completed rather than surplus_number.
        assertEquals("赏金: 0.6 元 ，剩余: 88 个 ，浏览: 356 次", text(row, R.id.taskNum));
        assertEquals("审核(2)", text(row, R.id.auditText));
        assertTrue(text(list.getChildAt(1), R.id.taskTitle).startsWith("[已暂停]"));
        assertTrue(standIn.requests().stream().anyMatch(r -> "run".equals(r.form.get("sort")) && "10086".equals(r.form.get("uid"))));
        // Opening the manager also requests the "examine" sort alongside "run".
        assertTrue(standIn.requests().stream().anyMatch(r -> "examine".equals(r.form.get("sort"))));

        Boot.tap(row, Boot.texts(row).get(0));
        a = Boot.run(a, 3000, x -> x instanceof ManageViewActivity);
        // The row's whole task JSON is passed on in "taskDataJson".
        assertTrue(a.getIntent().getStringExtra("taskDataJson").contains("\"task_id\":\"10252\""));
    }

    /** 5.5 Task list gate and empty state: no member opens login; no running task moves to 待审核. */
    @Test
    public void myTasksGateAndEmpty() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.start(intent(ManageTaskActivity.class));
        assertEquals(UserLoginActivity.class.getName(), next(a));
        // Every start recorded during the gated start-up must be the login screen; the loop ends
        // when next() returns null.
        for (String s = next(a); s != null; s = next(a)) {
            assertEquals(UserLoginActivity.class.getName(), s);
        }
        assertNull(standIn.last("/api/task/runPageList"));

        Boot.login();
        standIn.route("/api/task/runPageList", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        // With no running tasks the header tip shows and the pager moves to page index 1.
        a = Boot.run(Boot.start(intent(ManageTaskActivity.class)), 5000, x -> text(x, R.id.headerTips).equals("暂无任务进行中!"));
        assertEquals("暂无任务进行中!", text(a, R.id.headerTips));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.taskManagePager)).getCurrentItem());
    }

    /** 5.6 Pause a posted task: the switch is sent and the row turns 已暂停 with 开启任务. */
    @Test
    public void pauseTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = manage(intent(ManageTaskActivity.class), "run");
        Boot.tap(list(a, "run", R.id.manageList).getChildAt(0), "暂停任务");
        toast(a, "操作成功");
        // The row is redrawn after the toast, so the test waits for the pause button text to flip.
        Boot.run(a, 2000, x -> text(list(x, "run", R.id.manageList).getChildAt(0), R.id.pauseText).equals("开启任务"));

        StandIn.Seen sw = standIn.last("/api/task/switch");
        assertEquals("stop", sw.form.get("type"));
        assertEquals("10252", sw.form.get("task_id"));
        assertEquals("10086", sw.form.get("uid"));
        View row = list(a, "run", R.id.manageList).getChildAt(0);
        assertTrue(text(row, R.id.taskTitle).startsWith("[已暂停]"));
        assertEquals("开启任务", text(row, R.id.pauseText));
    }

    /** 5.7 Cancel a posted task with nothing in progress: confirm, see the refund count, remove. */
    @Test
    public void cancelTask() throws Exception {
        // Raising surplus_number from 85 to 88 leaves no entry in progress, so cancelling is
        // allowed and all 88 places are refunded. With the unchanged answer the refusal test gets
        // 3 in progress, which fits 88 − 85.
        StandIn standIn = Boot.standIn().route("/api/task/runPageList",
                answer("api_task_runPageList").replace("\"surplus_number\":85", "\"surplus_number\":88"));
        Boot.login();
        Activity a = manage(intent(ManageTaskActivity.class), "run");
        Boot.tap(list(a, "run", R.id.manageList).getChildAt(0), "取消发布");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消后不可恢复，确认操作?", shadowOf(confirm).getMessage().toString());
        tap(confirm, "确定");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消发布", ((TextView) d.findViewById(R.id.dialogTitle)).getText().toString());
        assertEquals("返款数量：88 个", ((TextView) d.findViewById(R.id.auditTips)).getText().toString());
        tap(d, "确定");
        toast(a, "任务已下架");

        assertEquals("10252", standIn.last("/api/task/remove").form.get("task_id"));
        assertEquals("10086", standIn.last("/api/task/remove").form.get("uid"));
        assertFalse(d.isShowing());
        // After removal the adapter holds one row less; the expected 1 is its count minus one.
        assertEquals(1, list(a, "run", R.id.manageList).getAdapter().getCount() - 1);
    }

    /** 5.7 Cancel refused while entries are in progress: the join records open instead. */
    @Test
    public void cancelRefusedWhileInProgress() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = manage(intent(ManageTaskActivity.class), "run");
        Boot.tap(list(a, "run", R.id.manageList).getChildAt(0), "取消发布");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("3个任务进行中，暂时不能取消发布！", shadowOf(confirm).getMessage().toString());
        tap(confirm, "确定");
        // Confirming the refusal opens the join records of the task instead of removing it.
        Intent logs = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskLogsActivity.class.getName(), logs.getComponent().getClassName());
        assertEquals("10252", logs.getStringExtra("tid"));
        assertNull(standIn.last("/api/task/remove"));
    }

    /** 5.8 Edit a rejected task: its center data opens the editor; a new title and the steps are sent. */
    @Test
    public void editRejectedTask() throws Exception {
        // replaceFirst changes only the first task to the rejected status (-2) with a reason, so
        // only row 0 offers editing.
        StandIn standIn = Boot.standIn().route("/api/task/runPageList", answer("api_task_runPageList")
                .replaceFirst("\"status\":\"1\"", "\"status\":\"-2\"").replaceFirst("\"examine\":\"\"", "\"examine\":\"示例图不清晰\""));
        Boot.login();
        Activity a = manage(intent(ManageTaskActivity.class), "run");
        View row = list(a, "run", R.id.manageList).getChildAt(0);
        assertEquals("理由: 示例图不清晰", text(row, R.id.taskReason));
        assertEquals("修改任务", text(row, R.id.auditText));
        Boot.tap(row, "修改任务");
        a = Boot.run(a, 5000, x -> x instanceof EditTaskBaseActivity);
        // The editor loads the task through the center request before the title is changed.
        assertEquals("10252", standIn.last("/api/task/center").form.get("task_id"));
        type(a, R.id.taskTitle, "小红书笔记点赞收藏并关注");
        tap(a, "下一步");
        // Moving on asks for confirmation, and only after it do the steps open.
        tap(ShadowAlertDialog.getLatestAlertDialog(), "确定");
        a = Boot.run(a, 3000, x -> x instanceof EditTaskStepActivity);
        tap(a, "确认修改");
        toast(a, "修改成功，等待审核");

        StandIn.Seen edit = standIn.last("/api/task/edit");
        assertEquals("10252", edit.form.get("task_id"));
        // The edit is sent with type "subject" together with the unchanged limits and steps, and
        // the editor finishes.
        assertEquals("subject", edit.form.get("type"));
        assertEquals("小红书笔记点赞收藏并关注", edit.form.get("title"));
        assertEquals("2", edit.form.get("refer_hour"));
        assertEquals("24", edit.form.get("examine_hour"));
        assertTrue(edit.form.get("step").contains("\"step_type\":\"collectPic\""));
        assertTrue(a.isFinishing());
    }

    /** 5.8 Edit checks: an empty title is refused. */
    @Test
    public void editNeedsTitle() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(EditTaskBaseActivity.class).putExtra("taskDataJson", ROW));
        type(a, R.id.taskTitle, "");
        tap(a, "下一步");
        assertEquals("任务标题不能为空", error(a, R.id.taskTitle));
        // No dialog opened at all in this test, since the empty title stops the step before its
        // confirmation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** 5.9 Open a task's management center: stats load; the 已通过 counter opens the passed records. */
    @Test
    public void openManagementCenter() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = center();
        assertEquals("10252", standIn.last("/api/task/center").form.get("task_id"));
        assertEquals("接单记录 [审核2] [举报0]", text(a, R.id.taskLog));
        assertEquals("88个", text(a, R.id.taskNum));
        assertEquals("0.6元", text(a, R.id.taskReward));
        assertEquals("悬赏ID: 10252", text(a, R.id.taskID));
        assertEquals("1\n\n失败次数", text(a, R.id.taskFailed));
        // The counter tiles put the number and label on separate lines, so the tap uses the full
        // text.
        tap(a, "12\n\n已经通过");
        Intent logs = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskLogsActivity.class.getName(), logs.getComponent().getClassName());
        assertEquals("pass", logs.getStringExtra("page"));
        assertEquals("10252", logs.getStringExtra("tid"));
    }

    /** 5.9 Center checks: no member opens login; no task data refuses every tile. */
    @Test
    public void centerChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.start(intent(ManageViewActivity.class).putExtra("taskDataJson", ROW));
        assertEquals(UserLoginActivity.class.getName(), next(a));
        assertNull(standIn.last("/api/task/center"));
        a = Boot.start(intent(ManageViewActivity.class));
        // Without "taskDataJson" every tile refuses with the same toast.
        tap(a, "置顶");
        assertEquals("任务信息获取失败！", toast());
    }

    /** 5.10 Add places and reward: both dialogs send their amounts and the counters update. */
    @Test
    public void addPlacesAndReward() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = center();
        tap(a, "88个");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The reward dialog reuses the same dialog and input, so d and number are not fetched
        // again.
        EditText number = d.findViewById(R.id.auditReason);
        tap(d, "确定");
        assertEquals("数据不能为空", String.valueOf(number.getError()));
        number.setText("10");
        tap(d, "确定");
        toast(a, "增加名额成功");
        // 88 + 10 places gives 98 on the tile.
        assertEquals("98个", text(a, R.id.taskNum));
        tap(a, "0.6元");
        number.setText("0.2");
        tap(d, "确定");
        toast(a, "增加赏金成功");

        StandIn.Seen quota = standIn.last("/api/task/addQuota");
        assertEquals("10", quota.form.get("number"));
        // Adding places also sends the current reward of 0.6.
        assertEquals("0.6", quota.form.get("reward"));
        assertEquals("10252", quota.form.get("task_id"));
        StandIn.Seen reward = standIn.last("/api/task/addReward");
        assertEquals("0.2", reward.form.get("reward"));
        // The reward request carries the new total 100 + 10 = 110. The new price 0.6 + 0.2 = 0.80
        // is also returned to the caller in the result Intent.
        assertEquals("110", reward.form.get("total_number"));
        assertEquals("12", reward.form.get("completed_number"));
        assertEquals("0.80元", text(a, R.id.taskReward));
        assertEquals("110", shadowOf(a).getResultIntent().getStringExtra("newTotalNumber"));
        assertEquals("0.80", shadowOf(a).getResultIntent().getStringExtra("newTotalReward"));
    }

    /** 5.11 Pin a task to the top: the price shows and the top refresh is sent. */
    @Test
    public void pinToTop() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = center();
        tap(a, "置顶");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The pin price is shown in the dialog before it is confirmed.
        assertTrue(((TextView) d.findViewById(R.id.auditTips)).getText().toString().contains("置顶价格：10元/每次（VIP优惠）。"));
        tap(d, "确定");
        toast(a, "置顶成功");

        assertEquals("top", standIn.last("/api/task/refresh").form.get("type"));
        assertEquals("10252", standIn.last("/api/task/refresh").form.get("task_id"));
        assertFalse(d.isShowing());
    }

    /** 5.12 Switch fast audit on, then the tile offers to switch it off again. */
    @Test
    public void switchFastAudit() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = center();
        tap(a, "极速审核");
        AlertDialog c = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认开启1小时内极速审核？\n\n超时未审核将自动通过！", shadowOf(c).getMessage().toString());
        tap(c, "确定");
        toast(a, "操作成功！");

        StandIn.Seen fast = standIn.last("/api/task/refresh");
        assertEquals("speed", fast.form.get("type"));
        // The tile toggles, so a second tap asks to switch fast audit off.
        assertEquals("60", fast.form.get("is_fast_audit"));
        assertFalse(c.isShowing());
        tap(a, "极速审核");
        assertEquals("确认关闭1小时内极速审核？\n\n将恢复为原来的24小时审核！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** 5.13 Export the submissions: the file is made, opened in the browser, and a signed link copied. */
    @Test
    public void exportSubmissions() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(TaskExportActivity.class).putExtra("tid", "10252"));
        tap(a, "导出");
        Boot.run(a, 5000, x -> text(x, R.id.output).equals("成功导出"));
        // Export asks /plugin.php for an excel file and shows the returned URL.
        assertEquals("excel", standIn.last("/plugin.php").form.get("mode"));
        assertEquals("10252", standIn.last("/plugin.php").form.get("tid"));
        assertEquals("http://static.example/export/10252.xls", text(a, R.id.dataUrl));
        tap(a, "开");
        // Opening the link starts an activity whose data is the file URL.
        assertEquals("http://static.example/export/10252.xls", shadowOf(a).getNextStartedActivity().getDataString());

        tap(a, "复制");
        String url = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link carries the task, the member uid and a 32-hex-digit signature.
        assertTrue(url, url.matches(".*plugin\\.php\\?id=yz_api:export&mode=url&task_id=10252&uid=10086&signature=[0-9a-f]{32}"));
        // Copying also starts an activity with the same signed link.
        assertEquals(url, shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** 5.13 Export checks: no link yet, the copy login gate, a lost task id. */
    @Test
    public void exportChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.start(intent(TaskExportActivity.class).putExtra("tid", "10252"));
        // Before any export there is no link, and copying without a member opens login.
        tap(a, "开");
        assertEquals("没有链接，请先生成", toast());
        tap(a, "复制");
        assertEquals(UserLoginActivity.class.getName(), next(a));
        a = Boot.start(intent(TaskExportActivity.class));
        // Without "tid" the screen refuses and finishes.
        assertEquals("任务ID获取失败，返回重试！", toast());
        assertTrue(a.isFinishing());
    }

    /**
     * Draws the decor view so the tabs are laid out before a tab is tapped by its label. Any order
     * other than "我的竞价" taps "今日竞价". It then waits for more than two rows in that tab.
     */
    private static Activity bids(String order) throws Exception {
        Activity a = Boot.start(intent(TaskBidActivity.class));
        Boot.draw(a.getWindow().getDecorView());
        Boot.tap(a.getWindow().getDecorView(), "我的竞价".equals(order) ? "我的竞价" : "今日竞价");
        return Boot.run(a, 5000, x -> list(x, order, R.id.bidList) != null && list(x, order, R.id.bidList).getChildCount() > 2);
    }

    /**
     * Tapping a slot opens the task picker with "from" set to "bidding" and mode "select". Its
     * first task is then delivered back to the bid screen as the result.
     */
    private static void pickTaskFor(Activity a, String order, int i) throws Exception {
        ListView list = list(a, order, R.id.bidList);
        Boot.tap(list.getChildAt(i), Boot.texts(list.getChildAt(i)).get(0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("bidding", open.getStringExtra("from"));
        Activity t = manage(open, "select");
        ListView tasks = list(t, "select", R.id.manageList);
        Boot.tap(tasks.getChildAt(0), Boot.texts(tasks.getChildAt(0)).get(0));
        shadowOf(a).receiveResult(open, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
    }

    /** 5.14 Bid for a promoted slot with my task: the bid is sent and the slot shows my price and task. */
    @Test
    public void bidForSlot() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = bids("今日竞价");
        pickTaskFor(a, "今日竞价", 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The bid dialog shows the slot's current price of 12.00 and takes the bid in the
        // auditReason field.
        assertEquals("当前价格：12.00元", ((TextView) d.findViewById(R.id.auditTips)).getText().toString());
        ((EditText) d.findViewById(R.id.auditReason)).setText("20");
        tap(d, "确定");
        toast(a, "出价成功");

        StandIn.Seen bid = standIn.last("/member/ad/bidding");
        assertEquals("20", bid.form.get("price"));
        assertEquals("1", bid.form.get("bid_id"));
        assertEquals("10252", bid.form.get("task_id"));
        assertEquals("run", standIn.last("/api/task/runPageList").form.get("sort"));
        // The row is redrawn with the new price, printed as 20.0, so the test waits for it.
        Boot.run(a, 2000, x -> text(list(x, "今日竞价", R.id.bidList).getChildAt(0), R.id.adPrice).equals("20.0元"));
        View row = list(a, "今日竞价", R.id.bidList).getChildAt(0);
        assertEquals("20.0元", text(row, R.id.adPrice));
        assertEquals("ID: 10252 - 小红书笔记点赞收藏", text(row, R.id.taskInfo));
        assertEquals("竞价用户: 10086", text(row, R.id.uid));
    }

    /** 5.14 Bid checks: empty and too small bids, the rules dialog, yesterday's slot opens its task. */
    @Test
    public void bidChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = bids("今日竞价");
        pickTaskFor(a, "今日竞价", 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText price = d.findViewById(R.id.auditReason);
        tap(d, "确定");
        assertEquals("竞价不能为空", String.valueOf(price.getError()));
        // A bid equal to the current 12 is refused, since each bid must add at least 1.0.
        price.setText("12");
        tap(d, "确定");
        assertEquals("每次至少加价1.0元", String.valueOf(price.getError()));
        assertNull(standIn.last("/member/ad/bidding"));
        tap(d, "取消");

        tap(a, "规 则");
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("竞价规则", ((TextView) d.findViewById(R.id.dialogTitle)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.auditTips)).getText().toString().contains("出价最高者次日获得推荐位"));
        tap(d, "确定");

        // Yesterday's tab loads without a tap; its first row opens the task that won the slot.
        Boot.run(a, 5000, x -> list(x, "昨日竞价", R.id.bidList).getChildCount() > 2);
        ListView yesterday = list(a, "昨日竞价", R.id.bidList);
        Boot.tap(yesterday.getChildAt(0), Boot.texts(yesterday.getChildAt(0)).get(0));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("10231", view.getStringExtra("tid"));
    }

    /** 5.14 Change the task of my bid: the picked task replaces the one on the bid log. */
    @Test
    public void changeMyBidTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = bids("我的竞价");
        assertEquals("已付款", text(list(a, "我的竞价", R.id.bidList).getChildAt(0), R.id.status));
        pickTaskFor(a, "我的竞价", 0);
        toast(a, "修改成功");

        // Changing my bid sends the bid log id together with the newly picked task.
        assertEquals("3310", standIn.last("/member/ad/edit").form.get("bid_log_id"));
        assertEquals("10252", standIn.last("/member/ad/edit").form.get("task_id"));
        Boot.run(a, 2000, x -> text(list(x, "我的竞价", R.id.bidList).getChildAt(0), R.id.taskInfo).contains("10252"));
        assertEquals("ID: 10252 - 小红书笔记点赞收藏", text(list(a, "我的竞价", R.id.bidList).getChildAt(0), R.id.taskInfo));
    }

    /** 3.7 The cash-out tasks from the cash-out screen's menu: the bank-sorted list with 去提现. */
    @Test
    public void cashOutList() throws Exception {
        StandIn standIn = Boot.standIn();
        // No member is signed in here; the menu still opens the cash-out task list, which asks for
        // it with sort "bank".
        Activity a = Boot.start(intent(PostExtractActivity.class));
        Boot.tap(a.findViewById(R.id.menuBox), "悬赏提现");
        a = Boot.run(a, 5000, x -> x instanceof TaskListActivity && Boot.texts(x).contains("关注抖音号并点赞三个作品"));
        assertEquals("bank", standIn.last("/api/task/pageList").form.get("sort"));
        assertTrue(Boot.texts(a).containsAll(List.of("悬赏提现", "去提现", "关注抖音号并点赞三个作品")));
    }
}
