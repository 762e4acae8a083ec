/*
 * Shows the groups the user has joined in a ListView inside a SwipeRefreshView. onCreateView
 * inflates the layout and finds the views, and onActivityCreated then wires pull-to-refresh and
 * either loads data or reattaches the existing adapter. getTeamList fetches the "ac=mine" JSON,
 * parses it into GroupData, creates or updates GroupMineAdapter, and stops the refresh indicator.
 * The views must be found in onCreateView before onActivityCreated uses them.
 */
package com.telsalia.horse.activity.chatgroup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMineFragment extends Fragment {
    private Context mContext; // 窗口
    private ListView groupList; // 群列表
    private String share;
    private SwipeRefreshView swipeRefresh;
    private GroupMineAdapter groupMineAdapter; // 已加入组适配器
    private List<GroupData> groupListData;

    // 初始化Fragment进行传递

    public static GroupMineFragment newInstance(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        GroupMineFragment fragment = new GroupMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity serves as the context for inflation, the adapter and error display.
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            share = bundle.getString("data");
        }
        View thisView = View.inflate(mContext, R.layout.fragment_group_mine, null);
        swipeRefresh = thisView.findViewById(R.id.swipeRefresh);
        groupList = thisView.findViewById(R.id.groupList);
        return thisView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefresh.setColorSchemeColors(Color.parseColor("#222222"));
        swipeRefresh.setFooterEmptyTips("没有加入或创建群");
        swipeRefresh.setFooterBackground("#f1f1f1");
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTeamList();
            }
        });

        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        /*数据适配器*/
        if (groupMineAdapter == null) {
            getTeamList();
        } else {
            groupList.setAdapter(groupMineAdapter);
        }
    }

    /*加载已加入的群列表*/
    public void getTeamList() {
        Map<String, String> map = new HashMap<>();
        map.put("ac", "mine");
        NetUtils.get("http://www.chatgroups.example/plugin.php?id=yz_base:apigroup&mobile=2", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String jsonStr) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                // The refresh indicator is also stopped on failure so it does not keep spinning.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(String jsonStr) {
                // groupListData may be null here. The adapter constructor falls back to an empty
                // list, and updateAdapter ignores null, so the old rows stay.
                groupListData = JSON.parseArray(jsonStr, GroupData.class);
                if (groupMineAdapter == null) {
                    groupMineAdapter = new GroupMineAdapter(mContext, groupListData);
                    groupList.setAdapter(groupMineAdapter);
                } else {
                    groupMineAdapter.updateAdapter(groupListData);
                }
                // The load-end state is true when the reply is null or an empty array, and false
                // when at least one group came back.
                swipeRefresh.setLoadEnd(groupListData == null || groupListData.size() == 0);
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
