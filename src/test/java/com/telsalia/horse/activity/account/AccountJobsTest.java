package com.telsalia.horse.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskpost.PostExtractActivity;
import com.telsalia.horse.activity.user.UserInfoActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers give each test the same 360 x 800 dp window, so rows and dialogs lay out the same
 * way in every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class AccountJobsTest {
    /**
     * Three withdrawal orders in list order: 7005 and 7003 with status 2, then 7004 with status
     * -3. Only 7005 carries cash_text. Rows 0 and 1 show the cancel and repay actions and row 2
     * does not, which withdrawalRecordsCancelAndRepay and withdrawalPayoutNeedsAdmin depend on.
     */
    private static final String LOGS = "{\"code\":200,\"msg\":\"success\",\"data\":{\"list\":["
            + "{\"cash_order_id\":\"7005\",\"cash_type\":\"alipay\",\"cash_text\":\"收款账户异常\",\"cash_account\":\"138****0000\","
            + "\"account_type\":\"income\",\"apply_price\":\"30\",\"status\":\"2\",\"create_time\":\"2024-05-03 10:00:00\"},"
            + "{\"cash_order_id\":\"7003\",\"cash_type\":\"alipay\",\"cash_account\":\"138****0000\",\"account_type\":\"income\","
            + "\"apply_price\":\"10\",\"status\":\"2\",\"create_time\":\"2024-05-02 11:00:00\"},"
            + "{\"cash_order_id\":\"7004\",\"cash_type\":\"wechat\",\"cash_account\":\"wx-10086\",\"account_type\":\"balance\","
            + "\"apply_price\":\"20\",\"status\":\"-3\",\"create_time\":\"2024-05-02 10:00:00\"}]}}";

    /**
     * Waits until a label that appears only once the member/account/index answer has filled the
     * screen is shown, at most 5 s.
     */
    private static Activity assets() throws Exception {
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), AssetsActivity.class));
        return Boot.run(a, 5000, x -> Boot.texts(x).contains("刷新点数"));
    }

    /**
     * Some outcomes show only as a toast, so the wait also ends when the text is the latest toast.
     */
    private static Activity until(Activity a, String text) throws Exception {
        return Boot.run(a, 5000, x -> Boot.texts(x).contains(text) || text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Builds a fresh row from the adapter with no recycled view. It reflects the adapter's current
     * data wherever the list is scrolled, but it is not attached to the list, so it serves only
     * for reading.
     */
    private static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.extractList);
        return list.getAdapter().getView(i, null, list);
    }

    /** Row i as the list shows it, scrolled to it first. */
    private static View shownRow(Activity a, int i) throws Exception {
        // Taps need the row the list really shows: Boot.tap walks up to the ListView to hand it
        // the item click.
        ListView list = a.findViewById(R.id.extractList);
        list.setSelection(i);
        // Child indexes count from the first visible row. For example, with i = 2 and the list at
        // the top, first is 0 and child 2 is returned. The wait lets the selection take effect.
        Boot.run(a, 2000, x -> list.getFirstVisiblePosition() == i);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View screen(AlertDialog d) {
        return d.getWindow().getDecorView();
    }

    /**
     * Waits until the withdrawal records screen is in front and its list has rows, so row() and
     * shownRow() have something to read.
     */
    private static Activity records(Activity a) throws Exception {
        return Boot.run(a, 5000, x -> x instanceof ExtractLogsActivity
                && ((ListView) x.findViewById(R.id.extractList)).getCount() > 0);
    }

    /**
     * Reads through row(), so it shows the status the adapter holds after a cancel or repay has
     * updated it.
     */
    private static String status(Activity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.status)).getText().toString();
    }

    /** 9.1 View my account assets: every coin row with its action and the total. */
    @Test
    public void assetsShowCoinRows() throws Exception {
        // No route is set, so every answer comes from stubs/answers.
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = assets();

        // The assets request must go out as POST.
        assertEquals("POST", standIn.last("/member/account/index").method);
        List<String> t = Boot.texts(a);
        assertTrue(t.toString(), t.containsAll(List.of("156.30", "充值余额", "120.50", "申请提现", "分红金币", "领取分红",
                "刷新点数", "立即购买")));
    }

    /** 9.2 Top up by Alipay: the order is placed, then Alipay answers unpaid. */
    @Test
    public void rechargeByAlipayEndsUnpaid() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = assets();
        Boot.tap(screen(a), "充值");
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.rechargeMoney)).setText("50");
        Boot.tap(screen(d), "支付宝支付");
        // The wait ends on the toast; by then the recharge dialog has closed, which the last
        // assertion checks.
        until(a, "用户取消");

        assertEquals(Map.of("price", "50", "pay_type", "alipay"), standIn.last("/member/account/placeBalance").form);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }

    /** 9.2/9.4 Recharge and convert dialogs refuse bad amounts; WeChat Pay stops at the missing WeChat app. */
    @Test
    public void assetsDialogsRefuseBadInput() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = assets();
        Boot.tap(screen(a), "充值");
        AlertDialog d = dialog();
        EditText money = d.findViewById(R.id.rechargeMoney);
        Boot.tap(screen(d), "支付宝支付");
        // Each refusal shows as an error on the field: empty gives one message, 5 gives the
        // 10-yuan minimum.
        assertEquals("充值金额不能为空", money.getError().toString());
        money.setText("5");
        Boot.tap(screen(d), "支付宝支付");
        assertEquals("最少充值10元", money.getError().toString());
        money.setText("50");
        Boot.tap(screen(d), "微信支付");
        // Robolectric has no WeChat app installed, so WeChat Pay stops at this toast.
        assertEquals("请先安装微信应用！", ShadowToast.getTextOfLatestToast());
        Boot.tap(screen(d), "关闭");

        Boot.tap(screen(a), "资金转换");
        d = dialog();
        EditText price = d.findViewById(R.id.dialogNumber);
        Boot.tap(screen(d), "立即转换");
        assertEquals("转换金额不能为空", price.getError().toString());
        price.setText("0");
        Boot.tap(screen(d), "立即转换");
        assertEquals("转换金额1元起", price.getError().toString());
        Boot.run(a, 300, x -> false);
        assertNull(standIn.last("/member/account/placeBalance"));
        assertNull(standIn.last("/member/account/convert"));
    }

    /** 9.3 Withdraw earnings to Alipay: applyCash, cashAgain, the success dialog, then the withdrawal records. */
    @Test
    public void withdrawToAlipay() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = assets();
        // This entry withdraws earnings, so applyCash carries account_type income.
        // withdrawRefusals enters through the other balance and sends balance.
        Boot.tap(screen(a), "赚钱余额");
        a = Boot.run(a, 3000, x -> x instanceof ExtractActivity);
        ((EditText) a.findViewById(R.id.extractMoney)).setText("50");
        Boot.tap(screen(a), "提现方式");
        Boot.tap(screen(dialog()), "支付宝提现");
        // cashAgain follows applyCash, so waiting for it means both requests have been recorded.
        Boot.run(a, 5000, x -> standIn.last("/member/account/cashAgain") != null);

        Map<String, String> sent = standIn.last("/member/account/applyCash").form;
        assertEquals("alipay", sent.get("cash_type"));
        assertEquals("income", sent.get("account_type"));
        assertEquals("50", sent.get("apply_price"));
        // The repeat request must carry order 7002.
        assertEquals(Map.of("cash_order_id", "7002"), standIn.last("/member/account/cashAgain").form);
        AlertDialog ok = dialog();
        assertTrue(shadowOf(ok).getMessage().toString().startsWith("恭喜您，提现成功"));
        Boot.tap(screen(ok), "确定");
        a = Boot.run(a, 5000, x -> Boot.texts(x).contains("等待审核"));
        assertTrue(a instanceof ExtractLogsActivity);
    }

    /** 9.3 Withdraw: amount limits, WeChat refused (to reward posting), incomplete profile, and server code 12005. */
    @Test
    public void withdrawRefusals() throws Exception {
        StandIn standIn = Boot.standIn();
        // A blank Alipay account makes the screen ask for the profile to be completed. The
        // rerouted index answer turns WeChat withdrawal off.
        Boot.login().setAlipay_account("");
        standIn.route("/member/account/index", Files.readString(Paths.get("stubs/answers/member_account_index.json"))
                .replace("\"wechat_extract\":\"1\"", "\"wechat_extract\":\"0\""));
        Activity a = assets();
        Boot.tap(screen(a), "充值余额");
        a = Boot.run(a, 3000, x -> x instanceof ExtractActivity);
        EditText money = a.findViewById(R.id.extractMoney);
        money.setText("5");
        Boot.tap(screen(a), "提现方式");
        // The amount is checked before the mode dialog opens: 5 and 10.5 both give the minimum
        // error, 600 gives the maximum.
        assertEquals("最低提现10元", money.getError().toString());
        money.setText("10.5");
        Boot.tap(screen(a), "提现方式");
        assertEquals("最低提现10元", money.getError().toString());
        money.setText("600");
        Boot.tap(screen(a), "提现方式");
        assertEquals("最高提现500元", money.getError().toString());

        money.setText("50");
        Boot.tap(screen(a), "提现方式");
        AlertDialog modes = dialog();
        Boot.tap(screen(modes), "微信提现");
        AlertDialog sorry = dialog();
        assertTrue(shadowOf(sorry).getMessage().toString().startsWith("抱歉，不支付微信提现！"));
        Boot.tap(screen(sorry), "确定");
        // getNextStartedActivity consumes the intent, so the check after the next tap sees only
        // the profile screen.
        assertEquals(PostExtractActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        assertEquals("请先完善提现资料！", ((TextView) a.findViewById(R.id.mAccount)).getText().toString());
        Boot.tap(screen(a), "请先完善提现资料！");
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The new route takes effect for the next applyCash. The mode dialog is still showing, so
        // the test taps it again.
        standIn.route("/member/account/applyCash", "{\"code\":12005,\"msg\":\"余额不足，请先充值\"}");
        Boot.tap(screen(modes), "支付宝提现");
        // After code 12005 the app goes back to the assets screen and toasts the server's message.
        a = Boot.run(a, 5000, x -> x instanceof AssetsActivity);
        assertEquals("balance", standIn.last("/member/account/applyCash").form.get("account_type"));
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(a instanceof AssetsActivity);
    }

    /** 9.4 Convert balance into spendable funds: convert, toast, and the assets reload. */
    @Test
    public void convertBalance() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = assets();
        Boot.tap(screen(a), "资金转换");
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.dialogNumber)).setText("20");
        Boot.tap(screen(d), "立即转换");
        until(a, "转换成功");

        assertEquals(Map.of("price", "20"), standIn.last("/member/account/convert").form);
        assertEquals("转换成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        // Opening the screen made the first index request; a second one shows that the assets were
        // reloaded after the conversion.
        Boot.run(a, 3000, x -> standIn.requests().stream().filter(s -> s.path.equals("/member/account/index")).count() == 2);
        assertEquals(2, standIn.requests().stream().filter(s -> s.path.equals("/member/account/index")).count());
    }

    /** 9.5 Income and expense details: the main tab asks for business types 1-6 and lists the records. */
    @Test
    public void incomeDetails() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = assets();
        Boot.tap(screen(a), "收支明细");
        a = until(a, "完成任务【关注公众号】获得奖励");

        assertTrue(a instanceof DetailActivity);
        // The form must match exactly, the business types included.
        assertTrue(standIn.requests().stream().anyMatch(s -> s.path.equals("/member/account/logPage")
                && s.form.equals(Map.of("page", "1", "version", "2", "business_type", "1,2,3,4,5,6"))));
        assertTrue(Boot.texts(a).contains("申请提现到支付宝"));
    }

    /** 9.6 Recharge records: page 1 is asked for and each order shows its way, state and number. */
    @Test
    public void rechargeRecords() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = assets();
        Boot.tap(screen(a), "充值记录");
        a = until(a, "订单号: R202405011200001");

        assertTrue(a instanceof RechargeLogsActivity);
        // Page 1 is the first page asked for.
        assertEquals(Map.of("page", "1"), standIn.last("/member/account/balanceOrderPage").form);
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).containsAll(List.of("支付宝充值（充值成功）", "+ 100.00 元",
                "微信号充值（待支付）")));
    }

    /** 9.7 Withdrawal records: a failed payment can be cancelled or paid again. */
    @Test
    public void withdrawalRecordsCancelAndRepay() throws Exception {
        StandIn standIn = Boot.standIn().route("/member/account/cashOrderPage", LOGS);
        Boot.login();
        Activity a = assets();
        Boot.tap(screen(a), "提现记录");
        a = records(a);
        assertEquals(Map.of("page", "1"), standIn.last("/member/account/cashOrderPage").form);
        // Row 0 (status 2) shows its actions; row 2 (status -3) hides them.
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.actionBox).getVisibility());
        assertEquals(View.GONE, row(a, 2).findViewById(R.id.actionBox).getVisibility());

        // Row 0 is order 7005, so cancelCash must carry that id, and its status text changes
        // afterwards.
        Boot.tap(shownRow(a, 0), "取消");
        until(a, "已取消提现");
        assertEquals(Map.of("cash_order_id", "7005"), standIn.last("/member/account/cancelCash").form);
        assertEquals("已取消提现", ShadowToast.getTextOfLatestToast());
        assertEquals("取消提现", status(a, 0));

        // Repaying row 1 (order 7003) asks for confirmation before cashAgain is sent.
        Boot.tap(shownRow(a, 1), "重新支付");
        Boot.tap(screen(dialog()), "确定");
        until(a, "已重新发起支付");
        assertEquals(Map.of("cash_order_id", "7003"), standIn.last("/member/account/cashAgain").form);
        assertEquals("已重新发起支付", ShadowToast.getTextOfLatestToast());
        assertEquals("正在支付", status(a, 1));
    }

    /** 9.7 Withdrawal records: a member tapping an approved order's status may not pay it out. */
    @Test
    public void withdrawalPayoutNeedsAdmin() throws Exception {
        Boot.standIn().route("/member/account/cashOrderPage", LOGS);
        Boot.login();
        // Opens the records screen directly rather than through the assets screen.
        Activity a = records(Boot.start(new Intent(RuntimeEnvironment.getApplication(), ExtractLogsActivity.class)));
        // Taps the status text of row 2 (order 7004), whichever text that status shows, then
        // confirms.
        Boot.tap(shownRow(a, 2), status(a, 2));
        Boot.tap(screen(dialog()), "确定");

        assertEquals("没有操作权限，联系平台客服打款！", ShadowToast.getTextOfLatestToast());
    }

    /** 9.1 Assets without a valid login: server code 20001 opens the login screen. */
    @Test
    public void assetsLoginExpiredOpensLogin() throws Exception {
        // No login here: index answers with code 20001 for every request.
        Boot.standIn().route("/member/account/index", "{\"code\":20001,\"msg\":\"登录已过期\"}");
        Activity a = Boot.start(new Intent(RuntimeEnvironment.getApplication(), AssetsActivity.class));
        a = Boot.run(a, 5000, x -> x instanceof UserLoginActivity);

        assertTrue(a instanceof UserLoginActivity);
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
    }
}
