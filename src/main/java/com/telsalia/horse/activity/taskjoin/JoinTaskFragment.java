/*
 * Shows the signed-in member's joined tasks as a paged, pull-to-refresh list and opens a task
 * screen when a row is tapped. A mode string filters the list: it travels through the arguments
 * bundle built by newInstance and is read in onCreateView. It is then sent as the sort field of
 * every request and handed to the adapter. onViewCreated wires the tap and swipe listeners and
 * starts the first load. Each refresh or load-more changes page before getData posts, and every
 * response callback ends in setAdapter, which either replaces or appends to taskData depending on
 * page.
 */
package com.telsalia.horse.activity.taskjoin;

import android.annotation.SuppressLint;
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
import com.telsalia.horse.activity.taskdisplay.TaskSubmitActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.TaskLogsData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinTaskFragment extends Fragment {

    /**
     * Set in onCreateView from getActivity(); used for member lookup, network error display, the
     * adapter and every Intent.
     */
    private Context mContext;
    /**
     * Sort key sent with each request and passed to the adapter; it is "refer" when the fragment
     * has no arguments.
     */
    private String mode;

    private ListView mineTaskList;
    private SwipeRefreshView swipeRefresh;

    /**
     * One-based number of the page being requested; refresh resets it to 1, load-more increments
     * it, and setAdapter steps it back when a later page yields nothing.
     */
    private int page = 1;

    private JoinTaskAdapter joinTaskAdapter;
    /**
     * Rows currently shown; the click handler indexes into it by list position, so it has to match
     * what the adapter displays.
     */
    private List<TaskLogsData.LogsBean> taskData;

    /**
     * Putting mode into the arguments bundle lets the system restore it when it recreates the
     * fragment, and onCreateView reads it back from there.
     */
    public static JoinTaskFragment newInstance(String mode) {
        Bundle args = new Bundle();
        args.putString("mode", mode);
        JoinTaskFragment joinTaskFragment = new JoinTaskFragment();
        joinTaskFragment.setArguments(args);
        return joinTaskFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if (getArguments() != null) {
            mode = getArguments().getString("mode");
        } else {
            mode = "refer";
        }
        mContext = getActivity();

        @SuppressLint("InflateParams")
        View view = View.inflate(mContext, R.layout.fragment_join_task, null);

        mineTaskList = view.findViewById(R.id.mineTaskList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mineTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Status "5" opens the view screen by task id; any other status opens the submit
                // screen by task log id.
                if (taskData.get(position).getStatus().equals("5")) {
                    intent = new Intent(mContext, TaskViewActivity.class);
                    intent.putExtra("tid", taskData.get(position).getTask_id());
                } else {
                    intent = new Intent(mContext, TaskSubmitActivity.class);
                    intent.putExtra("logID", taskData.get(position).getTask_log_id());
                }
                // A packet id of "0" means no packet, so the pid extra is added only for other
                // values.
                if (!taskData.get(position).getPacket_id().equals("0")) {
                    intent.putExtra("pid", taskData.get(position).getPacket_id());
                }
                startActivity(intent);
            }
        });

        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });

        // The first load runs with page still at 1, before any swipe.
        getData();
    }

    /**
     * 请求任务数据
     */
    public void getData() {
        MemberData.MemberBean memberBean = Tools.getMemberData(mContext);
        // With no stored member or no token, the login screen is opened and no request is sent.
        if (memberBean == null || memberBean.getToken() == null) {
            Jump.login(mContext);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", memberBean.getUid());
        map.put("page", String.valueOf(page));
        map.put("sort", mode);
        // The request carries uid, page and sort, and the map passes through Function.setTaskSign
        // before posting.
        NetUtils.post("https://api.jobboard.example/api/task/havePageList", Function.setTaskSign(map), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String str) {}

            @Override
            public void onFailure(int code) {
                // Passing null lets setAdapter stop the swipe indicator and, on a load-more, undo
                // the page increment.
                setAdapter(null);
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String info) {
                TaskLogsData taskLogsData = JSON.parseObject(info, TaskLogsData.class);
                // Only code 200 counts as success; any other code is shown with the server message
                // and handled like a failure.
                if (taskLogsData.getCode() == 200) {
                    setAdapter(taskLogsData.getData());
                } else {
                    setAdapter(null);
                    NetError.showError(mContext, taskLogsData.getCode(), taskLogsData.getMsg());
                }
            }
        });
    }

    /**
     * 渲染数据
     * @param data 任务列表数据
     */
    private void setAdapter(List<TaskLogsData.LogsBean> data) {
        // The first response builds the adapter straight from data, which may be null; this branch
        // leaves page and the swipe indicators untouched.
        if (joinTaskAdapter == null) {
            taskData = data;
            joinTaskAdapter = new JoinTaskAdapter(mContext, taskData, mode);
            mineTaskList.setAdapter(joinTaskAdapter);
        } else {
            // Reattaches the adapter if the ListView no longer has one.
            if (mineTaskList.getAdapter() == null) {
                mineTaskList.setAdapter(joinTaskAdapter);
            }
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                // On refresh the list is replaced outright; a null response keeps the current list.
                if (data != null) {
                    taskData = data;
                    joinTaskAdapter.updateAdapter(data);
                }
            } else {
                swipeRefresh.setLoading(false);
                // Example: with pages 1 and 2 shown, load-more sets page to 3 and new rows are
                // appended. An empty or null result instead calls setLoadEnd and drops page back
                // to 2, so the next load-more asks for page 3 again.
                if (data != null && data.size() > 0) {
                    if (taskData == null) {
                        taskData = data;
                    } else {
                        taskData.addAll(data);
                    }
                    joinTaskAdapter.updateAdapter(taskData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty state follows the list kept after merging, so a failed refresh over existing
        // rows does not show it.
        swipeRefresh.setEmpty(taskData == null || taskData.size() == 0);
    }
}
