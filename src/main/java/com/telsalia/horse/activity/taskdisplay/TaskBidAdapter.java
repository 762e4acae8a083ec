/*
 * Binds bid-slot rows for one bidding page into a ListView. The order string given at construction
 * picks the status label: fixed text on "今日竞价", a colored label from the status code on "我的竞价". A
 * row whose uid is null or "0" is drawn as an open slot with no avatar. Otherwise the row shows
 * the task, the bid time, the user and an avatar loaded with Picasso, and tapping the avatar opens
 * that user through Jump.shop. updateAdapter swaps or clears the list and redraws.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;

import java.util.ArrayList;
import java.util.List;

public class TaskBidAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount works when the constructor receives null.
     */
    private List<TaskBidData.DataBean> taskData = new ArrayList<>();
    private final Context mContext;
    /**
     * One of the page titles; it decides how the status view is filled.
     */
    private final String order;

    public TaskBidAdapter(Context context, List<TaskBidData.DataBean> data, String type) {
        mContext = context;
        order = type;
        if (data != null) {
            // The caller's list is held by reference, so TaskBidFragment's in-place edits to its
            // rows show up after notifyDataSetChanged.
            taskData = data;
        }
    }

    public void updateAdapter(List<TaskBidData.DataBean> data) {
        if (data != null) {
            taskData = data;
        } else {
            // Null clears the held list, which can be the caller's own list, so that list is
            // emptied too.
            taskData.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return taskData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_bid, null);

            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.adTitle = convertView.findViewById(R.id.adTitle);
            holder.adPrice = convertView.findViewById(R.id.adPrice);
            holder.taskInfo = convertView.findViewById(R.id.taskInfo);
            holder.status = convertView.findViewById(R.id.status);
            holder.uid = convertView.findViewById(R.id.uid);
            holder.biddingTime = convertView.findViewById(R.id.biddingTime);

            // The holder rides in the view's tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.adTitle.setText(taskData.get(position).getBid_title());
        holder.adPrice.setText(taskData.get(position).getPrice() + "元");
        // A null or "0" uid marks a slot nobody has bid on.
        if (taskData.get(position).getUid() == null || taskData.get(position).getUid().equals("0")) {
            holder.taskInfo.setText("虚位以待...");
            holder.biddingTime.setText("");
            holder.uid.setText("");
            holder.avatar.setVisibility(View.GONE);
            // Resetting the image keeps a recycled row from briefly showing the previous user's
            // avatar.
            holder.avatar.setImageResource(R.drawable.empty_avatar);

        } else {
            if(order.equals("我的竞价")){
                // Codes "1", "2" and "3" each set a text and color; any other code sets nothing on
                // the status view.
                switch (taskData.get(position).getStatus()){
                    case "1":
                        holder.status.setTextColor(Color.parseColor("#6eb75d"));
                        holder.status.setText("已付款");
                        break;
                    case "2":
                        holder.status.setTextColor(Color.parseColor("#697d91"));
                        holder.status.setText("已退款");
                        break;
                    case "3":
                        holder.status.setTextColor(Color.parseColor("#FF3838"));
                        holder.status.setText("已中标");
                        break;
                }
            }

            holder.taskInfo.setText("ID: " + taskData.get(position).getTask_id() + " - " + taskData.get(position).getTask_title());
            // update_time is shown in the "MM-dd HH:mm" pattern through Function.dateStringFormat.
            holder.biddingTime.setText("竞价时间: " + Function.dateStringFormat("MM-dd HH:mm", taskData.get(position).getUpdate_time()));
            holder.uid.setText("竞价用户: " + taskData.get(position).getUid());
            holder.avatar.setVisibility(View.VISIBLE);
            // The placeholder is shown until the avatar loads.
            Picasso.with(mContext)
                    .load("http://api.example/member/common/getFace&uid=" + taskData.get(position).getUid())
                    .placeholder(R.drawable.empty_avatar)
                    .into(holder.avatar);
        }
        // Runs after the uid branch, so on this page both open and taken slots show "竞价中".
        if (order.equals("今日竞价")) {
            holder.status.setText("竞价中");
        }

        // A new listener is set on each bind so it captures the current position; taps on open
        // slots do nothing.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskData.get(position).getUid() != null && !taskData.get(position).getUid().equals("0")) {
                    Jump.shop(mContext, taskData.get(position).getUid(), null);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's views.
     */
    private static class ViewHolder {
        private RoundedImageView avatar;
        private TextView adTitle;
        private TextView adPrice;
        private TextView taskInfo;
        private TextView uid;
        private TextView biddingTime;
        private TextView status;
    }

}
