/*
 * Binds each fund record row: the consume type picks the title, and remark, amount and time fill
 * the other fields. Rows are grouped by day: a row shows its date and divider only when its MM-dd
 * date differs from the previous row's, read from baseData by position.
 */
package com.telsalia.horse.activity.stock;

import android.content.Context;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.CommonAdapter;
import com.telsalia.horse.adapter.CommonViewHolder;
import com.telsalia.horse.base.Function;

import java.util.List;

public class BonusLogsAdapter extends CommonAdapter<StockLogsData.DataBean> {

    public BonusLogsAdapter(Context context, List<StockLogsData.DataBean> logsData) {
        super(context, logsData, R.layout.item_bonus_logs);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, StockLogsData.DataBean data, int position) {
        // Only types "1" to "4" set a title; any other value leaves logsTitle as it was.
        switch (data.getConsume_type()) {
            case "1":
                holder.setText(R.id.logsTitle, "平台补助");
                break;
            case "2":
                holder.setText(R.id.logsTitle, "发布应用");
                break;
            case "3":
                holder.setText(R.id.logsTitle, "应用置顶");
                break;
            case "4":
                holder.setText(R.id.logsTitle, "开通会员");
                break;
        }
        holder.setText(R.id.logsText, data.getRemark());
        holder.setText(R.id.logsMoney, data.getBonus_price() + "元");
        // Stays empty for the first row, so the first row always shows its date and divider.
        String date1 = "";
        if (position > 0) {
            date1 = Function.dateStringFormat("MM-dd", baseData.get(position - 1).getCreate_time());
        }
        String date2 = Function.dateStringFormat("MM-dd", baseData.get(position).getCreate_time());
        holder.setText(R.id.logsDate, date2);
        // For example, rows created on 03-05 at 10:00 and 03-05 at 09:00: the second row's date
        // equals the first's, so its date and divider are hidden.
        if (date2.equals(date1)) {
            holder.hide(R.id.logsDate);
            holder.hide(R.id.logsLine);
        } else {
            holder.show(R.id.logsDate);
            holder.show(R.id.logsLine);
        }
        holder.setText(R.id.logsTime, Function.dateStringFormat("HH:mm:ss", data.getCreate_time()));
    }
}
