/*
 * Builds a cash-out task ("悬赏提现") from the user's choices: payment platform, repeat option, submit
 * and audit hour limits, a payment QR image, the number of payers and the amount per payer. On
 * creation it wires the listeners, then fetches the cash settings from the server; those settings
 * supply the service-fee rate and the minimum amount, and nextStep will not validate until they
 * have loaded. Text watchers recompute the displayed total on every edit of either field.
 * attemptNext validates the form, then orderPostAction posts the string fields held by the
 * activity; on code 200 it opens ManageTaskActivity on its audit page and finishes. The QR image
 * comes back through onActivityResult from ImageSelectActivity under request code 0.
 */
package com.telsalia.horse.activity.taskpost;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.task.data.TaskSettingData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class PostExtractActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Sent as payment_method; platformGroup sets it to "wechat" or "alipay", and "wechat" is the
     * default.
     */
    private String platform = "wechat";
    /**
     * Sent as is_repeat: "1" for repeatYes, "2" for repeatNo, and "2" is the default.
     */
    private String isRepeat = "2";
    /**
     * Submit limit in hours, sent as refer_hour; the dialog only offers 1 to 4.
     */
    private String submitLimit = "1";
    /**
     * Audit limit in hours, sent as examine_hour; the dialog only offers 3, 6, 12 or 24.
     */
    private String auditLimit = "3";

    private EditText taskReward;
    private EditText taskNum;
    private TextView moneyTotal;
    private ImageView showImage;
    private TextView taskSubmitLimit;
    private TextView taskAuditLimit;

    /**
     * Local URI returned by the image picker; it is used only for the preview.
     */
    private String imageUri;
    /**
     * Image value sent as payment_qr_code; it stays null until an image result arrives.
     */
    private String imageOss;

    /**
     * The dialog and its view are built lazily on first use and then reused for both the submit
     * and the audit choices.
     */
    private View numberDialogView;
    private AlertDialog numberDialog;
    /**
     * Null until getExtractSetting gets code 200 with non-null data; it holds the fee rate and the
     * minimum per-payer amount.
     */
    private TaskSettingData.DataBean settingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_extract);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("悬赏提现");
        toolbar.setMenuText("悬赏提现");
        // The toolbar menu opens the task list with order "bank".
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int itemType) {
                Intent intent = new Intent(PostExtractActivity.this, TaskListActivity.class);
                intent.putExtra("order", "bank");
                startActivity(intent);
            }
        });

        showImage = findViewById(R.id.showImage);
        taskSubmitLimit = findViewById(R.id.taskSubmitLimit);
        taskAuditLimit = findViewById(R.id.taskAuditLimit);
        // The labels show the default limits in the same HTML format that the dialog listener
        // later rewrites.
        taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>" + submitLimit + "</font> 小时内提交"));
        taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>" + auditLimit + "</font> 小时内审核"));
        taskReward = findViewById(R.id.taskReward);
        taskNum = findViewById(R.id.taskNum);
        moneyTotal = findViewById(R.id.moneyTotal);
        final TextView platformTips = findViewById(R.id.platformTips);

        RadioGroup platformGroup = findViewById(R.id.platformGroup);
        platformGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two ids change platform; the tip view is shown only for alipay.
                if(checkedId == R.id.weChat){
                    platform = "wechat";
                    platformTips.setVisibility(View.GONE);
                }else if(checkedId == R.id.aliPay){
                    platform = "alipay";
                    platformTips.setVisibility(View.VISIBLE);
                }
            }
        });

        RadioGroup repeatGroup = findViewById(R.id.repeatGroup);
        repeatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if(i == R.id.repeatYes){
                    isRepeat = "1";
                }else if(i == R.id.repeatNo){
                    isRepeat = "2";
                }
            }
        });

        LinearLayout selectImageBox = findViewById(R.id.selectImageBox);
        LinearLayout submitLimitBox = findViewById(R.id.submitLimitBox);
        LinearLayout auditLimitBox = findViewById(R.id.auditLimitBox);

        selectImageBox.setOnClickListener(this);
        submitLimitBox.setOnClickListener(this);
        auditLimitBox.setOnClickListener(this);
        findViewById(R.id.nextStep).setOnClickListener(this);

        // The watchers are attached only after taskReward and taskNum have been looked up, because
        // they call setMoneyTotal, which reads both fields.
        textChangeAction();

        // The settings are requested on every creation, and again from onClick if they are still
        // missing.
        getExtractSetting();
    }

    /**
     * Posts a signed, empty parameter map. Code 200 with data stores the settings, shows the fee
     * rate and recomputes the total, so any amounts already typed now include the fee. Any other
     * code shows the server message and leaves settingData as it was.
     */
    private void getExtractSetting() {
        NetUtils.post("http://api.sample-service.example/api/common/cashSetting",
                Function.setTaskSign(new HashMap<String, String>()),
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int type) {
                        NetError.showError(PostExtractActivity.this, type);
                    }

                    @Override
                    public void onSuccess(String data) {
                        TaskSettingData json = JSON.parseObject(data, TaskSettingData.class);
                        if (json.getCode() == 200) {
                            settingData = json.getData();

                            if (settingData != null) {
                                TextView moneyTax = findViewById(R.id.moneyTax);
                                TextView tips = findViewById(R.id.tips);

                                moneyTax.setText("服务费 " + settingData.getTask_cash_rate() + "%");
                                tips.setText("悬赏提现用于发布他人为你打款任务，达到提现目的");

                                setMoneyTotal();
                            }
                        } else {
                            NetError.showError(PostExtractActivity.this, json.getCode(), json.getMsg());
                        }
                    }

                    @Override
                    public void onBefore(String request) {
                    }
                });
    }

    /**
     * Checks both fields, so each can show its own error in one pass. Old errors are cleared
     * first. When both fail, focus goes to taskReward because it is checked last.
     */
    private void attemptNext(){
        taskNum.setError(null);
        taskReward.setError(null);

        String taskNumString = taskNum.getText().toString();
        String taskRewardString = taskReward.getText().toString();

        View focusView = null;
        boolean cancel = false;

        //任务数量
        if (TextUtils.isEmpty(taskNumString)) {
            taskNum.setError("打款人数不能为空");
            focusView = taskNum;
            cancel = true;
        }else{
            int min = 1;

            int number = 0;
            try {
                // Non-numeric or out-of-range input counts as 0, so it fails the minimum of 1.
                number = Integer.parseInt(taskNum.getText().toString());
            }catch (Exception e) {
                number = 0;
            }

            if(number < min){
                taskNum.setError("打款人数最少" + min + "个");
                focusView = taskNum;
                cancel = true;
            }
        }

        //任务奖励
        if (TextUtils.isEmpty(taskRewardString)) {
            taskReward.setError("每人打款不能为空");
            focusView = taskReward;
            cancel = true;
        }else{
            // The minimum comes from the server as a string. The fallback of 5 applies only if
            // settingData is null, but onClick calls this only after the settings have loaded.
            float minNumber = 5;
            if(settingData != null){
                minNumber = Float.parseFloat(settingData.getTask_cash_min_price());
            }

            float number = 0;
            try {
                number = Float.parseFloat(taskReward.getText().toString());
            }catch (Exception e) {
                number = 0;
            }

            // Example: with a minimum of "10" and an input of "9.5", the error reads
            // "每人打款最少10.0元", because a float concatenates as 10.0.
            if(number < minNumber){
                taskReward.setError("每人打款最少" + minNumber + "元");
                focusView = taskReward;
                cancel = true;
            }
        }

        // focusView is set on every path that sets cancel, so it is non-null here.
        if (cancel) {
            focusView.requestFocus();
        }else{
            orderPostAction();
        }
    }

    /**
     * Posting needs a logged-in member with a token; otherwise it goes to login and sends nothing.
     * The amount and count are sent as the raw text that passed validation, not as the parsed
     * numbers, and the whole map is signed by Function.setTaskSign.
     */
    private void orderPostAction(){
        MyApplication myApplication = (MyApplication) getApplication();
        MemberData.MemberBean memberData = myApplication.getMemberData();
        if(memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }

        Map<String, String> map = new HashMap<>();
        // "mode" is fixed at "old"; every other value comes from the fields or the member data.
        map.put("mode", "old");
        map.put("is_repeat", isRepeat);
        map.put("refer_hour", submitLimit);
        map.put("examine_hour", auditLimit);
        map.put("total_number", taskNum.getText().toString());
        map.put("payment_price", taskReward.getText().toString());
        map.put("payment_qr_code", imageOss);
        map.put("payment_method", platform);
        map.put("uid", memberData.getUid());
        map.put("nickname", memberData.getNickname());

        NetUtils.post("http://api.sample-service.example/api/task/addCash", Function.setTaskSign(map), new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int type) {
                NetError.showError(PostExtractActivity.this, type);
            }

            @Override
            public void onSuccess(String data) {
                MsgResult json = JSON.parseObject(data, MsgResult.class);
                // On success it shows the server message, opens task management on the audit page
                // and finishes, so Back does not return to the filled form.
                if (json.getCode() == 200) {
                    Dialog.toast(PostExtractActivity.this, json.getMsg());

                    Intent intent = new Intent(PostExtractActivity.this, ManageTaskActivity.class);
                    intent.putExtra("page", "audit");
                    startActivity(intent);

                    finish();
                } else {
                    NetError.showError(PostExtractActivity.this, json.getCode(), json.getMsg());
                }
            }

            @Override
            public void onBefore(String request) {
            }
        });
    }

    /**
     * "submit" selects the submit-limit choices; any other type is treated as audit. The group's
     * listener is detached while the buttons are preset and reattached afterwards. Otherwise
     * setChecked would fire it, overwrite the limit and dismiss the dialog before it is shown.
     */
    private void showNumberDialog(String type) {
        if(numberDialog == null){
            numberDialogView = View.inflate(this, R.layout.dialog_select_number, null);

            numberDialog = new AlertDialog.Builder(this)
                    .setView(numberDialogView)
                    .setCancelable(false)
                    .create();

            TextView btnCancel = numberDialogView.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    numberDialog.dismiss();
                }
            });
        }

        RadioGroup numberGroup = numberDialogView.findViewById(R.id.numberGroup);
        numberGroup.setOnCheckedChangeListener(null);
        // Maps the four buttons to hours: for submit, number1–number4 give 1–4; for audit they
        // give 3, 6, 12 and 24. For example, an audit choice of number3 sets "12" and the label
        // reads 12 hours. Any choice closes the dialog.
        RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(type.equals("submit")){
                    switch (checkedId){
                        case R.id.number1:
                            submitLimit = "1";
                            break;
                        case R.id.number2:
                            submitLimit = "2";
                            break;
                        case R.id.number3:
                            submitLimit = "3";
                            break;
                        case R.id.number4:
                            submitLimit = "4";
                            break;
                    }

                    taskSubmitLimit.setText(Html.fromHtml("限制 <font color='#72a6ff'>" + submitLimit + "</font> 小时内提交"));
                }else{
                    switch (checkedId){
                        case R.id.number1:
                            auditLimit = "3";
                            break;
                        case R.id.number2:
                            auditLimit = "6";
                            break;
                        case R.id.number3:
                            auditLimit = "12";
                            break;
                        case R.id.number4:
                            auditLimit = "24";
                            break;
                    }

                    taskAuditLimit.setText(Html.fromHtml("将在 <font color='#72a6ff'>" + auditLimit + "</font> 小时内审核"));
                }

                numberDialog.dismiss();
            }
        };

        RadioButton number1 = numberDialogView.findViewById(R.id.number1);
        RadioButton number2 = numberDialogView.findViewById(R.id.number2);
        RadioButton number3 = numberDialogView.findViewById(R.id.number3);
        RadioButton number4 = numberDialogView.findViewById(R.id.number4);
        RadioButton number5 = numberDialogView.findViewById(R.id.number5);

        // Only four options exist, so the fifth button is hidden each time.
        number5.setVisibility(View.GONE);

        // The current value decides which button starts checked. Because the limits are only ever
        // set from these same sets, exactly one matches.
        if(type.equals("submit")){
            number1.setChecked(submitLimit.equals("1"));
            number2.setChecked(submitLimit.equals("2"));
            number3.setChecked(submitLimit.equals("3"));
            number4.setChecked(submitLimit.equals("4"));
            number1.setText("1小时");
            number2.setText("2小时");
            number3.setText("3小时");
            number4.setText("4小时");
        }else{
            number1.setChecked(auditLimit.equals("3"));
            number2.setChecked(auditLimit.equals("6"));
            number3.setChecked(auditLimit.equals("12"));
            number4.setChecked(auditLimit.equals("24"));
            number1.setText("3小时");
            number2.setText("6小时");
            number3.setText("12小时");
            number4.setText("24小时");
        }

        numberGroup.setOnCheckedChangeListener(listener);
        Dialog.dialogShowBottom(this, numberDialog);
    }

    /**
     * Both fields share the same behaviour: every text change recomputes the total.
     */
    private void textChangeAction(){
        taskReward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setMoneyTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        taskNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setMoneyTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The total is reward × count × (rate + 100) / 100. For example, a reward of 5, a count of 10
     * and a rate of "6" give 50 × 106 / 100 = 53.0. If either field fails to parse, the reward
     * ends up 0, so the total shows 0.0.
     */
    private void setMoneyTotal(){
        float rewardDouble = 0;
        float numberDouble = 0;

        try {
            rewardDouble = Float.parseFloat(taskReward.getText().toString());
            numberDouble = Integer.parseInt(taskNum.getText().toString());
        } catch (Exception e) {
            rewardDouble = 0;
        }

        String html = "";
        // Before the settings load, or with no rate, the total is the plain product without the
        // fee.
        if(settingData == null || settingData.getTask_cash_rate() == null){
            html = "共计 <font color='#72a6ff'>" + (rewardDouble * numberDouble) + "</font> 元";
        }else{
            html = "共计 <font color='#72a6ff'>" + (rewardDouble * numberDouble) * (Integer.parseInt(settingData.getTask_cash_rate()) + 100) / 100 + "</font> 元";
        }
        moneyTotal.setText(Html.fromHtml(html));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 0 here matches the only case handled in onActivityResult.
            case R.id.selectImageBox:
                Intent intent = new Intent(this, ImageSelectActivity.class);
                intent.putExtra("mode", "task");
                startActivityForResult(intent, 0);
                break;
            case R.id.submitLimitBox:
                showNumberDialog("submit");
                break;
            case R.id.auditLimitBox:
                showNumberDialog("audit");
                break;
            case R.id.nextStep:
                // Validation needs the server minimum, so a tap before the settings load only
                // shows a toast and fetches them again.
                if(settingData != null){
                    attemptNext();
                }else{
                    Dialog.toast(this, "正在获取相关数据，请重试！");
                    getExtractSetting();
                }
                break;
        }
    }

    /**
     * A cancelled or empty result keeps the previous image. The local URI is preferred for the
     * preview, and the remote value is the fallback. imageOss is stored either way, so the post
     * uses whatever the picker returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    imageOss = data.getStringExtra("imageOss");
                    imageUri = data.getStringExtra("imageUrl");
                    if (imageUri != null && !imageUri.isEmpty()) {
                        ImageTool.setBitmap(this, Uri.parse(imageUri), showImage);
                    } else if (imageOss != null && !imageOss.isEmpty()) {
                        ImageTool.setPicasso(this, imageOss, showImage);
                    } else {
                        Toast.makeText(this, "图片选取失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
