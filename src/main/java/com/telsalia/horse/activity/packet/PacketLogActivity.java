/*
 * Shows one packet's details and the paged list of its claims. onCreate builds the toolbar, the
 * list header and an empty adapter, then loads page 1. getData posts the page number and the "pid"
 * extra. On success it fills the header through setHeaderData and passes the claim rows to
 * setAdapter. setAdapter either replaces or appends rows depending on page, and it also stops the
 * refresh or load-more indicator. On failure setAdapter runs with null rows, so the indicators
 * still stop and a failed load-more steps page back. Closing the screen opens TaskViewActivity
 * when a "tid" extra was supplied.
 */
package com.telsalia.horse.activity.packet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacketLogActivity extends AppCompatActivity {

    /**
     * The page to request next. A refresh resets it to 1 and a load-more adds one; setAdapter
     * subtracts one again when a later page comes back empty.
     */
    private int page = 1;
    private SwipeRefreshView swipeRefresh;
    private ListView redLogList;
    private List<PacketInfoData.RedLogBean> redLogData;
    private PacketLogAdapter redLogAdapter;
    /**
     * The most recent successful DataBean. setHeaderData reads only this field, so it has to be
     * assigned first.
     */
    private PacketInfoData.DataBean packetData;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet_log);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#00d85940");
        toolbar.setTitle("红包详情");

        // The header is inflated with no parent and is added to the ListView as a non-selectable
        // header, so it scrolls together with the claim rows.
        headerView = View.inflate(this, R.layout.list_header_packet, null);

        redLogList = this.findViewById(R.id.redLogList);
        redLogList.addHeaderView(headerView, null, false);
        // An adapter is created here with no rows and a count of 0, so redLogAdapter already
        // exists whenever setAdapter runs.
        redLogAdapter = new PacketLogAdapter(this, null, 0);
        redLogList.setAdapter(redLogAdapter);

        swipeRefresh = this.findViewById(R.id.swipeRefresh);
        swipeRefresh.setProgressViewOffset(false, 100, 300);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });

        getData();
    }

    private void getData() {
        // The packet id comes from the launching Intent and is read again on every request, which
        // means a refresh or load-more always targets the same packet.
        String pid = getIntent().getStringExtra("pid");
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("red_id", pid);

        NetUtils.post("http://horse.example/member/red/info", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(PacketLogActivity.this, code);
                // Passing null rows stops the indicator. On a load-more it also goes through
                // setLoadEnd and undoes the page increment.
                setAdapter(null, 0);
            }

            @Override
            public void onSuccess(String result) {
                PacketInfoData data = JSON.parseObject(result, PacketInfoData.class);
                if (data.getCode() == 200) {
                    // Stored before setHeaderData runs, because that method reads only this field
                    // and returns early while it is null.
                    packetData = data.getData();
                    setHeaderData();
                    // The count passed along is the parsed surplus_num, and this happens on every
                    // page, not only page 1.
                    setAdapter(data.getData().getRed_log(), Integer.parseInt(data.getData().getSurplus_num()));
                } else {
                    NetError.showError(PacketLogActivity.this, data.getCode(), data.getMsg());
                    setAdapter(null, 0);
                }
            }
        });
    }

    private void setHeaderData() {
        if (packetData == null) return;
        ImageView userAvatar = headerView.findViewById(R.id.userAvatar);
        TextView username = headerView.findViewById(R.id.username);
        LinearLayout incomeBox = headerView.findViewById(R.id.incomeBox);
        TextView myIncome = headerView.findViewById(R.id.myIncome);
        TextView saveMoney = headerView.findViewById(R.id.saveMoney);
        TextView robbedNum = headerView.findViewById(R.id.robbedNum);

        Picasso.with(this)
                .load("http://horse.example/member/common/getFace&uid=" + packetData.getHair_uid())
                .into(userAvatar);
        username.setText("UID:" + packetData.getHair_uid());

        incomeBox.setVisibility(View.VISIBLE);
        myIncome.setText(packetData.getTotal_money());

        saveMoney.setVisibility(View.GONE);

        // Worked example: total_num 10 and surplus_num 3 give num = 7, so the text reads 领取7/10个.
        // When surplus_num is 0 or less, the other branch shows the all-claimed text instead.
        int num = Integer.parseInt(packetData.getTotal_num()) - Integer.parseInt(packetData.getSurplus_num());
        if (Integer.parseInt(packetData.getSurplus_num()) <= 0) {
            robbedNum.setText(packetData.getTotal_num() + "个红包 已被抢光");
        }
        else {
            robbedNum.setText("领取" + num + "/" + packetData.getTotal_num() + "个");
        }
    }

    private void setAdapter(List<PacketInfoData.RedLogBean> data, int surplus_num) {
        if (redLogAdapter == null) {
            redLogData = data;
            redLogAdapter = new PacketLogAdapter(this, redLogData, surplus_num);
            redLogList.setAdapter(redLogAdapter);
        } else {
            // Page 1 replaces the rows and stops the refresh spinner. Later pages append and stop
            // the load-more state.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                redLogData = data;
                redLogAdapter.updateAdapter(redLogData, surplus_num);
            } else {
                swipeRefresh.setLoading(false);
                if (data != null && data.size() > 0) {
                    if (redLogData == null) redLogData = new ArrayList<>();
                    // redLogData is the same list object the adapter got on the last update, so
                    // addAll changes the adapter's rows in place. updateAdapter is still needed
                    // after it, to set the new count and call notifyDataSetChanged.
                    redLogData.addAll(data);
                    redLogAdapter.updateAdapter(redLogData, surplus_num);
                } else {
                    // nothing more to load: undo the page increment
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }

        // Checked after every branch, so the empty state follows the activity's list, including
        // when page 1 returns null.
        swipeRefresh.setEmpty((redLogData == null || redLogData.size() == 0));
    }

    @Override
    public void finish() {
        // When a "tid" extra is present, TaskViewActivity is started with it before the usual
        // finish. Leaving this screen then shows that task's view.
        String tid = getIntent().getStringExtra("tid");
        if (tid != null) {
            Intent intent = new Intent(this, TaskViewActivity.class);
            intent.putExtra("tid", tid);
            this.startActivity(intent);
        }
        super.finish();
    }
}
