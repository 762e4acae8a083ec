/*
 * Shows the signed-in member's friend requests, both the ones they sent and the ones sent to them,
 * with pull-to-refresh and paged loading. getApplyList posts the current page number and passes
 * the parsed apply list, or null on any error, to setAdapter. setAdapter either creates the
 * adapter, replaces the rows on page 1, or appends rows on later pages. applyData is the same list
 * object the adapter renders, and realPosition remembers the tapped row so that onActivityResult
 * can change that row's status when FriendSettingActivity returns RESULT_OK.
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
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新朋友
 */
public class FriendApplyActivity extends AppCompatActivity {

    /**
     * Handles pull-to-refresh, load-more and the empty-state view.
     */
    private SwipeRefreshView swipeRefresh;
    private ListView applyList;
    private CommonToolbar toolbar;
    private FriendApplyAdapter applyAdapter;
    /**
     * Row positions in the ListView index into this list; it stays null until a load returns a
     * non-null list.
     */
    private List<ChatData.ApplyBean> applyData;
    /**
     * The page to request, starting at 1; load-more advances it first, and setAdapter steps it
     * back when a later page returns nothing.
     */
    private int page = 1;
    /**
     * The index of the row opened in FriendSettingActivity, kept so onActivityResult knows which
     * entry to update.
     */
    private int realPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_apply);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.bgChat)
                .navigationBarColor(R.color.whiteColor)
                .init();
        //member_data
        final MemberData.MemberBean memberData = Tools.getMemberData(this);
        //toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("black", "#ebebeb");
        toolbar.setTitle("新朋友");
        //控件
        applyList = findViewById(R.id.applyList);
        applyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Status "1" rows open a chat. The peer is chosen as in the adapter: if the
                // member's uid equals the row's account, the member sent the request and the peer
                // is the to_ side; otherwise the peer is the sender.
                if (applyData.get(position).getStatus().equals("1")) {
                    //参数
                    String toUser, toNick;
                    if (memberData != null && memberData.getUid().equals(applyData.get(position).getAccount())) {
                        toUser = applyData.get(position).getTo_uid();
                        toNick = applyData.get(position).getTo_nickname();
                    } else {
                        toUser = applyData.get(position).getUid();
                        toNick = applyData.get(position).getNickname();
                    }
                    //已添加
                    Jump.chat(FriendApplyActivity.this, toUser, toNick);
                } else {
                    // Saved before launching, because the result arrives later through
                    // onActivityResult and carries no row index.
                    realPosition = position;
                    Intent intent = new Intent(FriendApplyActivity.this, FriendSettingActivity.class);
                    // Sent requests open in mode "apply" with request code 101; received ones open
                    // in "audit" with code 102 and also pass the apply id and the first message.
                    if (memberData != null && memberData.getUid().equals(applyData.get(position).getAccount())) {
                        intent.putExtra("mode", "apply");
                        intent.putExtra("uid", applyData.get(position).getTo_uid());
                        startActivityForResult(intent, 101);
                    } else {
                        intent.putExtra("mode", "audit");
                        intent.putExtra("uid", applyData.get(position).getUid());
                        intent.putExtra("applyID", applyData.get(position).getApply_friend_id());
                        // Only the first content entry's message is forwarded; a null or empty
                        // content list adds no "content" extra.
                        if (applyData.get(position).getContent() != null && applyData.get(position).getContent().size() > 0) {
                            intent.putExtra("content", applyData.get(position).getContent().get(0).getSend_msg());
                        }
                        startActivityForResult(intent, 102);
                    }
                }
            }
        });
        //刷新View
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1, and setAdapter then replaces the rows
                // instead of appending.
                page = 1;
                getApplyList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is made; if that page brings no rows,
                // setAdapter undoes the increment.
                page++;
                getApplyList();
            }
        });
        //获取朋友列表
        getApplyList();
    }

    /**
     * 获取朋友列表
     */
    private void getApplyList() {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        NetUtils.chatPost("http://api.example/chat/user/applyPageList", data, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                // Passing null still runs setAdapter, so the refresh or load spinner stops and a
                // failed later page is rolled back.
                setAdapter(null);
                NetError.showError(FriendApplyActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                ChatData data = JSON.parseObject(response, ChatData.class);
                // Rows are shown only when code is 200 and result_status is 2000; for example,
                // code 200 with any other result_status shows the error for that result_status.
                if (data.getCode() == 200) {
                    if (data.getData().getResult_status() == 2000) {
                        setAdapter(data.getData().getApply_list());
                    } else {
                        setAdapter(null);
                        NetError.showError(FriendApplyActivity.this, data.getData().getResult_status());
                    }
                } else {
                    setAdapter(null);
                    NetError.showError(FriendApplyActivity.this, data.getCode());
                }
            }
        });
    }

    /**
     * 设置Adapter
     *
     * @param apply_list apply_list
     */
    private void setAdapter(List<ChatData.ApplyBean> apply_list) {
        // The first call creates the adapter whatever the page is; with null data the adapter
        // falls back to its own empty list.
        if (applyAdapter == null) {
            applyData = apply_list;
            applyAdapter = new FriendApplyAdapter(this, applyData);
            applyList.setAdapter(applyAdapter);
        } else if (page == 1) {
            // On page 1 a null result keeps the rows already shown and only stops the refresh.
            swipeRefresh.setRefreshing(false);
            if (apply_list != null) {
                applyData = apply_list;
                applyAdapter.updateAdapter(apply_list);
            }
        } else {
            // On later pages, for example page 3 returning no rows, setLoadEnd is called and page
            // drops back to 2, so the next load-more asks for page 3 again.
            swipeRefresh.setLoading(false);
            if (apply_list != null && apply_list.size() > 0) {
                if (applyData == null) {
                    applyData = new ArrayList<>();
                }
                applyData.addAll(apply_list);
                applyAdapter.updateAdapter(applyData);
            } else {
                swipeRefresh.setLoadEnd();
                page--;
            }
        }
        // Runs after every branch, so the empty view tracks the list whether it was replaced,
        // appended to or left unchanged.
        if (applyData != null && applyData.size() != 0) {
            swipeRefresh.setEmpty(false);
        } else {
            swipeRefresh.setEmpty(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            //返回发起好友申请成功
            if (applyData != null) {
                // Status "3" falls into the adapter's default branch, and because the member sent
                // this request the row reads "等待验证".
                applyData.get(realPosition).setStatus("3");
                applyAdapter.updateAdapter(applyData);
            }
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            //返回审核好友申请成功
            if (applyData != null) {
                // Status "2" is drawn by the adapter as "已拒绝".
                applyData.get(realPosition).setStatus("2");
                applyAdapter.updateAdapter(applyData);
            }
        }
    }
}
