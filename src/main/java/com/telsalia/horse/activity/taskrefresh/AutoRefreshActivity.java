/*
 * Shows the user's paged list of refresh tasks, with pull-to-refresh and load-more, and opens the
 * post screen either to add a task or to edit a tapped one. Every list change comes through
 * getRefreshData, which posts the page number, and then through setAdapter. setAdapter reads the
 * shared page field to decide whether the result replaces the list or is appended to it. When the
 * post screen returns RESULT_OK, the list is reloaded from page 1.
 */
package com.telsalia.horse.activity.taskrefresh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoRefreshActivity extends AppCompatActivity {

    /**
     * The 1-based page number for the next request. It is written by refresh, load-more and the
     * post-screen result, and setAdapter reads it to choose between replacing and appending.
     */
    private int page = 1;

    private AutoRefreshAdapter refreshAdapter;
    private ListView refreshList;
    /**
     * The same list object the adapter shows, so appending here changes the adapter's rows too. It
     * is null when the last page-1 request failed.
     */
    private List<AutoRefreshData.DataBean> refreshData;
    private SwipeRefreshView swipeRefresh;
    private ActivityResultLauncher<Intent> postLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_refresh);
        
        // Registered in onCreate so the launcher exists before the activity starts. The list
        // reloads only when the post screen returns RESULT_OK, and the reload starts again from
        // page 1.
        postLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        if (resultCode == RESULT_OK){
                            page = 1;
                            getRefreshData();
                        }
                    }
                });
        
        Tools.setStatusBarColor(this, "FULLSCREEN");
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("刷新列表");
        toolbar.setMenuText("添 加");
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int mode) {
                // Launched without a "data" extra, which is what sets this apart from the
                // row-click launch below.
                Intent intent = new Intent(AutoRefreshActivity.this, AutoRefreshPostActivity.class);
                postLauncher.launch(intent);
            }
        });

        refreshList = findViewById(R.id.refreshList);
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AutoRefreshActivity.this, AutoRefreshPostActivity.class);
                // The tapped row's bean goes to the post screen as a JSON string, so edits start
                // from that row's current settings.
                intent.putExtra("data", JSON.toJSONString(refreshData.get(position)));
                postLauncher.launch(intent);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getRefreshData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. setAdapter lowers it again if this page
                // brings nothing, so the next load-more asks for the same page.
                page += 1;
                getRefreshData();
            }
        });

        getRefreshData();
    }
    
    /**
     * Posts the current page number. Code 200 feeds the list. Any other code shows the error and
     * is handled like a failed request.
     */
    public void getRefreshData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        String url = "https://horse.example/member/task/refreshList";
        NetUtils.post(url, params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                // This local value shadows the refreshData field and holds only the parsed
                // response.
                AutoRefreshData refreshData = JSON.parseObject(response, AutoRefreshData.class);
                if (refreshData.getCode() == 200) {
                    setAdapter(refreshData.getData());
                } else {
                    NetError.showError(AutoRefreshActivity.this, refreshData.getCode(), refreshData.getMsg());
                    // Passing null lets setAdapter treat a failure like an empty page: page 1
                    // clears the list, and a later page ends loading.
                    setAdapter(null);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(AutoRefreshActivity.this, errorCode);
                setAdapter(null);
            }
        });
    }

    private void setAdapter(List<AutoRefreshData.DataBean> data) {
        // On the first call the adapter is built from whatever came back, null included, and no
        // refreshing or loading indicator is reset.
        if (refreshAdapter == null) {
            refreshData = data;
            refreshAdapter = new AutoRefreshAdapter(this, refreshData);
            refreshList.setAdapter(refreshAdapter);
        } else {
            // Page 1 always replaces the list. A null result therefore empties the adapter,
            // because updateAdapter(null) clears it.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                refreshData = data;
                refreshAdapter.updateAdapter(refreshData);
            } else {
                swipeRefresh.setLoading(false);
                if (data != null && data.size() > 0) {
                    if (refreshData == null) {
                        refreshData = data;
                    } else {
                        // Appends in place to the list the adapter already holds. For example, ten
                        // rows plus a page of ten gives twenty rows.
                        refreshData.addAll(data);
                    }
                    refreshAdapter.updateAdapter(refreshData);
                } else {
                    swipeRefresh.setLoadEnd();
                    // An empty or failed load-more rolls the page back. For example, page 3
                    // returning nothing leaves page at 2.
                    page -= 1;
                }
            }
        }
        // The empty state follows the activity's own list after every result, whichever branch
        // ran.
        swipeRefresh.setEmpty(refreshData==null || refreshData.size()==0);
    }
    
}
