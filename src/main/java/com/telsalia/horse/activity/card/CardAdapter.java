/*
 * Backs a ListView of redeem codes in one of two modes. Any mode other than "mine" is a shop view
 * showing a price with buy and free-claim buttons. "mine" shows the user's own codes with a status
 * label and, for status "1" only, use and transfer buttons. Each button first asks for
 * confirmation, or a recipient UID for a transfer, then calls getCard, useCard or transferCard,
 * which post to the server and on a 200 reply change the local list and call notifyDataSetChanged.
 * Buying removes the row and opens VipCardActivity in "mine" mode; using sets status "2" and
 * transferring sets status "3".
 */
package com.telsalia.horse.activity.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MsgResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 卡密
 */

public class CardAdapter extends BaseAdapter {

    /**
     * Used for dialogs, toasts, colours and starting VipCardActivity, so it needs to be a context
     * that can show an AlertDialog.
     */
    private final Context mContext;
    /**
     * Never null: the constructor keeps this empty list when given null, and updateAdapter clears
     * the list instead of storing null. A non-null list is kept by reference, so later server
     * callbacks change the caller's list.
     */
    private List<CardData.DataBean> cardData = new ArrayList<CardData.DataBean>();
    /**
     * "mine" selects the owned-codes layout; null or any other value selects the shop layout.
     */
    private final String mode;
    /**
     * Built on the first transfer and reused afterwards; transferView is its content and is
     * rewired each time it is shown.
     */
    private AlertDialog transferDialog;
    private View transferView;

    public CardAdapter(Context mContext, List<CardData.DataBean> data, String mode) {
        this.mContext = mContext;
        this.mode = mode;
        if (data != null) {
            cardData = data;
        }
    }

    /**
     * A null argument empties the list currently held instead of replacing it.
     */
    public void updateAdapter(List<CardData.DataBean> data) {
        if (data != null) {
            this.cardData = data;
        } else {
            this.cardData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cardData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when the ListView offers no recycled view; recycled rows reuse
        // the ViewHolder kept in their tag, so each visibility, text and colour below has to be
        // set on every call.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_list, null);
            holder = new ViewHolder();
            holder.title = view.findViewById(R.id.title);
            holder.desc = view.findViewById(R.id.desc);
            holder.price = view.findViewById(R.id.price);
            holder.num = view.findViewById(R.id.num);
            holder.buy = view.findViewById(R.id.buy);
            holder.use = view.findViewById(R.id.use);
            holder.gift = view.findViewById(R.id.gift);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Shop mode shows the price in yuan, so a price of "9.9" appears as ￥9.9元.
        if (mode == null || !mode.equals("mine")) {
            holder.use.setVisibility(View.GONE);
            holder.buy.setVisibility(View.VISIBLE);
            holder.gift.setVisibility(View.VISIBLE);
            holder.gift.setText("免费领取");
            holder.price.setText("￥" + cardData.get(position).getPrice() + "元");
        } else {
            // Every button is hidden and the label greyed first, so a recycled row from an unused
            // code does not keep its buttons or colour; only status "1" turns use and gift back
            // on.
            holder.use.setVisibility(View.GONE);
            holder.buy.setVisibility(View.GONE);
            holder.gift.setVisibility(View.GONE);
            holder.price.setTextColor(ContextCompat.getColor(mContext, R.color.textColorLighter));

            // Status codes as labelled: "1" waiting to be used, "2" used, "3" given away, "4"
            // expired.
            switch (cardData.get(position).getStatus()) {
                case "1":
                    holder.use.setVisibility(View.VISIBLE);
                    holder.gift.setVisibility(View.VISIBLE);
                    holder.price.setTextColor(ContextCompat.getColor(mContext, R.color.orange_red));
                    holder.price.setText("待使用");
                    break;
                case "2":
                    holder.price.setText("已使用");
                    break;
                case "3":
                    holder.price.setText("已赠送");
                    break;
                case "4":
                    holder.price.setText("已过期");
                    break;
            }
        }

        // VIP items always count as one card; other items show goods_num and goods_unit, so 30 and
        // "days" give "30 days".
        if (cardData.get(position).getBusiness_type().equals("vip")) {
            holder.num.setText( "1" + " 张");
        } else {
            holder.num.setText(cardData.get(position).getGoods_num() + " " + cardData.get(position).getGoods_unit());
        }
        holder.title.setText(cardData.get(position).getGoods_title() + " - 激活码");
        holder.desc.setText(cardData.get(position).getCode());

        // Listeners are set again on every bind so each one captures the position of the row as it
        // is now bound.
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog.showConfirmDialog(mContext, "确认购买", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getCard(position, "buy");
                    }
                });
            }
        });
        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog.showConfirmDialog(mContext, "确认使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        useCard(position);
                    }
                });
            }
        });
        holder.gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // gift is visible in both modes: in mine mode it opens the transfer dialog, and in
                // shop mode it only shows a notice that there is no free offer.
                if (mode != null && mode.equals("mine")) {
                    showTransferDialog(position);
                } else {
                    Dialog.showConfirmDialog(mContext, "暂无免费活动，请通过购买获取！", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.hideConfirmDialog();
                        }
                    });
                }
            }
        });

        return view;
    }

    //转赠弹框
    private void showTransferDialog(final int position) {
        // Dialog and view are created once per adapter, so text typed in a previous transfer stays
        // in the UID field.
        if (transferDialog == null) {
            transferView = View.inflate(mContext, R.layout.dialog_add_account, null);
            transferDialog = new AlertDialog.Builder(mContext).setView(transferView).create();
        }

        // The shared account layout is reused: the name field is hidden and the number field
        // accepts only digits for the UID.
        final EditText dialogNumber = transferView.findViewById(R.id.dialogNumber);
        EditText dialogName = transferView.findViewById(R.id.dialogName);
        dialogName.setVisibility(View.GONE);
        dialogNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogNumber.setHint("请输入接收者UID");

        ((TextView)transferView.findViewById(R.id.title)).setText("激活码赠送");
        TextView tips = transferView.findViewById(R.id.tips);
        tips.setGravity(Gravity.CENTER);
        tips.setText("赠送后不能找回，请谨慎操作！");

        TextView positive = transferView.findViewById(R.id.positive);
        positive.setBackgroundResource(R.drawable.red_radius20);
        positive.setText("确认赠送");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogNumber.setError(null);
                // Only emptiness is checked; any entered number is sent as the recipient UID.
                if (dialogNumber.getText().toString().isEmpty()) {
                    dialogNumber.setError("接收者UID不能为空");
                    dialogNumber.requestFocus();
                } else {
                    transferCard(position, dialogNumber.getText().toString());
                }
            }
        });

        Dialog.dialogShowStyle(mContext, transferDialog);
    }

    //获取/购买激活码
    private void getCard(final int position, String type) {
        // Posts the row's code to the buy endpoint when type is "buy" and to the gift endpoint for
        // any other type.
        Map<String, String> map = new HashMap<String, String>();
        final CardData.DataBean item = cardData.get(position);
        map.put("code", item.getCode());
        NetUtils.post(type.equals("buy") ?
                "http://api.example/member/redeemCode/buy" : "http://api.example/member/redeemCode/gift", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String string) {
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
            }

            @Override
            public void onSuccess(String string) {
                MsgResult result = JSON.parseObject(string, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(mContext, result.getMsg());
                    Dialog.hideConfirmDialog();
                    // Removes the captured object rather than an index, so the right row goes even
                    // if the list changed while the request was in flight.
                    cardData.remove(item);
                    notifyDataSetChanged();
                    // After a purchase the user is taken to their own codes (mode "mine").
                    Intent in = new Intent(mContext, VipCardActivity.class);
                    in.putExtra("mode", "mine");
                    mContext.startActivity(in);
                } else {
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }
        });
    }

    //使用激活码
    private void useCard(final int position) {
        // Sends the row's redeem_code_id; on a 200 reply the row is marked "2" locally instead of
        // reloaded, which hides its buttons on the next bind.
        Map<String, String> map = new HashMap<String, String>();
        map.put("redeem_code_id", cardData.get(position).getRedeem_code_id());
        NetUtils.post("http://api.example/member/redeemCode/use", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String string) {
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
            }

            @Override
            public void onSuccess(String string) {
                MsgResult result = JSON.parseObject(string, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(mContext, result.getMsg());
                    Dialog.hideConfirmDialog();
                    cardData.get(position).setStatus("2");
                    notifyDataSetChanged();
                } else {
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }
        });
    }

    //转赠激活码
    private void transferCard(final int position, String uid) {
        // Sends the code id and recipient UID; on success the transfer dialog closes and the row
        // is marked "3", the given-away state.
        Map<String, String> map = new HashMap<String, String>();
        map.put("redeem_code_id", cardData.get(position).getRedeem_code_id());
        map.put("give_uid", uid);
        NetUtils.post("http://api.example/member/redeemCode/give", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String string) {
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
            }

            @Override
            public void onSuccess(String string) {
                MsgResult result = JSON.parseObject(string, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(mContext, result.getMsg());
                    transferDialog.dismiss();
                    cardData.get(position).setStatus("3");
                    notifyDataSetChanged();
                } else {
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }
        });
    }

    /**
     * Keeps a row's views in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView desc;
        private TextView price;
        private TextView num;
        private TextView buy;
        private TextView use;
        private TextView gift;
    }
}
