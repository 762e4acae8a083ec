/*
 * Shows a forum promotion screen: a header of forum category blocks sits above a paged task list,
 * and one GET request fills both. getListData asks for the page held in the page field, and
 * setAdapter merges the reply. A page-1 reply replaces the rows and the blocks, while a later page
 * adds its rows to the end. Tapping a task opens TaskViewActivity with that task as JSON. If that
 * screen returns a failCredit string, a confirm dialog offers to open TaskListActivity filtered to
 * simple tasks.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskForumActivity extends AppCompatActivity {

    private ListView taskList;
    private SwipeRefreshView swipeRefresh;
    /**
     * Page number sent with each request, starting at 1. Pull-to-refresh resets it to 1, load-more
     * raises it, and an empty or failed later page lowers it again, so it ends at the last page
     * that returned tasks.
     */
    private int page = 1;
    private TaskForumData taskForumData;
    /**
     * Rows currently shown. A page-1 reply replaces this list, later pages add to it, and its size
     * decides the empty state.
     */
    private List<TaskListData.ListBean> taskListData;
    private TaskListAdapter taskListAdapter;
    private RecyclerView forumRecycler;
    private AlertDialog confirmDialog;
    private TextView confirmContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_forum);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("论坛推广");
        taskList = findViewById(R.id.taskList);
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView counts the header added in setAdapter as position 0. Tapping the
                // first task gives position 1, which is read as index 0 of taskListData.
                String taskJson = JSON.toJSONString(taskListData.get(position - 1)); //减掉Header索引为1占位
                Intent intent = new Intent(TaskForumActivity.this, TaskViewActivity.class);
                intent.putExtra("taskJson", taskJson);
                // Request code 0 is the one onActivityResult checks for the failCredit reply.
                startActivityForResult(intent, 0);
            }
        });
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so setAdapter replaces the lists instead of
                // appending to them.
                page = 1;
                getListData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request is sent; setAdapter takes it back down if this
                // page comes back empty or fails.
                page++;
                getListData();
            }
        });
        // The first request runs with page 1 and leads setAdapter to build the header and the list
        // adapter.
        getListData();
    }

    //获取数据
    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("ac", "forum");
        // The query carries ac=forum and the current page. The reply is parsed into TaskForumData,
        // which holds both forum blocks and tasks.
        params.put("page", String.valueOf(page));
        String url = "http://www.taskhub.example/plugin.php?id=yz_task:list";
        NetUtils.get(url, params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {
            }

            @Override
            public void onSuccess(String json) {
                // Kept in a field because setAdapter reads the forum list from it separately from
                // the task list passed in.
                taskForumData = JSON.parseObject(json, TaskForumData.class);
                // A null parse result is passed on as null, since only setAdapter stops the
                // refresh or load spinner.
                setAdapter(taskForumData != null ? taskForumData.getTask() : null);
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(TaskForumActivity.this, code);
                // Passing null still clears the refresh or load indicator, and on a later page it
                // steps page back.
                setAdapter(null);
            }
        });
    }

    //设置适配器
    private void setAdapter(List<TaskListData.ListBean> taskData) {
        // The header and adapter are built only on the first response; a later successful page-1
        // response refreshes the forum blocks.
        if (taskListAdapter == null) {
            View header = View.inflate(this, R.layout.list_header_task_forum, null);
            forumRecycler = header.findViewById(R.id.forumRecycler);
            forumRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            forumRecycler.setAdapter(new TaskForumAdapter(this, taskForumData != null ? taskForumData.getForum() : null));
            taskList.addHeaderView(header, null, false); //需add到任务列表前面
            taskListData = taskData;
            taskListAdapter = new TaskListAdapter(this, taskListData, "bull");
            taskList.setAdapter(taskListAdapter);
        } else {
            if (taskList.getAdapter() == null) {
                taskList.setAdapter(taskListAdapter); //列表适配器未设置时补设
            }
            // page still holds the page just requested, which tells a refresh reply from a
            // load-more reply. A page-1 reply with null tasks stops the spinner but keeps the
            // current rows and forum blocks.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                if (taskData != null) {
                    forumRecycler.setAdapter(new TaskForumAdapter(this, taskForumData != null ? taskForumData.getForum() : null));
                    taskListData = taskData;
                    taskListAdapter.updateAdapter(taskData);
                }
            } else {
                swipeRefresh.setLoading(false);
                // Example: page 3 returns an empty list, so loading is marked as ended and page
                // goes back to 2. The next load-more asks for page 3 again.
                if (taskData != null && taskData.size() > 0) {
                    if (taskListData == null) {
                        taskListData = taskData;
                    } else {
                        taskListData.addAll(taskData);
                    }
                    taskListAdapter.updateAdapter(taskListData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // Recomputed after every reply. A failed first load or an empty page-1 list shows the
        // empty state.
        swipeRefresh.setEmpty(taskListData == null || taskListData.size() == 0);
    }

    //显示确认对话框
    private void showConfirmDialog(String creditNumber) {
        // The dialog is built once, and the credit figure is set again on each showing.
        if (confirmDialog == null) {
            View confirmView = View.inflate(this, R.layout.common_dialog_confirm, null);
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
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    Intent intent = new Intent(TaskForumActivity.this, TaskListActivity.class);
                    intent.putExtra("order", "simple");
                    startActivity(intent);
                }
            });
            confirmContent = confirmView.findViewById(R.id.dialogContent);
            confirmDialog = new AlertDialog.Builder(this).setView(confirmView).setCancelable(false).create();
        }
        // The text is HTML so that Html.fromHtml can apply the colour and line breaks.
        // creditNumber is the failCredit value returned by the task screen.
        String showText = "<font color='#fc7946'>当前信誉只能做简单任务。<br><br>信誉达到" + creditNumber + "后可做高价任务。<br><br>点击确认为你筛选简单任务？</font>";
        confirmContent.setText(Html.fromHtml(showText));
        Dialog.dialogShowStyle(this, confirmDialog);
    }

    //TaskViewActivity页返回，接收信誉值提示
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 0 with an intent is considered. The dialog opens
        // only when that intent carries a failCredit string.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String failCredit = data.getStringExtra("failCredit");
            if (failCredit != null) {
                showConfirmDialog(failCredit);
            }
        }
    }
}
