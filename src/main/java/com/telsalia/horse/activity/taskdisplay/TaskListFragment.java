/*
 * Shows one paged, pull-to-refresh list of tasks and opens a task's detail screen when a row is
 * tapped. The "order" argument picks the server-side sort. getListData posts the page number,
 * sort, optional task type and uid to the task page-list endpoint. setAdapter then either replaces
 * the rows (page 1) or appends to them (later pages), keeping the page counter, row list and
 * adapter in step. When the detail screen returns a credit threshold, a confirm dialog offers to
 * switch to simple tasks.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListFragment extends Fragment {

    private SwipeRefreshView swipeRefresh;

    private Context mContext;
    private MemberData.MemberBean memberData;
    private AlertDialog confirmDialog;
    private TextView confirmContent;

    /**
     * 1-based page to request next; refresh, load-more and setAdapter all change it, and
     * setAdapter steps it back when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Last task type id given to getListData; refresh and load-more reuse it so paging keeps the
     * same filter, and empty means no task_type_id is sent.
     */
    private String taskType = "";
    /**
     * Sort key from the "order" argument; it also decides which params are sent, whether the list
     * loads on start and what the confirm dialog's positive button does.
     */
    private String taskOrder = "";
    private String mode = "reward";

    private ListView taskList;
    private TaskListAdapter taskListAdapter;
    /**
     * Rows backing the adapter; on later pages addAll grows this same list in place before
     * updateAdapter is called.
     */
    private List<TaskListData.ListBean> taskListData;
    private int realPosition;

    /**
     * Stores the sort key under "order", the same key onCreateView reads back.
     */
    public static TaskListFragment newInstance(String order) {
        // 接收Activity传来的参数，用于判断任务类型
        Bundle args = new Bundle();
        args.putString("order", order);
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        // Without arguments the fragment falls back to the "default" sort, which also makes
        // onViewCreated load the first page.
        taskOrder = getArguments() != null ? getArguments().getString("order") : "default";
        View view = View.inflate(mContext, R.layout.fragment_task_list, null);

        taskList = view.findViewById(R.id.taskList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        memberData = Tools.getMemberData(mContext);

        // 【任务列表】
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realPosition = position;
                String taskJson = JSON.toJSONString(taskListData.get(position));
                Intent intent = new Intent(mContext, TaskViewActivity.class);
                intent.putExtra("taskJson", taskJson);
                // Request code 101 is matched in onActivityResult to pick up a failCredit extra
                // from the detail screen.
                startActivityForResult(intent, 101);
                if (taskOrder.equals("share")) {
                    Dialog.toast(mContext, "转发到悬赏群，可获得转发奖励！");
                }
            }
        });

        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so setAdapter replaces the rows rather than
                // appending.
                page = 1;
                getListData(taskType);
            }

            @Override
            public void onLoadMore() {
                // If this page comes back empty, setAdapter undoes the increment so the same page
                // is asked for next time.
                page++;
                getListData(taskType);
            }
        });

        // 页面加载后，执行的动作
        if (taskOrder.equals("default") || taskOrder.equals("first") || taskOrder.equals("fast") || taskOrder.equals("bank")) {
            // Only these four sorts load by themselves; with any other order the list stays empty
            // until getListData is called.
            getListData(this.taskType);
            autoRefreshTask();
        }
    }

    /**
     * 【获取任务列表】
     *
     * @param taskType
     */
    public void getListData(String taskType) {
        // Stored so later refresh and load-more calls keep this filter.
        this.taskType = taskType;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(page));

        // Example: "first" sends sort=new plus the fixed app code; "default" or "fast" send the
        // order itself as sort plus the app code; "bank" sends only sort=bank.
        if (taskOrder.equals("first")) {
            paramsMap.put("sort", "new");
            paramsMap.put("by_app_code", "heima");
        } else {
            if (taskOrder.equals("default") || taskOrder.equals("fast")) {
                paramsMap.put("by_app_code", "heima");
            }
            paramsMap.put("sort", taskOrder);
        }

        // A null or empty type sends no task_type_id.
        if (this.taskType != null && !this.taskType.isEmpty()) {
            paramsMap.put("task_type_id", this.taskType);
        }

        // Member data is reread on each request; with no stored member the uid parameter is simply
        // left out.
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        if (memberData != null) {
            paramsMap.put("uid", memberData.getUid());
        }

        // The map goes through Function.setTaskSign before posting; every outcome ends in
        // setAdapter, which stops the spinners and updates the empty view.
        NetUtils.post("https://api.tasksite.example/api/task/pageList", Function.setTaskSign(paramsMap), new NetUtils.onDisposeListener() {

            @Override
            public void onFailure(int errCode) {
                NetError.showError(mContext, errCode);
                setAdapter(null);       // 显示空布局
            }

            @Override
            public void onSuccess(String response) {
                TaskListData data = JSON.parseObject(response, TaskListData.class);
                // Only code 200 counts as success; any other code shows the server message and is
                // handled like a failure with a null page.
                if (data.getCode() == 200) {
                    setAdapter(data.getData());
                } else {
                    NetError.showError(mContext, data.getCode(), data.getMsg());
                    setAdapter(null);
                }
            }

            @Override
            public void onBefore(String url) {
            }
        });
    }

    /**
     * 为ListView设置适配器
     *
     * @param taskList
     */
    private void setAdapter(List<TaskListData.ListBean> taskList) {
        // The first response, whatever its page or content, creates the adapter around the
        // received list.
        if (this.taskListAdapter == null) {
            taskListData = taskList;            // 重要语句，为Assigning赋值
            taskListAdapter = new TaskListAdapter(mContext, taskListData, mode);
            this.taskList.setAdapter(taskListAdapter);
        } else {
            // Reattaches the adapter when the ListView has none, e.g. after onCreateView found a
            // newly inflated list.
            if (this.taskList.getAdapter() == null) {
                this.taskList.setAdapter(taskListAdapter);
            }

            // Page 1 replaces the rows; a null result clears them and the empty view appears.
            if (this.page == 1) {
                swipeRefresh.setRefreshing(false);

                taskListData = taskList;            // 重要语句，为Assigning赋值
                taskListAdapter.updateAdapter(taskList);
            } else {
                swipeRefresh.setLoading(false);

                // Example: page 3 returns 0 rows, so setLoadEnd marks the end and page drops back
                // to 2, and another load-more asks for page 3 again.
                if (taskList != null && taskList.size() > 0) {
                    if (taskListData == null) {
                        taskListData = taskList;
                    } else {
                        taskListData.addAll(taskList);    // 追加一组新数据
                    }
                    taskListAdapter.updateAdapter(taskListData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        swipeRefresh.setEmpty((taskListData == null || taskListData.size() == 0));  // 当没有数据时，显示空布局
    }

    /**
     * 低信用只能做简单任务，提示弹窗
     */
    private void showConfirmDialog(String failCredit) {
        // The dialog view and its listeners are built once and reused; later calls only change the
        // text.
        if (confirmDialog == null) {
            View confirmView = View.inflate(mContext, R.layout.common_dialog_confirm, null);
            TextView negativeButton = confirmView.findViewById(R.id.negativeButton);
            TextView positiveButton = confirmView.findViewById(R.id.positiveButton);

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    // In the "repeat" list, confirming opens a new list screen with the "simple"
                    // order; elsewhere the host is cast to TaskListActivity and moved to its page
                    // index 3.
                    if (taskOrder.equals("repeat")) {
                        Intent intent = new Intent(mContext, TaskListActivity.class);
                        intent.putExtra("order", "simple");
                        startActivity(intent);
                    } else {
                        ((TaskListActivity)mContext).toPage(3);
                    }
                }
            });

            confirmContent = confirmView.findViewById(R.id.dialogContent);

            confirmDialog = new AlertDialog.Builder(mContext)
                    .setView(confirmView)
                    .setCancelable(false)
                    .create();
        }
        // failCredit is inserted into the HTML text exactly as received.
        confirmContent.setText(Html.fromHtml(
                "<font color='#fc7946'>当前信誉只能做简单任务。<br><br>信誉达到" + failCredit + "后可做高价任务。<br><br>点击确认为你筛选简单任务？</font>"));
        Dialog.dialogShowStyle(mContext, confirmDialog);
    }

    /**
     * 任务自动刷新任务
     */
    private void autoRefreshTask() {
        // Runs only when the platform union value equals the app code; it posts an empty map and
        // all three callbacks are empty, so the list never depends on the result.
        if ("heima".equals(Platform.union.getValue())) {
            Map<String, String> paramsMap = new HashMap<>();
            NetUtils.post("http://plan.tasksite.example/api/planTask/refresh", paramsMap, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int errCode) {

                }

                @Override
                public void onSuccess(String response) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on RESULT_OK for request 101 that carries a non-null failCredit extra.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String failCredit = data.getStringExtra("failCredit");
                if (failCredit != null) {
                    showConfirmDialog(failCredit);
                }
            }
        }
    }
}
