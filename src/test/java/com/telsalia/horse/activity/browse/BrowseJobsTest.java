/*
 * Covers browse ads: browsing a promoted task for a timed reward, posting an ad and its form
 * checks, watching video ads, an ad's browse log, and editing and stopping one's own ads. Each
 * test routes answers or uses the defaults, then drives BrowseListActivity, BrowsePostActivity,
 * BrowseViewActivity, TaskViewActivity or RewardVideoActivity by tapping visible text. Results
 * that a real screen would return are handed back by hand with receiveResult. The asserts check
 * the form or URL recorded for each endpoint, plus toasts and row texts.
 */
package com.telsalia.horse.activity.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.welcome.RewardVideoActivity;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.standin.StandIn;

import java.time.Duration;
import java.util.List;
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
public class BrowseJobsTest {

    /**
     * Every post screen gets task id 10252 and the same title. Mode "task" and "browse" are the
     * two values used here.
     */
    private static Intent post(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsePostActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("tid", "10252");
        intent.putExtra("title", "小红书笔记点赞收藏");
        return intent;
    }

    /**
     * Casts without checking, so an id of a view that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 13.1 Browse promoted tasks: open an unbrowsed ad, stay through the countdown, get the reward. */
    @Test
    public void browseAdForReward() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // One unbrowsed row (is_browse "2") with 120 left and browse_time "3", the seconds the
        // task must stay open.
        standIn.route("/member/browse/pageList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"browse_time\":\"3\",\"list\":["
                + "{\"browse_id\":\"88\",\"task_id\":\"10231\",\"uid\":\"20517\",\"title\":\"关注抖音号并点赞三个作品\","
                + "\"price\":\"0.05\",\"surplus_num\":\"120\",\"is_browse\":\"2\",\"status\":\"1\"}]}}");
        Activity list = Boot.run(Boot.start(new Intent(RuntimeEnvironment.getApplication(), BrowseListActivity.class)), 5000,
                x -> Boot.texts(x).contains("剩余:120条"));
        // The list request carries page 1, mode "all" and the logged-in uid.
        assertEquals(Map.of("page", "1", "mode", "all", "uid", "10086"), standIn.last("/member/browse/pageList").form);
        assertTrue(Boot.texts(list).containsAll(List.of("任务曝光", "关注抖音号并点赞三个作品", "￥0.05元")));

        ListView rows = list.findViewById(R.id.browseList);
        Boot.tap(list.getWindow().getDecorView(), "关注抖音号并点赞三个作品");
        // The row opens TaskViewActivity for a result, passing task_id as tid, browse_id as bid
        // and browse_time as time.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(TaskViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(List.of("10231", "88", "3"), List.of(open.getStringExtra("tid"), open.getStringExtra("bid"), open.getStringExtra("time")));

        Activity task = Boot.start(open);
        // Runs at most 250 rounds, each sleeping 20 ms of real time and advancing the looper 100
        // ms. That is up to 25 s of looper time to get through the 3 s countdown, and the loop
        // stops as soon as a reward request is recorded.
        for (int i = 0; i < 250 && standIn.last("/member/browse/reward") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Boot.run(task, 3000, x -> "浏览奖励已发放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Map.of("browse_id", "88"), standIn.last("/member/browse/addLog").form);
        // The reward request repeats browse_id and adds a fixed secret_key.
        assertEquals(Map.of("browse_id", "88", "secret_key", "b7f2c91e"), standIn.last("/member/browse/reward").form);
        assertEquals("浏览奖励已发放", ShadowToast.getTextOfLatestToast());
        assertTrue(Boot.texts(task).contains("浏览完成"));

        assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
        // The task's result is handed back by hand. After idling, the row shows 119 left (120
        // minus one) and 已浏览.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(task).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Boot.texts(rows).containsAll(List.of("剩余:119条", "已浏览")));
    }

    /** 13.2 Post a browse ad for my task (from the task's manage page): minimums, total, then the list. */
    @Test
    public void postBrowseAdForTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // The form is ready once price is preset to 0.02. The total of 1.00 fits a total computed
        // as price × number.
        Activity a = Boot.run(Boot.start(post("task")), 5000, x -> text(x, R.id.price).equals("0.02"));
        assertEquals("共计 1.00 元", text(a, R.id.money));
        assertEquals("小红书笔记点赞收藏", text(a, R.id.title));
        ((EditText) a.findViewById(R.id.price)).setText("0.1");
        ((EditText) a.findViewById(R.id.num)).setText("100");
        // 0.1 × 100 gives 10.00, shown with two decimals.
        assertEquals("共计 10.00 元", text(a, R.id.money));
        // Choosing balance payment shows up as coinType "2" in the add form.
        Boot.tap(a.getWindow().getDecorView(), "余额支付");

        Boot.tap(a.getWindow().getDecorView(), "确认发布");
        Activity post = a;
        // Boot.run returns the first activity other than the form, and that must be the browse
        // list.
        assertTrue(Boot.run(a, 5000, x -> x != post) instanceof BrowseListActivity);
        // money is the price as typed, not the total, and task_id comes from the tid extra.
        assertEquals(Map.of("title", "小红书笔记点赞收藏", "money", "0.1", "total_num", "100", "task_id", "10252", "coinType", "2"),
                standIn.last("/member/browse/add").form);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** 13.2 Post form checks refuse a bad form; a server "balance too low" code opens the assets screen. */
    @Test
    public void postBrowseAdChecksAndServerError() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.run(Boot.start(post("browse")), 5000, x -> text(x, R.id.price).equals("0.02"));
        EditText title = a.findViewById(R.id.title);
        EditText price = a.findViewById(R.id.price);
        EditText num = a.findViewById(R.id.num);
        price.setText("0");
        num.setText("");
        Boot.tap(a.getWindow().getDecorView(), "确认发布");
        // All three errors are set in one pass rather than stopping at the first.
        assertEquals(List.of("标题不能为空", "价格需大于0", "数量需大于0"),
                List.of(title.getError().toString(), price.getError().toString(), num.getError().toString()));
        // Focus goes to the first bad field, the title.
        assertTrue(title.hasFocus());
        // The predicate is never true, so this just waits 300 ms for any stray request before
        // asserting that none was sent.
        Boot.run(a, 300, x -> false);
        assertNull(standIn.last("/member/browse/add"));

        // A server code 12005 makes the app show its msg as a toast and open AssetsActivity.
        standIn.route("/member/browse/add", "{\"code\":12005,\"msg\":\"余额不足，请先充值\"}");
        title.setText("下载注册领红包");
        price.setText("0.05");
        num.setText("60");
        Boot.tap(a.getWindow().getDecorView(), "确认发布");
        Activity post = a;
        assertTrue(Boot.run(a, 5000, x -> x != post) instanceof AssetsActivity);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // After the failure the post button is back to its label and enabled, so the form can be
        // sent again.
        assertEquals("确认发布", text(a, R.id.btnPost));
        assertTrue(a.findViewById(R.id.btnPost).isEnabled());
    }

    /**
     * 13.4 Watch a video ad for its reward: a watched row is refused; another starts the reward video,
     * which with no ad comes back unwatched; a watched video sends the check and the row turns watched.
     */
    @Test
    public void videoAdForReward() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity list = Boot.run(Boot.start(new Intent(RuntimeEnvironment.getApplication(), BrowseListActivity.class)), 5000,
                x -> Boot.texts(x).containsAll(List.of("剩余:120条", "新品手游试玩视频")));
        View decor = list.getWindow().getDecorView();
        Boot.draw(decor);
        Boot.tap(decor, "视频浏览");
        // The 视频浏览 tab moves the pager to item 1 and loads the video list through /plugin.php,
        // with id, mode=video and uid in the query.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.browsePager)).getCurrentItem());
        String url = standIn.last("/plugin.php").url;
        assertTrue(url, url.contains("id=yz_browse:index") && url.contains("mode=video") && url.contains("uid=10086"));
        assertTrue(Boot.texts(list).containsAll(List.of("外卖红包活动视频", "0.10元", "剩余 60条")));

        Boot.tap(decor, "外卖红包活动视频");
        // A row already watched today is refused with a toast and starts nothing.
        assertEquals("该视频今日已浏览！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        Boot.tap(decor, "新品手游试玩视频");
        assertEquals("正在加载视频广告！", ShadowToast.getTextOfLatestToast());
        Intent play = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RewardVideoActivity.class.getName(), play.getComponent().getClassName());
        Activity video = Boot.start(play);
        // With no ad available, the reward video screen shows a dialog; confirming it finishes the
        // screen.
        Boot.run(video, 5000, x -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Boot.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "确定");
        assertTrue(video.isFinishing());
        // The video screen's own result code is passed back, and no check request follows within
        // 300 ms.
        shadowOf(list).receiveResult(play, shadowOf(video).getResultCode(), null);
        Boot.run(list, 300, x -> false);
        assertNull(standIn.last("/member/browse/check"));

        Boot.tap(decor, "新品手游试玩视频");
        play = shadowOf(list).getNextStartedActivityForResult().intent;
        // RESULT_OK from the video leads to member/browse/check. Its token is the MD5 of the uid,
        // and the row drops from 60 to 59 left.
        shadowOf(list).receiveResult(play, Activity.RESULT_OK, null);
        Boot.run(list, 5000, x -> Boot.texts(x).contains("剩余 59条"));
        assertEquals(Map.of("aid", "95", "money", "0.10", "token", Function.getMd5("10086")),
                standIn.last("/member/browse/check").form);
        assertEquals("浏览奖励已发放", ShadowToast.getTextOfLatestToast());
        // Once rewarded, the row is refused as watched today.
        Boot.tap(decor, "新品手游试玩视频");
        assertEquals("该视频今日已浏览！", ShadowToast.getTextOfLatestToast());
    }

    /** 13.4 A browse ad's own page lists who browsed it, as member/browse/addLog answers. */
    @Test
    public void browseViewListsItsLog() throws Exception {
        Boot.standIn().route("/member/browse/addLog", "{\"code\":200,\"msg\":\"success\",\"data\":{\"list\":"
                + "[{\"uid\":\"10233\",\"create_time\":\"2026-12-01 10:00\"}]}}");
        // BrowseViewActivity gets the ad as a JSON string in the "json" extra, with its price and
        // browse_time.
        Intent view = new Intent(RuntimeEnvironment.getApplication(), BrowseViewActivity.class)
                .putExtra("json", "{\"price\":\"0.05\",\"browse_time\":\"15\"}");
        Activity a = Boot.run(Boot.start(view), 5000, x -> Boot.texts(x).contains("UID: 10233"));
        assertTrue(Boot.texts(a).containsAll(List.of("UID: 10233", "2026-12-01 10:00")));
        // A pull to refresh reloads the log, and its spinner stops when the answer comes.
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefresh);
        Boot.pull(swipe);
        // Waits until the spinner stops, which happens once the addLog answer comes back.
        Boot.run(a, 5000, x -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
    }

    /** 13.3 Edit one of my browse ads from the home grid: 管理浏览广告 lists mine, a row's filled form saves to browse/edit. */
    @Test
    public void editMyBrowseAdFromHome() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // The home grid counts as loaded once the 浏览任务 tile shows.
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof MainActivity && Boot.texts(x).contains("浏览任务"));
        Boot.tap(a.getWindow().getDecorView(), "浏览任务");
        a = Boot.run(a, 5000, x -> x instanceof BrowseListActivity && Boot.texts(x).contains("关注抖音号并点赞三个作品"));
        Boot.tap(a.getWindow().getDecorView(), "管理浏览广告");
        // 管理浏览广告 opens the list again with mode "mine", and rows there show a status such as 进行中.
        a = Boot.run(a, 5000, x -> "mine".equals(x.getIntent().getStringExtra("mode")) && Boot.texts(x).contains("进行中"));
        assertEquals("mine", standIn.last("/member/browse/pageList").form.get("mode"));
        assertTrue(Boot.texts(a).contains("管理浏览广告"));
        // browseEdit is hidden in mine mode.
        assertEquals(View.GONE, a.findViewById(R.id.browseEdit).getVisibility());

        // Each entry holds a title, the ad's aid and its price, as the mine list shows them.
        String[][] rows = {{"关注抖音号并点赞三个作品", "88", "0.05"}, {"下载注册领取新人红包", "86", "0.03"}};
        for (String[] row : rows) {
            Boot.tap(a.getWindow().getDecorView(), row[0]);
            Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
            // A row in mine mode opens the post form for a result with action "edit", prefilled
            // from the row.
            assertEquals("edit", edit.getStringExtra("action"));
            Activity form = Boot.start(edit);
            EditText title = form.findViewById(R.id.title);
            assertEquals(row[0], title.getText().toString());
            assertEquals(row[2], ((EditText) form.findViewById(R.id.price)).getText().toString());
            title.setText("新标题" + row[1]);
            Boot.tap(form.getWindow().getDecorView(), "确认发布");
            Boot.run(form, 5000, x -> x instanceof BrowseListActivity);
            StandIn.Seen saved = standIn.last("/member/browse/edit");
            assertEquals(row[1], saved.form.get("aid"));
            // Saving an edit goes out over https, with aid naming the ad.
            assertTrue(saved.url.startsWith("https://"));
            assertEquals("新标题" + row[1], saved.form.get("title"));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        }
        // Editing never falls back to browse/add.
        assertNull(standIn.last("/member/browse/add"));
    }

    /** 13.3 Stop one of my browse ads: the stop goes to member/browse/stop and the row turns 已暂停. */
    @Test
    public void stopMyBrowseAd() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity list = Boot.run(Boot.start(new Intent(RuntimeEnvironment.getApplication(), BrowseListActivity.class).putExtra("mode", "mine")),
                5000, x -> Boot.texts(x).contains("关注抖音号并点赞三个作品"));
        assertEquals("mine", standIn.last("/member/browse/pageList").form.get("mode"));
        // Tapping a row's 进行中 status stops that ad.
        Boot.tap(list.getWindow().getDecorView(), "进行中");
        Boot.run(list, 5000, x -> Boot.texts(x).contains("已暂停"));
        StandIn.Seen stop = standIn.last("/member/browse/stop");
        // The stop is sent in the URL query: aid, uid, and a token that is the MD5 of uid followed
        // by aid, here "1008688".
        assertTrue(stop.url, stop.url.contains("aid=88") && stop.url.contains("uid=10086")
                && stop.url.contains("token=" + Function.getMd5("10086" + "88")));
        assertEquals("广告已暂停", ShadowToast.getTextOfLatestToast());
        assertTrue(Boot.texts(list).contains("已暂停"));
    }
}
