/*
 * A ListView adapter that draws PacketInfoData.RedLogBean claim rows. PacketLogActivity gives it a
 * list and a count through the constructor or updateAdapter. getView then fills a cached
 * ViewHolder with the row's avatar, UID label, amount, time and lucky marker. A null list never
 * reaches getCount, because the adapter keeps or clears its own list instead.
 */
package com.telsalia.horse.activity.packet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

public class PacketLogAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 when the constructor gets null.
     */
    private List<PacketInfoData.RedLogBean> redLogData = new ArrayList<>();
    private int surplusNum;

    public PacketLogAdapter(Context context, List<PacketInfoData.RedLogBean> data, int num) {
        mContext = context;
        surplusNum = num;
        if (data != null) {
            redLogData = data;
        }
    }

    /**
     * A non-null list replaces the current one by reference. Null clears the current list in
     * place, so the rows drop to zero without swapping in a new list. Both paths call
     * notifyDataSetChanged so the ListView redraws.
     */
    public void updateAdapter(List<PacketInfoData.RedLogBean> data, int num) {
        surplusNum = num;
        if (data != null) {
            redLogData = data;
        } else {
            redLogData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return redLogData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Keeps the row's views in the convertView tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        private ImageView userAvatar;
        private TextView username;
        private TextView income;
        private TextView openTime;
        private TextView isLucky;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, and its views are cached in the holder before
            // the tag is set.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_packet_log, null);
            holder.userAvatar = convertView.findViewById(R.id.userAvatar);
            holder.username = convertView.findViewById(R.id.username);
            holder.income = convertView.findViewById(R.id.income);
            holder.openTime = convertView.findViewById(R.id.openTime);
            holder.isLucky = convertView.findViewById(R.id.isLucky);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        Picasso.with(mContext)
                .load("http://horse.example/member/common/getFace&uid=" + redLogData.get(position).getUid())
                .into(holder.userAvatar);
        holder.username.setText("UID:" + redLogData.get(position).getUid());
        holder.income.setText(redLogData.get(position).getMoney() +"元");
        holder.openTime.setText(redLogData.get(position).getCreate_time());
        // Only the exact string "1" shows the marker. Because views are recycled, the else branch
        // must hide it, or a marker from an earlier row would stay visible.
        if (redLogData.get(position).getIs_lucky().equals("1")) {
            holder.isLucky.setVisibility(View.VISIBLE);
        } else {
            holder.isLucky.setVisibility(View.GONE);
        }

        return convertView;
    }
}
