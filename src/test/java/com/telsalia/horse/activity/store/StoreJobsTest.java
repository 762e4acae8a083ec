/*
 * Robolectric tests for the app store: browsing and categories, search, an app's page with its
 * download and install paths, publishing a listing, and managing one's own listings. APP is a
 * String.format template for one listing whose %s sets action, which decides what its row or page
 * button does. Helpers start screens, wait for a text or toast, and check recorded forms. They
 * also reach list rows either as laid-out children or as fresh adapter views, and answer the image
 * picker with a result. Tests tap visible text and then check StandIn's recorded forms, the next
 * started Intent, toasts and field errors.
 */
package com.telsalia.horse.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.standin.StandIn;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StoreJobsTest {
    /**
     * The only % in APP is %s for action, and the tests pass app or minApp. The template has a
     * single closing brace, which developerDownloadAndInstall relies on when it replaces "}" to
     * add a field.
     */
    private static final String APP = "{\"app_id\":\"301\",\"app_version_id\":\"518\",\"app_name\":\"点点记账\","
            + "\"package_name\":\"com.example.jizhang\",\"simple\":\"每天一分钟，轻松记好账\","
            + "\"down_url\":\"http://static.example/store/apk/jizhang.apk\",\"action\":\"%s\"}";

    private static Intent to(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Activity until(Activity a, String text) throws Exception {
        return Boot.run(a, 5000, x -> Boot.texts(x).contains(text) || text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * True if any recorded request to the path had exactly this form; Map.equals needs the same
     * keys and values, so an extra field fails the match.
     */
    private static boolean sent(StandIn standIn, String path, Map<String, String> form) {
        return standIn.requests().stream().anyMatch(s -> s.path.equals(path) && s.form.equals(form));
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View screen(AlertDialog d) {
        return d.getWindow().getDecorView();
    }

    /**
     * The ListView's laid-out child at i, counted from the first visible row; taps use it so they
     * land on rows the screen holds.
     */
    private static View shownRow(Activity a, int i) {
        return ((ListView) a.findViewById(R.id.storeList)).getChildAt(i);
    }

    /**
     * Gathers non-empty texts depth first from views whose own visibility is VISIBLE, skipping a
     * hidden view and its whole subtree. It checks getVisibility rather than isShown, because rows
     * built by row have no parent and isShown would be false. A GONE button's label is therefore
     * absent from the result.
     */
    private static List<String> texts(View v) {
        List<String> out = new java.util.ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Takes the pending startActivityForResult Intent and pops the same start from the plain
     * started queue, so later getNextStartedActivity checks see only newer starts. It then answers
     * with RESULT_OK and the imageOss URL.
     */
    private static Intent pick(Activity a, String oss) {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imageOss", oss));
        return pick;
    }

    /**
     * Builds row i afresh from the adapter with no recycled view, so it reflects the adapter's
     * current data after a status change.
     */
    private static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.storeList);
        return list.getAdapter().getView(i, null, list);
    }

    /** 15.1 Browse the app store (Start with entry=store): recommended lists, categories, then an app's page. */
    @Test
    public void browseStoreByCategory() throws Exception {
        // The home answer is read from its file, given entry store and routed, so launching the
        // app lands on StoreActivity.
        JSONObject home = JSON.parseObject(Files.readString(Paths.get("stubs/answers/member_common_home.json")));
        home.getJSONObject("data").put("entry", "store");
        StandIn standIn = Boot.standIn().route("/member/common/home", home.toJSONString());
        // commit writes the privacy value synchronously, so it is in place before Boot.launch
        // runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("agreed_Prefs", Context.MODE_PRIVATE)
                .edit().putString("privacy", "yes").commit();
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof StoreActivity && Boot.texts(x).contains("种果树收果子，和好友一起玩"));
        // The store page sends three list requests: top and default with only a sort, and new with
        // page 1.
        assertTrue(sent(standIn, "/member/store/list", Map.of("sort", "top")));
        assertTrue(sent(standIn, "/member/store/list", Map.of("sort", "default")));
        assertTrue(sent(standIn, "/member/store/list", Map.of("page", "1", "sort", "new")));
        assertTrue(Boot.texts(a).containsAll(List.of("点点记账", "每天一分钟，轻松记好账", "立即下载")));

        // Builds 14 extra categories, ids 6 to 19, and splices them in by replacing "}]}" in the
        // stub. This needs that sequence to occur only at the end of the file. The added entries
        // make position 15, used below, exist.
        StringBuilder more = new StringBuilder();
        for (int i = 6; i < 20; i++) {
            more.append(",{\"classify_id\":\"").append(i).append("\",\"classify_name\":\"分类").append(i).append("\"}");
        }
        standIn.route("/member/store/getStoreClassifyAll", Files.readString(Paths.get("stubs/answers/member_store_getStoreClassifyAll.json"))
                .replace("}]}", "}" + more + "]}"));
        Boot.tap(screen(a), "分类");
        a = Boot.run(a, 5000, x -> Boot.texts(x.findViewById(R.id.classifyGrid)).contains("点点记账")
                && Boot.texts(x).contains("游戏试玩"));
        assertTrue(sent(standIn, "/member/store/getStoreClassifyAll", Map.of()));
        assertEquals(Map.of("classify_id", "1"), standIn.last("/member/store/list").form);
        assertTrue(Boot.texts(a).containsAll(List.of("购物优惠", "实用工具", "游戏试玩")));

        // From here every list request gets a single-app answer, so after the next category tap
        // the grid shows only 开心消消乐.
        standIn.route("/member/store/list", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"app_id\":\"315\",\"app_version_id\":\"540\","
                + "\"app_name\":\"开心消消乐\",\"simple\":\"轻松休闲，闯关赢奖励\",\"action\":\"app\"}]}");
        ListView classify = a.findViewById(R.id.classifyList);
        // a row that a category past the 15th hid shows again when the list reuses it for an earlier one
        View late = classify.getAdapter().getView(15, null, classify);
        assertEquals(View.GONE, late.findViewById(R.id.item).getVisibility());
        assertEquals(View.VISIBLE, classify.getAdapter().getView(0, late, classify).findViewById(R.id.item).getVisibility());
        // Taps the third visible category by its own title text, and the request then carries
        // classify_id 5.
        Boot.tap(classify.getChildAt(2), ((TextView) classify.getChildAt(2).findViewById(R.id.title)).getText().toString());
        a = Boot.run(a, 5000, x -> Boot.texts(x.findViewById(R.id.classifyGrid)).equals(List.of("开心消消乐")));
        assertEquals(Map.of("classify_id", "5"), standIn.last("/member/store/list").form);

        // The grid tap opens AppViewActivity with the listing serialized as appJson.
        Boot.tap(a.findViewById(R.id.classifyGrid), "开心消消乐");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(AppViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("315", JSON.parseObject(view.getStringExtra("appJson")).getString("app_id"));
    }

    /** 15.2 Search apps: an empty keyword is refused; a search lists, keeps the history, and a reward row opens its task. */
    @Test
    public void searchAppsAndOpenRewardTask() throws Exception {
        StandIn standIn = Boot.standIn();
        standIn.route("/member/store/search", "{\"code\":200,\"msg\":\"success\",\"data\":[" + String.format(APP, "app") + ","
                + "{\"app_id\":\"290\",\"app_name\":\"记账领红包\",\"simple\":\"完成任务领赏金\",\"down_url\":\"10231\",\"action\":\"reward\"},"
                + "{\"app_id\":\"291\",\"app_version_id\":\"519\",\"app_name\":\"记账本\",\"simple\":\"没有动作的应用\"}]}");
        Activity a = Boot.start(to(SearchAppActivity.class));
        EditText search = a.findViewById(R.id.searchText);
        // An empty keyword sets an error on the field, and after the short run no search request
        // exists.
        Boot.tap(screen(a), "搜索");
        assertEquals("搜索内容不能为空", search.getError().toString());
        Boot.run(a, 300, x -> false);
        assertNull(standIn.last("/member/store/search"));

        // The search sends page 1 with the keyword and stores the keyword as t1 in the history
        // preferences.
        search.setText("记账");
        Boot.tap(screen(a), "搜索");
        a = until(a, "完成任务领赏金");
        assertEquals(Map.of("page", "1", "search", "记账"), standIn.last("/member/store/search").form);
        assertEquals("记账", a.getSharedPreferences("SearchAppHistory_Prefs", Context.MODE_PRIVATE).getString("t1", null));

        // A reward row opens TaskViewActivity and passes its down_url, 10231, as the task id tid.
        Boot.tap(screen(a), "记账领红包");
        Intent task = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("10231", task.getStringExtra("tid"));

        // A listing the server sends without an action opens its app page.
        Boot.tap(screen(a), "记账本");
        Intent app = shadowOf(a).getNextStartedActivity();
        assertEquals(AppViewActivity.class.getName(), app.getComponent().getClassName());
        // Starting the captured Intent shows the page button as 下 载, the same label as for action
        // app.
        assertEquals("下 载", ((TextView) Boot.start(app).findViewById(R.id.btnDown)).getText().toString());
    }

    /** 15.3 View an app: its details load; 下载 of a non-developer listing counts the download and opens the browser. */
    @Test
    public void viewAppAndDownload() throws Exception {
        StandIn standIn = Boot.standIn();
        // The page asks for info by the listing's app_version_id, 518 in APP.
        Activity a = until(Boot.start(to(AppViewActivity.class).putExtra("appJson", String.format(APP, "app"))),
                "点点记账是一款简单好用的记账工具，支持分类统计和月度报表。");
        assertEquals(Map.of("app_version_id", "518"), standIn.last("/member/store/info").form);
        assertEquals("下 载", ((TextView) a.findViewById(R.id.btnDown)).getText().toString());

        // For a listing without is_developer the button opens the browser on down_url; the down
        // count request is awaited separately and carries app_id 301.
        Boot.tap(screen(a), "下 载");
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://static.example/store/apk/jizhang.apk", browser.getDataString());
        Boot.run(a, 5000, x -> standIn.last("/member/store/down") != null);
        assertEquals(Map.of("app_id", "301"), standIn.last("/member/store/down").form);
    }

    /** 15.3 App page gates: a mini program needs WeChat (not installed); without app data the page closes. */
    @Test
    public void appViewGates() throws Exception {
        // Info is routed as minApp too, so the button reads 启动小程序 after the info answer; the short
        // run lets that answer apply before the label is read.
        StandIn standIn = Boot.standIn().route("/member/store/info", "{\"code\":200,\"msg\":\"success\",\"data\":"
                + String.format(APP, "minApp") + "}");
        Activity a = Boot.run(Boot.start(to(AppViewActivity.class).putExtra("appJson", String.format(APP, "minApp"))), 5000,
                x -> standIn.last("/member/store/info") != null);
        Boot.run(a, 300, x -> false);
        assertEquals("启动小程序", ((TextView) a.findViewById(R.id.btnDown)).getText().toString());
        // With the needed app missing, the tap toasts and starts nothing, yet the down request
        // with app_id 301 is still sent.
        Boot.tap(screen(a), "启动小程序");
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        Boot.run(a, 5000, x -> standIn.last("/member/store/down") != null);
        assertEquals(Map.of("app_id", "301"), standIn.last("/member/store/down").form);

        // Without the appJson extra the page toasts and finishes at once.
        a = Boot.start(to(AppViewActivity.class));
        assertEquals("数据丢失，请返回重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** 15.4 Publish an app listing: logo, one step, texts, then the pay dialog publishes it (mode 1). */
    @Test
    public void publishAppListing() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // The image picker is started for a result with mode storeuser, and pick hands back the
        // logo URL.
        Activity a = Boot.start(to(PostStoreActivity.class));
        Boot.tap(screen(a), "选择图片");
        Intent pick = pick(a, "http://static.example/store/logo/new.png");
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("storeuser", pick.getStringExtra("mode"));

        // A step gets a title and a picture through the same pick helper, and the added step is
        // listed numbered from 1, as 1，下载并注册.
        Boot.tap(screen(a), "添加步骤");
        AlertDialog step = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) step.findViewById(R.id.stepTitle)).setText("下载并注册");
        Boot.tap(screen(step), "选择图片");
        pick(a, "http://static.example/store/step/new-1.jpg");
        Boot.tap(screen(step), "添 加");
        assertTrue(Boot.texts(until(a, "1，下载并注册")).contains("1，下载并注册"));

        ((EditText) a.findViewById(R.id.name)).setText("步步高升");
        ((EditText) a.findViewById(R.id.simple)).setText("走路也能赚");
        ((EditText) a.findViewById(R.id.describe)).setText("记录每天步数，达标领奖励。");
        ((EditText) a.findViewById(R.id.downUrl)).setText("static.example/store/apk/bbgs.apk");
        Boot.run(a, 5000, x -> standIn.last("/member/store/getStoreSetting") != null);
        Boot.run(a, 300, x -> false);
        Boot.tap(screen(a), "发布");
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Boot.texts(pay.getWindow().getDecorView()).contains("支付金额: 30元"));
        Boot.tap(screen(pay), "支付并发布");
        a = until(a, "提交成功，请等待审核");

        // addApp carries mode 1 with the logo and texts, and step_json is a JSON array whose first
        // object holds the step title; after success the page toasts and finishes.
        Map<String, String> form = standIn.last("/member/store/addApp").form;
        assertEquals(List.of("1", "http://static.example/store/logo/new.png", "步步高升", "走路也能赚", "记录每天步数，达标领奖励。",
                "http://static.example/store/apk/bbgs.apk"), List.of(form.get("mode"), form.get("logo"), form.get("app_name"),
                form.get("simple"), form.get("describe"), form.get("down_url")));
        assertEquals("下载并注册", JSON.parseArray(form.get("step_json")).getJSONObject(0).getString("title"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** 15.4 Publish checks: empty texts, a missing logo, a step without picture and no steps are all refused. */
    @Test
    public void publishChecks() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = Boot.start(to(PostStoreActivity.class));
        // One tap on an empty form sets all three field errors; the logo check comes only once the
        // texts are filled.
        Boot.tap(screen(a), "保存");
        assertEquals("软件名称不能为空", ((EditText) a.findViewById(R.id.name)).getError().toString());
        assertEquals("软件标签不能为空", ((EditText) a.findViewById(R.id.simple)).getError().toString());
        assertEquals("软件介绍不能为空", ((EditText) a.findViewById(R.id.describe)).getError().toString());

        ((EditText) a.findViewById(R.id.name)).setText("步步高升");
        ((EditText) a.findViewById(R.id.simple)).setText("走路也能赚");
        ((EditText) a.findViewById(R.id.describe)).setText("记录每天步数。");
        Boot.tap(screen(a), "保存");
        assertEquals("软件图标，LOGO不能为空", ShadowToast.getTextOfLatestToast());

        Boot.tap(screen(a), "选择图片");
        pick(a, "http://static.example/store/logo/new.png");
        Boot.tap(screen(a), "添加步骤");
        AlertDialog step = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) step.findViewById(R.id.stepTitle)).setText("下载并注册");
        // A step without a picture is refused by toast and its dialog stays open; cancelling
        // leaves no steps, so saving then fails with 文案介绍不能为空.
        Boot.tap(screen(step), "添 加");
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(step.isShowing());
        Boot.tap(screen(step), "取消");

        Boot.tap(screen(a), "保存");
        assertEquals("文案介绍不能为空", ShadowToast.getTextOfLatestToast());
        // The short run gives a late request time to appear, and addApp is never sent.
        Boot.run(a, 300, x -> false);
        assertNull(standIn.last("/member/store/addApp"));
    }

    /** 15.5 Manage my listings: pause a shown app, cancel one under audit, then the templates tab. */
    @Test
    public void manageMyListings() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // My listings load page 1 of type 1; row 0 is an app on display with pause and top
        // buttons.
        Activity a = until(Boot.start(to(MyStoreActivity.class)), "每日步数");
        assertEquals(Map.of("page", "1", "type", "1"), standIn.last("/member/store/savePage").form);
        assertTrue(texts(row(a, 0)).containsAll(List.of("已经上架", "暂停展示", "置顶推荐")));

        // Pausing sends operate with status 2 for app 301, and the rebuilt row then offers 上架展示.
        Boot.tap(shownRow(a, 0), "暂停展示");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认暂停？", shadowOf(confirm).getMessage().toString());
        Boot.tap(screen(confirm), "确定");
        Boot.run(a, 5000, x -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Map.of("app_id", "301", "status", "2"), standIn.last("/member/store/operate").form);
        assertTrue(texts(row(a, 0)).containsAll(List.of("暂停当中", "上架展示")));

        assertTrue(texts(row(a, 1)).containsAll(List.of("等待审核", "取消发布")));
        // Tapping the 等待展示 label of the row under audit opens a dialog saying the listing goes up
        // after the audit.
        Boot.tap(shownRow(a, 1), "等待展示");
        assertTrue(Boot.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("审核成功后，自动上架展示"));
        // Cancelling sends cancel for app 312, and the row turns to 已经过期 with 删除应用.
        Boot.tap(shownRow(a, 1), "取消发布");
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认取消发布？", shadowOf(confirm).getMessage().toString());
        Boot.tap(screen(confirm), "确定");
        Boot.run(a, 5000, x -> "已取消发布".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Map.of("app_id", "312"), standIn.last("/member/store/cancel").form);
        assertTrue(texts(row(a, 1)).containsAll(List.of("已经过期", "删除应用")));

        // Switching to 我的模板 requests savePage with type 2. The wait never meets a null last
        // savePage, since the type 1 request is already recorded.
        View decor = a.getWindow().getDecorView();
        Boot.draw(decor);
        Boot.tap(decor, "我的模板");
        Boot.run(a, 5000, x -> standIn.last("/member/store/savePage").form.get("type").equals("2"));
        assertEquals(Map.of("page", "1", "type", "2"), standIn.last("/member/store/savePage").form);
    }

    /** 15.3 A developer's listing: 下 载 fetches the APK into the save path, shows the progress, then hands it to the installer. */
    @Test
    public void developerDownloadAndInstall() throws Exception {
        // Adds is_developer 1 by replacing APP's only closing brace, which puts the field inside
        // the object; for this listing 下 载 fetches the APK itself instead of opening the browser.
        StandIn standIn = Boot.standIn().route("/member/store/info", "{\"code\":200,\"msg\":\"success\",\"data\":"
                + String.format(APP, "app").replace("}", ",\"is_developer\":\"1\"}") + "}");
        // Mounted external storage, the write permission and the right to request package installs
        // are all set before start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity a = Boot.run(Boot.start(to(AppViewActivity.class).putExtra("appJson", String.format(APP, "app"))), 5000,
                x -> standIn.last("/member/store/info") != null);
        Boot.run(a, 300, x -> false);
        Boot.tap(a.getWindow().getDecorView(), "下 载");
        // Polls up to 250 times, sleeping 20 ms and idling the main looper each round, about 5
        // seconds in all. peek leaves the Intent queued, and the loop stops once any activity
        // start is queued.
        for (int i = 0; i < 250 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The APK is fetched with GET, the button ends at 100 %, and the queued start is
        // ACTION_INSTALL_PACKAGE with the APK MIME type.
        assertEquals("GET", standIn.last("/store/apk/jizhang.apk").method);
        assertEquals("100 %", ((TextView) a.findViewById(R.id.btnDown)).getText().toString());
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is looked up in the app's external Pictures directory under the last path
        // segment of the Intent data, and it must not be empty.
        File apk = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), install.getData().getLastPathSegment());
        assertTrue(apk.length() > 0);
    }
}
