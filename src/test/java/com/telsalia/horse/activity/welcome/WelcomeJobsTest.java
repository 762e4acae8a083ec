/*
 * Robolectric tests of launch behaviour that depends on the home answer and the launch intent.
 * They cover an outside link to a task, the privacy consent dialog in the store and food entry
 * screens, the three splash modes, and the notification prompt with the Back-twice exit. Most
 * tests reshape the home answer by changing one data field of the JSON file, launch the app, and
 * wait for a given activity.
 */
package com.telsalia.horse.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.WebBrowserActivity;
import com.telsalia.horse.activity.food.FoodActivity;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.store.StoreActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.standin.StandIn;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WelcomeJobsTest {
    /**
     * Sets the static confirmDialog field of the app's Dialog class to null by reflection before
     * each test. Because the field is static, it would otherwise keep whatever an earlier test
     * left in it.
     */
    @Before
    public void forgetConfirmDialog() throws Exception {
        Field f = com.telsalia.horse.base.Dialog.class.getDeclaredField("confirmDialog");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Reads the home answer file, puts the value under the key inside its data object, and returns
     * the whole JSON. For example, home("splash_mode", "3") is the file with data.splash_mode set
     * to "3". The file is read again on each call, so changes never build up across calls.
     */
    private static String home(String key, String value) throws Exception {
        JSONObject o = JSON.parseObject(Files.readString(Paths.get("stubs/answers/member_common_home.json")));
        o.getJSONObject("data").put(key, value);
        return o.toJSONString();
    }

    /**
     * Gives the stored privacy answer, or null if none was stored; the consent test expects null
     * after 不同意 and "yes" after 同意.
     */
    private static String privacy() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("agreed_Prefs", Context.MODE_PRIVATE)
                .getString("privacy", null);
    }

    /** 1.2 Open a task from an outside link: ?taskid= goes through MainActivity to that task's page. */
    @Test
    public void linkOpensTask() throws Exception {
        StandIn standIn = Boot.standIn();
        // A view link with ?taskid=10240, aimed at WelcomeActivity. The id must arrive as the tid
        // extra and as the task_id of the task info request.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://task.example/share?taskid=10240"))
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        Activity a = Boot.run(Boot.start(link), 10000, x -> Boot.texts(x).contains("关注公众号并回复关键词"));

        assertTrue(a.toString(), a instanceof TaskViewActivity);
        assertEquals("10240", a.getIntent().getStringExtra("tid"));
        assertEquals("10240", standIn.last("/api/task/info").form.get("task_id"));
    }

    /** 1.3 Privacy consent: entry=store asks in StoreActivity (不同意 warns), entry=food in FoodActivity (同意 stores it). */
    @Test
    public void entryScreensAskPrivacyConsent() throws Exception {
        StandIn standIn = Boot.standIn().route("/member/common/home", home("entry", "store"));
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof StoreActivity);
        assertEquals("store", standIn.last("/member/common/home").form.get("entry"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Boot.texts(d.getWindow().getDecorView()).toString().contains("欢迎使用任务平台！"));

        // Refusing closes the consent dialog, shows a warning alert, and stores no privacy answer.
        Boot.tap(d.getWindow().getDecorView(), "不同意");
        assertFalse(d.isShowing());
        assertEquals("如您不同意，将使用基本功能！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(privacy());

        standIn.route("/member/common/home", home("entry", "food"));
        // A second launch, now with entry food, must open FoodActivity with its consent dialog
        // showing until 同意 stores yes.
        a = Boot.run(Boot.launch(), 10000, x -> x instanceof FoodActivity);
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        Boot.tap(d.getWindow().getDecorView(), "同意");
        assertFalse(d.isShowing());
        assertEquals("yes", privacy());
    }

    /** 1.4 Launch splash: splash_mode 3 shows the promo image, prefetches, and a tap opens the 活动 page. */
    @Test
    public void splashImageOpensPromotion() throws Exception {
        // The replace only changes something if the file's JSON contains exactly "splash_url":"",
        // and otherwise the splash URL stays empty.
        StandIn standIn = Boot.standIn().route("/member/common/home",
                home("splash_mode", "3").replace("\"splash_url\":\"\"", "\"splash_url\":\"http://rules.example/activity/spring.html\""));
        // The wait also requires the task list request, which mode 3 sends while the splash image
        // is shown.
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof SplashInfoActivity && standIn.last("/api/task/pageList") != null);

        assertEquals("top", standIn.last("/api/task/pageList").form.get("sort"));
        assertEquals("heima", standIn.last("/api/task/pageList").form.get("by_app_code"));
        assertEquals("POST", standIn.last("/member/user/getNewUser").method);
        // performClick runs the image's click listener directly. It must open WebBrowserActivity
        // with the title 活动 and splash_url as the address.
        a.findViewById(R.id.splashImage).performClick();
        a = Boot.run(a, 5000, x -> x instanceof WebBrowserActivity);
        assertEquals("活动", a.getIntent().getStringExtra("browserTitle"));
        assertEquals("http://rules.example/activity/spring.html", a.getIntent().getStringExtra("browserAddress"));
    }

    /** 1.4 Splash ad gate: splash_mode 1 asks Pangle, which has no ad, so the main screen opens. */
    @Test
    public void splashAdWithoutAdMovesOn() throws Exception {
        // In mode 1 the ad stub always reports no ad, so the launch goes on to MainActivity, whose
        // task list request asks for limit 30.
        StandIn standIn = Boot.standIn().route("/member/common/home", home("splash_mode", "1"));
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof MainActivity);

        assertTrue(a.toString(), a instanceof MainActivity);
        assertEquals("30", standIn.last("/api/task/pageList").form.get("limit"));
    }

    /** 1.5 Exit by Back twice; with notifications off, the prompt opens the notification settings. */
    @Test
    public void backTwiceExitsAndNotificationPrompt() throws Exception {
        StandIn standIn = Boot.standIn();
        // Notifications are switched off in the shadow before launching, so the main screen shows
        // its permission prompt.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationsEnabled(false);
        Activity a = Boot.run(Boot.launch(), 10000,
                x -> x instanceof MainActivity && ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("POST", standIn.last("/member/common/setting").method);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了能正常获取消息提示。\n\n请开启应用消息通知权限！", shadowOf(d).getMessage().toString());
        Boot.tap(d.getWindow().getDecorView(), "确定");
        // Takes the intent that 确定 started; its action must be the app notification settings.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

        // The first Back only shows the exit hint toast and leaves the activity open; the second
        // Back finishes it.
        a.onBackPressed();
        assertEquals("再按一次退出任务平台APP", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** 1.4 Launch splash: splash_mode 2 shows the bid task of the start_up seat; a tap opens it. */
    @Test
    public void splashBidTaskOpensTask() throws Exception {
        StandIn standIn = Boot.standIn().route("/member/common/home", home("splash_mode", "2"));
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof SplashInfoActivity && Boot.texts(x).contains("关注公众号并回复关键词"));

        // Mode 2 asks the bid endpoint with type show and seat all. It then shows the returned
        // task with its 0.80元 price and tags.
        assertEquals("show", standIn.last("/member/common/bid").form.get("type"));
        assertEquals("all", standIn.last("/member/common/bid").form.get("seat"));
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).containsAll(Arrays.asList("关注公众号并回复关键词", "0.80元", "完成悬赏领红包", "关注", "微信")));
        // Tapping the task title must open TaskViewActivity for task 10240.
        Boot.tap(a.getWindow().getDecorView(), "关注公众号并回复关键词");
        a = Boot.run(a, 5000, x -> x instanceof TaskViewActivity && Boot.texts(x).contains("关注公众号并回复关键词"));

        assertTrue(a.toString(), a instanceof TaskViewActivity);
        assertEquals("10240", a.getIntent().getStringExtra("tid"));
        assertEquals("10240", standIn.last("/api/task/info").form.get("task_id"));
    }
}
