/*
 * Shows a pull-to-refresh list of user records with paging, and passes the tapped record's uid to
 * Jump.shop. The refresh listener resets page to 1 and load-more advances it, and both call
 * getShopData, whose result goes to setAdapter. setAdapter reads page to decide whether the result
 * replaces the list or is appended. It also updates the refresh view's refreshing, loading, end
 * and empty states.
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

import com.telsalia.horse.R;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.data.UserInfoData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.List;

public class ShopListFragment extends Fragment {

    private SwipeRefreshView swipeRefresh;
    private ListView shopList;
    private List<UserInfoData> shopData;
    private Context mContext;
    private ShopListAdapter shopListAdapter;
    /**
     * One-based page counter shared by the refresh and load-more paths. setAdapter reads it to
     * choose between replacing and appending.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        View view = View.inflate(getActivity(), R.layout.fragment_shop_list, null);
        shopList = view.findViewById(R.id.shopList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shopData directly, so shopData must be the same list the
                // adapter is showing.
                Jump.shop(mContext, shopData.get(position).getUid(),null);
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getShopData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getShopData();
            }
        });

        getShopData();
    }

    public void getShopData() {
        // No data source is loaded here; the list is shown empty.
        setAdapter(null);
    }

    /**
     * The first call only creates and attaches the adapter. Passing null leaves shopData null
     * while the adapter keeps its own empty list.
     */
    private void setAdapter(List<UserInfoData> data) {
        if (shopListAdapter == null) {
            shopData = data;
            shopListAdapter = new ShopListAdapter(mContext, shopData);
            shopList.setAdapter(shopListAdapter);
        } else {
            if (shopList.getAdapter() == null) {
                shopList.setAdapter(shopListAdapter);
            }
            // Page 1 replaces the list and stops the refresh indicator, even when data is null.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                shopData = data;
                shopListAdapter.updateAdapter(shopData);
            } else {
                swipeRefresh.setLoading(false);
                // A null or empty later page ends loading and steps page back. For example, if
                // page 2 returns nothing, page becomes 1 again and the next load-more asks for
                // page 2 again.
                if (data != null && data.size() > 0) {
                    shopData.addAll(data);
                    shopListAdapter.updateAdapter(shopData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty state is set whenever shopData is null or has no items.
        swipeRefresh.setEmpty(shopData == null || shopData.size() == 0);
    }

}
