/*
 * Robolectric tests drive the red-packet screens end to end: the packet hall and its packet
 * dialogs, the claim-detail log, the form that attaches a packet to a task or a chat, and opening
 * a packet from a chat message. Each test first takes a StandIn from Boot. It later reads the form
 * and URL a screen sent with last(path), and sometimes reroutes a path to a JSON reply before a
 * screen loads. Screens start through Boot.start and advance with Boot.run until a predicate on
 * the current activity holds. Started activities are read back from Robolectric's shadow, and
 * results between screens are handed back by hand with receiveResult.
 */
package com.telsalia.horse.activity.packet;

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
import android.widget.TextView;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.chatuser.ChatWindowActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.standin.StandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers pin one 360 by 800 dp screen, so every test lays out at the same size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PacketJobsTest {
    /**
     * Task JSON handed to the post form as taskDataJson. task_id 10240 comes back as handOut's
     * condition_num, the title fills the slogan field, and surplus_number 20 is the place count
     * the packet count is checked against. packetPostChecks rewrites the trailing 20} to 0} to get
     * a task with no places.
     */
    private static final String TASK = "{\"task_id\":\"10240\",\"uid\":\"10086\",\"title\":\"关注公众号并回复关键词\",\"surplus_number\":20}";

    /**
     * Builds an explicit intent for type and reads extras as key, value pairs: intent(X, "pid",
     * "1", "tid", "5001") puts pid=1 at k=0 and tid=5001 at k=2. An odd number of extras makes
     * extras[k + 1] run past the array and throw, and no extras gives a bare intent.
     */
    private static Intent intent(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /**
     * Runs Boot.run on a with a budget of 5000 until the current activity is of type and, unless
     * text is null, shows text in its views. A null text matches on type alone, as the claim-log
     * wait in openPacketInChat uses.
     */
    private static Activity until(Activity a, Class<?> type, String text) throws Exception {
        return Boot.run(a, 5000, x -> type.isInstance(x) && (text == null || Boot.texts(x).contains(text)));
    }

    /**
     * Starts the packet hall and waits for the task packet row's label, so callers get a hall
     * whose list has loaded.
     */
    private static Activity hall() throws Exception {
        return until(Boot.start(intent(PacketActivity.class)), PacketActivity.class, "完成任务领红包");
    }

    /**
     * Taps the row with the given text in a's window and returns the most recently shown dialog.
     * It assumes the tap opened a dialog, otherwise an earlier dialog or null comes back.
     */
    private static AlertDialog open(Activity a, String row) {
        Boot.tap(a.getWindow().getDecorView(), row);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> texts(AlertDialog d) {
        return Boot.texts(d.getWindow().getDecorView());
    }

    /**
     * Class name of the next activity a asked to start; this throws if a started none, because
     * getNextStartedActivity then returns null.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Starts the post form and waits until the count field's hint begins with 最多, which the tests
     * take as the form having filled its hints before any field is set.
     */
    private static Activity post(Intent i) throws Exception {
        Activity a = Boot.start(i);
        return Boot.run(a, 5000, x -> ((TextView) x.findViewById(R.id.packageNum)).getHint() != null
                && ((TextView) x.findViewById(R.id.packageNum)).getHint().toString().startsWith("最多"));
    }

    /**
     * Writes amount and count, then taps 塞钱进红包 to submit. The slogan is left as it is, so a caller
     * testing an empty slogan clears it first.
     */
    private static void fill(Activity a, String money, String num) {
        ((EditText) a.findViewById(R.id.packageMoney)).setText(money);
        ((EditText) a.findViewById(R.id.packageNum)).setText(num);
        Boot.tap(a.getWindow().getDecorView(), "塞钱进红包");
    }

    /**
     * The error text set on field id, or null when none is set, so a field that passes can be
     * asserted with assertNull.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** 14.1 Browse the red-packet hall and open a task packet: the toast, then the task with its packet. */
    @Test
    public void openTaskPacket() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = hall();
        // The hall asks for its list with mode complete and page 1.
        StandIn.Seen list = standIn.last("/member/red/pageList");
        assertEquals("complete", list.form.get("mode"));
        assertEquals("1", list.form.get("page"));
        assertTrue(Boot.texts(a).containsAll(List.of("红包大厅", "¥ 10.00 元", "恭喜发财，大吉大利")));

        // The task packet's dialog: 开 toasts the condition, starts the task view for tid 5001 with
        // packet id 1, and closes the dialog.
        AlertDialog d = open(a, "完成任务领红包");
        assertTrue(texts(d).containsAll(List.of("UID:10010", "给你发了一个红包", "完成悬赏领红包")));
        Boot.tap(d.getWindow().getDecorView(), "开");
        assertEquals("完成悬赏领红包", ShadowToast.getTextOfLatestToast());
        Intent task = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("5001", task.getStringExtra("tid"));
        assertEquals("1", task.getStringExtra("pid"));
        assertFalse(d.isShowing());
    }

    /** 14.1 Packet dialog branches: a finished packet only links its details; a share packet stops when not shared. */
    @Test
    public void finishedAndSharePackets() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = hall();
        // The ¥ 5.00 元 row is a finished packet. Its dialog hides the open button and only links
        // to the claim log for packet 2.
        AlertDialog d = open(a, "¥ 5.00 元");
        assertTrue(texts(d).contains("红包已经派完了"));
        assertEquals(View.GONE, d.findViewById(R.id.btnOpen).getVisibility());
        Boot.tap(d.getWindow().getDecorView(), "查看领取详情 >");
        Intent log = shadowOf(a).getNextStartedActivity();
        assertEquals(PacketLogActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("2", log.getStringExtra("pid"));

        // Rerouting pageList to a single share packet (red_condition share, task 5002) before a
        // new hall starts makes that hall list only this packet.
        standIn.route("/member/red/pageList", "{\"code\":200,\"msg\":\"success\",\"data\":[{\"red_id\":\"4\",\"hair_uid\":\"10011\","
                + "\"title\":\"分享领红包\",\"red_type\":\"2\",\"red_condition\":\"share\",\"task_id\":\"5002\",\"total_money\":\"5.00\","
                + "\"total_num\":\"5\",\"surplus_num\":\"2\",\"status\":\"1\"}]}");
        a = until(Boot.start(intent(PacketActivity.class)), PacketActivity.class, "分享领红包");
        d = open(a, "分享领红包");
        assertTrue(texts(d).contains("分享悬赏领红包"));
        Boot.tap(d.getWindow().getDecorView(), "开");
        // 开 on a share packet starts the share tool rather than claiming, and the test launches
        // that intent itself to get the sheet.
        Intent req = shadowOf(a).getNextStartedActivity();
        Activity share = Boot.start(req);
        assertTrue(share instanceof ShareToolActivity);
        assertEquals("packet", req.getStringExtra("mode"));
        assertTrue(req.getStringExtra("title").contains("打开领取5.00元红包！"));
        Boot.tap(share.getWindow().getDecorView(), "取消");
        // Cancelling the sheet sets its result code, which is handed back to the hall by hand. The
        // hall then toasts 未分享 and sends no receive request.
        shadowOf(a).receiveResult(req, shadowOf(share).getResultCode(), null);
        // A predicate that never holds spends the whole 300 budget, letting queued work run before
        // the test asserts that nothing was sent.
        Boot.run(a, 300, x -> false);
        assertEquals("未分享", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.last("/member/red/receive"));
    }

    /** 14.2 View a packet's claim details: the claimed count and the claims; leaving reopens the task. */
    @Test
    public void packetClaimDetails() throws Exception {
        StandIn standIn = Boot.standIn();
        // The claim log starts without login, for packet 1 of task 5001, and the test waits for
        // the claimed count 领取7/10个.
        Activity a = until(Boot.start(intent(PacketLogActivity.class, "pid", "1", "tid", "5001")), PacketLogActivity.class, "领取7/10个");
        // The info request names the packet as red_id 1 and asks for page 1.
        StandIn.Seen info = standIn.last("/member/red/info");
        assertEquals("1", info.form.get("red_id"));
        assertEquals("1", info.form.get("page"));
        assertTrue(Boot.texts(a).containsAll(List.of("红包详情", "UID:10010", "10.00", "UID:10086", "2.35元", "0.88元")));
        // Finishing the log starts the task view again for tid 5001.
        a.finish();
        Intent task = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("5001", task.getStringExtra("tid"));
    }

    /** 14.3 Attach a red packet to my task: the settings fill the hints, handOut, then the packet hall. */
    @Test
    public void attachPacketToTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // packetTax 5 is shown as the 5% service fee line checked below.
        Activity a = post(intent(PacketPostActivity.class, "taskDataJson", TASK, "packetTax", "5"));
        assertEquals("最少1元，金额越高，排序越前", ((TextView) a.findViewById(R.id.packageMoney)).getHint().toString());
        assertTrue(Boot.texts(a).contains("红包金额的5%，最低1元"));
        assertEquals("关注公众号并回复关键词", ((EditText) a.findViewById(R.id.packageSlogan)).getText().toString());
        // Amount 10 and count 20 pass, because count 20 meets the task's 20 places;
        // packetPostChecks shows that a count of 10 fails.
        fill(a, "10", "20");
        // After handOut succeeds the form finishes and the hall comes up, and Boot.run returns
        // once the current activity is a PacketActivity.
        Activity hall = Boot.run(a, 5000, x -> x instanceof PacketActivity);

        StandIn.Seen sent = standIn.last("/member/red/handOut");
        assertEquals("task", sent.form.get("red_condition"));
        assertEquals("10240", sent.form.get("condition_num"));
        assertEquals("10", sent.form.get("total_money"));
        assertEquals("20", sent.form.get("total_num"));
        assertEquals("关注公众号并回复关键词", sent.form.get("title"));
        // A task packet goes out with red_type 2, the task's id as condition_num and the task's
        // title.
        assertEquals("2", sent.form.get("red_type"));
        assertEquals("红包发放成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(hall instanceof PacketActivity);
    }

    /** 14.3 Packet checks: slogan, amount and count required; the minimum amount, the maximum count, the task's places. */
    @Test
    public void packetPostChecks() throws Exception {
        // The settings reply sets red_min_money 5 and red_max_num 100, the limits the checks below
        // run into.
        StandIn standIn = Boot.standIn().route("/member/red/handOutSetting", "{\"code\":200,\"msg\":\"success\",\"data\":"
                + "{\"red_min_num\":\"1\",\"red_max_num\":\"100\",\"red_min_money\":\"5\",\"red_service_fee\":\"5\",\"red_min_service_fee\":\"1\"}}");
        Boot.login();
        Activity a = post(intent(PacketPostActivity.class, "taskDataJson", TASK, "packetTax", "5"));
        ((EditText) a.findViewById(R.id.packageSlogan)).setText("");
        // With the slogan cleared and both fields empty, each of the three fields gets its own
        // empty-field error from one submit.
        fill(a, "", "");
        assertEquals("红包标语不能为空", error(a, R.id.packageSlogan));
        assertEquals("红包金额不能为空", error(a, R.id.packageMoney));
        assertEquals("红包数量不能为空", error(a, R.id.packageNum));
        // Amount 3 is below red_min_money 5, and count 200 is above red_max_num 100.
        fill(a, "3", "200");
        assertEquals("红包金额最少5元", error(a, R.id.packageMoney));
        assertEquals("红包数量最多100个", error(a, R.id.packageNum));
        // Amount 10 now passes, but count 10 falls short of the task's surplus_number 20.
        fill(a, "10", "10");
        assertNull(error(a, R.id.packageMoney));
        assertEquals("红包数量少20个", error(a, R.id.packageNum));

        // A task with no places left: a count of 0 or one that is not a number is refused too.
        a = post(intent(PacketPostActivity.class, "taskDataJson", TASK.replace("20}", "0}"), "packetTax", "5"));
        // With surplus_number 0, a count of 0 still gets 至少1个, and so does abc, a count that is
        // not a number.
        fill(a, "10", "0");
        assertEquals("红包数量至少1个", error(a, R.id.packageNum));
        fill(a, "10", "abc");
        assertEquals("红包数量至少1个", error(a, R.id.packageNum));
        // Spending the 200 budget lets any pending send run before the test asserts that handOut
        // was never requested.
        Boot.run(a, 200, x -> false);
        assertNull(standIn.last("/member/red/handOut"));
    }

    /** 14.4 Send a group red packet in chat: handOut for the session, then the packet message is sent. */
    @Test
    public void groupPacketInChat() throws Exception {
        StandIn standIn = Boot.standIn();
        // setGroup_id 99 is called on what Boot.login returns, before the chat with uid 10010
        // starts.
        Boot.login().setGroup_id("99");
        Activity chat = until(Boot.start(intent(ChatWindowActivity.class, "uid", "10010")), ChatWindowActivity.class, "好的，马上审核");
        // imMore shows the extra actions, where 发红包 asks to start the post form; the test then
        // starts that intent itself.
        chat.findViewById(R.id.imMore).performClick();
        Boot.tap(chat.getWindow().getDecorView(), "发红包");
        Intent req = shadowOf(chat).getNextStartedActivity();
        Activity a = post(req);
        // In a chat, the slogan defaults to 恭喜发财，大吉大利 and the amount hint differs from the task
        // case.
        assertEquals("恭喜发财，大吉大利", ((EditText) a.findViewById(R.id.packageSlogan)).getText().toString());
        assertEquals("最少1元，未抢完的不退", ((TextView) a.findViewById(R.id.packageMoney)).getHint().toString());
        fill(a, "5", "3");
        // Waits until the form is finishing after the submit.
        Boot.run(a, 5000, Activity::isFinishing);
        StandIn.Seen sent = standIn.last("/member/red/handOut");
        assertEquals("group", sent.form.get("red_condition"));
        // A group packet sends red_condition group with condition_num 10010, the chat's uid.
        assertEquals("10010", sent.form.get("condition_num"));

        // The form's result code and intent go back to the chat by hand, and the chat then sends
        // the packet message.
        shadowOf(chat).receiveResult(req, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // Waits until both the sendMsg request is recorded and the slogan shows in the chat.
        Boot.run(chat, 5000, x -> standIn.last("/chat/user/sendMsg") != null && Boot.texts(x).contains("恭喜发财，大吉大利"));
        StandIn.Seen msg = standIn.last("/chat/user/sendMsg");
        assertEquals("packet", msg.form.get("msg_type"));
        assertEquals("恭喜发财，大吉大利", msg.form.get("content"));
        // msg_extend carries 3. In openPacketInChat, a message with msg_extend 3 opens as packet
        // pid 3.
        assertEquals("3", msg.form.get("msg_extend"));
        assertTrue(Boot.texts(chat).contains("恭喜发财，大吉大利"));
    }

    /** 14.5 Open a red packet inside a chat: login gate, then the signed open request and the claim details. */
    @Test
    public void openPacketInChat() throws Exception {
        // The message list is rerouted to one packet message from uid 10010 with msg_extend 3, so
        // the chat shows a packet bubble with that slogan.
        StandIn standIn = Boot.standIn().route("/chat/user/getMsgPageList", "{\"code\":200,\"msg\":\"success\",\"data\":{\"result_status\":2000,"
                + "\"result_msg\":\"获取成功\",\"msg_list\":[{\"uid\":\"10010\",\"account\":\"10010\",\"uid_nickname\":\"小牛\",\"is_my\":\"0\","
                + "\"msg_type\":\"packet\",\"content\":\"恭喜发财，大吉大利\",\"msg_extend\":\"3\",\"create_time\":\"2024-05-20 09:15:00\"}]}}");
        Activity a = until(Boot.start(intent(ChatWindowActivity.class, "uid", "10010")), ChatWindowActivity.class, "恭喜发财，大吉大利");
        Boot.tap(a.getWindow().getDecorView(), "恭喜发财，大吉大利");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(d).containsAll(List.of("小牛", "恭喜发财，大吉大利", "查看领取详情 >")));
        // Not logged in yet, 开 starts the login screen instead of opening the packet.
        Boot.tap(d.getWindow().getDecorView(), "开");
        assertEquals(UserLoginActivity.class.getName(), started(a));

        Boot.login();
        // The same dialog is reused after login, and this 开 sends the open request and moves on to
        // the claim log.
        Boot.tap(d.getWindow().getDecorView(), "开");
        Activity log = until(a, PacketLogActivity.class, null);
        StandIn.Seen open = standIn.last("/plugin.php");
        // The open call goes to plugin.php with id=yz_clock:package and ac=open in its URL, and
        // its form carries mode group and pid 3 taken from msg_extend.
        assertTrue(open.url.contains("id=yz_clock:package") && open.url.contains("ac=open"));
        assertEquals("3", open.form.get("pid"));
        assertEquals("group", open.form.get("mode"));
        // The sign is the MD5 of 10086, the packet id 3, the sender 10010 and the salt string
        // joined in that order; reordering the parts changes the digest.
        assertEquals(Function.getMd5("10086" + "3" + "10010" + "PACKET_SIGN_SALT_PLACEHOLDER"), open.form.get("sign"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", log.getIntent().getStringExtra("pid"));
        assertFalse(d.isShowing());
    }

    /** 14.3 A share packet on my task: 分享红包 is chosen, handOut sends red_condition share, then the packet hall. */
    @Test
    public void attachSharePacketToTask() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = post(intent(PacketPostActivity.class, "taskDataJson", TASK, "packetTax", "5"));
        View root = a.getWindow().getDecorView();
        // Tapping 分享红包 switches the packet type to share before the fields are set, so handOut
        // sends red_condition share for the same task 10240.
        Boot.tap(root, "分享红包");
        ((EditText) a.findViewById(R.id.packageMoney)).setText("10");
        ((EditText) a.findViewById(R.id.packageNum)).setText("20");
        // The fields are set and submitted directly, with the same 10 and 20 that fill would use.
        Boot.tap(root, "塞钱进红包");
        Activity hall = Boot.run(a, 5000, x -> x instanceof PacketActivity);

        StandIn.Seen sent = standIn.last("/member/red/handOut");
        assertEquals("share", sent.form.get("red_condition"));
        assertEquals("10240", sent.form.get("condition_num"));
        assertEquals("红包发放成功", ShadowToast.getTextOfLatestToast());
        assertTrue(hall instanceof PacketActivity);
    }
}
