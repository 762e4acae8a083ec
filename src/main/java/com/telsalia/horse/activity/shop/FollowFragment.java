/*
 * Shows one paged list of follow records inside a SwipeRefreshView: either the users the given uid
 * follows, or that uid's fans. The arguments supply the mode and the target uid. onViewCreated
 * wires up item clicks, pull-to-refresh and load-more, then requests page 1. Each reply goes
 * through setAdapter, which creates the FollowAdapter on the first reply; after that it replaces
 * the list on page 1 and appends to it on later pages. The page counter is raised before a
 * load-more request and stepped back when that page fails or comes back empty.
 */
package com.telsalia.horse.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowFragment extends Fragment {

    /**
     * The 1-based page to request next; resetting it to 1 marks a refresh, and a larger value
     * marks a load-more.
     */
    private int page = 1;
    private FollowAdapter followAdapter;
    /**
     * Once set, this is the same List object the adapter holds, so appends made here and removals
     * made in the adapter stay in step with item-click positions.
     */
    private List<FollowData.DataBean> followData;
    private ListView followList;
    private String mode = "fans";
    private Context mContext;
    private SwipeRefreshView swipeRefresh;
    private String toUid = "0";

    /**
     * The mode is stored under the "title" key, and onCreateView reads it back from there.
     */
    public static FollowFragment newInstance(String mode, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("title", mode);
        bundle.putString("toUid", uid);
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getString("title");
            toUid = args.getString("toUid");
        }

        mContext = getActivity();
        View rootView = View.inflate(mContext, R.layout.fragment_follow, null);
        followList = rootView.findViewById(R.id.followList);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        followList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the shop of the row's user: fans_uid in fans mode, uid otherwise.
                if (mode.equals("fans"))
                    Jump.shop(mContext, followData.get(position).getFans_uid(), null);
                else
                    Jump.shop(mContext, followData.get(position).getUid(), null);
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getFollowData();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                getFollowData();
            }
        });
        getFollowData();
    }

    private void getFollowData() {
        Map<String, String> post = new HashMap<>();
        post.put("page", String.valueOf(page));
        post.put("uid", toUid);

        // Any mode other than "fans" uses the follow-page endpoint.
        String action = "http://app.example/member/user/followPage";
        if (mode.equals("fans")) {
            action = "http://app.example/member/user/fansPage";
        }

        NetUtils.post(action, post, new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                // With no adapter yet, setAdapter(null) still builds one over an empty list, so
                // the empty state appears instead of a blank view.
                if (followAdapter == null) {
                    setAdapter(null);
                } else {
                    stopLoading();
                }
            }

            @Override
            public void onSuccess(String obj) {
                FollowData data = JSON.parseObject(obj, FollowData.class);
                if (data.getCode() == 200) {
                    setAdapter(data.getData());
                } else {
                    NetError.showError(mContext, data.getCode(), data.getMsg());
                    stopLoading();
                }
            }

            @Override
            public void onBefore(String url) {
            }
        });
    }

    private void setAdapter(List<FollowData.DataBean> data) {
        if (followAdapter == null) {
            followData = data;
            followAdapter = new FollowAdapter(mContext, followData, mode);
            followList.setAdapter(followAdapter);
        } else {
            // Reattaches the adapter if the ListView no longer has one.
            if (followList.getAdapter() == null) {
                followList.setAdapter(followAdapter);
            }
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                followData = data;
                followAdapter.updateAdapter(followData);
            } else {
                swipeRefresh.setLoading(false);
                // A null or empty later page means the end of the data: the view shows load end
                // and page steps back, for example from 3 to 2, so the next load-more asks for
                // page 3 again.
                if (data != null && data.size() > 0) {
                    if (followData == null) followData = data;
                    else followData.addAll(data);
                    followAdapter.updateAdapter(followData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page = page - 1;
                }
            }
        }
        // Runs after every branch, so a first reply or a refresh that returned nothing also shows
        // the empty view.
        swipeRefresh.setEmpty(followData == null || followData.size() == 0);
    }

    /**
     * On page 1 it only stops the refresh spinner; on a later page it also undoes the increment
     * made by onLoadMore.
     */
    private void stopLoading() {
        if (page == 1) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setLoading(false);
            page = page - 1;
        }
    }
}
