/*
 * Loads and pages one kind of task list from the server into a pull-to-refresh list view. The
 * title from newInstance is mapped to a module item in onCreateView. onActivityCreated then wires
 * refresh and load-more and makes the first request. Each reply goes through setAdapter, which
 * builds the adapter, replaces the rows for page 1, or appends later pages. The page field is
 * shared between the listeners and setAdapter, which rolls it back when a later page comes back
 * empty or fails.
 */
package com.telsalia.horse.activity.everyday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.packet.PacketLogActivity;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.TaskSystemData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EverydayTaskFragment extends Fragment {
    private View root;
    private Context mContext;
    private ListView everydayTask;
    private TaskSystemData taskSystemData;
    private List<TaskSystemData.VariablesBean.TasklistBean> taskListData;
    /**
     * The next page to request: reset to 1 by refresh, raised by load more, and lowered again when
     * that page returns nothing.
     */
    private int page = 1;
    private SwipeRefreshView swipeRefresh;
    private EverydayTaskAdapter everydayTaskAdapter;

    /**
     * Sent as the item parameter and handed to the adapter, so it picks both which list the server
     * returns and how the rows are drawn.
     */
    private String moduleItem = "new";

    public static EverydayTaskFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        EverydayTaskFragment fragment = new EverydayTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (title != null) {
                // An unknown title leaves the default "new".
                switch (title) {
                    case "新任务":
                        moduleItem = "new";
                        break;
                    case "进行中":
                        moduleItem = "doing";
                        break;
                    case "已完成":
                        moduleItem = "done";
                        break;
                    case "已失败":
                        moduleItem = "failed";
                        break;
                }
            }
        }
        root = View.inflate(getActivity(), R.layout.fragment_everyday_task, null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        everydayTask = root.findViewById(R.id.everydayTask);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getEverydayTask();
            }

            @Override
            public void onLoadMore() {
                page++;
                getEverydayTask();
            }
        });

        // When the adapter already exists, the view is being rebuilt, so the old rows are
        // reattached without a new request; if there are no rows, load more is switched off.
        if (everydayTaskAdapter == null) {
            getEverydayTask();
        } else {
            everydayTask.setAdapter(everydayTaskAdapter);
            if (taskListData == null || taskListData.size() == 0) {
                swipeRefresh.setLoadEnd(true);
            }
        }
    }

    /**
     * Public so the activity can reload this list after an apply or claim. A null parse result and
     * a network failure both go to setAdapter(null), which on a later page undoes the page
     * increase.
     */
    public void getEverydayTask() {
        Map<String, String> params = new HashMap<>();
        params.put("item", moduleItem);
        params.put("page", String.valueOf(page));
        NetUtils.post("http://www.app-service.example/api/mobile/index.php?version=5&module=task", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                taskSystemData = JSON.parseObject(response, TaskSystemData.class);
                if (taskSystemData != null) {
                    taskListData = taskSystemData.getVariables().getTasklist();
                    setAdapter(taskListData);
                } else {
                    setAdapter(null);
                }
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(mContext, error);
                setAdapter(null);
            }
        });
    }

    /**
     * The first reply builds the adapter whatever the page, and turns off load more when it
     * brought no rows. Later replies for page 1 replace the rows and end the refresh spinner.
     * Replies for later pages append and end the load-more spinner.
     */
    private void setAdapter(List<TaskSystemData.VariablesBean.TasklistBean> taskListData) {
        if (everydayTaskAdapter == null) {
            this.taskListData = taskListData;
            everydayTaskAdapter = new EverydayTaskAdapter(mContext, taskListData, moduleItem);
            everydayTask.setAdapter(everydayTaskAdapter);
            if (taskListData == null || taskListData.size() == 0) {
                swipeRefresh.setLoadEnd(true);
            }
        } else {
            if (page == 1) {
                this.taskListData = taskListData;
                everydayTaskAdapter.updateAdapter(taskListData);
                if (taskListData != null && taskListData.size() > 0) {
                    swipeRefresh.setLoadEnd(false);
                } else {
                    swipeRefresh.setLoadEnd(true);
                }
                swipeRefresh.setRefreshing(false);
            } else {
                // Appending to this.taskListData also changes the adapter's list, since both hold
                // the same instance after updateAdapter; the update call then redraws. For
                // example, if page 3 returns nothing, page goes back to 2 and load more stops, and
                // the next refresh starts again at 1.
                if (taskListData != null && taskListData.size() > 0) {
                    if (this.taskListData == null) {
                        this.taskListData = taskListData;
                    } else {
                        this.taskListData.addAll(taskListData);
                    }
                    everydayTaskAdapter.updateAdapter(this.taskListData);
                    swipeRefresh.setLoadEnd(false);
                } else {
                    page--;
                    swipeRefresh.setLoadEnd(true);
                }
                swipeRefresh.setLoading(false);
            }
        }
    }

    /**
     * Same as getEverydayTask, with the page number left as it is.
     */
    public void updateAdapter() {
        getEverydayTask();
    }

    private void initView() {
        LinearLayout bgBottom = root.findViewById(R.id.bgBottom);
        LinearLayout packetBox = root.findViewById(R.id.packetBox);
        bgBottom.setBackgroundResource(R.drawable.gray_radius_bottom3);
        packetBox.setVisibility(View.GONE);

        packetBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PacketLogActivity.class);
                intent.putExtra("pid", "1");
                startActivity(intent);
            }
        });
    }
}
