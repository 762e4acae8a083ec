/*
 * Lets a signed-in member apply to withdraw money from one of two asset accounts. Asset info
 * arrives as JSON in the launching intent, and onCreate parses it and wires a radio group that
 * sets coinType to "balance" or "income". Each onResume reloads the member from the application
 * and labels both accounts with the amount left after fees. For level "0" members the fees come
 * from the asset data; for other levels they come from a fetched per-level table. Confirm checks
 * the amount against the minimum and maximum, then a dialog picks WeChat or Alipay. doExtract
 * posts the application, and on success a follow-up request carries the cash order id while a
 * dialog leads to the withdrawal log.
 */
package com.telsalia.horse.activity.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskpost.PostExtractActivity;
import com.telsalia.horse.activity.user.UserInfoActivity;
import com.telsalia.horse.activity.user.UserVipData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtractActivity extends AppCompatActivity implements View.OnClickListener {

    private RadioButton extractCoin;
    private RadioButton extractCash;
    private EditText extractMoney;
    private LinearLayout btnConfirm;
    /**
     * Set only by the radio group listener and sent as account_type. It stays null if the asset
     * data failed the onCreate check, because the listener is then never registered.
     */
    private String coinType;
    /**
     * Parsed once in onCreate. Index 0 of its coin list pairs with extractCoin and balance_tax,
     * and index 1 pairs with extractCash and income_tax.
     */
    private AssetsData.AssetsBean assetsData;
    /**
     * Built on first use in showExtractDialog and reused on later shows, so its listeners and
     * texts are set only once.
     */
    private AlertDialog extractDialog;
    /**
     * Reloaded from the application in setData and in the account click handler; doExtract reads
     * whatever was loaded last.
     */
    private MemberData.MemberBean memberData;
    private TextView mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract);

        Tools.setStatusBarColor(this, "FULLSCREEN");
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("申请提现");

        mAccount = findViewById(R.id.mAccount);
        extractCoin = findViewById(R.id.extractCoin);
        extractCash = findViewById(R.id.extractCash);
        extractMoney = findViewById(R.id.extractMoney);
        btnConfirm = findViewById(R.id.btnConfirm);

        assetsData = JSON.parseObject(getIntent().getStringExtra("assetsInfoJson"), AssetsData.AssetsBean.class);
        // At least two coins are required because the code below indexes entries 0 and 1 directly.
        if (assetsData != null && assetsData.getCoin() != null && assetsData.getCoin().size() >= 2) {
            extractMoney.setHint("请输入提现金额（" + assetsData.getExtract_least() + "元起，每日最高" + assetsData.getExtract_utmost() + "元）");
            String tips1 = assetsData.getCoin().get(0).getTitle() + "（手续费 " + assetsData.getBalance_tax() + "%，<font color='#3895FF'>Vip会员减免</font>）<br><br>";
            String tips2 = assetsData.getCoin().get(1).getTitle() + "（手续费 " + assetsData.getIncome_tax() + "%，<font color='#3895FF'>Vip会员减免</font>）";
            TextView describe = findViewById(R.id.describe);
            describe.setText(Tools.htmlText(tips1 + tips2));
            describe.setOnClickListener(this);
            RadioGroup extractGroup = findViewById(R.id.extractGroup);
            // Registered before the setChecked calls below, so the initial selection already
            // assigns coinType.
            extractGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.extractCoin) {
                        coinType = "balance";
                    } else {
                        coinType = "income";
                    }
                }
            });
            // 跳转检查是否已选
            String checked = getIntent().getStringExtra("coin");
            // Only the extra "1" preselects the second account; a missing extra or any other value
            // selects the first.
            if (checked != null && checked.equals("1")) {
                extractCash.setChecked(true);
            } else {
                extractCoin.setChecked(true);
            }
        } else {
            Dialog.toast(this, "数据遗漏，请返回重试！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or profile editing refreshes the member,
        // labels and fees.
        setData();
    }

    private void setData() {
        MyApplication application = (MyApplication) getApplication();
        memberData = application.getMemberData();
        // Without a loaded member or token this opens login and returns early, so btnConfirm gets
        // no click listener in this pass.
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        String alipayAccount = memberData.getAlipay_account();
        String realName = memberData.getReal_name();
        String phone = memberData.getPhone();
        // If any payout detail is empty, the text becomes a link to the profile screen through
        // onClick.
        if (alipayAccount.isEmpty() || realName.isEmpty() || phone.isEmpty()) {
            mAccount.setText("请先完善提现资料！");
            mAccount.setOnClickListener(this);
        } else {
            mAccount.setText("（帐户姓名必须为：" + realName + "，并且已实名认证）");
        }
        if (assetsData != null && assetsData.getCoin() != null && assetsData.getCoin().size() >= 2) {
            extractCoin.setText(assetsData.getCoin().get(0).getTitle());
            extractCash.setText(assetsData.getCoin().get(1).getTitle());
            // 重新计算手续费
            float coin0 = Float.parseFloat(assetsData.getCoin().get(0).getNum());
            float coin1 = Float.parseFloat(assetsData.getCoin().get(1).getNum());
            // Level "0" uses the rates carried in the asset data. Any other level, or a null
            // level, fetches per-level fees instead. Example: coin0 "100" with balance_tax "5"
            // gives 100 - 100*5/100 = 95.00.
            if (memberData.getLevel_id() != null && memberData.getLevel_id().equals("0")) {
                float fee1 = coin1 * Integer.parseInt(assetsData.getIncome_tax()) / 100;
                float enable1 = coin0 - coin0 * Integer.parseInt(assetsData.getBalance_tax()) / 100;
                float enable2 = coin1 - fee1;
                // Negative results are clamped so a label never shows a negative withdrawable
                // amount.
                enable1 = enable1 < 0 ? 0 : enable1;
                enable2 = enable2 < 0 ? 0 : enable2;
                extractCoin.setText(assetsData.getCoin().get(0).getTitle() + "  可提（" + String.format("%.2f", enable1) + "元）");
                extractCash.setText(assetsData.getCoin().get(1).getTitle() + "  可提（" + String.format("%.2f", enable2) + "元）");
            } else {
                // Asynchronous, so until the response arrives the buttons show only the plain
                // titles set above.
                getVipData();
            }
        }
        btnConfirm.setOnClickListener(this);
    }

    public void getVipData() {
        NetUtils.post("http://api.example/member/level/all", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(ExtractActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                UserVipData userVipData = JSON.parseObject(json, UserVipData.class);
                // The labels change only for a 200 code with both data and user present; other
                // responses leave them unchanged.
                if (userVipData.getCode() == 200 && userVipData.getData() != null && userVipData.getData().getUser() != null) {
                    String levelId = userVipData.getData().getUser().getLevel_id();
                    List<UserVipData.ListBean> vipList = userVipData.getData().getList();
                    // The member's level id is matched against each list entry, and any matching
                    // entry overwrites both labels using that level's fees.
                    for (UserVipData.ListBean vipBean : vipList) {
                        if (vipBean.getLevel_id().equals(levelId)) {
                            float coin0 = Float.parseFloat(assetsData.getCoin().get(0).getNum());
                            float coin1 = Float.parseFloat(assetsData.getCoin().get(1).getNum());
                            // Example: coin1 "50" with income_fee "2" gives fee1 = 1.0, so the
                            // label shows 49.00.
                            float fee1 = coin1 * Integer.parseInt(vipBean.getIncome_fee()) / 100;
                            float enable1 = coin0 - coin0 * Integer.parseInt(vipBean.getBalance_fee()) / 100;
                            float enable2 = coin1 - fee1;
                            enable1 = enable1 < 0 ? 0 : enable1;
                            enable2 = enable2 < 0 ? 0 : enable2;
                            extractCoin.setText(assetsData.getCoin().get(0).getTitle() + "  可提（" + String.format("%.2f", enable1) + "元）");
                            extractCash.setText(assetsData.getCoin().get(1).getTitle() + "  可提（" + String.format("%.2f", enable2) + "元）");
                        }
                    }
                }
            }
        });
    }

    /**
     * Reuses the recharge dialog layout. It hides the amount field and relabels the title and tips
     * for withdrawal.
     */
    private void showExtractDialog() {
        if (extractDialog == null) {
            @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_recharge, null);
            ImageView btnCancel = view.findViewById(R.id.negativeButton);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extractDialog.dismiss();
                }
            });
            LinearLayout modeWeChat = view.findViewById(R.id.modeWeChat);
            LinearLayout modeAliPay = view.findViewById(R.id.modeAliPay);
            modeWeChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WeChat is offered only when wechat_extract is exactly "1"; otherwise the
                    // "sorry" dialog points the member to posting a task instead.
                    if (assetsData != null && "1".equals(assetsData.getWechat_extract())) {
                        doExtract("wechat");
                    } else {
                        showConfirmDialog("sorry");
                    }
                }
            });
            modeAliPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doExtract("alipay");
                }
            });
            EditText rechargeMoney = view.findViewById(R.id.rechargeMoney);
            rechargeMoney.setVisibility(View.GONE);
            TextView dialogTitle = view.findViewById(R.id.dialogTitle);
            TextView weChatTips = view.findViewById(R.id.weChatTips);
            TextView aliPayTips = view.findViewById(R.id.aliPayTips);
            TextView rechargeTips = view.findViewById(R.id.rechargeTips);
            dialogTitle.setText("提现方式");
            weChatTips.setText("微信提现");
            aliPayTips.setText("支付宝提现");
            rechargeTips.setText("24小时内到账，请耐心等待!");
            // Not cancelable, so only the cancel button or a successful application closes it.
            extractDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
        }
        Dialog.dialogShowStyle(this, extractDialog);
    }

    /**
     * The amount is sent as the raw field text, which onClick has already checked against the
     * limits.
     */
    private void doExtract(String payType) {
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cash_type", payType);
        params.put("account_type", coinType);
        params.put("apply_price", extractMoney.getText().toString());
        // The device id is added only when one is available; the request goes out either way.
        String onlyId = Tools.getDeviceId(this);
        if (onlyId != null) {
            params.put("oaid", onlyId);
        }
        NetUtils.post("http://api.example/member/account/applyCash", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(ExtractActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                // On success the method-choice dialog closes, the thank-you dialog appears, and
                // the follow-up order request is sent. Other codes show the server message.
                if (msgResult.getCode() == 200) {
                    extractDialog.dismiss();
                    showConfirmDialog("thank");
                    // 提交三方支付
                    if (msgResult.getData() != null) {
                        // The follow-up runs only when the response carries data; applyThirdPay
                        // also returns early on a null order id.
                        applyThirdPay(msgResult.getData().getCash_order_id());
                    }
                } else {
                    NetError.showError(ExtractActivity.this, msgResult.getCode(), msgResult.getMsg());
                }
            }
        });
    }

    /**
     * Sends the follow-up and ignores every outcome. Nothing on screen depends on whether it
     * succeeds.
     */
    private void applyThirdPay(String cashOrderId) {
        if (cashOrderId == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cash_order_id", cashOrderId);
        NetUtils.post("http://api.example/member/account/cashAgain", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int code) {
            }

            @Override
            public void onSuccess(String json) {
            }
        });
    }

    /**
     * "sorry" picks the WeChat-unavailable text, and any other mode picks the success text.
     */
    private void showConfirmDialog(String mode) {
        String msg;
        if (mode.equals("sorry")) {
            msg = "抱歉，不支付微信提现！<br><br>请选择支付宝提现<br><br>或者发布悬赏提现";
        } else {
            msg = "恭喜您，提现成功<br><br>24小时内到账，请耐心等待";
        }
        Dialog.showConfirmDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.hideConfirmDialog();
                // "sorry" opens the task-posting screen and keeps this one. Success opens the
                // withdrawal log and finishes this activity so it cannot be resubmitted by going
                // back.
                if (mode.equals("sorry")) {
                    Intent intent = new Intent(ExtractActivity.this, PostExtractActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ExtractActivity.this, ExtractLogsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reloads the member before opening the profile screen, falling back to login when there
        // is no token.
        if (id == R.id.mAccount) {
            MyApplication application = (MyApplication) getApplication();
            memberData = application.getMemberData();
            if (memberData != null && memberData.getToken() != null) {
                Intent intent = new Intent(this, UserInfoActivity.class);
                startActivity(intent);
            } else {
                Jump.login(this);
            }
        } else if (id == R.id.describe) {
            // The fee description mentions VIP reductions, so tapping it goes to the VIP screen.
            Jump.viper(this);
        } else if (id == R.id.btnConfirm) {
            if (assetsData == null) return;
            // Empty or non-integer input, such as "10.5", becomes 0 and then fails the minimum
            // check whenever the minimum is positive.
            int inputMoney = 0;
            extractMoney.setError(null);
            if (extractMoney.getText() != null && !extractMoney.getText().toString().isEmpty()) {
                try {
                    inputMoney = Integer.parseInt(extractMoney.getText().toString());
                } catch (NumberFormatException e) {
                    inputMoney = 0;
                }
            }
            // Example: with least "10" and utmost "500", input "5" fails the minimum, "600" fails
            // the maximum, and "100" opens the method dialog.
            if (inputMoney < Integer.parseInt(assetsData.getExtract_least())) {
                extractMoney.setError("最低提现" + assetsData.getExtract_least() + "元");
                extractMoney.requestFocus();
            } else if (inputMoney > Integer.parseInt(assetsData.getExtract_utmost())) {
                extractMoney.setError("最高提现" + assetsData.getExtract_utmost() + "元");
                extractMoney.requestFocus();
            } else {
                showExtractDialog();
            }
        }
    }
}
