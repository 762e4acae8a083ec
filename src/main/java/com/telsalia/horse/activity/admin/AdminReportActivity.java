/*
 * Admin screen that lists dispute reports, filtered by a sort key chosen from tabs and,
 * optionally, by a report or user id taken from the launching Intent. Tabs, pull-to-refresh and
 * load-more change page or sort and then call getReportData. Its responses go to setAdapter, which
 * replaces or extends the shared adminReportData list. Tapping a row stores its index in
 * realPosition and opens ReportViewActivity through a launcher registered in onCreate. When that
 * activity returns RESULT_OK, the callback patches the row's status and rule status from the
 * result extras instead of reloading the list.
 */
package com.telsalia.horse.activity.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskreport.ReportViewActivity;
import com.telsalia.horse.activity.taskreport.TaskReportAdapter;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.union.TaskReportData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminReportActivity extends AppCompatActivity {

    private ListView adminReportList;
    private SwipeRefreshView swipeRefresh;
    private TaskReportAdapter adminReportAdapter;
    private int page = 1;
    /**
     * Sort key sent to the server. It starts as "hand", the same value the first tab sets.
     */
    private String sort = "hand";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_report);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        // Toolbar
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("纠纷处理");

        // registerForActivityResult has to be called before the activity reaches STARTED, so the
        // launcher is created in onCreate rather than at tap time.
        createResultObserver();

        // 列表
        adminReportList = this.findViewById(R.id.adminReportList);
        adminReportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                openReportView(position);
            }
        });

        // 刷新&加载
        swipeRefresh = this.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getReportData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getReportData();
            }
        });

        // 导航栏
        List<String> indicatorTitle = Arrays.asList("待介入", "待裁决", "已裁决", "所 有");
        ViewPagerIndicator viewPagerIndicator = findViewById(R.id.indicator);
        viewPagerIndicator.setTitles(indicatorTitle);
        viewPagerIndicator.setOnItemClickListener(new ViewPagerIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The tab index maps to a sort key: 0 to hand, 1 to pend, 2 to end and 3 to all.
                // Page goes back to 1 so the new filter replaces the list instead of appending to
                // it.
                switch (index) {
                    case 0:
                        sort = "hand";
                        break;
                    case 1:
                        sort = "pend";
                        break;
                    case 2:
                        sort = "end";
                        break;
                    case 3:
                        sort = "all";
                        break;
                }
                page = 1;
                getReportData();
            }
        });

        getReportData();
    }

    public void getReportData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("sort", sort);
        // A mode of "byRid" filters by by_rid; any other non-null mode filters by by_uid. Both use
        // the "who" extra as the value. With no mode, no id filter is sent.
        String mode = getIntent().getStringExtra("mode");
        if (mode != null) {
            params.put(mode.equals("byRid") ? "by_rid" : "by_uid", getIntent().getStringExtra("who"));
        }
        NetUtils.adminPost("http://report.example/admin/api.report/page", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {
            }

            @Override
            public void onFailure(int httpCode) {
                setAdapter(null);
                NetError.showError(AdminReportActivity.this, httpCode);
            }

            @Override
            public void onSuccess(String json) {
                TaskReportData taskReportData = JSON.parseObject(json, TaskReportData.class);
                // Code 200 passes the data list straight to setAdapter. Code 20001 opens the admin
                // login screen, and other codes show the server message. Both of those then clear
                // the list with setAdapter(null).
                if (taskReportData.getCode() == 200) {
                    setAdapter(taskReportData.getData());
                } else if (taskReportData.getCode() == 20001) {
                    Jump.adminLogin(AdminReportActivity.this);
                    setAdapter(null);
                } else {
                    NetError.showError(AdminReportActivity.this, taskReportData.getCode(), taskReportData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    private int realPosition;
    private List<TaskReportData.ReportBean> adminReportData;

    /**
     * The first call creates the adapter with whatever arrived. After that, page 1 replaces the
     * list even with null, so a failed refresh or a 20001 response leaves the screen empty. Later
     * pages append non-empty data, or mark the end of the list.
     */
    private void setAdapter(List<TaskReportData.ReportBean> data) {
        if (adminReportAdapter == null) {
            adminReportData = data;
            adminReportAdapter = new TaskReportAdapter(this, adminReportData, "admin");
            adminReportList.setAdapter(adminReportAdapter);
        } else {
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                adminReportData = data;
                adminReportAdapter.updateAdapter(adminReportData);

            } else {
                swipeRefresh.setLoading(false);
                if (data != null && data.size() > 0) {
                    if (adminReportData == null) {
                        adminReportData = data;
                    } else {
                        adminReportData.addAll(data);
                    }
                    adminReportAdapter.updateAdapter(adminReportData);
                } else {
                    swipeRefresh.setLoadEnd();
                    // Stepping back makes the next load-more request the same page again: with
                    // page at 4 and no rows returned, page returns to 3.
                    page--;
                }
            }
        }

        // The empty state is computed from the list that is kept after this call.
        swipeRefresh.setEmpty(adminReportData == null || adminReportData.size() == 0);
    }

    /**
     * Launcher for ReportViewActivity. Its callback receives the verdict so the list can be
     * patched in place.
     */
    private ActivityResultLauncher<Intent> requestDataLauncher;

    private void createResultObserver() {
        requestDataLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The row at realPosition is patched only for RESULT_OK with result data and a
                // loaded list. Any other result leaves the list as it is.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null && adminReportData != null) {
                        String newStatus = intent.getStringExtra("newStatus");
                        String whoWin = intent.getStringExtra("whoWin");

                        // 由whoWin决定状态
                        if (whoWin != null) {
                            switch (whoWin) {
                                case "1":
                                    adminReportData.get(realPosition).setRule_status("1");
                                    break;
                                case "2":
                                    if (adminReportData.get(realPosition).getIs_business().equals("1")) {
                                        adminReportData.get(realPosition).setRule_status("2");
                                    } else {
                                        adminReportData.get(realPosition).setRule_status("3");
                                    }
                                    break;
                                case "3":
                                    if (adminReportData.get(realPosition).getIs_business().equals("2")) {
                                        adminReportData.get(realPosition).setRule_status("2");
                                    } else {
                                        adminReportData.get(realPosition).setRule_status("3");
                                    }
                                    break;
                            }
                        }

                        // newStatus is written even when the extra is absent (null). The adapter
                        // is then refreshed so the row redraws without a new request.
                        adminReportData.get(realPosition).setStatus(newStatus);
                        adminReportAdapter.updateAdapter(adminReportData);
                    }
                }
            }
        });
    }

    public void openReportView(int position) {
        // Saved so the result callback knows which row to patch when ReportViewActivity returns.
        realPosition = position;
        Intent intent = new Intent(this, ReportViewActivity.class);
        // ReportViewActivity receives admin mode plus the row's current status and report id.
        intent.putExtra("mode", "admin");
        intent.putExtra("status", adminReportData.get(position).getStatus());
        intent.putExtra("reportID", adminReportData.get(position).getReport_id());
        requestDataLauncher.launch(intent);
    }
}
