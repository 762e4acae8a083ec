/*
 * Lets a member set up or edit a scheduled auto-refresh for one task, and buy refresh points when
 * needed. The screen starts in add mode, where the task is picked on another screen, or in edit
 * mode when a JSON record arrives in the "data" extra and fills every control. Radio groups, time
 * pickers and an interval dialog write straight into shared fields, and postRefreshAction later
 * sends those fields as form values. The point balance and the purchasable refresh packages are
 * loaded on start and loaded again after a purchase, and the buy dialog reads those packages.
 */
package com.telsalia.horse.activity.taskrefresh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsData;
import com.telsalia.horse.activity.taskpost.ManageTaskActivity;
import com.telsalia.horse.base.DateTimePickDialog;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener, so one switch in onClick serves the task label, both
 * time labels, the interval label, the buy button and the next-step button. A view reaches it only
 * after onCreate registers this activity on that view.
 */
public class AutoRefreshPostActivity extends AppCompatActivity implements android.view.View.OnClickListener {

    private TextView taskName, startText, endText, interval, allRefresh;
    private RadioButton repeatYes, repeatNo, modeList, modeHome, modeAll;
    private AlertDialog intervalDialog, refreshBuyDialog;
    /**
     * isRepeat holds the code that is sent: "1" for repeat and "2" for no repeat. mode holds
     * "sort", "top" or "all". The defaults "1" and "top" are what gets sent if the user never
     * touches either group. refreshBuyID stays null until a package option is checked in the buy
     * dialog.
     */
    private String isRepeat = "1",
            refreshBuyID, mode = "top",
            startTime, endTime, taskID, taskPlatform;
    /**
     * intervalTime counts minutes, and its default of 10 is one of the five choices in the
     * interval dialog. startLine and endLine hold picked moments as whole seconds since the epoch,
     * and they stay 0 until a time is picked.
     */
    private long startLine = 0, endLine = 0, intervalTime = 10;
    /**
     * Null until the account request returns code 200 with data; the buy button and the buy dialog
     * both read it.
     */
    private AssetsData.AssetsBean assetsData;
    /**
     * Non-null only in edit mode. Whether it is set decides the toolbar title, whether the task
     * label can be clicked, and whether initView runs.
     */
    private AutoRefreshData.DataBean refreshData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_refresh_post);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#00ffffff");

        // The extra is parsed with fastjson into the bean. A missing extra leaves refreshData
        // null, which means add mode.
        String json = getIntent().getStringExtra("data");
        if(json != null){
            refreshData = JSON.parseObject(json, AutoRefreshData.DataBean.class);
        }

        taskName = findViewById(R.id.taskName);
        startText = findViewById(R.id.startText);
        endText = findViewById(R.id.endText);
        interval = findViewById(R.id.interval);
        allRefresh = findViewById(R.id.allRefresh);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        interval.setOnClickListener(this);

        repeatYes = findViewById(R.id.repeatYes);
        repeatNo = findViewById(R.id.repeatNo);
        RadioGroup repeatGroup = findViewById(R.id.repeatGroup);
        // These callbacks keep the codes in step with the checked buttons. A group fires only when
        // its checked option actually changes, and a programmatic setChecked in initView also runs
        // them.
        repeatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId){
                    case R.id.repeatYes:
                        isRepeat = "1";
                        break;
                    case R.id.repeatNo:
                        isRepeat = "2";
                        break;
                }
            }
        });

        modeList = findViewById(R.id.modeList);
        modeHome = findViewById(R.id.modeHome);
        modeAll = findViewById(R.id.modeAll);
        RadioGroup modeGroup = findViewById(R.id.modeGroup);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId){
                    case R.id.modeList:
                        mode = "sort";
                        break;
                    case R.id.modeHome:
                        mode = "top";
                        break;
                    case R.id.modeAll:
                        mode = "all";
                        break;
                }
            }
        });

        TextView buyRefresh = findViewById(R.id.buyRefresh);
        TextView nextStep = findViewById(R.id.nextStep);
        buyRefresh.setOnClickListener(this);
        nextStep.setOnClickListener(this);

        // Only add mode gives the task label a click listener, so the task of an existing refresh
        // cannot be changed here. In edit mode taskID and taskPlatform come from the record
        // instead.
        if(refreshData == null){
            toolbar.setTitle("添加刷新");
            taskName.setOnClickListener(this);
        }else{
            toolbar.setTitle("修改配置");
            taskID = refreshData.getTask_id();
            taskPlatform = refreshData.getTitle();
            initView();
        }
        // Runs in both modes and returns asynchronously. Until it succeeds, assetsData stays null
        // and the buy button opens the assets screen instead of the dialog.
        getAssetsInfo();
    }

    /**
     * 初始化基本信息
     */
    private void initView(){
        // The record's interval must be decimal digits, because parseLong throws
        // NumberFormatException otherwise. A value outside 10, 30, 60, 120 and 240 is still shown,
        // for example "45分钟". Such a value leaves every option unchecked when the interval dialog
        // is first built.
        intervalTime = Long.parseLong(refreshData.getInterval());
        startTime = refreshData.getStart_time();
        endTime = refreshData.getEnd_time();

        taskName.setText(refreshData.getTitle() + "（ID: " + refreshData.getTask_id() + "）");
        startText.setText(startTime);
        endText.setText(endTime);
        interval.setText(intervalTime + "分钟");

        // A repeat value other than "1" maps to "2", and a mode other than "top" or "sort" maps to
        // "all". This way both fields hold one of the codes the submit step sends.
        if(refreshData.getIs_repeat().equals("1")){
            repeatYes.setChecked(true);
            isRepeat = "1";
        }else{
            repeatNo.setChecked(true);
            isRepeat = "2";
        }
        if(refreshData.getMode().equals("top")){
            modeHome.setChecked(true);
            mode = "top";
        }else if(refreshData.getMode().equals("sort")){
            modeList.setChecked(true);
            mode = "sort";
        }else {
            modeAll.setChecked(true);
            mode = "all";
        }
        // The box is only ever made visible here. When the count is the string "0" it keeps
        // whatever visibility the layout gives it, and otherwise it shows the count followed by
        // the points suffix.
        if(!refreshData.getRefresh_count().equals("0")){
            RelativeLayout alreadyBox = findViewById(R.id.alreadyBox);
            alreadyBox.setVisibility(View.VISIBLE);
            TextView alreadyRefresh = findViewById(R.id.alreadyRefresh);
            alreadyRefresh.setText(refreshData.getRefresh_count() + "点");
        }
    }

    /**
     * 获取账户额度信息
     */
    private void getAssetsInfo(){
        // Posts with no form values and parses the response into AssetsData. Only code 200 stores
        // the bean, and other codes are dropped without a message. Transport failures go to
        // NetError.
        NetUtils.post("https://horse.example/member/account/index", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String data) {
                AssetsData assetsData = JSON.parseObject(data,AssetsData.class);
                if (assetsData.getCode() == 200){
                    AutoRefreshPostActivity.this.assetsData = assetsData.getData();
                    if(AutoRefreshPostActivity.this.assetsData != null){
                        // Scans the coin list for entries marked "extend1" and shows each one's
                        // num with the points suffix. If several entries carry that mark, the last
                        // one's count stays on screen. If none does, the label keeps its earlier
                        // text.
                        for (AssetsData.CoinBean coin : AutoRefreshPostActivity.this.assetsData.getCoin()) {
                            if(coin.getMark().equals("extend1")){
                                allRefresh.setText(coin.getNum()+"点");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(AutoRefreshPostActivity.this, errorCode);
            }
        });
    }

    /**
     * 显示充值提示对话框
     */
    private void showRefreshBuyDialog() {
        // The dialog is built once and cached, so its package options reflect assetsData as it was
        // at the first opening. Later calls reuse the same view, including calls made after a
        // purchase reloads the assets.
        if(refreshBuyDialog == null){
            View view = View.inflate(this, R.layout.dialog_buy_refresh,null);
            TextView negative = view.findViewById(R.id.negative);
            TextView positive = view.findViewById(R.id.positive);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshBuyDialog.dismiss();
                }
            });
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(refreshBuyID != null){
                        buyRefreshAction();
                    }else{
                        Dialog.toast(AutoRefreshPostActivity.this,"未选择刷新包套餐！");
                    }
                }
            });
            RadioGroup buyGroup = view.findViewById(R.id.buyGroup);
            // Options map to the refresh list by position, buy1 to index 0 through buy4 to index
            // 3. The size checks stop an option from reading past the end of the list. At most the
            // first four packages can be offered.
            buyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    if(checkId == R.id.buy1 && assetsData.getRefresh().size() > 0){
                        refreshBuyID = assetsData.getRefresh().get(0).getRefresh_buy_id();
                    }
                    if(checkId == R.id.buy2 && assetsData.getRefresh().size() > 1){
                        refreshBuyID = assetsData.getRefresh().get(1).getRefresh_buy_id();
                    }
                    if(checkId == R.id.buy3 && assetsData.getRefresh().size() > 2){
                        refreshBuyID = assetsData.getRefresh().get(2).getRefresh_buy_id();
                    }
                    if(checkId == R.id.buy4 && assetsData.getRefresh().size() > 3){
                        refreshBuyID = assetsData.getRefresh().get(3).getRefresh_buy_id();
                    }
                }
            });
            // An option is shown only when a package exists at its index. For num 100, price 10
            // and name A its label reads "100点 / 10元（A）". Checking buy1 here runs the listener
            // attached above, so refreshBuyID points at the first package before the dialog
            // appears. With an empty list refreshBuyID stays null, and the confirm button only
            // shows a toast.
            if(assetsData.getRefresh().size() > 0){
                RadioButton button1 = view.findViewById(R.id.buy1);
                button1.setVisibility(View.VISIBLE);
                button1.setText(assetsData.getRefresh().get(0).getNum() + "点 / "
                        + assetsData.getRefresh().get(0).getPrice() + "元（" + assetsData.getRefresh().get(0).getName() + "）");
                button1.setChecked(true);
            }
            if(assetsData.getRefresh().size() > 1){
                RadioButton button2 = view.findViewById(R.id.buy2);
                button2.setVisibility(View.VISIBLE);
                button2.setText(assetsData.getRefresh().get(1).getNum() + "点 / "
                        + assetsData.getRefresh().get(1).getPrice() + "元（" + assetsData.getRefresh().get(1).getName() + "）");
            }
            if(assetsData.getRefresh().size() > 2){
                RadioButton button3 = view.findViewById(R.id.buy3);
                button3.setVisibility(View.VISIBLE);
                button3.setText(assetsData.getRefresh().get(2).getNum() + "点 / "
                        + assetsData.getRefresh().get(2).getPrice() + "元（" + assetsData.getRefresh().get(2).getName() + "）");
            }
            if(assetsData.getRefresh().size() > 3){
                RadioButton button4 = view.findViewById(R.id.buy4);
                button4.setVisibility(View.VISIBLE);
                button4.setText(assetsData.getRefresh().get(3).getNum() + "点 / "
                        + assetsData.getRefresh().get(3).getPrice() + "元（" + assetsData.getRefresh().get(3).getName() + "）");
            }
            // The dialog cannot be cancelled by back or an outside tap. It closes only through the
            // negative button or after a successful purchase.
            refreshBuyDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        }
        Dialog.dialogShowStyle(this, refreshBuyDialog);
    }

    /**
     * 购买定时刷新包
     */
    private void buyRefreshAction() {
        // Reads the logged-in member from the application. With no member or no token the login
        // screen opens and nothing is sent.
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String,String> map = new HashMap<>();
        // The only form value is the id of the chosen package.
        map.put("refresh_buy_id",refreshBuyID);
        NetUtils.post("https://horse.example/member/account/buyRefresh", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String data) {
                MsgResult result = JSON.parseObject(data, MsgResult.class);
                // On success the dialog closes and the assets are fetched again, so the points
                // label shows the new balance. On any other code the dialog stays open and the
                // server message is shown.
                if (result.getCode() == 200) {
                    refreshBuyDialog.dismiss();
                    Dialog.toast(AutoRefreshPostActivity.this, "购买成功");
                    getAssetsInfo();
                } else{
                    NetError.showError(AutoRefreshPostActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(AutoRefreshPostActivity.this,errorCode);
            }
        });
    }

    /**
     * 添加、修改任务刷新
     */
    private void postRefreshAction() {
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String,String> map = new HashMap<>();
        // One request serves both add and edit, and the task id says which task it applies to. The
        // interval goes out as minutes in decimal text, and status is fixed at "1". In add mode
        // startTime and endTime stay null unless picked, and the map then holds null for them.
        map.put("task_id",taskID);
        map.put("start_time",startTime);
        map.put("end_time",endTime);
        map.put("interval",String.valueOf(intervalTime));
        map.put("is_repeat",isRepeat);
        map.put("mode",mode);
        map.put("status", "1");
        NetUtils.post("https://horse.example/member/task/editRefresh", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String data) {
                MsgResult result = JSON.parseObject(data, MsgResult.class);
                // Code 200 ends the screen with RESULT_OK so the caller can react. Code 400 shows
                // a generic failure toast. Every other code goes to NetError together with the
                // server message.
                if (result.getCode() == 200) {
                    Dialog.toast(AutoRefreshPostActivity.this, "添加成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if(result.getCode() == 400) {
                    Dialog.toast(AutoRefreshPostActivity.this, "添加失败");
                } else{
                    NetError.showError(AutoRefreshPostActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(AutoRefreshPostActivity.this,errorCode);
            }
        });
    }

    /**
     * 显示间隔时间对话框
     */
    private void showIntervalDialog(){
        // Built once and cached. The group keeps its checked option, so reopening the dialog shows
        // the last choice.
        if(intervalDialog == null){
            View view = View.inflate(this, R.layout.dialog_select_number,null);
            intervalDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            TextView tips = view.findViewById(R.id.tips);
            tips.setText("选择刷新间隔时间");
            RadioGroup numberGroup = view.findViewById(R.id.numberGroup);
            TextView btnCancel = view.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intervalDialog.dismiss();
                }
            });
            numberGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    // Each option sets the minutes and the matching label; for example number4
                    // gives 120 and "2小时". The listener fires only when the checked option
                    // changes. Tapping the option that is already checked therefore leaves the
                    // dialog open, and only the cancel button closes it.
                    switch (checkId){
                        case R.id.number1:
                            intervalTime = 10;
                            interval.setText("10分钟");
                            break;
                        case R.id.number2:
                            intervalTime = 30;
                            interval.setText("30分钟");
                            break;
                        case R.id.number3:
                            intervalTime = 60;
                            interval.setText("1小时");
                            break;
                        case R.id.number4:
                            intervalTime = 120;
                            interval.setText("2小时");
                            break;
                        case R.id.number5:
                            intervalTime = 240;
                            interval.setText("4小时");
                            break;
                    }
                    intervalDialog.dismiss();
                }
            });
            RadioButton number1 = view.findViewById(R.id.number1);
            RadioButton number2 = view.findViewById(R.id.number2);
            RadioButton number3 = view.findViewById(R.id.number3);
            RadioButton number4 = view.findViewById(R.id.number4);
            RadioButton number5 = view.findViewById(R.id.number5);
            number1.setText("10分钟");
            number2.setText("30分钟");
            number3.setText("1小时");
            number4.setText("2小时");
            number5.setText("4小时");
            // The listener is already attached, so this check runs it once when the dialog is
            // first built. It checks the option matching the current intervalTime and keeps
            // that value before the dialog appears.
            RadioButton current = intervalTime == 10 ? number1 : intervalTime == 30 ? number2
                    : intervalTime == 60 ? number3 : intervalTime == 120 ? number4
                    : intervalTime == 240 ? number5 : null;
            if(current != null){
                current.setChecked(true);
            }
        }
        Dialog.dialogShowBottom(this, intervalDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buyRefresh:
                //充值刷新包
                if(assetsData == null || assetsData.getRefresh() == null){
                    Jump.assets(this);
                }else{
                    showRefreshBuyDialog();
                }
                break;

            case R.id.nextStep:
                //提交设置
                if(taskID != null){
                    postRefreshAction();
                }else {
                    Toast.makeText(this, "请先选择任务！", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.startText:
                //选择开始时间
                final Calendar cStart = Calendar.getInstance();
                DateTimePickDialog dialogStart = new DateTimePickDialog(this, cStart);
                dialogStart.hideDatePicker();
                dialogStart.setOnDateTimeSetListener(
                        new DateTimePickDialog.OnDateTimeSetListener() {
                            public void onDateTimeSet(DatePicker view, TimePicker timeView, int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
                                cStart.set(Calendar.YEAR, year);
                                cStart.set(Calendar.MONTH, monthOfYear);
                                cStart.set(Calendar.DATE, dayOfMonth);
                                cStart.set(Calendar.HOUR_OF_DAY, hour);
                                cStart.set(Calendar.MINUTE, minute);
                                // The division truncates to whole seconds since the epoch.
                                startLine = cStart.getTimeInMillis()/1000;
                                String hourStr, minuteStr;
                                hourStr = String.valueOf(hour);
                                minuteStr = String.valueOf(minute);
                                // The padding keeps the string a fixed width, which the string
                                // comparison in the end-time check depends on.
                                if(hour < 10){
                                    hourStr = "0" + hour;
                                }
                                if(minute < 10){
                                    minuteStr = "0" + minute;
                                }
                                startTime = hourStr + ":" + minuteStr + ":01";
                                startText.setText(startTime);
                            }
                        });
                break;

            case R.id.endText:
                //选择结束时间
                final Calendar cEnd = Calendar.getInstance();
                DateTimePickDialog dialog = new DateTimePickDialog(this, cEnd);
                dialog.hideDatePicker();
                dialog.setOnDateTimeSetListener(
                        new DateTimePickDialog.OnDateTimeSetListener() {
                            public void onDateTimeSet(DatePicker view, TimePicker timeView, int year, int monthOfYear, int dayOfMonth, int hour, int minute) {
                                cEnd.set(Calendar.YEAR, year);
                                cEnd.set(Calendar.MONTH, monthOfYear);
                                cEnd.set(Calendar.DATE, dayOfMonth);
                                cEnd.set(Calendar.HOUR_OF_DAY, hour);
                                cEnd.set(Calendar.MINUTE, minute);
                                // endLine is updated before the check below, so it holds the
                                // picked moment even when the end time is rejected.
                                endLine = cEnd.getTimeInMillis()/1000;
                                String hourStr, minuteStr;
                                hourStr = String.valueOf(hour);
                                minuteStr = String.valueOf(minute);
                                if(hour < 10){
                                    hourStr = "0" + hour;
                                }
                                if(minute < 10){
                                    minuteStr = "0" + minute;
                                }
                                // The end is checked against the current start time of day,
                                // whether picked on this screen or passed in for editing. While
                                // no start is set, any end passes.
                                if (startTime == null || (hourStr + ":" + minuteStr + ":59").compareTo(startTime) > 0) {
                                    endTime = hourStr + ":" + minuteStr + ":59";
                                    endText.setText(endTime);
                                }else {
                                    Dialog.toast(AutoRefreshPostActivity.this,"结束时间需大于开始时间，请重新设置！");
                                }
                            }
                        });
                break;

            case R.id.interval:
                showIntervalDialog();
                break;

            case R.id.taskName:
                // Opens the task list in its selection mode. Request code 101 must match the check
                // in onActivityResult.
                Intent intent = new Intent(this, ManageTaskActivity.class);
                intent.putExtra("mode", "selectTask");
                intent.putExtra("from","refresh");
                startActivityForResult(intent,101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request 101 that carries data is used. The platform extra
        // is required. Without it taskPlatform becomes null, taskID is not read, and any earlier
        // task id stays in taskID.
        if(requestCode == 101 && resultCode == Activity.RESULT_OK && data != null){
            taskPlatform = data.getStringExtra("platform");
            if(taskPlatform != null){
                taskID = data.getStringExtra("taskID");
                taskName.setText(taskPlatform + "（ID: " + taskID + "）");
            } else {
                Dialog.toast(this,"任务名称不能为空，请重新选择！");
            }
        }
    }
}
