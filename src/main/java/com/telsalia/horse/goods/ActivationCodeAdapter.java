/*
 * Binds each activation code row and performs the row actions against the server, with its
 * behaviour split by the mode string handed in by the activity. In "mine" mode a row's buttons
 * depend on its status: only an unused code shows the use and gift buttons, and gift opens a
 * transfer dialog that asks for a receiver UID. In any other mode every row shows buy, plus a gift
 * button that only shows a notice. Each action sends the row's code or redeem_code_id, and on a
 * 200 reply it shows the server message and updates the local row list instead of reloading it.
 */
package com.telsalia.horse.goods;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.Route;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.horse.R;

import java.util.List;

public class ActivationCodeAdapter extends CommonAdapter<ActivationCodeData.DataBean> {
    /**
     * Fixed at construction; "mine" selects the owner's view, and anything else, null included,
     * selects the purchase view.
     */
    private final String mode;
    /**
     * The transfer dialog and its view are built lazily on the first transfer and reused for every
     * later row.
     */
    private View transferView;
    private AlertDialog transferDialog;

    public ActivationCodeAdapter(Context context, List<ActivationCodeData.DataBean> list, String mode) {
        super(context, list, R.layout.item_activation_code);
        this.mode = mode;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, ActivationCodeData.DataBean data, int position) {
        // All three button boxes are hidden first because holders are recycled; each branch then
        // shows only the ones it needs, so a status outside 1 to 4 leaves the row with no buttons
        // and sets no status text.
        holder.hide(R.id.useBox);
        holder.hide(R.id.buyBox);
        holder.hide(R.id.giftBox);
        if (mode != null && mode.equals("mine")) {
            switch (data.getStatus()) {     //状态（1.未使用 2. 已使用 3. 已赠送 4. 过期）
                case "1":
                    holder.show(R.id.useBox);
                    holder.show(R.id.giftBox);
                    // An unused code gets its colour from a colour resource, while the other
                    // states use a grey hex string.
                    holder.setText(R.id.price, "待使用", com.telsalia.base.R.color.orange_red);
                    break;
                case "2":
                    holder.setText(R.id.price, "已使用", "#666666");
                    break;
                case "3":
                    holder.setText(R.id.price, "已赠送", "#666666");
                    break;
                case "4":
                    holder.setText(R.id.price, "已过期", "#666666");
                    break;
            }
        } else {
            holder.show(R.id.buyBox);
            holder.show(R.id.giftBox);
            // The gift label is only set here; mode is fixed per adapter, so in mine mode every
            // row keeps the label from the layout.
            holder.setText(R.id.gift, "免费领取");
            holder.setText(R.id.price, data.getPrice() + "元");
        }
        // A "vip" business type shows a fixed count of one; other types join goods_num and
        // goods_unit with a space, e.g. 5 and "x" give "5 x".
        if (data.getBusiness_type().equals("vip")) holder.setText(R.id.num, "1 张");
        else holder.setText(R.id.num, data.getGoods_num() + " " + data.getGoods_unit());
        holder.setText(R.id.title, data.getGoods_title() + " - 激活码");
        holder.setText(R.id.desc, data.getCode());

        //购买兑换码
        holder.onClick(R.id.buyBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(mContext, "确认购买", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing "buy" makes getCard send the request to CARD_BUY.
                        getCard(position, "buy");
                    }
                });
            }
        });

        //使用兑换码
        holder.onClick(R.id.useBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(mContext, "确认使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        useCard(position);
                    }
                });
            }
        });

        //免费赠送兑换码
        holder.onClick(R.id.giftBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mine mode the gift box transfers the code; otherwise it only shows a notice
                // whose button closes the shared DialogUtils dialog.
                if (mode != null && mode.equals("mine"))
                    showTransferDialog(position);
                else
                    DialogUtils.showConfirmDialog(mContext, "暂无免费活动，请通过购买获取！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hide();
                        }
                    });
            }
        });
    }

    /**
     * The negative listener is set once when the dialog is first built, but the positive one is
     * replaced on every call so it captures the new position and input field.
     */
    private void showTransferDialog(int position) {
        if (transferDialog == null) {
            transferView = View.inflate(mContext, R.layout.dialog_code_transfer, null);
            transferDialog = new AlertDialog.Builder(mContext)
                    .setView(transferView)
                    .create();
            transferView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transferDialog.dismiss();
                }
            });
        }
        EditText dialogNumber = transferView.findViewById(R.id.dialogNumber);
        transferView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error, then blocks only an empty UID; no other format check
                // is made before the request.
                dialogNumber.setError(null);
                if (dialogNumber.getText().toString().isEmpty()) {
                    dialogNumber.setError("接收者UID不能为空");
                    dialogNumber.requestFocus();
                } else transferCard(position, dialogNumber.getText().toString());
            }
        });
        DialogUtils.showStyle(mContext, transferDialog);
    }

    //领取兑换码
    private void getCard(int position, String mode) {
        String api;
        if (mode.equals("buy")) api = NetApi.CARD_BUY;
        else api = NetApi.CARD_GIFT;
        NetUtils.newRequest()
                .url(api)
                .put("code", adapterData.get(position).getCode())
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int state) {
                        NetError.showError(mContext, state);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                        if (msgResult.getCode() == 200) {
                            DialogUtils.toast(mContext, msgResult.getMsg());
                            DialogUtils.hide();
                            // After a purchase the row is removed from this list, and the owner's
                            // list is then opened with "mine".
                            removeData(position);
                            Route.start(mContext, ActivationCodeActivity.class, "mine");
                        } else
                            NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                    }
                });
    }

    /**
     * Sends the row's redeem_code_id rather than its code; on success the row is set to status "2"
     * and rebound, which hides its buttons and shows the used text.
     */
    private void useCard(int position) {
        NetUtils.newRequest()
                .url(NetApi.CARD_USE)
                .put("redeem_code_id", adapterData.get(position).getRedeem_code_id())
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int state) {
                        NetError.showError(mContext, state);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                        if (msgResult.getCode() == 200) {
                            DialogUtils.toast(mContext, msgResult.getMsg());
                            DialogUtils.hide();
                            adapterData.get(position).setStatus("2");
                            ActivationCodeAdapter.this.notifyDataSetChanged();
                        } else
                            NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                    }
                });
    }

    private void transferCard(int position, String user) {
        NetUtils.newRequest()
                .url(NetApi.CARD_TRANSFER)
                .put("redeem_code_id", adapterData.get(position).getRedeem_code_id())
                .put("give_uid", user)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int state) {
                        NetError.showError(mContext, state);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                        // On success only the transfer dialog is closed, not the DialogUtils one,
                        // and the row becomes status "3" so it rebinds as given away.
                        if (msgResult.getCode() == 200) {
                            DialogUtils.toast(mContext, msgResult.getMsg());
                            transferDialog.dismiss();
                            adapterData.get(position).setStatus("3");
                            ActivationCodeAdapter.this.notifyDataSetChanged();
                        } else
                            NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                    }
                });
    }
}
