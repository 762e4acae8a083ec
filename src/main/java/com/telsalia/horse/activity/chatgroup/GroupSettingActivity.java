/*
 * Builds the group settings screen for one chat group, whose id arrives as the "teamID" intent
 * extra. onCreate styles the toolbar, binds the header views and a horizontal member list, then
 * asks for the team info and the member list. Every click goes through onClick, which picks the
 * action from the view id. The switch clicks toggle based on the mute, adLimit and verify flags,
 * and the group action button follows the action string. Two confirmation dialogs are built once
 * and reused. Removing and pinning the group send requests to the same group API endpoint.
 */
package com.telsalia.horse.activity.chatgroup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatuser.ChatData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MessageEntity;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, so every view registered with setOnClickListener(this)
 * is handled by the single onClick switch below.
 */
public class GroupSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonToolbar toolbar;
    private ImageView groupAvatar;
    private TextView groupTitle, groupIntro, groupID, groupAction, memberCount;
    private ImageView adSwitch, joinSwitch, muteSwitch;
    private RecyclerView memberRecycler;
    private GroupMemberHAdapter memberAdapter;
    /**
     * teamId comes from the intent and is sent to the server as "tid" or "fid". action decides
     * what tapping groupAction does: "remove", "exit" or "join".
     */
    private String teamId, creatorUid, action;
    /**
     * onClick reads these flags to send the opposite value when a switch is tapped.
     */
    private boolean verify, mute, adLimit;
    /**
     * While this is null, the three switch clicks are ignored and a join skips the server check.
     */
    private ChatData.MessageBean groupInfo;
    private List<ChatData.MessageBean> teamMemberData;

    /**
     * Created on the first showRemoveDialog call and reused afterwards. removeView is kept so its
     * buttons can be rebound on each later call.
     */
    private AlertDialog removeDialog;
    private View removeView;

    private MemberData.MemberBean memberData; // member info

    /**
     * Built once in showTopDialog and dismissed by toTopAction on success, or by its cancel
     * button.
     */
    private AlertDialog topDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_group);

        // 主题适配
        Tools.setStatusBarColor(this, "#0092e5");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("white", "#0092e5");
        toolbar.setTitle("群聊设置");
        // The extra is assigned and tested in one step. Without it, onCreate stops after the
        // toolbar, so no views are bound, no listeners are set and no requests are made.
        if ((this.teamId = getIntent().getStringExtra("teamID")) == null) return;
        MyApplication app = (MyApplication) getApplication();
        this.memberData = app.getMemberData();
        groupAvatar = findViewById(R.id.groupAvatar);
        groupTitle = findViewById(R.id.groupTitle);
        groupIntro = findViewById(R.id.groupIntro);
        groupID = findViewById(R.id.groupID);
        groupAction = findViewById(R.id.groupAction);
        memberCount = findViewById(R.id.memberCount);
        // Only the avatar and the action button are registered here. Their taps reach onClick.
        groupAvatar.setOnClickListener(this);
        groupAction.setOnClickListener(this);
        // recycler
        memberRecycler = findViewById(R.id.memberRecycler);
        // Horizontal and not reversed, so members run left to right in a single row.
        memberRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both requests start when the screen opens. onActivityResult calls getTeamInfo again
        // later to refresh.
        getTeamInfo();
        getTeamMemberList();
    }

    /**
     * The operator becomes the "ac" value of the removal request. The first call inflates the
     * confirm layout and builds a dialog that cannot be cancelled by tapping outside. Later calls
     * only rebind the positive button and show the dialog again.
     */
    private void showRemoveDialog(String operator) {
        if (removeDialog == null) {
            removeView = View.inflate(this, R.layout.common_dialog_confirm, null);
            TextView negativeButton = removeView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The only way to close the dialog without removing the group, since it is not
                    // cancelable.
                    removeDialog.dismiss();
                }
            });
            removeDialog = new AlertDialog.Builder(this)
                    .setView(removeView)
                    .setCancelable(false)
                    .create();
        }
        // The listener is reset on every call because the dialog is reused. For example, opening
        // it via groupRemove passes "removeByAdmin", and a later groupAction tap passes "remove".
        // Each confirm must carry the latest value.
        TextView positiveButton = removeView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeGroupAction(operator);
            }
        });
        TextView dialogContent = removeView.findViewById(R.id.dialogContent);
        dialogContent.setText(Html.fromHtml("确认解散群聊？"));
        removeDialog.show();
    }

    private void setMuteAction(boolean mute) {
    }

    private void setAdAction(boolean adLimit) {
    }

    private void setJoinVerify(boolean verify) {
    }

    /**
     * Posts the operator, the team id and the creator uid, then reacts to the parsed messageval.
     */
    private void removeGroupAction(String operator) {
        Log.d("tips", "GroupSettingActivity: operator " + operator);
        Log.d("tips", "GroupSettingActivity: creatorUid " + creatorUid);
        Log.d("tips", "GroupSettingActivity: tid=" + teamId);
        Map<String, String> map = new HashMap<>();
        map.put("ac", operator);
        map.put("tid", teamId);
        map.put("creatorUid", this.creatorUid);
        NetUtils.post("http://www.app-server.example/plugin.php?id=yz_base:apigroup&mobile=2", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(GroupSettingActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                // If parsing returns null, nothing happens at all, not even a toast.
                MessageEntity result = JSON.parseObject(json, MessageEntity.class);
                if (result != null) {
                    // A "login" result opens the login screen. A "success" result closes the
                    // dialog and the activity. The server's message is toasted for any non-null
                    // result, including these two.
                    if (result.getMessageval().equals("login")) {
                        Jump.login(GroupSettingActivity.this);
                    } else if (result.getMessageval().equals("success")) {
                        removeDialog.dismiss();
                        finish();
                    }
                    Dialog.toast(GroupSettingActivity.this, result.getMessagestr());
                }
            }
        });
    }

    private void exitGroupAction() {
    }

    /**
     * Asks the server whether joining is allowed. A code of 200 continues to joinGroupAction; any
     * other code shows the server's code and message.
     */
    private void joinGroupCheck() {
        Map<String, String> map = new HashMap<>();
        map.put("ac", "check");
        NetUtils.get("http://www.app-server.example/plugin.php?id=yz_base:apigroup&mobile=2", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(GroupSettingActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                MsgResult result = JSON.parseObject(json, MsgResult.class);
                if (result.getCode() == 200) {
                    joinGroupAction();
                } else {
                    NetError.showError(GroupSettingActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    private void joinGroupAction() {
    }

    /**
     * Reuses the dialog_task_manage layout for the pin dialog. It hides the reason input, restyles
     * and centers the title, fills in the tips text and centers the buttons. All of this runs only
     * the first time, and later calls just show the dialog.
     */
    private void showTopDialog() {
        if (topDialog == null) {
            View view = View.inflate(this, R.layout.dialog_task_manage, null);
            TextView negativeButton = view.findViewById(R.id.negativeButton);
            TextView positiveButton = view.findViewById(R.id.positiveButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topDialog.dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTopAction();
                }
            });
            EditText auditReason = view.findViewById(R.id.auditReason);
            auditReason.setVisibility(View.GONE);
            TextView dialogTitle = view.findViewById(R.id.dialogTitle);
            dialogTitle.setBackgroundResource(R.drawable.app_style_border2);
            dialogTitle.setGravity(Gravity.CENTER);
            dialogTitle.setTextColor(Color.parseColor("#13334d"));
            dialogTitle.setText("群置顶");
            TextView auditTips = view.findViewById(R.id.auditTips);
            auditTips.setText("置顶位置：悬赏群大厅，下拉刷新可查看。\n\n置顶时间：无时间概念，后来居上。\n\n置顶价格：10元 / 1次。");
            LinearLayout actionBox = view.findViewById(R.id.actionBox);
            actionBox.setGravity(Gravity.CENTER);
            topDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
        }
        topDialog.show();
    }

    /**
     * Requests pinning with ac "top" and the team id as "fid". On code 200 it toasts the message
     * and closes the dialog. Otherwise it shows the error and leaves the dialog open for a retry.
     */
    private void toTopAction() {
        Map<String, String> map = new HashMap<>();
        map.put("ac", "top");
        map.put("fid", this.teamId);
        NetUtils.get("http://www.app-server.example/plugin.php?id=yz_base:apigroup&mobile=2", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(GroupSettingActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                MsgResult result = JSON.parseObject(json, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(GroupSettingActivity.this, result.getMsg());
                    topDialog.dismiss();
                } else {
                    NetError.showError(GroupSettingActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.memberCountBox:
                it = new Intent(GroupSettingActivity.this, GroupMemberActivity.class);
                it.putExtra("teamID", this.teamId);
                startActivity(it);
                break;
            case R.id.muteSwitch:
                // Each switch sends the inverse of its current flag. For example, when mute is
                // true, setMuteAction(false) is called.
                if (groupInfo == null) {
                    break;
                }
                if (mute) {
                    setMuteAction(false);
                } else {
                    setMuteAction(true);
                }
                break;
            case R.id.adSwitch:
                if (groupInfo == null) {
                    break;
                }
                if (adLimit) {
                    setAdAction(false);
                } else {
                    setAdAction(true);
                }
                break;
            case R.id.joinSwitch:
                if (groupInfo == null) {
                    break;
                }
                if (verify) {
                    setJoinVerify(false);
                } else {
                    setJoinVerify(true);
                }
                break;
            // The admin removal path sends the operator "removeByAdmin", while the action button
            // sends "remove". Both go through the same dialog.
            case R.id.groupRemove:
                showRemoveDialog("removeByAdmin");
                break;
            case R.id.groupAction:
                // A null action does nothing. Strings other than the three cases also fall through
                // without effect.
                if (action != null) {
                    switch (action) {
                        case "remove":
                            showRemoveDialog("remove");
                            break;
                        case "exit":
                            exitGroupAction();
                            break;
                        // The server check runs only once group info has loaded. Without it,
                        // joinGroupAction is called directly.
                        case "join":
                            if (groupInfo != null) {
                                joinGroupCheck();
                            } else {
                                joinGroupAction();
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads the team info. Other results are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getTeamInfo();
        }
    }

    private void setTeamData() {
    }

    private void getTeamInfo() {
    }

    private void getTeamMemberList() {
    }

    private void updateTeamData() {
    }
}
