/*
 * Shows one pager page of report records for the mode taken from its arguments. getData posts the
 * current page number, and setAdapter merges the reply: page 1 replaces the rows, while later
 * pages are appended to the same list object the adapter holds. The page counter is shared by the
 * refresh and load-more callbacks and by setAdapter, which rolls it back when a later page brings
 * nothing. The adapter is created on the first reply, and later replies update it in place.
 */
package com.telsalia.horse.activity.taskreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.TaskReportData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务举报分页内容
 *
 */
public class TaskReportFragment extends Fragment {

    private Context mContext;
    private ListView reportList;
    private SwipeRefreshView swipeRefresh;
    private TaskReportAdapter taskReportAdapter;
    /**
     * The same list object the adapter holds, so addAll here changes the adapter's data before
     * updateAdapter notifies it.
     */
    private List<TaskReportData.ReportBean> taskReportData;
    /**
     * One-based page counter: refresh resets it to 1, load-more raises it before requesting, and
     * setAdapter lowers it again when a later page returns nothing.
     */
    private int page = 1;
    private String mode;

    /**
     * The sort value is stored as the "mode" argument, so it survives the fragment being recreated
     * from its arguments.
     */
    public static TaskReportFragment newInstance(String sort) {
        Bundle args = new Bundle();
        args.putString("mode", sort);
        TaskReportFragment fragment = new TaskReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the page falls back to the defendant mode.
        if (getArguments() != null) {
            this.mode = getArguments().getString("mode");
        } else {
            this.mode = "defendant";
        }

        // The host activity serves as the context for the adapter, intents and the login jump.
        mContext = getActivity();
        View view = View.inflate(mContext, R.layout.fragment_task_report, null);
        reportList = view.findViewById(R.id.reportList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 列表点击事件
        reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入举报详情
                Intent intent = new Intent(mContext, ReportViewActivity.class);
                // position indexes taskReportData directly, the same list the adapter displays.
                intent.putExtra("status", taskReportData.get(position).getStatus());
                intent.putExtra("reportID", taskReportData.get(position).getReport_id());
                mContext.startActivity(intent);
            }
        });

        // 下拉刷新监听
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes setAdapter replace the rows rather than append them.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and setAdapter undoes the increase if the
                // reply is empty.
                page++;
                getData();
            }
        });

        // First load, using the page value held at this point, which starts at 1.
        getData();
    }

    // 获取举报记录数据
    public void getData() {
        MemberData.MemberBean member = Tools.getMemberData(mContext);
        // No request is made without a logged-in member holding a token; the user is sent to login
        // instead.
        if (member == null || member.getToken() == null) {
            Jump.login(mContext);
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("uid", member.getUid());
        param.put("page", String.valueOf(page));
        // Feedback mode is sent as sort "reporter" with type "other"; every other mode is sent as
        // its own sort with type "taskLog", so "defendant" becomes sort=defendant, type=taskLog.
        if (mode != null && mode.equals("other")) {
            param.put("sort", "reporter");
            param.put("type", "other");
        } else {
            param.put("sort", this.mode);
            param.put("type", "taskLog");
        }

        // 此处进行网络请求
        NetUtils.post("https://api.tasksite.example/api/report/page", Function.setTaskSign(param), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String msg) {

            }

            @Override
            public void onFailure(int code) {
                // A failure passes null, so setAdapter keeps the existing rows and, for a later
                // page, rolls the page number back.
                setAdapter(null);
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String msg) {
                TaskReportData result = JSON.parseObject(msg, TaskReportData.class);
                // Only code 200 delivers data, and that data may still be null or empty.
                if (result.getCode() == 200) {
                    setAdapter(result.getData());
                } else {
                    setAdapter(null);
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }
        });
    }

    // 设置列表适配器
    private void setAdapter(List<TaskReportData.ReportBean> data) {
        // The first reply creates the adapter with whatever arrived. If that is null, the adapter
        // starts with its own empty list while taskReportData stays null.
        if (taskReportAdapter == null) {
            taskReportData = data;
            taskReportAdapter = new TaskReportAdapter(mContext, taskReportData, mode);
            reportList.setAdapter(taskReportAdapter);
        } else {
            // Reattaches the existing adapter if the list view no longer has one.
            if (reportList.getAdapter() == null) {
                reportList.setAdapter(taskReportAdapter);
            }

            // On page 1 the refresh spinner stops, and the rows are replaced only when data is
            // non-null, so a failed refresh keeps the old rows.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                if (data != null) {
                    taskReportData = data;
                    taskReportAdapter.updateAdapter(taskReportData);
                }
            } else {
                swipeRefresh.setLoading(false);
                // On a later page, non-empty data is appended; for example, a 10-row page 2 added
                // to 10 rows gives 20. Null or empty data marks the list end and moves page back
                // from 2 to 1.
                if (data != null && data.size() > 0) {
                    if (taskReportData == null) {
                        taskReportData = data;
                    } else {
                        taskReportData.addAll(data);
                    }
                    taskReportAdapter.updateAdapter(taskReportData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }

        // The empty view depends on taskReportData, which stays null after a first reply with no
        // data.
        swipeRefresh.setEmpty(taskReportData == null || taskReportData.size() == 0);
    }
}
