/*
 * Shows a paged list of task submissions waiting for review, fetched by a signed POST and shown
 * with ExamineAllAdapter. onCreate wires the list and the pull-to-refresh view, then loads page 1.
 * getExamineData sends the current page, and setAdapter either replaces the list or appends to it.
 * The shared page counter is moved forward before each load-more request and moved back when that
 * page brings nothing. Tapping a row serializes that record to JSON and opens ExamineViewActivity
 * with it.
 */
package com.telsalia.horse.activity.taskexamine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.TaskLogsData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamineAllActivity extends AppCompatActivity {
    /**
     * Backs the adapter and is indexed by click position, so it must hold the same list the
     * adapter shows.
     */
    private List<TaskLogsData.LogsBean> examineData;
    private ListView examineList;
    private ExamineAllAdapter examineAllAdapter;
    private SwipeRefreshView swipeRefresh;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_all);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.appStyleColor)
                .navigationBarColor(R.color.whiteColor)
                .init();
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("white", "");
        toolbar.setTitle("任务审核");

        examineList = findViewById(R.id.examineList);
        examineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole record is passed as a JSON string under "taskLogsJson" rather than as
                // an id, so the detail screen can rebuild it without another request.
                String taskLogsJson = JSON.toJSONString(examineData.get(position));
                Intent intent = new Intent(ExamineAllActivity.this, ExamineViewActivity.class);
                intent.putExtra("taskLogsJson", taskLogsJson);
                startActivity(intent);
            }
        });
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getExamineData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, so the failure paths lower it again to
                // keep it pointing at the last page that loaded.
                page++;
                getExamineData();
            }
        });
        getExamineData();
    }

    /**
     * 获取审核列表数据
     */
    private void getExamineData() {
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        // Without a logged-in member or token, no request is sent and the login screen opens
        // instead.
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", memberData.getUid());
        params.put("page", String.valueOf(page));
        // The uid and page parameters pass through Function.setTaskSign before posting.
        NetUtils.post("http://api.sample-host.example/api/task/examineAll", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String result) {
                TaskLogsData taskExamineBean = JSON.parseObject(result, TaskLogsData.class);
                if (taskExamineBean.getCode() == 200) {
                    setAdapter(taskExamineBean.getData());
                } else {
                    // A non-200 code on page 1 only stops the refresh spinner. On a later page it
                    // stops the loading footer and rolls page back, so the next load-more asks for
                    // the same page again.
                    if (page == 1) {
                        swipeRefresh.setRefreshing(false);
                    } else {
                        swipeRefresh.setLoading(false);
                        page--;
                    }
                    NetError.showError(ExamineAllActivity.this, taskExamineBean.getCode(), taskExamineBean.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                // Passing null stops the spinner through setAdapter. On page 1 this clears the
                // list. On a later page it counts as "no more data", so page rolls back.
                setAdapter(null);
                NetError.showError(ExamineAllActivity.this, code);
            }
        });
    }

    private void setAdapter(List<TaskLogsData.LogsBean> data) {
        // The first response builds the adapter whatever the page is. Later responses either
        // replace the data on page 1 or append to it.
        if (examineAllAdapter == null) {
            this.examineData = data;
            examineAllAdapter = new ExamineAllAdapter(this, this.examineData);
            examineList.setAdapter(examineAllAdapter);
        } else if (page == 1) {
            swipeRefresh.setRefreshing(false);
            this.examineData = data;
            examineAllAdapter.updateAdapter(this.examineData);
        } else {
            swipeRefresh.setLoading(false);
            if (data != null && data.size() > 0) {
                // Copies the list when none is held yet, so later addAll calls extend this list
                // rather than the response object's.
                if (this.examineData == null) {
                    this.examineData = new ArrayList<>(data);
                } else {
                    this.examineData.addAll(data);
                }
                examineAllAdapter.updateAdapter(this.examineData);
            } else {
                // An empty page marks the end and undoes the increment. For example, an empty page
                // 3 leaves page at 2, so another load-more asks for page 3 again.
                swipeRefresh.setLoadEnd();
                page--;
            }
        }
        // The empty view follows the held list, not this response, so an empty later page keeps
        // the earlier rows visible.
        swipeRefresh.setEmpty(examineData == null || examineData.size() == 0);
    }

}
