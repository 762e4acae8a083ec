/*
 * Shows a pull-to-refresh list of tasks filtered by the uid given to newInstance, loading it page
 * by page from the task list endpoint. onCreateView reads that uid and binds the views.
 * onViewCreated wires item clicks and refresh/load-more to getShopTask, then starts the first
 * load. Each response goes through setAdapter, which creates the adapter once, then replaces its
 * rows on page "1" or appends them on later pages, and tells the refresh view whether the page was
 * empty. Tapping a row opens the task view with the row's id and its whole bean as JSON.
 */
package com.telsalia.horse.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.R;
import com.telsalia.task.TaskRoute;
import com.telsalia.task.admin.AdminTaskListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTaskFragment extends Fragment {

    private SwipeRefreshView swipeRefresh;
    private ListView taskList;

    private Context mContext;
    private String toUid;
    private AdminTaskListAdapter taskListAdapter;


    public static ShopTaskFragment newInstance(String uid) {
        Bundle args = new Bundle();
        // Only "toUid" is read back in this class; the empty "title" entry is not used here.
        args.putString("title", "");
        args.putString("toUid", uid);
        ShopTaskFragment fragment = new ShopTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // With no arguments the filter falls back to "all". With arguments but no "toUid" key, the
        // value is null and goes into the request params as null.
        toUid = getArguments() != null ? getArguments().getString("toUid") : "all";
        View view = View.inflate(getActivity(), R.layout.fragment_shop_task, null);

        taskList = view.findViewById(R.id.taskList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (taskListAdapter.getData(position) != null) {
                    String taskId = taskListAdapter.getData(position).getTask_id();
                    // The bean is serialized whole, so the task view gets the row's full data
                    // along with its id.
                    String taskInfo = JSON.toJSONString(taskListAdapter.getData(position));
                    TaskRoute.taskView(mContext, taskId, taskInfo);
                }
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more send the same request. The page fetched, and so whether
                // setAdapter replaces or appends, comes from swipeRefresh.getPage().
                getShopTask();
            }

            @Override
            public void onLoadMore() {
                getShopTask();
            }
        });
        getShopTask();
    }

    /**
     * 获取商家预览
     */
    private void getShopTask() {
        final Map<String, String> params = new HashMap<>();
        params.put("page", swipeRefresh.getPage());
        params.put("by_uid", toUid);

        NetUtils.newRequest()
                .url(TaskApi.TASK_LIST)
                .params(ApiSign.setTaskSign(params))
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int error) {
                        NetError.showError(mContext, error);
                        // A network failure still goes through setAdapter(null), so the refresh
                        // view is told the load ended with no data.
                        setAdapter(null);
                    }

                    @Override
                    public void onSuccess(String result) {
                        TaskListData res = JSON.parseObject(result, TaskListData.class);
                        // success
                        if (res.getCode() == 200) {
                            setAdapter(res.getData());
                        }
                        // else fail
                        else {
                            NetError.showError(mContext, res.getCode(), res.getMsg());
                            // A non-200 code ends loading directly and keeps the rows already
                            // shown instead of clearing them.
                            swipeRefresh.onLoadEnd(true);
                        }
                    }
                });
    }

    private void setAdapter(List<TaskListData.DataBean> data) {
        if (taskListAdapter == null) {
            taskListAdapter = new AdminTaskListAdapter(mContext, data);
            taskList.setAdapter(taskListAdapter);
        } else {
            // The fragment keeps taskListAdapter across view recreation, but onCreateView binds a
            // new ListView. This reattaches the existing adapter to that new list.
            if (taskList.getAdapter() == null) {
                taskList.setAdapter(taskListAdapter);
            }
            if (swipeRefresh.getPage().equals("1")) {
                taskListAdapter.setData(data);
            } else {
                taskListAdapter.addData(data);
            }
        }
        // Null and an empty list both count as no data, e.g. a failed request or a last page with
        // 0 rows.
        boolean nullData = data == null || data.isEmpty();
        swipeRefresh.onLoadEnd(nullData);
    }

}
