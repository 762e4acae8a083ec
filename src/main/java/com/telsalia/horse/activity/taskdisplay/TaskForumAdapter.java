/*
 * Renders forum category blocks as RecyclerView rows, each with the block name, a toggle icon and
 * a grid of forums filled by ForumBlockAdapter. The list comes from the constructor or
 * updateRecycler, and a null argument keeps the previous list, which is empty at the start. Each
 * bind reopens the row's grid and rewires the toggle. The toggle flips the grid between visible
 * and gone and swaps the icon to match.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.forum.ForumBlockAdapter;
import com.telsalia.horse.data.CatlistBean;
import com.telsalia.horse.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class TaskForumAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Starts as an empty list, so a null block list gives zero rows instead of a null size call.
     */
    private List<CatlistBean> blockData = new ArrayList<>();

    // 构造函数
    TaskForumAdapter(Context context, List<CatlistBean> block) {
        mContext = context;
        if (block != null) {
            blockData = block;
        }
    }

    //Recycler主动更新
    public void updateRecycler(List<CatlistBean> block) {
        if (block != null) {
            blockData = block;
        }
        // Runs even when block is null. All rows are then rebound, which reopens every grid
        // because setData makes it visible.
        notifyDataSetChanged();
    }

    // 返回Item总条数
    @Override
    public int getItemCount() {
        return blockData.size();
    }

    // 填充视图对象
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView gives the row default layout params
        // instead of those of the layout root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_forum_block, null, false);
        return new TaskForumViewHolder(view);
    }

    // 绑定视图数据
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TaskForumViewHolder) holder).setData(position);
    }

    // 视图数据对象
    class TaskForumViewHolder extends RecyclerView.ViewHolder {

        private TextView blockName;
        private ImageView blockSwitch;
        private MyGridView blockGrid;

        private TaskForumViewHolder(@NonNull View itemView) {
            super(itemView);
            blockName = itemView.findViewById(R.id.blockName);
            blockSwitch = itemView.findViewById(R.id.blockSwitch);
            blockGrid = itemView.findViewById(R.id.blockGrid);
        }

        //绑定数据
        public void setData(int position) {
            if (blockData != null) {
                blockName.setText(blockData.get(position).getName());
                // A recycled holder may carry a collapsed grid from an earlier row, so each bind
                // resets it to open with the matching icon.
                blockGrid.setVisibility(View.VISIBLE);
                blockSwitch.setImageResource(R.drawable.bbs_block_open);
                blockSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The grid's current visibility is the only toggle state, so no per-row
                        // flag needs to be kept in step.
                        if (blockGrid.getVisibility() == View.VISIBLE) {
                            blockGrid.setVisibility(View.GONE);
                            blockSwitch.setImageResource(R.drawable.bbs_block_close);
                        } else {
                            blockGrid.setVisibility(View.VISIBLE);
                            blockSwitch.setImageResource(R.drawable.bbs_block_open);
                        }
                    }
                });
                // Each bind creates a fresh grid adapter from that block's forum list, passing the
                // row position along with it.
                blockGrid.setAdapter(new ForumBlockAdapter(mContext, blockData.get(position).getForumlist(), position));
            }
        }
    }
}
