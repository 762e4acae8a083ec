/*
 * Lists withdrawal orders page by page in one of two modes, chosen by the "extra" intent value.
 * Without it, the activity lists the user's own orders from ACCOUNT_EXTRACT_LOGS. With it, it
 * lists orders for admin audit from ADMIN_EXTRACT_LOGS, filtered by viewStatus and, unless the
 * value is "all", by that uid. In audit mode, tapping a row opens AssetsDetailActivity through
 * launcher with the row's uid and order id. The returned status and platform are written into the
 * tapped row, and a returned orderId triggers applyThirdPay, which marks the row "3" on success.
 * SwipeRefreshView supplies the page number, and setAdapter replaces the list on page 1 and
 * appends on later pages.
 */
package com.telsalia.base.activity.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.R;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.databinding.ActivityExtractLogsBinding;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.view.SwipeRefreshView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtractLogsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * viewStatus is sent as "status" only in audit mode. auditUser holds the "extra" value: null
     * for the user's own list, "all" for every user, or a single uid.
     */
    private String viewStatus = "all", auditUser;
    /**
     * Index of the most recently tapped row; the launcher callback and the applyThirdPay call it
     * starts both update this row.
     */
    private int realPosition;
    private ActivityResultLauncher<Intent> launcher;
    private ActivityExtractLogsBinding binding;
    private ExtractLogsAdapter extractAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityExtractLogsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Registered in onCreate, because the Activity Result API requires registration before the
        // activity is started.
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            String status = data.getStringExtra("status");
                            String platform = data.getStringExtra("platform");
                            // A null record at the tapped position ends the callback with no
                            // change.
                            if (extractAdapter.getData(realPosition) == null) return;
                            // After a pass, status is "-3" and an orderId is present, so the row
                            // is updated and applyThirdPay starts the payout. After a fail, status
                            // is "-2" and there is no orderId, so only the row is updated.
                            if (status != null) {
                                extractAdapter.getData(realPosition).setStatus(status);
                                String cashOrderId = data.getStringExtra("orderId");
                                if (cashOrderId != null) {
                                    applyThirdPay(cashOrderId, realPosition);
                                }
                            }
                            if (platform != null) {
                                extractAdapter.getData(realPosition).setCash_type(platform);
                            }
                            // One refresh covers both the status and the platform changes above.
                            extractAdapter.notifyDataSetChanged();
                        }
                    }
                });

        binding.back.setOnClickListener(this);
        binding.filter.setOnClickListener(this);
        // The filter stays hidden for the user's own list and is shown only in audit mode below.
        binding.filter.setVisibility(View.GONE);

        auditUser = getIntent().getStringExtra("extra");
        if (auditUser != null) {
            // Auditing every user starts on the pending ("examine") filter, while a single uid
            // starts on "all".
            if (auditUser.equals("all")) {
                viewStatus = "examine";
            }
            binding.title.setText(" 提现审核 ");
            binding.filter.setVisibility(View.VISIBLE);
            // Row taps open the audit screen only in audit mode; in the user's own list, rows do
            // nothing on tap.
            binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    realPosition = position;
                    Intent intent = new Intent(ExtractLogsActivity.this, AssetsDetailActivity.class);
                    intent.putExtra("uid", extractAdapter.getData(realPosition).getUid());
                    intent.putExtra("oid", extractAdapter.getData(realPosition).getCash_order_id());
                    launcher.launch(intent);
                }
            });
        }

        binding.refresh.setFooterStyle(SwipeRefreshView.FooterStyle.black);
        // Pull-to-refresh and load-more both call getExtractData; which page is requested depends
        // on binding.refresh.getPage().
        binding.refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getExtractData();
            }
            @Override
            public void onLoadMore() {
                getExtractData();
            }
        });

        // First load uses the view's current page before any user gesture.
        getExtractData();
    }

    /**
     * Requests the current page and routes the response into setAdapter. Success passes the list,
     * and any error passes null so the refresh view still ends its loading state.
     */
    private void getExtractData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", binding.refresh.getPage());
        if (auditUser != null) {
            map.put("status", viewStatus);
            // The by_uid filter is sent only for a specific user, not for "all".
            if (!auditUser.equals("all")) {
                map.put("by_uid", auditUser);
            }

            NetUtils.newRequest()
                    .url(NetApi.ADMIN_EXTRACT_LOGS)
                    .params(map)
                    .admin(new NetUtils.onDisposeListener() {
                        @Override
                        public void onSuccess(String data) {
                            ExtractLogsData extractData = JSON.parseObject(data, ExtractLogsData.class);
                            if (extractData.getCode() == 200) {
                                // In audit mode, the title shows the server's total count next to
                                // the label.
                                binding.title.setText(" 提现审核-" + extractData.getData().getCount());
                                setAdapter(extractData.getData().getList());
                            } else if (extractData.getCode() == 20001) { // TOKEN 错误
                                // An invalid admin token clears or ends the load first, then opens
                                // the admin login screen.
                                setAdapter(null);
                                ModuleMediator.start(ExtractLogsActivity.this, "com.telsalia.task.admin.AdminLoginActivity");
                            } else {
                                setAdapter(null);
                                NetError.showError(ExtractLogsActivity.this, extractData.getCode(), extractData.getMsg());
                            }
                        }
                        @Override
                        public void onFailure(int code) {
                            setAdapter(null);
                            NetError.showError(ExtractLogsActivity.this, code);
                        }
                    });
            // Returns so an audit request does not also send the user request below.
            return;
        }

        // The user's own orders go through execute rather than admin, so no admin token path is
        // used.
        NetUtils.newRequest()
                .url(NetApi.ACCOUNT_EXTRACT_LOGS)
                .params(map)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String data) {
                        ExtractLogsData extractData = JSON.parseObject(data, ExtractLogsData.class);
                        if (extractData.getCode() == 200) {
                            setAdapter(extractData.getData().getList());
                        } else {
                            setAdapter(null);
                            NetError.showError(ExtractLogsActivity.this, extractData.getCode(), extractData.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(int code) {
                        setAdapter(null);
                        NetError.showError(ExtractLogsActivity.this, code);
                    }
                });
    }

    /**
     * The first call creates the adapter even with null data. Later calls replace the data on page
     * "1" and append on any other page. onLoadEnd gets true for a null or empty list.
     */
    private void setAdapter(List<ExtractLogsData.ListBean> datas) {
        if (extractAdapter == null) {
            extractAdapter = new ExtractLogsAdapter(this, datas, auditUser);
            binding.list.setAdapter(extractAdapter);
        } else {
            // The page is compared as a string, so only the exact text "1" counts as a fresh load.
            if (binding.refresh.getPage().equals("1")) {
                extractAdapter.setData(datas);
            } else {
                extractAdapter.addData(datas);
            }
        }
        binding.refresh.onLoadEnd(datas == null || datas.isEmpty());
    }

    /**
     * Asks the server to start the payout for an approved order. position is captured when the
     * call is made, so a later tap does not change which row is updated.
     */
    public void applyThirdPay(String cashOrderId, int position) {
        NetUtils.newRequest()
                .url(NetApi.ADMIN_EXTRACT_APPLY_PAY)
                .put("cash_order_id", cashOrderId)
                .admin(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String data) {
                        MsgResult msgResult = JSON.parseObject(data, MsgResult.class);
                        if (msgResult.getCode() == 200) {
                            // Checks that the row still exists before marking it "3", because the
                            // list may have been reloaded while the request ran.
                            if (extractAdapter.getData(position) != null && extractAdapter.getData().size() > position) {
                                extractAdapter.getData(position).setStatus("3");
                                extractAdapter.notifyDataSetChanged();
                            }
                        } else if (msgResult.getCode() == 20001) { // TOKEN 错误
                            ModuleMediator.start(ExtractLogsActivity.this, "com.telsalia.task.admin.AdminLoginActivity");
                        } else {
                            NetError.showError(ExtractLogsActivity.this, msgResult.getCode(), msgResult.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(ExtractLogsActivity.this, code);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.filter) {
            // The five options map by index to "all", "examine", "audited", "pay" and "error".
            DialogUtils.showItemDialog(this,
                    Arrays.asList("所有的", "待审核", "已审核", "待支付", "已失败"),
                    new DialogUtils.DialogItemListener() {
                        @Override
                        public void onItemClick(int position) {
                            DialogUtils.hide();
                            switch (position) {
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
                            // The page is reset to 1 before reloading, so setAdapter replaces the
                            // list instead of appending to the old filter's rows.
                            binding.refresh.setPage(1);
                            getExtractData();
                        }
                    });
        }
    }
}
