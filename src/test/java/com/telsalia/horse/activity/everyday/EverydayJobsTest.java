/*
 * Drives the daily-task screen through Robolectric against a StandIn that answers one task
 * endpoint. Each test taps the button on the first row of a tab and checks the requests sent, the
 * toast shown and which ViewPager page is current. A route is set before EverydayTaskActivity
 * starts and swapped before the next tap, so the reply to each tap decides the next state. The
 * helpers build the reply body, find a recorded request by a form field, and find the button of a
 * tab once its list shows the expected label.
 */
package com.telsalia.horse.activity.everyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.standin.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class EverydayJobsTest {
    /**
     * Every call from this screen goes to this one path; list loads and actions are told apart
     * only by form fields such as item and do.
     */
    private static final String PATH = "/api/mobile/index.php?version=5&module=task";

    /** 28.1 Daily tasks: apply for a new task (it moves to 进行中), then claim its reward (已完成). */
    @Test
    public void applyThenClaim() throws Exception {
        // One body answers both the list loads and the apply call, so the new-task list shows task
        // 1 and the apply reply carries messageval task_applied.
        StandIn standIn = Boot.standIn().route(PATH, answer("task_applied", "申请成功"));
        Boot.login();
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), EverydayTaskActivity.class));
        ViewPager pager = a.findViewById(R.id.everydayPager);
        Boot.tap(button(a, "新任务", "领取任务"), "领取任务");
        // Page 1 of the pager is the in-progress tab, and the wait ends once the app has switched
        // to it after the apply.
        Boot.run(a, 5000, x -> pager.getCurrentItem() == 1);

        assertEquals("1", sent(standIn, "do", "apply").form.get("id"));
        assertEquals("1", sent(standIn, "item", "new").form.get("page"));
        // The expected toast is not messagestr as sent: it adds a full-width exclamation mark that
        // the reply lacks.
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());

        // A new route replaces the reply, so the claim and every reload after it get
        // task_completed.
        standIn.route(PATH, answer("task_completed", "奖励已发放"));
        Boot.tap(button(a, "进行中", "领取奖励"), "领取奖励");
        Boot.run(a, 5000, x -> pager.getCurrentItem() == 2);
        assertEquals("1", sent(standIn, "do", "draw").form.get("id"));
        assertEquals("奖励已发放", ShadowToast.getTextOfLatestToast());
        assertEquals("已经领取", button(a, "已完成", "已经领取").getText().toString());
    }

    /** 28.1 Daily tasks: an earlier task must be done first; a lapsed login opens the login screen. */
    @Test
    public void applyRefusedAndLogin() throws Exception {
        StandIn standIn = Boot.standIn().route(PATH, answer("task_relatedtask", "请先完成前置任务"));
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), EverydayTaskActivity.class));
        Boot.tap(button(a, "新任务", "领取任务"), "领取任务");
        Boot.run(a, 5000, x -> ShadowToast.shownToastCount() > 0);
        assertEquals("完成前面的任务，才能继续申请！", ShadowToast.getTextOfLatestToast());
        // After task_relatedtask the pager must still be on page 0.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.everydayPager)).getCurrentItem());

        standIn.route(PATH, answer("to_login", "请先登录"));
        Boot.tap(button(a, "新任务", "领取任务"), "领取任务");
        Activity login = Boot.run(a, 5000, x -> x instanceof UserLoginActivity);
        assertTrue(login instanceof UserLoginActivity);
    }

    /**
     * Builds a reply with one task (taskid 1) and the message pair; both strings are spliced in
     * unescaped, so they must hold no quote or backslash.
     */
    private static String answer(String messageval, String messagestr) {
        return "{\"variables\":{\"tasklist\":[{\"taskid\":\"1\",\"name\":\"每日签到满7天\",\"icon\":\"static/image/bull/bull.gif\","
                + "\"bonus\":\"0.50\",\"csc\":\"60\"}]},\"message\":{\"messageval\":\"" + messageval
                + "\",\"messagestr\":\"" + messagestr + "\"}}";
    }

    private static StandIn.Seen sent(StandIn standIn, String key, String value) {
        // Returns the first recorded request whose form field key equals value; Optional.get
        // throws NoSuchElementException when none matches.
        return standIn.requests().stream().filter(s -> value.equals(s.form.get(key))).findFirst().get();
    }

    private static TextView button(Activity a, String title, String text) throws Exception {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && title.equals(f.getArguments().getString("title"))) {
                ListView list = f.getView().findViewById(R.id.everydayTask);
                // Waits until the taskButton of the first row shows the expected label, so a row
                // left over from before a reply is not returned.
                Boot.run(a, 5000, x -> list.getChildCount() > 0
                        && text.equals(((TextView) list.getChildAt(0).findViewById(R.id.taskButton)).getText().toString()));
                return list.getChildAt(0).findViewById(R.id.taskButton);
            }
        }
        // Null when no fragment's arguments carry that title.
        return null;
    }
}
