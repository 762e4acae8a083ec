/*
 * Loads one paged list, either the accounts a user follows or that user's fans, and shows it
 * through FollowAdapter inside a SwipeRefreshView. newInstance stores the mode and uid as
 * arguments, onCreateView reads them back and finds the views, and onViewCreated wires up taps and
 * refresh before starting the first load. Each load asks for the page the refresh view currently
 * holds and hands the result to setAdapter, which replaces or appends rows.
 */
package com.telsalia.horse.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.AppRoute;
import com.telsalia.horse.R;

import java.util.List;

public class FollowFragment extends Fragment {
    private Context mContext;
    /**
     * Defaults used only when the fragment has no arguments bundle.
     */
    private String mode = "fans";
    private String toUid = "0";
    private ListView followList;
    private SwipeRefreshView swipeRefresh;
    private FollowAdapter followAdapter;

    /**
     * mode must be "follow" or "fans". Any value other than "fans" loads the follow list.
     */
    public static FollowFragment newInstance(String mode, String uid) {
        // The mode is stored under the "title" key, and onCreateView reads it back from that same
        // key.
        Bundle args = new Bundle();
        args.putString("title", mode);
        args.putString("toUid", uid);
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getString("title");
            toUid = args.getString("toUid");
        }

        mContext = getActivity();
        // The view is inflated with no parent, and the fragment returns it for the host to attach.
        View rootView = View.inflate(mContext, R.layout.follow_fragment, null);
        followList = rootView.findViewById(R.id.followList);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        followList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getData can return null for a position, and such taps do nothing.
                if (followAdapter.getData(position) != null) {
                    if (mode.equals("fans")) {
                        // A tap opens the shop screen for the fan's uid in fans mode, or for the
                        // followed user's uid otherwise.
                        AppRoute.shop(mContext, followAdapter.getData(position).getFans_uid(), null);
                    } else {
                        AppRoute.shop(mContext, followAdapter.getData(position).getUid(), null);
                    }
                }
            }
        });
        // Pull-to-refresh and load-more share one loader, and the page number held by swipeRefresh
        // tells the two apart.
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getFollowData();
            }

            @Override
            public void onLoadMore() {
                getFollowData();
            }
        });
        getFollowData();
    }

    private void getFollowData() {
        String action = NetApi.USER_FOLLOW_LIST;
        if (mode.equals("fans")) {
            action = NetApi.USER_FANS_LIST;
        }
        // Sends the current page and the uid of the list owner. Fans mode calls the fans endpoint
        // and every other mode calls the follow endpoint.
        NetUtils.newRequest().url(action).put("page", swipeRefresh.getPage()).put("uid", toUid).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                // Failures still go through setAdapter(null), so swipeRefresh's loading state is
                // ended.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String response) {
                FollowData data = JSON.parseObject(response, FollowData.class);
                if (data.getCode() == 200) {
                    setAdapter(data.getData());
                } else {
                    NetError.showError(mContext, data.getCode(), data.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * The first call creates the adapter with whatever data arrived, null included. Later calls
     * replace the rows when the page is "1" and append them otherwise.
     */
    private void setAdapter(List<FollowData.DataBean> data) {
        if (followAdapter == null) {
            followAdapter = new FollowAdapter(mContext, data, mode);
            followList.setAdapter(followAdapter);
        } else {
            // Attaches the existing adapter again if the list has none.
            if (followList.getAdapter() == null) {
                followList.setAdapter(followAdapter);
            }
            if (swipeRefresh.getPage().equals("1")) {
                followAdapter.setData(data);
            } else {
                followAdapter.addData(data);
            }
        }
        // An empty or null page signals the end of the data. For example, a load-more that returns
        // [] passes true here.
        swipeRefresh.onLoadEnd(data == null || data.isEmpty());
    }
}
