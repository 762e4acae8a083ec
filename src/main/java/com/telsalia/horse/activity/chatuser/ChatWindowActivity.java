/*
 * Runs a chat screen with one peer. onCreate reads the peer id from the launching Intent, wires
 * the input bar and loads a page of history over HTTP. It also registers a listener on the
 * ChatUtils instance that appends incoming messages for this peer. All sends go through
 * sendTextMsg, which posts to one of two endpoints depending on the "mode" extra and adds a local
 * copy to msgData, removing it again if the request fails or the server rejects it. Images, red
 * packets, tasks and admin quick replies come back through onActivityResult under request codes
 * 101 to 104, and msgData is the one list the adapter is refreshed from.
 */
package com.telsalia.horse.activity.chatuser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.admin.AdminWordActivity;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.packet.PacketLogActivity;
import com.telsalia.horse.activity.packet.PacketPostActivity;
import com.telsalia.horse.activity.taskpost.ManageTaskActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.view.CommonToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts a chat with the single peer given by the "uid" extra, and handles most of its own button
 * clicks through onClick.
 */
public class ChatWindowActivity extends AppCompatActivity implements View.OnClickListener {

    //定义语音相关组件
    private LinearLayout recordTimeBox;
    /**
     * imRecord is the hold-to-talk bar shown in place of imEdit when msgMode is "record";
     * recordTips is the hint whose text and colour the touch listener switches while a finger
     * slides over the bar.
     */
    private TextView imRecord, recordTips;
    /**
     * Frame animation read from the recordTime image background in onCreate.
     */
    private AnimationDrawable animation;

    /**
     * Panel holding the camera, album, red packet and task entries; imMore toggles it and
     * showErrorDialog forces it open on code -1.
     */
    private LinearLayout moreMenu;
    private ListView msgList;
    private ImageView imChange, imMore;
    private EditText imEdit;
    private Button sendBtn;

    private File recordFile;
    /**
     * sessionId is the peer id from the "uid" extra and sessionCode the "appcode" extra; mode
     * comes from the "mode" extra, and "task" switches history and send requests to the task
     * parameters; taskIcon is filled from the task picker result.
     */
    private String sessionId, sessionCode, mode, taskIcon;//本变量应该从上级Activity获得

    /**
     * Logged-in member read from the application object; it may be null, and sendTextMsg reads it
     * again in task mode before using its uid.
     */
    private MemberData.MemberBean memberData;

    private ChatWindowAdapter chatWindowAdapter;
    /**
     * Backing list for the adapter; history, pushed messages and locally sent messages are all
     * appended here, and the adapter is refreshed with this same list.
     */
    private List<ChatData.MessageBean> msgData = new ArrayList<>();

    /**
     * Kept in a field so the listener registered with ChatUtils in onCreate can be replaced with
     * null in onDestroy.
     */
    private ChatUtils.OnMessageListener onMessageListener;//聊天事件监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_window);

        // Styles the status and navigation bars through ImmersionBar before the toolbar is set up.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.bgChat).navigationBarColor(R.color.whiteColor).init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("black", "#ebebeb");
        toolbar.setTitle("聊天窗口");

        // The admin quick-reply button stays hidden unless NetUtils returns an admin token.
        LinearLayout adminFast = findViewById(R.id.adminFast);
        adminFast.setVisibility(View.GONE);
        memberData = ((MyApplication) getApplication()).getMemberData();

        String adminToken = NetUtils.getAdminToken();
        if (adminToken != null) {
            adminFast.setVisibility(View.VISIBLE);
            adminFast.setOnClickListener(this);
            // The background depends on the platform value; in both branches the button is visible
            // and clickable.
            if ("heima".equals(Platform.bull.getValue())) {
                adminFast.setBackgroundResource(R.drawable.button_admin_center_bull);
            } else {
                adminFast.setBackgroundResource(R.drawable.button_admin_center);
            }
        }

        // Without the "uid" extra the screen has no peer, so the else branch shows a toast and
        // finishes before any list, input or message listener is set up.
        sessionId = getIntent().getStringExtra("uid");
        if (sessionId != null) {
            mode = getIntent().getStringExtra("mode");
            sessionCode = getIntent().getStringExtra("appcode");

            // The menu item opens friend settings for the peer, passing "appcode" only when the
            // launching Intent carried one.
            toolbar.setMenuText("···");
            String nickname = getIntent().getStringExtra("nickname");
            if (nickname != null) {
                toolbar.setTitle(nickname);
            }

            //工具栏事件
            toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
                @Override
                public void menuItemClick(int itemId) {
                    Intent intent = new Intent(ChatWindowActivity.this, FriendSettingActivity.class);
                    if (sessionCode != null) {
                        intent.putExtra("appcode", sessionCode);
                    }
                    intent.putExtra("uid", sessionId);
                    startActivity(intent);
                }
            });

            msgList = findViewById(R.id.msgList);

            moreMenu = findViewById(R.id.moreMenu);
            recordTimeBox = findViewById(R.id.recordTimeBox);
            recordTips = findViewById(R.id.recordTips);

            // The animation drawable is read back from the background so it can be started and
            // stopped while recording.
            ImageView im_time = findViewById(R.id.recordTime);
            im_time.setBackgroundResource(R.drawable.anim_record);
            animation = (AnimationDrawable) im_time.getBackground();

            imChange = findViewById(R.id.imChange);
            imMore = findViewById(R.id.imMore);
            imEdit = findViewById(R.id.imEdit);
            imRecord = findViewById(R.id.imRecord);
            sendBtn = findViewById(R.id.sendBtn);

            imChange.setOnClickListener(this);
            imMore.setOnClickListener(this);
            sendBtn.setOnClickListener(this);

            imEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });

            imEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            imEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // When the box holds any text, even only spaces, the send button replaces the more
                // button; clearing the box switches them back.
                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && !s.toString().isEmpty()) {
                        sendBtn.setVisibility(View.VISIBLE);
                        imMore.setVisibility(View.GONE);
                    } else {
                        sendBtn.setVisibility(View.GONE);
                        imMore.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Holding the voice bar only shows a toast; returning false leaves the event
            // unconsumed.
            imRecord.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Dialog.toast(ChatWindowActivity.this, "暂不支持语音聊天！");
                    return false;
                }
            });

            // Tracks a vertical drag on the voice bar. ACTION_DOWN stores the start Y and the bar
            // height, and ACTION_MOVE compares the distance moved with that height. Example: with
            // a height of 120 px and a touch down at y 60, moving to y -100 gives 160 > 120, so
            // the tip turns red and says releasing cancels; moving back to y 20 gives 40 and
            // restores the grey slide-up tip. Returning false lets the view's own click and
            // long-click handling still run.
            imRecord.setOnTouchListener(new View.OnTouchListener() {
                int startY, endY, viewHeight, moveY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            startY = ((int) event.getY());
                            viewHeight = v.getMeasuredHeight();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (alreadyLongClick) {
                                endY = ((int) event.getY());
                                moveY = Math.abs(startY - endY);
                                if (moveY > viewHeight) {
                                    recordTips.setTextColor(Color.parseColor("#ff5941"));
                                    recordTips.setText("手指松开，取消发送");
                                } else {
                                    recordTips.setTextColor(Color.parseColor("#666666"));
                                    recordTips.setText("手指上滑，取消发送");
                                }
                            }
                            break;
                        // On release the long-press flag is reset whichever way the distance
                        // compares.
                        case MotionEvent.ACTION_UP:
                            if (alreadyLongClick) {
                                endY = ((int) event.getY());
                                moveY = Math.abs(startY - endY);
                                if (moveY > viewHeight) {
                                    alreadyLongClick = false;
                                } else {
                                    alreadyLongClick = false;
                                }
                            }
                            break;
                    }
                    return false;
                }
            });

            initRecorder();

            //获取消息列表
            chatWindowAdapter = new ChatWindowAdapter(this, null, sessionCode);
            msgList.setAdapter(chatWindowAdapter);
            getMsgData();

            // A pushed message belongs to this window if its account or its uid equals sessionId,
            // which covers messages from the peer and messages to it. Matching messages are
            // appended, and the adapter is refreshed once per batch, and only if something
            // matched.
            onMessageListener = new ChatUtils.OnMessageListener() {
                @Override
                public void onMessage(List<ChatData.MessageBean> messages) {
                    if (messages != null) {
                        boolean hasNewMessage = false;
                        for (ChatData.MessageBean message : messages) {
                            if (message.getAccount().equals(sessionId)) {//判断这条消息是否属于当前窗口
                                if (msgData != null) {
                                    msgData.add(message);
                                    hasNewMessage = true;
                                }
                            } else if (message.getUid().equals(sessionId)) {//判断这条消息是否属于当前窗口
                                if (msgData != null) {
                                    msgData.add(message);
                                    hasNewMessage = true;
                                }
                            }
                        }
                        if (hasNewMessage) {
                            chatWindowAdapter.updateAdapter(msgData);
                        }
                    }
                }
            };
            // Registered on the shared ChatUtils instance; onDestroy sets the listener back to
            // null.
            ChatUtils.getInstance(this).setOnMessageListener(onMessageListener);

            LinearLayout takePhoto = findViewById(R.id.takePhoto);
            LinearLayout sendPacket = findViewById(R.id.sendPacket);
            LinearLayout selectImage = findViewById(R.id.selectImage);
            LinearLayout sendTask = findViewById(R.id.sendTask);
            takePhoto.setOnClickListener(this);
            sendPacket.setOnClickListener(this);
            selectImage.setOnClickListener(this);
            sendTask.setOnClickListener(this);

            ImageView imFace = findViewById(R.id.imFace);
            imFace.setOnClickListener(this);

        } else {
            Toast.makeText(this, "聊天对象获取失败，返回重试！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 获取消息列表
     */
    private void getMsgData() {
        // Requests one page of up to 30 messages. Task mode identifies the peer by platform code
        // and account, otherwise by "to_uid".
        Map<String, String> map = new HashMap<>();
        map.put("order", "2");
        map.put("limit", "30");
        map.put("sources", "1");
        if (mode != null && mode.equals("task")) {
            map.put("to_white_platform_code", sessionCode);
            map.put("to_account", sessionId);
        } else {
            map.put("to_uid", sessionId);
        }

        NetUtils.chatPost("http://union.chatserver.example/chat/user/getMsgPageList", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String response) {

            }

            @Override
            public void onFailure(int code) {
                // Passing null leaves the list as it is, because the adapter already exists and
                // the update branch ignores null.
                setAdapter(null);
                NetError.showError(ChatWindowActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                // Success needs both code 200 and result_status 2000; if either fails, NetError
                // shows the matching error.
                ChatData chatData = JSON.parseObject(response, ChatData.class);
                if (chatData.getCode() == 200) {
                    if (chatData.getData().getResult_status() == 2000) {
                        List<ChatData.MessageBean> messages = chatData.getData().getMsg_list();
                        // The page is reversed in place before it is appended, so the entry the
                        // server listed last ends up first in msgData.
                        Collections.reverse(messages);
                        setAdapter(messages);
                    } else {
                        NetError.showError(ChatWindowActivity.this, chatData.getData().getResult_status(), chatData.getData().getResult_msg());
                    }
                } else {
                    NetError.showError(ChatWindowActivity.this, chatData.getCode(), chatData.getMsg());
                }
            }
        });
    }

    /**
     * 启用消息列表
     *
     * @param messages 消息列表
     */
    private void setAdapter(List<ChatData.MessageBean> messages) {
        if (chatWindowAdapter == null) {
            msgData = messages;
            chatWindowAdapter = new ChatWindowAdapter(ChatWindowActivity.this, msgData, sessionCode);
            msgList.setAdapter(chatWindowAdapter);
        } else {
            if (messages != null && messages.size() > 0) {
                msgData.addAll(messages);
                chatWindowAdapter.updateAdapter(msgData);
            }
        }
    }

    /**
     * 发送文字消息
     *
     * @param msgType  消息类型
     * @param msgText  消息文字
     * @param msgExtra 消息扩展
     */
    private void sendTextMsg(final String msgType, final String msgText, final String msgExtra) {
        // Created first but filled only after the request is dispatched; the listener captures it
        // so a failed send can remove this same local copy.
        final ChatData.MessageBean messageBean = new ChatData.MessageBean();
        NetUtils.onDisposeListener listener = new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String response) {
                // The input box is cleared as soon as the request starts, not after the server
                // answers.
                imEdit.setText("");
            }

            @Override
            public void onFailure(int errorCode) {
                removeMessage(messageBean);
                NetError.showError(ChatWindowActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String response) {
                ChatData chatData = JSON.parseObject(response, ChatData.class);
                if (chatData.getCode() == 200) {
                    // Any status other than 2000 removes the local copy. After that, 2009, 2029
                    // and 2999 get a confirm dialog leading to friend settings, and other failures
                    // go to showErrorDialog.
                    if (chatData.getData().getResult_status() != 2000) {
                        removeMessage(messageBean);
                    }
                    String err_info = "";
                    if (chatData.getData().getResult_status() == 2009) {
                        err_info = "您还不是TA的好友<br><br>请先申请TA加好友<br><br>如有任务相关问题<br>从任务详情中进入沟通";
                    } else if (chatData.getData().getResult_status() == 2029) {
                        err_info = "TA还不是您的好友<br><br>请先添加TA为好友<br><br>如有任务相关问题<br>从任务详情中进入沟通";
                    } else if (chatData.getData().getResult_status() == 2999) {
                        err_info = "没有任务往来！<br><br>请先添加TA为好友";
                    }
                    if (chatData.getData().getResult_status() == 2009
                            || chatData.getData().getResult_status() == 2029
                            || chatData.getData().getResult_status() == 2999) {
                        // The confirm button opens friend settings for the peer so the user can
                        // add or apply to them.
                        Dialog.showConfirmDialog(ChatWindowActivity.this,
                                err_info,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Dialog.hideConfirmDialog();
                                        Intent intent = new Intent(ChatWindowActivity.this, FriendSettingActivity.class);
                                        if (sessionCode != null) {
                                            intent.putExtra("appcode", sessionCode);
                                        }
                                        intent.putExtra("uid", sessionId);
                                        startActivity(intent);
                                    }
                                });
                    } else if (chatData.getData().getResult_status() != 2000) {
                        showErrorDialog(chatData.getData().getResult_status(), chatData.getData().getResult_msg());
                    }
                } else {
                    removeMessage(messageBean);
                    NetError.showError(ChatWindowActivity.this, chatData.getCode(), chatData.getMsg());
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        // Example for a plain text send outside task mode: content "hi", msg_type "text", to_uid
        // set to the peer id, and no msg_extend because msgExtra is null. The map is then signed
        // by Function.setTaskSign.
        map.put("content", msgText);
        map.put("msg_type", msgType);

        if (msgExtra != null) {
            map.put("msg_extend", msgExtra);
        }

        // Task mode reads the member again and needs a token; without one it opens login and
        // returns before any request or local copy is made.
        if (mode != null && mode.equals("task")) {
            memberData = ((MyApplication) getApplication()).getMemberData();
            if (memberData == null || memberData.getToken() == null) {
                Jump.login(this);
                return;
            }
            map.put("uid", memberData.getUid());
            map.put("to_app_code", sessionCode);
            map.put("to_uid", sessionId);
            NetUtils.post("http://api.chatserver.example/api/user/sendChat", Function.setTaskSign(map), listener);
        } else {
            map.put("to_uid", sessionId);
            NetUtils.chatPost("http://union.chatserver.example/chat/user/sendMsg", Function.setTaskSign(map), listener);
        }

        // The local copy gets the sender's nickname and face, the content and type, is_my "1", and
        // the current time formatted as yyyy-MM-dd HH:mm:ss.
        if (memberData != null) {
            messageBean.setUid_nickname(memberData.getNickname());
            messageBean.setUid_face(memberData.getFace());
        }
        messageBean.setContent(msgText);
        messageBean.setMsg_type(msgType);
        if (msgExtra != null) {
            messageBean.setMsg_extend(msgExtra);

            // For images, content carries the "imageOss" value and msgExtra the "imageUrl" value,
            // which is also set as the image URI for the adapter.
            if (msgType.equals("image")) {
                messageBean.setImageUri(msgExtra);
            }
        }
        messageBean.setIs_my("1");
        messageBean.setCreate_time(Function.timestampFormat("yyyy-MM-dd HH:mm:ss", null));

        // The copy is appended after the request call, so it appears in the list while the request
        // is in flight.
        if (msgData != null) {
            msgData.add(messageBean);
            chatWindowAdapter.updateAdapter(msgData);
        }
    }

    /**
     * Shows the error first, then reacts by code. 2009 and 2029 open friend settings in "apply"
     * mode. -1 opens the more menu, shows the more button, hides send and flips the input mode
     * through imChangeAction. Other codes only show the error.
     */
    private void showErrorDialog(int err_code, String message) {

        NetError.showError(this, err_code, message);

        switch (err_code) {
            case 2009://不是接收者好友
            case 2029://不是发送者好友
                Intent intent = new Intent(this, FriendSettingActivity.class);
                intent.putExtra("mode", "apply");
                intent.putExtra("uid", sessionId);
                startActivity(intent);
                break;
            case -1:
                moreMenu.setVisibility(View.VISIBLE);
                imMore.setImageResource(R.drawable.im_more_close);
                imMore.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.GONE);
                imChangeAction();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the adapter only when the message was actually found and removed.
     */
    private void removeMessage(ChatData.MessageBean messageBean) {
        if (msgData != null && msgData.remove(messageBean)) {
            chatWindowAdapter.updateAdapter(msgData);
        }
    }

    private void sendRecord(File record_file, long record_time) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imChange:
                imChangeAction();
                break;
            case R.id.imMore://展开或收起更多菜单
                if (moreMenu.getVisibility() == View.VISIBLE) {
                    moreMenu.setVisibility(View.GONE);
                    imMore.setImageResource(R.drawable.im_more_open);
                } else {
                    moreMenu.setVisibility(View.VISIBLE);
                    imMore.setImageResource(R.drawable.im_more_close);
                }
                break;
            // Opens admin quick replies. If the newest message is text that Function.isNumeric
            // accepts, it is passed as "preID": a last text of "10086" gives preID "10086", while
            // "ok" or an image passes nothing. The reply returns under request code 104.
            case R.id.adminFast:
                Intent intent = new Intent(this, AdminWordActivity.class);
                intent.putExtra("type", "chat");
                intent.putExtra("sessionId", sessionId);
                if (msgData != null && msgData.size() > 0) {
                    if (msgData.get(msgData.size() - 1).getMsg_type().equals("text")) {
                        if (Function.isNumeric(msgData.get(msgData.size() - 1).getContent())) {
                            intent.putExtra("preID", msgData.get(msgData.size() - 1).getContent());
                        }
                    }
                }
                startActivityForResult(intent, 104);
                break;
            case R.id.sendBtn://发送文字消息
                // The check trims, but the untrimmed text is what gets sent, so " hi " goes out
                // with its spaces while "   " only shows a toast.
                if (imEdit.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "消息内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    sendTextMsg("text", imEdit.getText().toString(), null);
                }
                break;
            case R.id.imFace://发送表情
                Toast.makeText(this, "发送表情，正在开发中！", Toast.LENGTH_SHORT).show();
                break;
            // Camera and album both open ImageSelectActivity in chat mode with request code 101;
            // they differ only in the "fast" extra.
            case R.id.takePhoto:
                Intent intent1 = new Intent(this, ImageSelectActivity.class);
                intent1.putExtra("mode", "chat");
                intent1.putExtra("fast", "camera");
                startActivityForResult(intent1, 101);
                break;
            case R.id.sendPacket:
                // Only members whose group id is "99" may send a red packet, and it is always a
                // group packet; everyone else gets a toast.
                if (memberData != null && memberData.getGroup_id().equals("99")) {
                    Intent intent2 = new Intent(this, PacketPostActivity.class);
                    intent2.putExtra("mode", "group");
                    intent2.putExtra("sessionId", sessionId);
                    startActivityForResult(intent2, 102);
                } else {
                    Dialog.toast(ChatWindowActivity.this, "只能群发红包，暂不支持单人红包！");
                }
                break;
            case R.id.selectImage:
                Intent intent3 = new Intent(this, ImageSelectActivity.class);
                intent3.putExtra("mode", "chat");
                intent3.putExtra("fast", "album");
                startActivityForResult(intent3, 101);
                break;
            // The task picker result returns under 103 with the icon, title and tid extras.
            case R.id.sendTask:
                Intent intent4 = new Intent(this, ManageTaskActivity.class);
                intent4.putExtra("mode", "selectTask");
                intent4.putExtra("from", "chat");
                startActivityForResult(intent4, 103);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Here 101 is the recording permission, and a grant chains a storage permission request
        // under 102. These values match the startActivityForResult codes but arrive through a
        // separate callback.
        if (requestCode == 101) {//语音权限
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String permission) {
                    PermissionTools.requestPermission(ChatWindowActivity.this
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , 102);
                }

                @Override
                public void onRefuse(String permission) {
                    Dialog.toast(ChatWindowActivity.this, "需要开启语音权限才能录取语音！");
                }

                @Override
                public void onDoNotAsk(String permission) {
                    // When the user has chosen not to be asked again, the confirm dialog sends
                    // them to the system permission settings.
                    Dialog.showConfirmDialog(ChatWindowActivity.this,
                            "需要开启语音权限才能录取语音",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Dialog.hideConfirmDialog();
                                    PermissionTools.openPermissionSetting(ChatWindowActivity.this, "default");
                                }
                            });
                }
            });
        }

        // A storage grant does nothing further; a refusal shows a toast, and never-ask opens
        // settings through the dialog.
        if (requestCode == 102) {//存储权限
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String permission) {

                }

                @Override
                public void onRefuse(String permission) {
                    Dialog.toast(ChatWindowActivity.this, "需要开启存储权限！");
                }

                @Override
                public void onDoNotAsk(String permission) {
                    Dialog.showConfirmDialog(ChatWindowActivity.this,
                            "需要开启存储权限",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Dialog.hideConfirmDialog();
                                    PermissionTools.openPermissionSetting(ChatWindowActivity.this, "default");
                                }
                            });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the image result, an empty or missing "imageOss" counts as a failed pick and nothing
        // is sent.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            String image_oss = data.getStringExtra("imageOss");
            String image_url = data.getStringExtra("imageUrl");
            if (image_oss != null && ! image_oss.isEmpty()) {
                sendTextMsg("image", image_oss, image_url);
            } else {
                Toast.makeText(this,"图片选取失败!",Toast.LENGTH_SHORT).show();
            }
        }
        // The red packet result is sent as a "packet" message with the slogan as content and the
        // pid as extension.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            String slogan = data.getStringExtra("slogan");
            String pid = data.getStringExtra("pid");
            sendTextMsg("packet", slogan, pid);
        }
        // The task result is sent as a "task" message with the title as content and the tid as
        // extension; the icon is kept in taskIcon.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
            taskIcon = data.getStringExtra("icon");
            String title = data.getStringExtra("title");
            String id = data.getStringExtra("tid");
            sendTextMsg("task", title, id);
            Log.d("tag", "onActivityResult: icon: "+taskIcon);
            Log.d("tag", "onActivityResult: title: "+title);
            Log.d("tag", "onActivityResult: tid: "+id);
        }
        // The admin quick reply is only placed in the input box, so the user still has to press
        // send.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK && data != null) {
            String content = data.getStringExtra("fastReply");
            imEdit.setText(content);
        }
    }

    /**
     * Toggles msgMode between "text" and "record". It swaps the edit box and the voice bar,
     * changes the toggle icon, and hides or shows the keyboard; any value other than "text"
     * switches back to text.
     */
    private void imChangeAction() {
        if (msgMode.equals("text")) {
            msgMode = "record";
            imRecord.setVisibility(View.VISIBLE);
            imEdit.setVisibility(View.GONE);
            imChange.setImageResource(R.drawable.im_keyboard);
            Tools.hideInput(this);
        } else {
            msgMode = "text";
            imRecord.setVisibility(View.GONE);
            imEdit.setVisibility(View.VISIBLE);
            imChange.setImageResource(R.drawable.im_audio);
            Tools.showInput(this, imEdit);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops pushed messages from reaching this destroyed screen and its
        // adapter.
        ChatUtils.getInstance(this).setOnMessageListener(null);
    }

    @Override
    public void finish() {
        // Audio held by the adapter is closed whenever the screen finishes. The null check covers
        // the finish() call in onCreate when no peer id was given.
        super.finish();
        if (chatWindowAdapter != null) {
            chatWindowAdapter.closeAudio();
        }
    }

    /**
     * Public, so code outside this class can open a red packet by its id. It needs a logged-in
     * member with a token, and otherwise opens login.
     */
    public void openPackageAction(String pid) {
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }

        String s = sessionId;
        Log.d("myLogs","ChatActivity: s="+sessionId);
        String key = "PACKET_SIGN_SALT_PLACEHOLDER";
        // The sign is the MD5 of uid, pid, the peer id and the fixed key joined with no separator;
        // for example, uid "7", pid "3" and peer "9" hash "739" followed by the key.
        String code = Function.getMd5(memberData.getUid() + pid + s + key);

        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        map.put("mode", "group");
        map.put("sign", code);
        NetUtils.post("http://www.redpacket.example/plugin.php?id=yz_clock:package&ac=open", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String response) {

            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(ChatWindowActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult responseData = JSON.parseObject(response, MsgResult.class);
                // On code 200 the server message is shown as a toast, the adapter's dialog is
                // dismissed, and the packet log for this pid is opened.
                if (responseData.getCode() == 200) {
                    Dialog.toast(ChatWindowActivity.this, responseData.getMsg());
                    chatWindowAdapter.dialogDismiss();

                    Intent intent = new Intent(ChatWindowActivity.this, PacketLogActivity.class);
                    intent.putExtra("pid", pid);
                    startActivity(intent);

                } else {
                    NetError.showError(ChatWindowActivity.this, responseData.getCode(), responseData.getMsg());
                }
            }
        });
    }


    //----------------------------------------------------------------------------------------------
    private boolean alreadyLongClick = false;

    private void initRecorder() {

    }

    //消息模式定义
    private String msgMode = "text";

}
