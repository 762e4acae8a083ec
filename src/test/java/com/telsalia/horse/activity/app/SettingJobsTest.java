/*
 * Drives the settings, version update, customer service, notice, blacklist and 我的 screens under
 * Robolectric, and checks the toasts, dialogs, started intents and recorded requests that follow.
 * Every test calls Boot.standIn() first, so that answers set with route() reach the app and
 * requests can be read back with last() or requests(). Tests that need a member also call
 * Boot.login(). Screens are opened with start() or Boot.launch() and driven by tapping views by
 * their visible text. Boot.run polls until a predicate holds, so asserts only run once the awaited
 * answer has been shown.
 */
package com.telsalia.horse.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.shop.ShopInfoActivity;
import com.telsalia.horse.activity.user.DarkRoomActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetUtils;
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
public class SettingJobsTest {
    /**
     * Answer for /member/common/setting that reports android version 2 with is_force "1". The
     * installed build reads as V1 in versionCheck, so routing this makes the check find a newer,
     * forced version.
     */
    private static final String NEWER = "{\"code\":200,\"msg\":\"success\",\"data\":{\"android\":{\"version\":2,"
            + "\"download\":\"http://www.app.example/download/app-release.apk\",\"remark\":\"新增任务分类\",\"is_force\":\"1\"}}}";

    /**
     * Runs before each test because confirmDialog is static and otherwise keeps its value from one
     * test into the next.
     */
    @Before
    public void forgetConfirmDialog() throws Exception {
        // getDeclaredField plus setAccessible lets the field be written whatever its access
        // modifier. Passing null as the target works only because the field is static, and the
        // second null clears it.
        Field f = com.telsalia.horse.base.Dialog.class.getDeclaredField("confirmDialog");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Extras are read as key/value pairs, so an odd count makes extras[k + 1] throw
     * ArrayIndexOutOfBoundsException. For example, ("mode", "setting") puts the single extra
     * mode=setting.
     */
    private static Activity start(Class<? extends Activity> type, String... extras) throws Exception {
        Intent i = new Intent(app(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Boot.start(i);
    }

    /**
     * Taps the button labelled 确定 inside the window of the newest alert dialog. If no dialog has
     * been shown, getLatestAlertDialog returns null and this throws NullPointerException.
     */
    private static void confirm() {
        Boot.tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "确定");
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so a second call returns
     * the next intent or null. That is why assertNull(next(a)) proves nothing further was started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Waits up to 5000 ms for the text 举报客服, which only appears once the customerService answer
     * has been rendered.
     */
    private static Activity service() throws Exception {
        Activity a = start(ServiceActivity.class);
        return Boot.run(a, 5000, x -> Boot.texts(x).contains("举报客服"));
    }

    private static void contact(Activity a, String title) {
        Boot.tap(a.getWindow().getDecorView(), title);
    }

    /**
     * Counts only data rows: headers and footers are subtracted, and a missing adapter counts as
     * 0. For example, an adapter count of 4 with one header and one footer gives 2.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Waits for MainActivity, then switches to the 我的 tab and waits until uidBox both exists and
     * is shown.
     */
    private static Activity me() throws Exception {
        Activity a = Boot.run(Boot.launch(), 10000, x -> x instanceof MainActivity);
        Boot.tap(a.getWindow().getDecorView(), "我的");
        return Boot.run(a, 5000, x -> x.findViewById(R.id.uidBox) != null && x.findViewById(R.id.uidBox).isShown());
    }

    /** 25.1 Log out from 设 置: token, member and chat token are cleared, toast 退出成功！. */
    @Test
    public void logOut() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = start(SettingActivity.class, "mode", "setting");
        Boot.tap(a.getWindow().getDecorView(), "退出登录");

        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
        assertNull(((MyApplication) app()).getMemberData());
        assertNull(NetUtils.getAppToken());
        assertNull(NetUtils.getChatToken());
        // Besides clearing the session, the settings screen finishes itself with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // No request is recorded at all, so log-out here is purely local.
        assertTrue(standIn.requests().isEmpty());
    }

    /** 25.1 Delete the account (local log-out after 确认注销账号？) and turn the store's push off. */
    @Test
    public void deleteAccountAndPushSwitch() throws Exception {
        Boot.standIn();
        Boot.login();
        Activity a = start(SettingActivity.class, "mode", "store");
        // Turning push off asks first; only after 确定 is "no" stored under key message in
        // agreed_Prefs.
        a.findViewById(R.id.select_message).performClick();
        assertEquals("确认关闭定向消息推送？", message());
        confirm();
        assertEquals("no", app().getSharedPreferences("agreed_Prefs", Context.MODE_PRIVATE).getString("message", null));

        Boot.tap(a.getWindow().getDecorView(), "注销账号");
        assertEquals("确认注销账号？", message());
        // The account is kept until the dialog is confirmed: the screen is still alive while the
        // question shows.
        assertFalse(a.isFinishing());
        confirm();
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertNull(((MyApplication) app()).getMemberData());
        assertTrue(a.isFinishing());
    }

    /** 25.2 Update from 设 置 → 版本: a newer forced version opens the update screen, the download fails the signature check. */
    @Test
    public void updateDownloadsAndChecksPackage() throws Exception {
        StandIn standIn = Boot.standIn().route("/member/common/setting", NEWER);
        // The storage permission and package installs are allowed on the shadows up front, so the
        // flow does not hinge on any permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity a = start(SettingActivity.class, "mode", "setting");
        Boot.tap(a.getWindow().getDecorView(), "检查更新");
        a = Boot.run(a, 5000, x -> x instanceof UpdateActivity);

        // The version check goes out as a POST, while the download below is a GET to the path
        // taken from NEWER's download field.
        assertEquals("POST", standIn.last("/member/common/setting").method);
        assertTrue(Boot.texts(a).containsAll(List.of("Version 2", "新增任务分类")));
        // With is_force "1" the update screen offers no close button.
        assertEquals(View.GONE, a.findViewById(R.id.btnClose).getVisibility());
        Boot.tap(a.getWindow().getDecorView(), "立即更新");
        // The predicate ignores x and only waits for the check-failure toast, so the download ends
        // without an install.
        a = Boot.run(a, 5000, x -> ShadowToast.showedToast("安装包校验失败！"));
        assertEquals("GET", standIn.last("/download/app-release.apk").method);
        assertEquals("安装包校验失败！", ShadowToast.getTextOfLatestToast());
    }

    /** 25.2 Version check: up to date in 设 置 shows a toast; a newer version at start opens the update screen. */
    @Test
    public void versionCheck() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = start(SettingActivity.class, "mode", "setting");
        Boot.tap(a.getWindow().getDecorView(), "检查更新");
        // With no setting route, the default answer carries no newer version, so the check ends in
        // a toast naming V1 and starts no activity.
        Boot.run(a, 5000, x -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前版本V1，已是最新！", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        // The same check also runs at start-up: once NEWER is routed, a fresh launch lands on
        // UpdateActivity.
        standIn.route("/member/common/setting", NEWER);
        a = Boot.run(Boot.launch(), 10000, x -> x instanceof UpdateActivity);
        assertTrue(Boot.texts(a).contains("Version 2"));
    }

    /** 25.3 Contact customer service: FAQs expand, a staffed contact opens its chat page. */
    @Test
    public void contactService() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = service();
        // Opening the service page fetches its FAQs and contacts with a POST.
        assertEquals("POST", standIn.last("/member/common/customerService").method);
        assertTrue(Boot.texts(a).containsAll(List.of("任务提交后多久审核？", "提现多久到账？", "任务客服", "举报客服")));

        Boot.tap(a.getWindow().getDecorView(), "任务提交后多久审核？");
        // A FAQ without a link expands in place. The wait is capped at 1000 ms.
        Boot.run(a, 1000, x -> Boot.texts(x).contains("A：一般在任务规定的审核时间内完成，超时系统自动通过。"));
        assertTrue(Boot.texts(a).contains("A：一般在任务规定的审核时间内完成，超时系统自动通过。"));
        contact(a, "提现客服");
        // A staffed contact opens ShopInfoActivity in mode "service", with touid and nickname
        // taken from the customerService answer.
        Intent shop = next(a);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("service", shop.getStringExtra("mode"));
        assertEquals("9002", shop.getStringExtra("touid"));
        assertEquals("提现客服", shop.getStringExtra("nickname"));
    }

    /** 25.3 Service rules: off hours asks to leave a message, no staff refuses, a FAQ link and the QQ group open outside. */
    @Test
    public void serviceRules() throws Exception {
        // String.replace swaps every occurrence, so all contacts in the customerService answer
        // file become off hours ("work":"0").
        String off = Files.readString(Paths.get("stubs/answers/member_common_customerService.json"))
                .replace("\"work\":\"1\"", "\"work\":\"0\"");
        StandIn standIn = Boot.standIn().route("/member/common/customerService", off);
        Activity a = service();
        contact(a, "任务客服");
        // Off hours still allows a message: confirming the notice opens the chat with touid 9001.
        assertEquals("现在非工作时间，请直接留言", message());
        confirm();
        assertEquals("9001", next(a).getStringExtra("touid"));

        contact(a, "账号客服");
        // 账号客服 has no staff, so only a dialog shows and next() stays null.
        assertEquals("该岗位暂无人工客服！", message());
        assertNull(next(a));

        Boot.tap(a.getWindow().getDecorView(), "提现多久到账？");
        // This FAQ carries a link, so tapping it opens WebBrowserActivity instead of expanding.
        Intent faq = next(a);
        assertEquals(WebBrowserActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://www.app.example/help/cash", faq.getStringExtra("browserAddress"));

        Boot.tap(a.getWindow().getDecorView(), "加入QQ群");
        // Only the tail of the started intent's data URI is compared.
        assertTrue(next(a).getData().toString().endsWith("k%3DKx8aB2cD4eF6gH"));

        // Without a work flag it counts as off hours too.
        standIn.route("/member/common/customerService", off.replace("\"work\":\"0\",", ""));
        // The replace also removes the trailing comma, so the JSON stays valid because another
        // field follows the work flag.
        a = service();
        contact(a, "任务客服");
        assertEquals("现在非工作时间，请直接留言", message());
    }

    /** 25.4 Business cooperation page from 联系客服: the business WeChat and the company. */
    @Test
    public void businessPage() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = service();
        Boot.tap(a.getWindow().getDecorView(), "商家");
        // 商家 opens AboutActivity. The wait lasts until the company line is shown.
        a = Boot.run(a, 5000, x -> x instanceof AboutActivity && Boot.texts(x).contains("任务平台网络科技有限公司"));

        // Exactly two customerService calls are recorded for this path: one from service(), and
        // one more after tapping 商家.
        assertEquals(2, standIn.requests().stream().filter(s -> s.path.equals("/member/common/customerService")).count());
        assertTrue(Boot.texts(a).containsAll(List.of("商务合作", "商务合作微信：taskbiz01", "任务平台网络科技有限公司")));
    }

    /** 25.5 Platform notice: an unexpired notice shows on 我的, 确定 opens its link. */
    @Test
    public void platformNotice() throws Exception {
        // The notice's end_time lies ahead, so the notice counts as unexpired and is shown.
        StandIn standIn = Boot.standIn().route("/member/common/notice", "{\"code\":200,\"msg\":\"success\",\"data\":[{"
                + "\"content\":\"五一期间提现顺延\",\"url\":\"http://rules.example/notice/1.html\",\"end_time\":\"2030-12-31 23:59:59\"}]}");
        Boot.login();
        // No tap is needed: the notice dialog opens by itself once 我的 loads.
        Activity a = Boot.run(me(), 5000, x -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("POST", standIn.last("/member/common/notice").method);
        // The dialog prefixes the notice content with "公告: ".
        assertEquals("公告: 五一期间提现顺延", message());
        confirm();
        // Confirming opens the browser with title 公告 and the notice's url as browserAddress.
        Intent page = next(a);
        assertEquals("公告", page.getStringExtra("browserTitle"));
        assertEquals("http://rules.example/notice/1.html", page.getStringExtra("browserAddress"));
    }

    /** 25.6 Blacklist: the list, a search by user ID (empty refused) and a row opening that user's page. */
    @Test
    public void blacklistSearch() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = start(DarkRoomActivity.class);
        ListView list = a.findViewById(R.id.crimeList);
        // The first blacklist fetch asks for page "1", and the default answer fills two data rows.
        Boot.run(a, 5000, x -> rows(list) == 2);
        assertEquals("1", standIn.last("/member/common/blacklist").form.get("page"));

        // The search box sits in child 0, a row above the data, which is why rows() subtracts
        // headers.
        EditText search = list.getChildAt(0).findViewById(R.id.searchText);
        Boot.tap(list.getChildAt(0), "搜索");
        // An empty ID sets an error on the field and sends no blacksearch request.
        assertEquals("请输入用户ID", search.getError());
        assertNull(standIn.last("/member/common/blacksearch"));
        search.setText("40012");
        Boot.tap(list.getChildAt(0), "搜索");
        Boot.run(a, 5000, x -> rows(list) == 1);
        // A search sends type "uid" with the typed ID as content, and the list is replaced by the
        // single match.
        assertEquals("uid", standIn.last("/member/common/blacksearch").form.get("type"));
        assertEquals("40012", standIn.last("/member/common/blacksearch").form.get("content"));
        assertTrue(Boot.texts(list).containsAll(List.of("用户 · 40012", "操作人员: 工号3")));

        Boot.tap(list, "用户 · 40012");
        // Tapping a result opens that user's page, with the row's user ID as touid.
        assertEquals("40012", next(a).getStringExtra("touid"));
    }

    /** 25.7 Copy my UID and open my own page from 我的; logged out, a tile opens login. */
    @Test
    public void copyUidAndOwnPage() throws Exception {
        Boot.standIn();
        Activity a = me();
        Boot.tap(a.getWindow().getDecorView(), "我的主页");
        // Logged out, 我的主页 leads to UserLoginActivity instead of the user's own page.
        assertEquals(UserLoginActivity.class.getName(), next(a).getComponent().getClassName());

        Boot.login();
        a = me();
        Boot.tap(a.getWindow().getDecorView(), "复制");
        // After login the member's uid, 10086, is what lands on the clipboard.
        assertEquals("10086", app().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        Boot.tap(a.getWindow().getDecorView(), "我的主页");
        Intent shop = next(a);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        // The own page is ShopInfoActivity opened with the member's own uid.
        assertEquals("10086", shop.getStringExtra("touid"));
    }
}
