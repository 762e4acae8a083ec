/*
 * Shows a paged list of past bonus issues with pull-to-refresh and load-more. onCreate styles the
 * bars and toolbar, wires the refresh view's listener and makes the first request. Each request
 * posts the current page number, and the parsed entries go through setAdapter, which builds the
 * adapter on the first result and then replaces or appends to issueData depending on page. The
 * page field is shared by the listener, the network callbacks and setAdapter: load-more raises it
 * before the request, and an empty or rejected page lowers it again.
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

public class BonusIssueActivity extends AppCompatActivity {

    private ListView issueList;

    private SwipeRefreshView swipeRefresh;

    private BonusIssueAdapter issueAdapter;

    /**
     * The list last handed to the adapter; later pages are appended into it with addAll and passed
     * again through updateAdapter.
     */
    private List<StockLogsData.DataBean> issueData;

    /**
     * 1-based page number sent with each request, changed by the listener before the call.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bonus_issue);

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
        toolbar.setTitle("往期红包记录");
        toolbar.setTitleBold();

        issueList = findViewById(R.id.issueList);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.storeColor));
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes setAdapter replace the list instead of appending to it.
                page = 1;
                getIssueData();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; if the page comes back empty, failed or rejected, it
                // is lowered again so the next load-more asks for the same page.
                page += 1;
                getIssueData();
            }
        });

        // The first request uses page 1, and because issueAdapter is still null its result creates
        // the adapter.
        getIssueData();
    }

    public void getIssueData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        NetUtils.post("http://app.example/member/store/bounsPage", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(BonusIssueActivity.this, code);
                // Null takes setAdapter's empty path: before any adapter exists one is built
                // around null, on page 1 the shown rows are kept, and on later pages loading
                // stops, the end is marked and page is lowered.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String response) {
                StockLogsData data = JSON.parseObject(response, StockLogsData.class);
                // A non-200 code shows the error, clears the indicators and moves the page number
                // back without calling setAdapter.
                if (data.getCode() == 200) {
                    setAdapter(data.getData());
                } else {
                    NetError.showError(BonusIssueActivity.this, data.getCode(), data.getMsg());
                    swipeRefresh.setRefreshing(false);
                    swipeRefresh.setLoading(false);
                    // Keeps page from dropping below 1 when a refresh is rejected.
                    if (page > 1) {
                        page -= 1;
                    }
                }
            }
        });
    }

    private void setAdapter(List<StockLogsData.DataBean> data) {
        // The first result creates and attaches the adapter whatever page is set, and may hand it
        // a null list.
        if (issueAdapter == null) {
            issueData = data;
            issueAdapter = new BonusIssueAdapter(BonusIssueActivity.this, issueData);
            issueList.setAdapter(issueAdapter);
        } else {
            // Page 1 means a refresh: the list is replaced, but a null result leaves the current
            // rows on screen.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                if (data != null) {
                    issueData = data;
                    issueAdapter.updateAdapter(issueData);
                }
            } else {
                swipeRefresh.setLoading(false);
                // For example, with 20 rows shown, page 3 returning 10 entries grows the list to
                // 30; an empty page 3 marks the end and puts page back to 2.
                if (data != null && data.size() > 0) {
                    if (issueData == null) {
                        issueData = data;
                    } else {
                        issueData.addAll(data);
                    }
                    issueAdapter.updateAdapter(issueData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page -= 1;
                }
            }
        }
        // The empty state follows the kept list, not the latest response, so an empty load-more
        // still leaves earlier rows visible.
        swipeRefresh.setEmpty(issueData == null || issueData.size() == 0);
    }
}
