package com.telsalia.horse.activity.main;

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

import androidx.test.platform.app.InstrumentationRegistry;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.taskdisplay.TaskSearchActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.taskjoin.JoinTaskActivity;
import com.telsalia.horse.activity.taskjoin.TaskHistoryActivity;
import com.telsalia.horse.activity.taskpost.PostExtractActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeJobsTest {
    private static final String TASK = "关注抖音号并点赞三个作品";
    private static final String TASK2 = "下载注册购物APP并完成实名";
    private static final String VIEW = "关注公众号并回复关键词";

    /** 3.1 Browse the home feed: pull to refresh reloads the recommended tasks, a strip tab loads its own, a row opens the task. */
    @Test
    public void homeFeedRefreshesAndOpensTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // in touch mode, as on a phone: no row holds focus, which would keep its place when the bid strip fills
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity a = until(Boot.launch(), MainActivity.class, TASK);
        assertFalse(a.findViewById(R.id.mainRecycle).canScrollVertically(-1));
        Boot.pull(a.findViewById(R.id.swipeRefresh));
        a = until(a, MainActivity.class, "快手视频评论并收藏");

        StandIn.Seen list = standIn.last("/api/task/pageList");
        assertEquals("top", list.form.get("sort"));
        assertEquals("30", list.form.get("limit"));
        assertEquals("10086", list.form.get("uid"));
        // a tab of the task strip asks for its order and shows the tasks that come back
        standIn.route("/api/task/pageList", Files.readString(Paths.get("stubs/answers/api_task_pageList.json"))
                .replace("快手视频评论并收藏", "首发：快手视频评论"));
        Boot.draw(a.getWindow().getDecorView());
        Boot.tap(a.findViewById(R.id.mainRecycle).findViewById(R.id.indicator), "首发新单");
        a = until(a, MainActivity.class, "首发：快手视频评论");
        assertEquals("first", standIn.last("/api/task/pageList").form.get("order"));
        tap(a, "首发：快手视频评论");
        until(a, TaskViewActivity.class, VIEW);
        assertEquals("10219", standIn.last("/api/task/info").form.get("task_id"));
    }

    /** 3.2 Open a home module icon: 极速审核 opens the fast-audit task list. */
    @Test
    public void moduleIconOpensItsScreen() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = until(Boot.launch(), MainActivity.class, TASK);
        tap(a, "极速审核");
        until(a, TaskListActivity.class, "极速审核", TASK2);
        assertEquals("fast", standIn.last("/api/task/pageList").form.get("sort"));
    }

    /** 3.2 Module icons: 新人福利 needs a member (login opens), an unknown key only toasts. */
    @Test
    public void moduleIconLoginGateAndUnknownKey() throws Exception {
        StandIn standIn = Boot.standIn();
        standIn.route("/member/common/home", Files.readString(Paths.get("stubs/answers/member_common_home.json"))
                .replace("\"day\"", "\"vote\""));
        Activity a = until(Boot.launch(), MainActivity.class, TASK);
        tap(a, "每日任务");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("功能暂未开放！", ShadowToast.getTextOfLatestToast());
        tap(a, "新人福利");
        assertEquals(UserLoginActivity.class.getName(), next(a));
    }

    /** 3.3 Browse all tasks by tab: the default tab loads, 高价 asks for sort=reward, a row opens the task. */
    @Test
    public void taskListTabsAndOpen() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(Boot.start(intent(TaskListActivity.class)), TaskListActivity.class, "全部任务", TASK);
        StandIn.Seen first = standIn.last("/api/task/pageList");
        assertEquals("default", first.form.get("sort"));
        assertEquals("heima", first.form.get("by_app_code"));
        assertEquals("1", first.form.get("page"));
        assertEquals("10086", first.form.get("uid"));
        assertTrue(first.url.startsWith("https://"));

        Boot.draw(a.getWindow().getDecorView());
        tap(a, "高 价");
        a = Boot.run(a, 5000, x -> "reward".equals(standIn.last("/api/task/pageList").form.get("sort")));
        tap(until(a, TaskListActivity.class, TASK2), TASK2);
        until(a, TaskViewActivity.class, VIEW);
        assertEquals("10228", standIn.last("/api/task/info").form.get("task_id"));
    }

    /** 3.4 Filter the task list by type: 粉丝关注 reloads with task_type_id=8 and titles the screen. */
    @Test
    public void taskListFilterByType() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = until(Boot.start(intent(TaskListActivity.class)), TaskListActivity.class, TASK);
        tap(a, "筛选");
        Boot.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "粉丝关注");
        Boot.run(a, 5000, x -> standIn.last("/api/task/pageList").form.containsKey("task_type_id"));
        until(a, TaskListActivity.class, "粉丝关注", TASK);

        assertEquals("8", standIn.last("/api/task/pageList").form.get("task_type_id"));
        assertEquals("default", standIn.last("/api/task/pageList").form.get("sort"));
    }

    /** 3.5 Search tasks by project name: the list shows the hits and the name is kept as history. */
    @Test
    public void searchByProjectName() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(TaskSearchActivity.class));
        ((EditText) a.findViewById(R.id.searchText)).setText("抖音");
        tap(a, "搜索");
        until(a, TaskSearchActivity.class, TASK);

        StandIn.Seen search = standIn.last("/api/task/pageList");
        assertEquals("抖音", search.form.get("task_platform_name"));
        assertEquals("10086", search.form.get("uid"));
        assertEquals("1", search.form.get("page"));
        assertTrue(Boot.texts(Boot.start(intent(TaskSearchActivity.class))).contains("抖音"));
    }

    /** 3.5 Search: empty text is refused; without a member the login screen opens. */
    @Test
    public void searchChecksAndLoginGate() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.start(intent(TaskSearchActivity.class));
        EditText text = a.findViewById(R.id.searchText);
        tap(a, "搜索");
        assertEquals("搜索内容不能为空", String.valueOf(text.getError()));

        text.setText("抖音");
        tap(a, "搜索");
        assertEquals(UserLoginActivity.class.getName(), next(a));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(standIn.last("/api/task/pageList"));
    }

    /** 3.6 Recently viewed tasks: 接单管理 → 历史浏览 lists them, a row opens the task. */
    @Test
    public void historyListsViewedTasks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(JoinTaskActivity.class));
        tap(a, "历史浏览");
        a = until(a, TaskHistoryActivity.class, "历史浏览", TASK2);

        assertEquals("10086", standIn.last("/api/task/historyPageList").form.get("uid"));
        assertEquals("1", standIn.last("/api/task/historyPageList").form.get("page"));
        tap(a, TASK2);
        until(a, TaskViewActivity.class, VIEW);
        assertEquals("10228", standIn.last("/api/task/info").form.get("task_id"));
    }

    /** 3.7 Cash-out tasks: order=bank lists sort=bank tasks; 去提现 opens the withdrawal post. */
    @Test
    public void cashOutTaskList() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(Boot.start(intent(TaskListActivity.class).putExtra("order", "bank")),
                TaskListActivity.class, "悬赏提现", TASK);

        assertEquals("bank", standIn.last("/api/task/pageList").form.get("sort"));
        tap(a, "去提现");
        assertEquals(PostExtractActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    /** 3.1 The home tab's bid strip: member/common/bid fills it with the "index" seats; a bid card opens its task. */
    @Test
    public void homeShowsBidList() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof MainActivity
                && Boot.texts(x.findViewById(R.id.biddingRecycler)).contains("0.85元"));

        StandIn.Seen bid = standIn.last("/member/common/bid");
        assertEquals("show", bid.form.get("type"));
        assertEquals("all", bid.form.get("seat"));
        assertTrue(bid.form.containsKey("signature"));
        View strip = a.findViewById(R.id.biddingRecycler);
        assertEquals(Arrays.asList("抖音", "关注", TASK, "0.85元"), Boot.texts(strip));
        Boot.tap(strip, TASK);
        until(a, TaskViewActivity.class, VIEW);
        assertEquals("10231", standIn.last("/api/task/info").form.get("task_id"));
    }

    /** 3.3 Opening the task list from the 任务 tab also asks the union platform to run due auto-refresh plans. */
    @Test
    public void taskListRunsAutoRefresh() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(intent(MainActivity.class));
        tap(a, "任务");
        a = until(a, TaskListActivity.class, "全部任务", TASK);

        StandIn.Seen refresh = standIn.last("/api/planTask/refresh");
        assertEquals("POST", refresh.method);
        assertEquals("http://plan.tasksite.example/api/planTask/refresh", refresh.url);
        assertEquals("default", standIn.last("/api/task/pageList").form.get("sort"));
    }

    /** Me tab: logged in, 登录/注册 is hidden and the tiles show their words; 账户资产 opens the wallet. */
    @Test
    public void meTabTilesOpenTheirScreens() throws Exception {
        Boot.standIn();
        Boot.login();
        Activity a = until(Boot.launch(), MainActivity.class, TASK);
        tap(a, "我的");
        a = until(a, MainActivity.class, "账户资产", "放单管理", "接单管理", "联系客服", "10086");
        assertFalse(Boot.texts(a).contains("登录/注册"));

        tap(a, "账户资产");
        assertEquals(AssetsActivity.class.getName(), next(a));
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Activity until(Activity a, Class<?> type, String... texts) throws Exception {
        Predicate<Activity> done = x -> type.isInstance(x) && Boot.texts(x).containsAll(Arrays.asList(texts));
        a = Boot.run(a, 5000, done);
        assertTrue(a + " " + Boot.texts(a), done.test(a));
        return a;
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tap(Activity a, String text) {
        Boot.tap(a.getWindow().getDecorView(), text);
    }
}
