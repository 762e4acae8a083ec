/*
 * Turns a list of BankData records into rows of the deposit log list, reusing row views through a
 * ViewHolder stored as the view tag. The owner hands the list in through the constructor and
 * replaces it through updateAdapter, which also triggers a redraw. A null list is ignored in both
 * places, so the adapter keeps its empty list or the previous one. Each row is drawn in one of two
 * states chosen by the record's ulock field.
 */
package com.telsalia.horse.activity.account;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：理财日志列表Adapter
 */
public class BankAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty so getCount returns 0 until a non-null list arrives.
     */
    private List<BankData> logData = new ArrayList<>();

    public BankAdapter(Context context, List<BankData> logData) {
        mContext = context;
        if (logData != null) {
            this.logData = logData;
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show on the next redraw; a null argument keeps the current data and skips the
     * redraw.
     */
    public void updateAdapter(List<BankData> logData) {
        if (logData != null) {
            this.logData = logData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return logData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row inflates the layout and caches its child views in a holder;
        // recycled rows read the holder back from the tag and skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank_logs, null);
            holder = new ViewHolder();

            holder.orderBackground = convertView.findViewById(R.id.orderBackground);
            holder.orderId = convertView.findViewById(R.id.orderId);
            holder.money = convertView.findViewById(R.id.money);
            holder.lastIncome = convertView.findViewById(R.id.lastIncome);
            holder.allIncome = convertView.findViewById(R.id.allIncome);
            holder.timeTips = convertView.findViewById(R.id.timeTips);
            holder.unlockTime = convertView.findViewById(R.id.unlockTime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.money.setText(logData.get(position).getMoney() + " 元");
        holder.lastIncome.setText(logData.get(position).getLastIncome() + " 元");
        holder.allIncome.setText(logData.get(position).getAllIncome() + " 元");

        // A ulock of "1" marks a withdrawn deposit: gray background, a grey tag after the id, and
        // the withdrawal time. getUlock must not be null here, or equals throws.
        if (logData.get(position).getUlock().equals("1")) {
            holder.orderBackground.setBackgroundResource(R.drawable.gray_radius10);
            holder.orderId.setText(Html.fromHtml("存单号 - " + logData.get(position).getId() + " <font color='#cccccc'>[已取出]</font>"));
            holder.timeTips.setText("取出时间");
            // An outtime of "0" is shown as the "just now" text instead of being formatted as a
            // timestamp.
            if (logData.get(position).getOuttime().equals("0")) {
                holder.unlockTime.setText("刚刚");
            } else {
                holder.unlockTime.setText(Function.timestampFormat("yyyy-MM-dd HH:mm:ss", logData.get(position).getOuttime()));
            }
        } else {
            holder.orderBackground.setBackgroundResource(R.drawable.bank_deposit);
            holder.orderId.setText("存单号 - " + logData.get(position).getId());
            holder.timeTips.setText("到期时间");
            // The due time is puttime seconds plus lockdays times 86400. For example, puttime
            // 1000000 and lockdays 7 give 1000000 + 604800 = 1604800. Both strings must parse as
            // numbers, or valueOf throws NumberFormatException.
            long unlock = Long.valueOf(logData.get(position).getPuttime()) + Integer.valueOf(logData.get(position).getLockdays()) * 24 * 60 * 60;
            holder.unlockTime.setText(Function.timestampFormat("yyyy-MM-dd HH:mm:ss", String.valueOf(unlock)));
        }

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout orderBackground;
        private TextView orderId, money, lastIncome, allIncome, timeTips, unlockTime;
    }
}
