/*
 * Binds one recharge record per row into the same layout ExtractLogsAdapter uses. It hides the
 * withdrawal-only views and fills in the icon, title, order number, amount, time and a coloured
 * status badge. In audit mode, when auditUser is non-null, the icon opens the shop of the record's
 * uid.
 */
package com.telsalia.base.activity.assets;

import android.content.Context;
import android.view.View;

import com.telsalia.base.R;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.Utils;

import java.util.List;

public class RechargeLogsAdapter extends CommonAdapter<RechargeLogsData.ListBean> {

    private final String auditUser;

    public RechargeLogsAdapter(Context context, List<RechargeLogsData.ListBean> list, String auditUser) {
        super(context, list, R.layout.item_recharge_extract_logs);
        this.auditUser = auditUser;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, final RechargeLogsData.ListBean data, final int position) {
        // Hidden on every bind, since none of these views applies to recharge rows and the holder
        // may have shown them for an earlier bind.
        holder.hide(R.id.abnormal);
        holder.hide(R.id.oaID);
        holder.hide(R.id.username);
        holder.hide(R.id.reason);
        holder.hide(R.id.actionBox);
        // The last two padding arguments are 15dp converted to pixels for this context; the first
        // two are 0.
        holder.setPadding(R.id.icon, 0, 0, Utils.dpToPx(mContext, 15.0F), Utils.dpToPx(mContext, 15.0F));
        String text;
        // pay_type must be non-null; every value other than "wechat" is shown as Alipay.
        if (data.getPay_type().equals("wechat")) {
            holder.setImageResource(R.id.icon, R.drawable.wechat_assets_recharge);
            text = "== 微信号充值 ==";
        } else {
            holder.setImageResource(R.id.icon, R.drawable.alipay_assets_recharge);
            text = "== 支付宝充值 ==";
        }
        holder.setText(R.id.title, text);
        holder.setText(R.id.account, "订单号: " + data.getRecharge_order_no());
        holder.setText(R.id.money, data.getPay_price() + "元", R.color.warningColor);
        holder.setText(R.id.time, data.getCreate_time());

        if (data.getStatus() != null) {
            // A status with no case here, or a null status, leaves the badge as the holder last
            // had it.
            switch (data.getStatus()) {
                case "-1":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_yellow);
                    holder.setText(R.id.status, "等待支付", "#333333");
                    break;
                case "1":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_green);
                    holder.setText(R.id.status, "充值成功", "#ffffff");
                    break;
                case "3":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_blue);
                    holder.setText(R.id.status, "充值当中", "#ffffff");
                    break;
                case "4":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_gray);
                    holder.setText(R.id.status, "已经过期", "#888888");
                    break;
                case "5":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_gray);
                    holder.setText(R.id.status, "已经取消", "#888888");
                    break;
            }
        }

        // Only audit mode attaches the shop listener to the icon.
        if (auditUser != null) {
            holder.onClick(R.id.icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModuleMediator.shop(mContext, data.getUid(), null);
                }
            });
        }
    }
}
