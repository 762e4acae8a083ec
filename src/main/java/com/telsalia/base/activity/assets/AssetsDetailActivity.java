/*
 * Shows an account's money records as tabbed pages of AssetsDetailFragment and, when opened with
 * an order id, lets an admin approve or reject that withdrawal. onCreate reads the intent extras
 * "mode", "uid", "oid" and "extra" to choose the title, the fragments, which buttons are visible
 * and the starting tab. The pass and fail boxes each ask for confirmation, then call
 * examineExtractAction. On a 200 code, that method returns a result intent to the caller and
 * finishes. The recharge, extract and share buttons open other screens for the same uid.
 */
package com.telsalia.base.activity.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.R;
import com.telsalia.base.Route;
import com.telsalia.base.activity.share.UserFromActivity;
import com.telsalia.base.adapter.ViewPagerAdapter;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.databinding.AssetsDetailActivityBinding;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fragments in tab order, filled once in onCreate and handed to the pager adapter, so index i
     * here pairs with title i in the list built below.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Withdrawal order being audited, taken from the "oid" extra; when null, the audit boxes stay
     * hidden and examineExtractAction refuses to send.
     */
    private String orderId;
    /**
     * User whose records are shown; null in store mode or when no "uid" extra is given, and passed
     * as-is to the recharge, extract and share screens.
     */
    private String uid;

    public AssetsDetailActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = AssetsDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only the left, right and bottom system-bar insets become padding; the top padding is
        // kept at 0.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Both start hidden: share is shown below only for a uid with an admin token, and the
        // audit boxes only when an order id is present.
        binding.share.setVisibility(View.GONE);
        binding.auditExtract.setVisibility(View.GONE);
        binding.back.setOnClickListener(this);
        binding.recharge.setOnClickListener(this);
        binding.extract.setOnClickListener(this);
        binding.share.setOnClickListener(this);

        String mode = getIntent().getStringExtra("mode");
        // Store mode uses a single "store" fragment with no uid and hides the tab strip, so the
        // user cannot switch pages.
        if (mode != null && mode.equals("store")) {
            binding.title.setText(" 应用记录 ");
            AssetsDetailFragment fragment = AssetsDetailFragment.newInstance("store", null);
            mFragments.add(fragment);
            binding.tab.setVisibility(View.GONE);
        } else {
            binding.title.setText(" 账户明细 ");
            uid = getIntent().getStringExtra("uid");
            if (uid != null) {
                binding.title.setText(" 账户明细 - " + uid);
                // The share button needs both a target uid and a stored admin token.
                if (NetUtils.getInstance().getAdminToken() != null) {
                    binding.share.setVisibility(View.VISIBLE);
                }
            }
            mFragments.add(AssetsDetailFragment.newInstance("all", uid));
            mFragments.add(AssetsDetailFragment.newInstance("reward", uid));
            mFragments.add(AssetsDetailFragment.newInstance("credit", uid));
            mFragments.add(AssetsDetailFragment.newInstance("other", uid));
        }

        orderId = getIntent().getStringExtra("oid");
        if (orderId != null) {
            binding.auditExtract.setVisibility(View.VISIBLE);
            binding.passBox.setOnClickListener(this);
            binding.failBox.setOnClickListener(this);
        }
        // Titles line up by position with the four fragments added in account mode.
        List<String> mList = Arrays.asList("主要明细", "推广奖励", "积分记录", "其它记录");
        binding.pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mList, mFragments));
        binding.tab.setupWithViewPager(binding.pager);

        String extra = getIntent().getStringExtra("extra");
        // A missing extra counts as "all". It matches no case, so the pager stays on page 0, as it
        // does for "other".
        if (extra == null) extra = "all";
        switch (extra) {
            case "reward":
                binding.pager.setCurrentItem(1);
                break;
            case "credit":
                binding.pager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Sends the admin decision for orderId, where result is "pass" or "fail" as passed from the
     * confirm dialogs in onClick.
     */
    private void examineExtractAction(final String result) {
        if (orderId == null) {
            DialogUtils.toast(this, "提现订单ID为空！");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cash_order_id", orderId);
        map.put("status", result);
        // Only a rejection carries an audit description; a pass sends just the order id and
        // status.
        if (result.equals("fail")) {
            map.put("audit_des", "违规提现已被阻止，资金已被扣除！");
        }
        NetUtils.newRequest()
                .url(NetApi.ADMIN_EXTRACT_EXAMINE)
                .params(map)
                .admin(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String data) {
                        MsgResult msgResult = JSON.parseObject(data, MsgResult.class);
                        // The result intent tells ExtractLogsActivity what to do. A pass returns
                        // status "-3" plus the orderId, which makes it call applyThirdPay. A fail
                        // returns "-2" with no orderId, so only the row's status changes.
                        if (msgResult.getCode() == 200) {
                            Intent intent = new Intent();
                            if (result.equals("pass")) {
                                intent.putExtra("status", "-3");
                                intent.putExtra("orderId", orderId);
                            } else if (result.equals("fail")) {
                                intent.putExtra("status", "-2");
                            }
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else if (msgResult.getCode() == 20001) { // TOKEN 错误
                            ModuleMediator.start(AssetsDetailActivity.this, "com.telsalia.task.admin.AdminLoginActivity");
                        } else {
                            NetError.showError(AssetsDetailActivity.this, msgResult.getCode(), msgResult.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(AssetsDetailActivity.this, code);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.passBox) {
            // The dialog is hidden before the request is sent; nothing is sent unless the confirm
            // button is pressed.
            DialogUtils.showConfirmDialog(this, "确认审核通过？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.hide();
                    examineExtractAction("pass");
                }
            });
        } else if (id == R.id.failBox) {
            DialogUtils.showConfirmDialog(this, "确认审核失败？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.hide();
                    examineExtractAction("fail");
                }
            });
        } else if (id == R.id.recharge) {
            Route.start(this, RechargeLogsActivity.class, uid);
        } else if (id == R.id.extract) {
            Route.start(this, ExtractLogsActivity.class, uid);
        } else if (id == R.id.share) {
            Route.start(this, UserFromActivity.class, uid);
        }
    }
}
