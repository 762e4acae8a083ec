/*
 * Shows one paged list of the user's tasks for a given mode and lets the user act on a row.
 * onCreateView reads the mode and finds the views. onViewCreated then wires the result launcher,
 * row clicks and swipe listeners, and calls getData, which posts a signed list request whose reply
 * flows into setAdapter. A row click either passes the task JSON to the hosting ManageTaskActivity
 * or opens ManageViewActivity, whose returned extras patch the clicked row or trigger a reload.
 * The host must be a ManageTaskActivity, since mContext is cast to it.
 */
package com.telsalia.task.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.task.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageTaskFragment extends Fragment {

    private Context mContext;
    private String mode;
    private ListView manageList;
    private SwipeRefreshView swipeRefresh;
    private ManageTaskAdapter taskManageAdapter;
    private boolean onResumeRefresh = false;
    /**
     * Adapter position of the last clicked row, kept so the activity-result callback patches that
     * same row.
     */
    private int realPosition;
    public ActivityResultLauncher<Intent> launcher;

    /**
     * Passes the mode through the arguments Bundle, which the framework keeps across fragment
     * re-creation; onCreateView reads it back.
     */
    public static ManageTaskFragment newInstance(String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        ManageTaskFragment fragment = new ManageTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Without arguments the fragment falls back to the in-progress "run" list.
        mode = getArguments() != null ? getArguments().getString("mode") : "run";
        View view = View.inflate(mContext, R.layout.manage_task_fragment, null);
        manageList = view.findViewById(R.id.manageList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册 ManageViewActivity 返回数据处理
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Each returned extra is optional and only the present ones are applied; a
                        // "refresh" extra with any value reloads the list from the server.
                        String newTotalNumber = data.getStringExtra("newTotalNumber");
                        if (newTotalNumber != null && taskManageAdapter.getData(realPosition) != null) { // 设置任务新数量
                            taskManageAdapter.getData(realPosition).setTotal_number(newTotalNumber);
                            taskManageAdapter.notifyDataSetChanged();
                        }
                        String newTotalReward = data.getStringExtra("newTotalReward");
                        if (newTotalReward != null && taskManageAdapter.getData(realPosition) != null) { // 设置任务新价格
                            taskManageAdapter.getData(realPosition).setReward(newTotalReward);
                            taskManageAdapter.notifyDataSetChanged();
                        }
                        String refresh = data.getStringExtra("refresh"); // 重新加载任务列表
                        if(refresh != null) getData();
                    }
        });
        // Item 监听
        manageList.setOnItemClickListener((parent, view1, realPosition, id) -> {
            ManageTaskFragment.this.realPosition = realPosition; // 获取实际位置
            if (taskManageAdapter.getData(realPosition) != null) { // 根据实际位置获取数据
                // The whole row object is serialized to JSON so it can travel as a single String.
                String taskDataJson = JSON.toJSONString(taskManageAdapter.getData(this.realPosition)); // 序列化传值
                // In "select" and "all" modes the host activity handles the choice; every other
                // mode opens the detail screen and waits for its result.
                if (mode.equals("select") || mode.equals("all")) { // 选择任务模式
                    ((ManageTaskActivity)mContext).toSelectTask(taskDataJson);
                }else { // 任务管理模式
                    Intent intent = new Intent(mContext, ManageViewActivity.class);
                    intent.putExtra("taskDataJson", taskDataJson);
                    launcher.launch(intent);
                }
            }
        });
        // 刷新与加载更多监听
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more both call getData; the page number kept by
                // swipeRefresh decides whether the reply replaces or extends the list.
                getData();
            }
            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // 获取数据
        getData();
        if(mode.equals("run")) overtimeAction();
    }

    private void overtimeAction(){
    }

    @Override
    public void onResume() {
        super.onResume();
        // 需要时刷新任务列表
        if(onResumeRefresh){
            onResumeRefresh = false;
            getData();
        }
    }

    public void getData() {
        // Without a logged-in user no request is sent; the login flow starts instead and the list
        // stays as it is.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(mContext);
            return;
        }
        // 网络请求
        Map<String, String> map = new HashMap<>();
        map.put("page", swipeRefresh.getPage());
        map.put("uid", MyApp.getInstance().getUid());
        // For example, mode "select" sends sort=run, while mode "all" sends sort=all.
        if(mode != null && mode.equals("select")){
            map.put("sort", "run");
        }else {
            map.put("sort", mode);
        }
        // ApiSign signs the parameters before posting, and the reply arrives in one of the two
        // callbacks below.
        NetUtils.newRequest().url(TaskApi.TASK_POST_LIST)
                .params(ApiSign.setTaskSign(map))
                .execute(new NetUtils.onDisposeListener() {
                    @Override public void onFailure(int code) {
                        // A failed request still goes through setAdapter with null, so loading is
                        // ended and, on the first load, an empty adapter is created.
                        setAdapter(null); NetError.showError(mContext, code);
                    }
                    @Override public void onSuccess(String data) {
                        TaskListData taskListData = JSON.parseObject(data, TaskListData.class);
                        // Only a body code of 200 feeds the list; any other code shows the server
                        // message and leaves the rows unchanged.
                        if (taskListData.getCode() == 200) setAdapter(taskListData.getData());
                        else NetError.showError(mContext, taskListData.getCode(), taskListData.getMsg());
                    }
                });
    }

    // 初始化或设置 Adapter
    private void setAdapter(List<TaskListData.DataBean> taskList) {
        // The first reply builds the adapter from whatever list arrived, including null; an empty
        // first "run" list also sets the header and moves the host to page 1.
        if (taskManageAdapter == null) {
            taskManageAdapter = new ManageTaskAdapter(mContext, taskList, ManageTaskFragment.this);
            manageList.setAdapter(taskManageAdapter);
            // 进行中无任务时跳转到二级页面
            if((taskList == null || taskList.isEmpty()) && mode.equals("run")){
                ((ManageTaskActivity)mContext).setHeaderTips("暂无任务进行中!");
                ((ManageTaskActivity)mContext).toPage(1, false);
            }
        } else {
            if(mode.equals("run")) ((ManageTaskActivity)mContext).setHeaderTips("若多次超时未审核，任务将被暂停!");
            if(manageList.getAdapter() == null) manageList.setAdapter(taskManageAdapter);
            // Page "1" means a fresh load and replaces the rows; any later page appends, so page
            // "2" adds its tasks below those of page 1.
            if (swipeRefresh.getPage().equals("1")) taskManageAdapter.setData(taskList);
            else taskManageAdapter.addData(taskList);
        }
        // A null or empty reply tells the refresh view that loading ended with nothing new.
        swipeRefresh.onLoadEnd(taskList == null || taskList.isEmpty());
    }

    /**
     * Returns the mode resolved in onCreateView, or null before that runs.
     */
    public String getMode() {
        return mode;
    }
}
