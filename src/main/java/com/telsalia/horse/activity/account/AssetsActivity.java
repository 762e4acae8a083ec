/*
 * Shows the member's account assets. Each resume fetches an asset summary from the server and
 * fills a list of coin rows. From there the user can recharge, convert balance, buy refresh
 * packages, or open the withdrawal and log screens. getAssetsInfo stores the parsed data in
 * assetsData and a JSON copy in assetsInfoJson, and the rows, dialogs and withdrawal launches read
 * these, so most actions wait for the first response. Recharge goes through attemptNext, which
 * checks the amount and places a WeChat or Alipay order; the Alipay SDK call runs on a worker
 * thread and reports back on the main thread through MyHandler.
 */
package com.telsalia.horse.activity.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.WebBrowserActivity;
import com.telsalia.horse.activity.card.VipCardActivity;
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
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.view.CommonToolbar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AssetsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Value put in Message.what for results posted from the Alipay pay thread; handleMessage
     * itself does not read it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created together with the activity; the pay thread in getAliPayOrder posts its result map
     * here instead of touching views itself.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Receives the Alipay result on the main thread, where toasts can be shown. It holds the
     * activity only through a weak reference, so a result that arrives after the activity has been
     * collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AssetsActivity> mActivity;

        private MyHandler(AssetsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AssetsActivity activity = mActivity.get();
            if (activity !=  null) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                Log.d("tag", "handleMessage: payStatus: " + msg.obj);
                String payResultStatus = payResult.getResultStatus();
                // Only the status string "9000" shows the success toast; any other status,
                // including null, shows the memo text that came back with the result.
                if (TextUtils.equals(payResultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private MyApplication mApp;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout linearLayoutAssets;
    private TextView allMoney;
    /**
     * Set by the radio group in the refresh dialog and sent as refresh_buy_id by buyRefreshAction;
     * null until some package button is checked.
     */
    private String refreshBuyID;
    /**
     * Layout of the transfer dialog, inflated on its first show and reused by every later show.
     */
    private View dialogView;
    private AlertDialog transferDialog;
    private AlertDialog rechargeDialog;
    /**
     * All three dialogs start null and are created on first use; their click listeners call
     * dismiss on these fields.
     */
    private AlertDialog refreshBuyDialog;
    private MemberData.MemberBean memberData;
    /**
     * Last asset payload from a 200 response; null until then, which is why the recharge button
     * and the refresh-package row check it.
     */
    private AssetsData.AssetsBean assetsData;
    /**
     * Order from the last successful WeChat placeBalance call; isPayAction reads its
     * balance_order_id after the user returns from paying.
     */
    private WeChatData.WeChatBean order;
    /**
     * JSON text of the same payload, handed to ExtractActivity as an extra; null means no asset
     * response has arrived yet.
     */
    private String assetsInfoJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses between two layouts by platform value; the lookups below assume both layouts
        // contain the same view ids.
        if ("heima".equals(Platform.bull.getValue())) {
            setContentView(R.layout.activity_assets_bull);
        } else {
            setContentView(R.layout.activity_assets);
        }
        ShareSDK.register(this);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        // 自定义标题栏
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#00ffffff");
        toolbar.setTitle("账户资产", Gravity.START);
        toolbar.setMenuText("卡 包");
        // The index argument is ignored, so any menu item opens the card screen in "mine" mode.
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int index) {
                Intent intent = new Intent(AssetsActivity.this, VipCardActivity.class);
                intent.putExtra("mode", "mine");
                startActivity(intent);
            }
        });

        // 初始化控件
        mApp = (MyApplication) getApplication();
        allMoney = findViewById(R.id.allMoney);
        linearLayoutAssets = findViewById(R.id.linearLayoutAssets);
        // 下拉刷新
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.appStyleColor));
        swipeRefresh.setProgressViewOffset(false, 100, 300);  // 设置指示器显示和隐藏动画的开始位置与结束位置
        // The indicator is switched off at once, not when the response arrives, so no spinner is
        // shown while the reload is in flight.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 关闭指示器的刷新动画
                swipeRefresh.setRefreshing(false);
                // 重新获取资产信息数据
                getAssetsInfo();
            }
        });
        // 充值日志、收益明细和提现日志
        LinearLayout rechargeLogs = findViewById(R.id.rechargeLogs);
        LinearLayout incomeLogs = findViewById(R.id.incomeLogs);
        LinearLayout extractLogs = findViewById(R.id.extractLogs);
        // These five click targets all go to onClick below, which branches on the view id.
        rechargeLogs.setOnClickListener(this);
        incomeLogs.setOnClickListener(this);
        extractLogs.setOnClickListener(this);
        // 资金转换和充值
        LinearLayout assetsChange = findViewById(R.id.assetsChange);
        LinearLayout assetsRecharge = findViewById(R.id.assetsRecharge);
        assetsChange.setOnClickListener(this);
        assetsRecharge.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Assets are reloaded on every resume, so coming back from the withdrawal, recharge or log
        // screens shows current amounts.
        super.onResume();
        // 获取资产信息
        getAssetsInfo();
        // 检查微信支付是否成功
        if (ShareSDK.isPay) {
            // ShareSDK.isPay is shared static state set elsewhere. isPayAction clears it in both
            // the success and failure callbacks, so each payment is queried at most once.
            isPayAction();
        }
    }

    // 微信订单查询
    private void isPayAction() {
        // With no stored order, for example after the activity was recreated and the field reset
        // to null, no request is sent and isPay stays set.
        if (order != null) {
            Map<String, String> map = new HashMap<>();
            map.put("balance_order_id", order.getBalance_order_id());
            NetUtils.post("http://api.example/member/account/isPay", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String json) {

                }

                @Override
                public void onFailure(int code) {
                    ShareSDK.isPay = false;
                }

                @Override
                public void onSuccess(String json) {
                    ShareSDK.isPay = false;
                    MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                    // A 200 reply only writes a log line; the balance itself is reloaded by
                    // getAssetsInfo, which onResume calls before this query.
                    if (msgResult.getCode() == 200) {
                        Log.d("myLogs", "AssetsActivity: isPay ok");
                    }
                }
            });
        }
    }

    // 获取用户账户资产信息
    private void getAssetsInfo() {
        // Posts with no parameter map. On code 200 the JSON copy and the parsed bean are stored
        // first, and only then is the list rebuilt; other codes show the server's message.
        NetUtils.post("http://api.example/member/account/index", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(AssetsActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                AssetsData assetsData = JSON.parseObject(json, AssetsData.class);
                if (assetsData.getCode() == 200) {
                    // Serialized again from the data part, so ExtractActivity receives only the
                    // payload, without the code and msg wrapper.
                    assetsInfoJson = JSON.toJSONString(assetsData.getData());
                    AssetsActivity.this.assetsData = assetsData.getData();
                    // A 200 reply without data sets assetsData to null and leaves the rows as they
                    // are, so the recharge button reports loading again.
                    if (AssetsActivity.this.assetsData != null) {
                        setAssetsData();
                    }
                } else {
                    NetError.showError(AssetsActivity.this, assetsData.getCode(), assetsData.getMsg());
                }
            }
        });
    }

    // 显示资产信息
    @SuppressLint("InflateParams")
    private void setAssetsData() {
        // Without a coin list the current rows stay on screen, because the removal below happens
        // only after this check.
        if (assetsData.getCoin() == null) {
            return;
        }

        // Runs on every refresh, so old rows are cleared first; otherwise each reload would append
        // a second copy of the list.
        linearLayoutAssets.removeAllViews();

        // 动态填充布局
        allMoney.setText(assetsData.getCoin().get(0).getNum());
        // With one coin the total is that coin's text as sent. With two or more coins it is the
        // sum of the first two, formatted to two decimals: "12.5" and "3.25" give "15.75". Coins
        // from index 2 on are never added to the total.
        if (assetsData.getCoin().size() >= 2) {
            float cn1 = Float.parseFloat(assetsData.getCoin().get(0).getNum());
            float cn2 = Float.parseFloat(assetsData.getCoin().get(1).getNum());
            allMoney.setText(String.format(Locale.CHINA, "%.2f", cn1 + cn2));
        }
        // One row per coin. A row's position, not its content, decides its action label and tap
        // behaviour, so the order in the server's list matters.
        for (int i = 0; i < assetsData.getCoin().size(); i++) {
            final View itemView = View.inflate(AssetsActivity.this, R.layout.item_my_assets, null);
            TextView coinNum = itemView.findViewById(R.id.coinNum);
            TextView coinName = itemView.findViewById(R.id.coinName);
            TextView coinDesc = itemView.findViewById(R.id.coinDesc);
            TextView coinUnit = itemView.findViewById(R.id.coinUnit);
            TextView assetsAction = itemView.findViewById(R.id.assetsAction);
            coinName.setText(assetsData.getCoin().get(i).getTitle());
            coinDesc.setText(assetsData.getCoin().get(i).getDesc());
            coinNum.setText(assetsData.getCoin().get(i).getNum());
            coinUnit.setText(assetsData.getCoin().get(i).getUnit());
            assetsAction.setVisibility(View.VISIBLE);
            // Indices 0 and 1 offer withdrawal, 2 a dividend, 3 a purchase. Rows from index 4 on
            // hide the label, and their tap switch has no matching case, so tapping them does
            // nothing.
            switch (i) {
                case 0:
                case 1:
                    assetsAction.setText("申请提现");
                    break;
                case 2:
                    assetsAction.setText("领取分红");
                    break;
                case 3:
                    assetsAction.setText("立即购买");
                    break;
                default:
                    assetsAction.setVisibility(View.GONE);
                    break;
            }

            // Copied into a final local so the listener created in this iteration captures this
            // row's index.
            final int finalI = i;
            LinearLayout itemBox = itemView.findViewById(R.id.itemBox);
            itemBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (finalI) {
                        case 0:
                        case 1:
                            // Member data is read again at tap time, so a login made after the
                            // list was built is seen here.
                            memberData = mApp.getMemberData();
                            if (memberData != null && memberData.getToken() !=  null) {
                                if (assetsInfoJson == null) {
                                    Toast.makeText(AssetsActivity.this, "请求数据中...", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(AssetsActivity.this, ExtractActivity.class);
                                    // The row index goes as the coin extra, so the target receives
                                    // "0" or "1" depending on which balance row was tapped.
                                    intent.putExtra("coin", String.valueOf(finalI));
                                    intent.putExtra("assetsInfoJson", assetsInfoJson);
                                    startActivity(intent);
                                }
                            } else {
                                Jump.login(AssetsActivity.this);
                            }
                            break;
                        case 2:
                            Jump.stock(AssetsActivity.this);
                            break;
                        case 3:
                            // 购买刷新包
                            if (assetsData.getRefresh() != null) {
                                showRefreshBuyDialog();
                            } else {
                                Dialog.toast(AssetsActivity.this, "暂无购买套餐！");
                            }
                            break;
                    }
                }
            });
            // 添加到布局中
            linearLayoutAssets.addView(itemView);
        }
    }

    @SuppressLint("InflateParams")
    private void showRechargeDialog() {
        // Built once. Later calls reuse it, so its hint and WeChat visibility reflect the asset
        // data at first open, not later refreshes.
        if (rechargeDialog == null) {
            View dialogView = View.inflate(this, R.layout.dialog_recharge, null);
            ImageView negativeButton = dialogView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeDialog.dismiss();
                }
            });
            final EditText rechargeMoney = dialogView.findViewById(R.id.rechargeMoney);
            rechargeMoney.setHint("请输入充值金额（" + assetsData.getRecharge_least() + "元起）");
            LinearLayout modeWeChat = dialogView.findViewById(R.id.modeWeChat);
            LinearLayout modeAliPay = dialogView.findViewById(R.id.modeAliPay);
            modeWeChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The WeChat path runs only when ShareSDK.canNotShare returns false; otherwise
                    // the tap does nothing here.
                    if (!ShareSDK.canNotShare(AssetsActivity.this)) {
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
            // The flag is compared as the string "1"; any other value, including null, hides the
            // WeChat option.
            if (assetsData.getWechat_recharge() != null && assetsData.getWechat_recharge().equals("1")) {
                modeWeChat.setVisibility(View.VISIBLE);
            } else {
                modeWeChat.setVisibility(View.GONE);
            }
            // Back presses and outside taps do not close it; the close button or a successful
            // order dismisses it.
            rechargeDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        }
        Dialog.dialogShowStyle(this, rechargeDialog);
    }

    // 微信支付下单
    private void getWeChatOrder(int price) {
        // Login is checked again before ordering. The request sends price and pay_type "wechat",
        // and a 200 reply hands the returned order to ShareSDK.weChatPay.
        memberData = mApp.getMemberData();
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("price", String.valueOf(price));
            map.put("pay_type", "wechat");
            NetUtils.post("http://api.example/member/account/placeBalance", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String json) {
                    Toast.makeText(AssetsActivity.this, "正在下单...", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(AssetsActivity.this, code);
                }

                @Override
                public void onSuccess(String json) {
                    WeChatData weChatData = JSON.parseObject(json, WeChatData.class);
                    if (weChatData.getCode() == 200) {
                        // Kept before payment starts so that onResume can ask the server about
                        // this order once the user comes back.
                        order = weChatData.getData();
                        rechargeDialog.dismiss();
                        ShareSDK.weChatPay(AssetsActivity.this, order);
                    } else {
                        NetError.showError(AssetsActivity.this, weChatData.getCode(), weChatData.getMsg());
                    }
                }
            });
        } else {
            Jump.login(AssetsActivity.this);
        }
    }

    // 阿里支付下单
    private void getAliPayOrder(int price) {
        // Same placeBalance request with pay_type "alipay". The reply is parsed with the WeChat
        // bean, and its prepayid field carries the order string given to the Alipay SDK.
        memberData = mApp.getMemberData();
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("price", String.valueOf(price));
            map.put("pay_type", "alipay");
            NetUtils.post("http://api.example/member/account/placeBalance", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String json) {
                    Toast.makeText(AssetsActivity.this, "正在下单...", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(AssetsActivity.this, code);
                }

                @Override
                public void onSuccess(String json) {
                    WeChatData weChatData = JSON.parseObject(json, WeChatData.class);
                    if (weChatData.getCode() == 200) {
                        final String orderInfo = weChatData.getData().getPrepayid();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the user finishes or leaves the payment,
                                // which is why it runs on the new thread rather than inside this
                                // callback.
                                PayTask alipay = new PayTask(AssetsActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // The result returns through mHandler because toasts and other UI
                                // work must happen on the main thread.
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中发起支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        // The dialog closes right after the thread starts, without waiting for the
                        // payment result.
                        rechargeDialog.dismiss();
                    } else {
                        NetError.showError(AssetsActivity.this, weChatData.getCode(), weChatData.getMsg());
                    }
                }
            });
        } else {
            Jump.login(AssetsActivity.this);
        }
    }

    // 网页充值
    private void getRechargeUrl(String addfundamount) {
        // Posts the amount with fixed form fields to the portal's credit purchase endpoint, then
        // opens the returned text as the address of a WebBrowserActivity in "Recharge" mode.
        memberData = mApp.getMemberData();
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("bank_type", "alipay");
            map.put("addfundamount", addfundamount);
            map.put("addfundssubmit", "true");
            map.put("handlekey", "true");
            NetUtils.post("http://portal.example/home.php?mod=spacecp&ac=credit&op=buy", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String json) {

                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(AssetsActivity.this, code);
                }

                @Override
                public void onSuccess(String json) {
                    // The body is parsed as a JSON string value, and that string becomes the
                    // browserAddress extra.
                    String result = JSON.parseObject(json, String.class);
                    Intent intent = new Intent(AssetsActivity.this, WebBrowserActivity.class);
                    intent.putExtra("browserType", "Recharge");
                    intent.putExtra("browserAddress", result);
                    startActivity(intent);
                    rechargeDialog.dismiss();
                }
            });
        } else {
            Jump.login(AssetsActivity.this);
        }
    }

    /**
     * Checks the typed amount, then sends it to one order method according to payType: "weChat",
     * "aliPayApp" or "aliPayWeb". Any other type does nothing.
     */
    private void attemptNext(EditText editText, String payType) {
        editText.setError(null);
        if (editText.getText().toString().isEmpty()) {
            editText.setError("充值金额不能为空");
            editText.requestFocus();
        } else {
            // Text that is not a whole number, such as "10.5", or that exceeds int range leaves 0.
            // That 0 is then compared with the minimum, so with a positive minimum such input
            // shows the minimum error.
            int intMoney = 0;
            try {
                intMoney = Integer.parseInt(editText.getText().toString());
            } catch (Exception ignored) {
            }
            // The minimum comes from recharge_least as a string. With "10", entering 5 shows the
            // error and 10 goes on to ordering.
            if (intMoney < Integer.parseInt(assetsData.getRecharge_least())) {
                editText.setError("最少充值" + assetsData.getRecharge_least() + "元");
                editText.requestFocus();
            } else {
                switch (payType) {
                    case "weChat":
                        getWeChatOrder(intMoney);
                        break;
                    case "aliPayApp":
                        getAliPayOrder(intMoney);
                        break;
                    case "aliPayWeb":
                        getRechargeUrl(String.valueOf(intMoney));
                        break;
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showTransferDialog() {
        // The view is inflated only once. The settings below and a new confirm listener are
        // applied on every show, each setOnClickListener call replacing the previous one.
        if (transferDialog == null) {
            dialogView = View.inflate(AssetsActivity.this, R.layout.dialog_add_account, null);
            transferDialog = new AlertDialog.Builder(AssetsActivity.this).setView(dialogView).create();
        }
        final EditText dialogNumber = dialogView.findViewById(R.id.dialogNumber);
        EditText dialogName = dialogView.findViewById(R.id.dialogName);
        TextView title = dialogView.findViewById(R.id.title);
        TextView tips = dialogView.findViewById(R.id.tips);
        TextView confirm = dialogView.findViewById(R.id.positive);
        dialogName.setVisibility(View.GONE);
        // A number-class keyboard without the decimal flag, so amounts are entered as whole
        // numbers.
        dialogNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogNumber.setHint("请输入转换金额");
        title.setText("资金转换");
        tips.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tips.setText("将余额转换为充值，用于发布任务等消费！");
        confirm.setBackgroundResource(R.drawable.red_radius20);
        confirm.setText("立即转换");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNumber.setError(null);
                if (dialogNumber.getText().toString().isEmpty()) {
                    dialogNumber.setError("转换金额不能为空");
                    dialogNumber.requestFocus();
                } else if (parseAmount(dialogNumber.getText().toString()) < 1) {
                    dialogNumber.setError("转换金额1元起");
                    dialogNumber.requestFocus();
                } else {
                    // The raw text, not the parsed int, is sent as price, so "007" is posted as
                    // "007".
                    transferAction(dialogNumber.getText().toString());
                }
            }
        });
        Dialog.dialogShowBottom(this, transferDialog);
    }

    /**
     * Returns 0 for any text Integer.parseInt rejects, such as a lone sign, decimals or values
     * beyond int range.
     */
    private static int parseAmount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Posts the convert request without checking login first. On 200 it shows the server message,
     * closes the dialog and reloads assets so the rows show the new amounts.
     */
    private void transferAction(String price) {
        Map<String, String> map = new HashMap<>();
        map.put("price", price);
        NetUtils.post("http://api.example/member/account/convert", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(AssetsActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    Dialog.toast(AssetsActivity.this, msgResult.getMsg());
                    transferDialog.dismiss();
                    getAssetsInfo();
                } else {
                    NetError.showError(AssetsActivity.this, msgResult.getCode(), msgResult.getMsg());
                }
            }
        });
    }

    /**
     * Built once from the refresh list at first open. Up to four packages map to radio buttons
     * buy1 to buy4 by index; entries past the fourth are not shown.
     */
    private void showRefreshBuyDialog() {
        if (refreshBuyDialog == null) {
            View view = View.inflate(this, R.layout.dialog_buy_refresh, null);
            TextView negative = view.findViewById(R.id.negative);
            TextView positive = view.findViewById(R.id.positive);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshBuyDialog.dismiss();
                }
            });
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is reused, so refreshBuyID keeps the last checked package across
                    // closes and reopens.
                    if (refreshBuyID != null) {
                        buyRefreshAction();
                    } else {
                        Dialog.toast(AssetsActivity.this, "未选择刷新包套餐！");
                    }
                }
            });
            RadioGroup buyGroup = view.findViewById(R.id.buyGroup);
            // Registered before buy1.setChecked(true) below, so that initial check also fires this
            // listener and fills refreshBuyID.
            buyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each button id maps to the same index in the refresh list; the size checks
                    // keep a missing entry from being read.
                    if (checkedId == R.id.buy1) {
                        if (assetsData.getRefresh().size() > 0) {
                            refreshBuyID = assetsData.getRefresh().get(0).getRefresh_buy_id();
                        }
                    }
                    if (checkedId == R.id.buy2) {
                        if (assetsData.getRefresh().size() > 1) {
                            refreshBuyID = assetsData.getRefresh().get(1).getRefresh_buy_id();
                        }
                    }
                    if (checkedId == R.id.buy3) {
                        if (assetsData.getRefresh().size() > 2) {
                            refreshBuyID = assetsData.getRefresh().get(2).getRefresh_buy_id();
                        }
                    }
                    if (checkedId == R.id.buy4) {
                        if (assetsData.getRefresh().size() > 3) {
                            refreshBuyID = assetsData.getRefresh().get(3).getRefresh_buy_id();
                        }
                    }
                }
            });
            // 动态加载套餐列表
            if (assetsData.getRefresh().size() > 0) {
                RadioButton buy1 = view.findViewById(R.id.buy1);
                // A button is shown only when its list entry exists; its text joins the package
                // count, price and name, as in "50点 / 10元（name）".
                buy1.setVisibility(View.VISIBLE);
                buy1.setText(assetsData.getRefresh().get(0).getNum() + "点 / " +
                        assetsData.getRefresh().get(0).getPrice() + "元（" +
                        assetsData.getRefresh().get(0).getName() + "）");
                // Checking the first button selects the first package up front, so confirm works
                // without any user choice.
                buy1.setChecked(true);
            }
            if (assetsData.getRefresh().size() > 1) {
                RadioButton buy2 = view.findViewById(R.id.buy2);
                buy2.setVisibility(View.VISIBLE);
                buy2.setText(assetsData.getRefresh().get(1).getNum() + "点 / " +
                        assetsData.getRefresh().get(1).getPrice() + "元（" +
                        assetsData.getRefresh().get(1).getName() + "）");
            }
            if (assetsData.getRefresh().size() > 2) {
                RadioButton buy3 = view.findViewById(R.id.buy3);
                buy3.setVisibility(View.VISIBLE);
                buy3.setText(assetsData.getRefresh().get(2).getNum() + "点 / " +
                        assetsData.getRefresh().get(2).getPrice() + "元（" +
                        assetsData.getRefresh().get(2).getName() + "）");
            }
            if (assetsData.getRefresh().size() > 3) {
                RadioButton buy4 = view.findViewById(R.id.buy4);
                buy4.setVisibility(View.VISIBLE);
                buy4.setText(assetsData.getRefresh().get(3).getNum() + "点 / " +
                        assetsData.getRefresh().get(3).getPrice() + "元（" +
                        assetsData.getRefresh().get(3).getName() + "）");
            }
            // Not cancelable, so only the negative button or a successful purchase closes it.
            refreshBuyDialog = new AlertDialog.Builder(AssetsActivity.this).setView(view).setCancelable(false).create();
        }
        Dialog.dialogShowStyle(AssetsActivity.this, refreshBuyDialog);
    }

    private void buyRefreshAction() {
        // Read into a local that shadows the field, so the memberData field is not updated here.
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> map = new HashMap<>();
            // refreshBuyID is non-null here because the confirm button calls this method only
            // after checking it.
            map.put("refresh_buy_id", refreshBuyID);
            NetUtils.post("http://api.example/member/account/buyRefresh", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String json) {

                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(AssetsActivity.this, code);
                }

                @Override
                public void onSuccess(String json) {
                    MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                    if (msgResult.getCode() == 200) {
                        // On success the dialog closes and assets are reloaded; refreshBuyID keeps
                        // its value for the next purchase.
                        refreshBuyDialog.dismiss();
                        Dialog.toast(AssetsActivity.this, "购买成功");
                        getAssetsInfo();
                    } else {
                        NetError.showError(AssetsActivity.this, msgResult.getCode(), msgResult.getMsg());
                    }
                }
            });
        } else {
            Jump.login(this);
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rechargeLogs:
                startActivity(new Intent(AssetsActivity.this, RechargeLogsActivity.class));
                break;
            case R.id.incomeLogs:
                startActivity(new Intent(AssetsActivity.this, DetailActivity.class));
                break;
            case R.id.extractLogs:
                startActivity(new Intent(AssetsActivity.this, ExtractLogsActivity.class));
                break;
            case R.id.assetsChange:
                // 转换资金
                showTransferDialog();
                break;
            case R.id.assetsRecharge:
                // Recharge needs assetsData because the dialog reads recharge_least and
                // wechat_recharge when it is built.
                if (assetsData != null) {
                    showRechargeDialog();
                } else {
                    Toast.makeText(AssetsActivity.this, "请求数据中...", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.extract:
                // 申请提现
                memberData = mApp.getMemberData();
                if (memberData != null && memberData.getToken() != null) {
                    if (assetsInfoJson == null) {
                        Toast.makeText(AssetsActivity.this, "请求数据中...", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(AssetsActivity.this, ExtractActivity.class);
                        intent.putExtra("assetsInfoJson", assetsInfoJson);
                        startActivity(intent);
                    }
                } else {
                    Jump.login(AssetsActivity.this);
                }
                break;
        }
    }
}
