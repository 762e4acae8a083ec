/*
 * Shows a paged list of the user's deposits with pull-to-refresh and load-more, and a dialog to
 * withdraw a tapped deposit. The page field drives every fetch: refresh resets it to 1 and
 * load-more increments it. setAdapter uses page to choose between replacing and appending, and
 * steps page back when load-more returns nothing. The first response creates the BankAdapter, and
 * later ones go through updateAdapter with logData as the shared list. A successful withdrawal
 * sets the record's ulock to "1" in place and redraws, so the row switches to its withdrawn look
 * without a reload.
 */
package com.telsalia.horse.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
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

/**
 * Description：理财日志
 */
public class BankLogsActivity extends AppCompatActivity {

    private ListView logList;
    private SwipeRefreshView swipeRefresh;
    private BankAdapter logAdapter;
    private List<BankData> logData;
    /**
     * page is the 1-based page of the latest request. realPosition holds the last tapped row,
     * which the withdrawal success handler updates.
     */
    private int page = 1, realPosition;

    private AlertDialog outDialog;
    private View outView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_log);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#1c180f");
        toolbar.setTitle("理财列表");

        logList = findViewById(R.id.logList);
        logList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                realPosition = position;
                showOutDialog(realPosition);
            }
        });
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setAdapter replace the list instead of appending.
                page = 1;
                getListData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; setAdapter undoes it if that page comes back
                // empty.
                page++;
                getListData();
            }
        });
        getListData();
    }

    /**
     * 请求网络获取订单数据
     */
    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("ac", "list");
        params.put("page", String.valueOf(page));
        NetUtils.post("http://www.app-backend.example/plugin.php?id=yz_bank:deposit&mobile=2", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(BankLogsActivity.this, code);
                // A failure is passed on as an empty result, so the adapter still gets created and
                // the refresh or loading indicator is closed.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String json) {
                List<BankData> result = JSON.parseArray(json, BankData.class);
                setAdapter(result);
            }
        });
    }

    /**
     * 设置列表数据
     */
    private void setAdapter(List<BankData> bankData) {
        // The very first response, success or failure, only builds the adapter and returns; it
        // does not look at page or clear the refresh and loading indicators.
        if (logAdapter == null) {
            logData = bankData;
            logAdapter = new BankAdapter(this, logData);
            logList.setAdapter(logAdapter);
            // An empty first result flags the end of data on the refresh view.
            if (bankData == null || bankData.size() == 0) {
                swipeRefresh.setLoadEnd(true);
            }
            return;
        }
        // Page 1 replaces the whole list; the end flag is cleared when rows came back and set when
        // none did.
        if (page == 1) {
            logData = bankData;
            logAdapter.updateAdapter(logData);
            if (bankData != null && bankData.size() > 0) {
                swipeRefresh.setLoadEnd(false);
            } else {
                swipeRefresh.setLoadEnd(true);
            }
            swipeRefresh.setRefreshing(false);
        } else {
            if (bankData != null && bankData.size() > 0) {
                // Appends into the held list. If no list is held yet, the new page becomes the
                // list. Example: with 10 rows held and page 2 returning 10 more, the list holds
                // 20.
                if (this.logData == null) {
                    this.logData = bankData;
                } else {
                    this.logData.addAll(bankData);
                }
                logAdapter.updateAdapter(logData);
                swipeRefresh.setLoadEnd(false);
            } else {
                // An empty later page rolls page back, so the next load-more asks for the same
                // page again; for example, an empty page 3 returns page to 2.
                page--;
                swipeRefresh.setLoadEnd(true);
            }
            swipeRefresh.setLoading(false);
        }
    }

    /**
     * 显示取出弹窗
     */
    private void showOutDialog(final int position) {
        // Built once, reusing the deposit dialog layout with a withdrawal title.
        if (outDialog == null) {
            outView = View.inflate(this, R.layout.dialog_bank_despoit, null);

            TextView title = outView.findViewById(R.id.title);
            title.setText("定期取出");

            ImageView btnClose = outView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    outDialog.dismiss();
                }
            });
            outDialog = new AlertDialog.Builder(this).setView(outView).create();
        }

        EditText putMoney = outView.findViewById(R.id.putMoney);
        // The amount field is read-only here; its hint shows principal plus accumulated income.
        // For example, money "1000" and allIncome "12.5" give 1012.5.
        putMoney.setEnabled(false);
        putMoney.setHint("取出可获得" + (Float.valueOf(logData.get(position).getMoney()) + Float.valueOf(logData.get(position).getAllIncome())) + "元");

        TextView btnConfirm = outView.findViewById(R.id.btnConfirm);
        btnConfirm.setText("确认取出");
        // Replaced on each show so the handler captures the row that was tapped this time.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outAction(position);
            }
        });

        outDialog.show();
    }

    /**
     * 取出操作
     */
    private void outAction(final int position) {
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("ac", "out");
            // The tapped record's id is sent as orderid to identify the deposit.
            params.put("orderid", logData.get(position).getId());
            NetUtils.post("http://www.app-backend.example/plugin.php?id=yz_bank:deposit&mobile=2", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {
                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(BankLogsActivity.this, code);
                }

                @Override
                public void onSuccess(String json) {
                    MsgResult result = JSON.parseObject(json, MsgResult.class);
                    if (result.getCode() == 200) {
                        Dialog.toast(BankLogsActivity.this, result.getMsg());
                        // Marks the record as withdrawn locally instead of refetching, so
                        // BankAdapter redraws the row in its withdrawn state.
                        logData.get(realPosition).setUlock("1");
                        logAdapter.updateAdapter(logData);
                        outDialog.dismiss();
                    } else {
                        NetError.showError(BankLogsActivity.this, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            Jump.login(this);
        }
    }

}
