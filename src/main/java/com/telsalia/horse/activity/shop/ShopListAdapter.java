/*
 * Binds a list of user records to rows that show an avatar, a VIP badge, a name and a uid label.
 * The owning fragment hands the list in through the constructor or updateAdapter. getView then
 * reads each row from that list by position, so the adapter and its caller can share one list
 * object.
 */
package com.telsalia.horse.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.data.UserInfoData;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts as an empty list, so getCount still works when the constructor is given null.
     */
    private List<UserInfoData> shopData = new ArrayList<>();

    public ShopListAdapter(Context mContext, List<UserInfoData> data) {
        this.mContext = mContext;
        if (data != null)
            shopData = data;
    }

    /**
     * A non-null list replaces the held one by reference. Null clears the held list in place,
     * which also empties it for any caller that holds the same object.
     */
    public void updateAdapter(List<UserInfoData> data){
        if(data != null) {
            shopData = data;
        }else{
            shopData.clear();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return shopData.size();
    }

    /**
     * Caches the four child views found once per inflated row. The holder is stored in the row's
     * tag, so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        private ImageView userAvatar;
        private ImageView vipFlag;
        private TextView username;
        private TextView uid;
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
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_shop_list, null);
            holder = new ViewHolder();
            holder.userAvatar = view.findViewById(R.id.userAvatar);
            holder.vipFlag = view.findViewById(R.id.vipFlag);
            holder.username = view.findViewById(R.id.username);
            holder.uid = view.findViewById(R.id.uid);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The avatar is requested by the row's uid, and a placeholder shows until the image loads.
        Picasso.with(mContext).load("http://www.app-host.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid="+shopData.get(i).getUid()).placeholder(R.drawable.empty_avatar).into(holder.userAvatar);
        if (shopData.get(i).getIsVip().equals("0")) {
            holder.vipFlag.setVisibility(View.GONE);
        } else {
            // Only "1" and "2" choose a badge image. Any other value that is not "0" shows the
            // badge with whatever image the recycled view last held.
            holder.vipFlag.setVisibility(View.VISIBLE);
            if (shopData.get(i).getIsVip().equals("1")) {
                holder.vipFlag.setImageResource(R.drawable.vip_flag);
            } else if (shopData.get(i).getIsVip().equals("2")) {
                holder.vipFlag.setImageResource(R.drawable.vips_flag);
            }
        }
        holder.username.setText(shopData.get(i).getUsername());
        holder.uid.setText("悬赏主ID: " + shopData.get(i).getUid());
        return view;
    }
}
