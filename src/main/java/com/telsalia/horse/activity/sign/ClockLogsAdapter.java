/*
 * Binds clock-in log entries to rows that show a date, a status label and an amount line. The
 * wording of each depends on the entry's status and on the action word supplied by the activity.
 * updateAdapter swaps in the data and the action word together. getView resets the text colours on
 * every bind, because one status paints them orange.
 */
package com.telsalia.horse.activity.sign;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.data.ClockData;

import java.util.ArrayList;
import java.util.List;

public class ClockLogsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until a list is supplied.
     */
    private List<ClockData.LogBean> logData = new ArrayList<>();
    private String clockAction;

    public ClockLogsAdapter(Context mContext, List<ClockData.LogBean> data, String clockAction) {
        this.mContext = mContext;
        this.clockAction = clockAction;
        if (data != null)
            this.logData = data;
    }

    /**
     * A null list is ignored entirely: neither the data nor clockAction changes, and no refresh is
     * triggered.
     */
    public void updateAdapter(List<ClockData.LogBean> data, String clockAction) {
        if (data != null) {
            this.logData = data;
            this.clockAction = clockAction;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return logData.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_clock_log, null);
            holder.clockTime = view.findViewById(R.id.clockTime);
            holder.clockStatus = view.findViewById(R.id.clockStatus);
            holder.clockMoney = view.findViewById(R.id.clockMoney);
            // Captures the layout's original text colours once per inflated row, so they can be
            // restored when the row is reused.
            holder.statusColors = holder.clockStatus.getTextColors();
            holder.moneyColors = holder.clockMoney.getTextColors();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String time = Function.timestampFormat("yyyy-MM-dd",  logData.get(i).getClocktime());
        holder.clockTime.setText(time);
        // Restoring the saved colours first keeps a recycled row that showed status "3" in orange
        // from keeping that colour for other statuses.
        holder.clockStatus.setTextColor(holder.statusColors);
        holder.clockMoney.setTextColor(holder.moneyColors);
        // Status "2" shows the income with a plus sign and "3" shows the money with a minus sign.
        // Any other status sets no text, so the row keeps its previous or default text.
        switch (logData.get(i).getStatus()) {
            case "0":
                holder.clockStatus.setText("支付成功");
                holder.clockMoney.setText("请记得准时" + clockAction);
                break;
            case "1":
                holder.clockStatus.setText(clockAction + "成功");
                holder.clockMoney.setText("正在瓜分奖金哦");
                break;
            case "2":
                holder.clockStatus.setText(clockAction + "成功");
                holder.clockMoney.setText("+" + logData.get(i).getIncome());
                break;
            case "3":
                holder.clockStatus.setTextColor(Color.parseColor("#FF801A"));
                holder.clockStatus.setText(clockAction + "失败");
                holder.clockMoney.setTextColor(Color.parseColor("#FF801A"));
                holder.clockMoney.setText("-" + logData.get(i).getMoney());
                break;
        }

        return view;
    }

    /**
     * Holds the three row views and their original colour lists.
     */
    private class ViewHolder {
        private TextView clockTime;
        private TextView clockStatus;
        private TextView clockMoney;
        private ColorStateList statusColors;
        private ColorStateList moneyColors;
    }
}
