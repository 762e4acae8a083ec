/*
 * Binds a list of ChatData.UserBean to rows of item_entry_address_list, showing each user's
 * avatar, nickname and "UID: " followed by the account. Rows are recycled through a ViewHolder
 * kept in the view tag, and updateAdapter swaps the list and refreshes the rows.
 */
package com.telsalia.horse.activity.chatuser;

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

/**
 * 好友列表适配器
 */
public class EntryAddressAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list so a null constructor argument yields zero rows. Lists passed in are
     * kept by reference.
     */
    private List<ChatData.UserBean> friendListData = new ArrayList<>();

    public EntryAddressAdapter(Context context, List<ChatData.UserBean> friendListBean) {
        mContext = context;
        if (friendListBean != null) {
            friendListData = friendListBean;
        }
    }


    /**
     * 更新适配器
     *
     * @param friendListBean List<ChatData.UserBean>
     */
    public void updateAdapter(List<ChatData.UserBean> friendListBean) {
        // A null list is ignored and the current rows remain.
        if (friendListBean != null) {
            friendListData = friendListBean;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return friendListData.size();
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
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The layout is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry_address_list, null);

            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.nickName = convertView.findViewById(R.id.nickName);
            holder.uid = convertView.findViewById(R.id.uid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Picasso loads a face only when it is non-empty. Otherwise the bundled empty avatar is
        // shown.
        if (friendListData.get(i).getFace() != null && !friendListData.get(i).getFace().isEmpty()) {
            Picasso.with(mContext).load(friendListData.get(i).getFace()).into(holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.empty_avatar);
        }
        holder.nickName.setText(friendListData.get(i).getNickname());
        holder.uid.setText("UID: " + friendListData.get(i).getAccount());

        return convertView;
    }

    /**
     * Caches the three row views between binds.
     */
    private static class ViewHolder {
        private ImageView avatar;
        private TextView nickName;
        private TextView uid;
    }
}
