/*
 * Binds each recharge order to the shared order-row layout. It hides that layout's status and
 * action views, picks an icon and label from the pay type, and builds an HTML-coloured title from
 * the status code, followed by the order number, amount and creation time.
 */
package com.telsalia.horse.activity.account;

import android.content.Context;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.CommonAdapter;
import com.telsalia.horse.adapter.CommonViewHolder;
import com.telsalia.horse.base.Function;

import java.util.List;

public class RechargeLogsAdapter extends CommonAdapter<RechargeLogsData.ListBean> {

    public RechargeLogsAdapter(Context context, List<RechargeLogsData.ListBean> data) {
        super(context, data, R.layout.item_order_list);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, RechargeLogsData.ListBean data, int position) {
        holder.hide(R.id.status);
        holder.hide(R.id.actionBox);

        // Four dp values are converted to pixels for the current screen density before they are
        // applied as the icon's padding.
        holder.setPadding(R.id.icon, Function.dpToPx(mContext, 9f), Function.dpToPx(mContext, 2f), Function.dpToPx(mContext, 9f), Function.dpToPx(mContext, 16f));

        String payName;
        // Any pay type other than "wechat" gets the Alipay icon and label.
        if (data.getPay_type().equals("wechat")) {
            holder.setImageResource(R.id.icon, R.drawable.assets_wechat_recharge);
            payName = "微信号充值";
        } else {
            holder.setImageResource(R.id.icon, R.drawable.assets_alipay_recharge);
            payName = "支付宝充值";
        }

        // Each listed status appends a label wrapped in a font tag with its own colour. A status
        // outside -1, 1, 3, 4 and 5 sets no title in this branch; a null status shows the pay name
        // alone.
        if (data.getStatus() != null) {
            switch (data.getStatus()) {
                case "-1":
                    holder.setText(R.id.title, payName + "<font color='#999999'>（待支付）</font>");
                    break;
                case "1":
                    holder.setText(R.id.title, payName + "<font color='#6eb75d'>（充值成功）</font>");
                    break;
                case "3":
                    holder.setText(R.id.title, payName + "<font color='#6eb75d'>（已支付，充值中）</font>");
                    break;
                case "4":
                    holder.setText(R.id.title, payName + "<font color='#999999'>（已过期）</font>");
                    break;
                case "5":
                    holder.setText(R.id.title, payName + "<font color='#999999'>（已取消）</font>");
                    break;
            }
        } else {
            holder.setText(R.id.title, payName);
        }

        holder.setText(R.id.account, "订单号: " + data.getRecharge_order_no());
        // The amount is prefixed with a plus sign, and the third argument passes the colour the
        // holder uses for this text.
        holder.setText(R.id.money, "+ " + data.getPay_price() + " 元", "#ff5941");
        holder.setText(R.id.time, data.getCreate_time());
    }

}
