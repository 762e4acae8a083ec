/*
 * Shows a paged list of blocked users fetched from the chat server, with pull-to-refresh,
 * load-more and a per-user settings screen. onCreate wires the toolbar, the row click and the
 * swipe callbacks, then loads page 1. getBlackList posts the current page, and its callback passes
 * either the parsed user list or null to setAdapter. setAdapter creates, replaces or extends the
 * shared friendData list depending on page. When the settings screen returns RESULT_OK,
 * onActivityResult drops the row at currentPosition.
 */
package com.telsalia.horse.activity.chatuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends AppCompatActivity {

    private ListView blackList;
    private CommonToolbar toolbar;
    /**
     * List the adapter shows. It is null until a fetch delivers data, or when the first response
     * passes null.
     */
    private List<ChatData.UserBean> friendData;
    private EntryAddressAdapter addressAdapter;
    private SwipeRefreshView swipeRefresh;
    /**
     * Page number sent to the server, starting at 1. Refresh resets it to 1 and load-more
     * increments it. setAdapter steps it back when a later page comes back empty, so an empty page
     * 3 leaves it at 2.
     */
    private int page = 1;
    /**
     * Index of the last clicked row, kept because onActivityResult receives no index of its own.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.bgChat)
                .navigationBarColor(R.color.whiteColor)
                .init();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("black", "#ebebeb");
        toolbar.setTitle("黑名单");

        blackList = findViewById(R.id.blackList);

        blackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                currentPosition = i;
                Intent intent = new Intent(BlackListActivity.this, FriendSettingActivity.class);
                intent.putExtra("uid", (friendData.get(currentPosition).getUid()));
                // Request code 101 is the one onActivityResult checks for.
                startActivityForResult(intent, 101);
            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getBlackList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getBlackList();
            }
        });

        // The first load runs with page 1 and no adapter, so setAdapter takes its creation branch.
        getBlackList();
    }


    /**
     * 获取黑名单
     */
    private void getBlackList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        NetUtils.chatPost("http://chat.example/chat/user/blacklist", params, new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int error) {
                // Passing null on failure still clears the refresh or loading state. For a later
                // page it also takes the load-end path and rolls page back.
                setAdapter(null);
                NetError.showError(BlackListActivity.this, error);
            }

            @Override
            public void onSuccess(String string) {
                ChatData data = JSON.parseObject(string, ChatData.class);

                // The response is checked at two levels: code must be 200, then result_status must
                // be 2000. Any other value is shown as an error and the list gets null.
                if (data.getCode() == 200) {
                    if (data.getData().getResult_status() == 2000) {
                        // 数量
                        if (data.getData().getCount() > 0) {
                            // The title count changes only when the count is positive. A zero
                            // count leaves the previous title in place.
                            toolbar.setTitle("黑名单(" + data.getData().getCount() + ")");
                        }
                        // 数据
                        setAdapter(data.getData().getUser_list());
                    } else {
                        NetError.showError(BlackListActivity.this, data.getData().getResult_status());
                        setAdapter(null);
                    }
                } else {
                    NetError.showError(BlackListActivity.this, data.getCode());
                    setAdapter(null);
                }
            }

            @Override
            public void onBefore(String string) {

            }
        });
    }

    /**
     * 数据填充
     */
    private void setAdapter(List<ChatData.UserBean> data) {
        // The first call only builds the adapter, whatever page is. Neither setRefreshing nor
        // setLoading is called on this path.
        if (addressAdapter == null) {
            friendData = data;
            addressAdapter = new EntryAddressAdapter(this, friendData);
            blackList.setAdapter(addressAdapter);
        } else {
            // Page 1 replaces the whole list, even with null.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);

                friendData = data;
                addressAdapter.updateAdapter(data);
            } else {
                swipeRefresh.setLoading(false);

                // 页面增加
                if (data != null && data.size() > 0) {
                    if (friendData == null) {
                        friendData = data;
                    } else {
                        friendData.addAll(data);
                    }
                    addressAdapter.updateAdapter(friendData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }

        }

        // The empty state is decided after every call, from the final friendData.
        if (friendData == null || friendData.size() == 0) {
            swipeRefresh.setEmpty(true);
        } else {
            swipeRefresh.setEmpty(false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回页面处理
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (friendData != null) {
                // Removes the row that was clicked before the settings screen opened, then
                // refreshes the rows.
                friendData.remove(currentPosition);
                addressAdapter.updateAdapter(friendData);
            }
        }
    }
}
