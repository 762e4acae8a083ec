/*
 * Shows the current member's clock-in history as a header of totals above a list of log rows.
 * onCreate attaches the header and an empty adapter before getData runs. A successful response
 * fills the header views and hands the logs, together with the action word, to the adapter.
 */
package com.telsalia.horse.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.ClockData;
import com.telsalia.horse.data.MemberData;

import java.util.HashMap;
import java.util.Map;

public class ClockLogsActivity extends AppCompatActivity {

    private ClockLogsAdapter logAdapter;
    /**
     * Kept as a field because the header's text views are looked up only when the response
     * arrives.
     */
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_log);
        Tools.setStatusBarColor(ClockLogsActivity.this, "#115d7b");

        headerView = View.inflate(this, R.layout.list_header_clock_log, null);
        // Created with no data so the list has an adapter before the request returns. Until then
        // the adapter keeps its own empty list.
        logAdapter = new ClockLogsAdapter(this, null, null);
        ListView logList = findViewById(R.id.logList);
        // Added before setAdapter, and passed false so the header row cannot be selected or
        // clicked.
        logList.addHeaderView(headerView, null, false);
        logList.setAdapter(logAdapter);

        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        MyApplication myApplication = (MyApplication) getApplication();
        MemberData.MemberBean memberData = myApplication.getMemberData();
        // uid is sent only for a member that has a token. Otherwise the request goes out without
        // it.
        if (memberData != null && memberData.getToken() != null) {
            map.put("uid", memberData.getUid());
        }

        NetUtils.get("http://union.example/plugin.php?id=yz_clock:index&ac=logs&appid=", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                ClockData data = JSON.parseObject(response, ClockData.class);
                // Only a "success" code with a data body changes the screen. Any other response
                // leaves the header and list as they were, and no error is shown.
                if (data.getCode().equals("success") && data.getData() != null) {
                    TextView invest = headerView.findViewById(R.id.investCount);
                    TextView income = headerView.findViewById(R.id.incomeCount);
                    TextView clock = headerView.findViewById(R.id.clockCount);
                    TextView clockTitle = headerView.findViewById(R.id.clockCountTitle);
                    TextView bonusTime = headerView.findViewById(R.id.bonusTime);
                    invest.setText(data.getData().getInvestCount());
                    income.setText(data.getData().getIncomeCount());
                    clock.setText(data.getData().getClockCount());
                    // The action word from the response is used in this title and again in every
                    // row label through the adapter.
                    clockTitle.setText("成功" + data.getData().getClockAction() + "(次)");
                    // Made visible here, after a successful response supplies the end time.
                    bonusTime.setVisibility(View.VISIBLE);
                    bonusTime.setText("每天" + data.getData().getEndTime() + "成功打卡后来此页面查看领奖");
                    logAdapter.updateAdapter(data.getData().getClockLogs(), data.getData().getClockAction());
                }
            }

            @Override
            public void onFailure(int errno) {
                // This is the only path that shows an error, and it is taken only for request
                // failures.
                NetError.showError(ClockLogsActivity.this, errno);
            }
        });
    }
}
