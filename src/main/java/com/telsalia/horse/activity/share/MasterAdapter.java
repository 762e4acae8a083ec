/*
 * Feeds a ListView with a list of users shown as apprentices, one row each with avatar, UID, name
 * and a formatted time. getView reuses row views through a ViewHolder stored as the view's tag, so
 * the findViewById lookups run once per inflated row.
 */
package com.telsalia.horse.activity.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.data.UserInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 徒弟列表
 *
 */

public class MasterAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount works before any data arrives; the constructor and updateAdapter
     * replace it only with a non-null list.
     */
    private List<UserInfoData> mContacts = new ArrayList<>();

    MasterAdapter(Context mContext, List<UserInfoData> mContacts) {
        this.mContext = mContext;

        if(mContacts != null){
            this.mContacts = mContacts;
        }
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void updateAdapter(List<UserInfoData> list){
        if(list != null){
            mContacts = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mContacts.size();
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
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the row's root XML element are
            // not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master, null);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.username = convertView.findViewById(R.id.username);
            holder.uid = convertView.findViewById(R.id.uid);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A non-empty WeChat avatar URL is used as given; otherwise an avatar URL is built from
        // the uid.
        if(mContacts.get(position).getWeChatAvatar() != null && !mContacts.get(position).getWeChatAvatar().isEmpty()){
            Picasso.with(mContext)
                    .load(mContacts.get(position).getWeChatAvatar())
                    .into(holder.avatar);
        } else {
            Picasso.with(mContext)
                    .load("http://avatar.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + mContacts.get(position).getUid())
                    .into(holder.avatar);
        }
        // A missing uid is shown as 0.
        if(mContacts.get(position).getUid() != null){
            holder.uid.setText("UID: " + mContacts.get(position).getUid());
        } else {
            holder.uid.setText("UID: 0");
        }

        // The time is formatted as year-month-day hour:minute:second.
        String buyTime = Function.timestampFormat("yyyy-MM-dd HH:mm:ss", mContacts.get(position).getBuyTime());
        holder.username.setText("徒弟 - " + mContacts.get(position).getUsername());
        holder.time.setText("出师时间: " + buyTime);

        return convertView;
    }

    private class ViewHolder{
        private ImageView avatar;
        private TextView username;
        private TextView uid;
        private TextView time;
    }
}
