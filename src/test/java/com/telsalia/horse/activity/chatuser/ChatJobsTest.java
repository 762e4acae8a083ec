/*
 * Runs the chat screens end to end under Robolectric against a StandIn that answers HTTP routes
 * and chat pushes. Each test installs StandIn through Boot.standIn, may override a route with
 * canned JSON, logs in through Boot, and starts an activity. It then taps views by their visible
 * text and waits with Boot.run until a predicate on the current activity holds. Assertions read
 * the last request StandIn saw for a path (its form fields, method or URL) along with the texts,
 * toasts, dialogs and next-started intents Robolectric recorded. The chat token kept by NetUtils
 * is shared state: tests clear it to force the chat login or set it to skip that login.
 */
package com.telsalia.horse.activity.chatuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.Boot;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatgroup.GroupCreateFragment;
import com.telsalia.horse.activity.chatgroup.GroupListActivity;
import com.telsalia.horse.activity.chatgroup.GroupSearchActivity;
import com.telsalia.horse.activity.food.FoodActivity;
import com.telsalia.horse.activity.main.MainActivity;
import com.telsalia.horse.activity.packet.PacketActivity;
import com.telsalia.horse.activity.shop.ShopInfoActivity;
import com.telsalia.horse.activity.user.UserLoginActivity;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifier fixes a 360 by 800 dp screen so every test lays views out on the same size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChatJobsTest {
    /**
     * Success envelope template: %d becomes result_status, the first %s becomes result_msg, and
     * the second %s is a raw JSON tail spliced into data. The tail must be empty or start with a
     * comma, e.g. String.format(OK, 2009, "不是好友", "") yields data
     * {"result_status":2009,"result_msg":"不是好友"}.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"success\",\"data\":{\"result_status\":%d,\"result_msg\":\"%s\"%s}}";

    /**
     * Extras are alternating key and value strings, so their count must be even;
     * intent(ChatWindowActivity.class, "uid", "10010", "nickname", "小牛") puts two extras.
     */
    private static Intent intent(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        // Steps by two so extras[k] is always a key and extras[k + 1] its value; an odd count
        // makes the last read go out of bounds.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /**
     * The predicate accepts only an instance of type, so callers use the returned activity in
     * place of a. A null text means the type alone ends the wait; the limit passed to Boot.run is
     * 5000.
     */
    private static Activity until(Activity a, Class<?> type, String text) throws Exception {
        return Boot.run(a, 5000, x -> type.isInstance(x) && (text == null || Boot.texts(x).contains(text)));
    }

    /**
     * Sets a chat token before the entry screen starts, so no chat login is needed. It waits for
     * the 悬赏任务客服 row of the session list, then switches to the named tab and waits for text on it.
     */
    private static Activity entry(String tab, String text) throws Exception {
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setChatToken("chat-3f9a1c7e52b84d06");
        Activity a = until(Boot.start(intent(ChatEntryActivity.class)), ChatEntryActivity.class, "悬赏任务客服");
        tap(a.getWindow().getDecorView(), tab);
        return until(a, ChatEntryActivity.class, text);
    }

    /**
     * Searches only the fragments attached directly to the activity's support manager and returns
     * the view of the first one of type, or null if none matches. Passing an activity that is not
     * a FragmentActivity throws ClassCastException.
     */
    private static View fragmentView(Activity a, Class<?> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    private static void tap(View root, String text) {
        Boot.tap(root, text);
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees the next one. The
     * assertion fails the test before anything is started if the target class differs; a null
     * intent throws on getComponent.
     */
    private static Activity next(Activity a, Class<?> type) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Boot.start(i);
    }

    /**
     * Needs an alert dialog already shown; it taps 确定 in the most recent one.
     */
    private static void confirm() {
        tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "确定");
    }

    /** 11.1 Open my conversations: the chat login, the session list, 清空, then a friend's chat. */
    @Test
    public void sessionsOpenClearAndChat() throws Exception {
        // StandIn is installed before login so every later request is recorded.
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Clearing the chat token makes MainActivity run the chat login; the wait ends once a
        // token is stored again.
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setChatToken(null);
        Activity a = Boot.run(Boot.start(intent(MainActivity.class)), 5000, x -> NetUtils.getChatToken() != null);
        tap(a.getWindow().getDecorView(), "消息");
        a = until(a, ChatEntryActivity.class, "悬赏任务客服");

        // The sign value is only checked for presence, while the platform code and account are
        // checked exactly.
        StandIn.Seen login = standIn.last("/api/login/threeSign");
        assertEquals("heima", login.form.get("white_platform_code"));
        assertEquals("10086", login.form.get("account"));
        assertNotNull(login.form.get("sign"));
        assertEquals("chat-3f9a1c7e52b84d06", NetUtils.getChatToken());
        assertEquals("1", standIn.last("/chat/user/conversationAll").form.get("page"));
        // The "2" text is what the 清空 step must remove, so it is confirmed present first.
        assertTrue(Boot.texts(a).containsAll(List.of("小牛", "任务已经提交了，麻烦审核一下", "2")));

        tap(a.getWindow().getDecorView(), "清空");
        Boot.run(a, 5000, x -> ShadowToast.showedToast("已全部标为已读"));
        assertNotNull(standIn.last("/chat/user/seeConversationInfo"));
        // The predicate is never true, so this runs the full 200 budget and lets the list redraw
        // before the absence of "2" is checked.
        Boot.run(a, 200, x -> false);
        assertFalse(Boot.texts(a).contains("2"));

        // The tapped row opens the chat window with the row's nickname, and the history request
        // names the friend's uid.
        tap(a.getWindow().getDecorView(), "小牛");
        a = until(a, ChatWindowActivity.class, "好的，马上审核");
        assertEquals("小牛", a.getIntent().getStringExtra("nickname"));
        assertEquals("10010", standIn.last("/chat/user/getMsgPageList").form.get("to_uid"));
    }

    /** 24.9 From a chat: an admin's 快捷管理 opens the admin search with the chat's last number in its three fields. */
    @Test
    public void adminSearchFromChat() throws Exception {
        // The route replaces a message text in the saved history answer with "10231", so the
        // chat's last message is that number.
        StandIn standIn = Boot.standIn().route("/chat/user/getMsgPageList", Files.readString(
                Paths.get("stubs/answers/chat_user_getMsgPageList.json")).replace("好的，马上审核", "10231"));
        Boot.login();
        // The admin token is set before MainActivity starts and so before the chat window that
        // offers 快捷管理.
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setAdminToken("admin-tok-1");
        Activity a = Boot.run(Boot.start(intent(MainActivity.class)), 5000, x -> NetUtils.getChatToken() != null);
        tap(a.getWindow().getDecorView(), "消息");
        a = until(a, ChatEntryActivity.class, "小牛");
        tap(a.getWindow().getDecorView(), "小牛");
        a = until(a, ChatWindowActivity.class, "10231");
        tap(a.getWindow().getDecorView(), "快捷管理");
        // 快捷管理 starts the admin search for a result, and its intent carries the number as preID.
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("10231", search.getStringExtra("preID"));
        Activity admin = Boot.start(search);
        // The same number must appear in all three fields: user, task and log id.
        for (int id : new int[] {R.id.userID, R.id.taskID, R.id.logsID}) {
            assertEquals("10231", ((TextView) admin.findViewById(id)).getText().toString());
        }
    }

    /** 11.1 Chat center gates: no member opens login, a failed chat login toasts; task and group rows. */
    @Test
    public void chatCenterGatesAndRows() throws Exception {
        // No Boot.login yet, so the 消息 tab must send the user to the login screen instead.
        StandIn standIn = Boot.standIn();
        Activity main = Boot.start(intent(MainActivity.class));
        tap(main.getWindow().getDecorView(), "消息");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Boot.login();
        // With the token cleared and threeSign answering result_status 1003, the chat login fails.
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setChatToken(null);
        standIn.route("/api/login/threeSign", String.format(OK, 1003, "签名错误", ""));
        tap(main.getWindow().getDecorView(), "消息");
        Boot.run(main, 5000, x -> ShadowToast.showedToast("聊天登录失败！"));
        assertTrue(ShadowToast.showedToast("聊天登录失败！"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The conversation list gets one task row and one group row. entry() sets a token, so this
        // list loads without the failing chat login.
        standIn.route("/chat/user/conversationAll", String.format(OK, 2000, "获取成功", ",\"conversation_list\":["
                + "{\"association_id\":\"20001\",\"conversation_type\":\"task\",\"conversation_name\":\"悬赏任务客服\",\"to_account\":\"20001\",\"to_app_code\":\"task\",\"msg_type\":\"text\",\"last_send_msg\":\"你好\",\"last_see_time\":\"2024-05-19 18:40:00\",\"unread_number\":\"0\"},"
                + "{\"association_id\":\"30001\",\"conversation_type\":\"group\",\"conversation_name\":\"悬赏任务交流群\",\"msg_type\":\"text\",\"last_send_msg\":\"你好\",\"last_see_time\":\"2024-05-19 18:40:00\",\"unread_number\":\"0\"}]"));
        Activity a = entry("会话", "悬赏任务交流群");
        tap(a.getWindow().getDecorView(), "悬赏任务交流群");
        // A group row only toasts and opens nothing.
        assertEquals("群聊暂未开放！", ShadowToast.getTextOfLatestToast());
        tap(a.getWindow().getDecorView(), "悬赏任务客服");
        until(a, ChatWindowActivity.class, "好的，马上审核");
        StandIn.Seen history = standIn.last("/chat/user/getMsgPageList");
        // The task row's to_app_code and to_account become the history request's
        // to_white_platform_code and to_account.
        assertEquals("task", history.form.get("to_white_platform_code"));
        assertEquals("20001", history.form.get("to_account"));
    }

    /** 11.2 Chat with a friend: the history, then a text sent and appended. */
    @Test
    public void sendTextToFriend() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Both uid and nickname are given, so the window opens straight on the friend's history.
        Activity a = until(Boot.start(intent(ChatWindowActivity.class, "uid", "10010", "nickname", "小牛")),
                ChatWindowActivity.class, "好的，马上审核");
        assertEquals("2", standIn.last("/chat/user/getMsgPageList").form.get("order"));
        ((EditText) a.findViewById(R.id.imEdit)).setText("收到，谢谢");
        tap(a.getWindow().getDecorView(), "发送");
        // Waits for both the sendMsg request and the appended text, because either can come first.
        Boot.run(a, 5000, x -> standIn.last("/chat/user/sendMsg") != null && Boot.texts(x).contains("收到，谢谢"));

        StandIn.Seen sent = standIn.last("/chat/user/sendMsg");
        assertEquals("收到，谢谢", sent.form.get("content"));
        assertEquals("text", sent.form.get("msg_type"));
        assertEquals("10010", sent.form.get("to_uid"));
        assertNotNull(sent.form.get("signature"));
        assertTrue(Boot.texts(a).contains("收到，谢谢"));
        // After a successful send the input box is emptied.
        assertEquals("", ((EditText) a.findViewById(R.id.imEdit)).getText().toString());
    }

    /** 11.2 Chat checks: no chat partner, an empty text, emoji, a single packet, and "not a friend" opening the apply screen. */
    @Test
    public void chatWindowChecksAndNotFriend() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // With no extras the window toasts and finishes at once.
        Activity none = Boot.start(intent(ChatWindowActivity.class));
        assertEquals("聊天对象获取失败，返回重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        // Only a uid is given; that alone is enough for the history to load.
        Activity a = until(Boot.start(intent(ChatWindowActivity.class, "uid", "10010")), ChatWindowActivity.class, "好的，马上审核");
        tap(a.getWindow().getDecorView(), "发送");
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        tap(a.getWindow().getDecorView(), "表情");
        assertEquals("发送表情，正在开发中！", ShadowToast.getTextOfLatestToast());
        // moreMenu starts hidden, and clicking imMore reveals the 发红包 entry.
        assertEquals(View.GONE, a.findViewById(R.id.moreMenu).getVisibility());
        a.findViewById(R.id.imMore).performClick();
        tap(a.getWindow().getDecorView(), "发红包");
        assertEquals("只能群发红包，暂不支持单人红包！", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.last("/chat/user/sendMsg"));

        // sendMsg now answers result_status 2009, which must raise the not-a-friend dialog.
        standIn.route("/chat/user/sendMsg", String.format(OK, 2009, "不是好友", ""));
        ((EditText) a.findViewById(R.id.imEdit)).setText("在吗");
        tap(a.getWindow().getDecorView(), "发送");
        Boot.run(a, 5000, x -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(Boot.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString().contains("您还不是TA的好友"));
        // The check is limited to msgList, so only the message list counts and the refused message
        // must not be in it.
        assertFalse(Boot.texts(a.findViewById(R.id.msgList)).contains("在吗"));
        confirm();
        // Confirming opens the friend settings screen for the same uid.
        Intent apply = shadowOf(a).getNextStartedActivity();
        assertEquals(FriendSettingActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("10010", apply.getStringExtra("uid"));
    }

    /** 11.3 View my friends (a row opens the chat) and my blacklist. */
    @Test
    public void friendsAndBlacklist() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // The address tab header shows the friend count, which is 好友(2) for two listed friends.
        Activity a = entry("通讯录", "好友(2)");
        View address = fragmentView(a, EntryAddressFragment.class);
        assertNotNull(standIn.last("/chat/user/friend"));
        assertTrue(Boot.texts(address).containsAll(List.of("好友(2)", "小牛", "阿飞")));

        // A friend row opens the chat window with that friend's uid.
        tap(address, "阿飞");
        Activity chat = next(a, ChatWindowActivity.class);
        assertEquals("10011", chat.getIntent().getStringExtra("uid"));

        tap(address, "黑名单");
        // 黑名单 opens the blacklist, which requests page 1 and shows 黑名单(1) for its one row.
        Activity black = until(a, BlackListActivity.class, "广告号");
        assertTrue(Boot.texts(black).contains("黑名单(1)"));
        assertEquals("1", standIn.last("/chat/user/blacklist").form.get("page"));
        tap(black.getWindow().getDecorView(), "广告号");
        // Only the uid of the intent started by a blacklist row is checked, not its target screen.
        assertEquals("10020", shadowOf(black).getNextStartedActivity().getStringExtra("uid"));
    }

    /** 11.4 Accept a friend request from 新朋友: confirm, applyAgreed, the row shows 已添加. */
    @Test
    public void acceptFriendRequest() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = entry("通讯录", "好友(2)");
        // 新朋友 opens the request list, where a pending request shows 接受 and an already accepted one
        // shows 已添加.
        tap(fragmentView(a, EntryAddressFragment.class), "新朋友");
        a = until(a, FriendApplyActivity.class, "大黄");
        assertTrue(Boot.texts(a).containsAll(List.of("我是大黄，一起做任务吧", "接受", "小牛", "已添加")));

        // 接受 asks for confirmation first; the agreed request id sent is 501.
        tap(a.getWindow().getDecorView(), "接受");
        confirm();
        Boot.run(a, 5000, x -> !Boot.texts(x).contains("接受"));
        assertEquals("501", standIn.last("/chat/user/applyAgreed").form.get("apply_friend_id"));
        assertFalse(Boot.texts(a).contains("接受"));
    }

    /** 11.4 Reject a friend request: the row opens 聊天设置 in audit mode, 拒 绝 sends applyReject. */
    @Test
    public void rejectFriendRequest() throws Exception {
        // applySearch answers with a user who is neither friend nor blacklisted, which puts the
        // settings screen in audit mode.
        StandIn standIn = Boot.standIn().route("/chat/user/applySearch", String.format(OK, 2000, "获取成功",
                ",\"user\":{\"uid\":\"10012\",\"account\":\"10012\",\"nickname\":\"大黄\",\"is_friend\":\"0\",\"is_blacklist\":\"0\"}"));
        Boot.login();
        Activity list = until(Boot.start(intent(FriendApplyActivity.class)), FriendApplyActivity.class, "大黄");
        tap(list.getWindow().getDecorView(), "大黄");
        // next() asserts the row opened FriendSettingActivity before waiting for its UID line.
        Activity a = until(next(list, FriendSettingActivity.class), FriendSettingActivity.class, "UID: 10012");
        assertEquals("我是大黄，一起做任务吧", ((EditText) a.findViewById(R.id.msgVerify)).getText().toString());
        assertEquals("拒 绝", ((TextView) a.findViewById(R.id.applyBtn)).getText().toString());
        tap(a.getWindow().getDecorView(), "拒 绝");
        // Rejecting finishes the screen with RESULT_OK after applyReject.
        Boot.run(a, 5000, Activity::isFinishing);

        assertEquals("501", standIn.last("/chat/user/applyReject").form.get("apply_friend_id"));
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** 11.5 Apply to add a friend: the verification text is required, then applyAddFriend. */
    @Test
    public void applyAddFriend() throws Exception {
        // Same non-friend answer; here mode=apply opens the add form for uid 10012.
        StandIn standIn = Boot.standIn().route("/chat/user/applySearch", String.format(OK, 2000, "获取成功",
                ",\"user\":{\"uid\":\"10012\",\"account\":\"10012\",\"nickname\":\"大黄\",\"is_friend\":\"0\",\"is_blacklist\":\"0\"}"));
        Boot.login();
        Activity a = until(Boot.start(intent(FriendSettingActivity.class, "mode", "apply", "uid", "10012")),
                FriendSettingActivity.class, "大黄");
        assertEquals("10012", standIn.last("/chat/user/applySearch").form.get("to_uid"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.applyBox).getVisibility());
        EditText verify = a.findViewById(R.id.msgVerify);
        // The verification text starts filled in and is cleared to test the check.
        assertEquals("我是小马", verify.getText().toString());
        verify.setText("");
        tap(a.getWindow().getDecorView(), "添加好友");
        // An empty verification text sets a field error and sends no applyAddFriend.
        assertEquals("验证信息不能为空", verify.getError().toString());
        assertNull(standIn.last("/chat/user/applyAddFriend"));

        verify.setText("一起做任务");
        ((EditText) a.findViewById(R.id.msgNote)).setText("大黄");
        tap(a.getWindow().getDecorView(), "添加好友");
        // A valid request finishes the screen, sending the verification text as content and the
        // note field as note.
        Boot.run(a, 5000, Activity::isFinishing);
        StandIn.Seen add = standIn.last("/chat/user/applyAddFriend");
        assertEquals("10012", add.form.get("to_uid"));
        assertEquals("一起做任务", add.form.get("content"));
        assertEquals("大黄", add.form.get("note"));
        assertEquals("申请成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
    }

    /** 11.5 Chat settings of a friend: block and unblock, the note toast, then delete after confirming. */
    @Test
    public void blockAndDeleteFriend() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // Without a uid the screen toasts and never asks applySearch.
        Boot.start(intent(FriendSettingActivity.class));
        assertEquals("未获取到用户信息", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.last("/chat/user/applySearch"));

        Activity a = until(Boot.start(intent(FriendSettingActivity.class, "uid", "10010")), FriendSettingActivity.class, "小牛");
        // For an existing friend the settingBox is shown instead of the apply form.
        assertEquals(View.VISIBLE, a.findViewById(R.id.settingBox).getVisibility());
        // The black switch toggles: the first click calls addBlacklist, the second delBlacklist,
        // each with the friend's uid.
        a.findViewById(R.id.black).performClick();
        Boot.run(a, 5000, x -> ShadowToast.showedToast("已加入黑名单"));
        assertEquals("10010", standIn.last("/chat/user/addBlacklist").form.get("to_uid"));
        a.findViewById(R.id.black).performClick();
        Boot.run(a, 5000, x -> ShadowToast.showedToast("已移出黑名单"));
        assertEquals("10010", standIn.last("/chat/user/delBlacklist").form.get("to_uid"));
        tap(a.getWindow().getDecorView(), "备注");
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());

        // 删除 opens a confirmation dialog, and only confirming sends delFriend and finishes with
        // RESULT_OK.
        tap(a.getWindow().getDecorView(), "删除");
        assertTrue(Boot.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("确认删除好友？"));
        confirm();
        Boot.run(a, 5000, Activity::isFinishing);
        assertEquals("10010", standIn.last("/chat/user/delFriend").form.get("to_uid"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** 11.6 Message a merchant from his home page: login gate, chat login, then a task chat sends through sendChat. */
    @Test
    public void messageMerchant() throws Exception {
        StandIn standIn = Boot.standIn();
        // The shop screen's touid, appcode and nickname extras later become the chat target.
        Activity shop = Boot.start(intent(ShopInfoActivity.class, "touid", "20517", "appcode", "task", "nickname", "小鹿工作室"));
        tap(shop.getWindow().getDecorView(), "联系TA");
        // Logged out, 联系TA goes to the login screen.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        Boot.login();
        // With a cleared chat token, 联系TA toasts while logging in to chat, then opens the chat
        // window.
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setChatToken(null);
        tap(shop.getWindow().getDecorView(), "联系TA");
        assertEquals("聊天登录中...", ShadowToast.getTextOfLatestToast());
        Activity a = until(shop, ChatWindowActivity.class, "好的，马上审核");
        assertEquals("10086", standIn.last("/api/login/threeSign").form.get("account"));
        assertEquals("小鹿工作室", a.getIntent().getStringExtra("nickname"));

        ((EditText) a.findViewById(R.id.imEdit)).setText("任务怎么提交？");
        tap(a.getWindow().getDecorView(), "发送");
        // A task chat sends through /api/user/sendChat instead of sendMsg, carrying the own uid
        // 10086, to_app_code from appcode and to_uid from touid.
        Boot.run(a, 5000, x -> standIn.last("/api/user/sendChat") != null && Boot.texts(x).contains("任务怎么提交？"));
        StandIn.Seen sent = standIn.last("/api/user/sendChat");
        assertEquals("任务怎么提交？", sent.form.get("content"));
        assertEquals("10086", sent.form.get("uid"));
        assertEquals("task", sent.form.get("to_app_code"));
        assertEquals("20517", sent.form.get("to_uid"));
        assertTrue(Boot.texts(a).contains("任务怎么提交？"));
    }

    /** 11.7 Browse chat groups and create one: the free quota, the confirm dialog, then 我的群. */
    @Test
    public void browseAndCreateGroup() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        Activity a = until(Boot.start(intent(GroupListActivity.class, "mode", "select")), GroupListActivity.class, "悬赏任务交流群");
        // The group list is fetched with GET and ac=list in the URL.
        assertEquals("GET", standIn.requests().stream().filter(s -> s.url.contains("ac=list")).findFirst().get().method);
        assertTrue(Boot.texts(a).contains("128 / 500人"));

        // Both group creation tests draw the decor view before tapping 创建群.
        Boot.draw(a.getWindow().getDecorView());
        tap(a.getWindow().getDecorView(), "创建群");
        Boot.run(a, 5000, x -> ShadowToast.showedToast("您可以免费创建一个群！"));
        // Opening creation first asks for the rule, where a free quota toasts that one group is
        // free.
        assertTrue(standIn.requests().stream().anyMatch(s -> "rule".equals(s.form.get("ac"))));
        View create = fragmentView(a, GroupCreateFragment.class);
        ((EditText) create.findViewById(R.id.title)).setText("任务互助群");
        ((EditText) create.findViewById(R.id.text)).setText("一起做任务");
        tap(create, "创建");
        // The price confirmation is a plain Dialog, so the latest Dialog is read instead of an
        // AlertDialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Boot.texts(d.getWindow().getDecorView()).toString().contains("本次建群免费"));
        tap(d.getWindow().getDecorView(), "确定");
        Boot.run(a, 5000, x -> ShadowToast.showedToast("创建成功！"));

        // reduce keeps the last POST, which must be the create request carrying tname and intro.
        StandIn.Seen sent = standIn.requests().stream().filter(s -> "POST".equals(s.method)).reduce((x, y) -> y).get();
        assertEquals("create", sent.form.get("ac"));
        assertEquals("任务互助群", sent.form.get("tname"));
        assertEquals("一起做任务", sent.form.get("intro"));
        // After creation the pager switches to page index 2 and the dialog is dismissed.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.storePager)).getCurrentItem());
        assertFalse(d.isShowing());
    }

    /** 11.7 Creating a group: both fields are required; a used-up quota asks for the price. */
    @Test
    public void createGroupChecks() throws Exception {
        // The group API answers code 201 with msg "10", so the rule reports a used-up quota and
        // the dialog asks for 10元.
        StandIn standIn = Boot.standIn().route("/plugin.php?id=yz_base:apigroup", "{\"code\":201,\"msg\":\"10\"}");
        Boot.login();
        Activity a = Boot.start(intent(GroupListActivity.class, "mode", "select"));
        Boot.draw(a.getWindow().getDecorView());
        tap(a.getWindow().getDecorView(), "创建群");
        // Waits until the rule request is the last one sent to the group API.
        Boot.run(a, 5000, x -> standIn.last("/plugin.php") != null && "rule".equals(standIn.last("/plugin.php").form.get("ac")));
        // The predicate is never true, so the full 500 budget runs and the rule answer is applied
        // before 创建 is tapped.
        Boot.run(a, 500, x -> false);
        View create = fragmentView(a, GroupCreateFragment.class);
        // Empty title and intro each get their own field error.
        tap(create, "创建");
        assertEquals("群名称不能为空", ((EditText) create.findViewById(R.id.title)).getError().toString());
        assertEquals("群介绍不能为空", ((EditText) create.findViewById(R.id.text)).getError().toString());

        ((EditText) create.findViewById(R.id.title)).setText("任务互助群");
        ((EditText) create.findViewById(R.id.text)).setText("一起做任务");
        tap(create, "创建");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Boot.texts(d.getWindow().getDecorView()).toString().contains("本次建群需支付10元"));
        // With the quota used up, the free-group toast must never appear.
        assertFalse(ShadowToast.showedToast("您可以免费创建一个群！"));
    }

    /** 11.8 Search chat groups: the result grid, then the term kept as a history chip. */
    @Test
    public void searchGroups() throws Exception {
        // The group API answers a bare JSON array holding the search results.
        StandIn standIn = Boot.standIn().route("/plugin.php?id=yz_base:apigroup",
                "[{\"uid\":\"30002\",\"title\":\"新手互助群\",\"intro\":\"新人提问，老手解答\",\"member\":\"57\"}]");
        // This test never logs in; browsing and searching still work.
        Activity list = Boot.start(intent(GroupListActivity.class, "mode", "select"));
        tap(list.getWindow().getDecorView(), "搜索群");
        Activity a = next(list, GroupSearchActivity.class);
        ((EditText) a.findViewById(R.id.searchText)).setText("新手");
        tap(a.getWindow().getDecorView(), "搜索");
        a = until(a, GroupSearchActivity.class, "新手互助群");

        StandIn.Seen search = standIn.last("/plugin.php");
        assertEquals("search", search.form.get("ac"));
        assertEquals("新手", search.form.get("text"));
        assertEquals(View.GONE, a.findViewById(R.id.tips).getVisibility());
        // A new search screen shows the previous term in text1, so the history outlives the
        // activity that stored it.
        Activity again = Boot.start(intent(GroupSearchActivity.class));
        assertEquals("新手", ((TextView) again.findViewById(R.id.text1)).getText().toString());
    }

    /** 11.10 The discover tab: 红包 and 美食 open their screens, the rest are still in development. */
    @Test
    public void discoverEntries() throws Exception {
        Boot.standIn();
        Boot.login();
        // The discover tab is reached through entry(), which skips the chat login.
        Activity a = entry("发现", "发现更多");
        View discover = fragmentView(a, EntryDiscoverFragment.class);
        assertTrue(Boot.texts(discover).contains("发现更多"));
        tap(discover, "红包大厅");
        // 红包大厅 and 外卖返现 start their screens, while 游戏 only toasts.
        assertEquals(PacketActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(discover, "外卖返现");
        assertEquals(FoodActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(discover, "游戏");
        assertEquals("功能开发中...", ShadowToast.getTextOfLatestToast());
    }

    /** 11.7 我的群 (opened with a task to share): the member's groups load from the group API and list. */
    @Test
    public void myGroupsListed() throws Exception {
        StandIn standIn = Boot.standIn();
        Boot.login();
        // The share extra is a JSON task; the list opens on the member's own groups.
        Activity a = until(Boot.start(intent(GroupListActivity.class, "mode", "select",
                "share", "{\"tid\":\"10240\",\"uid\":\"10010\",\"title\":\"关注公众号并回复关键词\",\"reward\":\"0.80\"}")),
                GroupListActivity.class, "任务互助群");
        StandIn.Seen mine = standIn.last("/plugin.php");
        assertEquals("GET", mine.method);
        // The member's groups come from a GET with ac=mine in the URL.
        assertTrue(mine.url.contains("id=yz_base:apigroup") && mine.url.contains("ac=mine"));
        assertTrue(Boot.texts(a).containsAll(List.of("我的群", "任务互助群", "一起做任务")));
    }

    /** The chat entry as a member opens it: Main connects the chat socket, 消息 opens the session list. */
    private static Activity chatCenter(StandIn standIn) throws Exception {
        Boot.login();
        NetUtils.getInstance(RuntimeEnvironment.getApplication()).setChatToken(null);
        Activity a = Boot.run(Boot.start(intent(MainActivity.class)), 10000, x -> standIn.chatConnected("10086"));
        assertTrue(standIn.chatConnected("10086"));
        tap(a.getWindow().getDecorView(), "消息");
        return until(a, ChatEntryActivity.class, "悬赏任务客服");
    }

    /** 11.1 A message pushed by the chat server: the session list reloads with it and the unread counts. */
    @Test
    public void pushedMessageShowsInSessions() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = chatCenter(standIn);
        // The unreadMsgCount badge starts hidden.
        assertEquals(View.GONE, a.findViewById(R.id.unreadMsgCount).getVisibility());

        // The reload after the push gets the saved list with the new last message and the unread
        // count raised from 2 to 3.
        standIn.route("/chat/user/conversationAll", Files.readString(Paths.get("stubs/answers/chat_user_conversationAll.json"))
                .replace("\"last_send_msg\":\"任务已经提交了，麻烦审核一下\"", "\"last_send_msg\":\"今晚能审核吗？\"")
                .replace("\"unread_number\":\"2\"", "\"unread_number\":\"3\""));
        // Pushes a chat message from 10010 to 10086 over the connected socket.
        standIn.chat("10010", "10086", "今晚能审核吗？");
        a = until(a, ChatEntryActivity.class, "今晚能审核吗？");

        // Exactly two list requests are expected: the first load and one reload caused by the
        // push.
        assertEquals(2, standIn.requests().stream().filter(s -> s.path.equals("/chat/user/conversationAll")).count());
        assertTrue(Boot.texts(a).toString(), Boot.texts(a).containsAll(List.of("小牛", "今晚能审核吗？", "3")));
        // The badge shows 1 after a single pushed message and becomes visible.
        assertEquals("1", ((TextView) a.findViewById(R.id.unreadMsgCount)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.unreadMsgCount).getVisibility());
    }

    /** 11.2 A message pushed while the chat window with its sender is open is appended once. */
    @Test
    public void pushedMessageShowsInWindowOnce() throws Exception {
        StandIn standIn = Boot.standIn();
        Activity a = chatCenter(standIn);
        tap(a.getWindow().getDecorView(), "小牛");
        a = until(a, ChatWindowActivity.class, "好的，马上审核");

        standIn.chat("10010", "10086", "今晚能审核吗？");
        a = until(a, ChatWindowActivity.class, "今晚能审核吗？");

        assertTrue(a instanceof ChatWindowActivity);
        // Exactly one copy is expected, so a message both pushed and reloaded must not be shown
        // twice.
        assertEquals(Boot.texts(a).toString(), 1, Boot.texts(a).stream().filter("今晚能审核吗？"::equals).count());
    }
}
