/*
 * Binds each bonus issue row: every bind first applies the closed-packet icon, colours and
 * background, then the status decides the title and, for finished issues, swaps in the open-packet
 * styling.
 */
package com.telsalia.horse.activity.stock;

import android.content.Context;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.CommonAdapter;
import com.telsalia.horse.adapter.CommonViewHolder;

import java.util.List;

public class BonusIssueAdapter extends CommonAdapter<StockLogsData.DataBean> {

    public BonusIssueAdapter(Context context, List<StockLogsData.DataBean> logsData) {
        super(context, logsData, R.layout.item_bonus_issue);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, StockLogsData.DataBean data, int position) {
        // These closed-style values are set on every bind, so a row that earlier showed a finished
        // issue is reset before the status check.
        holder.setText(R.id.username, "示例平台");
        holder.setText(R.id.money, "￥" + data.getTotal_price() + "元");
        holder.setImageResource(R.id.icon, R.drawable.package_close);
        holder.setImageBorderColor(R.id.avatar, "#fa9e3a");
        holder.setBackgroundResource(R.id.bgPacket, R.drawable.background_packet_item_close);
        holder.setBackgroundColor(R.id.line, "#FEB059");
        // Status "1" and "2" each get their own in-progress title; any other value, including
        // null, counts as finished and falls to the else branch.
        if (data.getStatus() != null && data.getStatus().equals("1")) {
            holder.setText(R.id.title, "第" + data.getBonus_id() + "期，分红中...");
        } else if (data.getStatus() != null && data.getStatus().equals("2")) {
            holder.setText(R.id.title, "第" + data.getBonus_id() + "期，注入中...");
        } else {
            // Only finished issues get the open icon, the lighter border and line colours and the
            // open background.
            holder.setText(R.id.title, "第" + data.getBonus_id() + "期，已分红");
            holder.setImageResource(R.id.icon, R.drawable.package_open);
            holder.setImageBorderColor(R.id.avatar, "#ffd09c");
            holder.setBackgroundResource(R.id.bgPacket, R.drawable.background_packet_item_open);
            holder.setBackgroundColor(R.id.line, "#FEDDB3");
        }
    }
}
