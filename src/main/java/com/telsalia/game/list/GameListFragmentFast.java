/*
 * Loads the game wall's quick-earn list into a ListView, 20 games per page, signing each request
 * with an MD5 keycode built from device data and the app's id and key. The first page loads when
 * the view is created. Pull-to-refresh and load-more rerun the same request with the page the
 * SwipeRefreshView currently holds. Page 1 replaces the adapter's data and later pages append to
 * it, and a tap opens GameViewActivity with the game as JSON.
 */
package com.telsalia.game.list;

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

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.data.DevicesData;
import com.telsalia.base.data.game.GameListBean;
import com.telsalia.base.data.game.GameListData;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.game.R;
import com.telsalia.game.view.GameViewActivity;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;

import java.util.List;

/**
 * Quick-earn games of the game wall (quickEarnList), page by page.
 */
public class GameListFragmentFast extends Fragment {
    /**
     * Set to the host activity in onCreateView and used for the adapter, the detail intent and
     * error display.
     */
    private Context mContext;
    private SwipeRefreshView refresh;
    private ListView list;
    private GameListAdapter gameListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated with no parent, so no container's layout params are applied to the root.
        View view = View.inflate(getActivity(), R.layout.game_list_fragment, null);
        refresh = view.findViewById(R.id.refresh);
        list = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips positions for which the adapter returns no game.
                if (gameListAdapter.getData(position) != null) {
                    Intent intent = new Intent(mContext, GameViewActivity.class);
                    intent.putExtra("gameData", JSON.toJSONString(gameListAdapter.getData(position)));
                    startActivity(intent);
                }
            }
        });
        refresh.setFooterStyle(SwipeRefreshView.FooterStyle.black);
        refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getGameList();
            }

            @Override
            public void onLoadMore() {
                getGameList();
            }
        });
        // Initial load, for whatever page the refresh view starts on.
        getGameList();
    }

    /**
     * Builds the signed GET request for the current page. Both listener outcomes, success and
     * failure, go through setAdapter so that loading ends.
     */
    private void getGameList() {
        DevicesData devicesData = MyApplication.getInstance().getDevicesData();
        String androidosv = devicesData.getAndroidVersion();
        String appsign = MyApplication.getInstance().getUid();
        String alldevices = JSON.toJSONString(devicesData);
        // The same sign order as the other game-wall lists: appid, androidosv, xwversion, appsign,
        // alldevices, key.
        String keycode = ApiSign.getMd5(Config.GAME_XW_ID + androidosv + "2" + appsign + alldevices + Config.GAME_XW_KEY);
        // Unlike the search screen, this request sends no adtype and keeps the whole page the
        // server returns.
        NetUtils.newRequest()
                .url("https://h5.17xianwan.com/adwall/api/quickEarnList")
                .put("page", refresh.getPage())
                .put("pagesize", "20")
                .put("ptype", "2")
                .put("androidosv", androidosv)
                .put("xwversion", "2")
                .put("appid", Config.GAME_XW_ID)
                .put("appsign", appsign)
                .put("alldevices", alldevices)
                .put("keycode", keycode)
                .setMethod("get")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        // A failure is treated as an empty page, which ends loading and marks the
                        // list finished.
                        setAdapter(null);
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        GameListData data = JSON.parseObject(response, GameListData.class);
                        if (data.getStatus() == 0) {
                            // If getList() is null, setAdapter treats the reply as the last page.
                            setAdapter(data.getList());
                        } else {
                            NetError.showError(mContext, data.getStatus(), data.getMsg());
                            // The list is cleared on page 1 after the error is shown.
                            setAdapter(null);
                        }
                    }
                });
    }

    /**
     * Creates the adapter on the first reply; otherwise it replaces the data on page 1 and appends
     * on later pages. The list counts as finished only when the reply is null or empty, so a full
     * page of 20 leaves load-more enabled.
     */
    private void setAdapter(List<GameListBean> data) {
        if (gameListAdapter == null) {
            gameListAdapter = new GameListAdapter(mContext, data);
            list.setAdapter(gameListAdapter);
        } else if (refresh.getPage().equals("1")) {
            gameListAdapter.setData(data);
        } else {
            gameListAdapter.addData(data);
        }
        refresh.onLoadEnd(data == null || data.isEmpty());
    }
}
