/*
 * Shows the store home tab, seeding HomeAdapter from the CommonData cached by Tools. It fetches
 * the top list and the default-sorted list only when the cache lacks them. Both lists come from
 * the same list endpoint and differ only by the sort value. A successful reply writes its list
 * into the shared bean, redraws the adapter and, when the bean came from the cache, saves it back.
 * Pull-to-refresh always requests both lists again.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends Fragment {

    /**
     * Starts as "hot" and is replaced by whatever the "title" argument holds whenever an arguments
     * bundle is present.
     */
    private String mode = "hot";

    private Context mContext;
    private View root;
    private RecyclerView storeRecycler;
    private SwipeRefreshLayout swipeRefresh;

    private HomeAdapter homeAdapter;

    private CommonData.DataBean commonData;
    /**
     * Set once this fragment has had to create its own bean; from then on, replies still update
     * the adapter but are no longer written back through Tools.setCommonData.
     */
    private boolean ownData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getString("title");
        }

        mContext = getActivity();
        root = View.inflate(getActivity(), R.layout.fragment_store_home, null);

        return root;
    }

    /**
     * Puts the title in the arguments bundle, which Android keeps across fragment recreation, so
     * onCreateView can read it back.
     */
    public static HomeFragment newInstance(String title) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        commonData = Tools.getCommonData(mContext);

        // commonData may be null here; the adapter then shows no rows until updateRecycler
        // supplies data.
        homeAdapter = new HomeAdapter(mContext, commonData);
        storeRecycler = root.findViewById(R.id.storeRecycler);
        storeRecycler.setLayoutManager(new GridLayoutManager(mContext, 1));
        storeRecycler.setAdapter(homeAdapter);

        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.storeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The two requests run side by side and each reply stops the spinner on its own,
                // so the spinner can hide before the second list arrives.
                getStoreData("top");
                getStoreData("default");
            }
        });

        // Each list is checked on its own, so a cache that holds top stores but no new stores
        // sends only the "default" request.
        if (commonData == null || commonData.getTopStore() == null) {
            Log.d("Api", "HomeFragment: top store is null");
            getStoreData("top");
        }

        if (commonData == null || commonData.getNewStore() == null) {
            Log.d("Api", "HomeFragment: new store is null");
            getStoreData("default");
        }
    }

    public void getStoreData(String sort) {
        Map<String, String> data = new HashMap<>();
        data.put("sort", sort);
        NetUtils.post("http://horse.example/member/store/list", data, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String action) {

            }

            @Override
            public void onFailure(int code) {
                // A failure only stops the spinner and reports the code; the lists already shown
                // stay as they are.
                swipeRefresh.setRefreshing(false);
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String object) {
                swipeRefresh.setRefreshing(false);
                StoreData storeData = JSON.parseObject(object, StoreData.class);
                if (storeData.getCode() == 200) {
                    // Without cached CommonData the one loaded since is taken, else a new one
                    // holds the lists for this screen and is never stored as the app's data.
                    if (commonData == null) commonData = Tools.getCommonData(mContext);
                    if (commonData == null) {
                        commonData = new CommonData.DataBean();
                        ownData = true;
                    }
                    // "top" fills the top-store list; any other sort value, here "default", fills
                    // the new-store list.
                    if (sort.equals("top")) commonData.setTopStore(storeData.getData());
                    else commonData.setNewStore(storeData.getData());
                    homeAdapter.updateRecycler(commonData);
                    if (!ownData) Tools.setCommonData(mContext, commonData);
                } else {
                    NetError.showError(mContext, storeData.getCode(), storeData.getMsg());
                }
            }
        });
    }
}
