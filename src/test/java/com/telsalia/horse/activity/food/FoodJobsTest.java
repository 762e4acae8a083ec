/*
 * Exercises the food mode of the app. Each test routes a home answer whose data.entry is food,
 * launches the app until FoodActivity shows, taps labels, and then checks the recorded requests,
 * toasts, preferences and started intents. A shop token set on NetUtils before launch acts as the
 * food login; tests that leave it unset are sent to the login panel of the user tab instead.
 * Boot.login adds a member login where member data such as user info, sign days or share links are
 * needed.
 */
package com.telsalia.horse.activity.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.SettingActivity;
import com.telsalia.horse.activity.share.PosterActivity;
import com.telsalia.horse.activity.sign.SignActivity;
import com.telsalia.horse.base.NetUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FoodJobsTest {

    /**
     * Reads the home answer from the stubs directory, relative to the working directory, and
     * changes only data.entry, so the rest of the home data stays as in the file.
     */
    private static Activity food(StandIn standIn) throws Exception {
        JSONObject home = JSON.parseObject(Files.readString(Paths.get("stubs/answers/member_common_home.json")));
        home.getJSONObject("data").put("entry", "food");
        standIn.route("/member/common/home", home.toJSONString());
        // commit() writes synchronously, so the privacy value is stored before Boot.launch starts
        // the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("agreed_Prefs", Context.MODE_PRIVATE)
                .edit().putString("privacy", "yes").commit();
        // The launch counts as done only once FoodActivity is current and /common/activityAll has
        // been requested, which gives the food home page time to load.
        return Boot.run(Boot.launch(), 10000, x -> x instanceof FoodActivity && standIn.last("/common/activityAll") != null);
    }

    private static boolean userTab(Activity a) {
        View overView = a.findViewById(R.id.overView);
        // isShown needs overView and every ancestor to be visible, and a null overView yields
        // false, so this checks that the login panel is really on screen under the checked user
        // tab.
        return ((RadioButton) a.findViewById(R.id.menuUser)).isChecked() && overView != null && overView.isShown();
    }

    /** 17.1 Order takeaway for cashback: 美团 asks for the referral link, then needs WeChat (not installed). */
    @Test
    public void orderTakeawayNeedsWeChat() throws Exception {
        StandIn standIn = Boot.standIn();
        // Setting the shop token before launch makes the app treat the food login as present.
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setShopToken("food-tok-20086");
        Activity a = food(standIn);
        Boot.tap(a.getWindow().getDecorView(), "美团外卖");
        Boot.run(a, 5000, x -> "请先安装微信应用！".equals(ShadowToast.getTextOfLatestToast()));
        // Map equality means the referral-link form holds exactly channel and activity_id, with no
        // other field.
        assertEquals(Map.of("channel", "2", "activity_id", "1"), standIn.last("/user/getReferralLink").form);
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
        // After the toast, no activity may have been queued for start.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** 17.1 Without a food login, 饿了么 and 我的订单 send nothing and switch to the login panel of the user tab. */
    @Test
    public void takeawayWithoutFoodLoginOpensUserTab() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = food(standIn);
        Boot.tap(a.getWindow().getDecorView(), "饿了么");
        // Boot.run returns the activity it ends on, so a is reassigned before the next taps.
        a = Boot.run(a, 3000, FoodJobsTest::userTab);
        assertTrue(userTab(a));
        Boot.tap(a.getWindow().getDecorView(), "首页");
        assertTrue(Boot.run(a, 3000, x -> x.findViewById(R.id.order).isShown()) instanceof FoodActivity);
        Boot.tap(a.getWindow().getDecorView(), "订单");
        assertTrue(Boot.run(a, 3000, FoodJobsTest::userTab) instanceof FoodActivity);
        // Neither tap may have asked for a referral link.
        assertNull(standIn.last("/user/getReferralLink"));
    }

    /** 17.2 Food login with phone and password: the agreement must be ticked; then the token and profile. */
    @Test
    public void foodPasswordLogin() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = food(standIn);
        Boot.tap(a.getWindow().getDecorView(), "我的");
        a = Boot.run(a, 3000, FoodJobsTest::userTab);
        TextView btnLogin = a.findViewById(R.id.btnLogin);
        Boot.tap(a.getWindow().getDecorView(), "账号登录");
        // The account-login switch relabels btnLogin to the password mode text.
        assertEquals("确认登录", btnLogin.getText().toString());
        ((EditText) a.findViewById(R.id.username)).setText("13800000000");
        ((EditText) a.findViewById(R.id.password)).setText("abc123");
        Boot.tap(a.getWindow().getDecorView(), "确认登录");
        assertEquals("请先阅读与同意用户协议与隐私政策！", ShadowToast.getTextOfLatestToast());
        // Without the agreement ticked, the toast shows and no login request is recorded.
        assertNull(standIn.last("/login/index"));

        Boot.tap(a.getWindow().getDecorView(), "同意协议");
        Boot.tap(a.getWindow().getDecorView(), "确认登录");
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("20086"));
        assertEquals(Map.of("phone", "13800000000", "password", "abc123"), standIn.last("/login/index").form);
        assertTrue(standIn.last("/login/index").url.startsWith("https://"));
        // The token from the login reply is kept both in NetUtils and in the token_Prefs
        // preferences, and the login panel is hidden afterwards.
        assertEquals("food-tok-20086", NetUtils.getShopToken());
        assertEquals("food-tok-20086", a.getSharedPreferences("token_Prefs", Context.MODE_PRIVATE).getString("shopToken", null));
        assertEquals(View.GONE, a.findViewById(R.id.overView).getVisibility());
        assertTrue(Boot.texts(a).containsAll(List.of("小马", "20086")));
    }

    /** 17.3 Browse Ele.me goods coupons: the first category lists; a row opens its coupon in the browser. */
    @Test
    public void browseGoodsCoupons() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = food(standIn);
        Boot.tap(a.getWindow().getDecorView(), "商城");
        a = Boot.run(a, 5000, x -> x instanceof GoodsActivity && Boot.texts(x).contains("纯棉短袖T恤男夏季宽松半袖"));
        // The first page of goods is asked for with material_id 3756, and the category list is
        // requested too.
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/common/getElmGoodsPageList")
                && s.form.equals(Map.of("page", "1", "material_id", "3756"))));
        assertTrue(standIn.last("/common/getElmGoodsCate") != null);
        assertTrue(Boot.texts(a).containsAll(List.of("购物", "10元", "￥39.90", "￥89.00", "￥2.15")));

        Boot.tap(a.getWindow().getDecorView(), "纯棉短袖T恤男夏季宽松半袖");
        // getNextStartedActivity takes the queued intent, and the tapped row opens its coupon URL
        // with ACTION_VIEW.
        Intent coupon = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        assertEquals("http://uland.example/coupon/tshirt", coupon.getDataString());
    }

    /** 17.5 User-tab extras: the cashback rules, settings in food mode, and daily sign-in. */
    @Test
    public void userTabExtras() throws Exception {
        StandIn standIn = Boot.standIn();
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setShopToken("food-tok-20086");
        // Both a food token and a member login are set, so the user tab loads /user/info and shows
        // the member data.
        Boot.login();
        Activity a = food(standIn);
        Boot.tap(a.getWindow().getDecorView(), "我的");
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("小马"));
        assertTrue(standIn.last("/user/info") != null);

        Boot.tap(a.getWindow().getDecorView(), "返现规则");
        // The rules open in a dialog, and its window is searched for the title text.
        assertTrue(Boot.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("返现规则"));
        Boot.tap(a.getWindow().getDecorView(), "设置");
        Intent setting = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // Settings is started with mode food, so the settings screen knows which mode it came
        // from.
        assertEquals("food", setting.getStringExtra("mode"));

        Boot.tap(a.getWindow().getDecorView(), "每日签到");
        // Daily sign-in ends on SignActivity showing the day count from getSignDay.
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("已累计签到2天"));
        assertTrue(a instanceof SignActivity);
        assertTrue(standIn.last("/member/user/getSignDay") != null);
    }

    /** 17.4 My cashback orders: 订单 opens the order tabs, and the credit records are listed. */
    @Test
    public void cashbackOrdersListed() throws Exception {
        StandIn standIn = Boot.standIn();
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setShopToken("food-tok-20086");
        Activity a = food(standIn);
        Boot.tap(a.getWindow().getDecorView(), "订单");
        a = Boot.run(a, 5000, x -> x instanceof OrderDetailActivity && Boot.texts(x).contains("邀请好友奖励金币"));
        // This test has no Boot.login, and the record request sends uid 0 with page 1 and mode
        // all.
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/plugin.php")
                && s.form.equals(Map.of("page", "1", "mode", "all", "uid", "0"))));
        assertTrue(Boot.texts(a).containsAll(List.of("金币奖励", "邀请好友奖励金币", "+ 200.00", "每日签到奖励金币", "+ 50.00")));
    }

    /** 17.5 Food posters: the user tab's 推广海报 and the share tab's poster hand over the member's download link. */
    @Test
    public void foodPosterGetsDownloadLink() throws Exception {
        StandIn standIn = Boot.standIn();
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setShopToken("food-tok-20086");
        Boot.login();
        Activity food = food(standIn);
        Boot.tap(food.getWindow().getDecorView(), "我的");
        food = Boot.run(food, 5000, x -> Boot.texts(x).contains("小马"));
        // The poster screen is opened from the user tab and gets the download link as the
        // shareDown extra.
        Boot.tap(food.getWindow().getDecorView(), "推广海报");
        Activity a = Boot.run(food, 5000, x -> x instanceof PosterActivity);
        assertTrue(standIn.last("/member/share/index") != null);
        assertEquals("food", a.getIntent().getStringExtra("mode"));
        assertEquals("http://share-app.example/download", a.getIntent().getStringExtra("shareDown"));
        // The pager holds exactly one poster, and inviteCode shows the member's code.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.posterPager)).getAdapter().getCount());
        assertEquals("010086", ((TextView) a.findViewById(R.id.inviteCode)).getText().toString());

        Boot.tap(food.getWindow().getDecorView(), "消息");
        // Switching to the message tab asks /member/share/index a second time; the wait lasts
        // until two such requests are recorded.
        Boot.run(food, 5000, x -> standIn.requests().stream().filter(s -> s.path.equals("/member/share/index")).count() == 2);
        // A condition that never holds runs the whole 300 budget, which lets the tab finish
        // drawing before the tap.
        Boot.run(food, 300, x -> false);
        Boot.tap(food.getWindow().getDecorView(), "转发海报");
        // The intent is read from food, the activity that hosts the share tab, and carries the
        // same shareDown link.
        Intent poster = shadowOf(food).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("http://share-app.example/download", poster.getStringExtra("shareDown"));
    }
}
