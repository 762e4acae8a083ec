/*
 * Shows a paged, pull-to-refresh list of the member's tasks for one mode, and sends each tap
 * either back to the host activity or to a detail screen. Each load posts the page number, uid and
 * a sort value to the task list endpoint. The reply goes through setAdapter, which replaces the
 * list on page 1 and appends on later pages. The host context is cast to ManageTaskActivity on
 * select/all taps and for run-mode header updates, so the fragment expects to sit inside that
 * activity. Edits returned from the detail screen are written into the row tapped last, found
 * through realPosition.
 */
package com.telsalia.horse.activity.taskpost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageTaskFragment extends Fragment {

    /**
     * Current 1-based page; refresh and a refresh result reset it to 1, and load-more raises it.
     */
    private int page = 1;
    /**
     * Index of the last tapped row, kept so onActivityResult can change the same entry after the
     * detail screen returns.
     */
    private int realPosition;
    private boolean onResumeRefresh = false;
    private Context mContext;
    private String mode;
    /**
     * List shared with the adapter: replaced on page 1, appended to on later pages.
     */
    private List<TaskListData.ListBean> taskData;
    private ListView manageList;
    private SwipeRefreshView swipeRefresh;
    private ManageTaskAdapter taskManageAdapter;

    /**
     * The mode is stored in the arguments bundle so it survives fragment recreation; onCreateView
     * reads it back.
     */
    public static ManageTaskFragment newInstance(String mode) {
        Bundle b = new Bundle();
        b.putString("mode", mode);
        ManageTaskFragment f = new ManageTaskFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // A fragment built without arguments falls back to run mode, which also turns on the
        // empty-list tips in setAdapter.
        mode = getArguments() != null ? getArguments().getString("mode") : "run";

        View v = View.inflate(mContext, R.layout.fragment_task_manage, null);

        manageList = v.findViewById(R.id.manageList);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                realPosition = i;
                String taskDataJson = JSON.toJSONString(taskData.get(realPosition));
                // Select and all modes hand the tapped task, serialized to JSON, to the host
                // activity; other modes open the detail screen with request code 101, which
                // onActivityResult matches.
                if (mode.equals("select") || mode.equals("all")) {
                    ((ManageTaskActivity) mContext).toSelectTask(taskDataJson);
                } else {
                    Intent in = new Intent(mContext, ManageViewActivity.class);
                    in.putExtra("taskDataJson", taskDataJson);
                    startActivityForResult(in, 101);
                }
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setAdapter replace the list instead of appending to
                // it.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page advances before fetching; if that page comes back empty, setAdapter
                // steps it back, e.g. from 3 to 2.
                page++;
                getData();
            }
        });
        page = 1;
        getData();
        if (mode.equals("run")) {
            overtimeAction();
        }
    }

    // 超时未审核  判断是否超时未审核 目前未完成
    private void overtimeAction() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so each time it is set gives one reload; the current page is
        // reused, so with page above 1 the result is appended.
        if (onResumeRefresh) {
            onResumeRefresh = false;
            getData();
        }
    }

    public void getData() {
        MemberData.MemberBean data = Tools.getMemberData(mContext);
        // Without a stored member or token no request is sent; the user is sent to login and the
        // list stays as it is.
        if (data == null || data.getToken() == null) {
            Jump.login(mContext);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("uid", data.getUid());
        // Select mode asks for the same sort as run mode; any other mode is sent as the sort value
        // unchanged.
        if (mode != null && mode.equals("select")) map.put("sort", "run");
        else map.put("sort", mode);

        NetUtils.post("https://api.sample-service.example/api/task/runPageList", Function.setTaskSign(map), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String value) {
            }

            @Override
            public void onSuccess(String value) {
                TaskListData data = JSON.parseObject(value, TaskListData.class);
                // Any code other than 200 shows the server message and passes null, which empties
                // the list on page 1 and ends loading on later pages.
                if (data.getCode() == 200) {
                    setAdapter(data.getData());
                } else {
                    NetError.showError(mContext, data.getCode(), data.getMsg());
                    setAdapter(null);
                }
            }

            @Override
            public void onFailure(int e) {
                // A failed request is handled like an empty reply before the error is shown.
                setAdapter(null);
                NetError.showError(mContext, e);
            }
        });
    }

    private void setAdapter(List<TaskListData.ListBean> data) {
        // The first reply only creates and attaches the adapter, whatever the page; the refresh
        // and loading state of swipeRefresh is changed only by later replies.
        if (taskManageAdapter == null) {
            taskData = data;
            taskManageAdapter = new ManageTaskAdapter(mContext, taskData, this);
            manageList.setAdapter(taskManageAdapter);
            // An empty first result in run mode sets the host's header tip and calls its toPage
            // with 1 and false.
            if ((data == null || data.size() == 0) && mode.equals("run")) {
                ((ManageTaskActivity) mContext).setHeaderTips("暂无任务进行中!");
                ((ManageTaskActivity) mContext).toPage(1, false);
            }
        } else {
            if (mode.equals("run")) ((ManageTaskActivity) mContext).setHeaderTips("若多次超时未审核，任务将被暂停!");
            // Reattaches the existing adapter if the list has none.
            if (manageList.getAdapter() == null) manageList.setAdapter(taskManageAdapter);
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                taskData = data;
                taskManageAdapter.updateAdapter(taskData);
            } else {
                swipeRefresh.setLoading(false);
                // A null or empty later page marks the end of loading and undoes the page
                // increment, so the next load-more asks for the same page again.
                if (data != null && data.size() > 0) {
                    if (taskData == null) taskData = new ArrayList<>();
                    taskData.addAll(data);
                    taskManageAdapter.updateAdapter(taskData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty view follows the list held after this reply, in every branch above.
        swipeRefresh.setEmpty(taskData == null || taskData.size() == 0);
    }

    public String getMode() {
        return mode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Changed totals from the detail screen are written into the tapped entry in place. A
        // "refresh" extra also reloads the list from page 1.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            String newTotalNumber = data.getStringExtra("newTotalNumber");
            Log.d("myLogs", "ManageTaskFragment: " + newTotalNumber);
            if (taskData != null && newTotalNumber != null) {
                // The entry is changed in place and the adapter redrawn, without a new request.
                taskData.get(realPosition).setTotal_number(newTotalNumber);
                taskManageAdapter.updateAdapter(taskData);
            }

            String newTotalReward = data.getStringExtra("newTotalReward");
            if (taskData != null && newTotalReward != null) {
                taskData.get(realPosition).setReward(newTotalReward);
                taskManageAdapter.updateAdapter(taskData);
            }

            Log.d("myLogs", "onActivityResult: refresh");
            // Any non-null refresh extra reloads from page 1, after the in-place edits above.
            if (data.getStringExtra("refresh") != null) {
                page = 1;
                getData();
            }
        }
    }
}
