/*
 * Shows one category page of account records in a list with pull-to-refresh and load-more. mode
 * and uid come from the arguments. getDetailData turns mode into a business_type filter and
 * requests the current page, using the admin endpoint with by_uid when uid is set and the member
 * endpoint otherwise. Every response or failure goes through setAdapter, which creates the
 * adapter, replaces the data for page 1, or appends for later pages. When a load-more returns
 * nothing, setAdapter steps page back. With an admin token present and a uid set, tapping a row
 * opens AdminWordActivity.
 */
package com.telsalia.horse.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.admin.AdminWordActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 明细标签内容 */
public class DetailFragment extends Fragment {

    private Context mContext;
    private ListView creditList;
    private DetailAdapter detailAdapter;
    private SwipeRefreshView swipeRefresh;

    /**
     * mode selects the business_type filter. "store" and any unlisted mode send no filter at all.
     */
    private String mode, uid;
    /**
     * Page number for the next request. Page 1 means the data is replaced, and higher pages mean
     * it is appended.
     */
    private int page = 1;
    private int realPosition;
    /**
     * Rows currently shown. Item clicks index into this list to find the relation id.
     */
    private List<DetailData.ListBean> creditData;

    /* 构造并传递标记参数：全部、推广、金币、其它、应用等 */
    public static DetailFragment newInstance(String mode, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        bundle.putString("uid", uid);
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity serves as the context for inflation, the adapter, toasts and the
        // network callbacks.
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getString("mode");
            uid = bundle.getString("uid");
        }
        View view = View.inflate(mContext, R.layout.fragment_account_detail, null);
        creditList = view.findViewById(R.id.creditList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        creditList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realPosition = position;
                // Only an admin viewing another user's records gets the risk lookup. For everyone
                // else a tap does nothing.
                if (uid != null && NetUtils.getAdminToken() != null) { // 后台登录状态
                    Intent adminRiskIntent = new Intent(mContext, AdminWordActivity.class);
                    adminRiskIntent.putExtra("preID", creditData.get(realPosition).getRelation_id()); // ID
                    adminRiskIntent.putExtra("riskUser", uid); // 用户ID
                    adminRiskIntent.putExtra("type", "search"); // 类型
                    startActivity(adminRiskIntent);
                }
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener(){
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, while load-more increments page before requesting,
                // so setAdapter can tell the two apart by page.
                page = 1;
                getDetailData();
            }
            @Override
            public void onLoadMore() {
                page ++;
                getDetailData();
            }
        });
        // 加载数据
        page = 1;
        // The first load always requests page 1.
        getDetailData();
    }

    /* 获取收支数据 */
    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("version", "2");
        // Each mode maps to its own set of business type codes, which match the titles in
        // DetailAdapter. For example "credit" asks for 7 and 8.
        switch (mode) {
            case "all":
                params.put("business_type", "1,2,3,4,5,6");
                break;
            case "credit":
                params.put("business_type", "7,8");
                break;
            case "reward":
                params.put("business_type", "97");
                break;
            case "other":
                params.put("business_type", "98,99");
                break;
        }
        // When a uid is set, records are requested for that user through the admin endpoint with
        // by_uid.
        if (uid != null) {
            params.put("by_uid", uid);
            NetUtils.adminPost("http://api.example/admin/api.cash/accountPage", params, new NetUtils.onDisposeListener() {
                @Override
                public void onFailure(int error) {
                    NetError.showError(mContext, error);
                    setAdapter(null);
                }

                @Override
                public void onSuccess(String json) {
                    DetailData result = JSON.parseObject(json, DetailData.class);
                    if (result.getCode() == 200)
                        setAdapter(result.getData().getList());
                    else if (result.getCode() == 20001) {
                        Dialog.toast(mContext, "后台登录过期！");
                        setAdapter(null);
                    } else {
                        NetError.showError(mContext, result.getCode(), result.getMsg());
                        setAdapter(null);
                    }
                }

                @Override
                public void onBefore(String url) { }
            });
        } else {
            NetUtils.post("http://api.example/member/account/logPage", params, new NetUtils.onDisposeListener() {
                @Override
                public void onFailure(int error) {
                    NetError.showError(mContext, error);
                    setAdapter(null);
                }
                @Override
                public void onSuccess(String json) {
                    DetailData result = JSON.parseObject(json, DetailData.class);
                    if (result.getCode() == 200)
                        setAdapter(result.getData().getList());
                    else {
                        NetError.showError(mContext, result.getCode(), result.getMsg());
                        setAdapter(null);
                    }
                }
                @Override
                public void onBefore(String url) { }
            });
        }
    }

    /* 设置Adapter */
    private void setAdapter(List<DetailData.ListBean> data) {
        // The first result creates the adapter whatever the page number, and this branch does not
        // touch the refresh or loading indicators.
        if (detailAdapter == null) { // Adapter是空的
            creditData = data;
            detailAdapter = new DetailAdapter(mContext, data);
            creditList.setAdapter(detailAdapter);
        } else { // 已经有Adapter了
            // Re-attaches the existing adapter when the current ListView has none, since
            // onCreateView assigns a new ListView whenever it runs.
            if (creditList.getAdapter() == null) // ListView上没设置
                creditList.setAdapter(detailAdapter);
            if (page == 1) { // 刷新
                swipeRefresh.setRefreshing(false);
                // A refresh result replaces the list. A null result, such as after a failure,
                // leaves an empty list.
                creditData = data;
                detailAdapter.updateAdapter(creditData);
            } else { // 加载
                swipeRefresh.setLoading(false);
                // Appends to creditData. After a page-1 update the adapter holds this same list,
                // so addAll grows the adapter's rows too. For example, page 2 returning 10 rows
                // adds 10 rows. A null or empty page, including one caused by a failed request,
                // ends loading and moves page from 2 back to 1, so the next load-more asks for
                // page 2 again.
                if (data != null && data.size() > 0) { // 有更多数据可加载
                    if (creditData == null)
                        creditData = data;
                    else
                        creditData.addAll(data);
                    detailAdapter.updateAdapter(creditData);
                } else { // 没有更多数据
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // Shows the empty state whenever no rows remain after any outcome.
        swipeRefresh.setEmpty(creditData == null || creditData.size() == 0);
    }
}
