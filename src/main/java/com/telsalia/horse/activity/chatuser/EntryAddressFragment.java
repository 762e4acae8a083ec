/*
 * Shows a friend list as a chat contacts tab. onViewCreated sets up the toolbar, whose menu opens
 * the blacklist. It adds a non-selectable header holding friend-request and group-notice rows,
 * makes row clicks open a chat, wires the pull-to-refresh control, and then starts the first
 * fetch. getFriendList posts to the friend endpoint and hands the parsed user list to setAdapter,
 * which keeps friendData and the adapter in step with the page counter. onResume refreshes the two
 * header badges from counters held statically in ChatUtils.
 */
package com.telsalia.horse.activity.chatuser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.List;

public class EntryAddressFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private ListView friendList;
    private SwipeRefreshView swipeRefresh;
    private CommonToolbar toolbar;
    private List<ChatData.UserBean> friendData;
    private EntryAddressAdapter addressAdapter;
    /**
     * Page counter starting at 1; refresh resets it to 1, and setAdapter reads it to choose
     * between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Index into friendData of the last clicked row, which is the ListView position minus the
     * single header row.
     */
    private int realPosition;
    private TextView newFriendsCount;
    private TextView groupNotifyCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_entry_address, null);
        friendList = view.findViewById(R.id.friendList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        toolbar = view.findViewById(R.id.toolbar);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 顶栏处理
        toolbar.setPadding(0, Function.dpToPx(mContext, 30), 0, 0);
        toolbar.setDarkFont(true);
        toolbar.setBackground("#ebebeb");
        toolbar.setTitle("好友");
        toolbar.setMenuText("黑名单");
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int p) {
                Intent intent = new Intent(mContext, BlackListActivity.class);
                startActivity(intent);
            }
        });

        // 头部的好友请求和群通知
        View header = View.inflate(mContext, R.layout.item_entry_address_header, null);
        LinearLayout newFriends = header.findViewById(R.id.newFriends);
        LinearLayout groupNotify = header.findViewById(R.id.groupNotify);
        newFriends.setOnClickListener(this);
        groupNotify.setOnClickListener(this);
        newFriendsCount = header.findViewById(R.id.newFriendsCount);
        groupNotifyCount = header.findViewById(R.id.groupNotifyCount);

        // 头部处理
        friendList.addHeaderView(header, null, false);

        // 列表点击事件
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 1 is the first friend, at friendData index 0; for example, tapping
                // position 3 opens a chat with friendData.get(2).
                realPosition = position - 1;
                Jump.chat(mContext, friendData.get(realPosition).getUid(), friendData.get(realPosition).getNickname());
            }
        });

        // 下拉加载控件
        swipeRefresh.setColorSchemeColors(Color.parseColor("#413838"));
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes setAdapter replace the rows rather than append to
                // them.
                page = 1;
                getFriendList();
            }

            @Override
            public void onLoadMore() {
                // No request is made here: page is bumped, then the loading indicator is cleared
                // and the list is marked as fully loaded straight away.
                page++;
                swipeRefresh.setLoading(false);
                swipeRefresh.setLoadEnd();
            }
        });

        // 获取地址本
        getFriendList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badges are recomputed on every resume, so counts changed in ChatUtils appear when
        // the user returns to this tab; a count of zero or below hides the badge.
        if (ChatUtils.applyFriendCount > 0) {
            newFriendsCount.setVisibility(View.VISIBLE);
            newFriendsCount.setText(String.valueOf(ChatUtils.applyFriendCount));
        } else {
            newFriendsCount.setVisibility(View.GONE);
        }
        if (ChatUtils.applyGroupCount > 0) {
            groupNotifyCount.setVisibility(View.VISIBLE);
            groupNotifyCount.setText(String.valueOf(ChatUtils.applyGroupCount));
        } else {
            groupNotifyCount.setVisibility(View.GONE);
        }
    }

    /**
     * 获取全部好友
     */
    private void getFriendList() {
        // Posts with no parameters; the result arrives either in onFailure with an error type or
        // in onSuccess with the raw JSON body.
        NetUtils.chatPost("http://chat.example/chat/user/friend", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int type) {
                // Passing null still lets setAdapter create the adapter on the first load and
                // update the empty state before the error is shown.
                setAdapter(null);
                NetError.showError(mContext, type);
            }

            @Override
            public void onSuccess(String jsonStr) {
                ChatData chatData = JSON.parseObject(jsonStr, ChatData.class);
                // Rows are shown only when the outer code is 200 and the nested result_status is
                // 2000. If either check fails, the refresh spinner stops and NetError shows the
                // failing code.
                if (chatData.getCode() == 200) {
                    if (chatData.getData().getResult_status() == 2000) {
                        // The title gets a count suffix, so a count of 12 gives 好友(12); a count of
                        // 0 leaves the previous title unchanged.
                        if (chatData.getData().getCount() > 0) {
                            toolbar.setTitle("好友(" + chatData.getData().getCount() + ")");
                        }
                        setAdapter(chatData.getData().getUser_list());
                    } else {
                        swipeRefresh.setRefreshing(false);
                        NetError.showError(mContext, chatData.getData().getResult_status());
                    }
                } else {
                    swipeRefresh.setRefreshing(false);
                    NetError.showError(mContext, chatData.getCode());
                }
            }
        });
    }

    /**
     * 设置好友适配器
     * @param friendData
     * 好友数据
     */
    private void setAdapter(List<ChatData.UserBean> friendData) {
        // The first call creates the adapter and stops the refresh indicator. After
        // that, page 1 replaces the rows (a null list keeps the old ones). A later page appends;
        // an empty or null page marks the end and steps page back so the same page is asked for
        // again.
        if (addressAdapter == null) {
            this.friendData = friendData;
            addressAdapter = new EntryAddressAdapter(mContext, this.friendData);
            friendList.setAdapter(addressAdapter);
            swipeRefresh.setRefreshing(false);
        } else {
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                if (friendData != null) {
                    this.friendData = friendData;
                    addressAdapter.updateAdapter(friendData);
                }
            } else {
                swipeRefresh.setLoading(false);
                if (friendData != null && friendData.size() > 0) {
                    this.friendData.addAll(friendData);
                    addressAdapter.updateAdapter(this.friendData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }

        // The empty state is judged from the stored field rather than the argument, so a page-1
        // null result that keeps the old rows leaves the list non-empty.
        if (this.friendData == null || this.friendData.size() == 0) {
            swipeRefresh.setEmpty(true);
        } else {
            swipeRefresh.setEmpty(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the new-friends row id opens a screen here.
        if (v.getId() == R.id.newFriends) {
            startActivity(new Intent(mContext, FriendApplyActivity.class));
        }
    }
}
