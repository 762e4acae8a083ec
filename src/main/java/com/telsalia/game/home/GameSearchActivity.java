/*
 * Searches game-wall games by keyword. The search button stores the trimmed text, resets the
 * SwipeRefreshView to page 1 and requests a page of the list. Pull-to-refresh and load-more rerun
 * the same request with whatever page the view holds. Each request is signed with an MD5 keycode,
 * and the reply is filtered on the client to games whose name contains the keyword. Results
 * replace the list on page 1 and append on later pages, and a tap opens GameViewActivity with the
 * game serialized to JSON.
 */
package com.telsalia.game.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.data.DevicesData;
import com.telsalia.base.data.game.GameListBean;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.game.data.GameListData;
import com.telsalia.game.databinding.GameSearchActivityBinding;
import com.telsalia.game.view.GameViewActivity;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the game wall's list by game name, page by page.
 */
public class GameSearchActivity extends AppCompatActivity implements View.OnClickListener {
    private GameSearchActivityBinding binding;
    private GameHomeAdapter gameHomeAdapter;
    /**
     * The last submitted keyword, null until the first valid search. Refresh gestures keep
     * searching this text until the button is pressed again.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GameSearchActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.back.setOnClickListener(this);
        binding.searchBtn.setOnClickListener(this);
        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips positions for which the adapter returns no game.
                if (gameHomeAdapter.getData(position) != null) {
                    Intent intent = new Intent(GameSearchActivity.this, GameViewActivity.class);
                    // The detail screen receives the whole game as a JSON string under "gameData",
                    // not just an id.
                    intent.putExtra("gameData", JSON.toJSONString(gameHomeAdapter.getData(position)));
                    startActivity(intent);
                }
            }
        });
        // Both gestures run the same request; search() reads the page to fetch from the refresh
        // view at call time.
        binding.refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                search();
            }

            @Override
            public void onLoadMore() {
                search();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.back) {
            finish();
        } else if (v == binding.searchBtn) {
            keyword = binding.searchText.getText().toString().trim();
            // Whitespace-only input trims to empty and gets an error on the field instead of a
            // request.
            if (keyword.isEmpty()) {
                binding.searchText.setError("搜索内容不能为空");
                binding.searchText.requestFocus();
            } else {
                // A new keyword starts from page 1, so setAdapter replaces the previous results
                // instead of appending to them.
                binding.refresh.setPage(1);
                search();
            }
        }
    }

    // A page of the game list, keeping the games whose name holds the keyword.
    private void search() {
        // Before any keyword is set, such as a pull-to-refresh on the empty screen, loading ends
        // at once and the list is marked finished.
        if (keyword == null) {
            binding.refresh.onLoadEnd(true);
            return;
        }
        DevicesData devicesData = MyApplication.getInstance().getDevicesData();
        String androidosv = devicesData.getAndroidVersion();
        String appsign = MyApplication.getInstance().getUid();
        String alldevices = JSON.toJSONString(devicesData);
        // The sign is the MD5 of appid, Android version, xwversion "2", appsign, the device JSON
        // and the key, joined in that order. The same values are sent as parameters below, so
        // changing one means changing both places.
        String keycode = ApiSign.getMd5(Config.GAME_XW_ID + androidosv + "2" + appsign + alldevices + Config.GAME_XW_KEY);
        // The keyword is not sent to the server: the API returns an ordinary page of 20, and the
        // filtering happens in onSuccess.
        NetUtils.newRequest()
                .url("https://h5.17xianwan.com/try/API/try_api_list")
                .put("page", binding.refresh.getPage())
                .put("pagesize", "20")
                .put("ptype", "2")
                .put("androidosv", androidosv)
                .put("xwversion", "2")
                .put("appid", Config.GAME_XW_ID)
                .put("appsign", appsign)
                .put("alldevices", alldevices)
                .put("keycode", keycode)
                .put("adtype", "0")
                .setMethod("get")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        // A failed request still goes through setAdapter so that loading ends and
                        // the list counts as finished.
                        setAdapter(null);
                        NetError.showError(GameSearchActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        GameListData data = JSON.parseObject(response, GameListData.class);
                        // Status 0 is success; any other status is shown through NetError with the
                        // server's message.
                        if (data.getStatus() == 0) {
                            List<GameListBean> found = new ArrayList<>();
                            if (data.getItems() != null) {
                                for (GameListBean game : data.getItems()) {
                                    // A case-sensitive substring match; games with no name are
                                    // dropped.
                                    if (game.getAdname() != null && game.getAdname().contains(keyword)) {
                                        found.add(game);
                                    }
                                }
                            }
                            // The end flag depends on the page. On page 1 the search ends when
                            // nothing matched. On later pages it ends only when the server sent no
                            // items, since a page can have zero matches and still have pages after
                            // it. For example, page 2 with 20 items and no match appends nothing
                            // but still allows page 3.
                            setAdapter(found, binding.refresh.getPage().equals("1") ? found.isEmpty()
                                    : data.getItems() == null || data.getItems().isEmpty());
                        } else {
                            setAdapter(null);
                            NetError.showError(GameSearchActivity.this, data.getStatus(), data.getMsg());
                        }
                    }
                });
    }

    /**
     * Used by the error paths: the list counts as finished when there is no data.
     */
    private void setAdapter(List<GameListBean> data) {
        setAdapter(data, data == null || data.isEmpty());
    }

    /**
     * Creates the adapter on first use; otherwise it replaces the data on page 1 and appends on
     * later pages. It then ends the refresh view's loading state with the given flag.
     */
    private void setAdapter(List<GameListBean> data, boolean end) {
        if (gameHomeAdapter == null) {
            gameHomeAdapter = new GameHomeAdapter(this, data);
            binding.list.setAdapter(gameHomeAdapter);
        } else if (binding.refresh.getPage().equals("1")) {
            gameHomeAdapter.setData(data);
        } else {
            gameHomeAdapter.addData(data);
        }
        binding.refresh.onLoadEnd(end);
    }
}
