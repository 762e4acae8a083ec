/*
 * Robolectric tests for the stock screens: the dividend and stock sign-in page
 * (StaticStockActivity), and the VIP red-packet pool (DynamicStockActivity) with its record pages.
 * open sets up media info and starts a screen, and until waits for a text or a toast. count
 * tallies recorded requests per path, and bonus rewrites the getBonus answer file so one file
 * yields the refusal cases. Tests reach a state and tap the shown text. They then check the
 * request method and form, the toast, and how many times an answer was reloaded. Logged out, both
 * screens finish and open the login screen.
 */
package com.telsalia.horse.activity.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StockJobsTest {

    /**
     * Media info with duration 500 and no preparation delay is set before each start, so any
     * MediaPlayer the screens prepare gets info instead of failing on an unknown source.
     */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        return Boot.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static Activity until(Activity a, String text) throws Exception {
        return Boot.run(a, 5000, x -> Boot.texts(x).contains(text) || text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Counts every request to the path, not only the last one, so tests can tell a reload (count
     * 2) from a single load.
     */
    private static long count(StandIn standIn, String path) {
        return standIn.requests().stream().filter(s -> s.path.equals(path)).count();
    }

    /**
     * bonus_num becomes num, ad_num becomes 0, and every 3600 becomes next. bonus("0", 3600) shows
     * 距离分红时间：1 时 0 分, while bonus("0", 0) shows 股份太低，请努力赚取吧. Each replaced substring must match
     * the file exactly, or the text is left unchanged.
     */
    private static String bonus(String num, int next) throws Exception {
        return Files.readString(Paths.get("stubs/answers/member_user_getBonus.json"))
                .replace("\"bonus_num\":\"0.56\"", "\"bonus_num\":\"" + num + "\"")
                .replace("\"ad_num\":\"0.80\"", "\"ad_num\":\"0\"").replace("3600", String.valueOf(next));
    }

    /** 18.1 Collect the daily dividend: the pending amount and the tasks show; claiming reloads the figures. */
    @Test
    public void collectDividend() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(open(StaticStockActivity.class), "你有 0.80 元分红待领取");
        assertTrue(Boot.texts(a).containsAll(List.of("我的股份", "128", "36.50", "签到获取")));
        // The task list request is awaited separately from the dividend text; it asks for page 1
        // sorted by reward for uid 10086, over https.
        Boot.run(a, 5000, x -> standIn.last("/api/task/pageList") != null);
        Map<String, String> tasks = standIn.last("/api/task/pageList").form;
        assertEquals(List.of("1", "reward", "10086"), List.of(tasks.get("page"), tasks.get("sort"), tasks.get("uid")));
        assertTrue(standIn.last("/api/task/pageList").url.startsWith("https://"));

        Boot.tap(a.getWindow().getDecorView(), "你有 0.80 元分红待领取");
        // Claiming sends a POST to bonus and then reloads getBonus, making two getBonus requests
        // in all.
        Boot.run(a, 5000, x -> count(standIn, "/member/user/getBonus") == 2);
        assertEquals("POST", standIn.last("/member/user/bonus").method);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(standIn, "/member/user/getBonus"));
    }

    /** 18.1 Dividend: login gate, nothing settled yet, too small an amount, and too little stock. */
    @Test
    public void dividendRefusals() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = open(StaticStockActivity.class);
        // Logged out, the screen is already finishing after start and has started
        // UserLoginActivity.
        assertTrue(a.isFinishing());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Boot.login();
        standIn.route("/member/user/getBonus", bonus("0", 3600));
        // Nothing pending with time left toasts that nothing is settled, and 0.001 is refused as
        // below 0.01. With nothing pending and the countdown at 0, the label asks for more stock
        // and opens TaskListActivity; none of the three cases sends a bonus request.
        a = until(open(StaticStockActivity.class), "距离分红时间：1 时 0 分");
        Boot.tap(a.getWindow().getDecorView(), "距离分红时间：1 时 0 分");
        assertEquals("尚未结算分红！", ShadowToast.getTextOfLatestToast());

        standIn.route("/member/user/getBonus", bonus("0.001", 3600));
        a = until(open(StaticStockActivity.class), "你有 0.001 元分红待领取");
        Boot.tap(a.getWindow().getDecorView(), "你有 0.001 元分红待领取");
        assertEquals("金额大于0.01元，才能分红！", ShadowToast.getTextOfLatestToast());

        standIn.route("/member/user/getBonus", bonus("0", 0));
        a = until(open(StaticStockActivity.class), "股份太低，请努力赚取吧");
        Boot.tap(a.getWindow().getDecorView(), "股份太低，请努力赚取吧");
        assertEquals(TaskListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Boot.run(a, 300, x -> false);
        assertEquals(0, count(standIn, "/member/user/bonus"));
    }

    /** 18.2 Daily stock sign-in: signed once with the reward dialog; a second tap is refused. */
    @Test
    public void stockSignIn() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(open(StaticStockActivity.class), "签到获取");
        Boot.tap(a.getWindow().getDecorView(), "签到获取");
        Boot.run(a, 5000, x -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("POST", standIn.last("/member/user/sign").method);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("签到成功，获得5股份", shadowOf(d).getMessage().toString());
        assertEquals("已经签到", ((TextView) a.findViewById(R.id.getStockSign)).getText().toString());
        // Routes is_sign 2 into getBonus before closing the dialog, so the reload on 确定 keeps the
        // signed state; the label already reads 已经签到 while the dialog is up.
        standIn.route("/member/user/getBonus", Files.readString(Paths.get("stubs/answers/member_user_getBonus.json"))
                .replace("\"is_sign\":\"1\"", "\"is_sign\":\"2\""));
        Boot.tap(d.getWindow().getDecorView(), "确定");
        Boot.run(a, 5000, x -> count(standIn, "/member/user/getBonus") == 2);
        assertEquals(2, count(standIn, "/member/user/getBonus"));

        // A second tap only toasts, and sign stays at one POST.
        Boot.tap(a.getWindow().getDecorView(), "已经签到");
        assertEquals("今日已签到！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(standIn, "/member/user/sign"));
    }

    /** 18.3 VIP red-packet pool: the pool figures show; buying the monthly VIP is confirmed and paid. */
    @Test
    public void joinVipPool() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(open(DynamicStockActivity.class), "普通会员（2024-12-31 23:59到期）");
        assertTrue(Boot.texts(a).containsAll(List.of("当前手气值: 36", "当红包金额 > 1000.00元时 自动发红包")));

        // Picking the monthly plan sets the open button to 开通VIP; confirming buys level_id 2 and
        // reloads level/all, and that second count ends the wait.
        Boot.tap(a.getWindow().getDecorView(), "月会员");
        TextView openVip = a.findViewById(R.id.openVip);
        assertEquals("开通VIP", openVip.getText().toString());
        Boot.tap(a.getWindow().getDecorView(), "开通VIP");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认开通黄金会员?", shadowOf(d).getMessage().toString());
        Boot.tap(d.getWindow().getDecorView(), "确定");
        Boot.run(a, 5000, x -> count(standIn, "/member/level/all") == 2);

        assertEquals(Map.of("level_id", "2"), standIn.last("/member/level/buy").form);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(standIn, "/member/level/all"));
    }

    /** 18.3 VIP pool records: past issues from the menu, this issue's money flow from moneyLogs. */
    @Test
    public void vipPoolRecords() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(open(DynamicStockActivity.class), "当前手气值: 36");
        Boot.tap(a.getWindow().getDecorView(), "资金记录");
        // until returns the activity now showing the text, so logs and issues are the opened
        // record screens, while a remains the pool screen used for the next tap.
        Activity logs = until(a, "用户10231发布应用");
        assertTrue(logs instanceof BonusLogsActivity);
        assertEquals(Map.of("page", "1", "bonus_id", "12"), standIn.last("/member/store/bounsLog").form);

        Boot.tap(a.getWindow().getDecorView(), "往期记录");
        Activity issues = until(a, "第12期，分红中...");
        assertTrue(issues instanceof BonusIssueActivity);
        assertEquals(Map.of("page", "1"), standIn.last("/member/store/bounsPage").form);
    }

    /** 18.3 VIP pool: the current level cannot be bought again; logged out it opens the login screen. */
    @Test
    public void vipPoolRefusals() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = open(DynamicStockActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Boot.login();
        a = until(open(DynamicStockActivity.class), "普通会员（2024-12-31 23:59到期）");
        Boot.tap(a.getWindow().getDecorView(), "周会员");
        // Taps whatever label the open button shows after picking 周会员, so the check does not rest
        // on that label; buying again while VIP only toasts and sends no buy request.
        Boot.tap(a.getWindow().getDecorView(), ((TextView) a.findViewById(R.id.openVip)).getText().toString());
        assertEquals("VIP到期后才能再次购买！", ShadowToast.getTextOfLatestToast());
        Boot.run(a, 300, x -> false);
        assertEquals(0, count(standIn, "/member/level/buy"));
    }
}
