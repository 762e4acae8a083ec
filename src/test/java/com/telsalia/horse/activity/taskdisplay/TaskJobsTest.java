/*
 * Robolectric tests that drive the task screens (viewing, joining, doing steps, submitting proof,
 * tracking, rating, claiming packets and sharing) through taps and check both the screen and the
 * requests recorded by the StandIn from Boot.standIn(). Each test takes a fresh StandIn,
 * optionally routes a changed JSON body to one path, logs in when needed, starts an activity and
 * reads back the form fields of the last request to a path. The private helpers at the end build
 * intents, load JSON files from stubs/answers, open tabs and popup menus, and use until() to wait
 * for an activity of a given type showing the given texts.
 */
package com.telsalia.horse.activity.taskdisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.chatgroup.GroupListActivity;
import com.telsalia.horse.activity.credit.CreditGroupActivity;
import com.telsalia.horse.activity.packet.PacketLogActivity;
import com.telsalia.horse.activity.taskjoin.JoinTaskActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test runs on a 360dp by 800dp screen, so the rows that are laid out and found by text
 * depend on this size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TaskJobsTest {
    /**
     * VIEW is a title the tests wait for to know a task view has loaded; JOINED is the title of a
     * task the member already joined.
     */
    private static final String VIEW = "关注公众号并回复关键词";
    private static final String JOINED = "关注抖音号并点赞三个作品";

    /** 4.1 View a task: the list row's task is loaded by id and shows steps, comments and the join hint. */
    @Test
    public void viewTaskDetails() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(view(), TaskViewActivity.class, VIEW, "请先报名再做任务，否则无赏金。");
        // Position 6 brings the later rows (steps and comments) into the RecyclerView so that
        // Boot.texts can see their texts.
        scroll(a, 6);
        assertTrue(Boot.texts(a).containsAll(Arrays.asList("填写微信昵称", "任务评价", "审核很快，好评")));

        assertEquals("10231", standIn.last("/api/task/info").form.get("task_id"));
        assertEquals("10086", standIn.last("/api/task/info").form.get("uid"));
        assertTrue(a.findViewById(R.id.btnJoin).isShown());
    }

    /** 4.1 View a task: lost id, unknown task, a full task with a same-platform warning. */
    @Test
    public void viewTaskChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        // With no "tid" extra the screen only shows a toast and never requests /api/task/info.
        Boot.start(intent(TaskViewActivity.class));
        assertEquals("任务ID传递丢失，请返回重试！", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.last("/api/task/info"));

        standIn.route("/api/task/info", "{\"code\":200,\"msg\":\"success\",\"data\":{}}");
        Activity a = Boot.start(intent(TaskViewActivity.class).putExtra("tid", "10240"));
        // The count is 2 because the earlier lost-id toast is still counted; the empty data object
        // gives the second toast.
        Boot.run(a, 5000, x -> ShadowToast.shownToastCount() == 2);
        assertEquals("任务查询不存在！", ShadowToast.getTextOfLatestToast());

        // Setting surplus_number 100 to 0 makes the task full and hides the join button, and
        // is_repeat_platform "0" to "1" brings up a dialog that mentions 同类任务.
        standIn.route("/api/task/info", answer("api_task_info").replace("\"surplus_number\":100", "\"surplus_number\":0")
                .replace("\"is_repeat_platform\":\"0\"", "\"is_repeat_platform\":\"1\""));
        a = until(view(), TaskViewActivity.class, "悬赏名额已满！");
        assertFalse(a.findViewById(R.id.btnJoin).isShown());
        assertTrue(Boot.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("同类任务"));
    }

    /** 4.2 Join a task: enroll sends the member and task; the submit screen opens on the new log. */
    @Test
    public void joinTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(view(), TaskViewActivity.class, VIEW);
        tap(a, "报名");
        // until() is passed the view activity but requires a TaskSubmitActivity, so the join must
        // go on to open the submit screen.
        until(a, TaskSubmitActivity.class, "已成功提交，等待审核中...");

        StandIn.Seen enroll = standIn.last("/api/task/enroll");
        assertEquals("10086", enroll.form.get("u_uid"));
        assertEquals("10240", enroll.form.get("task_id"));
        assertTrue(ShadowToast.showedToast("报名成功，请按时提交！"));
        // The submit screen loads log 50013, the log id the enroll answer leads to.
        assertEquals("50013", standIn.last("/api/task/logInfo").form.get("task_log_id"));
    }

    /** 4.2 Join: login gate, delayed-reward confirmation, a server refusal mapped to the credit screen. */
    @Test
    public void joinGateDelayAndRefusal() throws Exception {
        StandIn standIn = Boot.standIn();
        // Boot.login() is not called yet, so 报名 must lead to the login screen without sending any
        // enroll request.
        Activity a = until(view(), TaskViewActivity.class, VIEW);
        tap(a, "报名");
        assertEquals(UserLoginActivity.class.getName(), next(a));
        assertNull(standIn.last("/api/task/enroll"));

        Boot.login();
        // delay_hour 48 should be shown in the confirm dialog as 2天后, and enroll returns code
        // 10009, which should open the credit screen and show the server's msg as a toast.
        standIn.route("/api/task/info", answer("api_task_info").replace("\"delay_hour\":\"0\"", "\"delay_hour\":\"48\""));
        standIn.route("/api/task/enroll", "{\"code\":10009,\"msg\":\"信誉分不足，无法接单\"}");
        a = until(view(), TaskViewActivity.class, VIEW);
        tap(a, "报名");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(confirm).getMessage()).contains("完成该任务，2天后发放奖励"));
        // The enroll request is sent only after 确定 is tapped in the confirm dialog.
        Boot.tap(confirm.getWindow().getDecorView(), "确定");
        until(a, CreditGroupActivity.class);
        assertEquals("10240", standIn.last("/api/task/enroll").form.get("task_id"));
        assertTrue(ShadowToast.showedToast("信誉分不足，无法接单"));

        // A delay in decimal hours with the reward held back: the view and the join ask show it.
        standIn.route("/api/task/info", answer("api_task_info").replace("\"delay_hour\":\"0\"", "\"delay_hour\":\"1.5\"")
                .replace("\"reward_extend\":0", "\"reward_extend\":1"));
        a = until(view(), TaskViewActivity.class, VIEW);
        // The message argument prints all screen texts, so a failure shows what was shown in place
        // of 回款时间: 1.5小时.
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).stream().anyMatch(t -> t.startsWith("回款时间: 1.5小时")));
        tap(a, "报名");
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(confirm).getMessage()).contains("完成该任务，1.5小时后发放奖励"));
    }

    /** 4.3 Do a step: an enrolled member's link step opens the browser; before enrolling it only hints. */
    @Test
    public void stepOpensLinkOnceEnrolled() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Log 50012 belongs to a task the member already joined, so the link step on its submit
        // screen opens the browser.
        Activity a = until(Boot.start(intent(TaskSubmitActivity.class).putExtra("logID", "50012")),
                TaskSubmitActivity.class, JOINED);
        scroll(a, 1);
        tap(a, "打开链接");
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.app.example/dy/10231", browser.getDataString());

        // A plain task view means the member has not joined, so the same link only gives a toast
        // and starts no activity.
        a = until(view(), TaskViewActivity.class, VIEW);
        scroll(a, 1);
        tap(a, "打开链接");
        assertEquals("请先报名,再做任务!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** 4.4 Submit proof: an earlier upload as the screenshot, a typed nickname, then hand in. */
    @Test
    public void submitProof() throws Exception {
        // open() turns log 50012 into an open log with empty submissions, so the proof fields can
        // be filled.
        StandIn standIn = Boot.standIn().route("/api/task/logInfo", open());
        Boot.login();
        Activity a = until(Boot.start(intent(TaskSubmitActivity.class).putExtra("logID", "50012")),
                TaskSubmitActivity.class, "请在2小时内完成提交！");
        scroll(a, 3);
        tap(a, "上传图片");
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The image picker is started in "logs" mode, where earlier uploads can be chosen.
        assertEquals("logs", pick.getStringExtra("mode"));
        Activity select = until(Boot.start(pick), ImageSelectActivity.class);
        // The attach view appears only after the picker has loaded its list, so the test waits for
        // it before clicking.
        select = Boot.run(select, 5000, x -> x.findViewById(R.id.attach) != null);
        select.findViewById(R.id.attach).performClick();
        tap(select, "上传图片");
        // The picker's result intent is handed back to the submit screen by hand, as if the picker
        // had returned RESULT_OK.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        scroll(a, 4);
        ((EditText) a.findViewById(R.id.collectInfo)).setText("小马跑得快");
        tap(a, "提交");
        Boot.run(a, 5000, Activity::isFinishing);

        StandIn.Seen handIn = standIn.last("/api/task/handIn");
        assertEquals("50012", handIn.form.get("task_log_id"));
        assertEquals("10086", handIn.form.get("u_uid"));
        // The step field is a JSON string; each filled step carries its value in step_text_submit,
        // here the upload's path and then the nickname.
        assertTrue(handIn.form.get("step"), handIn.form.get("step").contains("\"step_text_submit\":\"attach/20240501/1008620240501101010.jpg\""));
        assertTrue(handIn.form.get("step"), handIn.form.get("step").contains("\"step_text_submit\":\"小马跑得快\""));
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The chat to 20517 is sent after the screen starts finishing, so the test waits for it on
        // its own.
        Boot.run(a, 5000, x -> standIn.last("/api/user/sendChat") != null);
        assertEquals("20517", standIn.last("/api/user/sendChat").form.get("to_uid"));
    }

    /** 4.4 Submit checks: lost log id, an unchanged resubmission, a missing screenshot. */
    @Test
    public void submitChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Boot.start(intent(TaskSubmitActivity.class));
        assertEquals("记录ID传递丢失，请返回重试！", ShadowToast.getTextOfLatestToast());

        Intent intent = intent(TaskSubmitActivity.class).putExtra("logID", "50012");
        // The unchanged log from the stub is already submitted, so 提交 with nothing edited is
        // refused with a toast.
        Activity a = until(Boot.start(intent), TaskSubmitActivity.class, "已成功提交，等待审核中...");
        tap(a, "提交");
        assertEquals("没有进行任何修改？", ShadowToast.getTextOfLatestToast());

        standIn.route("/api/task/logInfo", open());
        a = until(Boot.start(intent), TaskSubmitActivity.class, "请在2小时内完成提交！");
        tap(a, "提交");
        // Step 3 needs a screenshot, so an open log with empty fields is stopped at that step.
        assertEquals("第3步需要提交截图", ShadowToast.getTextOfLatestToast());
        // Idling the main looper first runs any queued work, so the null check shows that no
        // hand-in was sent at all.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(standIn.last("/api/task/handIn"));
    }

    /** 4.5 Give up a joined task: the 待提交 row's cancel, confirmed, removes the row. */
    @Test
    public void giveUpJoinedTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(JoinTaskActivity.class));
        ListView list = page(a, "refer");
        // Row 0 of the 待提交 list is the JOINED task; its cancel button asks for confirmation before
        // anything is sent.
        Boot.tap(list.getChildAt(0), "放弃任务");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认放弃任务？", String.valueOf(shadowOf(confirm).getMessage()));
        Boot.tap(confirm.getWindow().getDecorView(), "确定");
        Boot.run(a, 5000, x -> !Boot.texts(list).contains(JOINED));

        assertEquals("50013", standIn.last("/api/task/cancel").form.get("task_log_id"));
        assertEquals("10086", standIn.last("/api/task/cancel").form.get("u_uid"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Once the joined task is removed, the next task moves up to row 0.
        assertEquals("[ 保 ] 下载注册购物APP并完成实名", Boot.texts(list).get(0));
        assertFalse(Boot.texts(list).contains(JOINED));
    }

    /** 4.6 Track joined tasks: 待提交 lists sort=refer, 已通过 sort=passed; a row opens its submit screen. */
    @Test
    public void trackJoinedTasks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(JoinTaskActivity.class));
        ListView refer = page(a, "refer");
        assertTrue(Boot.texts(refer).containsAll(Arrays.asList(JOINED, "请在 2 小时内提交", "提交任务")));
        // sent() looks through every request, because the last /api/task/havePageList may come
        // from a different tab.
        assertTrue(sent(standIn, "/api/task/havePageList", "sort", "refer"));
        assertEquals("10086", standIn.last("/api/task/havePageList").form.get("uid"));

        ListView passed = page(a, "passed");
        assertTrue(sent(standIn, "/api/task/havePageList", "sort", "passed"));
        assertTrue(Boot.texts(passed).contains("待发放"));
        // The row is tapped by its first text, which opens that row's submit screen.
        Boot.tap(passed.getChildAt(1), Boot.texts(passed.getChildAt(1)).get(0));
        until(a, TaskSubmitActivity.class, JOINED);
        assertEquals("50007", standIn.last("/api/task/logInfo").form.get("task_log_id"));
    }

    /** 4.7 Rate the publisher: 已通过 row → 评价 → 差评 with a comment. */
    @Test
    public void ratePublisher() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(JoinTaskActivity.class));
        // Row 1 of 已通过 has the rate button, labelled 评 价 with a space.
        Boot.tap(page(a, "passed").getChildAt(1), "评 价");
        Dialog d = ShadowDialog.getLatestDialog();
        Boot.tap(d.getWindow().getDecorView(), "差评");
        ((EditText) d.findViewById(R.id.commentContent)).setText("审核太慢");
        Boot.tap(d.getWindow().getDecorView(), "确定");
        Boot.run(a, 5000, x -> ShadowToast.shownToastCount() > 0);

        StandIn.Seen rate = standIn.last("/api/task/sponsor");
        assertEquals("50007", rate.form.get("task_log_id"));
        // Choosing 差评 should send grade "3".
        assertEquals("3", rate.form.get("grade"));
        assertEquals("审核太慢", rate.form.get("comment"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    /** 4.8 Claim a finished task's red packet: 领取红包 → the packet's log opens. */
    @Test
    public void claimTaskPacket() throws Exception {
        // The list has one passed row with packet_id "7", so row 0 carries the 领取红包 button.
        StandIn standIn = Boot.standIn().route("/api/task/havePageList", "{\"code\":200,\"msg\":\"success\",\"data\":["
                + "{\"task_log_id\":\"50007\",\"task_id\":\"10228\",\"app_code\":\"task\",\"uid\":\"18833\",\"status\":\"4\","
                + "\"title\":\"下载注册购物APP并完成实名\",\"member_reward\":\"5.10\",\"security\":\"0.00\",\"examine_minute\":\"2880\","
                + "\"refer_hour\":\"3\",\"delay_hour\":\"0\",\"packet_id\":\"7\",\"report_id\":\"0\",\"examine_time\":\"2025-03-12 08:10:00\"}]}");
        Boot.login();
        Activity a = Boot.start(intent(JoinTaskActivity.class));
        Boot.tap(page(a, "passed").getChildAt(0), "领取红包");
        until(a, PacketLogActivity.class);

        // The claim sends the row's packet_id as red_id.
        assertEquals("7", standIn.last("/member/red/receive").form.get("red_id"));
        assertTrue(ShadowToast.showedToast("领取成功"));
    }

    /** 4.9 Share a task: the menu needs the app data; 转悬赏群 picks a group, 转朋友圈 stops at the WeChat gate. */
    @Test
    public void shareTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = until(view(), TaskViewActivity.class, VIEW);
        // Before common app data is set, the share menu only answers with a loading toast.
        menu(a, "转朋友圈");
        assertEquals("菜单数据加载中...", ShadowToast.getTextOfLatestToast());

        // The member_common_home answer is parsed into CommonData and stored, which the share menu
        // needs.
        Tools.setCommonData(a, JSON.parseObject(answer("member_common_home"), CommonData.class).getData());
        menu(a, "转悬赏群");
        Intent group = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("select", group.getStringExtra("mode"));
        // The share extra carries task id 10240, the task of the first list row.
        assertTrue(group.getStringExtra("share").contains("10240"));

        menu(a, "转朋友圈");
        Activity share = until(Boot.start(shadowOf(a).getNextStartedActivity()), ShareToolActivity.class);
        // The share title contains the task's reward amount, 0.80 元.
        assertEquals("悬赏0.80元求帮忙，下载App领赏金！", share.getIntent().getStringExtra("title"));
        tap(share, "微信好友");
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds an explicit intent for the given activity in the Robolectric application.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Reads a JSON answer from stubs/answers/<name>.json, relative to the working directory in
     * which the tests run.
     */
    private static String answer(String name) throws Exception {
        return Files.readString(Paths.get("stubs/answers/" + name + ".json"));
    }

    /**
     * Passes the first row of the api_task_pageList answer as the "taskJson" extra, the same way
     * the list row opens a task.
     */
    private static Activity view() throws Exception {
        String row = JSON.parseObject(answer("api_task_pageList")).getJSONArray("data").getJSONObject(0).toJSONString();
        return Boot.start(intent(TaskViewActivity.class).putExtra("taskJson", row));
    }

    /**
     * Sets status "2" to "1" and empties every non-empty step_text_submit, so
     * "step_text_submit":"x" becomes "step_text_submit":"", leaving an open log with nothing
     * filled in.
     */
    private static String open() throws Exception {
        return answer("api_task_logInfo").replace("\"status\":\"2\"", "\"status\":\"1\"")
                .replaceAll("\"step_text_submit\":\"[^\"]+\"", "\"step_text_submit\":\"\"");
    }

    /**
     * mode selects the tab by index, e.g. "passed" is index 2 and taps 已通过; the fragment whose
     * "mode" argument matches gives the list, and null is returned if none matches.
     */
    private static ListView page(Activity a, String mode) throws Exception {
        int i = Arrays.asList("refer", "examine", "passed", "failed").indexOf(mode);
        Boot.draw(a.getWindow().getDecorView());
        tap(a, Arrays.asList("待提交", "待审核", "已通过", "已失效").get(i));
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && mode.equals(f.getArguments().getString("mode"))) {
                ListView list = f.getView().findViewById(R.id.mineTaskList);
                // The list is returned only once it has at least one row, so callers can use
                // getChildAt(0) right away.
                Boot.run(a, 5000, x -> list.getChildCount() > 0);
                return list;
            }
        }
        return null;
    }

    /**
     * scrollToPosition only requests a layout; idling the main looper runs it so the new rows
     * exist before texts are read.
     */
    private static void scroll(Activity a, int position) {
        ((RecyclerView) a.findViewById(R.id.taskRecycle)).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the menu from menuBox and taps the item by text in the latest popup window.
     */
    private static void menu(Activity a, String item) {
        a.findViewById(R.id.menuBox).performClick();
        Boot.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    /**
     * True if any recorded request to path has the given form value, not only the last one.
     */
    private static boolean sent(StandIn standIn, String path, String key, String value) {
        return standIn.requests().stream().anyMatch(s -> s.path.equals(path) && value.equals(s.form.get(key)));
    }

    /**
     * Boot.run gets the predicate and a 5000 limit; the predicate is then asserted again, so a run
     * that returns without a matching activity fails with the activity and its texts in the
     * message.
     */
    private static Activity until(Activity a, Class<?> type, String... texts) throws Exception {
        Predicate<Activity> done = x -> type.isInstance(x) && Boot.texts(x).containsAll(Arrays.asList(texts));
        a = Boot.run(a, 5000, done);
        assertTrue(a + " " + Boot.texts(a), done.test(a));
        return a;
    }

    /**
     * Class name of the next activity started from a; this fails with a NullPointerException if
     * none was started.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Taps the view in a's whole window that shows the given text.
     */
    private static void tap(Activity a, String text) {
        Boot.tap(a.getWindow().getDecorView(), text);
    }
}
