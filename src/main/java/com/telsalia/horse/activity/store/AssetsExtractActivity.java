/*
 * Shows the member's account balance, lets the user pick a withdrawal amount and channel and
 * submit a withdrawal, and tops up the balance through Alipay or WeChat from a reusable dialog.
 * getAssetsInfo runs on every resume and pull-to-refresh and fills assetsData, which gates the
 * recharge and withdraw buttons, the WeChat options and the recharge minimum. A recharge goes from
 * the dialog to attemptNext, then to an order request, then to the payment SDK. The Alipay result
 * comes back to the main thread through MyHandler. A WeChat order is kept in order and checked by
 * isPayAction when the activity resumes with ShareSDK.isPay set.
 */
package com.telsalia.horse.activity.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsData;
import com.telsalia.horse.activity.account.DetailActivity;
import com.telsalia.horse.activity.account.ExtractLogsActivity;
import com.telsalia.horse.activity.account.RechargeLogsActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.data.PayResult;
import com.telsalia.horse.data.WeChatData;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.MyRadioGroup;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsExtractActivity extends AppCompatActivity implements View.OnClickListener {
    private SwipeRefreshLayout swipeRefresh;
    /**
     * allMoney shows the amount of the first coin entry; alipay_yes and wechat_yes are check marks
     * that onClick toggles in opposite directions when a channel row is tapped.
     */
    private TextView allMoney, alipay_yes, wechat_yes;       // 总余额，支付宝选择，微信支付选择
    private MyApplication mApp;
    private AlertDialog rechargeDialog;
    /**
     * Zero means no amount has been picked yet, and the withdraw button refuses to submit until
     * the radio group sets a positive value.
     */
    private int extractMoney = 0;    // 提现金额
    /**
     * Sent as cash_type; it only changes to "wechat" when assetsData allows WeChat withdrawal.
     */
    private String platform = "alipay";            // 提现方式
    /**
     * Set only by a successful WeChat order; isPayAction sends nothing while this is null.
     */
    private WeChatData.WeChatBean order;        // 订单数据
    /**
     * Re-read from MyApplication by onClick and the order methods; doExtract uses the value that
     * onClick stored just before calling it.
     */
    private MemberData.MemberBean memberData;   // 用户信息
    /**
     * Null until the first successful getAssetsInfo response; onClick treats null as "still
     * loading".
     */
    private AssetsData.AssetsBean assetsData;   // 资产信息

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * Alipay worker thread are handled on the main thread.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static, with only a weak reference, so a pending payment message does not keep a closed
     * activity reachable; if the activity is gone, the result is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AssetsExtractActivity> mActivity; // 弱引用

        private MyHandler(AssetsExtractActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AssetsExtractActivity activity = mActivity.get();
            if (activity != null) {
                // msg.obj is the result map from PayTask.payV2, because the pay thread is the only
                // sender to mHandler, so msg.what is not checked.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                Log.d("tag", "handleMessage: payStatus: " + msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Status "9000" counts as success and triggers the server-side isPayAction check;
                // any other status shows the SDK memo as a toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    activity.isPayAction();
                    Dialog.toast(activity, "支付成功");
                } else {
                    Dialog.toast(activity, payResult.getMemo());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_extract);
        ShareSDK.register(this);

        // 状态栏
        ImmersionBar.with(this).
                fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.whiteColor)
                .navigationBarColor(R.color.whiteColor)
                .init();

        // 账户记录菜单
        List<String> menuList = Arrays.asList("收支明细", "充值记录", "提现记录");

        // Toolbar
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setDarkFont(true);
        toolbar.setBackground(R.color.whiteColor);
        toolbar.setTitle("账户资产", Gravity.START);
        toolbar.setTitleBold();
        toolbar.setMenuText("账户记录", menuList);
        // Positions follow menuList: 0 opens DetailActivity, 1 opens RechargeLogsActivity and 2
        // opens ExtractLogsActivity.
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int position) {
                switch (position) {
                    case 0:
                        // 收支明细
                        Intent intent1 = new Intent(AssetsExtractActivity.this, DetailActivity.class);
                        startActivity(intent1);
                        break;
                    case 1:
                        // 充值记录
                        Intent intent3 = new Intent(AssetsExtractActivity.this, RechargeLogsActivity.class);
                        startActivity(intent3);
                        break;
                    case 2:
                        // 提现记录
                        Intent intent2 = new Intent(AssetsExtractActivity.this, ExtractLogsActivity.class);
                        startActivity(intent2);
                        break;
                }
            }
        });

        // Application
        mApp = (MyApplication) getApplication();

        // 下拉刷新
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.storeColor));
        swipeRefresh.setProgressViewOffset(false, 100, 300);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once, and the reload then runs without an indicator;
                // allMoney updates when the response arrives.
                swipeRefresh.setRefreshing(false);
                getAssetsInfo();
            }
        });

        // 控件
        allMoney = findViewById(R.id.allMoney);
        alipay_yes = findViewById(R.id.alipay_yes);
        wechat_yes = findViewById(R.id.wechat_yes);

        // 选择提现金额
        MyRadioGroup moneyGroup = findViewById(R.id.moneyGroup);
        // Each radio id maps to a fixed amount; for example, tapping money50 sets extractMoney to
        // 50, which doExtract sends as apply_price "50". An id that is not listed keeps the
        // previous value.
        moneyGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.money2:
                        extractMoney = 2;
                        break;
                    case R.id.money10:
                        extractMoney = 10;
                        break;
                    case R.id.money20:
                        extractMoney = 20;
                        break;
                    case R.id.money50:
                        extractMoney = 50;
                        break;
                    case R.id.money100:
                        extractMoney = 100;
                        break;
                    case R.id.money200:
                        extractMoney = 200;
                        break;
                }
                Log.d("myLogs", "AssetsExtractActivity: extractMoney=" + extractMoney);
            }
        });

        // 点击
        LinearLayout modeAliPay = findViewById(R.id.modeAliPay);
        LinearLayout modeWeChat = findViewById(R.id.modeWeChat);
        // Both channel rows go to onClick, which records the choice in platform and moves the
        // check mark.
        modeAliPay.setOnClickListener(this);
        modeWeChat.setOnClickListener(this);

        // Views
        LinearLayout rule = findViewById(R.id.rule);
        TextView profile = findViewById(R.id.profile);
        TextView assetsExtract = findViewById(R.id.assetsExtract);
        TextView assetsRecharge = findViewById(R.id.assetsRecharge);

        // Click
        rule.setOnClickListener(this);
        profile.setOnClickListener(this);
        assetsExtract.setOnClickListener(this);
        assetsRecharge.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // 获取资产信息
        super.onResume();
        // Reloads the balance every time the activity returns, for example from a record page or a
        // payment app.
        getAssetsInfo();

        // 判断是否支付
        if (ShareSDK.isPay) isPayAction();
    }

    /**
     * 获取用户资产信息
     */
    private void getAssetsInfo() {
        // No parameters are sent; only a response code of 200 replaces assetsData, and any other
        // code is passed to NetError.
        NetUtils.post("https://api.example/member/account/index", null, new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String result) {
                AssetsData assetsData = JSON.parseObject(result, AssetsData.class);
                if (assetsData.getCode() == 200) {
                    // 获取成功
                    AssetsExtractActivity.this.assetsData = assetsData.getData();
                    // Only the first coin entry is shown; a missing or empty list leaves the
                    // previous text in allMoney.
                    if (AssetsExtractActivity.this.assetsData != null
                            && AssetsExtractActivity.this.assetsData.getCoin() != null
                            && AssetsExtractActivity.this.assetsData.getCoin().size() > 0) {
                        // 显示第一项资产数量
                        String allValue = AssetsExtractActivity.this.assetsData.getCoin().get(0).getNum();
                        AssetsExtractActivity.this.allMoney.setText(allValue);
                    }
                } else {
                    // 获取失败
                    NetError.showError(AssetsExtractActivity.this, assetsData.getCode(), assetsData.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(AssetsExtractActivity.this, code);
            }

            @Override
            public void onBefore(String msg) { }
        });
    }

    /**
     * 显示充值对话框
     */
    private void showRechargeDialog() {
        // The dialog is built once and reused, so the hint and the WeChat row visibility reflect
        // assetsData as it was at the first show. onClick only calls this after assetsData is
        // non-null.
        if (rechargeDialog == null) {
            View dialogView = View.inflate(this, R.layout.dialog_recharge, null);
            ImageView negativeButton = dialogView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is assigned further down before the dialog is first shown, so it
                    // is set by the time this button can be clicked.
                    rechargeDialog.dismiss();
                }
            });

            EditText rechargeMoney = dialogView.findViewById(R.id.rechargeMoney);
            rechargeMoney.setHint("请输入充值金额（" + assetsData.getRecharge_least() + "元起）");
            LinearLayout modeWeChat = dialogView.findViewById(R.id.modeWeChat);
            LinearLayout modeAliPay = dialogView.findViewById(R.id.modeAliPay);
            modeWeChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WeChat recharge goes ahead only when ShareSDK.canNotShare returns false; the
                    // Alipay row has no such check.
                    if (!ShareSDK.canNotShare(AssetsExtractActivity.this)) {
                        attemptNext(rechargeMoney, "weChat");
                    }
                }
            });
            modeAliPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attemptNext(rechargeMoney, "aliPayApp");
                }
            });

            // 判断是否暂时关闭微信充值渠道
            if (assetsData.getWechat_recharge() != null && assetsData.getWechat_recharge().equals("1")) {
                modeWeChat.setVisibility(View.VISIBLE);
            } else {
                modeWeChat.setVisibility(View.GONE);
            }

            // Not cancelable, so only the close button or a successful order dismisses it.
            rechargeDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create();
        }
        Dialog.dialogShowStyle(this, rechargeDialog);
    }

    /**
     * 判断用户提交的数据
     * @param rechargeMoney rechargeMoney
     * @param pay pay
     */
    private void attemptNext(EditText rechargeMoney, String pay) {
        // 重置提示
        rechargeMoney.setError(null);

        // 判断用户输入的金额是否为空
        String rechargeMoneyString = rechargeMoney.getText().toString();
        // A parse failure, such as "12a" or a number beyond int range, leaves 0 here, so it is
        // rejected by the minimum check below whenever the minimum is positive.
        int realRechargeMoney = 0;
        if (rechargeMoneyString.isEmpty()) {
            rechargeMoney.setError("充值金额不能为空");
            rechargeMoney.requestFocus();
            return;
        } else {
            try {
                realRechargeMoney = Integer.parseInt(rechargeMoneyString);
            }  catch (Exception e) { /* 异常 */ }
        }

        // 判断充值金额是否小于配置的最小充值
        if (realRechargeMoney < Integer.parseInt(assetsData.getRecharge_least())) {
            // For example, with a minimum of "10", an input of 5 gives 5 < 10 and shows the "at
            // least 10" error, while an input of 30 passes on to the order.
            rechargeMoney.setError("最少充值" + assetsData.getRecharge_least() + "元");
            rechargeMoney.requestFocus();
            return;
        }

        // 下单
        switch (pay) {
            // pay only comes from the two dialog listeners; any other string would place no order.
            case "aliPayApp":
                // 支付宝APP下单
                getAliPayOrder(realRechargeMoney);
                break;
            case "weChat":
                // 获取微信下单
                getWeChatOrder(realRechargeMoney);
                break;
        }
    }

    /**
     * 获取微信支付的订单信息
     * @param price realRechargeMoney
     */
    private void getWeChatOrder(int price) {
        // Without a member token the user is sent to login and no order request is made.
        memberData = mApp.getMemberData();
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("price", String.valueOf(price));
        // Same endpoint as the Alipay order; pay_type tells the server which channel to prepare.
        params.put("pay_type", "wechat");
        // post请求获取订单数据
        NetUtils.post("https://api.example/member/account/placeBalance", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String msg) {
                Dialog.toast(AssetsExtractActivity.this,"正在下单...");
            }

            @Override
            public void onSuccess(String result) {
                WeChatData orderJson = JSON.parseObject(result, WeChatData.class);
                if (orderJson.getCode() == 200) {
                    // 获取数据成功
                    order = orderJson.getData();
                    rechargeDialog.dismiss();
                    ShareSDK.weChatPay(AssetsExtractActivity.this, order);
                } else {
                    // 获取失败
                    NetError.showError(AssetsExtractActivity.this, orderJson.getCode(), orderJson.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(AssetsExtractActivity.this, code);
            }
        });
    }

    /**
     * 获取支付宝订单信息
     * @param price realRechargeMoney
     */
    private void getAliPayOrder(int price) {
        memberData = mApp.getMemberData();
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("price", String.valueOf(price));
        params.put("pay_type", "alipay");
        // post请求获取订单数据
        NetUtils.post("https://api.example/member/account/placeBalance", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String msg) {
                Dialog.toast(AssetsExtractActivity.this,"正在下单...");
            }

            @Override
            public void onSuccess(String result) {
                WeChatData orderJson = JSON.parseObject(result, WeChatData.class);
                if (orderJson.getCode() == 200) {
                    // 拉起支付
                    final String orderInfo = orderJson.getData().getPrepayid();
                    // payV2 blocks until the user leaves the Alipay flow, so it runs on its own
                    // thread and posts its result map to mHandler for handling on the main thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(AssetsExtractActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    // The dialog is dismissed right after the thread starts, without waiting for
                    // the payment result.
                    rechargeDialog.dismiss();
                } else {
                    // 获取失败
                    NetError.showError(AssetsExtractActivity.this, orderJson.getCode(), orderJson.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(AssetsExtractActivity.this, code);
            }
        });
    }


    /**
     * 请求判断是否支付
     */
    private void isPayAction() {
        // With no stored WeChat order, no request is sent and ShareSDK.isPay is left unchanged.
        if (order != null) {
            Map<String, String> params = new HashMap<>();
            params.put("balance_order_id", order.getBalance_order_id());
            NetUtils.post("https://api.example/member/account/isPay", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String msg) { }

                @Override
                public void onSuccess(String result) {
                    // Cleared on both success and failure so that the next onResume does not
                    // repeat the check; a 200 result is only logged, since onResume already
                    // reloads the balance.
                    ShareSDK.isPay = false;
                    MsgResult isPayJson = JSON.parseObject(result, MsgResult.class);
                    if (isPayJson.getCode() == 200) {
                        Log.d("myLogs", "AssetsActivity: isPay ok");
                    }
                }

                @Override
                public void onFailure(int code) {
                    ShareSDK.isPay = false;
                }
            });
        }
    }

    /**
     * 执行提现
     */
    private void doExtract() {
        // 判断用户是否登录
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // platform defaults to "alipay", and onClick only calls this method with extractMoney
        // above zero.
        params.put("cash_type", platform);
        params.put("account_type", "balance");
        params.put("apply_price", String.valueOf(extractMoney));
        // The device id is added only when Tools returns a non-null value.
        String oaid = Tools.getDeviceId(this);
        if (oaid != null) params.put("oaid", oaid);
        NetUtils.post("https://api.example/member/account/applyCash", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String msg) { }

            @Override
            public void onSuccess(String result) {
                MsgResult resultJson = JSON.parseObject(result, MsgResult.class);
                if (resultJson.getCode() == 200) {
                    // 提现成功
                    Dialog.showConfirmDialog(AssetsExtractActivity.this, "恭喜您，提现成功<br><br>24小时内到账，请耐心等待", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            Intent intent = new Intent(AssetsExtractActivity.this, ExtractLogsActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                    // 三方打款通道
                    if (resultJson.getData() != null) {
                        applyThirdPay(resultJson.getData().getCash_order_id());
                    }
                } else {
                    // 提现失败
                    NetError.showError(AssetsExtractActivity.this, resultJson.getCode(), resultJson.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(AssetsExtractActivity.this, code);
            }
        });
    }

    /**
     * 三方打款通道
     */
    private void applyThirdPay(String orderId) {
        if (orderId != null) {
            Map<String, String> params = new HashMap<>();
            params.put("cash_order_id", orderId);
            // Fire-and-forget: every callback is empty, so neither success nor failure is shown to
            // the user.
            NetUtils.post("https://api.example/member/account/cashAgain", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String msg) { }

                @Override
                public void onSuccess(String result) { }

                @Override
                public void onFailure(int code) { }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule:
                // 提现规则
                String ruleString = "1，用户需要完成实名认证，绑定的提现账号需要实名认证且不是风险账号；" +
                        "<br><br>2，提现后24小时内审核到账。如遇高峰期，节假日，可能延迟到账，请耐心等待；" +
                        "<br><br>3，通过不正当手段获取平台现金，薅羊毛等。平台有权冻结余额，并保留向用户追责的权利。";
                Dialog.showTipsDialog(this, "提现规则", ruleString, Gravity.START);
                break;
            case R.id.profile:
                // 个人设置
                Jump.profile(this);
                break;
            case R.id.modeAliPay:
                // 选择支付宝
                platform = "alipay";
                alipay_yes.setVisibility(View.VISIBLE);
                wechat_yes.setVisibility(View.GONE);
                break;
            case R.id.modeWeChat:
                // 选择微信
                if (assetsData != null && "1".equals(assetsData.getWechat_extract())) {
                    platform = "wechat";
                    alipay_yes.setVisibility(View.GONE);
                    wechat_yes.setVisibility(View.VISIBLE);
                } else {
                    Dialog.showTipsDialog(this, "sorry！", "<br>暂不支持微信提现", Gravity.CENTER);
                }
                break;
            case R.id.assetsRecharge:
            // Shared path for both buttons: the login check, then the loading check, then a branch
            // on the clicked id.
            case R.id.assetsExtract:
                // 充值或提现
                memberData = mApp.getMemberData();
                if (memberData == null || memberData.getToken() == null) {
                    Jump.login(this);
                    return;
                }
                if (assetsData == null) {
                    // 正在请求数据...
                    Dialog.toast(this, "请求数据中...");
                } else {
                    if (v.getId() == R.id.assetsRecharge) {
                        // 充值
                        showRechargeDialog();
                    } else {
                        // 判断是否已选择提现金额
                        if (extractMoney > 0) {
                            doExtract();    // 提现
                        } else {
                            Dialog.toast(this, "请选择提现金额！");
                        }
                    }
                }
                break;
        }
    }
}
