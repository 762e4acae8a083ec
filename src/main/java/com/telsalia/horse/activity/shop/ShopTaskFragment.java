/*
 * Lists tasks for one user id, fetched page by page through a signed POST request, and opens the
 * tapped task in a detail screen. newInstance stores the id in the arguments and onCreateView
 * reads it back. onViewCreated wires pull-to-refresh and load-more to getShopTask, then starts the
 * first load. Each response goes to setAdapter, and an error or failed request arrives there as
 * null. setAdapter uses the shared page counter to replace or append, then updates the refresh
 * view's loading, end and empty states.
 */
package com.telsalia.horse.activity.shop;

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
import com.telsalia.horse.activity.taskdisplay.TaskListAdapter;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTaskFragment extends Fragment {

    private SwipeRefreshView swipeRefresh;
    private ListView taskList;
    private List<TaskListData.ListBean> taskListData;
    private Context mContext;
    private TaskListAdapter taskListAdapter;
    private int page = 1;
    /**
     * Sent as by_uid. It falls back to "all" when the fragment was created without arguments.
     */
    private String toUid;
    /**
     * Holds the last tapped position, set on each click before that item is serialized.
     */
    private int realPosition;

    public static ShopTaskFragment newInstance(String toUid) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("toUid", toUid);
        ShopTaskFragment shopTaskFragment = new ShopTaskFragment();
        shopTaskFragment.setArguments(bundle);
        return shopTaskFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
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
                realPosition = position;
                // The tapped item reaches the detail screen as a JSON string under the taskJson
                // extra.
                String taskJson = JSON.toJSONString(taskListData.get(realPosition));
                Intent intent = new Intent(mContext, TaskViewActivity.class);
                intent.putExtra("taskJson", taskJson);
                startActivity(intent);
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getShopTask();
            }

            @Override
            public void onLoadMore() {
                page++;
                getShopTask();
            }
        });

        getShopTask();
    }

    private void getShopTask() {
        Map<String, String> map = new HashMap<>();
        // The request carries the current page and the user filter, and the map goes through
        // Function.setTaskSign before it is posted.
        map.put("page", String.valueOf(page));
        map.put("by_uid", toUid);

        NetUtils.post(
                "http://api.task-host.example/api/task/pageList",
                Function.setTaskSign(map), new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String url) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        TaskListData data = JSON.parseObject(response, TaskListData.class);
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and is handled like an empty result.
                        if (data.getCode() == 200) {
                            setAdapter(data.getData());
                        } else {
                            NetError.showError(mContext, data.getCode(), data.getMsg());
                            setAdapter(null);
                        }
                    }

                    @Override
                    public void onFailure(int errno) {
                        // A request failure is reported by its error number and also passed on as
                        // null, so the refresh or loading indicator still stops.
                        NetError.showError(mContext, errno);
                        setAdapter(null);
                    }
                });
    }

    private void setAdapter(List<TaskListData.ListBean> data) {
        if (taskListAdapter == null) {
            taskListData = data;
            taskListAdapter = new TaskListAdapter(mContext, taskListData, "reward");
            taskList.setAdapter(taskListAdapter);
        } else {
            if (taskList.getAdapter() == null) {
                taskList.setAdapter(taskListAdapter);
            }
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                // On page 1 a null result leaves the current list untouched, so a failed refresh
                // keeps the rows already shown.
                if (data != null) {
                    taskListData = data;
                    taskListAdapter.updateAdapter(taskListData);
                }
            } else {
                swipeRefresh.setLoading(false);
                if (data != null && data.size() > 0) {
                    // taskListData can still be null here when the first load returned nothing, so
                    // a new list is made before appending.
                    if (taskListData == null) {
                        taskListData = new ArrayList<>();
                    }
                    taskListData.addAll(data);
                    taskListAdapter.updateAdapter(taskListData);
                } else {
                    // An empty page steps page back. For example, if page 3 returns nothing, page
                    // becomes 2 and the next load-more requests 3 again.
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        swipeRefresh.setEmpty(taskListData == null || taskListData.size() == 0);
    }

}
