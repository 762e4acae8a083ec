/*
 * Admin screen that looks up tasks by ID and lists them page by page. A search (the button, the
 * keyboard search action, or a "taskID" extra at launch) sets taskID and page, then getSearchData
 * posts both. Its reply goes to setAdapter, which replaces the list on page 1 and appends on later
 * pages. One list object is shared with TaskCloseAdapter, so rows the adapter removes are also
 * gone here, and item click positions stay in step with the rows shown.
 */
package com.telsalia.horse.activity.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCloseActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView auditList;
    

    private TaskCloseAdapter taskCloseAdapter;
    /**
     * Same list object that is handed to TaskCloseAdapter, so appends here and removals there act
     * on one list; null until a response with rows arrives.
     */
    private List<TaskListData.ListBean> taskData;

    private EditText searchText;
    private SwipeRefreshView swipeRefresh;
    /**
     * Current search term; stays null until set from the launch extra or a search, and
     * getSearchData refuses to post while it is null.
     */
    private String taskID;

    /**
     * 1-based page number sent with each request; load-more raises it, and setAdapter lowers it
     * back when a later page comes back empty.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_close);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("任务下架");

        TextView searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);

        searchText = findViewById(R.id.searchText);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    taskID = searchText.getText().toString();
                    if (taskID.isEmpty()) {
                        searchText.setError("搜索ID不能为空");
                        searchText.requestFocus();
                    } else {
                        searchText.setError(null);
                        // Resetting to page 1 makes setAdapter replace the rows instead of
                        // appending to them.
                        page = 1;
                        getSearchData();
                    }
                    return true;
                }
                return false;
            }
        });

        auditList = findViewById(R.id.auditList);
        auditList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TaskCloseActivity.this, TaskViewActivity.class);
                // Position i indexes taskData, which is the same list the adapter draws from.
                intent.putExtra("tid", taskData.get(i).getTask_id());
                startActivity(intent);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getSearchData();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                getSearchData();
            }
        });

        // When opened with a "taskID" extra, the search runs at once; otherwise nothing is
        // requested until the user searches.
        taskID = getIntent().getStringExtra("taskID");
        if (taskID != null) {
            searchText.setText(taskID);
            getSearchData();
        }
    }


    private void getSearchData() {
        // Reached by a pull-to-refresh or load-more before any search has run; the list is cleared
        // and a toast is shown.
        if (taskID == null) {
            setAdapter(null);
            Dialog.toast(this, "任务ID不能为空");
            return;
        }
        Map<String, String> postData = new HashMap<>();
        postData.put("page", String.valueOf(page));
        postData.put("by_tid", taskID);
        NetUtils.adminPost("https://api.taskhub.example/admin/api.task/page", postData,
                new NetUtils.onDisposeListener() {

                    @Override
                    public void onBefore(String ret) { }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(TaskCloseActivity.this, code);
                        setAdapter(null);
                    }

                    @Override
                    public void onSuccess(String ret) {
                        TaskListData taskListData = JSON.parseObject(ret, TaskListData.class);
                        // Both indicators are cleared before the code is checked, so every server
                        // reply ends the spinner, whatever its code.
                        swipeRefresh.setRefreshing(false);
                        swipeRefresh.setLoading(false);
                        // 200 shows the rows; 20001 sends the admin to the login screen and clears
                        // the list; any other code shows the server message.
                        if (taskListData.getCode() == 200) {
                            setAdapter(taskListData.getData());
                        } else if (taskListData.getCode() == 20001) {
                            Jump.adminLogin(TaskCloseActivity.this);
                            setAdapter(null);
                        } else {
                            NetError.showError(TaskCloseActivity.this, taskListData.getCode(),
                                    taskListData.getMsg());
                            setAdapter(null);
                        }
                    }
                });
    }

    /**
     * The first response always creates the adapter, whatever the page. Later, page 1 replaces the
     * list, and higher pages append. Example: if page 3 returns no rows, setLoadEnd is called and
     * page drops back to 2, so the next load-more asks for page 3 again.
     */
    private void setAdapter(List<TaskListData.ListBean> taskData) {
        if (taskCloseAdapter == null) {
            this.taskData = taskData;
            taskCloseAdapter = new TaskCloseAdapter(this, this.taskData);
            auditList.setAdapter(taskCloseAdapter);
        } else if (page == 1) {
            swipeRefresh.setRefreshing(false);
            this.taskData = taskData;
            taskCloseAdapter.updateAdapter(this.taskData);
        } else {
            swipeRefresh.setLoading(false);
            if (taskData != null && taskData.size() > 0) {
                // taskData is still null here when the first page returned no list.
                if (this.taskData == null) {
                    this.taskData = taskData;
                } else {
                    this.taskData.addAll(taskData);
                }
                taskCloseAdapter.updateAdapter(this.taskData);
            } else {
                swipeRefresh.setLoadEnd();
                page -= 1;
            }
        }
        // The empty state is recomputed after every response, including failures that pass null.
        swipeRefresh.setEmpty(this.taskData == null || this.taskData.size() == 0);
    }

    /**
     * The adapter casts its context to this activity and calls this to pass the "riskUser" extra
     * on to TaskLogsActivity; returns null when the extra is absent.
     */
    public String getRiskUser() {
        return getIntent().getStringExtra("riskUser");
    }

    /**
     * Uses the same empty-ID check and page reset as the keyboard search action.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.searchBtn) {
            taskID = searchText.getText().toString();
            if (taskID.isEmpty()) {
                searchText.setError("搜索ID不能为空");
                searchText.requestFocus();
            } else {
                searchText.setError(null);
                page = 1;
                getSearchData();
            }
        }
    }
}
