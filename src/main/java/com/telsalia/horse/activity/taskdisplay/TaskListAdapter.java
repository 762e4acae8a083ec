/*
 * Binds TaskListData.ListBean rows to list item views, reusing inflated views through a ViewHolder
 * stored in each view's tag. getView first hides every optional badge and restores the join
 * button's original text, then shows parts based on the row's fields and the adapter mode. In
 * "history" mode the row shows a browse time. In "bonus" mode the join button and pass count are
 * hidden. All other modes may show review wait time, a recommended badge, packet and browse icons,
 * and a highlighted background. Which item layout is used, and how the counts are worded, depends
 * on Platform.bull's value.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.packet.PacketLogActivity;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.union.TaskListData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    /**
     * Caches the item's child views so a recycled row skips findViewById. taskJoinText keeps the
     * join button's layout text so rows that replaced it can restore it.
     */
    private static class ViewHolder {
        private LinearLayout itemBox;
        private RoundedImageView avatar;
        private ImageView vipFlag;
        private TextView username;
        private TextView taskTitle;
        private TextView taskType;
        private TextView platform;
        private TextView isRepeat;
        private TextView taskReward;
        private TextView taskRewardCredit;
        private TextView taskPass;
        private TextView taskSurplus;
        private TextView taskJoin;
        private CharSequence taskJoinText;
        private ImageView taskPacket;
        private ImageView taskBrowse;
        private ImageView taskRecommend;
    }

    /**
     * Never null: the constructor keeps this empty list when given null. Otherwise the adapter
     * holds the caller's list object itself.
     */
    private List<TaskListData.ListBean> taskData = new ArrayList<>();
    private final Context mContext;
    /**
     * Compared with equals in every getView, so it must not be null.
     */
    private final String mode;

    public TaskListAdapter(Context mContext, List<TaskListData.ListBean> taskData, String mode) {
        this.mContext = mContext;
        this.mode = mode;
        if (taskData != null) {
            this.taskData = taskData;
        }
    }

    public void updateAdapter(List<TaskListData.ListBean> taskData) {
        // A null argument clears the held list in place, which is the caller's list object if one
        // was passed earlier. A non-null argument replaces the reference instead.
        if (taskData == null) {
            this.taskData.clear();
        } else {
            this.taskData = taskData;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            // The layout choice is made only when a view is first inflated; recycled views keep
            // the layout they were built with.
            if ("heima".equals(Platform.bull.getValue())) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task_list_bull, null);
            } else {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task_list, null);
            }

            holder = new ViewHolder();
            holder.itemBox = convertView.findViewById(R.id.itemBox);
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.vipFlag = convertView.findViewById(R.id.vipFlag);
            holder.username = convertView.findViewById(R.id.username);
            holder.taskTitle = convertView.findViewById(R.id.taskTitle);
            holder.taskType = convertView.findViewById(R.id.taskType);
            holder.platform = convertView.findViewById(R.id.platform);
            holder.isRepeat = convertView.findViewById(R.id.isRepeat);
            holder.taskReward = convertView.findViewById(R.id.taskReward);
            holder.taskRewardCredit = convertView.findViewById(R.id.taskRewardCredit);
            holder.taskPass = convertView.findViewById(R.id.taskPass);
            holder.taskSurplus = convertView.findViewById(R.id.taskSurplus);
            holder.taskJoin = convertView.findViewById(R.id.taskJoin);
            // Captured once per inflated view, before any row can change the button text.
            holder.taskJoinText = holder.taskJoin.getText();
            holder.taskPacket = convertView.findViewById(R.id.taskPacket);
            holder.taskBrowse = convertView.findViewById(R.id.taskBrowse);
            holder.taskRecommend = convertView.findViewById(R.id.taskRecommend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every optional part is reset here because a recycled view still carries the visibility,
        // text and background left by the row it showed before.
        holder.itemBox.setBackgroundResource(R.drawable.white_radius10);
        holder.taskPass.setVisibility(View.GONE);
        holder.vipFlag.setVisibility(View.GONE);
        holder.isRepeat.setVisibility(View.GONE);
        holder.taskPacket.setVisibility(View.GONE);
        holder.taskBrowse.setVisibility(View.GONE);
        holder.taskRecommend.setVisibility(View.GONE);
        holder.taskRewardCredit.setVisibility(View.GONE);
        holder.taskJoin.setText(holder.taskJoinText);

        // A row with an avatar URL loads it through Picasso. Otherwise ImageTool draws the avatar
        // from an app code and uid, taken from the task_ prefixed fields in history mode.
        if (taskData.get(position).getAvatar() != null) {
            Picasso.with(this.mContext).load(taskData.get(position).getAvatar()).placeholder(R.drawable.empty_avatar).into(holder.avatar);
        } else {
            String platform = mode.equals("history") ? taskData.get(position).getTask_app_code() : taskData.get(position).getApp_code();
            String uid = mode.equals("history") ? taskData.get(position).getTask_uid() : taskData.get(position).getUid();
            ImageTool.setChatAvatar(this.mContext, platform, uid, holder.avatar);
        }
        // "v0" and "v4" show one flag and "v1" and "v5" another. "v2" shows a flag only when the
        // task type id is "9", and any other value leaves it hidden.
        if (taskData.get(position).getVip() != null && !taskData.get(position).getVip().isEmpty()) {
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
                        // 担保任务
                        holder.vipFlag.setVisibility(View.VISIBLE);
                        holder.vipFlag.setImageResource(R.drawable.vip_flag);
                    }
                    break;
            }
        }
        if (taskData.get(position).getNickname() != null && !taskData.get(position).getNickname().isEmpty()) {
            holder.username.setText(taskData.get(position).getNickname());
        } else {
            holder.username.setText("");
        }
        holder.taskTitle.setText(taskData.get(position).getTitle());
        holder.taskType.setText(taskData.get(position).getTask_type_name());
        holder.platform.setText(taskData.get(position).getTask_platform_name());
        // The reward string is shown with a unit suffix and no numeric formatting.
        holder.taskReward.setText(taskData.get(position).getMember_reward() + "元");
        if (taskData.get(position).getIs_repeat() != null && taskData.get(position).getIs_repeat().equals("1")) {
            holder.isRepeat.setVisibility(View.VISIBLE);
        }
        // Points appear unless the field is null or exactly "0"; a value such as "0.0" would still
        // be shown.
        if (taskData.get(position).getIntegral() != null && !taskData.get(position).getIntegral().equals("0")) {
            holder.taskRewardCredit.setVisibility(View.VISIBLE);
            holder.taskRewardCredit.setText(taskData.get(position).getIntegral() + "积分");
        }

        // That platform value always shows the completed count. Other builds show it only above
        // 10, so 11 shows "已爆11单" and 10 hides it.
        if ("heima".equals(Platform.bull.getValue())) {
            holder.taskPass.setVisibility(View.VISIBLE);
            holder.taskPass.setText(taskData.get(position).getCompleted_number() + "人已赚");
            holder.taskSurplus.setText("剩余" + taskData.get(position).getSurplus_number() + "个");
        } else {
            if (taskData.get(position).getCompleted_number() > 10) {
                holder.taskPass.setVisibility(View.VISIBLE);
                holder.taskPass.setText("已爆" + taskData.get(position).getCompleted_number() + "单");
            }
            holder.taskSurplus.setText("剩余" + taskData.get(position).getSurplus_number() + "单");
        }

        // History mode runs after the count logic and overrides it, replacing the remaining count
        // with the browse time.
        if (mode.equals("history")) {
            holder.taskPass.setVisibility(View.GONE);
            holder.taskSurplus.setText("");
            holder.taskRewardCredit.setVisibility(View.VISIBLE);
            holder.taskRewardCredit.setText("浏览于 " + taskData.get(position).getUpdate_time());
        } else {
            if (mode.equals("bonus")) {
                holder.taskJoin.setVisibility(View.GONE);
                holder.taskPass.setVisibility(View.GONE);
            }

            // Status "-1" rows show how long they have waited, based on update_time. For example,
            // 7384 seconds gives 7384 / 3600 = 2 hours and (7384 % 3600) / 60 = 184 / 60 = 3
            // minutes.
            if (taskData.get(position).getStatus() != null && taskData.get(position).getStatus().equals("-1")) {
                String current_time = Function.timestampFormat("yyyy-MM-dd HH:mm:ss", null);
                long diffSecond = Function.diffSecond(current_time, taskData.get(position).getUpdate_time()).intValue();
                long hours = diffSecond / 3600;
                long minutes = (diffSecond % 3600) / 60;
                holder.taskPass.setVisibility(View.GONE);
                holder.taskTitle.setText("[" + taskData.get(position).getApp_code() + "] " + taskData.get(position).getTitle());
                holder.taskSurplus.setText("数量"
                        + taskData.get(position).getTotal_number()
                        + "，已等待"
                        + hours
                        + "小时，"
                        + minutes
                        + "分钟");
                // Restored on reuse from taskJoinText, because the reset above runs first.
                holder.taskJoin.setText("立即审核");
            }

            // 热点推荐
            if (taskData.get(position).getTop_time() != null && !taskData.get(position).getTop_time().equals("0")) {
                // Times are in seconds. A top_time within the last 24 hours shows the badge: with
                // now at 1000000 the cutoff is 913600, so 950000 shows it. A non-numeric value
                // throws in parseLong.
                long time = Calendar.getInstance().getTimeInMillis() / 1000;
                int one_day_seconds = 24 * 3600;
                long top_time = Long.parseLong(taskData.get(position).getTop_time());
                if (top_time > time - one_day_seconds) {
                    holder.taskRecommend.setVisibility(View.VISIBLE);
                }
            }

            // 红包
            if (taskData.get(position).getPacket_id() != null && Integer.parseInt(taskData.get(position).getPacket_id()) > 0) {
                // The listener is only attached when the icon is shown. On a recycled row it may
                // stay attached while the icon is hidden.
                holder.taskPacket.setVisibility(View.VISIBLE);

                // 查看红包记录
                holder.taskPacket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PacketLogActivity.class);
                        intent.putExtra("pid", taskData.get(position).getPacket_id());
                        mContext.startActivity(intent);
                    }
                });
            }

            if (taskData.get(position).getBrowse_id() != null && Integer.parseInt(taskData.get(position).getBrowse_id()) > 0) {
                // A positive browse id shows the icon with a fixed drawable. A non-numeric id
                // throws in parseInt, as with the packet id.
                holder.taskBrowse.setVisibility(View.VISIBLE);
                holder.taskBrowse.setImageResource(R.drawable.task_manage_order);
            }

            // 前三项中自动刷新的任务使用高亮背景
            if (position <= 2
                    && taskData.get(position).getIs_auto_refresh() != null
                    && taskData.get(position).getIs_auto_refresh().equals("1")) {
                // Only positions 0 to 2 can get the highlighted background, and only when
                // is_auto_refresh is "1".
                holder.itemBox.setBackgroundResource(R.drawable.background_task_item_refresh);
            }
        }

        // The same view is returned whether it was inflated or recycled.
        return convertView;
    }

}
