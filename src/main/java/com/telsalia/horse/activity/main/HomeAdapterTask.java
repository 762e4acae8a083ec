/*
 * Binds a list of task beans to list rows. The constructor keeps the list, getCount reports its
 * size, and getView inflates a row or reuses one, caching its child views in a ViewHolder stored
 * as the row's tag. Each bind first hides every optional badge and then turns on only the ones the
 * current bean calls for. Tapping the row opens the task screen with the bean as JSON, and tapping
 * the red-packet badge opens the packet log with the packet id.
 */
package com.telsalia.horse.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.packet.PacketLogActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.union.TaskListData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeAdapterTask extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list, so getCount is 0 when the constructor gets null. Otherwise the
     * caller's own list object is kept, and later edits the caller makes to it are what getCount
     * and getView read.
     */
    private List<TaskListData.ListBean> taskData = new ArrayList<>();


    public HomeAdapterTask(Context context, List<TaskListData.ListBean> data) {
        this.mContext = context;
        if (data != null) {
            taskData = data;
        }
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View item;

        // A null view means there is no row to recycle. A row is inflated and every child is
        // looked up once, so reused rows get their views back from the tag without repeating
        // findViewById.
        if (view == null) {
            holder = new ViewHolder();
            item = LayoutInflater.from(mContext).inflate(R.layout.item_home_task, null);
            holder.itemLayout = item.findViewById(R.id.itemLayout);
            holder.avatar = item.findViewById(R.id.avatar);
            holder.vipFlag = item.findViewById(R.id.vipFlag);
            holder.username = item.findViewById(R.id.username);
            holder.taskTitle = item.findViewById(R.id.taskTitle);
            holder.taskReward = item.findViewById(R.id.taskReward);
            holder.taskRewardCredit = item.findViewById(R.id.taskRewardCredit);
            holder.taskPass = item.findViewById(R.id.taskPass);
            holder.taskType = item.findViewById(R.id.taskType);
            holder.platform = item.findViewById(R.id.platform);
            holder.isRepeat = item.findViewById(R.id.isRepeat);
            holder.taskPacket = item.findViewById(R.id.taskPacket);
            holder.taskBrowse = item.findViewById(R.id.taskBrowse);
            holder.taskRecommend = item.findViewById(R.id.taskRecommend);
            item.setTag(holder);
        }
        else {
            item = view;
            holder = (ViewHolder) item.getTag();
        }

        // Every optional marker is reset to GONE before binding, because a recycled row may still
        // show badges from the item it held before. The checks below only ever switch markers on.
        holder.vipFlag.setVisibility(View.GONE);
        holder.isRepeat.setVisibility(View.GONE);
        holder.taskPass.setVisibility(View.GONE);
        holder.taskPacket.setVisibility(View.GONE);
        holder.taskBrowse.setVisibility(View.GONE);
        holder.taskRecommend.setVisibility(View.GONE);
        holder.taskRewardCredit.setVisibility(View.GONE);
        ImageTool.setChatAvatar(mContext, taskData.get(position).getApp_code(), taskData.get(position).getUid(), holder.avatar);
        // Only the first two positions can show the recommend badge, and only while top_time,
        // compared as seconds against the clock divided by 1000, is later than now. For example,
        // top_time "500" against now 400 shows it, while null or "0" skips the comparison.
        if(position <= 1) {
            if (taskData.get(position).getTop_time() != null && !taskData.get(position).getTop_time().equals("0")) {
                Calendar calendar = Calendar.getInstance();
                long now = calendar.getTimeInMillis() / 1000;
                if(Long.parseLong(taskData.get(position).getTop_time()) > now) {
                    holder.taskRecommend.setVisibility(View.VISIBLE);
                }
            }
        }

        // packet_id and browse_id are parsed as ints, so each must be a numeric string; null or
        // non-numeric text throws NumberFormatException here. Any value above 0 shows its badge.
        if(Integer.parseInt(taskData.get(position).getPacket_id()) > 0) {
            holder.taskPacket.setVisibility(View.VISIBLE);
            // The listener is set again on each bind and captures this call's position, so the
            // packet screen gets the packet id of the item the row holds now.
            holder.taskPacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PacketLogActivity.class);
                    intent.putExtra("pid", taskData.get(position).getPacket_id());
                    mContext.startActivity(intent);
                }
            });
        }

        if(Integer.parseInt(taskData.get(position).getBrowse_id()) > 0) {
            holder.taskBrowse.setVisibility(View.VISIBLE);
        }

        // Codes v0 and v4 select one flag drawable, and v1 and v5 select the other. v2 shows a
        // flag only when task_type_id is "9". Any other code, or a null or empty one, leaves the
        // flag hidden from the reset.
        if(taskData.get(position).getVip() != null && !taskData.get(position).getVip().isEmpty()) {
            switch (taskData.get(position).getVip()) {
                case "v0":
                case "v4":
                    holder.vipFlag.setVisibility(View.VISIBLE);
                    holder.vipFlag.setImageResource(R.drawable.vips_flag);
                    break;
                case "v1":
                case "v5":
                    holder.vipFlag.setVisibility(View.VISIBLE);
                    holder.vipFlag.setImageResource(R.drawable.vip_flag);
                    break;
                case "v2":
                    if (taskData.get(position).getTask_type_id().equals("9")) {
                        holder.vipFlag.setVisibility(View.VISIBLE);
                        holder.vipFlag.setImageResource(R.drawable.vip_flag);
                    }
                    break;
            }
        }

        // An empty string is set instead of skipping the call, so a recycled row doesn't keep the
        // previous item's nickname.
        if(taskData.get(position).getNickname() != null && !taskData.get(position).getNickname().isEmpty()) {
            holder.username.setText(taskData.get(position).getNickname());
        } else {
            holder.username.setText("");
        }

        holder.taskReward.setText(taskData.get(position).getMember_reward() + "元");

        // The points line shows only when integral is non-null and not "0"; otherwise it stays
        // hidden from the reset above.
        if(taskData.get(position).getIntegral() != null && !taskData.get(position).getIntegral().equals("0")) {
            holder.taskRewardCredit.setVisibility(View.VISIBLE);
            holder.taskRewardCredit.setText(taskData.get(position).getIntegral() + "积分");
        }

        holder.taskTitle.setText(taskData.get(position).getTitle());

        holder.taskType.setText(taskData.get(position).getTask_type_name());
        holder.platform.setText(taskData.get(position).getTask_platform_name());
        // The whole bean is serialized with fastjson and passed as the taskJson extra, so the
        // detail screen receives every field of the task.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = JSON.toJSONString(taskData.get(position));
                Intent intent = new Intent(mContext, TaskViewActivity.class);
                intent.putExtra("taskJson", data);
                mContext.startActivity(intent);
            }
        });

        return item;
    }

    /**
     * Holds the child views of one inflated row. It is attached with setTag when the row is
     * created and read back with getTag when the row is recycled.
     */
    private static class ViewHolder {
        private FrameLayout itemLayout;     // 条目布局
        private ImageView avatar;           // 发单人头像
        private ImageView vipFlag;          // VIP标识

        private TextView username;          // 用户昵称
        private TextView taskTitle;         // 任务标题
        private TextView taskReward;        // 任务奖励
        private TextView taskRewardCredit;  // 积分奖励
        private TextView taskPass;          // 任务通过率
        private TextView taskType;          // 任务类型
        private TextView platform;          // 任务平台
        private TextView isRepeat;          // 是否可重复

        private ImageView taskPacket;       // 是否有红包
        private ImageView taskBrowse;       // 是否有浏览任务
        private ImageView taskRecommend;    // 是否推荐
    }
}
