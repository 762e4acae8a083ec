/*
 * Shows one tab of chat groups, all or official according to the gm argument. After the host
 * activity is created, the fragment binds pull-to-refresh to getAllGroup and either fetches the
 * list or reattaches an adapter it already holds. getAllGroup sends a GET with gm and ac=list,
 * parses the body as a JSON array of GroupData and passes it to setGroupAdapter, which creates or
 * updates the grid's adapter and stops the spinner.
 */
package com.telsalia.horse.activity.chatgroup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.view.MyGridView;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListFragment extends Fragment {

    /**
     * Sent as the gm request parameter; stays "false" when the fragment has no arguments.
     */
    private String gm = "false";
    private MyGridView groupGrid;
    private Context mContext;
    private GroupListAdapter groupListAdapter;
    private CommonData commonData;
    private List<GroupData> groupListData;
    private SwipeRefreshView swipeRefresh;

    public static GroupListFragment newInstance(String gm) {
        Bundle args = new Bundle();
        args.putString("gm", gm);
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getString yields null if the arguments lack the key, which would overwrite
            // the "false" default.
            gm = args.getString("gm");
        }
        View view = View.inflate(mContext, R.layout.fragment_group_list, null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        groupGrid = view.findViewById(R.id.groupGrid);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefresh.setColorSchemeColors(Color.parseColor("#222222"));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllGroup();
            }
        });
        groupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // An adapter still held from an earlier view is put on the new grid without a new request;
        // only its absence triggers a fetch.
        if (groupListAdapter == null) {
            getAllGroup();
        } else {
            groupGrid.setAdapter(groupListAdapter);
        }
        IMLogin();
    }

    public void getAllGroup() {
        Map<String, String> map = new HashMap<>();
        map.put("gm", gm);
        map.put("ac", "list");
        NetUtils.get("http://www.chatgroups.example/plugin.php?id=yz_base:apigroup&mobile=2", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String jsonStr) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                // A failed request only stops the spinner; rows already shown stay.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(String jsonStr) {
                // The whole body is parsed as a bare array, with no code field checked as in other
                // requests.
                groupListData = JSON.parseArray(jsonStr, GroupData.class);
                setGroupAdapter(groupListData);
            }
        });
    }

    public void IMLogin() {

    }

    /**
     * The first result creates the adapter. Later results replace the data. Both paths stop the
     * refresh spinner and mark the load as ended when the list is null or empty.
     */
    private void setGroupAdapter(List<GroupData> groupListData) {
        if (groupListAdapter == null) {
            this.groupListData = groupListData;
            groupListAdapter = new GroupListAdapter(mContext, groupListData);
            groupGrid.setAdapter(groupListAdapter);
            // A null or empty first result still creates the adapter, which falls back to its own
            // empty list.
            if (groupListData == null || groupListData.size() == 0) {
                swipeRefresh.setLoadEnd(true);
            }
            swipeRefresh.setRefreshing(false);
        } else {
            this.groupListData = groupListData;
            groupListAdapter.updateAdapter(groupListData);
            if (groupListData != null && groupListData.size() > 0) {
                swipeRefresh.setLoadEnd(false);
            } else {
                swipeRefresh.setLoadEnd(true);
            }
            swipeRefresh.setRefreshing(false);
        }
    }
}
