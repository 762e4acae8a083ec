/*
 * Shows account transaction records as pages of DetailFragment in a ViewPager. With mode "store"
 * there is one page and the indicator is hidden. Otherwise there are four category pages, all
 * scoped to an optional uid, and a toolbar menu that opens related record screens. When an "oid"
 * extra is present, an audit bar appears. Its pass or fail button opens a shared confirm dialog,
 * which posts the examine request and, on success, returns a status to the caller through
 * setResult before finishing.
 */
package com.telsalia.horse.activity.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.food.OrderDetailActivity;
import com.telsalia.horse.activity.user.UserFromActivity;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailActivity extends AppCompatActivity {

    /**
     * Filled in onCreate before the adapter is built. In the non-store branch the order here is
     * the page index that the "order" extra selects later: 0 all, 1 reward, 2 credit, 3 other.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Created lazily on the first showConfirmDialog call and then reused for both pass and fail.
     * confirmView keeps its inflated content so the text and positive button can be rebound on
     * each call.
     */
    private AlertDialog confirmDialog;
    private View confirmView;
    /**
     * User whose records are shown. It is read only in the non-store branch, and null means the
     * records are the caller's own account. It is passed to every fragment and every menu target.
     */
    private String uid;
    /**
     * Read from the "oid" extra. A non-null value shows the audit bar and is sent as
     * cash_order_id.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");

        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        String mode = getIntent().getStringExtra("mode");
        // Store mode builds a single page, sets no toolbar menu and hides the indicator, so uid
        // stays null.
        if (mode != null && mode.equals("store")) { // 用户应用
            toolbar.setTitle("应用记录");
            DetailFragment storeFragment = DetailFragment.newInstance("store", null);// 应用记录
            mFragments.add(storeFragment);
            indicator.setVisibility(View.GONE);
        } else {
            toolbar.setTitle("收支明细");
            List<String> mMenuList = Arrays.asList("充值记录", "提现记录", "推广记录");
            uid = getIntent().getStringExtra("uid");
            if (uid != null) {
                toolbar.setTitle("收支明细(" + uid + ")");
                // The fourth menu entry is added only when an admin token exists, so
                // onMenuItemClick position 3 can only arrive in that case.
                if (NetUtils.getAdminToken() != null)
                    mMenuList = Arrays.asList("充值记录", "提现记录", "推广记录", "TA的主页");
            }
            toolbar.setMenuIcon(0, mMenuList);
            toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
                @Override
                public void menuItemClick(int position) {
                    onMenuItemClick(position);
                }
            });

            // Each page gets a mode tag that DetailFragment turns into a business_type filter, and
            // all four share the same uid.
            DetailFragment fragment1 = DetailFragment.newInstance("all", uid);// 全部
            DetailFragment fragment2 = DetailFragment.newInstance("reward", uid);// 推广奖励
            DetailFragment fragment3 = DetailFragment.newInstance("credit", uid);// 金币记录
            DetailFragment fragment4 = DetailFragment.newInstance("other", uid);// 其它记录
            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            indicator.setVisibility(View.VISIBLE);
        }

        ViewPager creditViewPager = findViewById(R.id.creditPager);
        // Built after both branches, so the adapter holds either one or four fragments.
        AddFragmentAdapter mAdapter = new AddFragmentAdapter(getSupportFragmentManager(), mFragments);
        creditViewPager.setAdapter(mAdapter);
        indicator.setTitles(Arrays.asList("主要明细", "推广奖励", "金币记录", "其它记录"));

        String order = getIntent().getStringExtra("order");
        // Picks the starting page. "reward" opens page 1 and "credit" opens page 2. Anything else,
        // including a missing extra (which becomes "all"), opens page 0; for example "other" lands
        // on page 0 because it has no case.
        if (order == null) order = "all";
        switch (order) {
            case "reward":
                indicator.setViewPager(creditViewPager, 1);
                break;
            case "credit":
                indicator.setViewPager(creditViewPager, 2);
                break;
            default:
                indicator.setViewPager(creditViewPager, 0);
                break;
        }

        orderId = getIntent().getStringExtra("oid");
        if (orderId != null) {
            LinearLayout auditExtract = findViewById(R.id.auditExtract);
            auditExtract.setVisibility(View.VISIBLE);
            TextView pass = findViewById(R.id.pass);
            TextView fail = findViewById(R.id.fail);
            pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog("pass");
                }
            });
            fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog("fail");
                }
            });
        }
    }

    /* 显示确认对话框 */
    private void showConfirmDialog(final String result) {
        // The cancel listener only dismisses, so it is bound once when the dialog is first built.
        if (confirmDialog == null) {
            confirmView = View.inflate(this, R.layout.common_dialog_confirm, null);
            TextView cancel = confirmView.findViewById(R.id.negativeButton);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog = new AlertDialog.Builder(this)
                    .setView(confirmView)
                    .setCancelable(false)
                    .create();
        }

        // Text and the positive listener are set on every call because the one dialog serves both
        // results. Without rebinding, confirming would resend whichever result was chosen first.
        TextView dialogContent = confirmView.findViewById(R.id.dialogContent);
        switch (result) {
            case "pass":
                dialogContent.setText("确认审核通过？");
                break;
            case "fail":
                dialogContent.setText("确认审核失败？");
                break;
        }
        TextView positiveButton = confirmView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                examineExtractAction(result);
            }
        });
        Dialog.dialogShowStyle(this, confirmDialog);
    }

    /* 提现审核 */
    private void examineExtractAction(final String result) {
        // The device id is sent as oaid. A missing device id or order id stops here with a toast,
        // before any request is made.
        String deviceId = Tools.getDeviceId(this);
        if (deviceId == null) {
            Dialog.toast(this, "审核设备ID获取失败！");
            return;
        }
        if (orderId == null) {
            Dialog.toast(this, "提现订单ID为空！");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("cash_order_id", orderId);
        params.put("oaid", deviceId);
        params.put("status", result);
        // Only a failed audit carries an audit_des reason.
        if (result.equals("fail"))
            params.put("audit_des", "违规提现已被阻止，资金已被扣除！");
        NetUtils.adminPost("http://api.example/admin/api.cash/examine", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
                // The confirm dialog is closed before the request is sent, whatever its outcome.
                confirmDialog.dismiss();
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(DetailActivity.this, error);
            }

            @Override
            public void onSuccess(String json) {
                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                // On code 200 the result intent carries status "-3" plus orderId for pass, or "-2"
                // alone for fail. Code 20001 opens the admin login, and other codes show the
                // server message. In both of those cases the activity stays open.
                if (msgResult.getCode() == 200) {
                    Intent detailIntent = new Intent(DetailActivity.this, OrderDetailActivity.class);
                    if (result.equals("pass")) {
                        detailIntent.putExtra("status", "-3");
                        detailIntent.putExtra("orderId", orderId);
                    }
                    else if (result.equals("fail"))
                        detailIntent.putExtra("status", "-2");
                    // Setting the result before finish lets the launching screen receive RESULT_OK
                    // with the status extras.
                    setResult(RESULT_OK, detailIntent);
                    finish();
                }
                else if (msgResult.getCode() == 20001) // 后台登录过期
                    Jump.adminLogin(DetailActivity.this);
                else
                    NetError.showError(DetailActivity.this, msgResult.getCode(), msgResult.getMsg());
            }
        });
    }

    /**
     * Positions follow the order of the menu list built in onCreate. Each target receives uid,
     * which is null when the screen shows the caller's own account.
     */
    private void onMenuItemClick(int position) {
        switch (position) {
            case 0: {// 充值记录
                Intent recharge = new Intent(this, RechargeLogsActivity.class);
                recharge.putExtra("uid", uid);
                startActivity(recharge);
                break;
            }
            case 1: {// 提现记录
                Intent extract = new Intent(this, ExtractLogsActivity.class);
                extract.putExtra("mode", "audit");
                extract.putExtra("uid", uid);
                startActivity(extract);
                break;
            }
            case 2: {// 推广记录
                Intent allies = new Intent(this, UserFromActivity.class);
                allies.putExtra("uid", uid);
                startActivity(allies);
                break;
            }
            case 3: // TA的主页
                Jump.shop(this, uid, null);
                break;
        }
    }
}
