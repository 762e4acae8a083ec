/*
 * Lists the member's submitted apps or templates page by page, with a two-tab indicator choosing
 * the type and a swipe view that handles refresh and load-more. onCreate, a tab tap, a pull and a
 * scroll to the end each set page, and sometimes type, before calling getStoreData. getStoreData
 * posts both values and hands the list to setAdapter, or null on any error. setAdapter uses the
 * page number to decide whether to replace or append, moves the page back when a later page comes
 * back empty, and toggles the empty view. Tapping a row opens AppViewActivity with the row as
 * JSON, in edit mode when its status is "4" or "5".
 */
package com.telsalia.horse.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStoreActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView storeList;
    private MyStoreAdapter storeAdapter;
    /**
     * Holds every row loaded so far for the current type; appended to by load-more and replaced on
     * page 1.
     */
    private List<StoreData.DataBean> storeData;
    /**
     * The 1-based page last requested; setAdapter steps it back when a load-more page is empty.
     */
    private int page = 1;
    /**
     * "1" lists apps and "2" lists templates, matching tab positions 0 and 1.
     */
    private String type = "1";
    private SwipeRefreshView swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_my_store);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.appBackground)
                .init();

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setFitsWindows(true);
        toolbar.setBackground(R.color.transparent);
        toolbar.setTitleBold();
        toolbar.setTitle("我的应用");

        TextView post = findViewById(R.id.post);
        post.setOnClickListener(this);

        storeList = findViewById(R.id.storeList);
        storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with a null status do nothing when tapped.
                if (storeData.get(position).getStatus() != null) {
                    // 状态为 4、5 时以编辑模式打开，否则仅查看
                    Intent intent = new Intent(MyStoreActivity.this, AppViewActivity.class);
                    if (storeData.get(position).getStatus().equals("4") ||
                            storeData.get(position).getStatus().equals("5")) {
                        intent.putExtra("mode", "edit");
                    } else {
                        intent.putExtra("mode", "view");
                    }
                    // The whole row is passed as a JSON string under "appJson".
                    intent.putExtra("appJson", JSON.toJSONString(storeData.get(position)));
                    startActivity(intent);
                }
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.storeColor));
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1, and setAdapter then replaces the list.
                page = 1;
                getStoreData();
            }
            @Override
            public void onLoadMore() {
                // The page is raised before the request; if that page turns out empty, setAdapter
                // lowers it again.
                page++;
                getStoreData();
            }
        });

        List<String> title = Arrays.asList("我的应用", "我的模板");
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(title);
        indicator.setOnItemClickListener(new ViewPagerIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions other than 0 and 1 keep the current type.
                if (position == 0) {
                    type = "1";
                } else if (position == 1) {
                    type = "2";
                }
                // Changing tab restarts at page 1, so the new type's rows replace the old ones.
                page = 1;
                getStoreData();
            }
        });

        getStoreData();
    }

    public void getStoreData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", type);
        NetUtils.post("http://api.example/member/store/savePage", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                StoreData sd = JSON.parseObject(json, StoreData.class);
                if (sd.getCode() == 200) {
                    setAdapter(sd.getData());
                } else {
                    NetError.showError(MyStoreActivity.this, sd.getCode(), sd.getMsg());
                    // Passing null still stops the spinners and shows the empty view on the error
                    // path.
                    setAdapter(null);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(MyStoreActivity.this, errorCode);
                setAdapter(null);
            }
        });
    }

    private void setAdapter(List<StoreData.DataBean> data) {
        // The very first response creates the adapter whatever the page is, and this path does not
        // reset either spinner.
        if (storeAdapter == null) {
            storeData = data;
            storeAdapter = new MyStoreAdapter(this, storeData);
            storeList.setAdapter(storeAdapter);
        } else if (page == 1) {
            swipeRefresh.setRefreshing(false);
            storeData = data;
            storeAdapter.updateAdapter(storeData);
        } else {
            swipeRefresh.setLoading(false);
            // A later page is appended; a null or empty page marks the end and lowers the page, so
            // after page 3 comes back empty, page is 2 and the next load-more asks for 3 again.
            if (data != null && data.size() > 0) {
                if (storeData == null) {
                    storeData = data;
                } else {
                    storeData.addAll(data);
                }
                storeAdapter.updateAdapter(storeData);
            } else {
                swipeRefresh.setLoadEnd();
                page--;
            }
        }
        // The empty view shows when the list is null or has no rows, on every path through this
        // method.
        swipeRefresh.setEmpty(storeData == null || storeData.size() == 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.searchApp) {
            // 跳转至搜索页
            startActivity(new Intent(this, SearchAppActivity.class));
        } else if (id == R.id.post) {
            // 跳转至发布页
            startActivity(new Intent(this, PostStoreActivity.class));
        }
    }

}
