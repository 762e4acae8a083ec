/*
 * Shows one accepted task record, lets the user fill in each step with text or a picked picture,
 * and posts the filled steps back to the server. onCreate first renders from an optional task JSON
 * extra. It then fetches the full record, through the admin endpoint when mode is "admin" and
 * otherwise through the signed user endpoint; a successful fetch replaces taskData and refreshes
 * the adapter. choosePicDialog and saveEditText are public entry points that write into the step
 * list held by taskData and set allowSubmit. taskSubmit validates those same step objects and
 * sends them.
 */
package com.telsalia.task.join;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.telsalia.base.data.task.TaskStepData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.ChatUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.PermissionTool;
import com.telsalia.task.R;
import com.telsalia.task.TaskRoute;
import com.telsalia.task.activity.TaskImageSelectActivity;
import com.telsalia.task.databinding.ActivityTaskSubmitBinding;
import com.telsalia.task.display.TaskViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the back, avatar, share and submit views, and onClick
 * dispatches by view id.
 */
public class TaskSubmitActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityTaskSubmitBinding binding;
    /**
     * Current task record. Each successful fetch replaces it, and step edits are stored on its
     * step list objects, so edits belong to whichever record is current.
     */
    private TaskListData.DataBean taskData;
    private TaskViewAdapter mTaskViewAdapter;
    private AlertDialog warningDialog;
    /**
     * Index of the step whose picture is being chosen. choosePicDialog sets it before launching
     * the picker, and savePicUri reads it back when the result arrives, so it must not change
     * between the two.
     */
    private int recyclerPosition;

    private int step = 0;   // 已选取图片的次数，传给图片选择页
    private boolean allowSubmit = false;    // 是否允许提交（用户有做更改等操作）

    /**
     * Registered in onCreate because registerForActivityResult must be called before the activity
     * reaches the STARTED state.
     */
    private ActivityResultLauncher<Intent> launcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityTaskSubmitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With edge-to-edge enabled, the root view is padded by the system bar insets so content
        // is not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                // Cancelled results and results without data are ignored and do not count toward
                // step.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Counted before imageUrl is checked, so a result that lacks imageUrl still
                    // increments step.
                    step++;
                    String imageUrl = data.getStringExtra("imageUrl");
                    String imageOss = data.getStringExtra("imageOss");
                    if (imageUrl != null) {
                        savePicUri(imageUrl, imageOss);
                    } else {
                        DialogUtils.toast(TaskSubmitActivity.this, "图片选取失败");
                    }
                }
            }
        });


        // Hidden until a record is fetched. Only showSnackBar reveals the tips bar and submit
        // button, and only the user-mode fetch calls it, so in admin mode they stay hidden.
        binding.menuRight.setVisibility(View.GONE);
        binding.taskTips.setVisibility(View.GONE);
        binding.btnSubmit.setVisibility(View.GONE);
        binding.btnSubmit.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.avatar.setOnClickListener(this);
        binding.share.setOnClickListener(this);

        //任务数据
        String taskJson = getIntent().getStringExtra("taskJson");
        if (taskJson != null) {
            // Gives the avatar and adapter something to show before the network reply; if the
            // extra is missing or fails to parse, the adapter is built with a null task.
            taskData = JSON.parseObject(taskJson, TaskListData.DataBean.class);
            if (taskData != null) {
                ImageTool.setAvatar(taskData.getApp_code(), taskData.getUid(), binding.avatar);
            }
        }
        mTaskViewAdapter = new TaskViewAdapter(this, taskData);
        binding.recycler.setLayoutManager(new GridLayoutManager(this, 1));
        binding.recycler.setAdapter(mTaskViewAdapter);


        // 获取任务详情
        String mode = getIntent().getStringExtra("mode");
        // Only the exact string "admin" selects the admin path; a missing or different mode uses
        // the user endpoint.
        if (mode != null && mode.equals("admin")) {
            //后台请求用户任务记录信息
            AdminTaskData();
        } else {
            getTaskData();
        }
    }



    /**
     * 请求任务记录信息
     */
    private void getTaskData() {
        // A user who is not logged in is sent to login and no request is made.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }
        String logID = getIntent().getStringExtra("logID");
        if (logID == null) {
            DialogUtils.toast(this, "记录ID传递丢失，请返回重试！");
            return;
        }
        Map<String, String> values = new HashMap<>();
        values.put("uid", MyApp.getInstance().getUid());
        values.put("task_log_id", logID);
        // The user request carries parameters signed by ApiSign.setTaskSign, unlike the admin
        // request, which sends the plain map.
        NetUtils.newRequest()
                .url(TaskApi.TASK_VIEW_SUBMIT)
                .params(ApiSign.setTaskSign(values))
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int errorCode) {
                        NetError.showError(TaskSubmitActivity.this, errorCode);
                    }

                    @Override
                    public void onSuccess(String response) {
                        TaskListDataSingle singleData = JSON.parseObject(response, TaskListDataSingle.class);
                        // Only code 200 counts as success; any other code is passed to NetError
                        // with the server message.
                        if (singleData.getCode() == 200) {
                            taskData = singleData.getData();
                            // A record without task_id is treated as not found, even when the code
                            // is 200.
                            if (taskData.getTask_id() != null) {
                                ImageTool.setAvatar(taskData.getApp_code(), taskData.getUid(), binding.avatar);
                                mTaskViewAdapter.updateRecycler(taskData);
                                // For tasks of type "推广引流" the warning dialog comes first and its
                                // close button then calls showConfirmDialog, so the repeat check
                                // shows after the warning in that case and at once otherwise.
                                if (taskData.getTask_type_name().equals("推广引流")) {
                                    showWarningDialog();
                                } else {
                                    showConfirmDialog();
                                }
                                showSnackBar();
                            } else {
                                DialogUtils.toast(TaskSubmitActivity.this, "任务查询不存在！");
                            }
                        } else {
                            NetError.showError(TaskSubmitActivity.this, singleData.getCode(), singleData.getMsg());
                        }
                    }
                });
    }

    /**
     * 请求任务记录信息
     */
    private void AdminTaskData() {
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }
        String logID = getIntent().getStringExtra("logID");
        if (logID == null) {
            DialogUtils.toast(this, "记录ID传递丢失，请返回重试！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", MyApp.getInstance().getUid());
        map.put("task_log_id", logID);

        // Sent through admin() with unsigned parameters. Code 20001 sends the user to admin login
        // instead of showing an error.
        NetUtils.newRequest().url(NetApi.ADMIN_TASK_SUBMIT).params(map).admin(new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String response) {
                TaskListDataSingle singleData = JSON.parseObject(response, TaskListDataSingle.class);
                if (singleData.getCode() == 200) {
                    taskData = singleData.getData();
                    if (taskData.getTask_id() != null) {
                        mTaskViewAdapter.updateRecycler(taskData);
                    } else {
                        DialogUtils.toast(TaskSubmitActivity.this, "任务查询不存在！");
                    }
                } else if (singleData.getCode() == 20001) {
                    TaskRoute.adminLogin(TaskSubmitActivity.this);
                } else {
                    NetError.showError(TaskSubmitActivity.this, singleData.getCode(), singleData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(TaskSubmitActivity.this, errorCode);
            }
        });
    }


    /**
     * 加载提示布局，并以弹窗形式显示
     */
    private void showWarningDialog() {
        // The dialog is built once and reused, so repeated fetches show the same instance rather
        // than inflating the layout again.
        if (warningDialog == null) {
            View ft_view = View.inflate(this, R.layout.dialog_task_warning, null);
            TextView btnClose = ft_view.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    showConfirmDialog();
                }
            });
            warningDialog = new AlertDialog.Builder(this).setView(ft_view).create();
        }
        DialogUtils.showStyle(this, warningDialog);
    }


    /**
     * 同类任务确认提示对话框显示
     */
    private void showConfirmDialog() {
        // Only is_repeat equal to "1" shows the notice; null or any other value shows nothing.
        if (taskData.getIs_repeat() != null && taskData.getIs_repeat().equals("1")) {
            DialogUtils.showTipsDialog(this, "同类任务", "<font color='#FF3838'>系统检测您做过类似任务[" + taskData.getTask_platform_name() + "]<br><br>提交同类任务将被系统记录！<br>恶意重复提交将被封号处理！</font>", Gravity.CENTER);
        }
    }


    /**
     * 底部任务提示信息栏
     */
    private void showSnackBar() {
        // Both views are reset before the switch, so a later fetch with another status leaves no
        // stale state. Statuses "1" and "2" show the submit button, so a submitted task can be
        // resubmitted. "3" and "4" only show text, and any other status shows the expired text.
        binding.btnSubmit.setVisibility(View.GONE);
        binding.taskTips.setVisibility(View.VISIBLE);
        switch (taskData.getStatus()) {
            case "1":
                binding.btnSubmit.setVisibility(View.VISIBLE);
                binding.taskTips.setText("请在" + taskData.getRefer_hour() + "小时内完成提交！");
                break;
            case "2":
                binding.btnSubmit.setVisibility(View.VISIBLE);
                binding.taskTips.setText("已成功提交，等待审核中...");
                break;
            case "3":
                binding.taskTips.setText("任务已完成，赏金待发放！");
                break;
            case "4":
                binding.taskTips.setText("任务已完成，赏金已发放！");
                break;
            default:
                binding.taskTips.setText("任务已失效，取消或过期！");
                break;
        }
    }

    private void showShareDialog() {
        Bundle bundle = new Bundle();
        // Without a loaded task the share falls back to generic title and description text. With a
        // task, the reward amount and task id are built into the text.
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


    // 用户提交任务（有多步骤提交的功能）
    private void taskSubmit() {
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }
        if (taskData == null) {
            DialogUtils.toast(this, "任务ID获取失败！");
            return;
        }
        // A task already submitted (status "2") may be sent again only after an edit in this
        // screen. Status "1" can be submitted without edits.
        if (!allowSubmit && taskData.getStatus().equals("2")) {
            DialogUtils.toast(this, "没有进行任何修改？");
            return;
        }

        //获取收集的任务数据
        List<TaskStepData> stepList = new ArrayList<>();
        // A null or empty step list stops with the empty-submission toast and sends nothing.
        if (taskData.getStepList() != null && !taskData.getStepList().isEmpty()) {

            //遍历文字与图片数据
            for (int i = 0; i < taskData.getStepList().size(); i++) {
                // Only collectPic and collectInfo steps are checked and sent, and other step types
                // are skipped. The first step without submitted text stops the whole submit. The
                // message uses a 1-based index, so i = 2 reports step 3.
                switch (taskData.getStepList().get(i).getStep_type()) {
                    case "collectPic":
                        if (taskData.getStepList().get(i).getStep_text_submit() != null && !taskData.getStepList().get(i).getStep_text_submit().isEmpty()) {
                            stepList.add(taskData.getStepList().get(i));
                        } else {
                            DialogUtils.toast(this, "第" + (i + 1) + "步需要提交截图");
                            return;
                        }
                        break;
                    case "collectInfo":
                        if (taskData.getStepList().get(i).getStep_text_submit() != null && !taskData.getStepList().get(i).getStep_text_submit().isEmpty()) {
                            stepList.add(taskData.getStepList().get(i));
                        } else {
                            DialogUtils.toast(this, "第" + (i + 1) + "步需要提交信息");
                            return;
                        }
                        break;
                }
            }
            Map<String, String> values = new HashMap<>();
            values.put("u_uid", MyApp.getInstance().getUid());
            values.put("task_log_id", taskData.getTask_log_id());
            // The kept steps go to the server as one JSON array string in the "step" parameter.
            values.put("step", JSON.toJSONString(stepList));
            NetUtils.newRequest()
                    .url(TaskApi.TASK_SUBMIT)
                    .params(ApiSign.setTaskSign(values))
                    .before(new NetUtils.onBeforeListener() {
                        @Override
                        public void onBefore() {
                            DialogUtils.toast(TaskSubmitActivity.this, "任务提交中...");
                        }
                    })
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int errorCode) {
                            NetError.showError(TaskSubmitActivity.this, errorCode);
                        }

                        @Override
                        public void onSuccess(String response) {
                            MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                            // On success the task owner gets a chat message of type "submit" that
                            // carries the task id, the server message is toasted and the screen
                            // closes.
                            if (msgResult.getCode() == 200) {
                                String content = "[ " + taskData.getTask_platform_name() + " ] 任务有新的提交，请尽快审核！";
                                ChatUtils.sendWebMessage(MyApp.getInstance().getUid(), taskData.getApp_code(), taskData.getUid(), "submit", content, taskData.getTask_id());
                                DialogUtils.toast(TaskSubmitActivity.this, msgResult.getMsg());
                                finish();
                            } else {
                                NetError.showError(TaskSubmitActivity.this, msgResult.getCode(), msgResult.getMsg());
                            }
                        }
                    });
        } else {
            DialogUtils.toast(this, "提交信息为空！");
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four handled here do nothing.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.avatar) {
            // The avatar opens the owner's shop only once a task is loaded, using its uid and
            // app_code.
            if (taskData != null) {
                ModuleMediator.shop(this, taskData.getUid(), taskData.getApp_code());
            }
        } else if (id == R.id.share) {
            showShareDialog();
        } else if (id == R.id.btnSubmit) {
            taskSubmit();
        }

    }


    /**
     * Public entry for picking a picture for the step at position. The result comes back through
     * launcher to savePicUri.
     */
    public void choosePicDialog(int position) {
        recyclerPosition = position;
        Intent intent = new Intent(this, TaskImageSelectActivity.class);
        // The picker receives mode "logs" and the number of earlier successful picks as "step".
        intent.putExtra("mode", "logs");
        intent.putExtra("step", step);
        launcher.launch(intent);
    }


    /**
     * The display URL goes into collectImageUri. The imageOss value goes into step_text_submit,
     * which is the field taskSubmit checks for collectPic steps. Only the changed item is
     * refreshed.
     */
    private void savePicUri(String imageUrl, String imageOss) {
        // Set before the null checks, so a picture result counts as an edit even if no task is
        // loaded.
        allowSubmit = true;
        if (taskData != null && taskData.getStepList() != null) {

            Log.d("tag", "imageOss: " + imageOss);
            // recyclerPosition must be a valid index into the step list, or get throws
            // IndexOutOfBoundsException.
            taskData.getStepList().get(recyclerPosition).setCollectImageUri(imageUrl);
            taskData.getStepList().get(recyclerPosition).setStep_text_submit(imageOss);

            mTaskViewAdapter.updateRecyclerItem(recyclerPosition, taskData.getStepList());
        }
    }


    /**
     * Text edits write straight into step_text_submit without refreshing the adapter. Any call
     * counts as an edit, even empty or unchanged content, so an empty string later fails the
     * submit check.
     */
    public void saveEditText(int Position, String content) {
        allowSubmit = true;
        if (taskData != null && taskData.getStepList() != null) {
            taskData.getStepList().get(Position).setStep_text_submit(content);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled. A grant does nothing, a refusal shows a toast, and a
        // "don't ask again" refusal offers a dialog that opens the app's permission settings.
        if (requestCode == 101) {
            PermissionTool.verifyPermission(this, permissions, grantResults, new PermissionTool.onVerifyListener() {
                @Override
                public void onSuccess(String permission) {
                }

                @Override
                public void onRefuse(String permission) {
                    DialogUtils.toast(TaskSubmitActivity.this, "需要开启存储权限才能保存图片！");
                }

                @Override
                public void onDoNotAsk(String permission) {
                    DialogUtils.showConfirmDialog(TaskSubmitActivity.this, "需要开启存储权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hide();
                            PermissionTool.openPermissionSetting(TaskSubmitActivity.this, "default");
                        }
                    });
                }
            });
        }
    }


}
