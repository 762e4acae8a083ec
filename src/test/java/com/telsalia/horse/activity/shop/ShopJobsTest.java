/*
 * Robolectric tests for someone's home page (ShopInfoActivity) and for the list of users the
 * logged-in user follows. Every test takes the StandIn from Boot, logs in, starts a screen from an
 * Intent and waits with Boot.run until the expected text shows. It then checks the forms StandIn
 * recorded per request path and the next started activity. The shop helper builds the launch
 * Intent, until waits for a text or a matching toast, and menu reads the follow label that follow
 * and unfollow toggle.
 */
package com.telsalia.horse.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.standin.StandIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShopJobsTest {

    /**
     * Leaves touid out entirely when uid is null, which is how homePageWithoutUidOrOtherPlatform
     * starts the page with no uid; appcode is always put, even when it is null.
     */
    private static Activity shop(String uid, String appCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class);
        if (uid != null) {
            intent.putExtra("touid", uid);
        }
        intent.putExtra("appcode", appCode);
        return Boot.start(intent);
    }

    /**
     * Ends the wait once the text is on screen or the latest toast says exactly that text, so a
     * screen that answers with a toast instead of a view also ends it.
     */
    private static Activity until(Activity a, String text) throws Exception {
        return Boot.run(a, 5000, x -> Boot.texts(x).contains(text) || text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the follow menu label; followThenUnfollow compares it with 关注TA and 已关注 to see the
     * toggle.
     */
    private static String menu(Activity a) {
        return ((TextView) a.findViewById(R.id.menuText)).getText().toString();
    }

    /** 16.1 Someone's home page: profile, shop figures and their tasks; a task opens its detail. */
    @Test
    public void homePageShowsProfileAndTasks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Waiting for all three texts at once keeps the request checks below from running before
        // the page has loaded.
        Activity a = Boot.run(shop("20517", "heima"), 5000, x -> Boot.texts(x).containsAll(
                List.of("认证商家", "1281", "关注抖音号并点赞三个作品")));

        assertEquals(Map.of("uid", "20517"), standIn.last("/member/common/getOtherUser").form);
        Map<String, String> shop = standIn.last("/api/user/shop").form;
        // 10086 is the logged-in user's uid, sent beside the viewed uid 20517 and the app code
        // from the Intent; List.of compares the three values in order.
        assertEquals(List.of("heima", "20517", "10086"), List.of(shop.get("shop_app_code"), shop.get("shop_uid"), shop.get("uid")));
        Map<String, String> tasks = standIn.last("/api/task/pageList").form;
        assertEquals(List.of("1", "20517"), List.of(tasks.get("page"), tasks.get("by_uid")));
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).containsAll(List.of("ID · 20517", "信誉分: 98", "126", "356", "关注TA")));

        // Tapping the task row must start TaskViewActivity with the task serialized into taskJson,
        // checked here by its task_id.
        Boot.tap(a.findViewById(R.id.taskList), "关注抖音号并点赞三个作品");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("taskJson").contains("\"task_id\":\"10231\""));
    }

    /** 16.1 Home page: without a uid nothing loads; a user of another platform gets no profile or follow. */
    @Test
    public void homePageWithoutUidOrOtherPlatform() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // The toast is already there right after Boot.start, with no wait, so the no-uid case is
        // handled while the screen starts.
        Activity a = shop(null, "heima");
        assertEquals("未获取到用户信息", ShadowToast.getTextOfLatestToast());

        // With the other app code the page still asks for shop data, so the wait ends on that
        // request; the profile request never goes out, the follow menu stays hidden and the
        // indicator is GONE.
        a = Boot.run(shop("30102", "douyin"), 5000, x -> standIn.last("/api/user/shop") != null);
        assertEquals("douyin", standIn.last("/api/user/shop").form.get("shop_app_code"));
        assertNull(standIn.last("/member/common/getOtherUser"));
        assertTrue(Boot.texts(a).contains("已实名认证"));
        assertFalse(a.findViewById(R.id.menuText).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.indicator).getVisibility());
    }

    /** 16.2 Follow a user from the home page, then unfollow: the menu label toggles. */
    @Test
    public void followThenUnfollow() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(shop("20517", "heima"), "认证商家");
        Boot.tap(a.getWindow().getDecorView(), "关注TA");
        // The label is awaited instead of read right after the tap; follow and cancelFollow both
        // send the same uid form.
        Boot.run(a, 5000, x -> "已关注".equals(menu(x)));
        assertEquals(Map.of("uid", "20517"), standIn.last("/member/user/follow").form);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", menu(a));

        Boot.tap(a.getWindow().getDecorView(), "已关注");
        Boot.run(a, 5000, x -> "关注TA".equals(menu(x)));
        assertEquals(Map.of("uid", "20517"), standIn.last("/member/user/cancelFollow").form);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("关注TA", menu(a));
    }

    /** 16.3 Who I follow: the list, unfollow from a row, and a row opens that home page. */
    @Test
    public void myFollowsUnfollowAndOpen() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // On start the page requests both the followed list (page 1 for uid 10086) and the fans
        // page, so these checks search all recorded requests rather than only the last one.
        Activity a = until(Boot.start(new Intent(RuntimeEnvironment.getApplication(), FollowActivity.class)), "UID: 18833");
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/member/user/followPage")
                && s.form.equals(Map.of("page", "1", "uid", "10086"))));
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/member/user/fansPage")));
        ListView list = a.findViewById(R.id.followList);
        assertTrue(Boot.texts(list).containsAll(List.of("UID: 20517", "相互关注", "取消关注")));

        // The 取消关注 tapped belongs to the 18833 row, as the cancelFollow form shows; the wait ends
        // once that row has left the list.
        Boot.tap(list, "取消关注");
        Boot.run(a, 5000, x -> !Boot.texts(list).contains("UID: 18833"));
        assertEquals(Map.of("uid", "18833"), standIn.last("/member/user/cancelFollow").form);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(Boot.texts(list).contains("UID: 18833"));

        // Tapping a row opens ShopInfoActivity for that row's uid, passed as touid.
        Boot.tap(list, "UID: 20517");
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("20517", shop.getStringExtra("touid"));
    }

    /** 16.1 A publisher's page from a task: the task's publisher gets profile, follow menu and the fans and follow tabs. */
    @Test
    public void publisherPageFromTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.run(Boot.start(new Intent(RuntimeEnvironment.getApplication(), TaskViewActivity.class)
                .putExtra("tid", "10240")), 5000, x -> Boot.texts(x).contains("关注公众号并回复关键词"));
        // Clicking the publisher avatar starts the home page; Boot.run returns that new
        // ShopInfoActivity once it shows the credit score, and the asserts below read its Intent.
        a.findViewById(R.id.userAvatar).performClick();
        a = Boot.run(a, 5000, x -> x instanceof ShopInfoActivity && Boot.texts(x).contains("信誉分: 98"));
        assertEquals(List.of("20517", "heima"), List.of(a.getIntent().getStringExtra("touid"), a.getIntent().getStringExtra("appcode")));
        assertEquals(Map.of("uid", "20517"), standIn.last("/member/common/getOtherUser").form);
        assertEquals("heima", standIn.last("/api/user/shop").form.get("shop_app_code"));
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).containsAll(List.of("认证商家", "126", "关注TA")));
        // Unlike the other app code case, a heima publisher gets the fans box and the indicator
        // shown.
        assertTrue(a.findViewById(R.id.fansBox).isShown());
        assertTrue(a.findViewById(R.id.indicator).isShown());
    }
}
