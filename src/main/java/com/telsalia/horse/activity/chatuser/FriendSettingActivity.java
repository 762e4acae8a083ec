/*
 * The activity looks up one chat user named by intent extras, then shows a settings panel if that
 * user is already a friend or an apply panel if not. searchFriend stores the server reply in
 * chatData, and the delete, blacklist, apply and send actions later read the target uid from that
 * shared object. Each request goes through NetUtils.chatPost, and its reply counts as a success
 * only when the outer code is 200 and the inner result_status is 2000; any other value is passed
 * to NetError. In "audit" mode the main button rejects the pending application named by the
 * applyID extra instead of sending a new one. Actions that close the screen set RESULT_OK first.
 */
package com.telsalia.horse.activity.chatuser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles every clickable view itself through onClick, which switches on the view id.
 */
public class FriendSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView nickName, uid;
    private ImageView avatar, black;
    private EditText msgVerify, msgNote;
    /**
     * Filled by searchFriend's reply and read by every later action for the target user; it stays
     * null until that reply arrives.
     */
    private ChatData chatData;
    private LinearLayout applyBox, settingBox;
    /**
     * applyContent is the "content" extra used as preset verification text, and mode is the "mode"
     * extra, where "audit" switches the main button to rejecting.
     */
    private String applyContent, mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_friend);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.bgChat)
                .navigationBarColor(R.color.whiteColor)
                .init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("black", "#ebebeb");
        toolbar.setTitle("聊天设置");

        uid = findViewById(R.id.uid);
        avatar = findViewById(R.id.avatar);
        nickName = findViewById(R.id.nickName);

        msgVerify = findViewById(R.id.msgVerify);
        msgNote = findViewById(R.id.msgNote);

        applyBox = findViewById(R.id.applyBox);
        settingBox = findViewById(R.id.settingBox);
        // Both panels start hidden so that neither shows before the search reply decides which one
        // fits this user.
        applyBox.setVisibility(View.GONE);
        settingBox.setVisibility(View.GONE);

        applyContent = getIntent().getStringExtra("content");
        // When a preset text is given, setData does not overwrite it with the default greeting.
        if (applyContent != null) {
            msgVerify.setText(applyContent);
        }

        TextView applyBtn = findViewById(R.id.applyBtn);

        applyBtn.setOnClickListener(this);

        mode = getIntent().getStringExtra("mode");
        // In audit mode only the label changes here; onClick checks mode again to route the tap to
        // applyReject.
        if (mode != null && mode.equals("audit")) applyBtn.setText("拒 绝");

        black = findViewById(R.id.black);
        black.setOnClickListener(this);
        RelativeLayout introBox = findViewById(R.id.introBox);
        LinearLayout note = findViewById(R.id.note);
        TextView send = findViewById(R.id.send);
        TextView delete = findViewById(R.id.delete);

        introBox.setOnClickListener(this);
        note.setOnClickListener(this);
        send.setOnClickListener(this);
        delete.setOnClickListener(this);

        // Called last, so every view field is already bound before the network callback writes
        // into them.
        searchFriend();
    }

    /**
     * 搜索好友
     */
    private void searchFriend() {
        // Without a "uid" extra no request is made and only a toast is shown, so chatData stays
        // null.
        String uid = getIntent().getStringExtra("uid");
        if (uid != null) {
            String appcode = getIntent().getStringExtra("appcode");
            Map<String, String> params = new HashMap<>();
            // The "uid" extra is used in one of two ways: with an "appcode" extra it is sent as an
            // account on that platform code, for example appcode "A1" and uid "42" give
            // to_white_platform_code=A1 and account=42, and without one it is sent as to_uid.
            if (appcode != null) {
                params.put("to_white_platform_code", appcode);
                params.put("account", uid);
            } else {
                params.put("to_uid", uid);
            }
            NetUtils.chatPost("http://union.example/chat/user/applySearch", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(FriendSettingActivity.this, code);
                }

                @Override
                public void onSuccess(String s) {
                    // The parsed reply is stored in the shared field before any status check, so
                    // it is replaced even when the check below fails.
                    chatData = JSON.parseObject(s, ChatData.class);
                    // Errors are checked at two levels: a transport code other than 200 shows the
                    // outer code, while a 200 with a result_status other than 2000 shows the inner
                    // status.
                    if (chatData.getCode() == 200) {
                        if (chatData.getData().getResult_status() == 2000) {
                            setData(chatData.getData().getUser());
                        } else {
                            NetError.showError(FriendSettingActivity.this, chatData.getData().getResult_status());
                        }
                    } else {
                        NetError.showError(FriendSettingActivity.this, chatData.getCode());
                    }
                }
            });
        } else {
            Dialog.toast(this, "未获取到用户信息");
        }
    }

    /**
     * Fills the header from the user and picks the visible panel and blacklist icon; a null user
     * leaves the screen unchanged.
     */
    private void setData(ChatData.UserBean user) {
        if (user != null) {
            // The avatar is loaded only for a non-empty face URL, so an empty value keeps the
            // layout's default image.
            if (user.getFace() != null && !user.getFace().isEmpty()) {
                Picasso.with(this).load(user.getFace()).into(avatar);
            }
            nickName.setText(user.getNickname());
            uid.setText("UID: " + user.getAccount());

            // Only the string "1" counts as a friend; any other value shows the apply panel.
            if (user.getIs_friend().equals("1")) {
                settingBox.setVisibility(View.VISIBLE);
                applyBox.setVisibility(View.GONE);
            } else {
                settingBox.setVisibility(View.GONE);
                applyBox.setVisibility(View.VISIBLE);

                // The default greeting is written only when no preset text came in and a member
                // with a token is stored, for example nickname "Lee" gives "我是Lee".
                if (applyContent == null) {
                    MemberData.MemberBean memberBean = Tools.getMemberData(this);
                    if (memberBean != null && memberBean.getToken() != null) {
                        msgVerify.setText("我是" + memberBean.getNickname());
                    }
                }
            }
            // The icon is set from the flag each time data arrives: bbs_block_open for "1",
            // bbs_block_close for anything else.
            if (user.getIs_blacklist().equals("1")) {
                black.setImageResource(R.drawable.bbs_block_open);
            } else {
                black.setImageResource(R.drawable.bbs_block_close);
            }
        }
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        // Uses the uid from the search reply, not the intent extra, because the search may have
        // been made by account and platform code.
        if (chatData.getData().getUser() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("to_uid", chatData.getData().getUser().getUid());
            NetUtils.chatPost("http://union.example/chat/user/delFriend", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(FriendSettingActivity.this, code);
                }

                @Override
                public void onSuccess(String s) {
                    ChatData chat_data = JSON.parseObject(s, ChatData.class);
                    if (chat_data.getCode() == 200) {
                        if (chat_data.getData().getResult_status() == 2000) {
                            // Closes the confirmation dialog that onClick opened, then reports
                            // RESULT_OK and closes the screen.
                            Dialog.hideConfirmDialog();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            NetError.showError(FriendSettingActivity.this, chat_data.getData().getResult_status(), chat_data.getData().getResult_msg());
                        }
                    } else {
                        NetError.showError(FriendSettingActivity.this, chat_data.getCode(), chat_data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 黑名单操作
     */
    private void blackAction() {
        if (chatData.getData().getUser() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("to_uid", chatData.getData().getUser().getUid());
            String action;
            // The endpoint depends on the cached flag: "1" removes the user from the blacklist,
            // any other value adds the user.
            if (chatData.getData().getUser().getIs_blacklist().equals("1")) {
                action = "http://union.example/chat/user/delBlacklist";
            } else {
                action = "http://union.example/chat/user/addBlacklist";
            }
            NetUtils.chatPost(action, params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(FriendSettingActivity.this, code);
                }

                @Override
                public void onSuccess(String s) {
                    ChatData chat_data = JSON.parseObject(s, ChatData.class);
                    if (chat_data.getCode() == 200) {
                        if (chat_data.getData().getResult_status() == 2000) {
                            Dialog.toast(FriendSettingActivity.this, chat_data.getData().getResult_msg());
                            // After a success the cached flag and the icon are flipped locally
                            // instead of searching again, "1" becomes "2" and anything else
                            // becomes "1", so the next tap picks the opposite endpoint.
                            if (chatData.getData().getUser().getIs_blacklist().equals("1")) {
                                chatData.getData().getUser().setIs_blacklist("2");
                                black.setImageResource(R.drawable.bbs_block_close);
                            } else {
                                chatData.getData().getUser().setIs_blacklist("1");
                                black.setImageResource(R.drawable.bbs_block_open);
                            }
                        } else {
                            NetError.showError(FriendSettingActivity.this, chat_data.getData().getResult_status(), chat_data.getData().getResult_msg());
                        }
                    } else {
                        NetError.showError(FriendSettingActivity.this, chat_data.getCode(), chat_data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 申请添加好友
     */
    private void applyAddFriend() {
        if (chatData.getData().getUser() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("to_uid", chatData.getData().getUser().getUid());
            // Both texts are read at send time; onClick has already refused an empty verification
            // message, but the note may be empty.
            params.put("content", msgVerify.getText().toString());
            params.put("note", msgNote.getText().toString());
            NetUtils.chatPost("http://union.example/chat/user/applyAddFriend", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(FriendSettingActivity.this, code);
                }

                @Override
                public void onSuccess(String s) {
                    ChatData chat_data = JSON.parseObject(s, ChatData.class);
                    if (chat_data.getCode() == 200) {
                        if (chat_data.getData().getResult_status() == 2000) {
                            Dialog.toast(FriendSettingActivity.this, "申请成功，请耐心等待审核！");
                            // RESULT_OK is set before finish so the caller can see the application
                            // was sent.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            NetError.showError(FriendSettingActivity.this, chat_data.getData().getResult_status(), chat_data.getData().getResult_msg());
                        }
                    } else {
                        NetError.showError(FriendSettingActivity.this, chat_data.getCode(), chat_data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 拒绝好友申请
     */
    private void applyReject() {
        // Rejection is keyed by the application id extra rather than by the user, and without that
        // extra the tap does nothing and shows no message.
        String id = getIntent().getStringExtra("applyID");
        if (id != null) {
            Map<String, String> params = new HashMap<>();
            params.put("apply_friend_id", id);
            NetUtils.chatPost("http://union.example/chat/user/applyReject", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(FriendSettingActivity.this, code);
                }

                @Override
                public void onSuccess(String s) {
                    ChatData chat_data = JSON.parseObject(s, ChatData.class);
                    if (chat_data.getCode() == 200) {
                        if (chat_data.getData().getResult_status() == 2000) {
                            Dialog.toast(FriendSettingActivity.this, chat_data.getData().getResult_msg());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            NetError.showError(FriendSettingActivity.this, chat_data.getData().getResult_status(), chat_data.getData().getResult_msg());
                        }
                    } else {
                        NetError.showError(FriendSettingActivity.this, chat_data.getCode(), chat_data.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.note:
                // The note row only shows a "not yet open" toast.
                Dialog.toast(this, "功能暂未开放");
                break;
            case R.id.send:
                // Opening the chat needs the user from the search reply, so without one the tap is
                // ignored.
                if (chatData.getData().getUser() != null) {
                    Jump.chat(this, chatData.getData().getUser().getUid(), chatData.getData().getUser().getNickname());
                }
                break;
            case R.id.delete:
                // The delete request is sent only from the confirmation dialog's button, and
                // deleteFriend hides that dialog again after a successful reply.
                Dialog.showConfirmDialog(this, "确认删除好友？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFriend();
                    }
                });
                break;
            case R.id.black:
                blackAction();
                break;
            case R.id.applyBtn:
                // The same button either rejects the application in audit mode or, in any other
                // mode, sends a friend request.
                if (mode != null && mode.equals("audit")) {
                    applyReject();
                } else {
                    // An empty verification message shows an inline error and moves focus to the
                    // field instead of sending.
                    if (TextUtils.isEmpty(msgVerify.getText().toString())) {
                        msgVerify.setError("验证信息不能为空");
                        msgVerify.requestFocus();
                    } else {
                        applyAddFriend();
                    }
                }
                break;
        }
    }
}
