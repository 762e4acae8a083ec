/*
 * Feeds the home screen's horizontal bid-task strip. It keeps only the supplied entries whose seat
 * equals index, in their original order. Each item shows the bidder's avatar, title, price with a
 * currency suffix, type and platform, and a tap opens the task. Entries without a real task id are
 * drawn as blank slots that cannot be tapped.
 */
package com.telsalia.horse.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskBidData;
import com.telsalia.horse.base.Jump;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapterBid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter's own filtered list. updateRecycler clears and refills it in place rather than
     * replacing it.
     */
    private final List<TaskBidData.DataBean> bidTaskData = new ArrayList<>();

    public HomeAdapterBid(Context context, List<TaskBidData.DataBean> data) {
        mContext = context;
        if (data != null)
            for (int i = 0; i < data.size(); i++) {
                // Only entries with seat index are kept, so seats index, other, index give two
                // items in that order.
                if (data.get(i).getSeat().equals("index")) bidTaskData.add(data.get(i));
            }
    }

    /**
     * A null list keeps the current items but still notifies. A non-null list replaces them with
     * its filtered subset.
     */
    public void updateRecycler(List<TaskBidData.DataBean> data) {
        if (data != null) {
            bidTaskData.clear();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getSeat().equals("index")) bidTaskData.add(data.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bidTaskData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout params are not applied by inflate.
        return new ItemBidViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_bid, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemBidViewHolder) holder).setData(position);
    }

    private class ItemBidViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView avatar;
        private final TextView title;
        private final TextView reward;
        private final TextView type;
        private final TextView platform;
        private final FrameLayout taskBox;

        private ItemBidViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            taskBox = view.findViewById(R.id.taskBox);
            platform = view.findViewById(R.id.platform);
            type = view.findViewById(R.id.type);
            title = view.findViewById(R.id.title);
            reward = view.findViewById(R.id.reward);
        }

        public void setData(final int mPosition) {
            final TaskBidData.DataBean item = bidTaskData.get(mPosition);
            // A task id that is null or "0" counts as an empty slot, and the item is shown blank.
            if (bidTaskData.get(mPosition).getTask_id() != null && !bidTaskData.get(mPosition).getTask_id().equals("0")) {
                // The avatar address is built from the entry's uid, and the empty avatar shows
                // until the load finishes.
                Picasso.with(mContext).load("http://avatar.app.example/member/common/getFace&uid=" + bidTaskData.get(mPosition).getUid()).placeholder(R.drawable.empty_avatar).into(avatar);
                title.setText(bidTaskData.get(mPosition).getTask_title());
                // The price is shown as given, followed by the currency suffix.
                reward.setText(bidTaskData.get(mPosition).getTask_price()+"元");

                type.setText(bidTaskData.get(mPosition).getTask_type_name());
                platform.setText(bidTaskData.get(mPosition).getTask_platform_name());
                taskBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap opens the task of the entry this holder was bound to.
                        Jump.taskView(mContext, item.getTask_id());
                    }
                });
            } else {
                // Cancelling first stops a pending load from an earlier binding of this recycled
                // holder from landing on the blank slot.
                Picasso.with(mContext).cancelRequest(avatar);
                avatar.setImageResource(R.drawable.empty_avatar);
                title.setText("");
                reward.setText("");
                type.setText("");
                platform.setText("");
                // Removing the listener makes the slot untappable even if this holder showed a
                // real task before.
                taskBox.setOnClickListener(null);
            }
        }
    }
}
