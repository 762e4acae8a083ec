/*
 * Backs a ListView of ChatData.MessageBean entries. The constructor and updateAdapter set the list
 * that getCount reads. getView inflates item_chat_list rows and stores their child views in a
 * ViewHolder tag, so recycled rows skip the lookups.
 */
package com.telsalia.horse.activity.chatuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 when the constructor gets null.
     */
    private List<ChatData.MessageBean> chatListData = new ArrayList<>();

    public ChatListAdapter(Context context, List<ChatData.MessageBean> data) {
        mContext = context;

        if (data != null) {
            chatListData = data;
        }
    }


    /**
     * Null is ignored: the old rows stay and no change is notified. A non-null list is held by
     * reference, not copied.
     */
    public void updateAdapter(List<ChatData.MessageBean> data){
        if (data!=null){
            chatListData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return chatListData.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and
        // tagged. Otherwise the tagged holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_list, null);
            holder = new ViewHolder();
            holder.toAvatar = convertView.findViewById(R.id.toAvatar);
            holder.subject = convertView.findViewById(R.id.subject);
            holder.message = convertView.findViewById(R.id.message);
            holder.vDateline = convertView.findViewById(R.id.vDateline);
            holder.count = convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView toAvatar;
        private TextView subject, message, vDateline, count;
    }
}
