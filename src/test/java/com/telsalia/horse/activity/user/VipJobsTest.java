package com.telsalia.horse.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.card.VipCardActivity;
import com.telsalia.horse.standin.StandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VipJobsTest {

    /**
     * Starts UserVipActivity and waits up to 5000 ms until an activity shows the 黄金会员 level name,
     * the sign that the level list has loaded; callers use the activity the wait returns.
     */
    private static Activity vip() throws Exception {
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), UserVipActivity.class));
        return Boot.run(a, 5000, x -> Boot.texts(x).contains("黄金会员"));
    }

    /** Taps the word on the page of the level with that name. */
    private static void level(Activity a, String name, String word) {
        // Only the children the pager currently holds are searched, so a level whose page has not
        // been created is never tapped. Every page that matches gets the tap, not just the first
        // one.
        ViewGroup pager = a.findViewById(R.id.userVipPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Boot.texts(pager.getChildAt(i)).contains(name)) {
                Boot.tap(pager.getChildAt(i), word);
            }
        }
    }

    /**
     * Starts VipCardActivity with the mode extra (null for the hall in buyCode, "mine" for my
     * codes) and waits until the code VIP8K2M9Q4X7 is shown, the sign that the list has loaded.
     */
    private static Activity cards(String mode) throws Exception {
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), VipCardActivity.class).putExtra("mode", mode));
        return Boot.run(a, 5000, x -> Boot.texts(x).contains("VIP8K2M9Q4X7"));
    }

    /**
     * ListView children are only the rows laid out on screen, so the index counts from the first
     * visible row, not from the adapter's first item.
     */
    private static View row(Activity a, int index) {
        return ((ListView) a.findViewById(R.id.cardList)).getChildAt(index);
    }

    private static View row(Activity a, int index, int id) {
        return ((ListView) a.findViewById(R.id.cardList)).getChildAt(index).findViewById(id);
    }

    /**
     * Taps 确定 in the most recent dialog; if no dialog has been shown yet, getLatestDialog gives
     * null and this throws.
     */
    private static void confirm() {
        Boot.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** 21.1 Buy a VIP level: confirm, then the level and expiry refresh. */
    @Test
    public void buyVip() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = vip();
        assertTrue(Boot.texts(a).contains("到期时间：2024-12-31 23:59:59"));
        level(a, "黄金会员", "立即开通");
        // Routed after the tap but before confirming, because the buy request only goes out on 确定.
        // The page reload that follows then gets this answer, with level_sort 2 and the 2025-05-02
        // 10:00:00 expiry.
        standIn.route("/member/level/all", "{\"code\":200,\"data\":{\"user\":{\"level_sort\":\"2\",\"level_expire_time\":"
                + "\"2025-05-02 10:00:00\"},\"list\":[{\"level_id\":\"2\",\"sort\":\"2\",\"name\":\"黄金会员\",\"price\":\"98\","
                + "\"old_price\":\"198\",\"days\":\"365\",\"top_fee\":\"1\",\"balance_fee\":\"0\",\"income_fee\":\"0\",\"task_post_max\":\"50\"}]}}");
        confirm();
        // Waits for the reloaded expiry; the returned activity is not kept because the same page
        // stays open.
        Boot.run(a, 5000, x -> Boot.texts(x).contains("到期时间：2025-05-02 10:00:00"));

        assertEquals("2", standIn.last("/member/level/buy").form.get("level_id"));
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals("黄金会员", ((TextView) a.findViewById(R.id.vipName)).getText().toString());
        assertTrue(Boot.texts(a).contains("到期时间：2025-05-02 10:00:00"));
        assertTrue(Boot.texts(a).contains("已经开通"));
    }

    /** 21.1 checks: an opened level cannot be bought again; too small a balance (12005) opens the wallet. */
    @Test
    public void vipRefusals() throws Exception {
        // For this whole test, every buy request is answered with code 12005, the
        // balance-too-small case.
        StandIn standIn = Boot.standIn().route("/member/level/buy", "{\"code\":12005,\"msg\":\"余额不足，请先充值\"}");
        Boot.login();
        Activity a = vip();
        // 普通会员 is already opened, so its button reads 已经开通 and tapping it only shows a toast. The
        // null dialog check below works only because no dialog has been shown earlier in this
        // test.
        level(a, "普通会员", "已经开通");
        assertEquals("VIP到期后才能再次购买！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null);

        level(a, "黄金会员", "立即开通");
        confirm();
        // The 12005 answer takes the app to AssetsActivity, so a is reassigned to the activity the
        // wait returns.
        a = Boot.run(a, 5000, x -> x instanceof AssetsActivity);
        assertEquals("2", standIn.last("/member/level/buy").form.get("level_id"));
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(a instanceof AssetsActivity);
    }

    /** 21.2 Buy a code in the hall (free codes are refused); my codes open. */
    @Test
    public void buyCode() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = cards(null);
        // A null mode makes the hall request its list with business_type all.
        assertEquals("all", standIn.last("/member/redeemCode/hallPageList").form.get("business_type"));
        // The free claim on the first row is refused in a dialog, and confirm() closes that dialog
        // before the purchase.
        Boot.tap(row(a, 0), "免费领取");
        assertTrue(Boot.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂无免费活动，请通过购买获取！"));
        confirm();

        Boot.tap(row(a, 0), "购买");
        confirm();
        // After buying, the test waits until my codes have been requested and a row shows 待使用, and
        // it keeps the activity the wait returns.
        a = Boot.run(a, 5000, x -> standIn.last("/member/redeemCode/userPageList") != null && Boot.texts(x).contains("待使用"));
        // The posted code is VIP8K2M9Q4X7, the same code cards() waits for.
        assertEquals("VIP8K2M9Q4X7", standIn.last("/member/redeemCode/buy").form.get("code"));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Boot.texts(a).contains("我的激活码"));
    }

    /** 21.2 Use one of my codes. */
    @Test
    public void useCode() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = cards("mine");
        Boot.tap(row(a, 0), "使用");
        confirm();
        // Waits until no row shows 待使用 any more, the sign that the list was refreshed after using
        // code 401.
        Boot.run(a, 5000, x -> !Boot.texts(x).contains("待使用"));
        assertEquals("401", standIn.last("/member/redeemCode/use").form.get("redeem_code_id"));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // The price field of the first row now shows the state 已使用 instead of a price.
        assertEquals("已使用", ((TextView) row(a, 0, R.id.price)).getText().toString());
    }

    /** 21.2 Give one of my codes away; the receiver UID is required. */
    @Test
    public void giveCode() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = cards("mine");
        Boot.tap(row(a, 0), "赠送");
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The first 确认赠送 with an empty UID must only set the field error and keep the dialog open.
        // The give request goes out only on the second tap, after 20517 has been typed.
        Boot.tap(d.getWindow().getDecorView(), "确认赠送");
        EditText uid = d.findViewById(R.id.dialogNumber);
        assertEquals("接收者UID不能为空", uid.getError().toString());
        uid.setText("20517");
        Boot.tap(d.getWindow().getDecorView(), "确认赠送");
        // d was captured before the taps, so this wait watches that same dialog until it closes.
        Boot.run(a, 5000, x -> !d.isShowing());
        StandIn.Seen give = standIn.last("/member/redeemCode/give");
        assertEquals("401", give.form.get("redeem_code_id"));
        assertEquals("20517", give.form.get("give_uid"));
        assertEquals("转赠成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已赠送", ((TextView) row(a, 0, R.id.price)).getText().toString());
    }

    /** 21.1 The union platform's VIP levels show their task-posting service fee. */
    @Test
    public void vipFeeLine() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = vip();

        assertEquals("POST", standIn.last("/member/level/all").method);
        // The full text list is the assertion message, so a failure shows what was on screen; both
        // the 10% and the 5% fee lines must appear.
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).containsAll(List.of("发布任务：服务费 10%", "发布任务：服务费 5%")));
        // The fee line on the first pager page must be visible.
        assertEquals(View.VISIBLE, ((ViewGroup) a.findViewById(R.id.userVipPager)).getChildAt(0).findViewById(R.id.feeLine).getVisibility());
    }
}
