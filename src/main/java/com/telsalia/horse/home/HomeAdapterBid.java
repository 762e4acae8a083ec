/*
 * Shows the bid tasks meant for the home page in a RecyclerView. Both the constructor and
 * updateRecycler copy into the adapter's own list only the entries whose seat is "index". The view
 * holder then reads that list by position. Rows with a real task id show the poster's avatar,
 * title, price, type and platform and open the task on tap. Other rows are cleared.
 */
package com.telsalia.horse.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.R;
import com.telsalia.task.TaskRoute;
import com.telsalia.task.data.TaskBidData;

import java.util.ArrayList;
import java.util.List;

/**
 * 金额竞价
 */
public class HomeAdapterBid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Filled by copying matching entries, so later changes to the caller's list are not seen until
     * updateRecycler is called.
     */
    private final List<TaskBidData.DataBean> bidTaskData = new ArrayList<>();

    public HomeAdapterBid(Context context, final List<TaskBidData.DataBean> bidTaskData) {
        mContext = context;
        // Example: entries with seats "index", "home" and "index" yield two rows, and a null list
        // yields none.
        if (bidTaskData != null) {
            for (int i = 0; i < bidTaskData.size(); i++) {
                if (bidTaskData.get(i).getSeat().equals("index")) {
                    this.bidTaskData.add(bidTaskData.get(i));
                }
            }
        }
    }

    /**
     * Replaces the rows with the "index" entries of taskData. A null list keeps the current rows,
     * though the view is still told to redraw.
     */
    public void updateRecycler(final List<TaskBidData.DataBean> taskData) {
        if (taskData != null) {
            bidTaskData.clear();
            for (int i = 0; i < taskData.size(); i++) {
                if (taskData.get(i).getSeat().equals("index")) {
                    bidTaskData.add(taskData.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bidTaskData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the root of the item XML are not applied
        // at inflation.
        return new ItemBidViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_home_bid_item, null, false));
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to ItemBidViewHolder in the body
     * holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemBidViewHolder) holder).setData(position);
    }

    private class ItemBidViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final FrameLayout taskBox;
        private final TextView platform;
        private final TextView type;
        private final TextView title;
        private final TextView reward;

        private ItemBidViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            taskBox = itemView.findViewById(R.id.taskBox);
            platform = itemView.findViewById(R.id.platform);
            type = itemView.findViewById(R.id.type);
            title = itemView.findViewById(R.id.title);
            reward = itemView.findViewById(R.id.reward);
        }

        /**
         * Only rows whose task id is neither null nor "0" get text, avatar and a click listener
         * here. Other rows are shown blank.
         */
        public void setData(final int mPosition) {
            final TaskBidData.DataBean item = bidTaskData.get(mPosition);
            if (bidTaskData.get(mPosition).getTask_id() != null && !bidTaskData.get(mPosition).getTask_id().equals("0")) {
                // The avatar URL is the NetApi avatar prefix followed directly by the uid.
                Picasso.get().load(NetApi.USER_AVATAR + bidTaskData.get(mPosition).getUid()).into(avatar);
                title.setText(bidTaskData.get(mPosition).getTask_title());
                // The price gets the 元 suffix, so "2.5" shows as "2.5元".
                reward.setText(bidTaskData.get(mPosition).getTask_price() + "元");
                type.setText(bidTaskData.get(mPosition).getTask_type_name());
                platform.setText(bidTaskData.get(mPosition).getTask_platform_name());

                taskBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is taken at bind time, so the tap opens the task shown in
                        // this row.
                        TaskRoute.taskView(mContext, item.getTask_id());
                    }
                });
            } else {
                // Holders are reused, so the pending avatar load is cancelled and every field and
                // the listener are cleared. Without this, a blank row could show an earlier task's
                // text, image or click target.
                Picasso.get().cancelRequest(avatar);
                avatar.setImageDrawable(null);
                title.setText("");
                reward.setText("");
                type.setText("");
                platform.setText("");
                taskBox.setOnClickListener(null);
            }
        }
    }
}
