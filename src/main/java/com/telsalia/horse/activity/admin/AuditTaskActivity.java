/*
 * Shows a paged list of tasks for staff under two tabs, pending ("examine") and all ("all").
 * getListData posts the current page and tab, and setAdapter creates, replaces or extends the list
 * depending on the page. Tapping a pending task opens the audit screen for a result, and an OK
 * result removes that row locally. Tapping in the "all" tab opens a task view with the task
 * serialized to JSON. page, part, realPosition and the list are shared between the click, refresh
 * and network callbacks.
 */
package com.telsalia.horse.activity.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskListAdapter;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditTaskActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Page numbers start at 1. The page is advanced before a load-more request and rolled back
     * when that page fails or comes back empty, so the next load-more asks for the same number
     * again.
     */
    private int page = 1;
    /**
     * Sent as the "sort" parameter and switched by the tab indicator.
     */
    private String part = "examine";

    private SwipeRefreshView swipeRefresh;
    private ListView auditList;
    private List<TaskListData.ListBean> taskListData;
    private TaskListAdapter taskListAdapter;
    /**
     * The index of the last tapped row, read in onActivityResult to know which row to remove.
     */
    private int realPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_task);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        CommonToolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("审核列表");
        this.auditList = this.findViewById(R.id.auditList);
        this.auditList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realPosition = position;
                if (part.equals("examine")) {
                    Intent intent = new Intent(AuditTaskActivity.this, AuditViewActivity.class);
                    intent.putExtra("tid", taskListData.get(realPosition).getTask_id());
                    // Request code 101 is matched in onActivityResult. Only this branch expects a
                    // result.
                    startActivityForResult(intent, 101);
                } else {
                    String taskJson = JSON.toJSONString(taskListData.get(position));
                    Intent intent = new Intent(AuditTaskActivity.this, TaskViewActivity.class);
                    intent.putExtra("taskJson", taskJson);
                    startActivity(intent);
                }
            }
        });
        this.swipeRefresh = this.findViewById(R.id.swipeRefresh);
        this.swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getListData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. setAdapter or the error branches undo
                // this if nothing new arrives.
                page++;
                getListData();
            }
        });
        List<String> reportTabs = Arrays.asList("待审核", "所有任务");
        ViewPagerIndicator indicator = this.findViewById(R.id.indicator);
        indicator.setTitles(reportTabs);
        indicator.setOnItemClickListener(new ViewPagerIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any position other than 0 or 1 keeps the current tab but still reloads page 1.
                switch (position) {
                    case 0:
                        part = "examine";
                        break;
                    case 1:
                        part = "all";
                        break;
                }
                // Resetting to page 1 makes setAdapter replace the list instead of appending to
                // it.
                page = 1;
                getListData();
            }
        });
        this.getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("sort", part);

        NetUtils.adminPost("http://api.example/admin/api.task/page", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int errorCode) {
                // Passing null treats a failure as an empty result. On page 1 this clears the list
                // and shows the empty state. On a later page, it marks the end and rolls back, so
                // a failed page 3 leaves page at 2.
                setAdapter(null);
                NetError.showError(AuditTaskActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String result) {
                TaskListData taskListData = JSON.parseObject(result, TaskListData.class);
                if (taskListData.getCode() == 200) {
                    setAdapter(taskListData.getData());
                } else if (taskListData.getCode() == 20001) {
                    // Only load-more requests roll back the page and stop the loading footer. A
                    // refresh keeps page 1.
                    if (page > 1) {
                        page -= 1;
                        swipeRefresh.setLoading(false);
                    }
                    Jump.adminLogin(AuditTaskActivity.this);
                } else {
                    if (page > 1) {
                        page -= 1;
                        swipeRefresh.setLoading(false);
                    }
                    NetError.showError(AuditTaskActivity.this, taskListData.getCode(), taskListData.getMsg());
                }
            }
        });
    }

    private void setAdapter(List<TaskListData.ListBean> taskListData) {
        // The first response, whatever its content, creates the adapter, even over a null list.
        if (taskListAdapter == null) {
            this.taskListData = taskListData;
            taskListAdapter = new TaskListAdapter(this, this.taskListData, "reward");
            auditList.setAdapter(taskListAdapter);
        } else {
            // A refresh replaces the whole list and stops the pull spinner.
            if (page == 1) {
                this.swipeRefresh.setRefreshing(false);
                this.taskListData = taskListData;
                taskListAdapter.updateAdapter(this.taskListData);
            } else {
                this.swipeRefresh.setLoading(false);
                // A non-empty later page is appended. If no list was held yet, the new page
                // becomes the list.
                if (taskListData != null && taskListData.size() > 0) {
                    if (this.taskListData == null) {
                        this.taskListData = taskListData;
                    } else {
                        this.taskListData.addAll(taskListData);
                    }
                    taskListAdapter.updateAdapter(this.taskListData);
                } else {
                    // A null or empty later page marks the end of data and undoes the optimistic
                    // page++.
                    this.swipeRefresh.setLoadEnd();
                    page -= 1;
                }
            }
        }
        // The empty state is shown whenever no rows are held, whichever branch ran.
        this.swipeRefresh.setEmpty(this.taskListData == null || this.taskListData.size() == 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the audit screen removes the tapped row locally without reloading.
        // This relies on realPosition from the tap that started it.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            taskListData.remove(realPosition);
            taskListAdapter.updateAdapter(taskListData);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
