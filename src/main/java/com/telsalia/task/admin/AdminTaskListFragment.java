/*
 * Shows one admin task list, chosen by the "part" argument, with pull-to-refresh and load-more
 * paging. Both gestures and the first display call getListData, which sends the current page and
 * part to NetApi.ADMIN_AUDIT_TASK. setAdapter then either builds the adapter, replaces its rows or
 * appends them. A tap on a row opens a detail screen. For "examine", that screen is launched for a
 * result, and the result callback removes the tapped row using the position saved in realPosition.
 */
package com.telsalia.task.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.task.R;
import com.telsalia.task.TaskRoute;

import java.util.List;

public class AdminTaskListFragment extends Fragment {
    private Context mContext;
    private SwipeRefreshView refresh;
    private ListView list;
    private AdminTaskListAdapter taskAdapter;
    private List<TaskListData.DataBean> taskData;
    /**
     * Sent as "sort" with each request and also decides what a tap opens.
     */
    private String part;
    /**
     * Position of the last tapped row, written by the click listener and read later by the result
     * callback.
     */
    private int realPosition;
    private ActivityResultLauncher<Intent> launcher;

    /**
     * The part travels in the arguments Bundle, so it is restored if the system recreates the
     * fragment.
     */
    public static AdminTaskListFragment newInstance(String part) {
        Bundle bundle = new Bundle();
        bundle.putString("part", part);
        AdminTaskListFragment fragment = new AdminTaskListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Without arguments the fragment behaves as the "examine" list.
        part = getArguments() != null ? getArguments().getString("part") : "examine";
        View view = View.inflate(mContext, R.layout.fragment_admin_task_list, null);
        list = view.findViewById(R.id.list);
        refresh = view.findViewById(R.id.refresh);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only RESULT_OK removes the row at realPosition; any other result code leaves the list
        // untouched.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int code = result.getResultCode();
                if (code == Activity.RESULT_OK) {
                    taskAdapter.removeData(realPosition);
                }
            }
        });

        // 列表点击事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int realPosition, long id) {
                // Saved before launching, because the result arrives later in a separate callback
                // with no position of its own.
                AdminTaskListFragment.this.realPosition = realPosition;
                // The whole row is serialized and sent along with its task id, so the opened
                // screen receives the row's data as JSON.
                String json = JSON.toJSONString(taskData.get(realPosition));
                // Only "examine" rows are launched for a result; other parts go through
                // ModuleMediator and never remove a row.
                if (part.equals("examine")) {
                    Intent intent = new Intent(mContext, AdminTaskViewActivity.class);
                    intent.putExtra("tid", taskData.get(realPosition).getTask_id());
                    intent.putExtra("taskJson", json);
                    launcher.launch(intent);
                } else {
                    ModuleMediator.taskView(mContext, taskData.get(realPosition).getTask_id(), json);
                }
            }
        });

        // 上下拉刷新
        refresh.setColorSchemeColors(Color.parseColor("#333333"));
        refresh.setFooterColor("#555555");
        refresh.setFooterBackground("#f6f7fb");
        // Refresh and load more run the same request; which page is fetched depends only on what
        // refresh.getPage() returns at that moment.
        refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getListData();
            }

            @Override
            public void onLoadMore() {
                getListData();
            }
        });

        // Loads the first page as soon as the view exists.
        getListData();
    }

    // 管理员中心-任务列表
    private void getListData() {
        // Sent through admin(...) with the page and part.
        NetUtils.newRequest().url(NetApi.ADMIN_AUDIT_TASK).put("page", refresh.getPage()).put("sort", part).admin(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                // A network failure is treated as an empty page, so loading ends and no more rows
                // are offered.
                setAdapter(null);
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String json) {
                TaskListData data = JSON.parseObject(json, TaskListData.class);
                // Code 20001 opens the admin login and leaves the list untouched; any code other
                // than 200 or 20001 shows the server message and is handled like a failure.
                if (data.getCode() == 200) {
                    setAdapter(data.getData());
                } else if (data.getCode() == 20001) {
                    TaskRoute.adminLogin(mContext);
                } else {
                    NetError.showError(mContext, data.getCode(), data.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    // 设置列表适配器
    private void setAdapter(List<TaskListData.DataBean> data) {
        // The first response creates the adapter. taskData, which item clicks index into, is
        // assigned here and whenever page "1" replaces the rows.
        if (taskAdapter == null) {
            // On the first response data may be null, so taskData starts null in that case.
            taskData = data;
            taskAdapter = new AdminTaskListAdapter(mContext, data);
            list.setAdapter(taskAdapter);
        } else if (refresh.getPage().equals("1")) {
            // setData keeps the rows on null, so taskData does too.
            if (data != null) taskData = data;
            taskAdapter.setData(data);
        } else {
            // For example, page "2" returning three rows appends them below page 1, while an empty
            // page 2 adds nothing and makes onLoadEnd report that no more rows exist.
            taskAdapter.addData(data);
        }

        // 显示没有更多
        refresh.onLoadEnd(data == null || data.isEmpty());
    }
}
