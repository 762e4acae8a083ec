/*
 * Robolectric tests that walk the game features: the game center's two list buttons, the try-play
 * list and a game's page, the quick-earn task page, the DuoYou wall and welfare page, and the same
 * flows reached from the app start. Each test begins with Boot.standIn(), whose recorded requests
 * the assertions read by path and query parameter, and calls Boot.login where a member is needed.
 * Guest checks come before Boot.login because the same activity is tapped again afterwards. Some
 * JSON answers under stubs/answers are edited with String.replace before being routed.
 */
package com.telsalia.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telsalia.game.view.GameViewActivity;
import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.GameListActivity;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.app.WebBrowserActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.activity.user.UserNewActivity;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.game.GameTaskActivity;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Fixed 360x800 dp screen, so every run lays out on the same size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GameJobsTest {
    /**
     * One game record passed as gameData; its adid 31208 is what the click and adInfo assertions
     * expect back.
     */
    private static final String GAME = "{\"adid\":\"31208\",\"adname\":\"三国志战略版\",\"earnmoney\":\"88.50元\","
            + "\"imgurl\":\"http://static.example/game/sgz.png\",\"intro\":\"策略卡牌，攻城略地\",\"longMoney\":\"88.50\","
            + "\"pagename\":\"com.example.sgz\",\"playinfo\":\"注册并升到10级\",\"stoptime\":\"2030-12-31 23:59:59\",\"unit\":\"元\"}";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity start(Intent intent) throws Exception {
        return Boot.start(intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads one query parameter of the latest request recorded for path; with none recorded, last
     * gives null and this throws.
     */
    private static String query(StandIn standIn, String path, String name) {
        return Uri.parse(standIn.last(path).url).getQueryParameter(name);
    }

    private static Intent downloadAndInstall(StandIn standIn, Activity a, String word) throws Exception {
        // Mounted storage, the write permission and install permission are set first, so those
        // checks do not stop the download after the tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        Boot.tap(a.getWindow().getDecorView(), word);
        // At most 250 rounds of 20 ms sleep plus a main looper idle, about 5 s, ending early once
        // an activity start is queued; peek leaves it queued for the return below.
        for (int i = 0; i < 250 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Tapping download must first send a GET UserClick for adid 31208 and fetch the apk file.
        assertEquals("GET", standIn.last("/try/API/try_api_adClick").method);
        assertEquals("UserClick", query(standIn, "/try/API/try_api_adClick", "action"));
        assertEquals("31208", query(standIn, "/try/API/try_api_adClick", "adid"));
        assertTrue(standIn.last("/apk/sgz.apk") != null);
        // Takes the queued start, the install intent, or null if none came within the wait.
        return shadowOf(a).getNextStartedActivity();
    }

    /** 23.1 Game center: DuoYou's list is not available here (no SDK); Xianwan's list opens as a signed web page. */
    @Test
    public void gameCenterLists() throws Exception {
        // Common data is read from the home answer file and set before the activity starts, so the
        // member passes the newbie gate that gameCenterGates hits without it.
        StandIn standIn = Boot.standIn();
        Boot.login();
        ((MyApplication) app()).setCommonData(JSON.parseObject(Files.readString(Paths.get("stubs/answers/member_common_home.json")),
                CommonData.class).getData());
        Activity a = start(new Intent(app(), GameListActivity.class));
        Boot.tap(a.getWindow().getDecorView(), "多游试玩");
        // No activity may start for the unavailable list; the toast is the only result.
        assertEquals("试玩列表暂不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        Boot.tap(a.getWindow().getDecorView(), "闲玩试玩");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        Uri page = Uri.parse(web.getStringExtra("browserAddress"));
        // Path, ptype and appsign are compared exactly; keycode is checked only for its 32
        // character length, not its value.
        assertEquals("/try/try_list_plus", page.getPath());
        assertEquals(List.of("2", "10086"), List.of(page.getQueryParameter("ptype"), page.getQueryParameter("appsign")));
        assertEquals(32, page.getQueryParameter("keycode").length());
        // Neither list button sends any request through standIn.
        assertTrue(standIn.requests().isEmpty());
    }

    /** 23.1 Game center gates: a guest is sent to log in; without the common data the newbie tasks come first. */
    @Test
    public void gameCenterGates() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = start(new Intent(app(), GameListActivity.class));
        Boot.tap(a.getWindow().getDecorView(), "闲玩试玩");
        // The same activity is tapped again after Boot.login below, so the guest check has to come
        // first.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Boot.login();
        Boot.tap(a.getWindow().getDecorView(), "多游试玩");
        assertEquals("请先完成所有新人任务", ShadowToast.getTextOfLatestToast());
        assertEquals(UserNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(standIn.requests().isEmpty());
    }

    /** 23.2 Xianwan try-play: the recommended list, a game's page with its rewards, then download and install. */
    @Test
    public void tryPlayGame() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Boot.run gets a 5000 limit and a condition on the shown texts; the assertions below read
        // the activity it returns.
        Activity a = Boot.run(start(new Intent(app(), GameHomeActivity.class)), 5000, x -> Boot.texts(x).contains("88.50元"));
        assertEquals("GET", standIn.last("/try/API/try_api_list").method);
        // Any recorded try_api_list request, not only the last, may carry adtype 0, page 1 and
        // appsign 10086.
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/try/API/try_api_list")
                && s.url.contains("adtype=0") && s.url.contains("page=1") && s.url.contains("appsign=10086")));
        assertTrue(Boot.texts(a).containsAll(List.of("三国志战略版", "策略卡牌，攻城略地", "开心消消乐")));

        Boot.tap(a.getWindow().getDecorView(), "三国志战略版");
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(GameViewActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row passes its game as JSON in gameData; only adid is compared.
        assertEquals("31208", JSON.parseObject(open.getStringExtra("gameData")).getString("adid"));

        // The game page is started from the captured intent and must show both the sized download
        // label and the daily ranking reward line.
        Activity game = Boot.run(start(open), 5000, x -> text(x, R.id.down).equals("下载(1.2G)")
                && Boot.texts(x).contains("日榜每天额外奖励5.00元"));
        assertEquals("31208", query(standIn, "/try/API/try_api_adInfo", "adid"));
        assertEquals("10086", query(standIn, "/try/API/try_api_adInfo", "appsign"));
        assertTrue(Boot.texts(game).containsAll(List.of("三国志战略版", "88.50元", "高额奖励", "充值超返")));

        Intent install = downloadAndInstall(standIn, game, "下载(1.2G)");
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("sgz.apk"));
    }

    /** 23.2 Game page gates: a guest is sent to log in; a game the user may not try cannot be downloaded. */
    @Test
    public void tryPlayGates() throws Exception {
        StandIn standIn = Boot.standIn();
        Intent open = new Intent(app(), GameViewActivity.class).putExtra("gameData", GAME);
        Activity a = start(open);
        // As a guest, the down button is tapped by whatever text it shows, and login must open.
        Boot.tap(a.getWindow().getDecorView(), text(a, R.id.down));
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Boot.login();
        // The adInfo answer is routed with limit changed from 0 to 1; the searched text has no
        // spaces, so it must match the file's spelling exactly or the answer stays unchanged.
        standIn.route("/try/API/try_api_adInfo", Files.readString(Paths.get("stubs/answers/try_API_try_api_adInfo.json"))
                .replace("\"limit\":\"0\"", "\"limit\":\"1\""));
        a = Boot.run(start(open), 5000, x -> text(x, R.id.down).equals("不满足试玩条件"));
        // With the button disabled, no adClick request may have been sent.
        assertFalse(a.findViewById(R.id.down).isEnabled());
        assertNull(standIn.last("/try/API/try_api_adClick"));
    }

    /** 23.3 Quick-earn game from the task list: its task page, share, logs not open yet, then download and install. */
    @Test
    public void quickEarnGameTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Started directly with GAME as gameData; ready once downStatus reads 安装包:1.2G.
        Activity a = Boot.run(start(new Intent(app(), GameTaskActivity.class).putExtra("gameData", GAME)), 5000,
                x -> text(x, R.id.downStatus).equals("安装包:1.2G"));
        assertEquals("31208", query(standIn, "/try/API/try_api_adInfo", "adid"));
        assertTrue(Boot.texts(a).containsAll(List.of("三国志战略版", "88.50", "发布者·666888", "日榜每天额外奖励5.00元")));

        Boot.tap(a.getWindow().getDecorView(), "任务记录");
        // Task logs give only a toast; the share tap then starts ShareToolActivity with the fixed
        // title.
        assertEquals("暂未开放!", ShadowToast.getTextOfLatestToast());
        Boot.tap(a.getWindow().getDecorView(), "分享");
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareToolActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("游戏试玩，玩游戏，能赚钱！", share.getStringExtra("title"));

        // Here the download label is plain 下载, unlike 下载(1.2G) on the game page.
        Intent install = downloadAndInstall(standIn, a, "下载");
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertTrue(install.getData().toString().endsWith("sgz.apk"));
    }

    /** 23.4 DuoYou wall (no SDK here: not available) and the Xianwan welfare center page; a guest logs in first. */
    @Test
    public void duoYouWallAndWelfareCenter() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = start(new Intent(app(), GameHomeActivity.class));
        // Guest first, then the same 试玩 tap after login gives the unavailable toast.
        Boot.tap(a.getWindow().getDecorView(), "试玩");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Boot.login();
        Boot.tap(a.getWindow().getDecorView(), "试玩");
        assertEquals("试玩列表暂不可用", ShadowToast.getTextOfLatestToast());
        // The activity image is clicked directly rather than found by its text.
        a.findViewById(R.id.activityImage).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("游戏试玩", web.getStringExtra("browserTitle"));
        Uri page = Uri.parse(web.getStringExtra("browserAddress"));
        assertEquals("/welfarecenter", page.getPath());
        assertEquals(List.of("2", "10086"), List.of(page.getQueryParameter("ptype"), page.getQueryParameter("appsign")));
    }

    /** The start (WelcomeActivity) with the home answer entry=game: the game home with the stand-in's games. */
    private static Activity gameHomeFromStart(StandIn standIn) throws Exception {
        // The home answer is routed with entry set to game so the start ends on GameHomeActivity;
        // the searched text includes the space after the colon and must follow the file exactly.
        standIn.route("/member/common/home", Files.readString(Paths.get("stubs/answers/member_common_home.json"))
                .replace("\"entry\": \"\"", "\"entry\": \"game\""));
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof GameHomeActivity
                && Boot.texts(x).containsAll(List.of("三国志战略版", "开心消消乐")));
        // The failure message shows which activity was reached instead.
        assertTrue(a.toString(), a instanceof GameHomeActivity);
        assertEquals("0", query(standIn, "/try/API/try_api_list", "adtype"));
        return a;
    }

    /** 23.2 From the start: the game home's try-play list opens a game's page; search finds a game by name and opens it. */
    @Test
    public void tryPlayAndSearchFromStart() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity home = gameHomeFromStart(standIn);
        Boot.tap(home.getWindow().getDecorView(), "三国志战略版");
        Activity game = Boot.run(home, 5000, x -> x instanceof GameViewActivity && text(x, R.id.down).equals("下载(1.2G)"));
        assertEquals("31208", JSON.parseObject(game.getIntent().getStringExtra("gameData")).getString("adid"));
        assertEquals("31208", query(standIn, "/try/API/try_api_adInfo", "adid"));
        assertTrue(Boot.texts(game).containsAll(List.of("三国志战略版", "88.50元", "高额奖励")));

        Boot.tap(home.getWindow().getDecorView(), "搜索游戏");
        Activity search = Boot.run(home, 5000, x -> x instanceof GameSearchActivity);
        ((TextView) search.findViewById(R.id.searchText)).setText("消消");
        // Clears the recorded requests after the home list loads, so the queries below read the
        // search request and not the home one.
        standIn.reset();
        Boot.tap(search.getWindow().getDecorView(), "搜索");
        search = Boot.run(search, 5000, x -> Boot.texts(x).contains("开心消消乐"));
        // The search asks for page 1 with adtype 0, and its results must leave out 三国志战略版 while
        // listing 开心消消乐, which opens with adid 31415.
        assertEquals(List.of("1", "0"), List.of(query(standIn, "/try/API/try_api_list", "page"),
                query(standIn, "/try/API/try_api_list", "adtype")));
        assertFalse(Boot.texts(search).contains("三国志战略版"));
        Boot.tap(search.getWindow().getDecorView(), "开心消消乐");
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(GameViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("31415", JSON.parseObject(open.getStringExtra("gameData")).getString("adid"));
    }

    /** 23.3 From the start: the game home's joined games list the member's games; one opens its quick-earn task page. */
    @Test
    public void joinedGameTaskFromStart() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity home = gameHomeFromStart(standIn);
        Boot.tap(home.getWindow().getDecorView(), "我参与的游戏");
        Activity joined = Boot.run(home, 5000, x -> x instanceof GameJoinedActivity && Boot.texts(x).contains("三国志-第2期"));
        // The joined list comes from myActionAdList with appsign 10086 and page 1.
        assertEquals("10086", query(standIn, "/adwall/api/myActionAdList", "appsign"));
        assertEquals("1", query(standIn, "/adwall/api/myActionAdList", "page"));
        Boot.tap(joined.getWindow().getDecorView(), "三国志-第2期");
        // Tapping the joined entry 三国志-第2期 opens the quick-earn page for adid 31208, which then
        // loads its adInfo.
        Activity task = Boot.run(joined, 5000, x -> x instanceof GameTaskActivity && text(x, R.id.downStatus).equals("安装包:1.2G"));
        assertEquals("31208", JSON.parseObject(task.getIntent().getStringExtra("gameData")).getString("adid"));
        assertEquals("31208", query(standIn, "/try/API/try_api_adInfo", "adid"));
        assertTrue(Boot.texts(task).containsAll(List.of("三国志战略版", "88.50", "日榜每天额外奖励5.00元")));
    }
}
