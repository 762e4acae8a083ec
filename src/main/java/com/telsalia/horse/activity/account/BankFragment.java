/*
 * Deposit page that loads the current rate and income summary from the server and lets the user
 * open a deposit dialog or the deposit log list. onCreateView inflates the layout and finds the
 * two buttons. onActivityCreated then loads data and attaches the click handler, so both steps run
 * after those views exist. The summary is kept in bankData, which later supplies the minimum
 * amount the deposit dialog enforces. A successful deposit closes the dialog and reloads the
 * summary, and a missing member token sends the user to login instead of posting.
 */
package com.telsalia.horse.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：理财Fragment
 */
public class BankFragment extends Fragment implements View.OnClickListener {

    private TextView btnPut, btnOut;
    private Context mContext;
    private View mView;

    /**
     * Last summary from the server; it stays null until getData succeeds, and until then the
     * dialog falls back to a minimum of 1.
     */
    private BankData bankData;
    /**
     * Built once and reused across shows; putView is the content view of this dialog, and the
     * confirm handler looks up its fields there.
     */
    private AlertDialog putDialog;
    private View putView;

    /**
     * Passes the title through the fragment's arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static BankFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        BankFragment instance = new BankFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = View.inflate(mContext, R.layout.fragment_bank, null);

        btnPut = mView.findViewById(R.id.btnPut);
        btnOut = mView.findViewById(R.id.btnOut);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData();

        btnPut.setOnClickListener(this);
        btnOut.setOnClickListener(this);
    }

    /**
     * 获取理财数据
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("ac", "rate");
        // The "rate" action returns a single summary object, which is parsed into BankData.
        NetUtils.post("http://www.app-backend.example/plugin.php?id=yz_bank:deposit&mobile=2", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String json) {
                bankData = JSON.parseObject(json, BankData.class);
                // If parsing yields null, the figures already on screen stay as they were.
                if (bankData != null) {
                    TextView depositRate = mView.findViewById(R.id.depositRate);
                    TextView lastIncome = mView.findViewById(R.id.lastIncome);
                    TextView allIncome = mView.findViewById(R.id.allIncome);
                    TextView allMoney = mView.findViewById(R.id.allMoney);
                    depositRate.setText(bankData.getDepositRate());
                    lastIncome.setText(bankData.getLastIncome());
                    allIncome.setText("+" + bankData.getAllIncome());
                    allMoney.setText(bankData.getAllMoney());
                }
            }
        });
    }

    /**
     * 显示存款弹窗
     */
    private void showPutDialog() {
        // The first call inflates the layout and creates the dialog; later calls reuse both, so
        // the entered text persists between shows.
        if (putDialog == null) {
            putView = View.inflate(mContext, R.layout.dialog_bank_despoit, null);
            ImageView btnClose = putView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    putDialog.dismiss();
                }
            });
            putDialog = new AlertDialog.Builder(mContext).setView(putView).create();
        }

        final EditText putMoney = putView.findViewById(R.id.putMoney);
        TextView btnConfirm = putView.findViewById(R.id.btnConfirm);
        // The confirm listener is set again on every show, replacing the previous one.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putMoney.setError(null);
                // Empty input, non-integer input, or an amount below putLeast each set an error on
                // the field and keep focus there; only input that passes reaches putAction.
                // Example: with putLeast 100, entering "50" shows the "from 100 yuan" error, while
                // "100" is posted.
                if (putMoney.getText().toString().isEmpty()) {
                    putMoney.setError("存入金额不能为空");
                    putMoney.requestFocus();
                } else {
                    int putLeast = 1;
                    if (bankData != null) {
                        putLeast = Integer.valueOf(bankData.getPutLeast());
                    }
                    int amount;
                    try {
                        amount = Integer.valueOf(putMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        putMoney.setError("存入金额" + putLeast + "元起");
                        putMoney.requestFocus();
                        return;
                    }
                    if (amount < putLeast) {
                        putMoney.setError("存入金额" + putLeast + "元起");
                        putMoney.requestFocus();
                    } else {
                        // The raw text is sent rather than the parsed int, so a value such as
                        // "0100" goes to the server unchanged.
                        putAction(putMoney.getText().toString());
                    }
                }
            }
        });

        putDialog.show();
    }

    /**
     * 存款操作
     */
    private void putAction(String money) {
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        // Posting needs a stored member with a token; otherwise the user is sent to login and
        // nothing is posted.
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("ac", "put");
            params.put("putMoney", money);
            NetUtils.post("https://www.app-backend.example/plugin.php?id=yz_bank:deposit&mobile=2", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {
                }

                @Override
                public void onFailure(int code) {
                    NetError.showError(mContext, code);
                }

                @Override
                public void onSuccess(String json) {
                    MsgResult result = JSON.parseObject(json, MsgResult.class);
                    // Code 200 means success: the server message is shown, the dialog closes, and
                    // getData reloads the summary so the totals include the new deposit. Any other
                    // code is shown through NetError with the server's message.
                    if (result.getCode() == 200) {
                        Dialog.toast(mContext, result.getMsg());
                        putDialog.dismiss();
                        getData();
                    } else {
                        NetError.showError(mContext, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            Jump.login(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        // btnOut opens the deposit log list, where individual deposits are withdrawn.
        switch (v.getId()) {
            case R.id.btnPut:
                showPutDialog();
                break;
            case R.id.btnOut:
                Intent intent = new Intent(mContext, BankLogsActivity.class);
                startActivity(intent);
                break;
        }
    }

}
