/*
 * Shows a pull-to-refresh, load-more list of goods for one material id, fetched page by page from
 * a remote endpoint; tapping a row opens its share link in the system browser. newInstance stores
 * the id in the arguments under the key "mode", and onCreateView reads it back and binds the
 * views. onViewCreated wires the listeners and loads page 1. Every getGoodsData callback ends in
 * setAdapter, which creates the adapter on the first result and otherwise replaces or appends rows
 * depending on the shared page counter.
 */
package com.telsalia.horse.activity.food;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

public class GoodsFragment extends Fragment {

    /**
     * Sent as the material_id request parameter; falls back to "0" when the fragment has no
     * arguments bundle.
     */
    private String materialId;

    /**
     * Page of the current request: onRefresh resets it to 1, onLoadMore increments it, and
     * setAdapter decrements it when a load-more page comes back empty, so the next load-more asks
     * for that same page again.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; later pages are appended into this same list object,
     * which is then passed to updateAdapter again.
     */
    private List<GoodsData.DataBean> goodsData;
    private ListView goodsList;
    private SwipeRefreshView swipeRefresh;
    private GoodsListAdapter goodsListAdapter;
    private Context mContext;

    public static GoodsFragment newInstance(String materialId) {
        Bundle args = new Bundle();
        args.putString("mode", materialId);
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The key "mode" matches what newInstance writes, although the value stored under it is a
        // material id.
        materialId = bundle != null ? bundle.getString("mode") : "0";
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_goods, null);
        goodsList = view.findViewById(R.id.goodsList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index goodsData directly, so this list must hold exactly the rows the
                // adapter is showing.
                Log.d("Api", "GoodsFragment: " + goodsData.get(position).getCoupon_start_fee());
                // The share URL arrives without a scheme, so "http:" is prepended before it is
                // handed to the browser.
                Jump.systemBrowser(mContext, "http:" + goodsData.get(position).getCoupon_share_url());
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getGoodsData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getGoodsData();
            }
        });
        // The first load starts from page 1 even if a page value above 1 is left from an earlier
        // view of this fragment instance.
        page = 1;
        getGoodsData();
    }

    private void getGoodsData() {
        String url = "http://food-api.example/common/getElmGoodsPageList";
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("material_id", materialId);
        NetUtils.foodPost(url, params, new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int error) {
                NetError.showError(mContext, error);
                // Passing null on page 1 keeps the current rows and only stops the refresh
                // spinner. On a later page it counts as an empty page, which ends loading and
                // steps page back.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String data) {
                GoodsData res = JSON.parseObject(data, GoodsData.class);
                // Only code 200 counts as success; any other code shows the server message and
                // then takes the same path as a failed request.
                if (res.getCode() == 200) {
                    setAdapter(res.getData());
                } else {
                    NetError.showError(mContext, res.getCode(), res.getMsg());
                    setAdapter(null);
                }
            }

            @Override
            public void onBefore(String request) {

            }
        });
    }

    /**
     * The first call creates the adapter with whatever arrived, even null, which GoodsListAdapter
     * turns into an empty list. Later calls branch on page: page 1 replaces the data and higher
     * pages append to it.
     */
    private void setAdapter(List<GoodsData.DataBean> goodsDataBeans) {
        if (goodsListAdapter == null) {
            this.goodsData = goodsDataBeans;
            goodsListAdapter = new GoodsListAdapter(mContext, goodsData);
            goodsList.setAdapter(goodsListAdapter);
        } else {
            if (goodsList.getAdapter() == null) {
                goodsList.setAdapter(goodsListAdapter);
            }
            // Example: after three pages of 20 rows, a pull to refresh sets page to 1, and the 20
            // new rows replace all 60.
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                if (goodsDataBeans != null) {
                    this.goodsData = goodsDataBeans;
                    goodsListAdapter.updateAdapter(this.goodsData);
                }
            } else {
                swipeRefresh.setLoading(false);
                // Example: on page 4 an empty or null response calls setLoadEnd and drops page
                // back to 3.
                if (goodsDataBeans != null && goodsDataBeans.size() > 0) {
                    if (this.goodsData == null) {
                        this.goodsData = goodsDataBeans;
                    } else {
                        this.goodsData.addAll(goodsDataBeans);
                    }
                    goodsListAdapter.updateAdapter(this.goodsData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty state is recomputed from this fragment's list after every call, so it also
        // covers a null result on the very first load.
        swipeRefresh.setEmpty(goodsData == null || goodsData.size() == 0);
    }
}
