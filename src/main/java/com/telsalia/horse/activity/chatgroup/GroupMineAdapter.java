/*
 * Backs a ListView of the user's groups. Rows are inflated from item_group_mine, view lookups are
 * cached in ViewHolder through the row tag, and each row is filled with the title and intro of its
 * GroupData. The list is held by reference and replaced by updateAdapter.
 */
package com.telsalia.horse.activity.chatgroup;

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

public class GroupMineAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 when the constructor gets null.
     */
    private List<GroupData> chatGroupData = new ArrayList<>();

    public GroupMineAdapter(Context context, List<GroupData> data) {
        mContext = context;
        if (data != null) {
            chatGroupData = data;
        }
    }

    /*更新数据*/
    public void updateAdapter(List<GroupData> data) {
        // A null argument is ignored and no redraw happens, so the old rows stay.
        if (data != null) {
            chatGroupData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return chatGroupData.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view. Otherwise the holder comes
        // from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_mine, null);
            holder = new ViewHolder();
            holder.toAvatar = convertView.findViewById(R.id.toAvatar); // 头像
            holder.subject = convertView.findViewById(R.id.subject); // 标题
            holder.message = convertView.findViewById(R.id.message); // 详情
            holder.vDateline = convertView.findViewById(R.id.vDateline); // 日期
            holder.count = convertView.findViewById(R.id.count); // 消息数
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only subject and message are bound. The avatar, date and count views keep whatever the
        // layout sets.
        holder.subject.setText(chatGroupData.get(position).getTitle());
        holder.message.setText(chatGroupData.get(position).getIntro());

        return convertView;
    }

    private class ViewHolder {
        private ImageView toAvatar; // 头像
        private TextView subject; // 标题
        private TextView message; // 详情
        private TextView vDateline; // 日期
        private TextView count; // 消息条数
    }
}
