/*
 * Shows the signed-in member's task browsing history as a paged, pull-to-refresh list and opens a
 * task's view screen when a row is tapped. onCreate sets up the toolbar, the row tap and swipe
 * listeners, then makes the first request. Each swipe adjusts page before getListData posts. Every
 * callback ends in setAdapter, which replaces the list on page 1 and appends on later pages. A
 * tapped row is serialized to JSON and sent whole to the view screen rather than by id.
 */
package com.telsalia.horse.activity.taskjoin;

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
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务历史
 */

public class TaskHistoryActivity extends AppCompatActivity {

    private ListView taskList;

    private SwipeRefreshView swipeRefresh;
    /**
     * One-based number of the page being requested; setAdapter steps it back when a later page
     * comes back empty.
     */
    private int page = 1;

    private TaskListAdapter taskListAdapter;
    /**
     * Rows currently shown; the click handler indexes into it by list position.
     */
    private List<TaskListData.ListBean> taskListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("历史浏览");

        taskList = findViewById(R.id.taskList);

        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole row goes under the taskJson extra, so the view screen gets the task's
                // fields rather than an id.
                String taskJson = JSON.toJSONString(taskListData.get(position));
                Intent intent = new Intent(TaskHistoryActivity.this, TaskViewActivity.class);
                intent.putExtra("taskJson", taskJson);
                startActivity(intent);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);

        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from the first page.
                page = 1;
                getListData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; setAdapter undoes this if the page yields
                // nothing.
                page++;
                getListData();
            }
        });

        getListData();
    }

    /**
     * 请求列表数据
     */
    private void getListData() {
        MemberData.MemberBean memberBean = Tools.getMemberData(this);
        // With no stored member or no token, the login screen is opened and no request is sent.
        if (memberBean == null || memberBean.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", memberBean.getUid());
        map.put("page", String.valueOf(page));
        // Only uid and page are sent, with no sort field, signed by Function.setTaskSign.
        NetUtils.post("https://api.jobboard.example/api/task/historyPageList", Function.setTaskSign(map), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String str) {}

            @Override
            public void onFailure(int code) {
                NetError.showError(TaskHistoryActivity.this, code);
                // Null stops the swipe indicator and, on a load-more, reverts the page increment.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String info) {
                TaskListData taskListData = JSON.parseObject(info, TaskListData.class);
                // Only code 200 counts as success; other codes are shown with the server message
                // and treated as no data.
                if (taskListData.getCode() == 200) {
                    setAdapter(taskListData.getData());
                } else {
                    NetError.showError(TaskHistoryActivity.this, taskListData.getCode(), taskListData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * 渲染列表数据
     * @param list 列表数据对象
     */
    private void setAdapter(List<TaskListData.ListBean> list) {
        // The first response builds the adapter with the "history" tag and does not touch page or
        // the swipe indicators.
        if (taskListAdapter == null) {
            taskListData = list;
            taskListAdapter = new TaskListAdapter(this, taskListData, "history");
            taskList.setAdapter(taskListAdapter);
        } else {
            // Reattaches the adapter if the ListView no longer has one.
            if (taskList.getAdapter() == null) {
                taskList.setAdapter(taskListAdapter);
            }
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                // A null result on refresh keeps the current rows visible instead of clearing
                // them.
                if (list != null) {
                    taskListData = list;
                    taskListAdapter.updateAdapter(taskListData);
                }
            } else {
                swipeRefresh.setLoading(false);
                // Example: with pages 1 to 3 shown, a request for page 4 that comes back empty
                // calls setLoadEnd and sets page back to 3, so page 4 is asked for again next
                // time.
                if (list != null && list.size() > 0) {
                    if (taskListData == null) {
                        taskListData = list;
                    } else {
                        taskListData.addAll(list);
                    }
                    taskListAdapter.updateAdapter(taskListData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty state follows the rows kept after merging, not the latest response alone.
        swipeRefresh.setEmpty(taskListData == null || taskListData.size() == 0);
    }
}
