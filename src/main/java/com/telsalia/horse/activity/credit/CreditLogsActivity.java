/*
 * Shows the user's credit history as a paged list with pull-to-refresh and load-more. The page
 * field is shared: refresh resets it to 1, load-more raises it before requesting, and setAdapter
 * uses it to choose between replacing and appending the data. When a later page comes back empty,
 * setAdapter moves page back one. Failed requests pass null through the same path, so the refresh
 * and loading spinners still stop.
 */
package com.telsalia.horse.activity.credit;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailData;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信誉记录
 */
public class CreditLogsActivity extends AppCompatActivity {

    /**
     * The 1-based page of the latest request; it decides in setAdapter whether a reply replaces or
     * extends the list.
     */
    private int page = 1;
    private SwipeRefreshView swipeRefresh;
    private ListView creditLogs;
    private CreditLogsAdapter creditAdapter;
    /**
     * The growing list of loaded records, which is also the list given to the adapter.
     */
    private List<DetailData.ListBean> creditData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_logs);
        ImmersionBar.with(this).navigationBarColor(R.color.whiteColor).init();
        // 初始化界面
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#6a7eff");
        toolbar.setTitle("信誉记录");
        creditLogs = findViewById(R.id.creditLogs);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#6a7eff"));
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCreditData();
            }
            @Override
            public void onLoadMore() {
                // The page is raised before the request so it asks for the next page. setAdapter
                // steps it back if that page is empty.
                page++;
                getCreditData();
            }
        });
        // 加载数据
        getCreditData();
    }

    /**
     * 加载数据
     */
    private void getCreditData() {
        Map<String, String> params = new HashMap<>();
        // 请求第几页
        params.put("page", String.valueOf(page));
        // 记录类型
        params.put("operate_type", "all");
        // Each request sends the current page and asks for every record type.
        NetUtils.post("http://api.example/member/account/creditLogPage", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {}
            @Override
            public void onSuccess(String result) {
                DetailData detailData = JSON.parseObject(result, DetailData.class);
                if (detailData.getCode() == 200) {
                    // The server's list becomes the adapter data. Any code other than 200 shows an
                    // error and is handled like a failed request.
                    setAdapter(detailData.getData().getList());
                } else {
                    NetError.showError(CreditLogsActivity.this, detailData.getCode(), detailData.getMsg());
                    // Passing null still resets the spinners. When the page is 1, this also
                    // empties the list.
                    setAdapter(null);
                }
            }
            @Override
            public void onFailure(int code) {
                NetError.showError(CreditLogsActivity.this, code);
                setAdapter(null);
            }
        });
    }

    /**
     * 设置Adapter数据
     */
    private void setAdapter(List<DetailData.ListBean> data) {
        // The first reply, from the load in onCreate, creates the adapter even when the data is
        // null. No spinner needs stopping, since no swipe started this load.
        if (creditAdapter == null) {
            creditData = data;
            creditAdapter = new CreditLogsAdapter(this, creditData);
            creditLogs.setAdapter(creditAdapter);
        } else if (page == 1) {
            swipeRefresh.setRefreshing(false);
            creditData = data;
            creditAdapter.updateAdapter(creditData);
        } else {
            swipeRefresh.setLoading(false);
            if (data != null && data.size() > 0) {
                if (creditData == null) {
                    creditData = data;
                } else {
                    // New rows are appended to the existing list, which is then passed back so the
                    // adapter redraws.
                    creditData.addAll(data);
                }
                creditAdapter.updateAdapter(creditData);
            } else {
                swipeRefresh.setLoadEnd();
                // Undoes the increment from onLoadMore. For example, if a request for page 3
                // returns nothing, page goes back to 2, so the next load-more asks for page 3
                // again.
                page--;
            }
        }
        // Runs after every branch, so the empty view follows whatever data is now held.
        swipeRefresh.setEmpty(creditData == null || creditData.size() == 0);
    }

}
