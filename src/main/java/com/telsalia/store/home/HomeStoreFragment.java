/*
 * Loads the two store lists for the recommended tab and feeds them into HomeStoreAdapter.
 * onCreateView reads the "title" argument and finds the views. onViewCreated builds a
 * single-column list and fires two STORE_LIST requests, sorted "top" and "default", and
 * pull-to-refresh repeats the same pair. Each response fills one field of the shared homeData bean
 * and pushes the whole bean to the adapter. The two replies may arrive in either order, and each
 * redraw shows whatever has loaded so far.
 */
package com.telsalia.store.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.store.R;
import com.telsalia.store.list.StoreListData;

public class HomeStoreFragment extends Fragment {

    private Context mContext;

    private RecyclerView storeRecycler;
    private SwipeRefreshLayout swipeRefresh;

    private String mode = "hot";
    private HomeStoreAdapter homeAdapter;
    /**
     * One bean lives as long as the fragment; both responses write into it and the adapter is
     * handed this same instance, so a refresh replaces each list in place.
     */
    private final StoreHomeData.DataBean homeData = new StoreHomeData.DataBean();

    /**
     * The title is stored under "title" and read back into mode in onCreateView; StoreHomeActivity
     * passes "hot".
     */
    public static HomeStoreFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        HomeStoreFragment fragment = new HomeStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getString("title");
        }
        // The hosting activity becomes mContext here, before onViewCreated uses it for the
        // adapter, the layout manager and the refresh color.
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.store_home_fragment, null);
        storeRecycler = view.findViewById(R.id.storeRecycler);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with null, so it keeps its own empty bean until the first successful
        // response calls updateRecycler and switches it to homeData.
        homeAdapter = new HomeStoreAdapter(mContext, null);
        // A GridLayoutManager with one span lays the rows out as a single column.
        storeRecycler.setLayoutManager(new GridLayoutManager(mContext, 1));
        storeRecycler.setAdapter(homeAdapter);

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.storeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The two requests are independent, and whichever finishes first stops the refresh
                // spinner, so the spinner can vanish while the other list is still loading.
                getStoreData("top");
                getStoreData("default");
            }
        });

        getStoreData("top");
        getStoreData("default");
    }

    public void getStoreData(String sort) {
        // The sort value also chooses the target field on success: "top" fills topStore and every
        // other value fills newStore.
        NetUtils.newRequest().url(NetApi.STORE_LIST).put("sort", sort).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                swipeRefresh.setRefreshing(false);
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String json) {
                swipeRefresh.setRefreshing(false);
                StoreListData data = JSON.parseObject(json, StoreListData.class);
                // On a non-200 code the error is shown and the bean is left untouched, so the
                // previously loaded lists stay on screen.
                if (data.getCode() == 200) {
                    if (sort.equals("top")) {
                        homeData.setTopStore(data.getData());
                    } else {
                        homeData.setNewStore(data.getData());
                    }
                    homeAdapter.updateRecycler(homeData);
                } else {
                    NetError.showError(mContext, data.getCode(), data.getMsg());
                }
            }
        });
    }
}
