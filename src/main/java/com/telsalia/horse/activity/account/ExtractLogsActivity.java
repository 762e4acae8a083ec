/*
 * Shows a paged, pull-to-refresh list of cash withdrawal orders in one of two modes: when the
 * launching intent carries a uid or a mode extra it acts as the admin review screen, fetching from
 * the admin endpoint filtered by the menu-selected status, and otherwise it lists the member's own
 * orders. The page and viewStatus fields drive each fetch, getExtractData sends them, and
 * setAdapter or resetLoadState then settle the refresh and load indicators and the page counter.
 * In review mode, tapping a row opens DetailActivity, and its result patches that row in place and
 * can trigger applyThirdPay, which the adapter also calls directly.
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
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtractLogsActivity extends AppCompatActivity {

    private CommonToolbar toolbar;
    /**
     * Optional user id from the intent; when non-null it turns on review mode limited to that
     * user, sent as by_uid.
     */
    private String uid;
    /**
     * Optional mode extra; when non-null on its own it also turns on review mode, and it is handed
     * to the adapter, which checks it for "audit".
     */
    private String mode;
    private SwipeRefreshView swipeRefresh;
    private ListView extractList;
    private ExtractLogsAdapter extractAdapter;
    /**
     * Rows currently shown: replaced on page 1, appended on later pages, and possibly null after a
     * failed first load.
     */
    private List<ExtractLogsData.ListBean> extractData;
    /**
     * 1-based page sent with each fetch; it is bumped before a load-more request and stepped back
     * when that request brings nothing or an error code.
     */
    private int page = 1;
    /**
     * Status filter sent only in review mode; it defaults to pending ("examine") unless a uid is
     * given.
     */
    private String viewStatus = "examine";
    /**
     * Index of the row last tapped, kept so onActivityResult knows which row the detail screen's
     * result applies to.
     */
    private int realPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_logs);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        // 设置标题栏
        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("提现记录");

        // 判断是否审核模式
        uid = getIntent().getStringExtra("uid");
        mode = getIntent().getStringExtra("mode");

        // 绑定视图
        extractList = findViewById(R.id.extractList);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // 设置刷新监听
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes setAdapter replace the rows instead of appending to
                // them.
                page = 1;
                getExtractData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getExtractData();
            }
        });

        // 审核模式,显示分类菜单
        if (uid != null || mode != null) {
            // 单个用户默认显示所有记录
            if (uid != null) {
                // With a uid the review list starts on "all" instead of the pending filter.
                viewStatus = "all";
            }

            toolbar.setTitle("提现审核");
            // Menu order must match the switch in onMenuItemClick: index 0 gives "all", 1
            // "examine", 2 "audited", 3 "pay", 4 "error".
            List<String> menuItem = Arrays.asList("所有的", "待审核", "已审核", "待支付", "已失败");
            toolbar.setMenuIcon(0, menuItem);
            toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
                @Override
                public void menuItemClick(int index) {
                    onMenuItemClick(index);
                }
            });

            extractList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Saved before launching the detail screen, because the result arrives later
                    // in onActivityResult with no position of its own.
                    realPosition = position;

                    Intent intent = new Intent(ExtractLogsActivity.this, DetailActivity.class);
                    intent.putExtra("uid", extractData.get(realPosition).getUid());
                    intent.putExtra("oid", extractData.get(realPosition).getCash_order_id());
                    // Request code 101 is the one onActivityResult checks for.
                    startActivityForResult(intent, 101);
                }
            });
        }

        // 获取提现列表
        getExtractData();
    }

    /**
     * 获取提现数据
     */
    private void getExtractData() {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));

        // 获取审核用户列表
        if (uid != null || mode != null) {
            // Only review mode sends a status filter; the member endpoint gets just the page.
            data.put("status", viewStatus);
            if (uid != null) {
                data.put("by_uid", uid);
            }
            NetUtils.adminPost("http://horse.example/admin/api.cash/page", data, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onSuccess(String responseString) {
                    ExtractLogsData resObj = JSON.parseObject(responseString, ExtractLogsData.class);
                    if (resObj.getCode() == 200) {
                        // The title shows the server's total, e.g. count 12 gives "提现审核(12)".
                        toolbar.setTitle("提现审核" + "(" + resObj.getData().getCount() + ")");
                        setAdapter(resObj.getData().getList());
                    } else if (resObj.getCode() == 20001) {
                        // setAdapter is not reached on this path, so the indicator and page bump
                        // have to be undone here.
                        resetLoadState();
                        // 重新验证登录
                        Jump.adminLogin(ExtractLogsActivity.this);
                    } else {
                        resetLoadState();
                        NetError.showError(ExtractLogsActivity.this, resObj.getCode(), resObj.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    // Passing null still clears the indicators: on page 1 it empties the list, and
                    // on a later page it marks the end and steps page back.
                    setAdapter(null);
                    NetError.showError(ExtractLogsActivity.this, errorCode);
                }
            });
        }

        // 获取用户提现记录列表
        else {
            NetUtils.post("http://horse.example/member/account/cashOrderPage", data, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onSuccess(String responseString) {
                    ExtractLogsData resObj = JSON.parseObject(responseString, ExtractLogsData.class);
                    if (resObj.getCode() == 200) {
                        setAdapter(resObj.getData().getList());
                    } else {
                        resetLoadState();
                        NetError.showError(ExtractLogsActivity.this, resObj.getCode(), resObj.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    setAdapter(null);
                    NetError.showError(ExtractLogsActivity.this, errorCode);
                }
            });
        }
    }

    /**
     * Merges a fetched page into the list and settles the indicators. The first call only creates
     * the adapter and clears no indicator; after that, page 1 replaces the rows and later pages
     * append. A later page that is null or empty marks the end and steps page back, so page 3
     * returning nothing leaves page at 2 and the next pull asks for 3 again.
     */
    private void setAdapter(List<ExtractLogsData.ListBean> resData) {
        if (extractAdapter == null) {
            extractData = resData;
            // 适配列表数据
            extractAdapter = new ExtractLogsAdapter(this, extractData, mode);
            extractList.setAdapter(extractAdapter);
        } else {
            if (page == 1) {
                swipeRefresh.setRefreshing(false);
                extractData = resData;
                extractAdapter.updateAdapter(extractData);
            } else {
                swipeRefresh.setLoading(false);
                if (resData != null && resData.size() > 0) {
                    if (extractData == null) {
                        extractData = new ArrayList<>();
                    }
                    extractData.addAll(resData);
                    extractAdapter.updateAdapter(extractData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }
        // The empty view follows the final row list, so a failed or empty refresh shows it.
        swipeRefresh.setEmpty(extractData == null || extractData.size() == 0);
    }

    // Clears the refresh or loading indicator and undoes a load-more page bump.
    private void resetLoadState() {
        if (page == 1) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setLoading(false);
            page--;
        }
    }

    // 发起第三方支付
    public void applyThirdPay(String cashOrderId, final int position) {
        Map<String, String> data = new HashMap<>();
        data.put("cash_order_id", cashOrderId);
        // On success the row is set to status 3 only when position still lies inside the current
        // list; otherwise the list is left as it is.
        NetUtils.adminPost("http://horse.example/admin/api.cash/repayment", data, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String responseString) {
                MsgResult resObj = JSON.parseObject(responseString, MsgResult.class);
                if (resObj.getCode() == 200) {
                    // 更新状态
                    if (extractData != null && extractData.size() > position) {
                        extractData.get(position).setStatus("3");
                        extractAdapter.updateAdapter(extractData);
                    }
                } else if (resObj.getCode() == 20001) {
                    // 重新验证登录
                    Jump.adminLogin(ExtractLogsActivity.this);
                } else {
                    // 显示异常错误信息
                    NetError.showError(ExtractLogsActivity.this, resObj.getCode(), resObj.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(ExtractLogsActivity.this, errorCode);
            }
        });
    }

    // 菜单项目点击监听
    private void onMenuItemClick(int index) {
        // There is no default branch, so an index outside 0 to 4 keeps the current filter but
        // still reloads page 1.
        switch (index) {
            case 0:
                viewStatus = "all";
                break;
            case 1:
                viewStatus = "examine";
                break;
            case 2:
                viewStatus = "audited";
                break;
            case 3:
                viewStatus = "pay";
                break;
            case 4:
                viewStatus = "error";
                break;
        }

        // 刷新数据
        page = 1;
        getExtractData();
    }

    // 审核回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen opened with request code 101 and carrying an
        // intent is applied.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // 获取详情反馈的更新参数
            String status = data.getStringExtra("status");
            String payType = data.getStringExtra("platform");

            if (extractData != null) {
                if (status != null) {
                    // 更新状态
                    extractData.get(realPosition).setStatus(status);

                    // 提交第三方支付
                    String orderId = data.getStringExtra("orderId");
                    // When the detail screen also returns an order id, a third-party payment is
                    // requested for the same row, which on success overwrites the status just set
                    // with "3".
                    if (orderId != null) {
                        applyThirdPay(orderId, realPosition);
                    }
                }

                if (payType != null) {
                    // A changed cash type changes the row's icon when the adapter rebinds.
                    extractData.get(realPosition).setCash_type(payType);
                }

                // One rebind covers both the status and the cash type changes.
                extractAdapter.updateAdapter(extractData);
            }
        }
    }
}
