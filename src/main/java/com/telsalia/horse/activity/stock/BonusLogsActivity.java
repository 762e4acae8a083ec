/*
 * Shows the paged fund records of one bonus issue, chosen by the issue extra of the launching
 * intent, with pull-to-refresh and load-more. onCreate styles the bars and toolbar, wires the
 * refresh view's listener and makes the first request. Each request posts the page number and
 * issue id, and the result goes through setAdapter, which creates the adapter on the first result
 * and then replaces or appends to logsData depending on page. Failed and rejected responses both
 * reach setAdapter with null, so on a load-more they roll page back and mark the end.
 */
package com.telsalia.horse.activity.stock;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BonusLogsActivity extends AppCompatActivity {

    private ListView logsList;

    private SwipeRefreshView swipeRefresh;

    private BonusLogsAdapter logsAdapter;

    /**
     * The list last handed to the adapter; later pages are appended into it and passed again
     * through updateAdapter.
     */
    private List<StockLogsData.DataBean> logsData;

    /**
     * 1-based page number, changed by the listener before each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bonus_logs);

        // 设置沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.appBackground)
                .navigationBarColor(R.color.whiteColor)
                .init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.appBackground);
        toolbar.setTitle("红包资金流水");
        toolbar.setTitleBold();

        logsList = findViewById(R.id.logsList);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.storeColor));
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes setAdapter replace the list.
                page = 1;
                getLogsData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request and lowered in setAdapter if the page turns out empty
                // or fails.
                page += 1;
                getLogsData();
            }
        });

        getLogsData();
    }

    public void getLogsData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Read from the intent on every call, so refresh and load-more stay on the same issue.
        map.put("bonus_id", getIntent().getStringExtra("issue"));
        NetUtils.post("http://app.example/member/store/bounsLog", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(BonusLogsActivity.this, code);
                // On page 1 this keeps the shown rows; on a later page it stops loading, marks the
                // end and lowers page.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String response) {
                StockLogsData data = JSON.parseObject(response, StockLogsData.class);
                // A non-200 code shows the error and is then handled the same way as a failure.
                if (data.getCode() == 200) {
                    setAdapter(data.getData());
                } else {
                    NetError.showError(BonusLogsActivity.this, data.getCode(), data.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    private void setAdapter(List<StockLogsData.DataBean> data) {
        // The first result builds and attaches the adapter whatever page is set, possibly around a
        // null list.
        if (logsAdapter == null) {
            logsData = data;
            logsAdapter = new BonusLogsAdapter(BonusLogsActivity.this, logsData);
            logsList.setAdapter(logsAdapter);
        } else {
            // Page 1 is a refresh: a non-null result replaces the list, a null one keeps it.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                if (data != null) {
                    logsData = data;
                    logsAdapter.updateAdapter(logsData);
                }
            } else {
                swipeRefresh.setLoading(false);
                // For example, 15 rows plus a page of 15 gives 30; an empty or null page marks the
                // end and steps page back by one.
                if (data != null && data.size() > 0) {
                    if (logsData == null) {
                        logsData = data;
                    } else {
                        logsData.addAll(data);
                    }
                    logsAdapter.updateAdapter(logsData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page -= 1;
                }
            }
        }
        // The empty state is judged on the kept list, not the newest response.
        swipeRefresh.setEmpty(logsData == null || logsData.size() == 0);
    }
}
