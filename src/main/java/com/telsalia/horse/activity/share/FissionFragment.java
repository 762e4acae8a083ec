/*
 * Shows a ranking list fetched from the server, with pull-to-refresh, and a tap on a row opens
 * that user's shop. onViewCreated wires both listeners and makes the first request. getRankData
 * posts with mode "order" and, on a 200 code, replaces rankingData and passes it to setAdapter.
 * The click handler reads the same rankingData, so each tapped position maps to the last loaded
 * list.
 */
package com.telsalia.horse.activity.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜
 *
 */

public class FissionFragment extends Fragment {

    private Context mContext;
    private SwipeRefreshView swipeRefresh;
    private ListView rankingList;

    /**
     * Latest list from the server; null until the first successful response.
     */
    private List<RankingData.UserBean> rankingData;
    private RankingAdapter rankingAdapter;

    private String month = "this";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(getActivity(), R.layout.fragment_fission, null);

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        rankingList = view.findViewById(R.id.rankingList);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Jump.shop(mContext, rankingData.get(position).getUid(), null);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once, before the request finishes, so it gives no sign that
                // a request is in flight.
                swipeRefresh.setRefreshing(false);
                getRankData(month);
            }
        });

        getRankData(month);
    }

    /**
     * Public so a host can reload; the given month is stored and passed again by later
     * pull-to-refresh requests.
     */
    public void getRankData(String month){
        this.month = month;

        String getDataUrl = "http://app.example/member/user/rank";
        Map<String, String> params = new HashMap<>();
        params.put("mode", "order");
        NetUtils.post(getDataUrl, params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                RankingData result = JSON.parseObject(json, RankingData.class);
                if(result.getCode() == 200){
                    rankingData = result.getData().getList();
                    setAdapter();
                } else {
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }
        });
    }

    private void setAdapter(){
        // The adapter is created on the first response and reused afterwards, so the ListView
        // keeps a single adapter for the fragment's life.
        if(rankingAdapter == null){
            rankingAdapter = new RankingAdapter(mContext, rankingData, "fission");
            rankingList.setAdapter(rankingAdapter);
        } else {
            rankingAdapter.updateAdapter(rankingData);
        }

        // A null list and an empty list both show the empty state.
        swipeRefresh.setEmpty(rankingData == null || rankingData.size() == 0);
    }
}
