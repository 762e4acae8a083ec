/*
 * Shows a paged, pull-to-refresh list of store entries from the store list endpoint, filtered by
 * the category title given to newInstance. onViewCreated wires the row clicks and the
 * refresh/load-more listener, then sends the first request. Each request reads the shared page and
 * mode fields. Each response or failure ends in setAdapter, which creates the adapter on the first
 * result and afterwards replaces the list on page 1 or appends to it on later pages. Tapping a row
 * routes by the item's action to a task page, a game view, or the detail activity with the item as
 * JSON.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Game;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 资源商店 - 应用列表
 */
public class StoreFragment extends Fragment {

    private Context mContext;
    private ListView storeList;
    private SwipeRefreshView swipeRefresh;
    private StoreAdapter storeAdapter;
    /**
     * List last handed to the adapter; it is replaced on page 1, appended to on later pages, and
     * read by the click handler by row position.
     */
    private List<StoreData.DataBean> storeData;
    /**
     * Page number sent with the next request; onRefresh resets it to 1, onLoadMore increments it
     * before requesting, and setAdapter steps it back when a later page returns nothing.
     */
    private int page = 1;
    private int realPosition;
    /**
     * Category title that picks the request filter in getStoreData; onCreateView overwrites it
     * with the title argument.
     */
    private String mode = "最新应用";

    // 创建新实例
    public static StoreFragment newInstance(String title) {
        // The title goes into the fragment arguments rather than a field, so it survives the
        // fragment being recreated; onCreateView reads it back into mode.
        Bundle args = new Bundle();
        args.putString("title", title);
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mode = args.getString("title");
        }
        // 初始化
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_store, null);
        storeList = view.findViewById(R.id.storeList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 点击商店应用项
        storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                realPosition = position;
                // String.valueOf turns a null action into the text "null", which matches no case,
                // so such items open the detail page.
                switch (String.valueOf(storeData.get(realPosition).getAction())) {
                    case "reward":
                        // 任务页面
                        Jump.taskView(mContext, storeData.get(realPosition).getDown_url());
                        break;
                    case "xianwan":
                        // 闲玩应用
                        Game.getInstance(mContext).xwGameView(mContext, storeData.get(realPosition).getDown_url());
                        break;
                    default:
                        // 资源详情页
                        Intent intent = new Intent(mContext, AppViewActivity.class);
                        // The whole item is passed to AppViewActivity as a JSON string under the
                        // appJson extra.
                        intent.putExtra("appJson", JSON.toJSONString(storeData.get(position)));
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
        // 下拉刷新控件 设置颜色
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.storeColor));
        // 下拉刷新 监听器
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // 刷新时为第一页
                page = 1;
                getStoreData();
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                page++;
                getStoreData();
            }
        });
        // 获取App数据
        getStoreData();
    }

    /**
     * @desc 获取应用商店数据
     */
    public void getStoreData() {
        Map<String, String> params = new HashMap<>();
        // 页码
        params.put("page", String.valueOf(page));
        // 参数
        switch (mode) {
            // The newest tab sorts with sort=new instead of sending a classify_id. The other tabs
            // each send a fixed category id. A title that matches no case sends only the page, so
            // the request carries no filter.
            case "最新应用":
                params.put("sort", "new");
                break;
            case "购物优惠":
                params.put("classify_id", "1");
                break;
            case "小程序":
                params.put("classify_id", "11");
                break;
            case "游戏试玩":
                params.put("classify_id", "5");
                break;
            case "其 它":
                params.put("classify_id", "9");
                break;
        }
        NetUtils.post("http://api.example/member/store/list", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
                // A network failure is passed on as null data, so setAdapter still updates the
                // list and the empty view. On a later page this also steps page back.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String responseBody) {
                // This local StoreData shadows the storeData field; only the parsed response is
                // read here.
                StoreData storeData = JSON.parseObject(responseBody, StoreData.class);
                // Code 200 passes its data to setAdapter; other codes are handled like a failure.
                if (storeData.getCode() == 200) {
                    setAdapter(storeData.getData());
                } else {
                    NetError.showError(mContext, storeData.getCode(), storeData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * @desc 设置适配器并更新数据
     */
    private void setAdapter(List<StoreData.DataBean> data) {
        // 判断适配器是否已经创建
        if (storeAdapter == null) {
            // 请求失败时data为null
            storeData = data;
            // The first result, even null from a failure, creates the adapter. Page is not checked
            // on this path, so the refresh and loading indicators are not reset here.
            storeAdapter = new StoreAdapter(mContext, storeData);
            storeList.setAdapter(storeAdapter);
        } else {
            // 适配器未设置时重新设置
            if (storeList.getAdapter() == null) {
                // Reattaches the kept adapter when the ListView has none, so a newly inflated list
                // still shows the existing data.
                storeList.setAdapter(storeAdapter);
            }
            if (page == 1) {
                // 刷新数据
                swipeRefresh.setRefreshing(false);
                // 更新应用数据
                storeData = data;
                // Page 1 replaces the list outright, so a null result from a failed refresh
                // empties it.
                storeAdapter.updateAdapter(data);
            } else {
                // 加载更多
                swipeRefresh.setLoading(false);
                // A null or empty later page marks the end and steps page back, so the next
                // load-more asks for the same page again. For example, if page 3 comes back empty,
                // page returns to 2 and the next pull requests page 3 once more.
                if (data != null && data.size() > 0) {
                    // 追加列表
                    if (storeData == null) {
                        storeData = data;
                    } else {
                        // Appends into the current list object, which may be the same one handed
                        // to the adapter earlier, then passes it again so the adapter redraws.
                        storeData.addAll(data);
                    }
                    storeAdapter.updateAdapter(storeData);
                } else {
                    // 无数据
                    swipeRefresh.setLoadEnd();
                    // 减少页码
                    page--;
                }
            }
        }
        // After any branch above, the empty state shows whenever the kept list is null or has no
        // items.
        swipeRefresh.setEmpty(storeData == null || storeData.size() == 0);
    }

}
