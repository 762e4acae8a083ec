/*
 * Shows forum blocks as ListView rows with a Picasso-loaded icon, a name and a description,
 * reusing rows through a ViewHolder in the view tag. Tapping a row opens ForumDisplayActivity for
 * that block; the rows come only from the list given to the constructor, as there is no update
 * method.
 */
package com.telsalia.horse.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.data.CatlistBean;

import java.util.ArrayList;
import java.util.List;

public class ForumBlockAdapter extends BaseAdapter {

    private Context mContext;
    private int clockPosition;
    /**
     * Empty by default so null data gives zero rows; otherwise the caller's list itself is used.
     */
    private List<CatlistBean.ForumlistBean> blockListData = new ArrayList<>();

    public ForumBlockAdapter(Context context, List<CatlistBean.ForumlistBean> data, int clock){
        this.mContext = context;
        this.clockPosition = clock;
        if (data != null){
            blockListData = data;
        }
    }


    @Override
    public int getCount() {
        return blockListData.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Inflation and view lookups happen only when no row is being recycled.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_forum_block, null);

            holder.blockBox = view.findViewById(R.id.blockBox);
            holder.icon = view.findViewById(R.id.icon);
            holder.name = view.findViewById(R.id.name);
            holder.description = view.findViewById(R.id.description);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        //绑定版块图标
        Picasso.with(mContext).load(blockListData.get(i).getIcon()).into(holder.icon);
        //绑定版块名称
        holder.name.setText(blockListData.get(i).getName());
        //绑定版块描述
        holder.description.setText(blockListData.get(i).getDescription());
        //点击进入版块帖子列表
        holder.blockBox.setOnClickListener(new View.OnClickListener() {
            // The listener is replaced on each bind so a recycled row opens the block at its
            // current position i.
            @Override
            public void onClick(View view) {
                // blockName and fid are the extras ForumDisplayActivity reads for its toolbar
                // title and its cate_id request parameter.
                Intent intent = new Intent(mContext, ForumDisplayActivity.class);
                intent.putExtra("blockName", blockListData.get(i).getName()); //板块名称
                intent.putExtra("fid", blockListData.get(i).getFid()); //板块ID
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    private class ViewHolder{
        private RelativeLayout blockBox;
        private ImageView icon;
        private TextView name;
        private TextView description;
    }
}
