/*
 * Shows a task's details and lets a logged-in user sign up for it. It starts from either a full
 * task JSON or just a task id passed in the Intent, and renders whatever it has through
 * TaskViewAdapter. It then asks the task-view API for fresh details, unless the launch is a demo
 * or the id is "0". A successful load replaces taskData, refreshes the list, sets the join bar by
 * task status, and may open the warning and browse-timer dialogs. Tapping join confirms any reward
 * delay, then calls the join API and moves to the submit or join screen before finishing. taskData
 * and taskID are the state these steps share.
 */
package com.telsalia.task.display;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.data.task.TaskListDataSingle;
import com.telsalia.base.dialog.DialogTimer;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.PermissionTool;
import com.telsalia.task.R;
import com.telsalia.task.databinding.ActivityTaskViewBinding;
import com.telsalia.task.join.TaskJoinActivity;
import com.telsalia.task.join.TaskSubmitActivity;

import java.util.HashMap;
import java.util.Map;

public class TaskViewActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityTaskViewBinding binding;
    private TaskViewAdapter mTaskViewAdapter;
    /**
     * Task details; null when only a task id was passed, until the detail request succeeds, so the
     * click paths check it before use.
     */
    private TaskListData.DataBean taskData;
    /**
     * Id sent in the detail request; null when neither the JSON nor the tid extra supplied one.
     */
    private String taskID;
    /**
     * Created only when a bid extra is present after a successful load; finish() dismisses it.
     */
    private DialogTimer timerDialog;
    /**
     * Built once on first need and reused on later loads.
     */
    private AlertDialog warningDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityTaskViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Edge-to-edge lets content draw behind the system bars, so the root is padded by their
        // insets to keep views clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The join button starts hidden; showSnackBar reveals it only after details arrive and the
        // task is open with places left.
        binding.menuRight.setVisibility(View.GONE);
        binding.join.setVisibility(View.GONE);

        binding.join.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.avatar.setOnClickListener(this);
        binding.share.setOnClickListener(this);

        //传递进来的是Json全部数据
        String taskJson = getIntent().getStringExtra("taskJson");
        // A full JSON payload lets the adapter render at once, and taskID is then read from it
        // rather than from the tid extra.
        if (taskJson != null) {
            taskData = JSON.parseObject(taskJson, TaskListData.DataBean.class);
            if (taskData != null) {
                if (binding.menuRight.getVisibility() == View.VISIBLE) {
                    ImageTool.setAvatar(taskData.getApp_code(), taskData.getUid(), binding.avatar);
                }
                taskID = taskData.getTask_id();
            }
            // The adapter gets the parsed bean, which is null if parsing yielded nothing.
            mTaskViewAdapter = new TaskViewAdapter(this, taskData);
        } else {//只传递了Task_id
            taskID = getIntent().getStringExtra("tid");
            // With only an id, the adapter starts empty and is filled by updateRecycler once the
            // request returns.
            mTaskViewAdapter = new TaskViewAdapter(this,null);
        }
        binding.recycler.setLayoutManager(new GridLayoutManager(this, 1));//垂直滚动
        binding.recycler.setAdapter(mTaskViewAdapter);

        // Runs after the adapter is attached, since the success path updates it.
        getTaskData();
    }

    /**
     * 获取任务详情
     */
    private void getTaskData() {
        // A null id stops here with a toast, so no request is sent without a task_id.
        if (taskID == null) {
            DialogUtils.toast(this, "任务ID传递丢失，请返回重试！");
            return;
        }
        //演示查看或任务ID为0时不请求数据
        if (getIntent().getStringExtra("taskDemo") != null || taskID.equals("0")) {
            return;
        }
        // uid is added only for a logged-in user, and ApiSign signs the map before it is sent.
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskID);
        if (MyApp.getInstance().login()) {
            params.put("uid", MyApp.getInstance().getUid());
        }
        NetUtils.newRequest().url(TaskApi.TASK_VIEW).params(ApiSign.setTaskSign(params)).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int status) {
                NetError.showError(TaskViewActivity.this, status);
            }

            @Override
            public void onSuccess(String data) {
                TaskListDataSingle result = JSON.parseObject(data, TaskListDataSingle.class);
                // Only code 200 counts as success; any other code shows the server message through
                // NetError.
                if (result.getCode() == 200) {
                    taskData = result.getData();
                    // A 200 reply with no task_id means the task was not found, so nothing is
                    // rendered.
                    if (taskData.getTask_id() != null) {
                        if (binding.menuRight.getVisibility() == View.VISIBLE) {
                            ImageTool.setAvatar(taskData.getApp_code(), taskData.getUid(), binding.avatar);
                        }
                        mTaskViewAdapter.updateRecycler(taskData);
                        // Tasks with this type name also get the warning dialog, before the status
                        // bar and timer are set.
                        if (taskData.getTask_type_name().equals("推广引流")) {
                            showWarningDialog();
                        }
                        showSnackBar();
                        showDialogTimer();
                    } else {
                        DialogUtils.toast(TaskViewActivity.this, "任务查询不存在！");
                    }
                } else {
                    NetError.showError(TaskViewActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    /**
     * 计时浏览器赏金
     */
    private void showDialogTimer() {
        // The timer runs only when the caller passed a bid extra, and the time extra goes with the
        // bid to addBrowseLogs.
        String bid = getIntent().getStringExtra("bid");
        if (bid != null) {
            timerDialog = new DialogTimer(this);
            timerDialog.show(DialogTimer.TimerMode.browse);
            timerDialog.addBrowseLogs(bid, getIntent().getStringExtra("time"));
        }
    }

    /**
     * 下载引流警示
     */
    private void showWarningDialog() {
        // Reuse keeps a second load from building another dialog, and the close button dismisses
        // that same instance.
        if (warningDialog == null) {
            View dialogView = View.inflate(this, R.layout.dialog_task_warning, null);
            TextView btnClose = dialogView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warningDialog.dismiss();
                }
            });
            warningDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        }
        DialogUtils.showStyle(this, warningDialog);
    }

    /**
     * 用户接单前提醒对话框，避免用户重复提交同类任务
     */
    private void showConfirmDialog() {
        // The tip shows only when is_repeat is present and not "1"; a null value shows nothing.
        if (taskData.getIs_repeat() != null && !taskData.getIs_repeat().equals("1")) {
            String msg = "<font color='#FF3838'>系统检测您做过类似任务[" + taskData.getTask_platform_name() + "]<br><br>提交同类任务将被系统记录！<br>恶意重复提交将被封号处理！</font>";
            DialogUtils.showTipsDialog(this, "同类任务", msg, Gravity.CENTER);
        }
    }

    /**
     * 任务详情下载栏按任务状态显示不同效果
     */
    private void showSnackBar() {
        // Reset first, so every status other than an open task with places left ends with join
        // hidden.
        binding.join.setVisibility(View.GONE);
        switch (taskData.getStatus()) {
            case "1":
                // Example: surplus_number "3" shows join and "0" shows the full message; a missing
                // count is treated as unlimited and shows join.
                if (taskData.getSurplus_number() != null) {
                    if (Integer.parseInt(taskData.getSurplus_number()) > 0) {
                        binding.join.setVisibility(View.VISIBLE);
                        binding.status.setText("先报名再做任务，按时提交!");
                    } else {
                        binding.status.setText("悬赏名额已满!");
                    }
                } else {
                    binding.join.setVisibility(View.VISIBLE);
                    binding.status.setText("先报名再做任务，按时提交!");
                }
                break;
            case "-1":
                binding.status.setText("悬赏审核中!");
                break;
            case "-2":
                binding.status.setText("悬赏审核失败!");
                break;
            case "2":
                binding.status.setText("悬赏暂停中!");
                break;
            // Any status string not listed, such as "3", falls here and reads as ended.
            default:
                binding.status.setText("悬赏已结束!");
                break;
        }
    }

    /**
     * 分享对话框
     */
    private void showShareDialog() {
        Bundle bundle = new Bundle();
        // Without loaded details the share text falls back to generic wording; the link is
        // Config.HOST either way.
        if (taskData != null) {
            bundle.putString("title", "悬赏" + taskData.getMember_reward() + "元求帮忙，下载App领赏金！");
            bundle.putString("desc", "帮我完成任务即可获得，赏金提现秒到账！下载黑码APP，搜索任务ID：" + taskData.getTask_id());
        } else {
            bundle.putString("title", "悬赏任务，帮人忙，得赏金！");
            bundle.putString("desc", "下载黑码APP，做任务，兼职赚钱！");
        }
        bundle.putString("url", Config.HOST);
        bundle.putString("QQSchemeUrl", Config.HOST);
        Route.share(this, bundle);
    }

    /**
     * 接做任务
     */
    private void taskJoin() {
        // A guest is sent to login and no join request is made, so the user must tap join again
        // afterwards.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }
        if (taskData == null) {
            DialogUtils.toast(this, "任务ID获取失败！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("u_uid", MyApp.getInstance().getUid());
        params.put("task_id", taskData.getTask_id());
        NetUtils.newRequest().url(TaskApi.TASK_JOIN).params(ApiSign.setTaskSign(params)).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int status) {
                NetError.showError(TaskViewActivity.this, status);
            }

            @Override
            public void onSuccess(String data) {
                MsgResult result = JSON.parseObject(data, MsgResult.class);
                // On success the user goes to TaskSubmitActivity when a log id was returned, or
                // else to TaskJoinActivity; this screen closes either way.
                if (result.getCode() == 200) {
                    DialogUtils.toast(TaskViewActivity.this, "报名成功，请按时提交！");
                    //跳转到提交页面
                    if (result.getData().getTask_log_id() != null) {
                        Intent intent = new Intent(TaskViewActivity.this, TaskSubmitActivity.class);
                        intent.putExtra("logID", result.getData().getTask_log_id());
                        startActivity(intent);
                    } else {
                        Route.start(TaskViewActivity.this, TaskJoinActivity.class);
                    }
                    finish();
                } else {
                    NetError.showError(TaskViewActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.avatar) {
            // The avatar opens the publisher's shop only once details exist.
            if (taskData != null) {
                ModuleMediator.shop(this, taskData.getUid(), taskData.getApp_code());
            }
        } else if (id == R.id.share) {
            showShareDialog();
        } else if (id == R.id.join) {
            // Delay_hour may be decimal. Whole days when the hours divide by 24, otherwise the
            // hours as given.
            if (taskData != null && Float.parseFloat(taskData.getDelay_hour()) > 0) {
                float hours = Float.parseFloat(taskData.getDelay_hour());
                // (int) hours / 24 casts before dividing, so delay_hour "48" gives 2天, while "36"
                // or "1.5" keeps the given text with 小时.
                String msg = "完成该任务，" + (hours % 24 == 0 ? (int) hours / 24 + "天" : taskData.getDelay_hour() + "小时") + "后发放奖励<br><br>确认接单？";
                DialogUtils.showConfirmDialog(this, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.hide();
                        taskJoin();
                    }
                });
            } else {
                taskJoin();
            }
        }
    }

    @Override
    public void finish() {
        // The browse timer dialog is closed before the activity goes, including the finish that
        // follows a successful join.
        if (timerDialog != null) {
            timerDialog.dismiss();
        }
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled: a refusal toasts that storage permission is needed to
        // save images, and a do-not-ask answer offers to open the permission settings.
        if (requestCode == 101) {
            PermissionTool.verifyPermission(this, permissions, grantResults, new PermissionTool.onVerifyListener() {
                // A granted permission needs no further action here.
                @Override
                public void onSuccess(String permission) {

                }

                @Override
                public void onRefuse(String permission) {
                    DialogUtils.toast(TaskViewActivity.this, "需要开启存储权限才能保存图片！");
                }

                @Override
                public void onDoNotAsk(String permission) {
                    DialogUtils.showConfirmDialog(TaskViewActivity.this, "需要开启存储权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.hide();
                            PermissionTool.openPermissionSetting(TaskViewActivity.this, "default");
                        }
                    });
                }
            });
        }
    }

}
