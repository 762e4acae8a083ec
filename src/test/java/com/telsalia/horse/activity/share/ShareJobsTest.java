/*
 * Robolectric tests cover the share and invite screens reached from the main screen's 分享 tab: the
 * share center with its share sheet and copyable invite texts, the invite poster, the
 * invited-friend list and search, the invite ranking, binding a master, and referral income. Every
 * test takes a StandIn from Boot before any screen starts and checks the requests it recorded by
 * path, form and method. Several tests reroute a path, sometimes to an answer file from
 * stubs/answers edited by a string replace. Waiting goes through Boot.run predicates. Started
 * screens are read from the shadow's next started intent and launched by hand where a test needs
 * them.
 */
package com.telsalia.horse.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailActivity;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.shop.ShopInfoActivity;
import com.telsalia.horse.activity.user.UserFromActivity;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Pins one screen size for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShareJobsTest {
    /**
     * Invite link that the share sheet and copied texts are expected to carry; its uid 10086 is
     * the uid the poster shows as 010086.
     */
    private static final String LINK = "http://share-app.example/invite?uid=10086";
    /**
     * Second ready-made invite text. 文案二 shows and copies it with LINK appended directly, with no
     * separator.
     */
    private static final String MODEL2 = "每天花几分钟做简单任务，轻松赚取奖励，快来一起吧！";

    /**
     * Starts the main screen, taps 分享 and waits for the invite-detail label with 0 people, which
     * shows the share center has loaded.
     */
    private static Activity shareCenter() throws Exception {
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(a, "分享");
        return Boot.run(a, 5000, x -> Boot.texts(x).contains("邀请详情（0人）"));
    }

    /**
     * Waits until text is on screen or is the latest toast, so it also ends on messages that only
     * appear as a toast, such as 无记录！. text must not be null.
     */
    private static Activity until(Activity a, String text) throws Exception {
        return Boot.run(a, 5000, x -> Boot.texts(x).contains(text) || text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Text of the first item of the primary clip; this throws if nothing has been copied, because
     * there is then no clip.
     */
    private static String clip() {
        ClipboardManager cm = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Rows in the contact list, leaving out the footer views that getCount includes.
     */
    private static int rows(Activity a) {
        ListView list = a.findViewById(R.id.contactsList);
        return list.getCount() - list.getFooterViewsCount();
    }

    private static void tap(Activity a, String text) {
        Boot.tap(a.getWindow().getDecorView(), text);
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** 10.1 Invite friends: the share center shows the stats and rewards, and the share sheet gets link + uid. */
    @Test
    public void shareCenterOpensShareSheet() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = shareCenter();

        // The share center loads its data with a POST to share/index.
        assertEquals("POST", standIn.last("/member/share/index").method);
        assertTrue(Boot.texts(a).containsAll(List.of("收入详情（0.00元）", "排行奖励(元)", "50", "+5?", "好友完成首个任务，你得1元")));
        // 微信好友 asks to start the share tool with LINK and a fixed description, and the sheet is
        // then launched from that intent.
        tap(a, "微信好友");
        Intent share = next(a);
        assertEquals(ShareToolActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(LINK, share.getStringExtra("url"));
        assertEquals("做任务赚零花钱，关注点赞就能领奖励，提现秒到账！", share.getStringExtra("desc"));

        Activity sheet = Boot.start(share);
        // In the sheet, WeChat moments and QQ friends each toast an install prompt in this
        // environment.
        tap(sheet, "微信朋友圈");
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
        tap(sheet, "QQ好友");
        assertEquals("请先安装QQ应用", ShadowToast.getTextOfLatestToast());
    }

    /** 10.2 Copy a ready-made invite text: the chosen text plus the invite link goes to the clipboard. */
    @Test
    public void copyInviteText() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = shareCenter();
        // 文案二 opens a dialog whose shareLink view joins MODEL2 and LINK. 复制 puts the same text on
        // the clipboard, toasts and closes the dialog.
        tap(a, "文案二");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(MODEL2 + LINK, ((TextView) d.findViewById(R.id.shareLink)).getText().toString());
        Boot.tap(d.getWindow().getDecorView(), "复制");

        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(MODEL2 + LINK, clip());
        assertFalse(d.isShowing());

        // With two samples sent, 文案三 has nothing to copy: 复制 only closes the dialog.
        standIn.route("/member/share/index", Files.readString(Paths.get("stubs/answers/member_share_index.json"))
                .replace("！\",\n      \"新人注册即领新手福利，邀请好友还有佣金拿！\"", "！\""));
        a = shareCenter();
        tap(a, "文案三");
        d = ShadowAlertDialog.getLatestAlertDialog();
        // With no third text, 复制 only closes the dialog, and the clipboard still holds MODEL2 +
        // LINK from the first copy.
        Boot.tap(d.getWindow().getDecorView(), "复制");
        assertFalse(d.isShowing());
        assertEquals(MODEL2 + LINK, clip());
    }

    /** 10.3 Invitation poster: built from the download link with the padded uid; copy the code, save after the storage grant. */
    @Test
    public void posterCopyAndSave() throws Exception {
        Boot.standIn();
        Boot.login();
        Activity a = shareCenter();
        // imgCode asks to start the poster screen with the download link as shareDown, and the
        // test launches that intent itself.
        a.findViewById(R.id.imgCode).performClick();
        Intent poster = next(a);
        assertEquals("http://share-app.example/download", poster.getStringExtra("shareDown"));
        a = Boot.start(poster);
        assertTrue(a instanceof PosterActivity);
        // The invite code shows the uid padded to 010086, while 复制 copies the plain 10086.
        assertEquals("010086", ((TextView) a.findViewById(R.id.inviteCode)).getText().toString());

        tap(a, "复制");
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("10086", clip());

        // The first 保存 only requests WRITE_EXTERNAL_STORAGE. After the grant and a mounted storage
        // state, the second 保存 saves and toasts.
        tap(a, "保存");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(a, "保存");
        assertEquals("成功保存：打开微信，从相册选取！", ShadowToast.getTextOfLatestToast());
    }

    /** 10.4 My invited friends: level 1 list, search by UID, and a row opens that user's home page. */
    @Test
    public void friendsListAndSearch() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = shareCenter();
        tap(a, "邀请详情（0人）");
        a = until(a, "普通用户 - 阿杰");
        assertTrue(a instanceof UserFromActivity);
        // The friend list loads with a form of exactly page 1 and level 1.
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/member/share/pageList")
                && s.form.equals(Map.of("page", "1", "level", "1"))));

        ((EditText) a.findViewById(R.id.searchText)).setText("20517");
        tap(a, "搜索");
        // Waits until both the search request is recorded and the list has narrowed to one row.
        Boot.run(a, 5000, x -> standIn.last("/member/share/search") != null && rows(x) == 1);
        assertEquals(Map.of("page", "1", "search", "20517"), standIn.last("/member/share/search").form);
        assertEquals(1, rows(a));
        ListView list = a.findViewById(R.id.contactsList);
        assertTrue(Boot.texts(list).contains("普通用户 - 小鹿"));

        // A row opens the shop info screen for that friend, with touid 20517.
        Boot.tap(list, "普通用户 - 小鹿");
        Intent shop = next(a);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("20517", shop.getStringExtra("touid"));
    }

    /** 10.4 Friend search: an empty UID is refused, and a search without a match empties the list. */
    @Test
    public void friendSearchRefusals() throws Exception {
        // Search answers with null data, the no-match case used below.
        StandIn standIn = Boot.standIn().route("/member/share/search", "{\"code\":200,\"msg\":\"success\",\"data\":null}");
        Boot.login();
        Activity a = until(Boot.start(new Intent(RuntimeEnvironment.getApplication(), UserFromActivity.class)), "普通用户 - 阿杰");
        // With the search field empty, 搜索 toasts and sends no search request.
        tap(a, "搜索");
        assertEquals("搜索UID不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.last("/member/share/search"));

        ((EditText) a.findViewById(R.id.searchText)).setText("99999");
        tap(a, "搜索");
        // A search for 99999 gets null data, toasts 无记录！ and empties the list to 0 rows.
        until(a, "无记录！");
        assertEquals("无记录！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(a));
    }

    /** 10.5 Invite ranking: this month's top three, then last month's ranking. */
    @Test
    public void rankingThisAndLastMonth() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = shareCenter();
        tap(a, "排行奖励");
        a = until(a, "小鹿工作室");
        assertTrue(a instanceof RankingActivity);
        // The first ranking load sends mode share and no stage.
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/member/user/rank") && s.form.equals(Map.of("mode", "share"))));
        assertTrue(Boot.texts(a).containsAll(List.of("提现: 21 人", "50 元", "晴天小店", "阿杰")));

        TextView month = a.findViewById(R.id.actionMonth);
        // 查看上月 reloads with stage 202502, and the toggle's text flips to 查看本月.
        tap(a, "查看上月");
        Boot.run(a, 5000, x -> standIn.last("/member/user/rank").form.containsKey("stage"));
        assertEquals(Map.of("mode", "share", "stage", "202502"), standIn.last("/member/user/rank").form);
        assertEquals("查看本月", month.getText().toString());
    }

    /** 10.5 Ranking: without a previous month there is nothing to switch to. */
    @Test
    public void rankingWithoutLastMonth() throws Exception {
        // Removing the 202502 stage entry from the ranking answer leaves no previous month, so
        // 查看上月 only toasts.
        StandIn standIn = Boot.standIn().route("/member/user/rank", Files.readString(Paths.get("stubs/answers/member_user_rank.json"))
                .replace(",{\"stage\":\"202502\",\"is_select\":\"0\"}", ""));
        Boot.login();
        Activity a = until(Boot.start(new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)), "小鹿工作室");
        tap(a, "查看上月");

        assertEquals("暂无上月数据！", ShadowToast.getTextOfLatestToast());
        Boot.run(a, 300, x -> false);
        // After the 300 budget, exactly one share ranking request exists, the first load's, so no
        // reload was sent.
        assertEquals(1, standIn.requests().stream().filter(s -> s.path.equals("/member/user/rank") && "share".equals(s.form.get("mode"))).count());
    }

    /** 10.6 Bind my master: the invite code is sent, then the bound master is shown. */
    @Test
    public void bindMaster() throws Exception {
        // The bound-master answer is read first and routed in only after the page has loaded
        // unbound.
        String master = Files.readString(Paths.get("stubs/answers/member_share_referrer.json"));
        // An empty uid with system 0 is the unbound state, where the bind button shows and the uid
        // line stays hidden.
        StandIn standIn = Boot.standIn().route("/member/share/referrer",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"uid\":\"\",\"nickname\":\"\",\"system\":\"0\"}}");
        Boot.login();
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class));
        Boot.run(a, 5000, x -> x.findViewById(R.id.btnBind).isShown());
        assertFalse(a.findViewById(R.id.uid).isShown());

        // Rerouting referrer before binding makes the reload after 绑定 show master 10010, 老马.
        standIn.route("/member/share/referrer", master);
        ((EditText) a.findViewById(R.id.codeText)).setText("10010");
        tap(a, "绑定");
        until(a, "UID: 10010");

        // The bind request carries the code as uid and nothing else.
        assertEquals(Map.of("uid", "10010"), standIn.last("/member/share/bind").form);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Boot.texts(a).contains("老马"));
        assertFalse(a.findViewById(R.id.btnBind).isShown());
    }

    /** 10.6 Master: an empty invite code is refused; a system-assigned master is shown as the app. */
    @Test
    public void masterRefusalsAndSystemMaster() throws Exception {
        StandIn standIn = Boot.standIn().route("/member/share/referrer",
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"uid\":\"\",\"nickname\":\"\",\"system\":\"0\"}}");
        Boot.login();
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class));
        Boot.run(a, 5000, x -> x.findViewById(R.id.btnBind).isShown());
        tap(a, "绑定");
        // An empty code sets a field error, and after the 300 budget no bind request has been
        // sent.
        assertEquals("邀请码不能为空", ((EditText) a.findViewById(R.id.codeText)).getError().toString());
        Boot.run(a, 300, x -> false);
        assertNull(standIn.last("/member/share/bind"));

        // system 1 with no uid is a system-assigned master. The page shows 系统推荐 and the app name
        // and hides the bind button.
        standIn.route("/member/share/referrer", "{\"code\":200,\"msg\":\"success\",\"data\":{\"uid\":\"\",\"system\":\"1\"}}");
        // A new MasterActivity is started from a, so the rerouted answer is loaded fresh.
        a = Boot.start(new Intent(a, MasterActivity.class));
        a = until(a, "系统推荐");
        assertTrue(Boot.texts(a).contains(a.getString(R.string.app_name)));
        assertFalse(a.findViewById(R.id.btnBind).isShown());
    }

    /** 10.7 Referral income: the share center's income link lists the business type 97 records. */
    @Test
    public void referralIncome() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = shareCenter();
        // The income link opens the account detail list with business_type 97.
        tap(a, "收入详情（0.00元）");
        a = until(a, "完成任务【关注公众号】获得奖励");

        assertTrue(a instanceof DetailActivity);
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/member/account/logPage")
                && "97".equals(s.form.get("business_type"))));
    }

    /** 10.1/10.2/10.4 Share center logged out: copying, sharing and the friend list open the login screen. */
    @Test
    public void shareActionsNeedLogin() throws Exception {
        Boot.standIn();
        Activity a = shareCenter();
        // Each of these four taps, made while logged out, starts the login screen. next(a) takes
        // the started intents in turn, so each tap is checked against its own intent.
        for (String word : new String[] {"文案一", "微信好友", "邀请详情（0人）", "收入详情（0.00元）"}) {
            tap(a, word);
            assertEquals(UserLoginActivity.class.getName(), next(a).getComponent().getClassName());
        }
    }

    /** 10.3 The union platform's posters: two pages on the union backgrounds, each with its QR code in place. */
    @Test
    public void unionPosters() throws Exception {
        Boot.standIn();
        Boot.login();
        Activity a = shareCenter();
        a.findViewById(R.id.imgCode).performClick();
        a = Boot.start(next(a));

        ViewPager pager = a.findViewById(R.id.posterPager);
        // There are two union poster pages. Each is checked by its background drawable and by
        // where an 80 by 80 QR bitmap was drawn: (85,360) on the first page and (152,334) on the
        // second.
        assertEquals(2, pager.getAdapter().getCount());
        // The description is also the failure message, so a mismatch prints what was actually
        // drawn.
        assertTrue(poster(pager, 0), poster(pager, 0).contains("drawable/share_poster_cat1"));
        assertTrue(poster(pager, 0), poster(pager, 0).contains("Bitmap (80 x 80) at (85,360)"));
        assertTrue(poster(pager, 1), poster(pager, 1).contains("drawable/share_poster_cat2"));
        assertTrue(poster(pager, 1), poster(pager, 1).contains("Bitmap (80 x 80) at (152,334)"));
        assertEquals("010086", ((TextView) a.findViewById(R.id.inviteCode)).getText().toString());
    }

    /** What the poster page at index was drawn from (Robolectric's legacy bitmap description). */
    private static String poster(ViewPager pager, int index) {
        // Takes the child at index as that page, reads its bgImage, which must hold a
        // RoundedDrawable, and returns the shadow description of the source bitmap. That
        // description names the drawable it came from and each bitmap drawn onto it.
        ImageView image = pager.getChildAt(index).findViewById(R.id.bgImage);
        return shadowOf(((RoundedDrawable) image.getDrawable()).getSourceBitmap()).getDescription();
    }
}
