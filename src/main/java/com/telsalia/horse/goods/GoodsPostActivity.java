/*
 * Shows a form with a quantity field, a unit price field and two selectable boxes that set the
 * type string to "balance" or "integral". A single TextWatcher on both fields recomputes the
 * displayed total after every edit. The next button checks only that both fields are non-empty,
 * then sends type, quantity and price as typed to the add endpoint. A 200 reply toasts the message
 * and closes the screen, while any other code or a failed call shows an error and keeps the form
 * open.
 */
package com.telsalia.horse.goods;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetUtils;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.databinding.GoodsPostActivityBinding;

import java.util.Locale;

/**
 * Puts goods up for sale: number, unit price, and whether they sell balance or integral. Ends
 * with RESULT_OK once posted.
 */
public class GoodsPostActivity extends AppCompatActivity implements View.OnClickListener {
    private GoodsPostActivityBinding binding;
    /**
     * Defaults to "balance"; onCreate hides the integral mark so the screen agrees with this
     * default before any box is tapped.
     */
    private String type = "balance";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GoodsPostActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.back.setOnClickListener(this);
        binding.balanceBox.setOnClickListener(this);
        binding.integralBox.setOnClickListener(this);
        binding.next.setOnClickListener(this);
        binding.integralSelect.setVisibility(View.GONE);
        // Only afterTextChanged acts, so the total follows the final text of each edit in either
        // field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setTotal();
            }
        };
        binding.goodsNum.addTextChangedListener(watcher);
        binding.goodsPrice.addTextChangedListener(watcher);
    }

    // Total = number x unit price; shown once both are numbers.
    private void setTotal() {
        try {
            // Example: quantity "3" and price "2.5" give 7.5, shown as 7.50元; a quantity of "1.5",
            // or any empty field, throws NumberFormatException and blanks the total.
            double total = Integer.parseInt(binding.goodsNum.getText().toString())
                    * Double.parseDouble(binding.goodsPrice.getText().toString());
            // The default locale can change the decimal separator, for example to a comma instead
            // of a point.
            binding.moneyTotal.setText(String.format(Locale.getDefault(), "%.2f元", total));
        } catch (NumberFormatException e) {
            binding.moneyTotal.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.back) {
            finish();
        } else if (v == binding.balanceBox || v == binding.integralBox) {
            // One tap sets both the type and which selection mark is visible, so the two never
            // disagree.
            type = v == binding.balanceBox ? "balance" : "integral";
            binding.balanceSelect.setVisibility(v == binding.balanceBox ? View.VISIBLE : View.GONE);
            binding.integralSelect.setVisibility(v == binding.integralBox ? View.VISIBLE : View.GONE);
        } else if (v == binding.next) {
            // Only emptiness is checked; text that setTotal cannot parse still passes and is sent.
            if (binding.goodsNum.getText().toString().isEmpty()) {
                binding.goodsNum.setError("数量不能为空");
                binding.goodsNum.requestFocus();
            } else if (binding.goodsPrice.getText().toString().isEmpty()) {
                binding.goodsPrice.setError("单价不能为空");
                binding.goodsPrice.requestFocus();
            } else {
                postGoods();
            }
        }
    }

    private void postGoods() {
        NetUtils.newRequest()
                .url(NetApi.GOODS_ADD)
                .put("type", type)
                .put("num", binding.goodsNum.getText().toString())
                .put("price", binding.goodsPrice.getText().toString())
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(GoodsPostActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                        if (msgResult.getCode() == 200) {
                            DialogUtils.toast(GoodsPostActivity.this, msgResult.getMsg());
                            // Sets the result before finish so the calling screen receives it.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            NetError.showError(GoodsPostActivity.this, msgResult.getCode(), msgResult.getMsg());
                        }
                    }
                });
    }
}
