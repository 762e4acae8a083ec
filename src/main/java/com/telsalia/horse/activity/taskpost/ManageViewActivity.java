/*
 * Shows the management panel for one task the user has posted. The task arrives as JSON in the
 * launching intent. onCreate derives the remaining quota and the per-unit reward from it, then
 * starts two requests in parallel: one for fuller task details and one for platform settings. Taps
 * open dialogs (add quota, raise the reward, pin to top, toggle fast audit) or hand the task ID to
 * other screens. taskData, totalReward and surplusNum are shared and change after successful
 * server replies. The field intent collects updated figures as extras and is passed to setResult,
 * so the caller sees them when this screen finishes.
 */
package com.telsalia.horse.activity.taskpost;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.browse.BrowsePostActivity;
import com.telsalia.horse.activity.packet.PacketPostActivity;
import com.telsalia.horse.activity.taskdisplay.TaskForumActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.taskexamine.TaskLogsActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MessageEntity;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.task.data.TaskSettingData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.union.ViewListData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the single click listener for every tappable view that onCreate registers. onClick
 * dispatches on the view ID.
 */
public class ManageViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set from the intent JSON in onCreate, then replaced by the server copy in getManageInfo.
     * Every action reads the task ID from it, and onClick only shows a toast while it is null.
     */
    private TaskListData.ListBean taskData;
    /**
     * Filled asynchronously by getBaseSetting and stays null until a code-200 reply arrives, so
     * readers must handle null.
     */
    private TaskSettingData.DataBean settingData;
    /**
     * Both dialogs are built on first use and then reused on later opens.
     */
    private AlertDialog addDialog;
    private AlertDialog topDialog;
    private TextView topTips;
    /**
     * Kept so that each showAddDialog call can reconfigure the same inflated view for the
     * requested type.
     */
    private View addDialogView;
    private TextView taskTitle;
    private TextView taskNum;
    private TextView taskReward;
    private TextView taskFailed;
    private TextView taskLog;
    /**
     * Built at the end of onCreate but never started; it only carries result extras. addAction
     * adds newTotalNumber or newTotalReward to it, so extras from successive additions accumulate
     * before each setResult.
     */
    private Intent intent;
    /**
     * Total quota minus completed count, floored at 0. Each successful quota addition increases
     * it.
     */
    private int surplusNum = 0;
    /**
     * Per-unit reward shown to users: the base reward plus reward_extend. For example, reward
     * "1.5" and extend 0.5 give 2.0, displayed as "2.0元".
     */
    private float totalReward = 0f;
    private String taskDataJson;

    private ActivityResultLauncher<Intent> videoLauncher;

    /**
     * Wires up the toolbar and views first, then fills the figures only if the intent JSON parses
     * to a task. Otherwise the views keep their layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_view);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("管理中心");
        toolbar.setMenuIcon(R.drawable.toolbar_share_white, null);
        // The toolbar share icon leads to the same share screen as the taskShare button.
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int id) {
                showShareDialog();
            }
        });

        taskTitle=findViewById(R.id.taskTitle);
        taskNum=findViewById(R.id.taskNum);
        taskReward=findViewById(R.id.taskReward);
        taskLog=findViewById(R.id.taskLog);
        taskNum.setOnClickListener(this);
        taskReward.setOnClickListener(this);
        taskLog.setOnClickListener(this);
        LinearLayout infoBox=findViewById(R.id.infoBox);
        TextView taskPlatform=findViewById(R.id.taskPlatform);
        TextView taskId=findViewById(R.id.taskID);
        LinearLayout taskEdit=findViewById(R.id.taskEdit);
        TextView taskView=findViewById(R.id.taskView);
        TextView taskIng=findViewById(R.id.taskIng);
        TextView taskPass=findViewById(R.id.taskPass);
        taskIng.setOnClickListener(this);
        taskPass.setOnClickListener(this);
        taskFailed=findViewById(R.id.taskFailed);
        taskFailed.setOnClickListener(this);

        TextView taskTop=findViewById(R.id.taskTop);
        TextView taskPackage=findViewById(R.id.taskPackage);
        TextView taskBrowse=findViewById(R.id.taskBrowse);
        TextView taskFast=findViewById(R.id.taskFast);
        TextView taskShare=findViewById(R.id.taskShare);
        TextView taskOutput=findViewById(R.id.taskOutput);
        infoBox.setOnClickListener(this);
        taskEdit.setOnClickListener(this);
        taskTop.setOnClickListener(this);
        taskPackage.setOnClickListener(this);
        taskBrowse.setOnClickListener(this);
        taskFast.setOnClickListener(this);
        taskShare.setOnClickListener(this);
        taskOutput.setOnClickListener(this);

        // The raw JSON is kept because the packet screen receives it as is. Tapping edit later
        // overwrites it with the re-serialized current taskData.
        taskDataJson=getIntent().getStringExtra("taskDataJson");
        taskData=JSON.parseObject(taskDataJson, TaskListData.ListBean.class);
        if (taskData!=null){
            // Both requests are asynchronous. Their results (failure count, log label,
            // settingData) show up only after the replies, not before the rest of onCreate runs.
            getManageInfo();
            getBaseSetting();

            ImageView depositIcon=findViewById(R.id.taskDepositIcon);
            // The deposit icon appears only when security is present and parses to a positive
            // number. A null security counts as no deposit.
            if (taskData.getSecurity()!=null&&Float.parseFloat(taskData.getSecurity())>0){
                depositIcon.setVisibility(View.VISIBLE);
            }else{
                depositIcon.setVisibility(View.GONE);
            }
            totalReward=Float.parseFloat(taskData.getReward())+taskData.getReward_extend();
            // Example: total_number "50" with 12 completed leaves 38.
            surplusNum=Integer.parseInt(taskData.getTotal_number())-taskData.getCompleted_number();
            if (surplusNum<0) surplusNum=0;
            // Slots taken but not yet finished: total minus completed minus the server's
            // surplus_number. For example, 50 - 12 - 30 = 8. Negative results are clamped to 0.
            int taskIngNum=Integer.parseInt(taskData.getTotal_number())-taskData.getCompleted_number()-taskData.getSurplus_number();
            if (taskIngNum<0) taskIngNum=0;
            taskTitle.setText(taskData.getTitle());
            taskNum.setText(surplusNum+"个");
            taskReward.setText(totalReward+"元");
            taskPlatform.setText("["+taskData.getTask_type_name()+"] "+taskData.getTask_platform_name());
            taskId.setText("悬赏ID: "+taskData.getTask_id());
            // Html.fromHtml renders the count in black, with the label two line breaks below it.
            taskView.setText(Html.fromHtml("<font color='#000000'>"+taskData.getBrowse()+"</font><br><br>浏览次数"));
            taskIng.setText(Html.fromHtml("<font color='#000000'>"+taskIngNum+"</font><br><br>进行当中"));
            taskPass.setText(Html.fromHtml("<font color='#000000'>"+taskData.getCompleted_number()+"</font><br><br>已经通过"));
            // Starts at 0 until getManageInfo replaces it with fail_total.
            taskFailed.setText(Html.fromHtml("<font color='#000000'>0</font><br><br>失败次数"));
        }
        // Carries the updated-figure extras back to the caller via setResult; it is never used to
        // start ManageTaskActivity.
        intent=new Intent(this, ManageTaskActivity.class);
    }

    /**
     * Requires a logged-in member with a token; otherwise it opens the login screen. Sends uid and
     * task_id through setTaskSign. On code 200 it swaps taskData for the server's copy and
     * refreshes only the failure count and the log label. The count and reward views keep the
     * values computed in onCreate.
     */
    private void getManageInfo(){
        MemberData.MemberBean member= Tools.getMemberData(ManageViewActivity.this);
        if (member!=null && member.getToken()!=null) {
            Map<String, String> params=new HashMap<>();
            params.put("uid", member.getUid());
            params.put("task_id", taskData.getTask_id());
            NetUtils.post("http://api.taskapp.example/api/task/center", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String result) {}

                @Override
                public void onFailure(int errorCode) {
                    NetError.showError(ManageViewActivity.this, errorCode);
                }

                @Override
                public void onSuccess(String result) {
                    ViewListData entity=JSON.parseObject(result, ViewListData.class);
                    if (entity.getCode()==200){
                        // The replacement copy is what onClick later checks for a step list before
                        // allowing an edit.
                        taskData=entity.getData();
                        taskFailed.setText(Html.fromHtml("<font color='#000000'>"+entity.getData().getFail_total()+"</font><br><br>失败次数"));
                        // The label shows the review count and the report count from the reply.
                        taskLog.setText("接单记录 [审核"+taskData.getTotal_examine_number()+"] [举报"+entity.getData().getReport_number()+"]");
                    }else{
                        // A non-200 code is shown together with the server's message.
                        NetError.showError(ManageViewActivity.this, entity.getCode(), entity.getMsg());
                    }

                }
            });
        }else{
            Jump.login(ManageViewActivity.this);
        }
    }

    /**
     * Sends signed but empty parameters. Network failures are ignored, so settingData simply stays
     * null and showTopDialog falls back to its fixed price text.
     */
    private void getBaseSetting(){
        NetUtils.post("http://api.taskapp.example/api/common/cashSetting", Function.setTaskSign(new HashMap<>()), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String result) {}

            @Override
            public void onFailure(int errorCode) {}

            @Override
            public void onSuccess(String result) {
                TaskSettingData entity=JSON.parseObject(result, TaskSettingData.class);
                if (entity.getCode()==200){
                    settingData=entity.getData();
                }
            }
        });
    }

    /**
     * Keys for showAddDialog and addAction. The String switches compare them with equals, so the
     * exact text matters.
     */
    private static final String TYPE_NUMBER="TYPE_NUMBER";
    private static final String TYPE_REWARD="TYPE_REWARD";
    private static final String TYPE_DEPOSIT="TYPE_DEPOSIT";
    /**
     * Each call resets the length filter, text, enabled state, input type, title, tips and hint.
     * It also replaces the positive button's listener so that it captures this call's type.
     */
    private void showAddDialog(String type) {
        if (addDialog==null){
            addDialogView=View.inflate(ManageViewActivity.this, R.layout.dialog_task_manage, null);

            TextView negativeBtn=addDialogView.findViewById(R.id.negativeButton);
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addDialog.dismiss();
                }
            });
            addDialog=new AlertDialog.Builder(ManageViewActivity.this)
                    .setView(addDialogView)
                    .setCancelable(false)
                    .create();
        }
        TextView dialogTitle=addDialogView.findViewById(R.id.dialogTitle);
        TextView auditTips=addDialogView.findViewById(R.id.auditTips);

        EditText addNum=addDialogView.findViewById(R.id.auditReason);
        InputFilter[] fArray=new InputFilter[1];
        // Input is capped at four characters, for example a quantity up to 9999 or a reward such
        // as "9.99".
        fArray[0]=new InputFilter.LengthFilter(4);
        addNum.setFilters(fArray);
        // Clears whatever was typed the last time the dialog was shown.
        addNum.setText("");
        addNum.setEnabled(true);
        switch (type){
            case TYPE_NUMBER:
                addNum.setInputType(InputType.TYPE_CLASS_NUMBER);
                dialogTitle.setText("增加数量");
                // The tips show the unit reward, plus the deposit when security is positive.
                if (taskData.getSecurity()!=null&&Float.parseFloat(taskData.getSecurity())>0){
                    auditTips.setText("悬赏单价: "+totalReward+" 元 + 保证金: "+taskData.getSecurity()+" 元");
                }else{
                    auditTips.setText("悬赏单价: "+totalReward+" 元");
                }
                // Only emptiness is checked locally. The minimums in the hints are not tested
                // before sending.
                addNum.setHint("请输入增加悬赏数量(5个起)");
                break;
            case TYPE_REWARD:
                // The decimal flag allows fractional reward increments such as 0.5.
                addNum.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialogTitle.setText("增加赏金");
                auditTips.setText("剩余数量: "+surplusNum+" 个");
                addNum.setHint("请输入增加悬赏单价(0.2元/个起)");
                break;
        }

        TextView positiveBtn=addDialogView.findViewById(R.id.positiveButton);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNum.setError(null);
                String numberStr=addNum.getText().toString();
                // Empty input shows an error on the field and keeps the dialog open.
                if (numberStr.isEmpty()) {
                    addNum.setError("数据不能为空");
                    addNum.requestFocus();
                }else{
                    // For the deposit type, a task that already has a positive security just
                    // closes the dialog without a request.
                    if (type.equals(TYPE_DEPOSIT)){
                        if (Float.parseFloat(taskData.getSecurity())>0){
                            addDialog.dismiss();
                        }else{
                            addAction(numberStr, type);
                        }
                    }else{
                        addAction(numberStr, type);
                    }

                }
            }
        });
        Dialog.dialogShowStyle(ManageViewActivity.this, addDialog);
    }

    /**
     * Builds the parameters for the given type and posts them signed. On code 200 it updates the
     * local figures, the view and the result intent, then closes the dialog. On failure the dialog
     * stays open with the error shown.
     */
    private void addAction(String numberStr, String type){
        MemberData.MemberBean member= Tools.getMemberData(ManageViewActivity.this);
        if (member!=null && member.getToken()!=null) {
            Map<String, String> params=new HashMap<>();
            params.put("uid", member.getUid());
            params.put("task_id", taskData.getTask_id());
            String url="";
            switch (type){
                case TYPE_NUMBER:
                    params.put("number", numberStr);
                    // The reward sent is totalReward, which already includes reward_extend, and
                    // reward_extend is also sent on its own.
                    params.put("reward", String.valueOf(totalReward));
                    params.put("security", taskData.getSecurity());
                    params.put("reward_extend", String.valueOf(taskData.getReward_extend()));
                    url="http://api.taskapp.example/api/task/addQuota";
                    break;
                case TYPE_REWARD:
                    params.put("reward", numberStr);
                    // Sends the current counts alongside the increment for the reward endpoint.
                    params.put("total_number", taskData.getTotal_number());
                    params.put("completed_number", String.valueOf(taskData.getCompleted_number()));
                    url="http://api.taskapp.example/api/task/addReward";
                    break;
            }

            NetUtils.post(url, Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String result) {}

                @Override
                public void onFailure(int errorCode) {
                    NetError.showError(ManageViewActivity.this, errorCode);
                }

                @Override
                public void onSuccess(String result) {
                    MsgResult entity=JSON.parseObject(result, MsgResult.class);
                    if (entity.getCode()==200){
                        Dialog.toast(ManageViewActivity.this, entity.getMsg());
                        switch (type){
                            case TYPE_NUMBER:
                                // Example: total "50" plus input "10" stores "60", and surplusNum
                                // goes from 38 to 48.
                                int totalNumber=Integer.parseInt(taskData.getTotal_number())+Integer.parseInt(numberStr);
                                taskData.setTotal_number(String.valueOf(totalNumber));
                                surplusNum+=Integer.parseInt(numberStr);
                                taskNum.setText(surplusNum+"个");
                                intent.putExtra("newTotalNumber", totalNumber+"");
                                break;
                            case TYPE_REWARD:
                                // Both the displayed unit reward and the stored base reward grow
                                // by the increment. For example, totalReward 2.0 plus 0.5 shows
                                // "2.50元", because of the two-decimal format.
                                totalReward+=Float.parseFloat(numberStr);
                                float newReward=Float.parseFloat(taskData.getReward())+Float.parseFloat(numberStr);
                                taskData.setReward(String.valueOf(newReward));
                                taskReward.setText(String.format("%.2f", totalReward)+"元");
                                intent.putExtra("newTotalReward", String.format("%.2f", totalReward));
                                break;
                        }
                        // Updated on every success, so the caller receives the latest accumulated
                        // figures when this activity finishes.
                        setResult(RESULT_OK, intent);
                        addDialog.dismiss();
                    }else{
                        NetError.showError(ManageViewActivity.this, entity.getCode(), entity.getMsg());
                    }
                }
            });
        }else{
            Jump.login(ManageViewActivity.this);
        }
    }

    /**
     * Builds the dialog once, hides its input field and keeps the tips view in topTips. On every
     * open it rewrites the price text from settingData, or uses a fixed 10-yuan text while the
     * settings have not arrived.
     */
    private void showTopDialog(){
        if (topDialog==null){
            View dialogView=View.inflate(ManageViewActivity.this, R.layout.dialog_task_manage, null);

            TextView negativeBtn=dialogView.findViewById(R.id.negativeButton);
            TextView positiveBtn=dialogView.findViewById(R.id.positiveButton);
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    topDialog.dismiss();
                }
            });
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog closes only when toTopAction gets a code-200 reply.
                    toTopAction();
                }
            });

            TextView dialogTitle=dialogView.findViewById(R.id.dialogTitle);
            TextView auditTips=dialogView.findViewById(R.id.auditTips);
            EditText auditReason=dialogView.findViewById(R.id.auditReason);
            auditReason.setVisibility(View.GONE);
            dialogTitle.setText("置顶推荐");
            topTips=auditTips;
            topDialog=new AlertDialog.Builder(ManageViewActivity.this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
        }
        if (settingData!=null){
            topTips.setText("置顶位置：首页，下拉刷新后可查看。\n"+
                    "\n置顶时间：无时间概念，后来居上。\n"+
                    "\n置顶价格："+settingData.getTask_top_price()+"元/每次（VIP优惠）。");
        }else{
            topTips.setText("置顶位置：首页，下拉刷新后可查看。\n"+
                    "\n置顶时间：无时间概念，后来居上。\n"+
                    "\n置顶价格：10元/每次（VIP优惠）。");
        }
        Dialog.dialogShowStyle(this, topDialog);
    }

    /**
     * Posts the signed task ID with type "top" to the refresh endpoint. The top dialog is
     * dismissed only on success.
     */
    private void toTopAction(){
        MemberData.MemberBean member= Tools.getMemberData(ManageViewActivity.this);
        if (member!=null && member.getToken()!=null) {
            Map<String, String> params=new HashMap<>();
            params.put("uid", member.getUid());
            params.put("task_id", taskData.getTask_id());
            params.put("type", "top");
            NetUtils.post("http://api.taskapp.example/api/task/refresh", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String result) {}

                @Override
                public void onFailure(int errorCode) {
                    NetError.showError(ManageViewActivity.this, errorCode);
                }

                @Override
                public void onSuccess(String result) {
                    MsgResult entity=JSON.parseObject(result, MsgResult.class);
                    if (entity.getCode()==200){
                        Dialog.toast(ManageViewActivity.this, entity.getMsg());
                        topDialog.dismiss();
                    }else{
                        NetError.showError(ManageViewActivity.this, entity.getCode(), entity.getMsg());
                    }
                }
            });
        }else{
            Jump.login(ManageViewActivity.this);
        }

    }

    /**
     * action is "speed" or "normal", sent with is_fast_audit "60". On success the local flag is
     * flipped, so the next confirm message and action choose the opposite mode.
     */
    private void toFastAction(String action){
        MemberData.MemberBean member= Tools.getMemberData(ManageViewActivity.this);
        if (member!=null && member.getToken()!=null) {
            Map<String, String> params=new HashMap<>();
            params.put("type", action);
            params.put("task_id", taskData.getTask_id());
            params.put("uid", member.getUid());
            params.put("is_fast_audit", "60");
            NetUtils.post("http://api.taskapp.example/api/task/refresh", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String result) {}

                @Override
                public void onFailure(int errorCode) {
                    NetError.showError(ManageViewActivity.this, errorCode);
                }

                @Override
                public void onSuccess(String result) {
                    MsgResult entity=JSON.parseObject(result, MsgResult.class);
                    if (entity.getCode()==200){
                        // The flip follows the current local flag, not the action that was sent.
                        // Both are derived from the same flag in onClick.
                        if (Integer.parseInt(taskData.getIs_fast_audit())>0){
                            taskData.setIs_fast_audit("0");
                        }else{
                            taskData.setIs_fast_audit("1");
                        }
                        // Closes the confirm dialog opened from the taskFast branch of onClick.
                        Dialog.hideConfirmDialog();
                        Dialog.toast(ManageViewActivity.this, "操作成功！");
                    }else{
                        NetError.showError(ManageViewActivity.this, entity.getCode(), entity.getMsg());
                    }
                }
            });
        }else{
           Jump.login(ManageViewActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        // All actions need the task. While it is null, any tap only shows a failure toast.
        if (taskData!=null){
            switch (view.getId()){
                case R.id.taskNum:
                    showAddDialog(TYPE_NUMBER);
                    break;
                case R.id.taskReward:
                    showAddDialog(TYPE_REWARD);
                    break;
                case R.id.infoBox:
                    Intent viewIntent=new Intent(ManageViewActivity.this, TaskViewActivity.class);
                    viewIntent.putExtra("tid", taskData.getTask_id());
                    startActivity(viewIntent);
                    break;
                case R.id.taskLog:
                // Tapping the log label and tapping the in-progress count both open the "ing"
                // page.
                case R.id.taskIng:
                    toAuditLogActivity("ing");//正在审核
                    break;
                case R.id.taskPass:
                    toAuditLogActivity("pass");//已经通过
                    break;
                case R.id.taskEdit:
                    // Editing needs the step list. If it is missing, the info is requested again
                    // and the user has to tap once more after it arrives.
                    if (taskData==null||taskData.getStepList()==null){
                        Dialog.toast(this,"正在获取任务信息，请稍后！");
                        getManageInfo();
                    }else{
                        // Re-serializes the current task, including any server copy, so the edit
                        // screen and later the packet screen get the latest data.
                        taskDataJson=JSON.toJSONString(taskData);
                        Intent editIntent=new Intent(this, EditTaskBaseActivity.class);
                        editIntent.putExtra("taskDataJson", taskDataJson);
                        // Request code 101 is matched in onActivityResult to pick up the edited
                        // title.
                        startActivityForResult(editIntent, 101);
                    }
                    break;
                case R.id.taskFailed:
                    toAuditLogActivity("fail");//失败记录
                    break;
                case R.id.taskTop:
                    showTopDialog();
                    break;
                case R.id.taskPackage:
                    Intent packetIntent=new Intent(this, PacketPostActivity.class);
                    packetIntent.putExtra("taskDataJson", taskDataJson);
                    // The packet screen receives a fixed tax value of "5".
                    packetIntent.putExtra("packetTax", "5");
                    startActivity(packetIntent);
                    break;
                case R.id.taskBrowse:
                    Intent browseIntent=new Intent(this, BrowsePostActivity.class);
                    browseIntent.putExtra("mode", "task");
                    browseIntent.putExtra("tid", taskData.getTask_id());
                    browseIntent.putExtra("title", taskData.getTitle());
                    startActivity(browseIntent);
                    break;
                case R.id.taskFast:
                    String confirmMsg="";
                    // Integer division gives whole hours, for example 1440 minutes becomes 24 and
                    // 90 becomes 1.
                    if (Integer.parseInt(taskData.getIs_fast_audit())>0){
                        int examineHour=Integer.parseInt(taskData.getExamine_minute())/60;
                        confirmMsg="确认关闭1小时内极速审核？<br><br>将恢复为原来的"+examineHour+"小时审核！";
                    }else{
                        confirmMsg="确认开启1小时内极速审核？<br><br>超时未审核将自动通过！";
                    }
                    // The callback reads is_fast_audit again at confirm time to choose "normal" or
                    // "speed".
                    Dialog.showConfirmDialog(this, confirmMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Integer.parseInt(taskData.getIs_fast_audit())>0){
                                toFastAction("normal");
                            }else{
                                toFastAction("speed");
                            }
                        }
                    });
                    break;
                case R.id.taskShare:
                    showShareDialog();
                    break;
                case R.id.taskOutput:
                    Intent outputIntent=new Intent(this, TaskExportActivity.class);
                    outputIntent.putExtra("tid", taskData.getTask_id());
                    startActivity(outputIntent);
                    break;
            }
        }else{
            Toast.makeText(this, "任务信息获取失败！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * page selects the tab on the logs screen: "ing", "pass" or "fail". The task's security is
     * passed along as the deposit.
     */
    private void toAuditLogActivity(String page){
        Intent logsIntent=new Intent(ManageViewActivity.this, TaskLogsActivity.class);
        logsIntent.putExtra("tid", taskData.getTask_id());
        logsIntent.putExtra("deposit", taskData.getSecurity());
        logsIntent.putExtra("page", page);
        startActivity(logsIntent);
    }

    /**
     * A 101 result with OK refreshes only the title from its "title" extra. A 102 result with OK
     * turns on fast audit; any other result code shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==101 && resultCode==RESULT_OK && data!=null){
            String title=data.getStringExtra("title");
            if (title!=null) taskTitle.setText(title);
        }

        if (requestCode==102){
            if (resultCode==RESULT_OK){
                toFastAction("speed");
            }else{
                Dialog.toast(this, "无视频？");
            }
        }
    }

    /**
     * Builds the share title from the per-unit reward and a description with the app name and the
     * task ID, then opens the share screen with a fade-in.
     */
    private void showShareDialog(){
        if (taskData==null){
            Toast.makeText(this, "任务信息获取失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the float's default string form. For example, 2.5 gives "2.5元悬赏任务…".
        String title=totalReward+"元悬赏任务，赏金立即可提现！";
        String desc="下载"+getResources().getString(R.string.app_name)+"APP，搜索任务ID："+taskData.getTask_id()+"。完成任务即可获得！";
        Intent shareIntent=new Intent(this, ShareToolActivity.class);
        shareIntent.putExtra("title", title);
        shareIntent.putExtra("desc", desc);
        shareIntent.putExtra("url", "http://share.taskapp.example/");
        shareIntent.putExtra("QQSchemeUrl", "http://share.taskapp.example/");
        startActivity(shareIntent);
        overridePendingTransition(R.anim.fade_in_faster, 0);
    }

    /**
     * Posts unsigned tid and "by" parameters to a separate plugin endpoint. For "share", the
     * completion toast appears in onBefore. For "video", a reply whose messageval is "success"
     * also opens the forum screen.
     */
    public void freeRefreshAction(String tid, String by){
        Map<String, String> params=new HashMap<>();
        params.put("m", "free");
        params.put("by", by);
        params.put("tid", tid);
        NetUtils.post("http://www.helpsite.example/plugin.php?id=yz_task:manage&ac=refresh", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String result) {
                if (by.equals("share")){
                    Toast.makeText(ManageViewActivity.this, "分享完成！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(ManageViewActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String result) {
                MessageEntity msg=JSON.parseObject(result, MessageEntity.class);
                // Whatever messagestr the reply carries is shown before checking for the video
                // case.
                if (msg!=null){
                    Dialog.toast(ManageViewActivity.this, msg.getMessagestr());
                    if (by.equals("video") && msg.getMessageval().equals("success")){
                        Intent intent=new Intent(ManageViewActivity.this, TaskForumActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }
}
