/*
 * Shows one accepted task-log record, lets the member fill in its steps with screenshots or text,
 * and lets them submit or cancel it; in admin mode it only displays the record. onCreate picks the
 * mode from the intent, then fetches the record and hands it to TaskViewAdapter. The adapter calls
 * back into choosePicDialog and saveEditText, which write into the shared taskData step list and
 * set allowSubmit. taskSubmit later checks those same step objects and posts them. An image pick
 * returns through onActivityResult, which relies on recyclerPosition having been set by
 * choosePicDialog just before.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.chatgroup.GroupListActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.data.TaskRewardData;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.union.TaskStepData;
import com.telsalia.horse.union.ViewListData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskSubmitActivity extends AppCompatActivity implements View.OnClickListener {
    private CommonToolbar toolbar;
    /**
     * Menu order matters: onMenuItemClick switches on the index, and entries 2 and 3 are also used
     * as browser page titles.
     */
    private final List<String> menuList = Arrays.asList("转悬赏群", "转朋友圈", "接单规则", "信誉规则");
    private TaskViewAdapter mTaskViewAdapter;   // 适配器
    private LinearLayout btnCancel;
    private ImageView btnSubmit;
    private TextView taskTips;
    private TaskListData.ListBean taskData; // 定义接口数据
    /**
     * Built once, on first use, and reused for every confirm mode; confirmView holds its inflated
     * layout so each call can rewrite its title, text and positive button.
     */
    private AlertDialog confirmDialog;
    private View confirmView;
    private AlertDialog warningDialog;
    /**
     * Counts image picks that came back with RESULT_OK and data, and is passed to the image picker
     * as its "step" extra; it is never reset.
     */
    private int step = 0;   // 图片步骤位置标识
    /**
     * Set in choosePicDialog and read in savePicUri after the picker returns, so it must still
     * point at the step the user tapped.
     */
    private int recyclerPosition;   // RecyclerView子项的位置标识
    /**
     * Set true by any image save or text edit; taskSubmit uses it only to block resubmitting a
     * status "2" record with no changes.
     */
    private boolean allowSubmit = false;   // 设置提交允许开关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_submit);
        Tools.setStatusBarColor(this, "full");  // 设置全屏
        // 设置工具栏
        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        // The toolbar background starts fully transparent; the scroll listener below fades it in
        // as the list moves up.
        toolbar.setStyle("white", "#00ffffff");
        toolbar.setTitle("任务提交");
        toolbar.setMenuIcon(R.drawable.toolbar_share_white, menuList);
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int pos) {   // 菜单选项
                onMenuItemClick(pos);
            }
        });
        // 设置任务视图
        mTaskViewAdapter = new TaskViewAdapter(this, null, "submit");
        RecyclerView mRecyclerView = findViewById(R.id.taskRecycle);
        // The toolbar alpha tracks how far the list has scrolled: 0 while the offset is under one
        // toolbar height, 255 once it passes toolbar height plus 510, and a linear ramp in
        // between.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Read once when the listener is created; the ramp width of 510 divided by 2 gives
            // exactly 0 to 255.
            private final int toolBarHeight = (int) getResources().getDimension(R.dimen.actionBarSize);
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds up every scroll delta, so totalDy holds the list's offset from the top in
                // pixels, for example scrolling down 300 then up 50 leaves 250.
                totalDy += dy;
                if (totalDy < toolBarHeight) {
                    // mutate() makes the alpha change apply to this toolbar's own drawable state
                    // rather than to state shared with other users of the same drawable.
                    toolbar.getBackground().mutate().setAlpha(0);
                } else if (totalDy > toolBarHeight + 510) {
                    toolbar.getBackground().mutate().setAlpha(255);
                } else {
                    // Example: with a toolbar height of 100 and totalDy 300, the alpha is (300 -
                    // 100) / 2 = 100; at totalDy 610 it reaches 255.
                    toolbar.getBackground().mutate().setAlpha((totalDy - toolBarHeight) / 2);
                }
            }
        });
        // A grid with a span count of 1 lays the steps out as a single vertical column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mTaskViewAdapter);
        // 绑定工具布局
        taskTips = findViewById(R.id.taskTips);
        btnCancel = findViewById(R.id.btnCancel);
        btnSubmit = findViewById(R.id.btnSubmit);
        // 设置监听
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // 管理员模式下隐藏工具按钮
        String adminMode = getIntent().getStringExtra("mode");  // 获取访问者模式
        // Admin mode hides the tips line and both action buttons and loads from the admin
        // endpoint; any other value, or no "mode" extra, is the member flow.
        if (adminMode !=  null && adminMode.equals("admin")) {
            taskTips.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            AdminTaskData();
        } else {    // 默认用户模式
            getTaskData();  // 网络请求数据
        }
    }

    /**
     * 获取互助任务信息
     */
    private void getTaskData() {
        // Without stored member data or a token, no request is made and the user is sent to login.
        final MemberData.MemberBean data = Tools.getMemberData(this);
        if (data != null && data.getToken() != null) {
            String LogID = getIntent().getStringExtra("logID");
            // The record is looked up by the "logID" intent extra; without it the screen stays
            // empty and only shows a toast.
            if (LogID == null) {
                Dialog.toast(this, "记录ID传递丢失，请返回重试！");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("uid", data.getUid());
            params.put("task_log_id", LogID);
            // The uid and log id are passed through Function.setTaskSign before posting; the
            // result arrives on the listener.
            NetUtils.post("http://api.appservice.example/api/task/logInfo", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String string) {}

                @Override
                public void onFailure(int code) {
                    NetError.showError(TaskSubmitActivity.this, code);
                }

                @Override
                public void onSuccess(String string) {
                    ViewListData viewData = JSON.parseObject(string, ViewListData.class);
                    if (viewData.getCode() == 200) {
                        taskData = viewData.getData();
                        // A 200 reply whose task has no task_id counts as "not found", and the
                        // adapter and buttons are left untouched.
                        if (taskData.getTask_id() != null) {
                            mTaskViewAdapter.updateRecycler(taskData);
                            // The buttons must be set up before any dialog appears, because
                            // showSnackBar reads the status from the record just stored.
                            showSnackBar();
                            // A task of the promotion type first gets the warning dialog; closing
                            // it chains to the repeat dialog, so both paths can reach the same
                            // repeat notice.
                            if (taskData.getTask_type_name().equals("推广引流")) {
                                showWarningDialog();
                            } else if (taskData.getIs_repeat_platform() != null && !taskData.getIs_repeat_platform().equals("0")) {
                                showConfirmDialog("repeat");
                            }
                        } else {
                            Toast.makeText(TaskSubmitActivity.this, "任务查询不存在！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        NetError.showError(TaskSubmitActivity.this, viewData.getCode(), viewData.getMsg());
                    }
                }
            });
        } else {
            Jump.login(this);
        }
    }

    /**
     * （管理员）获取互助任务信息
     */
    private void AdminTaskData() {
        // Same request flow as getTaskData, but sent through NetUtils.adminPost to the admin
        // endpoint; it shows no dialogs and does not touch the hidden buttons.
        final MemberData.MemberBean data = Tools.getMemberData(this);
        if (data != null && data.getToken() != null) {
            String LogID = getIntent().getStringExtra("logID");
            if (LogID == null) {
                Dialog.toast(this, "记录ID传递丢失，请返回重试！");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("uid", data.getUid());
            params.put("task_log_id", LogID);
            NetUtils.adminPost("http://api.appservice.example/admin/api.task/logInfo", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String string) {}

                @Override
                public void onFailure(int code) {
                    NetError.showError(TaskSubmitActivity.this, code);
                }

                @Override
                public void onSuccess(String string) {
                    ViewListData viewData = JSON.parseObject(string, ViewListData.class);
                    if (viewData.getCode() == 200) {
                        taskData = viewData.getData();
                        if (taskData.getTask_id() != null) {
                            mTaskViewAdapter.updateRecycler(taskData);
                        } else {
                            Toast.makeText(TaskSubmitActivity.this, "任务查询不存在！", Toast.LENGTH_SHORT).show();
                        }
                    } else if (viewData.getCode() == 20001) {
                        Jump.adminLogin(TaskSubmitActivity.this);
                    } else {
                        NetError.showError(TaskSubmitActivity.this, viewData.getCode(), viewData.getMsg());
                    }
                }
            });
        } else {
            Jump.login(this);
        }
    }

    /**
     * 取消任务
     */
    private void taskCancelAction() {
        // Only reached from the "cancel" confirm dialog's positive button, which is why
        // confirmDialog is already built when the reply arrives.
        final MemberData.MemberBean data = Tools.getMemberData(this);
        if (data != null && data.getToken() != null) {
            String LogID = getIntent().getStringExtra("logID");
            if (LogID == null) {
                Dialog.toast(this, "记录ID传递丢失，请返回重试！");
                return;
            }
            Map<String, String> params = new HashMap<>();
            // This endpoint takes the member id under the key "u_uid", unlike the logInfo request,
            // which uses "uid".
            params.put("u_uid", data.getUid());
            params.put("task_log_id", LogID);
            NetUtils.post("http://api.appservice.example/api/task/cancel", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String string) {}

                @Override
                public void onFailure(int code) {
                    NetError.showError(TaskSubmitActivity.this, code);
                }

                @Override
                public void onSuccess(String string) {
                    MsgResult msgResult = JSON.parseObject(string, MsgResult.class);
                    if (msgResult.getCode() == 200) {
                        Dialog.toast(TaskSubmitActivity.this, msgResult.getMsg());
                        // On success the dialog is dismissed before finish(); on failure it stays
                        // open so the user can retry or back out.
                        confirmDialog.dismiss();
                        finish();
                    } else {
                        NetError.showError(TaskSubmitActivity.this, msgResult.getCode(), msgResult.getMsg());
                    }
                }
            });
        } else {
            Jump.login(this);
        }
    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog(String mode) {
        // The first call inflates the layout, wires the negative button to simply dismiss, and
        // builds a non-cancelable dialog, so the user must press one of its buttons.
        if (confirmDialog == null) {
            confirmView = View.inflate(this, R.layout.common_dialog_confirm, null);
            TextView cancelBtn = confirmView.findViewById(R.id.negativeButton);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog = new AlertDialog.Builder(this).setView(confirmView).setCancelable(false).create();
        }
        // Every call looks these views up again and replaces the positive button's listener, so
        // the confirm action always matches the mode of the latest call.
        TextView tvTitle = confirmView.findViewById(R.id.dialogTitle);
        TextView tvMsg = confirmView.findViewById(R.id.dialogContent);
        TextView tvConfirm = confirmView.findViewById(R.id.positiveButton);
        // In "failLog" mode, confirming opens the task-join screen through Jump.taskJoin before
        // closing the dialog.
        if (mode.equals("failLog")) {
            tvTitle.setText("确认操作");
            tvMsg.setText(Html.fromHtml("<font color='#fc7946'>您有任务失败中，处理后才能报名任务！</font>"));
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Jump.taskJoin(TaskSubmitActivity.this);
                    confirmDialog.dismiss();
                }
            });
        } else if (mode.equals("repeat")) {
            tvTitle.setText("同类任务");
            // The message includes the task platform name, so taskData must already be loaded
            // before the "repeat" mode is shown.
            tvMsg.setText(
            Html.fromHtml("<font color='#FF3838'>" +
            "系统检测您做过类似任务["+ taskData.getTask_platform_name() +"]<br><br>" +
                        "提交同类任务将被系统记录！<br>" +
                        "恶意重复提交将被封号处理！" +
                        "</font>")
            );
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
        } else if (mode.equals("cancel")) {
            tvTitle.setText("确认操作");
            tvMsg.setText("确认取消接单");
            // In "cancel" mode, confirming does not close the dialog itself; taskCancelAction
            // closes it only after the server accepts the cancel.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    taskCancelAction();
                }
            });
        }
        Dialog.dialogShowStyle(this, confirmDialog);
    }

    /**
     * 显示警告框
     */
    private void showWarningDialog() {
        // Built once; its close button both dismisses it and, when the loaded task has a repeat
        // flag other than "0", opens the repeat confirm dialog.
        if (warningDialog == null) {
            View dialog = View.inflate(this, R.layout.dialog_warning, null);
            TextView btnClose = dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
                    if (taskData != null && taskData.getIs_repeat_platform() != null
                            && !taskData.getIs_repeat_platform().equals("0")) {
                        showConfirmDialog("repeat");
                    }
                }
            });
            warningDialog = new AlertDialog.Builder(this).setView(dialog).create();
        }
        Dialog.dialogShowStyle(this, warningDialog);
    }

    /**
     * 设置工具按钮
     */
    private void showSnackBar() {
        // The submit button is hidden first, so only the status cases below can make it visible
        // again.
        btnSubmit.setVisibility(View.GONE);
        // Status arrives as a string; any value other than "1" to "4" falls through to the expired
        // or cancelled text.
        switch (taskData.getStatus()) {
            case "1":   // 进行中
                btnSubmit.setVisibility(View.VISIBLE);
                taskTips.setText("请在" + taskData.getRefer_hour() + "小时内完成提交！");
                break;
            case "2":   // 已提交
                // Status "2" keeps the button visible so an already submitted task can be
                // resubmitted; taskSubmit then requires that something was changed.
                btnSubmit.setVisibility(View.VISIBLE);
                taskTips.setText("已成功提交，等待审核中...");
                break;
            case "3":   // 已完成，赏金待发放
                taskTips.setText("任务已完成，赏金待发放！");
                break;
            case "4":   // 已完成，赏金已发放
                taskTips.setText("任务已完成，赏金已发放！");
                break;
            default:    // 已失效
                taskTips.setText("任务已失效，取消或过期！");
                break;
        }
    }

    /**
     * RecyclerView接口回调——打开图片选择页，并记录点击子项的位置
     * @param id 选择图片的适配器子项id
     */
    public void choosePicDialog(int id) {
        // The tapped step index is remembered here because the picked image only arrives later, in
        // onActivityResult.
        recyclerPosition = id;
        Intent intent = new Intent(TaskSubmitActivity.this, ImageSelectActivity.class);
        intent.putExtra("mode", "logs");
        intent.putExtra("step", step);
        // Request code 0 is the only code onActivityResult handles for images.
        startActivityForResult(intent, 0);
    }

    /**
     * 保存图片路径到适配器
     * @param imagePath 图片路径
     * @param imageOss 服务器图链
     */
    private void savePicUri(String imagePath, String imageOss) {
        // Set even when no record is loaded, though nothing is stored in that case.
        allowSubmit = true;
        if (taskData != null && taskData.getStepList() != null) {
            Log.d("tag", "imageOss: " + imageOss);
            // The local path is used for showing the image; the server reference goes into
            // step_text_submit, and that value is what taskSubmit checks and uploads.
            taskData.getStepList().get(recyclerPosition).setCollectImageUri(imagePath);
            taskData.getStepList().get(recyclerPosition).setStep_text_submit(imageOss);
            // Only the changed row is refreshed, through updateRecyclerItem, after the step object
            // is updated.
            mTaskViewAdapter.updateRecyclerItem(recyclerPosition, taskData.getStepList());
        }
    }

    /**
     * 保存EditText填写内容
     * @param position 子项位置
     * @param string 填写内容
     */
    public void saveEditText(int position, String string) {
        // Marks the form as changed even if no record is loaded yet.
        allowSubmit = true;
        if (taskData != null && taskData.getStepList() != null) {
            // Writes straight into the shared step object without refreshing the adapter, so the
            // text already on screen is left as typed.
            taskData.getStepList().get(position).setStep_text_submit(string);
        }
    }

    /**
     * 设置点击图标监听
     * @param pos 菜单选项
     */
    private void onMenuItemClick(int pos) {
        // Every menu action waits for the common data held by MyApplication; until it is loaded,
        // only a toast is shown.
        CommonData.DataBean mData = ((MyApplication) getApplication()).getCommonData();
        if (mData != null) {
            switch (pos) {
                case 0: // 转悬赏群
                    Intent iGroup = new Intent(TaskSubmitActivity.this, GroupListActivity.class);
                    iGroup.putExtra("mode", "select");  // group模块功能切换为选择模式
                    // Without a loaded task, the group list still opens in select mode but gets no
                    // "share" extra.
                    if (taskData != null) {
                        TaskRewardData taskRewardData = new TaskRewardData();
                        taskRewardData.setTid(taskData.getTask_id());
                        taskRewardData.setUid(taskData.getUid());
                        taskRewardData.setTitle(taskData.getTitle());
                        taskRewardData.setReward(taskData.getMember_reward());
                        iGroup.putExtra("share", JSON.toJSONString(taskRewardData));    // 传递分享数据
                    }
                    startActivity(iGroup);
                    break;
                case 1: // 转朋友圈
                    showShareDialog();
                    break;
                case 2: // 接单规则
                    // The page title is taken from menuList at the same index, so reordering that
                    // list changes the titles shown.
                    Jump.browser(this, menuList.get(pos), mData.getRuleUrl().getRuleJoin(), null);
                    break;
                case 3: // 信誉规则
                    Jump.browser(this, menuList.get(pos), mData.getRuleUrl().getRuleGroup(), null);
                    break;
            }
        } else {
            Toast.makeText(this, "菜单数据加载中...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开分享页
     */
    private void showShareDialog() {
        String title = "";
        String desc = "";
        // Example: with a reward of 5 and task id 123, the title names the 5 reward and the
        // description ends with task ID 123; without a loaded task a general invitation is used.
        if (taskData != null) {
            title = "悬赏" + taskData.getMember_reward() + "元求帮忙，下载App领赏金！";
            desc = "帮我完成任务即可获得，赏金提现秒到账！下载" + getResources().getString(R.string.app_name) + "APP，搜索任务ID：" + taskData.getTask_id();
        } else {
            title = "悬赏任务，帮人忙，得赏金！";
            desc = "下载" + getResources().getString(R.string.app_name) + "APP，做任务，兼职赚钱！";
        }
        Intent intent = new Intent(this, ShareToolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("url", "http://www.appsite.example/plugin.php?id=yz_base:download");
        intent.putExtra("QQSchemeUrl", "http://www.appsite.example/plugin.php?id=yz_base:download");
        startActivity(intent);
        // The share screen fades in quickly, and this screen's exit animation is turned off.
        overridePendingTransition(R.anim.fade_in_faster, 0);
    }

    /**
     * 提交任务
     */
    private void taskSubmit() {
        final MemberData.MemberBean data = Tools.getMemberData(this);   // 检查用户登陆信息
        if (data != null && data.getToken() != null) {
            String LogID;
            // A missing record stops the submit; an unchanged record with status "2" is also
            // refused, so users cannot resend the same submission.
            if (taskData == null) {
                Dialog.toast(this, "任务ID获取失败！");
                return;
            } else if (!allowSubmit && taskData.getStatus().equals("2")) {
                Dialog.toast(this, "没有进行任何修改？");
                return;
            } else {
                // The log id comes from the loaded record here, not from the intent extra used
                // when loading.
                LogID = taskData.getTask_log_id();
            }
            List<TaskStepData> upload = new ArrayList<>();
            if (taskData.getStepList() != null && !taskData.getStepList().isEmpty()) {
                // Only "collectPic" and "collectInfo" steps are checked and uploaded; steps of
                // other types are skipped. The first empty required step stops everything, and no
                // request is sent. Example: steps [collectPic filled, plain text, collectInfo
                // empty] give the toast for step 3.
                for (int i = 0; i < taskData.getStepList().size(); i++) {
                    switch (taskData.getStepList().get(i).getStep_type()) {
                        case "collectPic":  // 收集图片
                            if (taskData.getStepList().get(i).getStep_text_submit() == null ||
                                    taskData.getStepList().get(i).getStep_text_submit().isEmpty()) {
                                Dialog.toast(this, "第" + (i + 1) + "步需要提交截图");
                                return;
                            } else {
                                upload.add(taskData.getStepList().get(i));
                            }
                            break;
                        case "collectInfo":     // 收集信息
                            if (taskData.getStepList().get(i).getStep_text_submit() == null ||
                                    taskData.getStepList().get(i).getStep_text_submit().isEmpty()) {
                                Dialog.toast(this, "第" + (i + 1) + "步需要提交信息");
                                return;
                            } else {
                                upload.add(taskData.getStepList().get(i));
                            }
                            break;
                    }
                }
                Map<String, String> params = new HashMap<>();
                params.put("u_uid", data.getUid());
                params.put("task_log_id", LogID);
                // The checked steps are sent as one JSON array string in the "step" parameter.
                params.put("step", JSON.toJSONString(upload));
                NetUtils.post("http://api.appservice.example/api/task/handIn", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String string) {
                        Toast.makeText(TaskSubmitActivity.this, "任务提交中...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(TaskSubmitActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String string) {
                        MsgResult msgResult = JSON.parseObject(string, MsgResult.class);
                        if (msgResult.getCode() == 200) {
                            // After a successful submit, ChatUtils.sendWebMessage is given the
                            // submitter's uid, the task's app code, the task owner's uid, the
                            // "submit" type, a note with the platform name, and the task id.
                            String msg = "[ " + taskData.getTask_platform_name() + " ] 任务有新的提交，请尽快审核！";
                            ChatUtils.sendWebMessage(
                                    data.getUid(),
                                    taskData.getApp_code(),
                                    taskData.getUid(),
                                    "submit",
                                    msg,
                                    taskData.getTask_id()
                            );
                            Dialog.toast(TaskSubmitActivity.this, msgResult.getMsg());
                            finish();
                        } else {
                            NetError.showError(TaskSubmitActivity.this, msgResult.getCode(), msgResult.getMsg());
                        }
                    }
                });
            } else {
                // Reached when the record has no steps at all.
                Toast.makeText(this, "提交信息为空！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Jump.login(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Submit runs the checks and upload at once; cancel only opens the confirm dialog, and the
        // confirm button there does the actual cancel.
        if (view.getId() == R.id.btnSubmit) {
            taskSubmit();
        } else if (view.getId() == R.id.btnCancel) {
            showConfirmDialog("cancel");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled. A grant does nothing more, a "don't ask again" denial
        // offers a jump to the app's permission settings, and a plain refusal shows a toast.
        if (requestCode == 101) {
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String text) {}

                @Override
                public void onDoNotAsk(String text) {
                    Dialog.showConfirmDialog(
                            TaskSubmitActivity.this,
                            "需要开启存储权限",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Dialog.hideConfirmDialog();
                                    PermissionTools.openPermissionSetting(TaskSubmitActivity.this, "default");    // 跳转至权限设置页
                                }
                            });
                }

                @Override
                public void onRefuse(String text) {
                    Dialog.toast(TaskSubmitActivity.this, "需要开启存储权限才能保存图片！");
                }
            });
        }
    }

    /**
     * 获取回传的图片
     * @param requestCode  请求码
     * @param resultCode   回应码
     * @param data  用Intent传递数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request code 0 that came back with RESULT_OK and data count; step is
        // increased even if the reply has no image path.
        if (0 == requestCode && resultCode == RESULT_OK && data != null) {
            step++;
            String imagePath = data.getStringExtra("imageUrl");
            String imageOss = data.getStringExtra("imageOss");
            // imageOss may be null here; it is stored as it is in the step's submitted text.
            if (imagePath != null) {
                savePicUri(imagePath, imageOss);
            } else {
                Toast.makeText(TaskSubmitActivity.this, "图片选取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
