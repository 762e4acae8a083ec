/*
 * Shows the user's asset balances fetched from the server, lets them pick a withdrawal amount and
 * channel and submit it, and lets them recharge through Alipay or WeChat. Each onResume and
 * pull-to-refresh reloads ACCOUNT_INFO into assetsData, and the recharge and extract buttons stay
 * blocked until it has loaded. A recharge goes through the dialog, then attemptNext for input
 * checks, then an ACCOUNT_ORDER request. For WeChat the order is handed to ShareSDK; for Alipay
 * PayTask runs on a worker thread and posts its result to SafeHandler on the main looper.
 * orderData links each order to the later ACCOUNT_ISPAY confirmation, which onResume also starts
 * when the static ShareSDK.isPay flag is set.
 */
package com.telsalia.base.activity.assets;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson2.JSON;
import com.alipay.sdk.app.PayTask;
import com.telsalia.base.MyApp;
import com.telsalia.base.R;
import com.telsalia.base.Route;
import com.telsalia.base.activity.user.UserInfoActivity;
import com.telsalia.base.activity.user.UserVipActivity;
import com.telsalia.base.data.AliPayResult;
import com.telsalia.base.data.DevicesData;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.data.WeChatData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.ShareSDK;
import com.telsalia.base.tools.Utils;
import com.telsalia.base.view.MyRadioGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick method handles every clickable view registered in onCreate and branches on the view
 * id.
 */
public class AssetsActivity extends AppCompatActivity implements View.OnClickListener {

    private View back, rule, info, arrow, modeAliPay, modeWeChat, alipayYes, wechatYes, detailBox, assetsTrade, assetsExtract, assetsRecharge;
    private TextView balance, income, integral, extractAble, vipTax, balanceName, incomeName, integralName;
    /**
     * Withdrawal amount set by the radio group. A value of 0 means no amount was chosen, and
     * onClick refuses to withdraw while it stays 0.
     */
    private int extractMoney = 0;
    /**
     * Sent as cash_type when withdrawing. It starts as "alipay" and becomes "wechat" only when the
     * server's wechat_extract flag is "1".
     */
    private String platform = "alipay";
    /**
     * Null until an ACCOUNT_INFO response with code 200 arrives. The recharge and extract buttons
     * check it before doing anything else.
     */
    private AssetsData.AssetsBean assetsData;
    /**
     * Built on the first showRechargeDialog call, then reused, so it is only dismissed and never
     * rebuilt.
     */
    private AlertDialog rechargeDialog;
    /**
     * Latest order returned by ACCOUNT_ORDER. isPayAction reads its balance_order_id, so it must
     * be set before a confirmation can be sent.
     */
    private WeChatData.WeChatBean orderData;
    /**
     * Message.what value that marks an Alipay result posted from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Bound to the main looper, so Alipay results from the background thread are handled on the UI
     * thread.
     */
    private final SafeHandler mHandler = new SafeHandler(this);

    /**
     * Subclasses can override this layout. Any replacement must still hold every view id that
     * onCreate looks up, or findViewById returns null and the listener setup fails.
     */
    protected int getLayoutId(){
        return R.layout.activity_assets;
    }

    /**
     * Subclasses can override the recharge dialog layout. It needs the ids that showRechargeDialog
     * looks up.
     */
    protected int getRechargeLayoutId(){
        return R.layout.dialog_recharge;
    }

    protected SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.register(this);
        EdgeToEdge.enable(this);
        setContentView(getLayoutId());
        // Applies the system bar insets as padding on the root view so content stays clear of the
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 底部和左右留出系统栏边距，顶部不留
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        back = findViewById(R.id.back);
        rule = findViewById(R.id.rule);
        info = findViewById(R.id.info);
        arrow = findViewById(R.id.arrow);
        modeAliPay = findViewById(R.id.modeAliPay);
        modeWeChat = findViewById(R.id.modeWeChat);
        alipayYes = findViewById(R.id.alipayYes);
        wechatYes = findViewById(R.id.wechatYes);
        // Starts hidden so the check marks match the default platform "alipay".
        wechatYes.setVisibility(View.GONE);
        detailBox = findViewById(R.id.detailBox);
        assetsTrade = findViewById(R.id.assetsTrade);
        assetsExtract = findViewById(R.id.assetsExtract);
        assetsRecharge = findViewById(R.id.assetsRecharge);
        balance = findViewById(R.id.balance);
        income = findViewById(R.id.income);
        integral = findViewById(R.id.integral);
        extractAble = findViewById(R.id.extractAble);
        vipTax = findViewById(R.id.vipTax);
        balanceName = findViewById(R.id.balanceName);
        incomeName = findViewById(R.id.incomeName);
        integralName = findViewById(R.id.integralName);
        back.setOnClickListener(this);
        rule.setOnClickListener(this);
        info.setOnClickListener(this);
        arrow.setOnClickListener(this);
        modeAliPay.setOnClickListener(this);
        modeWeChat.setOnClickListener(this);
        detailBox.setOnClickListener(this);
        assetsTrade.setOnClickListener(this);
        assetsExtract.setOnClickListener(this);
        assetsRecharge.setOnClickListener(this);
        vipTax.setOnClickListener(this);

        TextView aTips = findViewById(R.id.aTips);
        TextView bTips = findViewById(R.id.bTips);
        TextView cTips = findViewById(R.id.cTips);
        // Tilts the three tip badges 12 degrees counter-clockwise.
        aTips.setRotation(-12);
        bTips.setRotation(-12);
        cTips.setRotation(-12);

        MyRadioGroup moneyGroup = findViewById(R.id.moneyGroup);
        // Maps each radio id to a whole-yuan amount, for example money3 gives 10. Ids not listed
        // leave the previous amount in place.
        moneyGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.money1) {
                    extractMoney = 2;
                } else if (checkedId == R.id.money2) {
                    extractMoney = 5;
                } else if (checkedId == R.id.money3) {
                    extractMoney = 10;
                } else if (checkedId == R.id.money4) {
                    extractMoney = 20;
                } else if (checkedId == R.id.money5) {
                    extractMoney = 50;
                } else if (checkedId == R.id.money6) {
                    extractMoney = 200;
                }

            }
        });

        swipeRefresh = findViewById(R.id.swipeRefresh);
        // Sets the spinner's start and end offsets to 50 and 200 pixels so it appears below the
        // top area.
        swipeRefresh.setProgressViewOffset(false, 50, 200);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner at once, so the reload runs in the background without a
                // progress indicator.
                swipeRefresh.setRefreshing(false);
                getAssetsInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so balances also refresh after coming back from a
        // payment app or another screen.
        getAssetsInfo();
        // ShareSDK.isPay is a shared static flag. When it is true, the server is asked to confirm
        // the pending order.
        if(ShareSDK.isPay) isPayAction();
    }

    /**
     * The coin list is read by position: entry 0 fills the balance views, entry 1 fills the income
     * views and the withdrawal notice, and entry 2 fills the integral views. With fewer entries,
     * the views for the missing positions keep their earlier text.
     */
    private void getAssetsInfo() {
        NetUtils.newRequest().url(NetApi.ACCOUNT_INFO)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(AssetsActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String json) {
                        // This local variable hides the field, so the code below writes to the
                        // field through AssetsActivity.this.
                        AssetsData assetsData = JSON.parseObject(json, AssetsData.class);
                        if (assetsData.getCode() == 200) {
                            // A code 200 response with no data sets the field back to null. The
                            // action buttons then show the loading toast again.
                            AssetsActivity.this.assetsData = assetsData.getData();
                            if (AssetsActivity.this.assetsData != null && AssetsActivity.this.assetsData.getCoin() != null) {

                                if (!AssetsActivity.this.assetsData.getCoin().isEmpty()) {
                                    String balanceUnit = AssetsActivity.this.assetsData.getCoin().get(0).getUnit();
                                    balanceName.setText(AssetsActivity.this.assetsData.getCoin().get(0).getTitle());
                                    // Each amount is shown as the number followed by its unit
                                    // string, for example 12 and "元" give "12元".
                                    balance.setText(AssetsActivity.this.assetsData.getCoin().get(0).getNum() + balanceUnit);
                                }

                                if (AssetsActivity.this.assetsData.getCoin().size() > 1) {
                                    String incomeUnit = AssetsActivity.this.assetsData.getCoin().get(1).getUnit();
                                    incomeName.setText(AssetsActivity.this.assetsData.getCoin().get(1).getTitle());
                                    income.setText(AssetsActivity.this.assetsData.getCoin().get(1).getNum() + incomeUnit);
                                    // The withdrawal notice names the second coin as the only one
                                    // that can be withdrawn, which matches account_type "income"
                                    // sent by doExtract.
                                    extractAble.setText("只有" + AssetsActivity.this.assetsData.getCoin().get(1).getTitle() + "可以提现!");
                                }

                                if (AssetsActivity.this.assetsData.getCoin().size() > 2) {
                                    String integralUnit = AssetsActivity.this.assetsData.getCoin().get(2).getUnit();
                                    integralName.setText(AssetsActivity.this.assetsData.getCoin().get(2).getTitle());
                                    integral.setText(AssetsActivity.this.assetsData.getCoin().get(2).getNum() + integralUnit);
                                }
                            }
                            if (AssetsActivity.this.assetsData != null) {
                                // income_tax is shown as a percentage in a highlighted colour.
                                // Tapping this view opens the VIP screen.
                                vipTax.setText(Utils.htmlText("提现手续费: <font color='#cd533d'>" + AssetsActivity.this.assetsData.getIncome_tax() + "%</font> , vip会员低至1% , 点击查看>>"));
                            }
                        } else {
                            // Any code other than 200 shows the server's own message.
                            NetError.showError(AssetsActivity.this, assetsData.getCode(), assetsData.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds the dialog once. The title and hint take incomeName and recharge_least as they are at
     * that first call and are not updated later. Opening the dialog requires assetsData, and
     * onClick checks this before calling.
     */
    private void showRechargeDialog() {
        if (rechargeDialog == null) {
            View view = View.inflate(this, getRechargeLayoutId(), null);
            view.findViewById(R.id.dialogClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses the dialog, so the same instance can be shown again.
                    rechargeDialog.dismiss();
                }
            });
            TextView title = view.findViewById(R.id.dialogTitle);
            // The title shows the second coin's name with a 1:1 recharge rate.
            title.setText(" " + incomeName.getText().toString() + "充值(1:1) ");

            EditText rechargeMoney = view.findViewById(R.id.rechargeMoney);
            rechargeMoney.setHint("请输入充值金额（" + assetsData.getRecharge_least() + "元起）");

            LinearLayout weChatMode = view.findViewById(R.id.modeWeChat);
            LinearLayout aliPayMode = view.findViewById(R.id.modeAliPay);
            weChatMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WeChat payment goes ahead only when wechat_recharge is "1" and
                    // ShareSDK.canNotShare returns false. Otherwise a not-supported tip is shown,
                    // or nothing happens.
                    if (assetsData.getWechat_recharge() != null && assetsData.getWechat_recharge().equals("1")) {
                        if(!ShareSDK.canNotShare(AssetsActivity.this)){
                            attemptNext(rechargeMoney, "weChat");
                        }
                    } else {
                        DialogUtils.showTipsDialog(AssetsActivity.this, "sorry！", "<br>暂不支持微信支付", Gravity.CENTER);
                    }
                }
            });
            aliPayMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attemptNext(rechargeMoney, "aliPayApp");
                }
            });
            TextView weChatTips = view.findViewById(R.id.weChatTips);
            // The label shows whether WeChat payment is enabled, using the same wechat_recharge
            // check as the click handler.
            if (assetsData.getWechat_recharge() != null && assetsData.getWechat_recharge().equals("1")) {
                weChatTips.setText("微信支付");
            } else {
                weChatTips.setText("微信(未开通)");
            }
            // Non-cancelable, so the close button or a successful order are the only ways it is
            // dismissed.
            rechargeDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
        }
        DialogUtils.showStyle(this, rechargeDialog);
    }

    /**
     * Clears any old error first, then rejects empty input. Text that fails to parse leaves count
     * at 0, which then fails the minimum check. For example, with recharge_least "10", an input of
     * "5" shows "最少10元", while "20" in mode "aliPayApp" calls getAliPayOrder(20). Any other mode
     * string does nothing.
     */
    private void attemptNext(EditText rechargeMoney, String mode) {
        rechargeMoney.setError(null);
        if (rechargeMoney.getText().toString().isEmpty()) {
            rechargeMoney.setError("数量不能为空");
            rechargeMoney.requestFocus();
        } else {
            int count = 0;
            try {
                count = Integer.parseInt(rechargeMoney.getText().toString());
            } catch (Exception e) {

            }
            // The minimum is parsed from its string form on every attempt.
            if (count < Integer.parseInt(assetsData.getRecharge_least())) {
                rechargeMoney.setError("最少" + assetsData.getRecharge_least() + "元");
                rechargeMoney.requestFocus();
            } else {
                switch (mode) {
                    case "weChat":
                        getWeChatOrder(count);
                        break;
                    case "aliPayApp":
                        getAliPayOrder(count);
                        break;
                }
            }
        }

    }

    /**
     * Asks for login when signed out. Otherwise it posts the price and pay_type "wechat". On code
     * 200 it stores orderData, closes the dialog and passes the order to ShareSDK.weChatPay.
     * Confirmation comes later, from onResume once ShareSDK.isPay is set.
     */
    private void getWeChatOrder(int count) {
        if (MyApp.getInstance().login()) {
            DialogUtils.toast(this, "正在下单...");
            NetUtils.newRequest().url(NetApi.ACCOUNT_ORDER)
                    .put("price", String.valueOf(count))
                    .put("pay_type", "wechat")
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            NetError.showError(AssetsActivity.this, code);
                        }

                        @Override
                        public void onSuccess(String json) {
                            WeChatData wCData = JSON.parseObject(json, WeChatData.class);
                            if (wCData.getCode() == 200) {
                                orderData = wCData.getData();
                                rechargeDialog.dismiss();
                                ShareSDK.weChatPay(AssetsActivity.this, orderData);
                            } else {
                                NetError.showError(AssetsActivity.this, wCData.getCode(), wCData.getMsg());
                            }
                        }
                    });
        } else {
            ModuleMediator.login(this);
        }
    }

    /**
     * Works like the WeChat order with pay_type "alipay", and the response is parsed with the same
     * WeChatData class. The prepayid field holds the order string passed to Alipay.
     */
    private void getAliPayOrder(int count) {
        if (MyApp.getInstance().login()) {
            DialogUtils.toast(this, "正在下单...");
            NetUtils.newRequest().url(NetApi.ACCOUNT_ORDER)
                    .put("price", String.valueOf(count))
                    .put("pay_type", "alipay")
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            NetError.showError(AssetsActivity.this, code);
                        }

                        @Override
                        public void onSuccess(String json) {
                            WeChatData wCData = JSON.parseObject(json, WeChatData.class);
                            if (wCData.getCode() == 200) {
                                orderData = wCData.getData();
                                // PayTask.payV2 blocks until the payment finishes, so it runs on a
                                // new thread and not on the UI thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(AssetsActivity.this);
                                        String orderInfo = orderData.getPrepayid();
                                        // The second argument asks the SDK to show its own loading
                                        // indicator. The result is a map of key-value pairs.
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // Sends the result back to the main thread, where
                                        // SafeHandler turns it into a toast and a confirmation.
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                // The dialog closes as soon as the payment thread starts, without
                                // waiting for the result.
                                rechargeDialog.dismiss();
                            } else {
                                NetError.showError(AssetsActivity.this, wCData.getCode(), wCData.getMsg());
                            }
                        }
                    });
        } else {
            ModuleMediator.login(this);
        }
    }

    /**
     * Sends nothing when orderData is null, and in that case ShareSDK.isPay keeps its value. Once
     * a request is sent, both callbacks clear the flag so later onResume calls do not confirm
     * again. A code 200 reply is only logged.
     */
    private void isPayAction() {
        if (orderData != null) {
            NetUtils.newRequest().url(NetApi.ACCOUNT_ISPAY)
                    .put("balance_order_id", orderData.getBalance_order_id())
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            ShareSDK.isPay = false;
                        }

                        @Override
                        public void onSuccess(String json) {
                            ShareSDK.isPay = false;
                            MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                            if (msgResult.getCode() == 200) {
                                Log.d("myLogs", "AssetsActivity: isPay ok");
                            }
                        }
                    });
        }
    }

    /**
     * A static class with a weak reference, so a queued payment result does not keep the activity
     * in memory. Messages that arrive after the activity has been collected are dropped.
     */
    private static class SafeHandler extends Handler {
        private final WeakReference<AssetsActivity> mActivity;

        private SafeHandler(AssetsActivity activity) {
            super(Looper.getMainLooper());
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AssetsActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by payV2, so this unchecked cast matches what
                    // the payment thread sends.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                    String payStatus = payResult.getResultStatus();
                    Log.d("tag", "handleMessage: payStatus: " + msg.obj);
                    // Only resultStatus "9000" is treated as success: the order is confirmed with
                    // the server and a success toast is shown. Any other status shows the SDK's
                    // memo text.
                    if (TextUtils.equals(payStatus, "9000")) {
                        activity.isPayAction();
                        DialogUtils.toast(activity, "支付成功");
                    } else {
                        DialogUtils.toast(activity, payResult.getMemo());
                    }
                    break;
            }
        }
    }

    /**
     * Asks for login when signed out. Otherwise it always withdraws from the income account. For
     * example, choosing money3 with Alipay sends cash_type=alipay, account_type=income and
     * apply_price=10. Device data is added as JSON under "oaid" only when MyApp has it.
     */
    private void doExtract() {
        if (MyApp.getInstance().login()) {

            Map<String, String> params = new HashMap<>();
            params.put("cash_type", platform);
            params.put("account_type", "income");
            params.put("apply_price", String.valueOf(extractMoney));

            DevicesData devicesData = MyApp.getInstance().getDevicesData();
            if (devicesData != null) {
                params.put("oaid", JSON.toJSONString(devicesData));
            }

            NetUtils.newRequest().url(NetApi.ACCOUNT_EXTRACT_APPLY)
                    .params(params)
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            NetError.showError(AssetsActivity.this, code);
                        }

                        @Override
                        public void onSuccess(String json) {
                            MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                            if (msgResult.getCode() == 200) {
                                // The dialog button opens the withdrawal log and closes this
                                // screen.
                                DialogUtils.showConfirmDialog(AssetsActivity.this, "恭喜您，提现成功<br><br>24小时内到账，请耐心等待", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.hide();
                                        Route.start(AssetsActivity.this, ExtractLogsActivity.class);
                                        finish();
                                    }
                                });
                                // Runs in the same callback as the dialog and does not wait for
                                // the dialog button.
                                if (msgResult.getData() != null) {
                                    applyThirdPay(msgResult.getData().getCash_order_id());
                                }
                            } else if (msgResult.getCode() == 12005) {
                                String tipBalance = balanceName.getText().toString();
                                String tipIncome = incomeName.getText().toString();
                                DialogUtils.showConfirmDialog(AssetsActivity.this,
                                        tipIncome + "余额不足！<br><br>" +
                                                tipBalance + "不能提现！<br><br>" +
                                                tipBalance + "可以发布交易出售", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DialogUtils.hide();
                                                toPostExtractActivity();
                                            }
                                        });
                            } else {
                                NetError.showError(AssetsActivity.this, msgResult.getCode(), msgResult.getMsg());
                            }
                        }
                    });
        } else {
            ModuleMediator.login(this);
        }
    }

    /**
     * Sends the cash order id returned by a successful withdrawal. A null id sends nothing, and
     * the callbacks change nothing on screen.
     */
    private void applyThirdPay(String cashOrderId) {
        if (cashOrderId != null) {
            NetUtils.newRequest().url(NetApi.ACCOUNT_EXTRACT_APPLY_PAY)
                    .put("cash_order_id", cashOrderId)
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {

                        }

                        @Override
                        public void onSuccess(String json) {

                        }
                    });
        }
    }

    /**
     * Protected so subclasses can choose a different profile destination. It is reached from both
     * the info view and the arrow view.
     */
    protected void toUserInfoActivity(){
        Route.start(AssetsActivity.this, UserInfoActivity.class);
    }

    /**
     * In this class it only shows a "not open yet" toast. Subclasses can override it to open a
     * real screen. It is called from both the low-balance dialog and the WeChat withdrawal
     * refusal.
     */
    protected void toPostExtractActivity(){
        DialogUtils.toast(AssetsActivity.this, "暂未开放");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back){
            finish();
        }else if(id == R.id.rule){
            DialogUtils.showTipsDialog(this, "提现规则", "1，代金券不能提现，只能在平台发布应用；<br><br>2，用户需要完成实名认证，绑定的提现账号需要实名认证且不是风险账号；<br><br>3，提现后24小时内审核到账。如遇高峰期，节假日，可能延迟到账，请耐心等待；<br><br>4，通过不正当手段获取平台现金，薅羊毛等。平台有权冻结余额，并保留向用户追责的权利。", Gravity.START);
        }else if(id == R.id.info || id == R.id.arrow){
            toUserInfoActivity();
        }else if(id == R.id.detailBox){
            Route.start(this, AssetsDetailActivity.class, "all");
        }else if(id == R.id.modeAliPay){
            platform = "alipay";
            alipayYes.setVisibility(View.VISIBLE);
            wechatYes.setVisibility(View.GONE);
        }else if(id == R.id.modeWeChat){
            // The WeChat channel is chosen only when wechat_extract is "1". Otherwise platform
            // keeps its value and a dialog offers the posting path.
            if (assetsData != null && "1".equals(assetsData.getWechat_extract())) {
                platform = "wechat";
                alipayYes.setVisibility(View.GONE);
                wechatYes.setVisibility(View.VISIBLE);
            } else {
                DialogUtils.showConfirmDialog(this, "抱歉，不支付微信提现！<br><br>请选择支付宝提现<br><br>或者发布悬赏提现", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hide();
                        toPostExtractActivity();
                    }
                });
            }
        }else if(id == R.id.assetsTrade){

        }else if(id == R.id.assetsRecharge || id == R.id.assetsExtract){
            // Login is checked first, then whether the data has loaded. Only after both does the
            // clicked id decide between recharge and a withdrawal, and a withdrawal also needs a
            // chosen amount.
            if (MyApp.getInstance().login()) {
                if (assetsData == null) {
                    DialogUtils.toast(AssetsActivity.this, "请求数据中...");
                } else if (v.getId() == R.id.assetsRecharge) {
                    showRechargeDialog();
                } else {
                    if (extractMoney > 0) {
                        doExtract();
                    } else {
                        DialogUtils.toast(AssetsActivity.this, "请选择提现金额！");
                    }
                }
            } else {
                ModuleMediator.login(this);
            }
        }else if(id == R.id.vipTax){
            Route.start(this, UserVipActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the payment messages still queued on the handler so they are not handled for
        // this destroyed screen.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
