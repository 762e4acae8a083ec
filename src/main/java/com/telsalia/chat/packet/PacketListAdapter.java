/*
 * Binds each red packet entry to one list row: a UID label, an avatar loaded from the avatar base
 * URL plus the sender UID, the packet title, the total amount, a look chosen by status and a tips
 * label chosen by condition. setItemValue fills one row from one entry, and tapping the avatar
 * opens the sender's shop through ModuleMediator.
 */
package com.telsalia.chat.packet;

import android.content.Context;
import android.view.View;

import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.chat.R;

import java.util.List;

public class PacketListAdapter extends CommonAdapter<PacketListData.DataBean> {

    public PacketListAdapter(Context mContext, List<PacketListData.DataBean> mList) {
        // Every row uses the packet_list_item layout.
        super(mContext, mList, R.layout.packet_list_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, final PacketListData.DataBean data, int position) {
        holder.setText(R.id.username, "(UID:" + data.getHair_uid() + ")");
        holder.setPicasso(R.id.userAvatar, NetApi.USER_AVATAR + data.getHair_uid(), R.drawable.empty_avatar);
        holder.onClick(R.id.userAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModuleMediator.shop(mContext, data.getHair_uid(), null);
            }
        });
        // An empty title falls back to a fixed greeting, so the text view is never left blank.
        if (data.getTitle().isEmpty()) {
            holder.setText(R.id.packageText, "恭喜发财，大吉大利");
        } else {
            holder.setText(R.id.packageText, data.getTitle());
        }
        // The amount is shown as it comes from getTotal_money; for example "8.8" shows as "¥ 8.8
        // 元".
        holder.setText(R.id.packageStatus, "¥ " + data.getTotal_money() + " 元");
        // Status "1" gets the closed icon and the full yellow drawables, and every other status
        // gets the open icon and the light variants. Both branches set all three views, so a
        // reused row never keeps the look of an earlier entry.
        if (data.getStatus().equals("1")) {
            holder.setImageResource(R.id.triangle, R.drawable.triangle_left_yellow);
            holder.setImageResource(R.id.icon, com.telsalia.base.R.drawable.package_close);
            holder.setBackgroundResource(R.id.packageBg, com.telsalia.base.R.drawable.yellow_radius_top5);
        } else {
            holder.setImageResource(R.id.triangle, R.drawable.triangle_left_yellow_light);
            holder.setImageResource(R.id.icon, com.telsalia.base.R.drawable.package_open);
            holder.setBackgroundResource(R.id.packageBg, com.telsalia.base.R.drawable.yellow_radius_top5_light);
        }
        // Only these three conditions set a tips label. Any other value, including "chat", clears
        // the tips text.
        switch (data.getRed_condition()) {
            case "GM":
                holder.setText(R.id.packageTips, "黑码 广告红包");
                break;
            case "share":
                holder.setText(R.id.packageTips, "黑码 分享红包");
                break;
            case "task":
                holder.setText(R.id.packageTips, "黑码 悬赏红包");
                break;
            default:
                holder.setText(R.id.packageTips, "");
                break;
        }
    }

}
