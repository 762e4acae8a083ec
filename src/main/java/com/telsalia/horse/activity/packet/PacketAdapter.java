/*
 * Turns a list of packet records into ListView rows for PacketFragment. Each row shows the sender
 * UID and an avatar loaded by that UID, and tapping the avatar calls Jump.shop. It also shows the
 * packet title or a default blessing, the total amount, a style chosen by status and a tip chosen
 * by condition. Rows are recycled through a ViewHolder kept in the view's tag, and the fragment
 * swaps the data in through updateAdapter.
 */
package com.telsalia.horse.activity.packet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Jump;

import java.util.ArrayList;
import java.util.List;

public class PacketAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts as an empty list so getCount works when the constructor gets null. Later, the
     * constructor and updateAdapter assign the caller's list itself rather than copying it.
     */
    private List<PacketListData.DataBean> packetData = new ArrayList<>();

    public PacketAdapter(Context context, List<PacketListData.DataBean> packetData) {
        this.mContext = context;

        if (packetData != null) {
            this.packetData = packetData;
        }
    }

    /**
     * A non-null list becomes the backing list. Null empties the current list in place, which is
     * the same object the caller passed earlier, so getCount drops to 0. Either way the ListView
     * is told to redraw.
     */
    public void updateAdapter(List<PacketListData.DataBean> list) {
        if (list != null) {
            packetData = list;
        } else {
            packetData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return packetData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A recycled convertView still carries the previous item's texts, images and listener. Every
     * view is therefore set again on each bind, and both the status and tip branches assign a
     * value in every case.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View rowView = convertView;
        // Only a freshly inflated row looks up its children; the holder is stored in the tag so
        // reused rows skip findViewById.
        if (rowView == null) {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_packet, null);

            viewHolder = new ViewHolder();
            viewHolder.packageBackground = rowView.findViewById(R.id.packageBackground);
            viewHolder.packageTriangle = rowView.findViewById(R.id.packageTriangle);
            viewHolder.userAvatar = rowView.findViewById(R.id.userAvatar);
            viewHolder.packageIcon = rowView.findViewById(R.id.packageIcon);
            viewHolder.username = rowView.findViewById(R.id.username);
            viewHolder.packageText = rowView.findViewById(R.id.packageText);
            viewHolder.packageStatus = rowView.findViewById(R.id.packageStatus);
            viewHolder.packageTips = rowView.findViewById(R.id.packageTips);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.username.setText("(UID:" + packetData.get(position).getHair_uid() + ")");

        Picasso.with(mContext).load("http://app-server.example/member/common/getFace&uid=" + packetData.get(position).getHair_uid())
                .placeholder(R.drawable.empty_avatar).into(viewHolder.userAvatar);
        // A new listener is set on each bind, so a recycled avatar never keeps an old row's
        // listener. It reads packetData at click time, using the position captured here.
        viewHolder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jump.shop(mContext, packetData.get(position).getHair_uid(), null);
            }
        });

        // getTitle is dereferenced without a null check, so a record with a null title throws
        // here; an empty title shows the default blessing.
        if(packetData.get(position).getTitle().isEmpty()){
            viewHolder.packageText.setText("恭喜发财，大吉大利");
        }else{
            viewHolder.packageText.setText(packetData.get(position).getTitle());
        }
        viewHolder.packageStatus.setText("¥ " + packetData.get(position).getTotal_money() + " 元");

        // Only the exact string "1" gets the package_close icon and yellow top background; every
        // other value, including unexpected ones, gets the light variants. The fragment's dialog
        // applies the same test.
        if (packetData.get(position).getStatus().equals("1")) {
            viewHolder.packageIcon.setImageResource(R.drawable.package_close);
            viewHolder.packageTriangle.setImageResource(R.drawable.left_triangle);
            viewHolder.packageBackground.setBackgroundResource(R.drawable.yellow_radius_top5);
        } else {
            viewHolder.packageIcon.setImageResource(R.drawable.package_open);
            viewHolder.packageTriangle.setImageResource(R.drawable.left_triangle_light);
            viewHolder.packageBackground.setBackgroundResource(R.drawable.background_package_light);
        }
        // Only these three conditions show a tip text. Any other condition clears it.
        switch (packetData.get(position).getRed_condition()){
            case "task":
                viewHolder.packageTips.setText(mContext.getResources().getString(R.string.app_name) + " 悬赏红包");
                break;
            case "share":
                viewHolder.packageTips.setText(mContext.getResources().getString(R.string.app_name) + " 分享红包");
                break;
            case "GM":
                viewHolder.packageTips.setText(mContext.getResources().getString(R.string.app_name) + " 广告红包");
                break;
            default:
                viewHolder.packageTips.setText("");
                break;
        }

        return rowView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row avoids repeated lookups.
     */
    private static class ViewHolder {
        private LinearLayout packageBackground;
        private ImageView packageTriangle;
        private ImageView packageIcon;
        private TextView packageText;
        private TextView packageStatus;
        private ImageView userAvatar;
        private TextView username;
        private TextView packageTips;
    }
}
