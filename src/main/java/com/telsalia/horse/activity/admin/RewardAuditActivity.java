/*
 * Lists reward records awaiting audit, with pull-to-refresh and load-more. The shared page counter
 * drives the flow: refresh resets it to 1, load-more increments it, getAuditData sends it, and
 * setAdapter reads it to decide whether to replace or append rows. setAdapter steps the counter
 * back when a page comes back empty.
 */
package com.telsalia.horse.activity.admin;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailData;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAuditActivity extends AppCompatActivity {
    /**
     * The same list object is handed to the adapter, so appends here and removals made in the
     * adapter both change it.
     */
    private List<DetailData.ListBean> auditData;
    private RewardAuditAdapter auditAdapter;
    private ListView auditList;
    private SwipeRefreshView swipeRefresh;
    /**
     * 1-based page number of the last page requested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_audit);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setFitsWindows(true);
        mToolbar.setStyle("white", "");
        mToolbar.setTitle("奖励列表");

        auditList = findViewById(R.id.auditList);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getAuditData();
            }
            @Override
            public void onLoadMore() {
                page++;
                getAuditData();
            }
        });

        getAuditData();
    }

    private void getAuditData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("mode", "audit");
        NetUtils.get("https://www.reward-host.example/plugin.php?id=yz_bank:index&ac=credit", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }
            @Override
            public void onSuccess(String response) {
                DetailData auditData = JSON.parseObject(response, DetailData.class);
                // Only code 200 counts as success; error codes and network failures both call
                // setAdapter(null), so the refresh and load indicators still stop.
                if (auditData.getCode() == 200) {
                    setAdapter(auditData.getData().getList());
                } else {
                    NetError.showError(RewardAuditActivity.this, auditData.getCode(), auditData.getMsg());
                    setAdapter(null);
                }
            }
            @Override
            public void onFailure(int code) {
                NetError.showError(RewardAuditActivity.this, code);
                setAdapter(null);
            }
        });
    }

    /**
     * The first call only builds the adapter, whatever the page, and leaves the indicators alone.
     * After that, page 1 replaces the rows and later pages append. An empty later page marks the
     * end and steps page back: if page 3 is empty, page returns to 2, so the next load-more asks
     * for page 3 again.
     */
    private void setAdapter(List<DetailData.ListBean> data) {
        if (auditAdapter == null) {
            auditData = data;
            auditAdapter = new RewardAuditAdapter(this, auditData);
            auditList.setAdapter(auditAdapter);
        } else if (page == 1) {
            swipeRefresh.setRefreshing(false);
            auditData = data;
            auditAdapter.updateAdapter(auditData);
        } else {
            swipeRefresh.setLoading(false);
            if (data != null && data.size() > 0) {
                if (auditData == null) {
                    auditData = data;
                } else {
                    auditData.addAll(data);
                }
                auditAdapter.updateAdapter(auditData);
            } else {
                swipeRefresh.setLoadEnd();
                page--;
            }
        }
        // The empty state also shows after a failed page-1 load, because auditData is then null.
        swipeRefresh.setEmpty(auditData == null || auditData.size() == 0);
    }
}
