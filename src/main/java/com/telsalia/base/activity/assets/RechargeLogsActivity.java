/*
 * Shows a paged list of recharge records. They come from the account endpoint or, when the
 * launching intent carries an "extra" string, from the admin endpoint filtered by that uid.
 * Pull-to-refresh and load-more both call getRechargeData, which picks the endpoint, parses the
 * reply and passes the list to setAdapter. setAdapter replaces or appends depending on the page
 * the refresh view reports, then reports to the view whether the page came back empty. For a
 * record with status "1", a user whose group id is "99" can confirm a manual top-up, after which
 * the list is requested again.
 */
package com.telsalia.base.activity.assets;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.R;
import com.telsalia.base.activity.user.UserData;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.databinding.ActivityRechargeLogsBinding;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.view.SwipeRefreshView;

import java.util.List;

public class RechargeLogsActivity extends AppCompatActivity {

    private ActivityRechargeLogsBinding binding;
    private RechargeLogsAdapter rechargeLogsAdapter;
    // 用户审核页面
    private String auditUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityRechargeLogsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only the left, right and bottom insets become padding; the top padding is set to 0.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 应用内边距，以便内容不被状态栏或导航栏遮挡
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        // 返回按钮
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeLogsActivity.this.finish();
            }
        });

        binding.title.setText(" 充值记录 ");
        // Read once in onCreate before the first request, so every later request in this activity
        // uses the same mode.
        auditUser = getIntent().getStringExtra("extra");
        if (auditUser != null) {
            binding.title.setText(" 充值审核 ");
        }

        // 管理员人工补单
        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 显示弹窗
                if (rechargeLogsAdapter.getData(position) == null) {
                    return;
                }

                // The dialog needs status "1", non-null user data and a group id of exactly "99";
                // in every other case the click does nothing.
                if ("1".equals(rechargeLogsAdapter.getData(position).getStatus())) {
                    UserData.DataBean userData = MyApp.getInstance().getUserData();
                    if (userData != null) {
                        if (userData.getGroup_id() != null && userData.getGroup_id().equals("99")) {
                            DialogUtils.showConfirmDialog(RechargeLogsActivity.this, "确认人工补单？",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The position is looked up again when the dialog is
                                            // confirmed, so the order id comes from whichever
                                            // record sits at that position at that moment.
                                            adminRecharge(rechargeLogsAdapter.getData(position).getBalance_order_id());
                                        }
                                    });
                        }
                    }
                }
            }
        });

        // 滑动加载
        binding.refresh.setFooterStyle(SwipeRefreshView.FooterStyle.black);
        // Both callbacks send the same request. The page is taken from the refresh view, so
        // whether the call reloads or loads more depends on the page that view reports.
        binding.refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getRechargeData();
            }

            @Override
            public void onLoadMore() {
                getRechargeData();
            }
        });
        // Initial load: the adapter does not exist until the first reply or failure reaches
        // setAdapter.
        getRechargeData();
    }

    /**
     * 获取充值记录
     */
    public void getRechargeData() {
        // Audit requests send the page and by_uid and go through admin() instead of execute().
        if (auditUser != null) {
            NetUtils.newRequest().url(NetApi.ADMIN_RECHARGE_LOGS)
                    .put("page", binding.refresh.getPage())
                    .put("by_uid", auditUser)
                    .admin(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int errorCode) {
                            // Failures still call setAdapter(null), so onLoadEnd is called on the
                            // refresh view.
                            setAdapter(null);
                            NetError.showError(RechargeLogsActivity.this, errorCode);
                        }

                        @Override
                        public void onSuccess(String jsonStr) {
                            RechargeLogsData result = JSON.parseObject(jsonStr, RechargeLogsData.class);
                            if (result.getCode() == 200) {
                                setAdapter(result.getData().getList());
                            } else if (result.getCode() == 20001) {
                                setAdapter(null);
                                // 打开登录页面
                                ModuleMediator.start(RechargeLogsActivity.this, "com.telsalia.task.admin.AdminLoginActivity");
                            } else {
                                setAdapter(null);
                                NetError.showError(RechargeLogsActivity.this, result.getCode(), result.getMsg());
                            }
                        }
                    });
        } else {
            NetUtils.newRequest().url(NetApi.ACCOUNT_RECHARGE_LOGS)
                    .put("page", binding.refresh.getPage())
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int errorCode) {
                            setAdapter(null);
                            NetError.showError(RechargeLogsActivity.this, errorCode);
                        }

                        @Override
                        public void onSuccess(String jsonStr) {
                            RechargeLogsData result = JSON.parseObject(jsonStr, RechargeLogsData.class);
                            if (result.getCode() == 200) {
                                setAdapter(result.getData().getList());
                            } else {
                                setAdapter(null);
                                NetError.showError(RechargeLogsActivity.this, result.getCode(), result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * The first call creates the adapter, even when the list is null. Later calls replace the data
     * when the page is "1" and append on any other page. onLoadEnd receives true when the list is
     * null or empty, for example an empty page 3 after two full pages.
     */
    private void setAdapter(List<RechargeLogsData.ListBean> list) {
        if (rechargeLogsAdapter == null) {
            rechargeLogsAdapter = new RechargeLogsAdapter(this, list, auditUser);
            binding.list.setAdapter(rechargeLogsAdapter);
        } else {
            if (binding.refresh.getPage().equals("1")) {
                rechargeLogsAdapter.setData(list);
            } else {
                rechargeLogsAdapter.addData(list);
            }
        }
        binding.refresh.onLoadEnd(list == null || list.isEmpty());
    }

    private void adminRecharge(String orderID) {
        // Posts the order id. On code 200 it reloads through getRechargeData with the page the
        // refresh view currently reports, so the list is replaced only when that page is "1".
        NetUtils.newRequest().url("https://www.helpdesk.example/plugin.php?id=yz_bank:index&ac=czgm&mobile=2")
                .put("orderID", orderID)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int errorCode) {
                        NetError.showError(RechargeLogsActivity.this, errorCode);
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        MsgResult result = JSON.parseObject(jsonStr, MsgResult.class);
                        if (result.getCode() == 200) {
                            getRechargeData();
                        } else {
                            NetError.showError(RechargeLogsActivity.this, result.getCode(), result.getMsg());
                        }
                    }
                });
    }
}
