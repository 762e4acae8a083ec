/*
 * Robolectric tests for the review flow: the list of submissions to review, approving or rejecting
 * one, the checks on the review screen, and the join-record tabs of a task. Each test gets a
 * StandIn from Boot.standIn() and usually logs in with Boot.login(). It then starts a screen from
 * an explicit Intent and waits with Boot.run until a condition holds. It taps views by their
 * visible text and finally checks both the screen and the form fields the StandIn recorded for
 * each API path.
 */
package com.telsalia.horse.activity.taskexamine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.standin.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The qualifiers give every test a 360x800dp screen, so list rows get laid out; getChildCount only
 * counts rows that exist as views, and the wait conditions depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ExamineJobsTest {

    /**
     * Uses the Robolectric application context, so an Intent can be built before any activity is
     * running.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * findViewById returns null for an id the view does not hold, so a wrong id fails here with a
     * NullPointerException rather than with an assertion.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is compared, so a matching toast followed by a different one does not
     * satisfy the wait. The assertion after Boot.run makes a timeout fail with expected and actual
     * text. The activity Boot.run returns is passed back because callers keep working with it.
     */
    private static Activity toast(Activity a, String text) throws Exception {
        a = Boot.run(a, 5000, x -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        return a;
    }

    /**
     * Opens the review screen for task "10252" and waits until the approve button is shown, which
     * means the submission has loaded; every caller has already called Boot.login().
     */
    private static Activity review() throws Exception {
        Activity a = Boot.start(intent(ExamineViewActivity.class).putExtra("tid", "10252"));
        return Boot.run(a, 5000, x -> x.findViewById(R.id.auditYes).isShown());
    }

    /** 6.1 See every submission waiting for my review; a row opens it for review. */
    @Test
    public void listSubmissionsToReview() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(ExamineAllActivity.class));
        // Waits for more than two child views so that row 0 is laid out and filled before its
        // texts are read.
        a = Boot.run(a, 5000, x -> ((ListView) x.findViewById(R.id.examineList)).getChildCount() > 2);
        ListView list = a.findViewById(R.id.examineList);
        View row = list.getChildAt(0);
        assertEquals("小红书 - 小红书笔记点赞收藏", text(row, R.id.info));
        assertEquals("提交用户: UID30102", text(row, R.id.user));
        assertEquals("请在 2025-03-13 09:55:00 前审核", text(row, R.id.time));
        // The uid is the member that Boot.login() signs in, and page "1" shows the list starts at
        // its first page.
        assertEquals("10086", standIn.last("/api/task/examineAll").form.get("uid"));
        assertEquals("1", standIn.last("/api/task/examineAll").form.get("page"));

        Boot.tap(row, "小红书 - 小红书笔记点赞收藏");
        // instanceof is checked first so findViewById(R.id.auditYes) only runs once the review
        // screen is up; on the list screen that lookup could return null and throw.
        a = Boot.run(a, 5000, x -> x instanceof ExamineViewActivity && x.findViewById(R.id.auditYes).isShown());
        // Tapping the row asks for the submission by its log id rather than by task id.
        assertEquals("50020", standIn.last("/api/task/logInfo").form.get("task_log_id"));
        assertTrue(Boot.texts(a).contains("上传关注和点赞截图"));
        assertEquals("审核通过", text(a.getWindow().getDecorView(), R.id.auditYes));
    }

    /** 6.1 The list needs a member: without one the login screen opens and nothing is asked. */
    @Test
    public void listNeedsLogin() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.start(intent(ExamineAllActivity.class));
        // The redirect is read straight after start without waiting, so the login screen is
        // requested during start-up, before any list request.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(standIn.last("/api/task/examineAll"));
    }

    /** 6.2 Approve a submission: the reward is confirmed, the log passes and the worker is told. */
    @Test
    public void approveSubmission() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = review();
        assertEquals("10252", standIn.last("/api/task/examineSingle").form.get("task_id"));
        Boot.tap(a.getWindow().getDecorView(), "审核通过");
        // The confirm dialog is the latest AlertDialog, and its message shows the task's reward of
        // 0.6.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发放赏金：0.6 元", shadowOf(confirm).getMessage().toString());
        Boot.tap(confirm.getWindow().getDecorView(), "确定");
        toast(a, "审核完成");

        StandIn.Seen audit = standIn.last("/api/task/examineTask");
        assertEquals("50020", audit.form.get("task_log_id"));
        assertEquals("1", audit.form.get("status"));
        assertEquals("10086", audit.form.get("uid"));
        // After approval the approve button text changes and the reject button is hidden, so a
        // second review of the same entry cannot start from this screen.
        assertEquals("已审核为通过！", text(a.getWindow().getDecorView(), R.id.auditYes));
        assertFalse(a.findViewById(R.id.auditNo).isShown());
        assertFalse(confirm.isShowing());
        // The chat message to the worker is sent after the audit answer, so the test waits for it
        // instead of asserting at once.
        Boot.run(a, 5000, x -> standIn.last("/api/user/sendChat") != null);
        StandIn.Seen chat = standIn.last("/api/user/sendChat");
        assertEquals("30102", chat.form.get("to_uid"));
        // The whole form is passed as the failure message so a mismatch prints what was actually
        // sent.
        assertTrue(chat.form.toString(), chat.form.toString().contains("任务审核通过，赏金已发放到账户！（标题：小红书笔记点赞收藏）"));
    }

    /** 6.3 Reject a submission with a reason and an earlier upload as proof; the worker is told. */
    @Test
    public void rejectSubmission() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = review();
        Boot.tap(a.getWindow().getDecorView(), "审核失败");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.auditReason)).setText("截图不是本人账号");
        Boot.tap(d.getWindow().getDecorView(), "选择图片");
        // Robolectric records started activities without launching them, so the picker Intent is
        // taken here and its mode "audit" checked.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("audit", pick.getStringExtra("mode"));
        // The picker is started by hand from the recorded Intent, and the test waits until its
        // attach view exists.
        Activity select = Boot.run(Boot.start(pick), 5000, x -> x.findViewById(R.id.attach) != null);
        select.findViewById(R.id.attach).performClick();
        Boot.tap(select.getWindow().getDecorView(), "上传图片");
        // Hands the picker's result code and data back to the review activity, as the system would
        // on return, so the chosen upload reaches the reject dialog.
        shadowOf(a).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Boot.tap(d.getWindow().getDecorView(), "确定");
        toast(a, "审核完成");

        StandIn.Seen audit = standIn.last("/api/task/examineTask");
        assertEquals("2", audit.form.get("status"));
        assertEquals("截图不是本人账号", audit.form.get("remark"));
        // The proof is sent as a JSON array of upload paths in the imgs field.
        assertEquals("[\"attach/20240501/1008620240501101010.jpg\"]", audit.form.get("imgs"));
        assertEquals("已审核为失败！", text(a.getWindow().getDecorView(), R.id.auditNo));
        assertFalse(d.isShowing());
        Boot.run(a, 5000, x -> standIn.last("/api/user/sendChat") != null);
        assertTrue(standIn.last("/api/user/sendChat").form.toString().contains("理由：截图不是本人账号"));
    }

    /** 6.2/6.3 Review checks: paging ends, reason and proof needed, no submissions, no task id. */
    @Test
    public void reviewChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = review();
        // The review starts on the first entry, so going back shows the first-entry toast. Two
        // taps forward are enough to reach the last-entry toast.
        Boot.tap(a.getWindow().getDecorView(), "上一个");
        assertEquals("已到第一条", ShadowToast.getTextOfLatestToast());
        Boot.tap(a.getWindow().getDecorView(), "下一个");
        Boot.tap(a.getWindow().getDecorView(), "下一个");
        assertEquals("已到最后一条", ShadowToast.getTextOfLatestToast());
        Boot.tap(a.getWindow().getDecorView(), "审核失败");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        EditText reason = d.findViewById(R.id.auditReason);
        // An empty reason only sets an error on the field and sends nothing.
        Boot.tap(d.getWindow().getDecorView(), "确定");
        assertEquals("失败理由不能为空", reason.getError().toString());
        reason.setText("截图模糊");
        // With a reason but no image the dialog still refuses, and the assertNull below proves no
        // audit request left.
        Boot.tap(d.getWindow().getDecorView(), "确定");
        assertEquals("后台数据，图片不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.last("/api/task/examineTask"));

        // route() replaces the answer for this path for every later request, here with an empty
        // data list.
        standIn.route("/api/task/examineSingle", "{\"code\":200,\"msg\":\"success\",\"data\":[]}");
        a = toast(Boot.start(intent(ExamineViewActivity.class).putExtra("tid", "10252")), "暂无审核！");
        assertFalse(a.findViewById(R.id.auditBox).isShown());

        // Without the "tid" extra the screen refuses at once; showedToast searches every toast
        // shown, not only the latest.
        Boot.start(intent(ExamineViewActivity.class));
        assertTrue(ShadowToast.showedToast("任务ID不存在！"));
    }

    /**
     * Returns the logsList of the fragment whose "mode" argument equals mode and whose view is
     * created; it returns null until then, so wait conditions test for null before counting rows.
     */
    private static ListView logs(Activity a, String mode) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && mode.equals(f.getArguments().getString("mode")) && f.getView() != null) {
                return f.getView().findViewById(R.id.logsList);
            }
        }
        return null;
    }

    /** 6.4 Browse the join records of my task: the passed tab, then a row opens the submission. */
    @Test
    public void browseJoinRecords() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(TaskLogsActivity.class).putExtra("tid", "10252").putExtra("deposit", "0.00")
                .putExtra("page", "pass"));
        // The Intent asks for page "pass", while the tab fragment is found by its mode "passed".
        a = Boot.run(a, 5000, x -> logs(x, "passed") != null && logs(x, "passed").getChildCount() > 2);
        ListView list = logs(a, "passed");
        assertEquals("审核通过", text(list.getChildAt(1), R.id.auditStatus));
        assertEquals("审核时间：2025-03-11 20:15:00", text(list.getChildAt(1), R.id.auditTime));
        // anyMatch searches every recorded request, where last() would only see the most recent
        // call to logPageList.
        assertTrue(standIn.requests().stream().anyMatch(r -> "passed".equals(r.form.get("sort"))
                && "10252".equals(r.form.get("task_id")) && r.path.equals("/api/task/logPageList")));

        // Tapping the status text of row 1 opens that record for review, loaded by its own log id
        // 50011.
        Boot.tap(list.getChildAt(1), "审核通过");
        a = Boot.run(a, 5000, x -> x instanceof ExamineViewActivity);
        assertEquals("50011", standIn.last("/api/task/logInfo").form.get("task_log_id"));
    }

    /** 6.4 Join records without a task id: the tip shows and nothing is asked. */
    @Test
    public void joinRecordsNeedTaskId() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // With no task id only the tip shows, and no list request is sent.
        toast(Boot.start(intent(TaskLogsActivity.class)), "任务ID不能为空，返回重试！");
        assertNull(standIn.last("/api/task/logPageList"));
    }

    /** 6.4 Join records of my guaranteed task (deposit 5): a passed row shows what the deposit still owes. */
    @Test
    public void guaranteedTaskJoinRecords() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(TaskLogsActivity.class).putExtra("tid", "10252").putExtra("deposit", "5")
                .putExtra("page", "pass"));
        a = Boot.run(a, 5000, x -> logs(x, "passed") != null && logs(x, "passed").getChildCount() > 2);
        ListView list = logs(a, "passed");
        assertEquals("等待审核", text(list.getChildAt(0), R.id.auditStatus));
        // Deposit "5" against a security of "0" in the answer gives the owed label; row 0 is still
        // pending and gets no deposit label.
        assertEquals("（赔5）审核通过", text(list.getChildAt(1), R.id.auditStatus));
        assertTrue(standIn.requests().stream().anyMatch(r -> "passed".equals(r.form.get("sort"))
                && "10252".equals(r.form.get("task_id")) && r.path.equals("/api/task/logPageList")));

        // The deposit as the task list sends it, with decimals.
        a = Boot.start(intent(TaskLogsActivity.class).putExtra("tid", "10252").putExtra("deposit", "5.00")
                .putExtra("page", "pass"));
        a = Boot.run(a, 5000, x -> logs(x, "passed") != null && logs(x, "passed").getChildCount() > 2);
        assertEquals("（赔5）审核通过", text(logs(a, "passed").getChildAt(1), R.id.auditStatus));

        // A security equal to the deposit but written without decimals: held, nothing owed.
        standIn.route("/api/task/logPageList", Files.readString(Paths.get("stubs/answers/api_task_logPageList.json"))
                .replace("\"security\":\"0\"", "\"security\":\"5\""));
        // The security in the answer is changed to "5" to match deposit "5.00". The values are
        // treated as equal, so the row shows the held label instead of the owed one.
        a = Boot.start(intent(TaskLogsActivity.class).putExtra("tid", "10252").putExtra("deposit", "5.00")
                .putExtra("page", "pass"));
        a = Boot.run(a, 5000, x -> logs(x, "passed") != null && logs(x, "passed").getChildCount() > 2);
        assertEquals("（保5.00）审核通过", text(logs(a, "passed").getChildAt(1), R.id.auditStatus));
    }
}
