/*
 * Edits the basic settings of an existing task. The launching intent carries the task as JSON,
 * which onCreate parses into taskData and shows in the form. Two bottom dialogs change the submit
 * and review time limits, and the repeat radio group changes the repeat flag; each writes straight
 * into taskData and refreshes its label. The next-step button checks the title, then opens a
 * notice dialog whose confirm button serialises taskData for EditTaskStepActivity, returns a
 * refresh result to the caller and finishes this screen. taskData is the one shared state that
 * every handler changes.
 */
package com.telsalia.horse.activity.taskpost;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.CommonToolbar;

/**
 * 修改任务-基本信息
 */
public class EditTaskBaseActivity extends AppCompatActivity implements View.OnClickListener {
    //任务数据
    private TaskListData.ListBean taskData;
    //任务标题、提交时间、审核时间
    private EditText taskTitle;
    /**
     * Labels for the two time limits. Their text is rewritten whenever a limit is chosen in its
     * dialog, so they mirror the hour values stored in taskData.
     */
    private TextView taskSubmitLimit, taskAuditLimit;
    //提交时间、审核时间选择
    private AlertDialog numberSubmitDialog, numberAuditDialog;
    /**
     * Kept as a field because showTipsDialog inflates it once but looks up its negative button,
     * title and tips again on every show.
     */
    private View tipsDialogView;
    /**
     * Built on the first showTipsDialog call and reused after that; the confirm handler dismisses
     * it before finishing.
     */
    private AlertDialog tipsDialog;

    /**
     * Reads the task, fills the form and wires the listeners. The review label shows hours by
     * integer division of examine_minute, so 150 minutes appear as 2. If the intent has no
     * taskDataJson, the method returns before any view is filled or listener attached, leaving
     * taskData null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task_base);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        //标题栏
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#00ffffff");
        toolbar.setTitle("修改任务");
        //任务数据
        String taskDataJson = getIntent().getStringExtra("taskDataJson");
        if (taskDataJson == null) {
            return;
        }
        // Every later handler edits this parsed object, and it is serialised again for the next
        // screen. refer_hour and examine_minute must be numeric strings, or the parseInt calls
        // below throw.
        taskData = JSON.parseObject(taskDataJson, TaskListData.ListBean.class);
        //任务标题
        taskTitle = findViewById(R.id.taskTitle);
        //规定时间
        taskSubmitLimit = findViewById(R.id.taskSubmitLimit);
        taskAuditLimit = findViewById(R.id.taskAuditLimit);
        //标题数据
        taskTitle.setText(taskData.getTitle());
        // Puts the cursor after the last character of the title so typing appends. The length
        // comes from the same title string that was just set.
        taskTitle.setSelection(taskData.getTitle().length());
        taskTitle.requestFocus();
        //提交文案
        taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>" +
                Integer.parseInt(taskData.getRefer_hour()) + "</font> 小时内提交"));
        //审核文案
        taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>" +
                Integer.parseInt(taskData.getExamine_minute()) / 60 + "</font> 小时内审核"));
        //任务分类
        TextView taskClass = findViewById(R.id.taskClass);
        //任务金额
        EditText taskReward = findViewById(R.id.taskReward);
        //任务名额
        EditText taskNum = findViewById(R.id.taskNum);
        //赋值
        taskClass.setText(taskData.getTask_platform_name() + "(不可修改)");
        // The reward and quota fields only show the current values as hints; nothing in this class
        // reads what is typed into them.
        taskReward.setHint("管理中心可增加赏金（" + taskData.getReward() + "元 / 人）");
        taskNum.setHint("管理中心可增加名额（" + taskData.getSurplus_number() + "人）");
        //是否重复领取
        RadioButton repeatYes = findViewById(R.id.repeatYes);
        RadioButton repeatNo = findViewById(R.id.repeatNo);
        // Only the exact string "1" counts as repeatable. Any other value, including "2", checks
        // the No button.
        if (taskData.getIs_repeat().equals("1")) {
            repeatYes.setChecked(true);
        } else {
            repeatNo.setChecked(true);
        }
        //重复领取事件
        RadioGroup repeatGroup = findViewById(R.id.repeatGroup);
        // Registered after the initial check above, so filling the form does not fire it. Later
        // changes write "1" for Yes and "2" for No into taskData.
        repeatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.repeatYes) {
                    taskData.setIs_repeat("1");
                } else if (checkedId == R.id.repeatNo) {
                    taskData.setIs_repeat("2");
                }
            }
        });
        //修改时间
        LinearLayout submitLimitBox = findViewById(R.id.submitLimitBox);
        LinearLayout auditLimitBox = findViewById(R.id.auditLimitBox);
        submitLimitBox.setOnClickListener(this);
        auditLimitBox.setOnClickListener(this);
        //下一步
        TextView nextStep = findViewById(R.id.nextStep);
        nextStep.setOnClickListener(this);
    }

    /**
     * 显示提交限制弹窗
     */
    private void showNumberSubmitDialog() {
        // The dialog and its listeners are built only on the first call. Later calls show the same
        // instance, so the option checked before stays checked.
        if (numberSubmitDialog == null) {
            //布局
            View dialogView = View.inflate(EditTaskBaseActivity.this, R.layout.dialog_select_number, null);
            //弹窗
            numberSubmitDialog = new AlertDialog.Builder(EditTaskBaseActivity.this)
                    .setView(dialogView).create();

            //控件
            RadioGroup numberGroup = dialogView.findViewById(R.id.numberGroup);
            TextView btnCancel = dialogView.findViewById(R.id.btnCancel);

            //关闭按钮
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    numberSubmitDialog.dismiss();
                }
            });

            //事件
            numberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each option stores its hour count as a string in refer_hour and writes the
                    // matching label. For example, number3 stores "24" while its button reads 1天
                    // (one day).
                    switch (checkedId) {
                        case R.id.number1:
                            taskData.setRefer_hour("1");
                            taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>1</font> 小时内提交"));
                            break;
                        case R.id.number2:
                            taskData.setRefer_hour("6");
                            taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>6</font> 小时内提交"));
                            break;
                        case R.id.number3:
                            taskData.setRefer_hour("24");
                            taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>24</font> 小时内提交"));
                            break;
                        case R.id.number4:
                            taskData.setRefer_hour("72");
                            taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>72</font> 小时内提交"));
                            break;
                        case R.id.number5:
                            taskData.setRefer_hour("120");
                            taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>120</font> 小时内提交"));
                            break;
                    }
                    // Dismisses after any change. A RadioGroup reports only changes, so tapping
                    // the option that is already checked does not reach this line, and Cancel
                    // closes the dialog in that case.
                    numberSubmitDialog.dismiss();
                }
            });

            //选项文字
            RadioButton number1 = dialogView.findViewById(R.id.number1);
            RadioButton number2 = dialogView.findViewById(R.id.number2);
            RadioButton number3 = dialogView.findViewById(R.id.number3);
            RadioButton number4 = dialogView.findViewById(R.id.number4);
            RadioButton number5 = dialogView.findViewById(R.id.number5);
            // Captions are set in code because both dialogs use the same dialog_select_number
            // layout; the audit dialog keeps the layout's own captions.
            number1.setText("1小时");
            number2.setText("6小时");
            number3.setText("1天");
            number4.setText("3天");
            number5.setText("5天");
        }

        //显示
        Dialog.dialogShowBottom(this, numberSubmitDialog);
    }

    /**
     * 显示审核限制弹窗
     */
    private void showNumberAuditDialog() {
        // Built once on the first call, like the submit dialog. It shares the dialog_select_number
        // layout but has its own instance and listeners.
        if (numberAuditDialog == null) {
            //布局
            View dialogView = View.inflate(EditTaskBaseActivity.this, R.layout.dialog_select_number, null);
            //弹窗
            numberAuditDialog = new AlertDialog.Builder(EditTaskBaseActivity.this)
                    .setView(dialogView).create();

            //控件
            RadioGroup numberGroup = dialogView.findViewById(R.id.numberGroup);
            TextView btnCancel = dialogView.findViewById(R.id.btnCancel);

            //关闭按钮
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    numberAuditDialog.dismiss();
                }
            });

            //事件
            numberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Writes examine_hour, in hours, rather than the examine_minute that onCreate
                    // read. For example, number5 stores "168" (seven days). The confirm handler
                    // fills examine_hour from the minutes when no option was picked here.
                    switch (checkedId) {
                        case R.id.number1:
                            taskData.setExamine_hour("3");
                            taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>3</font> 小时内审核"));
                            break;
                        case R.id.number2:
                            taskData.setExamine_hour("24");
                            taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>24</font> 小时内审核"));
                            break;
                        case R.id.number3:
                            taskData.setExamine_hour("72");
                            taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>72</font> 小时内审核"));
                            break;
                        case R.id.number4:
                            taskData.setExamine_hour("120");
                            taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>120</font> 小时内审核"));
                            break;
                        case R.id.number5:
                            taskData.setExamine_hour("168");
                            taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>168</font> 小时内审核"));
                            break;
                    }
                    numberAuditDialog.dismiss();
                }
            });
        }

        //显示
        Dialog.dialogShowBottom(this, numberAuditDialog);
    }

    /**
     * 点下一步
     */
    private void attemptNext() {
        // Reset errors.
        taskTitle.setError(null);

        // cancel marks a failed check and focusView records the field to focus; only the title is
        // checked.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid task title.
        if (TextUtils.isEmpty(taskTitle.getText().toString())) {
            taskTitle.setError("任务标题不能为空");
            focusView = taskTitle;
            cancel = true;
        }

        // An empty title puts an error on the field and focuses it instead of moving on. A title
        // of only spaces passes, since only zero length is rejected.
        if (cancel) {
            focusView.requestFocus();
        } else {
            showTipsDialog();
        }
    }

    /**
     * 显示修改提示弹窗
     */
    private void showTipsDialog() {
        // The view, the confirm handler and the hidden reason field are set up once. The negative
        // button and the texts below are refreshed on every show because they depend on whether
        // taskData has an examine value.
        if (tipsDialog == null) {
            //布局
            tipsDialogView = View.inflate(EditTaskBaseActivity.this, R.layout.dialog_task_manage, null);

            //控件
            TextView positiveButton = tipsDialogView.findViewById(R.id.positiveButton);
            positiveButton.setTextColor(Color.parseColor("#ffffff"));
            positiveButton.setBackgroundResource(R.drawable.orange_radius20_gradient);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no review limit was picked on this screen, examine_hour is derived from
                    // the original minutes, e.g. "180" becomes "3", so the next screen receives an
                    // hour value. A non-numeric examine_minute would throw here.
                    if (taskData.getExamine_hour() == null) {
                        int minute = Integer.parseInt(taskData.getExamine_minute());
                        int hour = minute / 60;
                        taskData.setExamine_hour(String.valueOf(hour));
                    }
                    // The edited title is copied in before serialising, since nothing else in this
                    // class copies the EditText into taskData.
                    taskData.setTitle(taskTitle.getText().toString());
                    //进入任务二级页面
                    Intent intent = new Intent(EditTaskBaseActivity.this, EditTaskStepActivity.class);
                    // Hands the whole edited task to the step screen as JSON, under the same extra
                    // key this screen reads.
                    intent.putExtra("taskDataJson", JSON.toJSONString(taskData));
                    startActivity(intent);
                    //返回管理页面
                    Intent dataIntent = new Intent(EditTaskBaseActivity.this, ManageViewActivity.class);
                    // The caller receives the new title and a refresh flag through these result
                    // extras. The class named in this intent does not route the result; the intent
                    // only carries the values.
                    dataIntent.putExtra("title", taskTitle.getText().toString());
                    dataIntent.putExtra("refresh", "refresh");
                    setResult(RESULT_OK, dataIntent);
                    tipsDialog.dismiss();
                    // Finishing removes this screen, so going back from the step screen skips it,
                    // and the result set above is delivered.
                    finish();
                }
            });
            //审核理由
            EditText auditReason = tipsDialogView.findViewById(R.id.auditReason);
            // The shared dialog_task_manage layout has a reason input that this notice does not
            // use, so it is hidden.
            auditReason.setVisibility(View.GONE);

            //弹窗
            tipsDialog = new AlertDialog.Builder(EditTaskBaseActivity.this)
                    .setView(tipsDialogView).create();
        }

        //控件
        TextView negativeButton = tipsDialogView.findViewById(R.id.negativeButton);
        negativeButton.setTextColor(Color.parseColor("#ffffff"));
        // Registered again on each show so it sees the current examine state. With no examine text
        // it acts as the sort button and opens the ordering rules page, but only when the
        // application's common data is loaded. In both cases it then closes the dialog.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskData.getExamine() == null || taskData.getExamine().isEmpty()) {
                    //全局变量
                    CommonData.DataBean dataBean = ((MyApplication) getApplication()).getCommonData();
                    //进入排序帮助
                    if (dataBean != null) {
                        Jump.browser(EditTaskBaseActivity.this, "排序规则", dataBean.getRuleUrl().getRuleOrder(), null);
                    }
                }
                tipsDialog.dismiss();
            }
        });
        TextView dialogTitle = tipsDialogView.findViewById(R.id.dialogTitle);
        TextView auditTips = tipsDialogView.findViewById(R.id.auditTips);
        dialogTitle.setText("修改提示");

        // A non-empty examine value selects the review-revision wording with a gray Cancel button.
        // Null or empty selects the ordinary wording with a Sort button, matching the test in the
        // negative button's handler.
        if (taskData.getExamine() != null && !taskData.getExamine().isEmpty()) {
            //被审核修改提示
            auditTips.setText("1，请按审核理由认真修改任务。\n" +
                    "\n" +
                    "2，严禁反复提交，增加审核工作量。\n" +
                    "\n" +
                    "3，首次修改免费，后续0.5元服务费。");
            negativeButton.setBackgroundResource(R.drawable.gray_radius_gradient20);
            negativeButton.setText("取 消");
        } else {
            //普通修改提示
            auditTips.setText("1，严禁反复修改，增加审核工作量。\n" +
                    "\n" +
                    "2，首次修改免费，后续0.5元服务费。\n" +
                    "\n" +
                    "3，需要刷新任务排序？点击排序按钮了解！");
            negativeButton.setBackgroundResource(R.drawable.app_style_button);
            negativeButton.setText("排 序");
        }

        //显示
        Dialog.dialogShowStyle(this, tipsDialog);
    }

    @Override
    public void onClick(View v) {
        // Routes the three clickable views registered in onCreate; any other view id is ignored.
        switch (v.getId()) {
            case R.id.submitLimitBox:
                showNumberSubmitDialog();
                break;
            case R.id.auditLimitBox:
                showNumberAuditDialog();
                break;
            case R.id.nextStep:
                attemptNext();
                break;
        }
    }
}
