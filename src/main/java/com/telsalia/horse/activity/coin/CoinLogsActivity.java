/*
 * Lists the signed-in user's orders page by page in a ListView with a header, and lets the user
 * cancel an open order. Pull-to-refresh resets page to 1 and load-more increments it; both then
 * call getData. getData fetches that page, and setAdapter either creates the adapter, replaces the
 * rows or appends them. Tapping a row opens a reused cancel dialog whose text depends on the row's
 * endtime. Confirming calls cancelTask, which posts the row's tid and, on code 200, marks the row
 * locally. page, logsData and the dialog are shared by these callbacks.
 */
package com.telsalia.horse.activity.coin;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinLogsActivity extends AppCompatActivity {
    private SwipeRefreshView swipeRefresh;
    private ListView coinLogs;
    private CoinAdapter coinAdapter;
    /**
     * 1-based page number. It is incremented before a load-more request and rolled back when that
     * page fails or returns no rows, so the next load-more asks for the same page.
     */
    private int page = 1;
    /**
     * The same list instance the adapter displays. It is replaced on page 1 and grown in place by
     * addAll on later pages.
     */
    private List<CoinData.LogsData> logsData;
    /**
     * The dialog and its view are created on first use and reused for every later tap.
     */
    private AlertDialog cancelDialog;
    private View cancelDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coin_logs);
        Tools.setStatusBarColor(this, "#3895FF");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("white", "#3895FF");
        toolbar.setTitle("我的订单");

        swipeRefresh = findViewById(R.id.swipeRefresh);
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

        View headerView = View.inflate(this, R.layout.list_header_coin_logs, null);
        coinLogs = findViewById(R.id.coinLogs);
        coinLogs.addHeaderView(headerView, null, false);
        coinLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header sits at position 0 and is added as non-selectable, so list position 1
                // maps to logsData index 0.
                int i = position - 1;     //减头部布局
                // Only endtime "1" (buy) and "2" (sale) open the dialog. Any other value,
                // including the "111111" set after a cancel, leaves the tap with no effect.
                if (logsData.get(i).getEndtime().equals("1")) {
                    showCancelDialog("buy", i);
                } else if (logsData.get(i).getEndtime().equals("2")) {
                    showCancelDialog("sale", i);
                }
            }
        });

        getData();
    }

    private void getData() {
        NetUtils.get("http://www.coin-market.example/plugin.php?id=yz_coin:index&ac=logs&mobile=2&page=" + page, null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onSuccess(String data) {
                // The response is parsed as a JSON array of rows. setAdapter copes with a null or
                // empty result.
                List<CoinData.LogsData> result = JSON.parseArray(data, CoinData.LogsData.class);
                setAdapter(result);
            }

            @Override
            public void onFailure(int code) {
                // Undoing the load-more increment keeps page pointing at the last page that
                // loaded. Both indicators are stopped because the failure may follow either a
                // refresh or a load-more.
                if (page > 1) {
                    page--;
                }
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setLoading(false);
                NetError.showError(CoinLogsActivity.this, code);
            }
        });
    }

    /**
     * Three cases: first response creates the adapter, page 1 replaces the rows, later pages
     * append. Example: if page 3 comes back empty, page drops back to 2 and load end is set.
     */
    private void setAdapter(List<CoinData.LogsData> result) {
        if (coinAdapter == null) {
            logsData = result;
            coinAdapter = new CoinAdapter(this, logsData, "logs");
            coinLogs.setAdapter(coinAdapter);
            if (result == null || result.size() == 0) {
                swipeRefresh.setLoadEnd(true);
            }
            swipeRefresh.setRefreshing(false);
        } else if (page == 1) {
            logsData = result;
            coinAdapter.updateAdapter(logsData, "logs");
            if (result != null && result.size() > 0) {
                swipeRefresh.setLoadEnd(false);         //加载更多
            } else {
                swipeRefresh.setLoadEnd(true);      //加载完毕
            }
            swipeRefresh.setRefreshing(false);
        } else {
            if (result != null && result.size() > 0) {
                this.logsData.addAll(result);
                coinAdapter.updateAdapter(logsData, "logs");
                swipeRefresh.setLoadEnd(false);         //加载更多
            } else {
                // No rows means the end was passed, so page returns to the last page that held
                // data.
                page--;
                swipeRefresh.setLoadEnd(true);      //加载完毕
            }
            swipeRefresh.setLoading(false);
        }
    }

    private void showCancelDialog(String type, final int position) {
        // The negative button listener is set only once because it just dismisses and needs no row
        // data.
        if (cancelDialog == null) {
            cancelDialogView = View.inflate(this, R.layout.dialog_coin_cancel, null);
            cancelDialog = new AlertDialog.Builder(this).setView(cancelDialogView).setCancelable(false).create();
            TextView negativeButton = cancelDialogView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
        }
        // Reattached on every call because it captures this tap's position; each new listener
        // replaces the previous one.
        TextView positiveButton = cancelDialogView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTask(position);
            }
        });
        TextView title = cancelDialogView.findViewById(R.id.title);
        TextView confirmNum = cancelDialogView.findViewById(R.id.confirmNum);
        TextView confirmPrice = cancelDialogView.findViewById(R.id.confirmPrice);
        TextView confirmBack = cancelDialogView.findViewById(R.id.confirmBack);
        TextView ipoCoinName = cancelDialogView.findViewById(R.id.ipoCoinName);
        TextView payCoinName = cancelDialogView.findViewById(R.id.payCoinName);
        TextView backCoinName = cancelDialogView.findViewById(R.id.backCoinName);
        if (type.equals("buy")) {
            title.setBackgroundColor(Color.parseColor("#ff5941"));
            title.setText("撤销买入");
            confirmPrice.setText("委托价格：" + logsData.get(position).getPrice());
            confirmNum.setText("剩余数量：" + logsData.get(position).getNeednum());
            // Refund is price times remaining count. Float times Integer gives a float, so price
            // "2.5" and neednum "4" print as 10.0.
            confirmBack.setText("退回金额：" + Float.valueOf(logsData.get(position).getPrice()) * Integer.valueOf(logsData.get(position).getNeednum()));
            payCoinName.setText("【价格】");
            ipoCoinName.setText("【点数】");
            backCoinName.setText("【元钱】");
            positiveButton.setBackgroundResource(R.drawable.red_radius2);
        } else if (type.equals("sale")) {
            title.setBackgroundColor(Color.parseColor("#03c087"));
            title.setText("撤销卖出");
            confirmPrice.setText("委托价格：" + logsData.get(position).getPrice());
            confirmNum.setText("剩余数量：" + logsData.get(position).getNeednum());
            // A sale cancel returns the remaining count itself rather than an amount of money.
            confirmBack.setText("退回数量：" + logsData.get(position).getNeednum());
            payCoinName.setText("【价格】");
            ipoCoinName.setText("【点数】");
            backCoinName.setText("【点数】");
            positiveButton.setBackgroundResource(R.drawable.button_coin_sale);
        }
        cancelDialog.show();
    }

    private void cancelTask(final int position) {
        // Cancelling needs a logged-in member with a token; otherwise the login screen opens and
        // no request is sent.
        MemberData.MemberBean member = ((MyApplication) getApplication()).getMemberData();
        if (member == null || member.getToken() == null) {
            Jump.login(this);
            return;
        }

        Map<String, String> args = new HashMap<>();
        args.put("tid", logsData.get(position).getTid());
        NetUtils.post("http://www.coin-market.example/plugin.php?id=yz_coin:index&ac=cancel&mobile=2", args, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onSuccess(String data) {
                MsgResult result = JSON.parseObject(data, MsgResult.class);
                // Only code 200 counts as success. Any other code shows the server message and
                // leaves the dialog open.
                if (result.getCode() == 200) {
                    Dialog.toast(CoinLogsActivity.this, result.getMsg());
                    cancelDialog.dismiss();
                    // Changing endtime to "111111" stops the row matching "1" or "2", so later
                    // taps do nothing. notifyDataSetChanged then redraws the row.
                    logsData.get(position).setEndtime("111111");
                    coinAdapter.notifyDataSetChanged();
                } else {
                    NetError.showError(CoinLogsActivity.this, result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(CoinLogsActivity.this, code);
            }
        });
    }
}
