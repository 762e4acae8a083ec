/*
 * Robolectric tests for the auto-refresh screens: the plan list, the plan editor and the
 * refresh-point purchase dialog. Each test gets a StandIn from Boot.standIn(), drives the
 * activities by tapping shown text, and then checks what StandIn recorded, such as the form of the
 * last request to a path or how many requests went to one. The private helpers open each screen
 * with the condition that marks it loaded, find views, wait for toasts and fill the time dialogs.
 * This lets a test chain them in the order a user would act.
 */
package com.telsalia.horse.activity.taskrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * All tests render in a 360x800 dp configuration, so the views they look up by their text are laid
 * out the same way each run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RefreshJobsTest {
    /**
     * Passed to post() as the editor's "data" extra; planChecks and buyRefreshPoints open the
     * editor with it, and planChecks taps its 08:00:01 and 22:00:59 times by their shown text to
     * reopen the time dialogs.
     */
    private static final String PLAN = "{\"task_id\":\"10252\",\"title\":\"小红书笔记点赞收藏\",\"mode\":\"sort\",\"interval\":\"30\","
            + "\"start_time\":\"08:00:01\",\"end_time\":\"22:00:59\",\"is_repeat\":\"1\",\"refresh_count\":\"12\",\"status\":\"1\"}";

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Opens the plan list and gives Boot.run the condition that the list has more than two
     * children, so callers can read rows 0 and 1 straight away.
     */
    private static Activity plans() throws Exception {
        return Boot.run(Boot.start(intent(AutoRefreshActivity.class)), 5000, x -> list(x).getChildCount() > 2);
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.refreshList);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the latest toast reads text, then asserts it as well, so a timeout fails with
     * the expected and actual toast text side by side.
     */
    private static Activity toast(Activity a, String text) throws Exception {
        a = Boot.run(a, 5000, x -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        return a;
    }

    /**
     * Attaches data as the "data" extra only when it is not null; the editor counts as ready once
     * its allRefresh text reads "20点".
     */
    private static Activity post(String data) throws Exception {
        Intent i = intent(AutoRefreshPostActivity.class);
        Activity a = Boot.start(data == null ? i : i.putExtra("data", data));
        return Boot.run(a, 5000, x -> "20点".equals(text(x.getWindow().getDecorView(), R.id.allRefresh)));
    }

    /**
     * Depth-first search of the view tree: returns v itself if it is a c, otherwise the first
     * match among its children in order, and null when nothing matches. The instanceof check sits
     * in the loop condition, so a v that is not a group skips the loop.
     */
    private static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Taps the label now shown for the time field, sets hour and minute on the TimePicker inside
     * the newest AlertDialog and confirms with "确定". For example, pickTime(a, "开始时间", 9, 5) is
     * what createPlan later sees sent as start_time "09:05:01".
     */
    private static void pickTime(Activity a, String shown, int hour, int minute) {
        Boot.tap(a.getWindow().getDecorView(), shown);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker t = find(d.getWindow().getDecorView(), TimePicker.class);
        t.setHour(hour);
        t.setMinute(minute);
        Boot.tap(d.getWindow().getDecorView(), "确定");
        // Idling the main looper runs the work posted by the confirm click, so the field text and
        // any toast are up to date before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 8.1 List my auto-refresh plans and pause one: the row's settings go back with status 2. */
    @Test
    public void listAndPausePlan() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = plans();
        View row = list(a).getChildAt(0);
        assertEquals("[ID:10252] 小红书笔记点赞收藏", text(row, R.id.taskTitle));
        assertEquals("大厅刷新，已消耗:12 点", text(row, R.id.taskNum));
        assertEquals("刷新中", text(row, R.id.status));
        assertEquals("已暂停", text(list(a).getChildAt(1), R.id.status));
        Boot.tap(row, "暂停");
        toast(a, "暂停成功");

        // The pause request resends the row's own settings with status "2" and leaves out title
        // and refresh_count; because Map.of equality is used, the form must hold exactly these
        // seven keys.
        assertEquals(Map.of("task_id", "10252", "start_time", "08:00:01", "end_time", "22:00:59", "interval", "30",
                "is_repeat", "1", "mode", "sort", "status", "2"), standIn.last("/member/task/editRefresh").form);
        // Waiting on row 0's status separately from the toast gives the list time to refresh after
        // the request.
        Boot.run(a, 1000, x -> "已暂停".equals(text(list(x).getChildAt(0), R.id.status)));
        assertEquals("已暂停", text(list(a).getChildAt(0), R.id.status));
    }

    /** 8.1 Pause: the login gate, then a refusal (code 400) leaves the plan running. */
    @Test
    public void pauseGateAndRefusal() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = plans();
        Boot.tap(list(a).getChildAt(0), "暂停");
        // This test has not logged in yet, so tapping pause starts the login screen and sends no
        // editRefresh request.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(standIn.last("/member/task/editRefresh"));

        Boot.login();
        // After login, the routed answer with code 400 must bring the failure toast and leave row
        // 0 at "刷新中".
        standIn.route("/member/task/editRefresh", "{\"code\":400,\"msg\":\"fail\"}");
        Boot.tap(list(a).getChildAt(0), "暂停");
        toast(a, "暂停失败");
        assertEquals("刷新中", text(list(a).getChildAt(0), R.id.status));
    }

    /** 8.2 Create a plan: pick my task, times, interval, repeat and mode; the list reloads. */
    @Test
    public void createPlan() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity list = plans();
        Boot.tap(list.getWindow().getDecorView(), "添 加");
        // The list only records the editor's intent; the test starts it by hand and later feeds
        // its result back with receiveResult on this same intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity a = Boot.run(Boot.start(open), 5000, x -> "20点".equals(text(x.getWindow().getDecorView(), R.id.allRefresh)));
        Boot.tap(a.getWindow().getDecorView(), "选择任务");
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("selectTask", pick.getStringExtra("mode"));
        // The chooser, opened in "selectTask" mode, is ready once manageList has at least two
        // rows; tapping row 0 by its first text sets a result that receiveResult then hands to the
        // editor.
        Activity tasks = Boot.run(Boot.start(pick), 5000, x -> ((ListView) x.findViewById(R.id.manageList)).getChildCount() > 1);
        ListView l = tasks.findViewById(R.id.manageList);
        Boot.tap(l.getChildAt(0), Boot.texts(l.getChildAt(0)).get(0));
        shadowOf(a).receiveResult(pick, shadowOf(tasks).getResultCode(), shadowOf(tasks).getResultIntent());
        // The dialogs supply hour and minute only; the sent form shows the start seconds as :01
        // and the end seconds as :59, so 9:05 and 21:30 go out as "09:05:01" and "21:30:59".
        pickTime(a, "开始时间", 9, 5);
        pickTime(a, "结束时间", 21, 30);
        // Tapping the current interval "10分钟" opens a choice dialog, where "1小时" is sent as
        // interval "60"; the repeat and mode taps give is_repeat "2" and mode "all".
        Boot.tap(a.getWindow().getDecorView(), "10分钟");
        Boot.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "1小时");
        Boot.tap(a.getWindow().getDecorView(), "不可重复");
        Boot.tap(a.getWindow().getDecorView(), "全部");
        assertEquals("小红书（ID: 10252）", text(a.getWindow().getDecorView(), R.id.taskName));
        Boot.tap(a.getWindow().getDecorView(), "提交设置");
        toast(a, "添加成功");

        // The chooser loads the task list with sort "run".
        assertEquals("run", standIn.last("/api/task/runPageList").form.get("sort"));
        assertEquals(Map.of("task_id", "10252", "start_time", "09:05:01", "end_time", "21:30:59", "interval", "60",
                "is_repeat", "2", "mode", "all", "status", "1"), standIn.last("/member/task/editRefresh").form);
        assertTrue(a.isFinishing());
        // Handing the editor's result back to the list makes it load refreshList again; the count
        // of 2 is the first load in plans() plus this reload.
        shadowOf(list).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Boot.run(list, 3000, x -> standIn.requests().stream().filter(r -> r.path.equals("/member/task/refreshList")).count() == 2);
        assertEquals(2, standIn.requests().stream().filter(r -> r.path.equals("/member/task/refreshList")).count());
    }

    /** 8.2 Plan checks: no task chosen; an end before the start is refused and not sent when editing. */
    @Test
    public void planChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // With no data extra no task is chosen, so submitting only raises the toast.
        Activity a = post(null);
        Boot.tap(a.getWindow().getDecorView(), "提交设置");
        assertEquals("请先选择任务！", ShadowToast.getTextOfLatestToast());

        a = post(PLAN);
        assertEquals("22:00:59", text(a.getWindow().getDecorView(), R.id.endText));
        // The time labels show the plan's values, so the taps find them by that text. Start 10:00
        // becomes "10:00:01"; the end of 9:00 that follows is earlier, so it is refused with a
        // toast and the end stays "22:00:59", which is what gets sent.
        pickTime(a, "08:00:01", 10, 0);
        pickTime(a, "22:00:59", 9, 0);
        assertEquals("结束时间需大于开始时间，请重新设置！", ShadowToast.getTextOfLatestToast());
        Boot.tap(a.getWindow().getDecorView(), "提交设置");
        toast(a, "添加成功");
        assertEquals("10:00:01", standIn.last("/member/task/editRefresh").form.get("start_time"));
        assertEquals("22:00:59", standIn.last("/member/task/editRefresh").form.get("end_time"));
    }

    /** 8.3 Buy a refresh-points package: the second package is bought and the balance reloads. */
    @Test
    public void buyRefreshPoints() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = post(PLAN);
        Boot.tap(a.getWindow().getDecorView(), "购买刷新");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("10点 / 1元（体验包）", text(d.getWindow().getDecorView(), R.id.buy1));
        // Tapping the second package's label selects it, and the buy form carries refresh_buy_id
        // "2".
        Boot.tap(d.getWindow().getDecorView(), "120点 / 10元（超值包）");
        Boot.tap(d.getWindow().getDecorView(), "立即购买");
        toast(a, "购买成功");

        assertEquals(Map.of("refresh_buy_id", "2"), standIn.last("/member/account/buyRefresh").form);
        assertFalse(d.isShowing());
        // A successful purchase loads account index again; the first of the two requests is the
        // editor's own load.
        Boot.run(a, 3000, x -> standIn.requests().stream().filter(r -> r.path.equals("/member/account/index")).count() == 2);
        assertEquals(2, standIn.requests().stream().filter(r -> r.path.equals("/member/account/index")).count());
    }

    /** 8.3 Buy checks: no package list opens the assets, which has none to buy; an empty list picks none. */
    @Test
    public void buyChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Builds an account answer without the refresh key by cutting the saved answer file at
        // ,"refresh":[ and closing it with "}}"; this relies on refresh being the last key of an
        // object nested one level deep.
        String index = Files.readString(Paths.get("stubs/answers/member_account_index.json"));
        String none = index.substring(0, index.indexOf(",\"refresh\":[")) + "}}";
        standIn.route("/member/account/index", none);
        Activity a = post(null);
        Boot.tap(a.getWindow().getDecorView(), "购买刷新");
        // With no package list, tapping buy opens AssetsActivity; Boot.run returns that activity
        // once it shows "立即购买", and buying there raises the toast saying there is no package.
        a = Boot.run(a, 5000, x -> x instanceof AssetsActivity && Boot.texts(x).contains("立即购买"));
        Boot.tap(a.getWindow().getDecorView(), "立即购买");
        assertEquals("暂无购买套餐！", ShadowToast.getTextOfLatestToast());

        // Puts an empty refresh array back before the closing braces, so the dialog opens with
        // nothing to select; replace acts on each "}}", so the cut answer must hold that pair only
        // at its end.
        standIn.route("/member/account/index", none.replace("}}", ",\"refresh\":[]}}"));
        a = post(null);
        Boot.tap(a.getWindow().getDecorView(), "购买刷新");
        Boot.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "立即购买");
        assertEquals("未选择刷新包套餐！", ShadowToast.getTextOfLatestToast());
        // Neither empty case may send a buyRefresh request.
        assertNull(standIn.last("/member/account/buyRefresh"));
    }
}
