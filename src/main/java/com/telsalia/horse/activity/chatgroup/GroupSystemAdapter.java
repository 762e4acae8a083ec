/*
 * Feeds a ListView-style widget from a list of ChatData.MessageBean, with one row per entry. Each
 * row inflates item_group_member once. A ViewHolder stored in the view tag lets recycled rows skip
 * the view lookups.
 */
package com.telsalia.horse.activity.chatgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatuser.ChatData;

import java.util.ArrayList;
import java.util.List;

public class GroupSystemAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 when the constructor receives null.
     */
    private List<ChatData.MessageBean> systemMessageData = new ArrayList<>();

    public GroupSystemAdapter(Context context, List<ChatData.MessageBean> list) {
        mContext = context;
        if (list != null) {
            this.systemMessageData = list;
        }
    }

    /**
     * A null list is ignored and the previous data stays shown. A non-null list replaces the
     * reference and triggers a redraw.
     */
    public void updateAdapter(List<ChatData.MessageBean> list) {
        if (list != null) {
            this.systemMessageData = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return systemMessageData.size();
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
        // A new row is inflated only when there is no recycled view. The holder is tagged so the
        // else branch can fetch it back.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_member, null);
            holder = new ViewHolder();
            holder.toAvatar = view.findViewById(R.id.toAvatar);
            holder.subject = view.findViewById(R.id.subject);
            holder.message = view.findViewById(R.id.message);
            holder.vDateline = view.findViewById(R.id.vDateline);
            holder.actionBackground = view.findViewById(R.id.actionBackground);
            holder.actionBox = view.findViewById(R.id.actionBox);
            holder.actionIcon = view.findViewById(R.id.actionIcon);
            holder.actionTips = view.findViewById(R.id.actionTips);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }


    /**
     * Caches the row's child views, which are looked up once per inflated row.
     */
    private class ViewHolder {
        private ImageView toAvatar, actionIcon;
        private TextView subject, message, vDateline, actionTips;
        private LinearLayout actionBackground, actionBox;
    }
}
