/*
 * Shows a paged list of recharge orders: the signed-in member's own orders, or, when the activity
 * is started with a "uid" extra, that user's orders fetched from the admin endpoint. onCreate
 * wires row taps, pull-to-refresh and load-more, then requests the first page. getRechargeData
 * posts the current page number, and each callback branch hands either a list or null to
 * setAdapter. setAdapter builds, replaces or extends the shared rechargeData list and keeps the
 * refresh view's spinners and empty state in step. A tap on a row with status "1", by a member
 * whose group id is "99", asks for confirmation and then runs adminRecharge for that row.
 */
package com.telsalia.horse.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MessageEntity;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeLogsActivity extends AppCompatActivity {

    private ListView rechargeList;
    private SwipeRefreshView swipeRefresh;
    private RechargeLogsAdapter rechargeLogsAdapter;
    /**
     * Page number sent with each request. It starts at 1 and goes back to 1 on refresh. Load-more
     * raises it, and setAdapter lowers it again when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Target user id from the launching Intent. Null means the member's own orders; non-null
     * changes the title, switches to the admin endpoint and adds by_uid to the request.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_logs);

        // Toolbar
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("white", "");
        toolbar.setTitle("充值记录");

        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");

        if (uid != null) {
            toolbar.setTitle("充值审核");
        }

        // 列表
        rechargeList = this.findViewById(R.id.rechargeList);
        rechargeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Kept in a field because adminRecharge runs later, from the dialog's callback,
                // and reads the order at this index.
                realPosition = position;
                // A confirm dialog opens only for status "1" with a member group id of "99"; any
                // other tap does nothing.
                if ("1".equals(rechargeData.get(realPosition).getStatus())) {
                    MemberData.MemberBean member = Tools.getMemberData(RechargeLogsActivity.this);
                    if (member != null) {
                        if (member.getGroup_id().equals("99")) {
                            Dialog.showConfirmDialog(RechargeLogsActivity.this, "确认人工补单？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    adminRecharge();
                                }
                            });
                        }
                    }
                }
            }
        });

        // 刷新 & 加载
        swipeRefresh = this.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setAdapter replace the list instead of appending to
                // it.
                page = 1;
                getRechargeData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. If that page turns out empty, setAdapter
                // steps it back, so the next load-more asks for the same page again.
                page++;
                getRechargeData();
            }
        });

        getRechargeData();
    }

    /**
     * The request is routed by uid: admin post with by_uid, or the member post without it. In both
     * cases the result ends in setAdapter, which also stops the refresh or loading spinner.
     */
    public void getRechargeData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        if (uid != null) {
            params.put("by_uid", uid);
            NetUtils.adminPost("http://main.example/admin/api.cash/rechargePage", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String json) {
                }

                @Override
                public void onFailure(int httpCode) {
                    setAdapter(null);
                    NetError.showError(RechargeLogsActivity.this, httpCode);
                }

                @Override
                public void onSuccess(String json) {
                    RechargeLogsData rechargeData = JSON.parseObject(json, RechargeLogsData.class);
                    // Code 200 carries the rows under data.list. Code 20001 clears the list and
                    // opens the admin login screen. Any other code shows the server's code and
                    // message.
                    if (rechargeData.getCode() == 200) {
                        setAdapter(rechargeData.getData().getList());
                    } else if (rechargeData.getCode() == 20001) {
                        setAdapter(null);
                        Jump.adminLogin(RechargeLogsActivity.this);
                    } else {
                        setAdapter(null);
                        NetError.showError(RechargeLogsActivity.this, rechargeData.getCode(), rechargeData.getMsg());
                    }
                }
            });
        } else {
            NetUtils.post("http://main.example/member/account/balanceOrderPage", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String json) {
                }

                @Override
                public void onFailure(int httpCode) {
                    setAdapter(null);
                    NetError.showError(RechargeLogsActivity.this, httpCode);
                }

                @Override
                public void onSuccess(String json) {
                    RechargeLogsData rechargeData = JSON.parseObject(json, RechargeLogsData.class);
                    if (rechargeData.getCode() == 200) {
                        setAdapter(rechargeData.getData().getList());
                    } else {
                        setAdapter(null);
                        NetError.showError(RechargeLogsActivity.this, rechargeData.getCode(), rechargeData.getMsg());
                    }
                }
            });
        }
    }

    private int realPosition;
    /**
     * Backing list shared with the adapter and read by the tap handler and adminRecharge. It is
     * replaced on page 1 and appended to on later pages.
     */
    private List<RechargeLogsData.ListBean> rechargeData;

    /**
     * The first call creates the adapter with whatever arrived, even null. After that, page 1
     * replaces the list only when data is non-null, so a failed refresh keeps the old rows. A
     * later page appends non-empty data; an empty or null page marks the end and steps page back,
     * e.g. an empty page 3 leaves page at 2.
     */
    private void setAdapter(List<RechargeLogsData.ListBean> data) {
        if (rechargeLogsAdapter == null) {
            rechargeData = data;
            rechargeLogsAdapter = new RechargeLogsAdapter(this, rechargeData);
            rechargeList.setAdapter(rechargeLogsAdapter);
        } else {
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                if (data != null) {
                    rechargeData = data;
                    rechargeLogsAdapter.updateAdapter(rechargeData);
                }
            } else {
                swipeRefresh.setLoading(false);
                if (data != null && data.size() > 0) {
                    if (rechargeData == null) {
                        rechargeData = data;
                    } else {
                        rechargeData.addAll(data);
                    }
                    rechargeLogsAdapter.updateAdapter(rechargeData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty state follows the list that is kept, not the last response, so a failed
        // refresh over existing rows still shows those rows.
        swipeRefresh.setEmpty(rechargeData == null || rechargeData.size() == 0);
    }

    /**
     * Sends the tapped row's balance order id as orderID with a GET. realPosition must still index
     * the row that was confirmed.
     */
    private void adminRecharge() {
        Map<String, String> params = new HashMap<>();
        params.put("orderID", rechargeData.get(realPosition).getBalance_order_id());
        NetUtils.get("https://legacy.example/plugin.php?id=yz_bank:index&ac=czgm&mobile=2", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {

            }

            @Override
            public void onFailure(int httpCode) {
                NetError.showError(RechargeLogsActivity.this, httpCode);
            }

            @Override
            public void onSuccess(String json) {
                MessageEntity message = JSON.parseObject(json, MessageEntity.class);
                if (message != null) {
                    // On "success" the dialog is closed and the list reloaded for the current
                    // page. The server's message is toasted whether or not it succeeded.
                    if (message.getMessageval().equals("success")) {
                        Dialog.hideConfirmDialog();
                        // 刷新
                        getRechargeData();
                    }
                    Dialog.toast(RechargeLogsActivity.this, message.getMessagestr());
                }
            }
        });
    }

}
