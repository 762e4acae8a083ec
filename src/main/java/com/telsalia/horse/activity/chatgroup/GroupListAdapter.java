/*
 * Binds a list of GroupData to rows showing an avatar, title, introduction and member count. The
 * list is held by reference; null is ignored both in the constructor and in updateAdapter, so the
 * held list is never null and getCount always works. Rows are recycled through a ViewHolder kept
 * in each view's tag.
 */
package com.telsalia.horse.activity.chatgroup;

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

public class GroupListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so an adapter built with null shows no rows.
     */
    private List<GroupData> groupData = new ArrayList<>();

    GroupListAdapter(Context mContext, List<GroupData> groupData) {
        this.mContext = mContext;
        if (groupData != null) {
            this.groupData = groupData;
        }
    }

    public void updateAdapter(List<GroupData> groupData) {
        // A null update keeps the old rows and sends no change notice.
        if (groupData != null) {
            this.groupData = groupData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return groupData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, null);
            holder.avatar = view.findViewById(R.id.avatar);
            holder.title = view.findViewById(R.id.title);
            holder.intro = view.findViewById(R.id.intro);
            holder.member = view.findViewById(R.id.member);
            holder.apply = view.findViewById(R.id.apply);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The avatar URL is built from the row's uid, and the placeholder is shown until Picasso
        // loads the image. This happens on every bind, including recycled rows.
        Picasso.with(mContext)
                .load("http://www.chatgroups.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + groupData.get(i).getUid())
                .placeholder(R.drawable.empty_avatar)
                .into(holder.avatar);
        holder.title.setText(groupData.get(i).getTitle());
        holder.intro.setText(groupData.get(i).getIntro());
        // Renders the count against a fixed cap, e.g. 37 members gives "37 / 500人".
        holder.member.setText(groupData.get(i).getMember() + " / 500人");
        return view;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView apply;
        private TextView title;
        private TextView intro;
        private TextView member;
    }
}
