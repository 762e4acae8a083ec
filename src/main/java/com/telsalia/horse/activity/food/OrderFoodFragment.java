/*
 * Shows a paged list of credit records for one mode and an optional uid, using the same refresh,
 * load-more and append flow as the goods list. newInstance stores mode and uid in the arguments,
 * and onCreateView reads them back and binds the views. onViewCreated installs the row and paging
 * listeners and loads page 1. getData posts page, mode and uid, and each of its callbacks ends in
 * setAdapter, which creates DetailAdapter on the first result and otherwise replaces or appends
 * creditData based on page. For a member whose group id is "99", tapping certain rows opens
 * AdminWordActivity.
 */
package com.telsalia.horse.activity.food;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailAdapter;
import com.telsalia.horse.activity.account.DetailData;
import com.telsalia.horse.activity.admin.AdminWordActivity;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFoodFragment extends Fragment {

    private String mode;
    private String uid;
    private int page = 1;
    /**
     * Position of the last tapped row; creditData is indexed with it to read the row's description
     * and relation id.
     */
    private int realPosition;
    /**
     * Shared with DetailAdapter; later pages are appended into this same list object.
     */
    private List<DetailData.ListBean> creditData;
    private ListView creditList;
    private SwipeRefreshView swipeRefresh;
    private DetailAdapter detailAdapter;
    private Context mContext;

    public static OrderFoodFragment newInstance(String mode, String uid) {
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putString("uid", uid);
        OrderFoodFragment fragment = new OrderFoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without arguments, mode and uid stay null, and a null uid is then left out of the
        // request.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        creditList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realPosition = position;
                // The row action needs a non-null mode, a stored member whose group id equals
                // "99", and a row description equal to one of two fixed labels; if any of these
                // fails, the tap does nothing.
                if (mode != null) {
                    MemberData.MemberBean memberBean = Tools.getMemberData(mContext);
                    if (memberBean != null && memberBean.getGroup_id().equals("99")) {
                        if (creditData.get(realPosition).getDec().equals("悬赏任务") || creditData.get(realPosition).getDec().equals("悬赏提现")) {
                            Intent intent = new Intent(mContext, AdminWordActivity.class);
                            // Forwards the row's relation id and this fragment's uid, with type
                            // "search".
                            intent.putExtra("preID", creditData.get(realPosition).getRelation_id());
                            intent.putExtra("riskUser", uid);
                            intent.putExtra("type", "search");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        page = 1;
        getData();
    }

    private void getData() {
        String url = "http://www.help-site.example/plugin.php?id=yz_bank:index&ac=credit";
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("mode", mode);
        // uid is optional, so the parameter is omitted instead of being sent as null.
        if (uid != null) {
            params.put("uid", uid);
        }
        NetUtils.post(url, params, new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int error) {
                NetError.showError(mContext, error);
                setAdapter(null);
            }

            @Override
            public void onSuccess(String data) {
                DetailData result = JSON.parseObject(data, DetailData.class);
                // Only code 200 is success, and the rows come from the list inside the response's
                // data object.
                if (result.getCode() == 200)
                    setAdapter(result.getData().getList());
                else {
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                    setAdapter(null);
                }
            }

            @Override
            public void onBefore(String request) {

            }
        });
    }

    /**
     * Unlike the goods list, a page-1 result here always replaces creditData. A failed refresh
     * passes null, which leaves creditData null and turns the empty state on.
     */
    private void setAdapter(List<DetailData.ListBean> res) {
        if (detailAdapter == null) {
            this.creditData = res;
            detailAdapter = new DetailAdapter(mContext, creditData);
            creditList.setAdapter(detailAdapter);
        } else {
            if (creditList.getAdapter() == null) {
                creditList.setAdapter(detailAdapter);
            }
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                this.creditData = res;
                detailAdapter.updateAdapter(res);
            } else {
                swipeRefresh.setLoading(false);
                // Example: if page 5 returns no rows, setLoadEnd is called and page goes back to
                // 4, so the next load-more requests page 5 again.
                if (res != null && res.size() > 0) {
                    if (this.creditData == null) {
                        this.creditData = res;
                    } else {
                        this.creditData.addAll(res);
                    }
                    detailAdapter.updateAdapter(this.creditData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty state is recomputed after every call from this fragment's own list, whatever
        // the adapter holds.
        swipeRefresh.setEmpty(creditData == null || creditData.size() == 0);
    }
}
