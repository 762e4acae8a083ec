/*
 * Robolectric tests of the newbie-reward screen: its reward rows, claiming a reward, the task and
 * video rows, and the invite-code box. newbie() opens UserNewActivity and returns it only once the
 * list holds two data rows and the bind button has a label, which depends on the referrer answer.
 * Tests change Boot.standIn() answers with route partway through, so later list or referrer
 * reloads show the new state. Before each test a static dialog field is cleared by reflection.
 */
package com.telsalia.horse.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.welcome.RewardVideoActivity;
import com.telsalia.horse.standin.StandIn;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class NewbieJobsTest {

    /**
     * Dialog keeps confirmDialog in a static field, which lives on across tests in the same JVM.
     * Nulling it before each test keeps a dialog left by an earlier test out of the next one.
     */
    @Before
    public void forgetConfirmDialog() throws Exception {
        Field f = com.telsalia.horse.base.Dialog.class.getDeclaredField("confirmDialog");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static Activity newbie() throws Exception {
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), UserNewActivity.class));
        ListView list = a.findViewById(R.id.newTaskList);
        // Footer rows are subtracted, so the count of 2 means exactly two reward rows. An empty
        // bind label means the referrer answer hasn't been applied yet.
        return Boot.run(a, 5000, x -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == 2
                && ((TextView) x.findViewById(R.id.bindButton)).length() > 0);
    }

    private static void tap(Activity a, String text) {
        Boot.tap(a.getWindow().getDecorView(), text);
    }

    private static String button(Activity a, int i) {
        ListView list = a.findViewById(R.id.newTaskList);
        // Builds row i afresh from the adapter with no recycled view, so the text reflects the
        // adapter's current data, not views already on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.btn)).getText().toString();
    }

    /** 26.1 Claim a newbie reward: the 待领取 row is drawn, toast 领取成功, the list reloads. */
    @Test
    public void claimNewbieReward() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = newbie();
        // The first list load asks for cycle 1, page 1.
        assertEquals("1", standIn.last("/member/activity/list").form.get("cycle"));
        assertEquals("1", standIn.last("/member/activity/list").form.get("page"));
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).containsAll(List.of("新人奖励", "完成首个任务", "去完成")));

        assertEquals("待领取", button(a, 1));
        // Rerouting the list turns status 3 into 2, so the reload after claiming shows row 1 as
        // 已完成 where status 3 showed 待领取.
        standIn.route("/member/activity/list", Files.readString(Paths.get("stubs/answers/member_activity_list.json"))
                .replace("\"user_task_status\":\"3\"", "\"user_task_status\":\"2\""));
        // Tapping the row that shows 待领取 claims it, sending drawReward with that row's activity_id
        // 2.
        tap(a, "观看视频并分享");
        Boot.run(a, 5000, x -> "已完成".equals(button(x, 1)));
        assertEquals("2", standIn.last("/member/activity/drawReward").form.get("activity_id"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Exactly two list requests are made: the first load and the reload after the claim.
        assertEquals(2, standIn.requests().stream().filter(s -> s.path.equals("/member/activity/list")).count());
    }

    /** 26.1 Task rows: a task row opens the task list; a video row stops at the ad gate (no ad) with 无视频？. */
    @Test
    public void taskRowsAndVideoGate() throws Exception {
        // Both rows are routed with status 1. Type 2 opens the task list, and type 4 starts the
        // reward video.
        StandIn standIn = Boot.standIn().route("/member/activity/list", "{\"code\":200,\"msg\":\"success\",\"data\":["
                + "{\"activity_id\":\"1\",\"activity_type\":\"2\",\"title\":\"完成首个任务\",\"reward_num\":\"1.00\",\"reward_unit\":\"元\",\"user_task_status\":\"1\"},"
                + "{\"activity_id\":\"2\",\"activity_type\":\"4\",\"title\":\"观看视频并分享\",\"reward_num\":\"0.50\",\"reward_unit\":\"元\",\"user_task_status\":\"1\"}]}");
        Boot.login();
        Activity a = newbie();
        tap(a, "完成首个任务");
        assertEquals(TaskListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        tap(a, "观看视频并分享");
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("user", play.getStringExtra("mode"));
        // The video screen is launched by hand. It can't load an ad here, so it shows 广告加载失败！, and
        // 确定 finishes it.
        Activity video = Boot.start(play);
        Boot.run(video, 5000, x -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("广告加载失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Boot.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "确定");
        assertTrue(video.isFinishing());
        // Its result has to be passed back by hand. The newbie screen then shows 无视频？ and sends no
        // drawReward.
        shadowOf(a).receiveResult(play, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        assertEquals("无视频？", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.last("/member/activity/drawReward"));
    }

    /** 26.1 Invite-code box: empty refused, then the master is bound and shown. */
    @Test
    public void bindInviteCode() throws Exception {
        // A referrer answer with an empty uid leaves the box unbound, so the button reads 请确认.
        StandIn standIn = Boot.standIn().route("/member/share/referrer",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"uid\":\"\",\"nickname\":\"\",\"system\":\"0\"}}");
        Boot.login();
        Activity a = newbie();
        EditText code = a.findViewById(R.id.code);
        TextView bind = a.findViewById(R.id.bindButton);
        assertEquals("请确认", bind.getText().toString());
        tap(a, "请确认");
        // An empty code is refused on the field before any bind request.
        assertEquals("邀请码不能为空", code.getError());
        assertNull(standIn.last("/member/share/bind"));

        code.setText("10010");
        // The referrer is rerouted to uid 10010 so that the reload after binding shows that master
        // and switches the button to 联系TA.
        standIn.route("/member/share/referrer", "{\"code\":200,\"msg\":\"success\",\"data\":{\"uid\":\"10010\",\"nickname\":\"老马\",\"system\":\"0\"}}");
        tap(a, "请确认");
        Boot.run(a, 5000, x -> "联系TA".contentEquals(bind.getText()));
        assertEquals("10010", standIn.last("/member/share/bind").form.get("uid"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Boot.texts(a).contains("（ID: 10010）"));
    }
}
