/*
 * Shows a management screen for one bounty task, which the caller passes as JSON under the
 * "taskDataJson" extra. onCreate parses that record and fills the count and reward labels from it.
 * It also starts two background requests: one replaces the record and fills the failure and report
 * counts, and the other loads settings for the pin dialog's price text. Clicks go to dialogs,
 * signed network actions or other screens. Successful add-number and add-reward calls update
 * surplusNum, totalReward and taskData, then report the new totals to the caller through setResult
 * on the shared intent.
 */
package com.telsalia.task.manage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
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

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.data.task.TaskListDataSingle;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.task.R;
import com.telsalia.task.TaskRoute;
import com.telsalia.task.data.TaskSettingData;
import com.telsalia.task.databinding.ActivityManageViewBinding;
import com.telsalia.task.examine.ExamineLogsActivity;
import com.telsalia.task.post.EditBaseActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 赏金任务 - 管理中心
 */
public class ManageViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * View binding inflated in onCreate; every label and clickable box below is reached through
     * it.
     */
    private ActivityManageViewBinding binding;

    /**
     * Result intent returned to the caller. It is built once at the end of onCreate, so extras
     * from several successful adds build up on it, and each add calls setResult with it again.
     */
    private Intent intent;

    /**
     * One dialog and its inflated view serve both the number and the reward forms. They are built
     * on first use, and showAddDialog rewrites the title, tips, input and confirm listener on
     * every opening.
     */
    private AlertDialog addDialog;
    private View addDialogView;

    /**
     * Built once on first use, so its price text is fixed at that moment; settings that load later
     * do not change it.
     */
    private AlertDialog topDialog;

    /**
     * Both launchers are created in onCreate because the Activity Result API requires registration
     * before the activity starts.
     */
    private ActivityResultLauncher<Intent> editLauncher;
    private ActivityResultLauncher<Intent> videoLauncher;

    /**
     * Starts as the record parsed from the extra and is replaced when getManageInfo succeeds;
     * every later action reads whichever record is current.
     */
    private TaskListData.DataBean taskData;
    /**
     * Holds the raw JSON passed in, and is only overwritten when the edit screen is opened.
     */
    private String taskDataJson;

    /**
     * Total minus completed, clamped at zero; add-number raises it locally after success.
     */
    private int surplusNum = 0; // 实际剩余数量
    /**
     * Base reward plus reward_extend; add-reward raises it locally after success.
     */
    private float totalReward = 0; // 总单价

    /**
     * Stays null until getBaseSetting succeeds; showTopDialog falls back to fixed text while it is
     * null.
     */
    private TaskSettingData.DataBean settingData;


    /**
     * Sets up the layout, launchers and click listeners, then fills the screen from the passed
     * record when it parses.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityManageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bars once edge-to-edge is enabled.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Returning from the edit screen with RESULT_OK and a "title" extra replaces the header
        // text. The leading space matches how onCreate formats the title.
        editLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();
                        if (resultCode == RESULT_OK) {
                            if (data != null) {
                                String title = data.getStringExtra("title");
                                if (title != null) {
                                    binding.taskTitle.setText(" " + title);
                                }
                            }
                        }
                    }
                });

        // With RESULT_OK this requests the speed mode through toFastAction; any other result only
        // shows a toast.
        videoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        if (resultCode == RESULT_OK) {
                            // 获得资格
                            toFastAction("speed");
                        } else {
                            DialogUtils.toast(ManageViewActivity.this, "无视频？");
                        }
                    }
                });

        ///////////////////////////////////////////////////////////////////////////
        // View
        ///////////////////////////////////////////////////////////////////////////

        binding.back.setOnClickListener(this);
        // All boxes share this activity's onClick, which tells them apart by view id.
        binding.taskNumBox.setOnClickListener(this);
        binding.taskRewardBox.setOnClickListener(this);

        binding.taskIngBox.setOnClickListener(this);
        binding.taskPassBox.setOnClickListener(this);
        binding.taskFailedBox.setOnClickListener(this);

        binding.taskLog.setOnClickListener(this);
        binding.infoBox.setOnClickListener(this);
        binding.taskTop.setOnClickListener(this);
        binding.taskBrowse.setOnClickListener(this);
        binding.taskPackage.setOnClickListener(this);
        binding.taskFast.setOnClickListener(this);

        binding.taskEdit.setOnClickListener(this);
        binding.taskShare.setOnClickListener(this);
        binding.taskOutput.setOnClickListener(this);

        ///////////////////////////////////////////////////////////////////////////
        // 接收数据
        ///////////////////////////////////////////////////////////////////////////

        taskDataJson = getIntent().getStringExtra("taskDataJson");
        // If parsing gives null, the block below is skipped and the labels stay at their layout
        // defaults. Every click except back then shows the failure toast from onClick.
        taskData = JSON.parseObject(taskDataJson, TaskListData.DataBean.class);

        if (taskData != null) {
            // Both requests return later. The counts computed below come from the passed record,
            // not from these responses.
            getManageInfo();
            getBaseSetting();

            // For example, reward "1.5" and reward_extend 0.5 give 2.0. A non-numeric reward
            // string makes parseFloat throw here.
            totalReward = Float.parseFloat(taskData.getReward()) + (float) taskData.getReward_extend();
            // For example, total "100" and completed "30" give 70. With surplus_number "60", the
            // in-progress count below is 70 − 60 = 10; both values are clamped at zero.
            surplusNum = Integer.parseInt(taskData.getTotal_number()) - Integer.parseInt(taskData.getCompleted_number());
            if (surplusNum < 0) surplusNum = 0;
            int ingNum = surplusNum - Integer.parseInt(taskData.getSurplus_number());
            if (ingNum < 0) ingNum = 0;

            binding.taskTitle.setText(" " + taskData.getTitle());

            binding.taskNum.setText("剩余名额(" + surplusNum + ")");
            binding.taskReward.setText("悬赏金额(" + totalReward + ")");
            binding.taskType.setText(taskData.getTask_type_name());
            binding.taskPlatform.setText(taskData.getTask_platform_name());
            binding.taskID.setText("编号:" + taskData.getTask_id());

            binding.taskView.setText(taskData.getBrowse());
            binding.taskIng.setText(ingNum + "");
            binding.taskPass.setText(taskData.getCompleted_number());
            // Shows zero until getManageInfo fills in fail_total from the server.
            binding.taskFailed.setText("0");
        }

        // Created here rather than when needed, so every add result writes to the same instance.
        intent = new Intent(this, ManageTaskActivity.class);
    }

    /**
     * 管理中心
     */
    @SuppressLint("SetTextI18n")
    private void getManageInfo() {
        // Without a login the login flow starts and no request is sent; the same guard opens every
        // signed request below.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("uid", MyApp.getInstance().getUid());
            params.put("task_id", taskData.getTask_id());

            NetUtils.newRequest()
                    .url(TaskApi.TASK_MANAGE_CENTER)
                    .params(ApiSign.setTaskSign(params))
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            NetError.showError(ManageViewActivity.this, code);
                        }

                        @Override
                        public void onSuccess(String json) {
                            // The response object replaces taskData completely, so member_reward
                            // from the passed record is saved first and copied back onto the new
                            // one.
                            String memReward = taskData.getMember_reward();
                            TaskListDataSingle result = JSON.parseObject(json, TaskListDataSingle.class);
                            if (result.getCode() == 200) {
                                // From here on, edit, add, pin and share use the refreshed record.
                                // The edit click treats a non-null step list as the sign that this
                                // replacement has happened.
                                taskData = result.getData();
                                taskData.setMember_reward(memReward);

                                binding.taskFailed.setText(result.getData().getFail_total());
                                // The log box label combines the examine count and the report
                                // count from the refreshed record.
                                binding.taskLog.setText("接单记录 [审核" + taskData.getTotal_examine_number() + "] [举报" + result.getData().getReport_number() + "]");
                            } else {
                                NetError.showError(ManageViewActivity.this, result.getCode(), result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 获取任务基础设置
     */
    private void getBaseSetting() {
        // The request has no parameters of its own but is still passed through setTaskSign like
        // the other task calls.
        HashMap<String, String> params = new HashMap<>();

        NetUtils.newRequest()
                .url(TaskApi.TASK_BASE_SETTING)
                .params(ApiSign.setTaskSign(params))
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String json) {
                        TaskSettingData result = JSON.parseObject(json, TaskSettingData.class);
                        if (result.getCode() == 200) {
                            settingData = result.getData();
                        }
                    }

                    // Failures are ignored; settingData stays null and the pin dialog shows its
                    // fixed price text.
                    @Override
                    public void onFailure(int code) {

                    }
                });
    }

    /**
     * 添加弹窗
     * @param addType 增加类型 TYPE_REWARD 、 TYPE_DEPOSIT 、 TYPE_NUMBER
     */
    private void showAddDialog(String addType) {
        // The view and dialog are created only once, and cancel just dismisses, so reopening
        // reuses them.
        if (addDialog == null) {
            addDialogView = View.inflate(this, R.layout.dialog_task_manage, null);
            TextView cancelButton = addDialogView.findViewById(R.id.negativeButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });

            addDialog = new AlertDialog.Builder(this)
                    .setView(addDialogView)
                    .setCancelable(false)
                    .create();
        }
        TextView tvTitle = addDialogView.findViewById(R.id.dialogTitle);
        TextView tvTips = addDialogView.findViewById(R.id.auditTips);
        EditText editText = addDialogView.findViewById(R.id.auditReason);
        // Input is capped at four characters, so "9999" or "12.5" is the longest value that can be
        // sent.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Clears what was typed in an earlier opening, whichever type it was.
        editText.setText("");
        editText.setEnabled(true);

        // Only the number and reward types set a title, tips and hint. Any other type keeps what
        // the last opening left.
        switch (addType) {
            case "TYPE_NUMBER":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvTitle.setText("增加数量");
                // The tip mentions the deposit only when security parses above zero; a non-numeric
                // security string throws here.
                if (Float.parseFloat(taskData.getSecurity()) > 0) {
                    tvTips.setText("悬赏单价: " + totalReward + " 枚 + 保证金: " + taskData.getSecurity() + " 枚");
                } else {
                    tvTips.setText("悬赏单价: " + totalReward + " 枚");
                }
                editText.setHint("请输入增加悬赏数量(5个起)");
                break;
            case "TYPE_REWARD":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                tvTitle.setText("增加赏金");
                tvTips.setText("剩余数量: " + surplusNum + " 个");
                editText.setHint("请输入增加悬赏单价(0.2枚/个起)");
                break;
        }

        TextView positiveButton = addDialogView.findViewById(R.id.positiveButton);
        // Replaced on every opening, so the click uses this call's addType and input field.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setError(null);
                // Only emptiness is checked on the client; any non-empty text within the length
                // cap is sent as typed.
                if (editText.getText().toString().isEmpty()) {
                    editText.setError("数据不能为空");
                    editText.requestFocus();
                } else if (addType.equals("TYPE_DEPOSIT") && Float.parseFloat(taskData.getSecurity()) > 0) {
                    addDialog.dismiss();
                }  else {
                    addAction(editText.getText().toString(), addType);
                }
            }
        });

        DialogUtils.showStyle(this, addDialog);
    }

    /**
     * Sends the typed amount as a signed request to the endpoint for the chosen type. On success
     * it updates local counts, labels and the result intent, then closes the add dialog.
     */
    private void addAction(String number, String addType) {
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
        } else {
            // Stays empty for any type other than the two handled below.
            String url = "";
            Map<String, String> params = new HashMap<>();
            params.put("uid", MyApp.getInstance().getUid());
            params.put("task_id", taskData.getTask_id());

            switch (addType) {
                case "TYPE_REWARD":
                    // Reward mode sends the per-unit increase together with the current total and
                    // completed counts.
                    params.put("reward", number);
                    params.put("total_number", taskData.getTotal_number());
                    params.put("completed_number", String.valueOf(taskData.getCompleted_number()));
                    url = TaskApi.TASK_ADD_REWARD;
                    break;
                case "TYPE_NUMBER":
                    params.put("number", number);
                    // Number mode sends totalReward, which already includes reward_extend, as
                    // "reward", and also sends reward_extend separately.
                    params.put("reward", String.valueOf(totalReward));
                    params.put("security", taskData.getSecurity());
                    params.put("reward_extend", String.valueOf(taskData.getReward_extend()));
                    url = TaskApi.TASK_ADD_NUMBER;
                    break;
            }

            NetUtils.newRequest()
                    .url(url)
                    .params(ApiSign.setTaskSign(params))
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            NetError.showError(ManageViewActivity.this, code);
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(String json) {
                            MsgResult result = JSON.parseObject(json, MsgResult.class);
                            if (result.getCode() == 200) {
                                DialogUtils.toast(ManageViewActivity.this, result.getMsg());
                                switch (addType) {
                                    case "TYPE_REWARD":
                                        // For example, totalReward 2.0 plus "0.5" gives 2.5, shown
                                        // as "2.50枚". The separate base reward goes from 1.5 to
                                        // 2.0, so the two values stay 0.5 apart. The decimal
                                        // separator follows the default locale.
                                        totalReward = totalReward + Float.parseFloat(number);

                                        float newReward = Float.parseFloat(taskData.getReward()) + Float.parseFloat(number);
                                        taskData.setReward(String.valueOf(newReward));
                                        binding.taskReward.setText(String.format(Locale.getDefault(), "%.2f", totalReward) + "枚");
                                        intent.putExtra("newTotalReward", String.format(Locale.getDefault(), "%.2f", totalReward));
                                        break;
                                    case "TYPE_NUMBER":
                                        // For example, total "100" plus "20" gives 120, and
                                        // surplusNum goes from 70 to 90, shown as "90个".
                                        int newTotal = Integer.parseInt(taskData.getTotal_number()) + Integer.parseInt(number);
                                        taskData.setTotal_number(String.valueOf(newTotal));
                                        surplusNum = surplusNum + Integer.parseInt(number);
                                        binding.taskNum.setText(surplusNum + "个");
                                        intent.putExtra("newTotalNumber", newTotal + "");
                                        break;
                                }
                                // Called on each success so the caller receives the latest extras
                                // when this screen finishes.
                                setResult(RESULT_OK, intent);
                                addDialog.dismiss();
                            } else {
                                NetError.showError(ManageViewActivity.this, result.getCode(), result.getMsg());
                            }
                        }
                    });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 置顶
    ///////////////////////////////////////////////////////////////////////////

    private void showTopDialog() {
        // Built on first use and reused. Confirm sends the pin request and cancel only dismisses.
        if (topDialog == null) {
            View dialogView = View.inflate(this, R.layout.dialog_task_manage, null);
            TextView cancelButton = dialogView.findViewById(R.id.negativeButton);
            TextView confirmButton = dialogView.findViewById(R.id.positiveButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topDialog.dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTopAction();
                }
            });
            TextView tvTitle = dialogView.findViewById(R.id.dialogTitle);
            TextView tvTips = dialogView.findViewById(R.id.auditTips);
            // The pin dialog reuses the add layout but hides its input box, since pinning takes no
            // value.
            dialogView.findViewById(R.id.auditReasonBox).setVisibility(View.GONE);

            tvTitle.setText("置顶推荐");

            // Uses the loaded price when settings arrived before the first opening; otherwise it
            // shows the fixed price text.
            if (settingData != null) {
                tvTips.setText("置顶位置：首页，下拉刷新后可查看。\n\n置顶时间：无时间概念，后来居上。\n\n置顶价格：" + settingData.getTask_top_price()+ "枚/每次（VIP优惠）。");
            } else {
                tvTips.setText("置顶位置：首页，下拉刷新后可查看。\n\n置顶时间：无时间概念，后来居上。\n\n置顶价格：10枚/每次（VIP优惠）。");
            }

            topDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
        }

        DialogUtils.showStyle(this, topDialog);
    }

    /**
     * 点击确认 置顶推荐
     */
    private void toTopAction() {
        // Pins the task by posting type "top" to the same paid refresh endpoint that toFastAction
        // uses. The dialog is dismissed only on success, so it stays open after an error.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("uid", MyApp.getInstance().getUid());
            params.put("task_id", taskData.getTask_id());
            params.put("type", "top");

            NetUtils.newRequest()
                    .url(TaskApi.TASK_REFRESH_PAY)
                    .params(ApiSign.setTaskSign(params))
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            NetError.showError(ManageViewActivity.this, code);
                        }

                        @Override
                        public void onSuccess(String json) {
                            MsgResult result = JSON.parseObject(json, MsgResult.class);
                            if (result.getCode() == 200) {
                                DialogUtils.toast(ManageViewActivity.this, result.getMsg());
                                topDialog.dismiss();
                            } else {
                                NetError.showError(ManageViewActivity.this, result.getCode(), result.getMsg());
                            }
                        }
                    });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 极速审核
    ///////////////////////////////////////////////////////////////////////////

    private void toFastAction(String type) {
        // Posts the requested mode, "speed" or "normal", to the paid refresh endpoint, always with
        // is_fast_audit set to "60".
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("task_id", taskData.getTask_id());
            params.put("uid", MyApp.getInstance().getUid());
            params.put("is_fast_audit", "60");

            NetUtils.newRequest()
                    .url(TaskApi.TASK_REFRESH_PAY)
                    .params(ApiSign.setTaskSign(params))
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            NetError.showError(ManageViewActivity.this, code);
                        }

                        @Override
                        public void onSuccess(String json) {
                            MsgResult result = JSON.parseObject(json, MsgResult.class);
                            if (result.getCode() == 200) {
                                // The local flag is flipped, not read from the response, so the
                                // next taskFast click shows the opposite confirm message.
                                if (Integer.parseInt(taskData.getIs_fast_audit()) > 0) {
                                    taskData.setIs_fast_audit("0");
                                } else {
                                    taskData.setIs_fast_audit("1");
                                }
                                DialogUtils.hide();
                                DialogUtils.toast(ManageViewActivity.this, "操作成功！");
                            } else {
                                NetError.showError(ManageViewActivity.this, result.getCode(), result.getMsg());
                            }
                        }
                    });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击
    ///////////////////////////////////////////////////////////////////////////

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Back is checked first so it still works when the record failed to parse. Every other
        // branch needs taskData.
        int id = v.getId();

        if (id == R.id.back) {
            finish();
        } else if (taskData == null) {
            DialogUtils.toast(this, "任务信息获取失败！");
        } else if (id == R.id.infoBox) {
            TaskRoute.taskView(this, taskData.getTask_id(), JSON.toJSONString(taskData));
        } else if (id == R.id.taskEdit) {
            // A null step list means the refreshed record has not arrived yet. In that case the
            // refresh is requested again instead of opening the editor.
            if (taskData.getStepList() != null) {
                // Re-serialized so the editor gets the current record, including the restored
                // member_reward.
                taskDataJson = JSON.toJSONString(taskData);
                Intent intent = new Intent(this, EditBaseActivity.class);
                intent.putExtra("taskDataJson", taskDataJson);
                editLauncher.launch(intent);
            } else {
                DialogUtils.toast(this, "正在获取任务信息，请稍后！");
                getManageInfo();
            }
        } else if (id == R.id.taskNumBox) {
            showAddDialog("TYPE_NUMBER");
        } else if (id == R.id.taskRewardBox) {
            showAddDialog("TYPE_REWARD");
        } else if (id == R.id.taskTop) {
            showTopDialog();
        } else if (id == R.id.taskBrowse) {
            Bundle bundle = new Bundle();
            bundle.putString("mode", "task");
            bundle.putString("tid", taskData.getTask_id());
            bundle.putString("platform", taskData.getTask_platform_name());
            bundle.putString("title", taskData.getTitle());
            ModuleMediator.start(this, "com.telsalia.chat.browse.BrowsePostActivity", bundle);
        } else if (id == R.id.taskPackage) {
            Bundle bundle = new Bundle();
            // Sends the stored JSON, which is the passed extra until the edit screen is first
            // opened, rather than the refreshed record. The tax value is fixed at "5".
            bundle.putString("taskDataJson", taskDataJson);
            bundle.putString("packetTax", "5");
            ModuleMediator.start(this, "com.telsalia.chat.packet.PacketPostActivity", bundle);
        } else if (id == R.id.taskFast) {
            String message;
            // The hour count uses integer division: examine_minute "120" shows 2 and "90" shows 1.
            if (Integer.parseInt(taskData.getIs_fast_audit()) > 0) {
                message = "确认关闭1小时内极速审核？<br><br>将恢复为原来的" +
                        Integer.parseInt(taskData.getExamine_minute()) / 60 +
                        "小时审核！";
            } else {
                message = "确认开启1小时内极速审核？<br><br>超时未审核将自动通过！";
            }
            DialogUtils.showConfirmDialog(this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again when confirm is tapped, so the mode sent matches the
                    // current flag state.
                    if (Integer.parseInt(taskData.getIs_fast_audit()) > 0) {
                        toFastAction("normal");
                    } else {
                        toFastAction("speed");
                    }
                }
            });
        } else if (id == R.id.taskShare) {
            showShareDialog();
        } else if (id == R.id.taskOutput) {
            DialogUtils.toast(this, "暂未开放");
        } else if (id == R.id.taskPassBox) {
            toExamineLogsActivity("pass");
        } else if (id == R.id.taskFailedBox) {
            toExamineLogsActivity("fail");
        } else if (id == R.id.taskIngBox || id == R.id.taskLog) {
            toExamineLogsActivity("ing");
        }

    }

    private void toVideoActivity() {
    }

    /**
     * Opens the examine log list for this task, passing its deposit and the starting tab.
     */
    private void toExamineLogsActivity(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", taskData.getTask_id());
        bundle.putString("deposit", taskData.getSecurity());
        bundle.putString("page", page); // ing 进行中、pass 通过、fail 失败
        Route.start(this, ExamineLogsActivity.class, bundle);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 分享
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 分享弹窗
     */
    private void showShareDialog() {
        // Builds the share text from totalReward as Java prints a float (2.0 appears as "2.0") and
        // from the task id. It uses Config.HOST as both the link and the QQ scheme link.
        Bundle bundle = new Bundle();
        bundle.putString("title", totalReward + "元悬赏任务，赏金立即可提现！");
        bundle.putString("desc", "下载黑码APP，搜索任务ID：" + taskData.getTask_id() + "。完成任务即可获得！");
        bundle.putString("url", Config.HOST);
        bundle.putString("QQSchemeUrl", Config.HOST);
        Route.share(this, bundle);
    }

    /**
     * 免费刷新任务
     */
    public void freeRefreshAction(String tid, String by) {
        // Requests a free refresh with plain, unsigned parameters. When "by" is "share", a toast
        // is shown before the request. Server messages are shown only on code 200; other codes
        // stay silent, while transport failures go to NetError.
        Map<String, String> map = new HashMap<>(); // 请求参数
        map.put("m", "free");
        map.put("by", by);
        map.put("tid", tid);

        NetUtils.newRequest()
                .url(NetApi.TASK_REFRESH)
                .params(map)
                .before(new NetUtils.onBeforeListener() {
                    @Override
                    public void onBefore() {
                        if (by.equals("share")) {
                            DialogUtils.toast(ManageViewActivity.this, "分享完成！");
                        }
                    }
                })
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(ManageViewActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String json) {
                        MsgResult result = JSON.parseObject(json, MsgResult.class);
                        if (result.getCode() == 200) {
                            DialogUtils.toast(ManageViewActivity.this, result.getMsg());
                        }
                    }
                });
    }

}
