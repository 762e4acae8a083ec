/*
 * Collects a red packet's amount, count and slogan and posts it to the server. The packet goes
 * either to a chat group or, when the caller passes a task as JSON, is tied to that task as a task
 * or share packet. onCreate picks the mode and default slogan, then getPacketSetting loads the
 * server's limits into packetSetting, which fills the field hints. The confirm button runs
 * attemptNext, which checks the input against those limits and only then calls packetPostAction. A
 * successful group post returns the slogan and new packet id to the calling screen, other modes
 * open the packet screen, and both close this one.
 */
package com.telsalia.horse.activity.packet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatuser.ChatWindowActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包投放
 *
 */

public class PacketPostActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Server limits for minimum amount, maximum count and fees. Null until the settings request
     * succeeds, and attemptNext will not validate or post while it is null.
     */
    private PacketInfoData.DataBean packetSetting;
    /**
     * One of "group", "complete" or "share". "group" and "share" are sent as their own condition;
     * "complete" posts as a task packet.
     */
    private String packageMode = "group";
    /**
     * Task parsed from the taskDataJson extra. When non-null it switches the screen into task
     * mode, shows the mode choice and tips, and supplies the task id and surplus count.
     */
    private TaskListData.ListBean taskData;

    private EditText packageNum;
    private EditText packageMoney;
    private EditText packageSlogan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet_post);
        Tools.setStatusBarColor(this, "");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#d85940");
        toolbar.setTitle("发红包");

        packageNum = findViewById(R.id.packageNum);
        packageMoney = findViewById(R.id.packageMoney);
        packageSlogan = findViewById(R.id.packageSlogan);

        LinearLayout modeBox = findViewById(R.id.modeBox);
        TextView taskTips = findViewById(R.id.taskTips);
        modeBox.setVisibility(View.GONE);
        taskTips.setVisibility(View.GONE);

        TextView positive = findViewById(R.id.positive);
        positive.setOnClickListener(this);

        String taskDataJson = getIntent().getStringExtra("taskDataJson");
        taskData = JSON.parseObject(taskDataJson, TaskListData.ListBean.class);
        // The mode choice and task tips are shown only when there is a task; without one the
        // screen always posts a group packet.
        if(taskData != null){
            modeBox.setVisibility(View.VISIBLE);
            taskTips.setVisibility(View.VISIBLE);

            RadioGroup modeGroup = findViewById(R.id.modeGroup);
            modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the two task radio ids change the mode; any other id leaves packageMode
                    // as it was.
                    switch (checkedId){
                        case R.id.completeMode:
                            packageMode = "complete";
                            break;
                        case R.id.shareMode:
                            packageMode = "share";
                            break;
                    }
                }
            });
            // Set after the listener is attached and without reading which radio is checked, so a
            // task screen starts in complete mode until the user picks an option.
            packageMode = "complete";

            packageSlogan.setText(taskData.getTitle());
        } else {
            packageMode = "group";
            packageSlogan.setText("恭喜发财，大吉大利");
        }

        getPacketSetting();
    }

    private void getPacketSetting(){
        String url = "http://app.example/member/red/handOutSetting";
        MemberData.MemberBean memberData = ((MyApplication) PacketPostActivity.this.getApplication()).getMemberData();
        // The request is made only for a logged-in member with a token; otherwise packetSetting
        // stays null and the hints keep their layout defaults.
        if(memberData != null && memberData.getToken() != null){
            NetUtils.post(url, null, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onSuccess(String json) {
                    PacketInfoData packetInfoData = JSON.parseObject(json, PacketInfoData.class);
                    if(packetInfoData.getCode() == 200){
                        packetSetting = packetInfoData.getData();
                        // Task packets and group packets get different amount hints, and both show
                        // the server's minimum.
                        if(taskData != null){
                            packageMoney.setHint("最少" + packetSetting.getRed_min_money() + "元，金额越高，排序越前");
                        } else {
                            packageMoney.setHint("最少" + packetSetting.getRed_min_money() + "元，未抢完的不退");
                        }
                        packageNum.setHint("最多" + packetSetting.getRed_max_num() + "个红包");

                        TextView packageTax = findViewById(R.id.packageTax);
                        // The fee line joins the percentage rate with the minimum fee; for
                        // example, a rate of 5 and a minimum of 1 reads as 5% of the amount, at
                        // least 1 yuan.
                        packageTax.setText("红包金额的" + packetSetting.getRed_service_fee() + "%，最低" + packetSetting.getRed_min_service_fee() + "元");
                    } else {
                        NetError.showError(PacketPostActivity.this, packetInfoData.getCode(), packetInfoData.getMsg());
                    }
                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(PacketPostActivity.this, code);
                }
            });
        }
    }

    /**
     * Group packets use the caller's sessionId extra as condition_num. The task modes send "task"
     * (complete) or "share" with the task id. red_type is always "2".
     */
    private void packetPostAction(){
        String actionUrl = "http://app.example/member/red/handOut";
        Map<String, String> params = new HashMap<>();
        if(packageMode.equals("group")){
            params.put("red_condition", "group");
            params.put("condition_num", getIntent().getStringExtra("sessionId"));
        } else {
            params.put("red_condition", packageMode.equals("share") ? "share" : "task");
            // In a non-group mode with no task, a toast is shown and the method returns before any
            // request is sent.
            if(taskData != null){
                params.put("condition_num", taskData.getTask_id());
            } else {
                Dialog.toast(this, "任务ID不能为空");
                return;
            }
        }
        // Amount, count and slogan are sent as the raw field text, which attemptNext has already
        // checked.
        params.put("total_money", packageMoney.getText().toString());
        params.put("total_num", packageNum.getText().toString());
        params.put("title", packageSlogan.getText().toString());
        params.put("red_type", "2");

        NetUtils.post(actionUrl, params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                if(msgResult.getCode() == 200){
                    Dialog.toast(PacketPostActivity.this, msgResult.getMsg());
                    // Group mode hands the result back instead of navigating, so the caller must
                    // start this screen for a result to receive the slogan and packet id.
                    if(packageMode.equals("group")){
                        Intent intent = new Intent(PacketPostActivity.this, ChatWindowActivity.class);
                        intent.putExtra("slogan", packageSlogan.getText().toString());
                        intent.putExtra("pid", msgResult.getData().getRed_id());
                        PacketPostActivity.this.setResult(RESULT_OK, intent);
                    } else {
                        Jump.packet(PacketPostActivity.this);
                    }
                    PacketPostActivity.this.finish();
                } else {
                    NetError.showError(PacketPostActivity.this, msgResult.getCode(), msgResult.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(PacketPostActivity.this, code);
            }
        });
    }

    private void attemptNext(){
        // Without limits there is nothing to check against, so a tap only requests them again; the
        // user must tap again after they arrive.
        if(packetSetting == null){
            getPacketSetting();
            return;
        }
        // Clears errors left by a previous tap; the slogan field's error is not cleared here.
        packageMoney.setError(null);
        packageNum.setError(null);

        // Every check runs, so all invalid fields show an error at once. focusView ends on the
        // last failing field, in slogan, amount, count order.
        boolean cancel = false;
        View focusView = null;

        if(TextUtils.isEmpty(packageSlogan.getText().toString())){
            packageSlogan.setError("红包标语不能为空");
            focusView = packageSlogan;
            cancel = true;
        }

        if(TextUtils.isEmpty(packageMoney.getText().toString())){
            packageMoney.setError("红包金额不能为空");
            focusView = packageMoney;
            cancel = true;
        } else {
            // Non-integer text such as "10.5" or "abc" leaves totalFee at 0, so it fails the
            // minimum check. With a minimum of 1, "0" fails and "1" passes.
            int totalFee = 0;
            try {
                totalFee = Integer.parseInt(packageMoney.getText().toString());
            } catch (Exception ignored){

            }
            if(totalFee < Integer.parseInt(packetSetting.getRed_min_money())){
                packageMoney.setError("红包金额最少" + packetSetting.getRed_min_money() + "元");
                focusView = packageMoney;
                cancel = true;
            }
        }

        if(TextUtils.isEmpty(packageNum.getText().toString())){
            packageNum.setError("红包数量不能为空");
            focusView = packageNum;
            cancel = true;
        } else {
            int totalNum = 0;
            try {
                totalNum = Integer.parseInt(packageNum.getText().toString());
            } catch (Exception ignored){
            }
            // Unparseable count text leaves totalNum at 0; the minimum check below refuses it.
            if(totalNum > Integer.parseInt(packetSetting.getRed_max_num())){
                packageNum.setError("红包数量最多" + packetSetting.getRed_max_num() + "个");
                focusView = packageNum;
                cancel = true;
            }
            if(totalNum < 1){
                packageNum.setError("红包数量至少1个");
                focusView = packageNum;
                cancel = true;
            }
            // In task mode, when the task's remaining number is positive, the count must reach it.
            // With 5 remaining, a count of 3 is refused and 5 or more passes, still capped by the
            // server maximum.
            if(taskData != null && taskData.getSurplus_number() > 0 && totalNum < taskData.getSurplus_number()) {
                packageNum.setError("红包数量少" + taskData.getSurplus_number() + "个");
                focusView = packageNum;
                cancel = true;
            }
        }

        // cancel is set only together with focusView, so focusView is non-null here.
        if(cancel){
            focusView.requestFocus();
        } else {
            packetPostAction();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.positive){
            attemptNext();
        }
    }
}
