/*
 * Binds transaction records to list rows. Each row gets a title chosen from the record's business
 * type, a signed and coloured amount based on the operate type, and a time. Rows are grouped by
 * day: the date header and separator line appear only when a row's month-day differs from the row
 * above. updateAdapter replaces the whole backing list and redraws.
 */
package com.telsalia.horse.activity.account;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

import java.util.ArrayList;
import java.util.List;

/* 收支明细 */
public class DetailAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list so getCount works when the constructor or updateAdapter receives
     * null. When a list is given, the adapter keeps that list object itself.
     */
    private List<DetailData.ListBean> creditsLogs = new ArrayList<>();

    public DetailAdapter(Context context, List<DetailData.ListBean> data) {
        this.mContext = context;
        if (data != null) this.creditsLogs = data;
    }

    /* 更新数据源 */
    public void updateAdapter(List<DetailData.ListBean> data) {
        // A null list empties the current list, so the view shows no rows.
        if (data != null) creditsLogs = data;
        else creditsLogs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return creditsLogs.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled, so each field found here is stored once in a tagged ViewHolder and
        // reused on later binds.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_account_detail, null);
            holder = new ViewHolder();
            holder.logsDate = view.findViewById(R.id.logsDate);
            holder.logsTime = view.findViewById(R.id.logsTime);
            holder.logsLine = view.findViewById(R.id.logsLine);
            holder.logsTitle = view.findViewById(R.id.logsTitle);
            holder.logsMoney = view.findViewById(R.id.logsMoney);
            holder.logsText = view.findViewById(R.id.logsText);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        switch (creditsLogs.get(position).getBusiness_type()) { // 类型
            case "1":
                holder.logsTitle.setText("余额充值");
                break;
            case "2":
                holder.logsTitle.setText("余额提现");
                break;
            case "3":
                holder.logsTitle.setText("消费明细");
                break;
            case "4":
                holder.logsTitle.setText("活动奖励");
                break;
            case "5":
                holder.logsTitle.setText("悬赏任务");
                break;
            case "6":
                holder.logsTitle.setText("游戏试玩");
                break;
            case "7":
                holder.logsTitle.setText("金币奖励");
                break;
            case "8":
                holder.logsTitle.setText("全民分红");
                break;
            case "97":
                holder.logsTitle.setText("推广提成");
                break;
            case "98":
                holder.logsTitle.setText("其它操作");
                break;
            case "99":
                holder.logsTitle.setText("管理员操作");
                break;
        }
        holder.logsText.setText(creditsLogs.get(position).getDec());
        // The amount arrives as a string. Operate type "1" shows it red with "+" (for example "3"
        // becomes "+ 3.00"); any other type shows it green with "-" and the absolute value (for
        // example "-12.5" becomes "- 12.50").
        float number = Float.parseFloat(creditsLogs.get(position).getNumber());
        String money;
        if (creditsLogs.get(position).getOperate_type().equals("1")) {
            holder.logsMoney.setTextColor(Color.parseColor("#ff5941"));
            money = "+ " + String.format("%.2f", number);
        } else {
            holder.logsMoney.setTextColor(Color.parseColor("#6eb75d"));
            money = "- " + String.format("%.2f", Math.abs(number));
        }
        holder.logsMoney.setText(money);

        // Position 0 has no row above it, so lastDate stays empty. For later rows, when both rows
        // format to the same month-day, for example 05-01 10:00 above 05-01 09:00, the second row
        // hides its date and line.
        String lastDate = "";
        if (position > 0) // 获取上一个的日期
            lastDate = Function.dateStringFormat("MM-dd", creditsLogs.get(position - 1).getCreate_time());
        String sdDate = Function.dateStringFormat("MM-dd", creditsLogs.get(position).getCreate_time());

        holder.logsDate.setText(sdDate);
        if (sdDate.equals(lastDate)) {
            holder.logsDate.setVisibility(View.GONE);
            holder.logsLine.setVisibility(View.GONE);
        } else {
            holder.logsDate.setVisibility(View.VISIBLE);
            holder.logsLine.setVisibility(View.VISIBLE);
        }

        // Colour, gravity and time are set on every bind so that recycled rows never keep state
        // from an earlier position.
        holder.logsTime.setTextColor(ContextCompat.getColor(mContext, R.color.textColorDark));
        String sdTime = Function.dateStringFormat("HH:mm:ss", creditsLogs.get(position).getCreate_time());
        holder.logsTime.setGravity(Gravity.START);
        holder.logsTime.setText(sdTime);
        return view;
    }

    private static class ViewHolder {

        private TextView logsDate, logsTime, logsTitle, logsMoney, logsText;
        private View logsLine;

    }

}
