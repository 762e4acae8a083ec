/*
 * Binds goods rows to a list layout and wires one button per row whose action depends on the mode
 * string given at construction. In buy mode the button opens a dialog that collects a quantity; in
 * mine mode it asks for confirmation. Both paths end in request, which sends the goods id and a
 * quantity to a NetApi endpoint and parses the reply as MsgResult. On code 200 it either closes
 * the buy dialog or removes the row from the shared adapter list.
 */
package com.telsalia.horse.goods;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetUtils;
import com.telsalia.horse.R;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.databinding.DialogGoodsBuyBinding;

import java.util.List;

/**
 * Goods for sale. In "mine" mode a row takes the user's goods off sale; otherwise it buys them.
 */
public class GoodsListAdapter extends CommonAdapter<GoodsListData.DataBean> {
    /**
     * Compared against "mine"; null or any other value selects buy mode.
     */
    private final String mode;

    public GoodsListAdapter(Activity activity, List<GoodsListData.DataBean> list, String mode) {
        super(activity, list, R.layout.goods_list_item);
        this.mode = mode;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, GoodsListData.DataBean data, int position) {
        holder.setText(R.id.goodsName, data.getTitle());
        // num and price are shown as the raw strings from the bean, with a prefix or unit added.
        holder.setText(R.id.goodsNum, "数量:" + data.getNum());
        holder.setText(R.id.goodsPrice, data.getPrice() + "元");
        final boolean mine = mode != null && mode.equals("mine");
        holder.setText(R.id.btnWord, mine ? "下架" : "购买");
        holder.getItemView(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mine) {
                    DialogUtils.showConfirmDialog(mContext, "确认下架", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the confirm dialog before the call starts.
                            DialogUtils.hide();
                            // Null num and dialog mark the off-sale path; request relies on the
                            // null dialog to remove the row on success.
                            request(NetApi.GOODS_DEL, position, null, null);
                        }
                    });
                } else {
                    showBuyDialog(position);
                }
            }
        });
    }

    private void showBuyDialog(final int position) {
        final GoodsListData.DataBean data = adapterData.get(position);
        // The cast needs mContext to be an Activity.
        final DialogGoodsBuyBinding dialogBinding = DialogGoodsBuyBinding.inflate(((Activity) mContext).getLayoutInflater());
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(dialogBinding.getRoot()).create();
        dialogBinding.dialogTitle.setText(data.getTitle());
        dialogBinding.dialogTips.setText("单价 " + data.getPrice() + " 元，剩余 " + data.getNum());
        dialogBinding.dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogBinding.btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the full remaining quantity, the same value shown in the
                // tips line.
                dialogBinding.goodsNum.setText(data.getNum());
            }
        });
        dialogBinding.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = dialogBinding.goodsNum.getText().toString();
                // Only emptiness is checked here; the quantity text is sent as typed.
                if (num.isEmpty()) {
                    dialogBinding.goodsNum.setError("数量不能为空");
                    dialogBinding.goodsNum.requestFocus();
                } else {
                    // Passing the dialog makes request close it on success instead of removing the
                    // row.
                    request(NetApi.GOODS_BUY, position, num, dialog);
                }
            }
        });
        DialogUtils.showStyle(mContext, dialog);
    }

    // Buying or taking off sale; taking off removes the row.
    private void request(final String url, final int position, String num, final AlertDialog dialog) {
        // Read now so the success path removes this same object even if the list shifts while the
        // call runs.
        final GoodsListData.DataBean item = adapterData.get(position);
        NetUtils.newRequest()
                .url(url)
                .put("goods_id", item.getGoods_id())
                .put("num", num)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                        if (msgResult.getCode() == 200) {
                            DialogUtils.toast(mContext, msgResult.getMsg());
                            // A non-null dialog means a purchase, so the row stays; its remaining
                            // quantity is not refreshed here.
                            if (dialog != null) {
                                dialog.dismiss();
                            } else {
                                // Removes by object rather than by position, then redraws the
                                // list.
                                adapterData.remove(item);
                                notifyDataSetChanged();
                            }
                        } else {
                            // Non-200 codes show the reply's message; failed calls go through
                            // onFailure with only a code.
                            NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                        }
                    }
                });
    }
}
