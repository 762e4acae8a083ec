/*
 * First step of posting a task. It builds the form from a task type and a VIP fee list passed as
 * JSON intent extras, and refills it from a draft kept in shared preferences or from a template
 * chosen in ManageTaskActivity. Text watchers recompute the reward after fees and the total cost
 * on every edit. The hour limits, the repeat flag and the after-fee reward live in fields that
 * attemptNext reads. When validation passes, attemptNext writes the task as JSON back to the
 * draft, hands it to PostStepActivity and finishes this screen.
 */
package com.telsalia.horse.activity.taskpost;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.union.TaskTypeData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.List;

public class PostBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonToolbar toolbar;
    /**
     * Preferences file that holds the draft task JSON under the key "taskJson". It is written by
     * attemptNext and wiped entirely by the clearCache button.
     */
    private SharedPreferences spPost;
    private TextView taskSubmitLimit;
    private TextView taskAuditLimit;
    private TextView rewardAfter;
    private EditText platform;
    private EditText taskTitle;
    private EditText taskReward;
    private EditText taskNum;
    private EditText taskDeposit;
    private TextView moneyTotal;
    private TextView moneyTax;
    private RadioButton repeatYes;
    private RadioButton repeatNo;
    /**
     * Both dialogs are built on first use and then cached. Their option labels and default choice
     * are fixed once, from taskTypeID.
     */
    private AlertDialog numberSubmitDialog;
    private AlertDialog numberAuditDialog;
    private MemberData.MemberBean memberData;
    private TaskTypeData.TypeBean typeData;
    private ImageView clearCache;

    /**
     * Parsed from the type's id in onCreate. The ranges up to 4, 5 to 8, 9 and up, and the single
     * value 3 choose the dialog presets and the deposit rule.
     */
    private Integer taskTypeID;
    private List<TaskTypeData.VipBean> vipsData;
    /**
     * Draft or template task. attemptNext updates this same object, so fields this form does not
     * edit still carry over into the next step.
     */
    private TaskListData.ListBean taskData;
    /**
     * Both limits are overwritten in onCreate with the type's minimum hours, so these literals
     * only stand until then.
     */
    private String submitLimit = "1";
    private String auditLimit = "3";
    /**
     * "1" means repeat is allowed and "2" means it is not. It is kept in step with the radio group
     * and with the restored draft.
     */
    private String isRepeat = "2";
    /**
     * After-fee reward per person, formatted by setMoneyTotal and copied into the task by
     * attemptNext.
     */
    private String member_reward = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_task_base);

        memberData = Tools.getMemberData(this);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#00ffffff");
        toolbar.setTitle("发布悬赏");
        toolbar.setMenuText("模板");
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int itemId) {
                // The template menu needs a logged-in member with a token; otherwise it sends the
                // user to login. Request code 101 is matched in onActivityResult.
                if (memberData != null && memberData.getToken() !=null) {
                    Intent intent = new Intent(PostBaseActivity.this, ManageTaskActivity.class);
                    intent.putExtra("mode", "template");
                    intent.putExtra("from", "post");
                    startActivityForResult(intent, 101);
                } else {
                    Jump.login(PostBaseActivity.this);
                }
            }
        });

        spPost = this.getSharedPreferences("Task_Post_Prefs", MODE_PRIVATE);

        // Both extras may be absent. Without typeJson, typeData stays null and the whole form
        // setup below is skipped.
        String typeJson = getIntent().getStringExtra("typeJson");
        String vipsJson = getIntent().getStringExtra("vipsJson");
        if (typeJson != null) {
            typeData = JSON.parseObject(typeJson, TaskTypeData.TypeBean.class);
        }
        if (typeJson != null) {
            vipsData = JSON.parseArray(vipsJson, TaskTypeData.VipBean.class);
        }

        // When typeData is null, the views stay unbound and no click listeners are set, so only
        // the toast appears and the buttons do nothing.
        if (typeData != null) {
            taskTypeID = Integer.parseInt(typeData.getTask_type_id());

            clearCache = findViewById(R.id.clearCache);
            platform = findViewById(R.id.platform);
            platform.requestFocus();
            taskTitle = findViewById(R.id.taskTitle);
            RadioGroup repeatGroup = findViewById(R.id.repeatGroup);
            repeatYes = findViewById(R.id.repeatYes);
            repeatNo = findViewById(R.id.repeatNo);
            // Keeps isRepeat in step with the radio buttons. Any other checked id leaves the
            // previous value.
            repeatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId){
                        case R.id.repeatYes:
                            isRepeat = "1";
                            break;
                        case R.id.repeatNo:
                            isRepeat = "2";
                            break;
                    }
                }
            });
            LinearLayout submitLimitBox = findViewById(R.id.submitLimitBox);
            LinearLayout auditLimitBox = findViewById(R.id.auditLimitBox);
            submitLimitBox.setOnClickListener(this);
            auditLimitBox.setOnClickListener(this);

            TextView nextStep = findViewById(R.id.nextStep);
            nextStep.setOnClickListener(this);
            taskSubmitLimit = findViewById(R.id.taskSubmitLimit);
            taskAuditLimit = findViewById(R.id.taskAuditLimit);
            taskReward = findViewById(R.id.taskReward);
            taskDeposit = findViewById(R.id.taskDeposit);
            taskNum = findViewById(R.id.taskNum);
            rewardAfter = findViewById(R.id.rewardAfter);
            moneyTotal = findViewById(R.id.moneyTotal);
            moneyTax = findViewById(R.id.moneyTax);

            // The clear button is hidden until initTaskBaseInfo restores a draft or template.
            clearCache.setVisibility(View.GONE);
            clearCache.setOnClickListener(this);

            LinearLayout depositBox = findViewById(R.id.depositBox);
            depositBox.setVisibility(View.GONE);
            // Types with is_com "1" get relabelled platform and condition fields and no deposit
            // here. Otherwise the deposit box shows only when is_security is "1".
            if (typeData.getIs_com().equals("1")) {
                TextView platformTips = findViewById(R.id.platformTips);
                TextView taskTitleTips = findViewById(R.id.taskTitleTips);
                platformTips.setText("平台名称:");
                taskTitleTips.setText("试玩条件:");
                platform.setHint("请输入平台名称");
                taskTitle.setHint("请说明条件（试玩几次，几个任务等）");
            } else if (typeData.getIs_security().equals("1")) {
                depositBox.setVisibility(View.VISIBLE);
            }

            toolbar.setTitle("发布悬赏("+typeData.getTask_type_name()+")");

            // The watchers must be attached before the draft is restored, so the setText calls in
            // initTaskBaseInfo also refresh the totals.
            textChangeAction();

            String taskJson = spPost.getString("taskJson", null);
            this.initTaskBaseInfo(taskJson);

            // This runs after the draft is restored, and initTaskBaseInfo never reads the stored
            // hours. So the limits always start at the type's minimum hours, even when a draft
            // exists.
            submitLimit = typeData.getMin_refer_hour(); //默认最小
            auditLimit = typeData.getMin_examine_hour();//默认最小
            taskSubmitLimit.setText(Tools.htmlText("限制 <font color='#72a6ff'>" + typeData.getMin_refer_hour() + "</font> 小时内提交"));
            taskAuditLimit.setText(Tools.htmlText("将在 <font color='#72a6ff'>" + typeData.getMin_examine_hour() + "</font> 小时内审核"));
            taskNum.setHint("最少 " + typeData.getMin_num() + " 人");
            taskReward.setHint(typeData.getMin_reward() + " 元 / 人");

        } else {
            Toast.makeText(this, "任务类型数据丢失，返回重试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Attaches the same recalculation to the deposit, reward and head-count fields. Each keystroke
     * and each programmatic setText reruns setMoneyTotal.
     */
    private void textChangeAction() {
        taskDeposit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setMoneyTotal();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        taskReward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setMoneyTotal();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        taskNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setMoneyTotal();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Fills the form from task JSON, from either the saved draft or a template. A null string or
     * unparsable result leaves the form unchanged. The submit and audit hours are not applied.
     */
    private void initTaskBaseInfo(String taskJson) {

        if (taskJson != null) {
            taskData = JSON.parseObject(taskJson, TaskListData.ListBean.class);

            if (taskData != null) {
                clearCache.setVisibility(View.VISIBLE);

                if (taskData.getTask_platform_name() != null) {
                    platform.setText(taskData.getTask_platform_name());
                    platform.setSelection(taskData.getTask_platform_name().length());
                }
                taskTitle.setText(taskData.getTitle());
                taskReward.setText(taskData.getReward());

                // Any is_repeat other than "1" selects "no". Checking the radio button also fires
                // the group listener, which sets the same value.
                if (taskData.getIs_repeat().equals("1")) {
                    repeatYes.setChecked(true);
                    isRepeat = "1";
                } else {
                    repeatNo.setChecked(true);
                    isRepeat = "2";
                }

                // The deposit is restored only for security types, and showing the box here also
                // covers drafts loaded after onCreate.
                if (typeData.getIs_security().equals("1")) {
                    LinearLayout depositBox = findViewById(R.id.depositBox);
                    depositBox.setVisibility(View.VISIBLE);
                    taskDeposit.setText(taskData.getSecurity());
                }

                // Stored counts below 10 are raised to 10: a draft with "5" shows "10". A null
                // count goes to the else branch and sets null text.
                if (taskData.getTotal_number() != null && Integer.parseInt(taskData.getTotal_number()) < 10) {
                    taskNum.setText("10");
                } else {
                    taskNum.setText(taskData.getTotal_number());
                }

            }
        }
    }

    /*
     * 计算总金额
     */
    private void setMoneyTotal() {

        // Each input falls back to 0 when empty or unparsable, so a partly typed form still yields
        // a total.
        float taskSecurity = 0;
        float taskReward = 0;
        int taskNum = 0;

        try {
            taskSecurity = Float.parseFloat(this.taskDeposit.getText().toString());
        } catch (Exception e) {}
        try {
            taskReward = Float.parseFloat(this.taskReward.getText().toString());
        } catch (Exception e) {}
        try {
            taskNum = Integer.parseInt(this.taskNum.getText().toString());
        } catch (Exception e) {}

        // A rate of 1 means no fee is taken, and that is used when no type data is loaded.
        float taxRate = 1; //默认手续费比例

        // The base rate comes from the type's profit percentage: profit "20" gives 1 - 20/100 =
        // 0.8.
        if (typeData != null && typeData.getIs_com() != null) {
            //第二部分，根据用户等级，计算实际需要发布的赏金数目
            taxRate = 1 - Float.parseFloat(typeData.getProfit()) / 100; //计算平台默认扣除比例

            String taxCount = "服务费"+typeData.getProfit()+"%";
            String taxVip2 = "";
            String taxVip3 = "";

            // Members below level 2 have the base fee highlighted, since that is the rate applied
            // to them.
            if (memberData != null && Integer.parseInt(memberData.getLevel_sort())<2) {
                taxCount = "<font color='#72a6ff'>服务费"+typeData.getProfit()+"%</font>";
            }

            // Each VIP entry supplies the fee for its tier, using the com_task fee for is_com "1"
            // types and task_fee otherwise. A member whose level_sort matches tier "2" or "3" gets
            // that fee as the rate and has that line highlighted. For example, a level-2 member
            // with fee "10" gets rate 0.9 in place of the base rate.
            if (vipsData != null) {
                for(TaskTypeData.VipBean vipBean : vipsData) {
                    String fee = "";
                    if (typeData.getIs_com().equals("1")) {
                        fee = vipBean.getCom_task_fee();
                    } else {
                        fee = vipBean.getTask_fee();
                    }
                    if (vipBean.getSort().equals("2")) {
                        if (memberData!=null && memberData.getLevel_sort().equals("2")) {
                            taxRate = 1 - Float.parseFloat(fee) / 100; //计算月费会员扣除比例
                            taxVip2 = "，<font color='#72a6ff'>月费会员"+fee+"%</font>";
                        } else {
                            taxVip2 = "，月费会员"+fee+"%";
                        }
                    }
                    if (vipBean.getSort().equals("3")) {
                        if (memberData!=null && memberData.getLevel_sort().equals("3")) {
                            taxRate = 1 - Float.parseFloat(fee) / 100; //计算年费会员扣除比例
                            taxVip3 = "，<font color='#72a6ff'>年费会员"+fee+"%</font>";
                        } else {
                            taxVip3 = "，年费会员"+fee+"%";
                        }
                    }
                }
            }


            // Builds the fee summary, such as the base fee followed by the monthly and yearly tier
            // fees, with the applied rate coloured.
            String taxText = taxCount + taxVip2 + taxVip3;
            moneyTax.setVisibility(View.VISIBLE);
            moneyTax.setText(Tools.htmlText(taxText));

        }
        // Reward 2 at rate 0.8 gives 2 × 0.8 = 1.6 before Function.decimalFormat formats it. That
        // string is what attemptNext stores as member_reward.
        member_reward = Function.decimalFormat(taskReward * taxRate);
        rewardAfter.setText(Tools.htmlText("<font color='#72a6ff'>"+ member_reward +"</font> 元 / 人"));

        // 第一部分，计算原始赏金总额。总赏金 = (每份赏金 + 每份保证金) * 份数
        float total = (taskSecurity + taskReward) * taskNum;
        // The total uses the raw reward, not the after-fee one. Deposit 10, reward 2 and 20 people
        // give (10 + 2) × 20 = 240.
        String totalText = "共计 <font color='#72a6ff'>"+ Function.decimalFormat(total) +"</font> 元";
        moneyTotal.setText(Tools.htmlText(totalText));
    }


    /*
     * 选择提交时限
     */
    private void showNumberSubmitDialog() {
        // The preset on number1 depends on the type. Types up to 4 get 6 hours, except type 3
        // which gets 24. Types 9 and up get 24, and types 5 to 8 get 1. The other options are
        // fixed at 24, 72, 120 and 168 hours.
        if (numberSubmitDialog == null) {
            View dialogView = View.inflate(this, R.layout.dialog_select_number, null);
            numberSubmitDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            RadioGroup numberGroup = dialogView.findViewById(R.id.numberGroup);

            TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    numberSubmitDialog.dismiss();
                }
            });
            numberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId){
                        case R.id.number1:
                            // This mirrors the label logic below, so the chosen hours always match
                            // the text shown on number1.
                            if (taskTypeID <= 4) {
                                submitLimit = "6";
                                if (taskTypeID == 3) {
                                    submitLimit = "24";
                                }
                            } else if (taskTypeID >= 9) {
                                submitLimit = "24";
                            } else {
                                submitLimit = "1";
                            }
                            break;
                        case R.id.number2:
                            submitLimit = "24";
                            break;
                        case R.id.number3:
                            submitLimit = "72";
                            break;
                        case R.id.number4:
                            submitLimit = "120";
                            break;
                        case R.id.number5:
                            submitLimit = "168";
                            break;
                    }
                    taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>" + submitLimit + "</font> 小时内提交"));
                    numberSubmitDialog.dismiss();
                }
            });

            RadioButton number1 = dialogView.findViewById(R.id.number1);
            RadioButton number2 = dialogView.findViewById(R.id.number2);
            // The labels are set after the listener is attached but before any check, so the label
            // text matches what the listener will store.
            if (taskTypeID <= 4) {
                number1.setText("6小时");
                if (taskTypeID == 3) {
                    number1.setText("24小时");
                }
            } else if (taskTypeID >= 9) {
                number1.setText("24小时");
            } else {
                number1.setText("1小时");
            }

            // Checking an option here fires the listener right away. The first time the dialog
            // opens, it therefore replaces submitLimit with that default, such as "1" for type 5
            // or "24" for type 3. The listener also calls dismiss before the dialog is shown.
            if (taskTypeID < 9 && taskTypeID != 3) {
                number1.setChecked(true);
            } else {
                number2.setChecked(true);
            }
        }
        Dialog.dialogShowBottom(this, numberSubmitDialog);
    }

    /*
     * 选择审核时限
     */
    private void showNumberAuditDialog() {
        // Audit presets are 3, 24, 72, 120 and 168 hours, and number1 is relabelled to 3 hours for
        // every type.
        if (numberAuditDialog == null) {
            View dialogView = View.inflate(this, R.layout.dialog_select_number, null);
            numberAuditDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            RadioGroup numberGroup = dialogView.findViewById(R.id.numberGroup);

            TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    numberAuditDialog.dismiss();
                }
            });
            numberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId){
                        case R.id.number1:
                            auditLimit = "3";
                            break;
                        case R.id.number2:
                            auditLimit = "24";
                            break;
                        case R.id.number3:
                            auditLimit = "72";
                            break;
                        case R.id.number4:
                            auditLimit = "120";
                            break;
                        case R.id.number5:
                            auditLimit = "168";
                            break;
                    }
                    taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>" + auditLimit + "</font> 小时内审核"));
                    numberAuditDialog.dismiss();
                }
            });

            RadioButton number1 = dialogView.findViewById(R.id.number1);
            number1.setText("3小时");

            // Types 5 to 8 default to 3 hours and all others to 24. As in the submit dialog, the
            // check fires the listener, so the first opening sets auditLimit to that default.
            if (taskTypeID > 4 && taskTypeID < 9) {
                number1.setChecked(true);
            } else {
                RadioButton number2 = dialogView.findViewById(R.id.number2);
                number2.setChecked(true);
            }

        }
        Dialog.dialogShowBottom(this, numberAuditDialog);
    }

    /**
     * 提交验证
     */
    private void attemptNext() {

        // Clears the old errors so that only the failures from this pass are shown.
        this.taskNum.setError(null);
        this.taskReward.setError(null);
        this.taskDeposit.setError(null);
        this.taskTitle.setError(null);
        this.platform.setError(null);

        boolean cancel = false;
        View focusView = null;

        // 检验 总任务份数
        if (TextUtils.isEmpty(this.taskNum.getText().toString())) {
            this.taskNum.setError("悬赏名额不能为空");
            focusView = this.taskNum;
            cancel = true;
        } else {
            // A non-numeric count is treated as 0 and so fails the minimum check. Without type
            // data the minimum is 10.
            int taskNumInt = 0;
            try {
                taskNumInt = Integer.parseInt(this.taskNum.getText().toString());
            } catch (Exception e) {}
            int taskMinNum;
            if (typeData != null) {
                taskMinNum = Integer.parseInt(typeData.getMin_num());
            } else {
                taskMinNum = 10;
            }
            if (taskNumInt < taskMinNum) {
                this.taskNum.setError("悬赏名额最少" + taskMinNum + "人");
                focusView = this.taskNum;
                cancel = true;
            }
        }
        // 检验 每份赏金
        if (TextUtils.isEmpty(this.taskReward.getText().toString())) {
            this.taskReward.setError("悬赏单价不能为空");
            focusView = this.taskReward;
            cancel = true;
        } else {
            float taskRewardFloat = 0;
            try {
                taskRewardFloat = Float.parseFloat(this.taskReward.getText().toString());
            } catch (Exception e) {}
            // The reward floor is 0.1 only when no type data is loaded; otherwise it is the type's
            // min_reward.
            float taskMinReward = (float) 0.1;
            if (typeData != null) {
                taskMinReward = Float.parseFloat(typeData.getMin_reward());
            }
            if (taskRewardFloat < taskMinReward) {
                this.taskReward.setError("悬赏单价最少" + taskMinReward + "元");
                focusView = this.taskReward;
                cancel = true;
            }
        }
        // 检验 提交标题
        if (TextUtils.isEmpty(this.taskTitle.getText().toString())) {
            this.taskTitle.setError("悬赏标题不能为空");
            focusView = this.taskTitle;
            cancel = true;
        }
        // 检验 平台名称
        if (TextUtils.isEmpty(this.platform.getText().toString())) {
            this.platform.setError("项目名称不能为空");
            focusView = this.platform;
            cancel = true;
        }
        // 检验 保证金
        if (TextUtils.isEmpty(this.taskDeposit.getText().toString())) {
            // An empty deposit is rejected only for type 9. A filled deposit from 0 to 9 is
            // rejected, for example "5", while "10" passes.
            if (taskTypeID == 9) {
                this.taskDeposit.setError("保证金额不能为空");
                focusView = this.taskDeposit;
                cancel = true;
            }
        } else if(Integer.parseInt(this.taskDeposit.getText().toString()) >= 0 && Integer.parseInt(this.taskDeposit.getText().toString()) < 10) {
            this.taskDeposit.setError("保证金，每个任务10元起！");
            focusView = this.taskDeposit;
            cancel = true;
        }

        // Each failing check overwrites focusView, so focus goes to the last failing field in the
        // order count, reward, title, platform, deposit.
        if (cancel) {
            // Focus the last field that failed validation.
            focusView.requestFocus();
        } else {
            // When neither a draft nor a template was loaded, a new task is started. Otherwise the
            // loaded one is updated in place.
            if (taskData == null) {
                taskData = new TaskListData.ListBean();
            }
            taskData.setTask_type_id(typeData.getTask_type_id());
            taskData.setTask_type_name(typeData.getTask_type_name());

            taskData.setTask_platform_name(platform.getText().toString());
            taskData.setTitle(taskTitle.getText().toString());
            taskData.setIs_repeat(isRepeat);
            taskData.setRefer_hour(submitLimit);
            taskData.setExamine_hour(auditLimit);
            taskData.setReward(taskReward.getText().toString());
            taskData.setMember_reward(member_reward);
            taskData.setTotal_number(taskNum.getText().toString());
            taskData.setSecurity(taskDeposit.getText().toString());
            String newTaskJson = JSON.toJSONString(taskData);

            // The draft is saved before leaving, so reopening this screen restores the same inputs
            // through initTaskBaseInfo.
            SharedPreferences.Editor editor = spPost.edit();
            editor.putString("taskJson", newTaskJson);
            editor.apply();

            Intent intent = new Intent(PostBaseActivity.this, PostStepActivity.class);
            intent.putExtra("taskJson", newTaskJson);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submitLimitBox:
                showNumberSubmitDialog();
                break;
            case R.id.auditLimitBox:
                showNumberAuditDialog();
                break;
            case R.id.nextStep:
                attemptNext();
                break;
            case R.id.clearCache:
                // Emptying the fields triggers the watchers, so the totals fall back to 0.
                // Clearing the editor removes every key in the file, not only the draft.
                platform.setText("");
                taskTitle.setText("");
                taskReward.setText("");
                taskNum.setText("");
                taskDeposit.setText("");

                SharedPreferences.Editor editor = spPost.edit();
                editor.clear();
                editor.apply();
                break;

        }
    }

    /**
     * 模板页返回后回填任务信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 101 from the template menu is handled. A template fills the form but
            // reaches the saved draft only when attemptNext succeeds.
            case 101:
                if (resultCode == RESULT_OK) {
                    // Without typeData the form views were never bound, so the form is not
                    // refilled.
                    if (data != null && typeData != null) {
                        String taskJson = data.getStringExtra("taskJson");
                        this.initTaskBaseInfo(taskJson);
                    }
                }
                break;
        }
    }
}
