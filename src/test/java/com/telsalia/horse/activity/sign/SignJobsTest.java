/*
 * Robolectric tests for the daily sign-in screen and the morning clock-in challenge, driven
 * through Boot and checked against what StandIn records. SIGNED and CLOCK are answer bodies that
 * route swaps in during a test, so that a reload shows the next state. SIGNED holds the signed
 * day, and CLOCK is a format template whose %s fills myClock. Tests start as a guest or logged in
 * and tap visible texts, dialogs and buttons. They end on the requests sent, counting them where a
 * repeated tap must send nothing more.
 */
package com.telsalia.horse.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.standin.StandIn;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SignJobsTest {
    /**
     * is_sign 2 with in_day 3 gives the signed state; the tomorrow reward asserted in signInToday,
     * 20积分, is day_reward[3], the entry at index in_day. signInGates edits the literal substrings
     * for is_sign and in_day with replace, so they must stay exactly as written.
     */
    private static final String SIGNED = "{\"code\":200,\"msg\":\"success\",\"data\":{\"is_sign\":\"2\",\"in_day\":\"3\","
            + "\"display_account_num\":\"1280.2\",\"day_reward\":[{\"balance\":\"0.1元\"},{\"integral\":\"10积分\"},"
            + "{\"balance\":\"0.2元\"},{\"integral\":\"20积分\"}]}}";
    /**
     * CLOCK is a String.format template: %s takes the myClock value, "null" for not joined or a
     * JSON object once joined. A literal percent sign added to it would have to be doubled.
     */
    private static final String CLOCK = "{\"code\":\"success\",\"data\":{\"clockAction\":\"早起打卡\",\"clockMoney\":\"1\","
            + "\"cashName\":\"余额\",\"coinName\":\"金币\",\"startTime\":\"05:00\",\"endTime\":\"08:00\",\"todayStartTime\":1741726800,"
            + "\"todayEndTime\":1741737600,\"userCount\":\"368\",\"moneyCount\":\"368.00\",\"alreadySuccess\":\"352\",\"alreadyFailure\":\"16\","
            + "\"rule\":[\"每日支付1元参与挑战\"],\"myClock\":%s}}";

    private static Activity start(Class<?> type) throws Exception {
        return Boot.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Reads a TextView by id; the button labels it returns are what several waits below poll on.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 22.1 Daily sign-in: the 7-day strip, sign, confirm the reward message, then the signed state. */
    @Test
    public void signInToday() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Gives any MediaPlayer source empty media info, so playback the screen may set up does
        // not fail on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity a = Boot.run(start(SignActivity.class), 5000, x -> Boot.texts(x).contains("已累计签到2天"));
        assertTrue(Boot.texts(a).containsAll(List.of("每日签到", "1280", "已累计签到2天", "今日签到可获得0.2元", "0.1元", "体验会员")));

        Boot.tap(a.getWindow().getDecorView(), "立即签到");
        // signDay is checked only after the reward dialog appears, and its message names the same
        // 0.2元 the screen announced before signing.
        Boot.run(a, 5000, x -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(standIn.last("/member/user/signDay") != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("签到成功，获得0.2元", shadowOf(done).getMessage().toString());

        // Routes the signed answer before confirming, so the reload started by 确定 gets the signed
        // state; that reload is the second getSignDay request.
        standIn.route("/member/user/getSignDay", SIGNED);
        Boot.tap(done.getWindow().getDecorView(), "确定");
        Boot.run(a, 5000, x -> text(x, R.id.signAction).equals("今日已签到"));
        assertEquals(2, standIn.requests().stream().filter(s -> s.path.equals("/member/user/getSignDay")).count());
        assertTrue(Boot.texts(a).containsAll(List.of("已累计签到3天", "明日签到可获得20积分")));

        // A tap on the signed button only toasts; the short run gives any stray request time to
        // show, and signDay stays at one.
        Boot.tap(a.getWindow().getDecorView(), "今日已签到");
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        Boot.run(a, 300, x -> false);
        assertEquals(1, standIn.requests().stream().filter(s -> s.path.equals("/member/user/signDay")).count());
    }

    /** 22.1 Sign-in gates: a guest gets no data and is sent to log in; a closed sign-in says so and shows its rule. */
    @Test
    public void signInGates() throws Exception {
        StandIn standIn = Boot.standIn();
        // Before login the rule tap toasts that no rule is set, signing opens UserLoginActivity,
        // and StandIn records no request at all.
        Activity a = start(SignActivity.class);
        Boot.tap(a.getWindow().getDecorView(), "规则");
        assertEquals("未配置规则说明", ShadowToast.getTextOfLatestToast());
        Boot.tap(a.getWindow().getDecorView(), "立即签到");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Boot.run(a, 300, x -> false);
        assertTrue(standIn.requests().isEmpty());

        Boot.login();
        // is_sign 0 turns the button into 功能已关闭, and the added day_rule is what the rule dialog
        // then shows under its title.
        standIn.route("/member/user/getSignDay", SIGNED.replace("\"is_sign\":\"2\"", "\"is_sign\":\"0\"")
                .replace("\"in_day\":\"3\"", "\"in_day\":\"0\",\"day_rule\":\"连续签到7天为一轮\""));
        a = Boot.run(start(SignActivity.class), 5000, x -> text(x, R.id.signAction).equals("功能已关闭"));
        assertEquals("功能已关闭", text(a, R.id.signAction));
        Boot.tap(a.getWindow().getDecorView(), "规则");
        assertTrue(Boot.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("签到规则", "连续签到7天为一轮")));
    }

    /** 22.2 Morning clock-in: pay a double stake in cash, then check in during the window. */
    @Test
    public void clockInChallenge() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // With myClock null the button offers to pay the 1元 stake; the data request carries uid
        // 10086 in its URL.
        standIn.route("/plugin.php?id=yz_clock:index&ac=data", String.format(CLOCK, "null"));
        Activity a = Boot.run(start(ClockActivity.class), 5000, x -> text(x, R.id.clockBtn).equals("支付1元参与挑战"));
        assertTrue(standIn.requests().stream().anyMatch(s -> s.url.contains("ac=data") && s.url.contains("uid=10086")));
        assertTrue(Boot.texts(a).containsAll(List.of("368.00", "关注抖音号并点赞三个作品")));

        Boot.tap(a.getWindow().getDecorView(), "支付1元参与挑战");
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(Boot.texts(pay.getWindow().getDecorView()).containsAll(List.of("打卡支付", "单倍挑战（付费 1元）", "双倍挑战（付费 2元）", "余额支付")));
        // Choosing the double stake and balance payment gives join the form doubleClock 1 and
        // coinType 2; clockInGates confirms without choosing and gets 0 and 1.
        Boot.tap(pay.getWindow().getDecorView(), "双倍挑战（付费 2元）");
        Boot.tap(pay.getWindow().getDecorView(), "余额支付");
        // The joined myClock is routed before 确定, so the data reload after paying shows the 打 卡
        // button.
        standIn.route("/plugin.php?id=yz_clock:index&ac=data", String.format(CLOCK, "{\"id\":\"501\",\"uid\":\"10086\",\"status\":\"0\","
                + "\"countDown\":\"0\",\"alreadyJoin\":\"1\",\"display\":\"0\"}"));
        Boot.tap(pay.getWindow().getDecorView(), "确定");
        Boot.run(a, 5000, x -> text(x, R.id.clockBtn).equals("打 卡"));
        assertEquals(Map.of("doubleClock", "1", "coinType", "2"), standIn.requests().stream()
                .filter(s -> s.url.contains("ac=join")).findFirst().get().form);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isShowing());

        Boot.tap(a.getWindow().getDecorView(), "打 卡");
        Boot.run(a, 5000, x -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Expected token: MD5 of the uid followed by today's date as yyyyMMdd. BigInteger(1, …)
        // reads the digest as a positive number, and %032x keeps leading zeros so the hex always
        // has 32 characters.
        String token = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("10086" + day).getBytes(StandardCharsets.UTF_8))));
        assertTrue(standIn.requests().stream().anyMatch(s -> s.url.contains("ac=sign") && s.url.contains("uid=10086")
                && s.url.contains("token=" + token)));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    /** 22.2 Clock-in gates: a guest is sent to log in; a stake the balance cannot cover opens the assets screen. */
    @Test
    public void clockInGates() throws Exception {
        StandIn standIn = Boot.standIn();
        // Without login the pay button opens UserLoginActivity and no dialog is created, so
        // getLatestDialog stays null.
        standIn.route("/plugin.php?id=yz_clock:index&ac=data", String.format(CLOCK, "null"));
        Activity a = Boot.run(start(ClockActivity.class), 5000, x -> text(x, R.id.clockBtn).equals("支付1元参与挑战"));
        Boot.tap(a.getWindow().getDecorView(), "支付1元参与挑战");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        Boot.login();
        // join answers code 12005 with a message; the screen toasts it and opens AssetsActivity,
        // while the pay dialog stays up with its button reading 确认支付.
        standIn.route("/plugin.php?id=yz_api:clock&ac=join", "{\"code\":12005,\"msg\":\"余额不足，请先充值\"}");
        a = Boot.run(start(ClockActivity.class), 5000, x -> text(x, R.id.clockBtn).equals("支付1元参与挑战"));
        Boot.tap(a.getWindow().getDecorView(), "支付1元参与挑战");
        Dialog pay = ShadowDialog.getLatestDialog();
        Boot.tap(pay.getWindow().getDecorView(), "确定");
        // a is reassigned above, so the lambda cannot capture it; clock holds the clock screen,
        // and Boot.run returns the first activity that differs from it.
        Activity clock = a;
        assertTrue(Boot.run(a, 5000, x -> x != clock) instanceof AssetsActivity);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(Map.of("doubleClock", "0", "coinType", "1"), standIn.requests().stream()
                .filter(s -> s.url.contains("ac=join")).findFirst().get().form);
        assertEquals("确认支付", ((TextView) pay.findViewById(R.id.positiveButton)).getText().toString());
        assertTrue(pay.isShowing());
    }
}
