/*
 * Binds the recommended task cards on the home page. Each bind first hides the VIP flag, the
 * red-packet badge and the recommended badge, then shows each one only when the entry's fields
 * call for it. This keeps a reused row from showing an earlier card's badges. Text comes straight
 * from the entry. Tapping the card serializes the whole entry to JSON and hands it to the task
 * view screen.
 */
package com.telsalia.horse.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.horse.R;
import com.telsalia.task.display.TaskViewActivity;

import java.util.Calendar;
import java.util.List;

/**
 * 首页推荐任务卡片
 */
public class HomeAdapterTask extends CommonAdapter<TaskListData.DataBean> {

    public HomeAdapterTask(Context context, List<TaskListData.DataBean> datas) {
        super(context, datas, R.layout.recycler_home_task_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, final TaskListData.DataBean data, final int position) {

        holder.hide(R.id.vipFlag);
        holder.hide(R.id.taskPacket);
        holder.hide(R.id.taskRecommend);

        holder.setAvatar(R.id.avatar, data.getApp_code(), data.getUid());
        // A top time of null or "0" means the task is not pinned.
        if (data.getTop_time() != null && !data.getTop_time().equals("0")) {
            long nowTime = Calendar.getInstance().getTimeInMillis() / 1000L;
            // top_time is in seconds and is compared with now minus one day (86400 s). Example:
            // with now at 1,000,000, a top_time of 950,000 exceeds 913,600, so the badge shows.
            if (Long.parseLong(data.getTop_time()) > nowTime - 86400) {
                holder.show(R.id.taskRecommend);
            }
        }
        // The packet id is parsed as an int, and only positive ids show the badge.
        if (data.getPacket_id() != null && Integer.parseInt(data.getPacket_id()) > 0) {
            holder.show(R.id.taskPacket);

            holder.onClick(R.id.taskPacket, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        if (data.getVip() != null && !data.getVip().isEmpty()) {
            // "v0" and "v4" get the super flag, and "v1" and "v5" get the normal flag. "v2" gets
            // the normal flag only for task type "9", and any other code gets no flag.
            switch (data.getVip()) {
                case "v0":
                case "v4":
                    holder.show(R.id.vipFlag);
                    holder.setImageResource(R.id.vipFlag, com.telsalia.task.R.drawable.vip_flag_super);
                    break;
                case "v2":
                    if (data.getTask_type_id().equals("9")) {
                        holder.show(R.id.vipFlag);
                        holder.setImageResource(R.id.vipFlag, com.telsalia.task.R.drawable.vip_flag);
                    }
                    break;
                case "v1":
                case "v5":
                    holder.show(R.id.vipFlag);
                    holder.setImageResource(R.id.vipFlag, com.telsalia.task.R.drawable.vip_flag);
                    break;
                default:
            }
        }

        // A null or empty nickname clears the username text.
        if (data.getNickname() != null && !data.getNickname().isEmpty()) {
            holder.setText(R.id.username, data.getNickname());
        } else {
            holder.setText(R.id.username, "");
        }
        holder.setText(R.id.taskReward, data.getMember_reward());
        holder.setText(R.id.taskTitle, data.getTitle());
        holder.setText(R.id.taskType, data.getTask_type_name());
        holder.setText(R.id.platform, data.getTask_platform_name());

        holder.onClick(R.id.itemLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole entry is passed as a JSON string under the "taskJson" extra key.
                String taskJson = JSON.toJSONString(data);
                Intent intent = new Intent(mContext, TaskViewActivity.class);
                intent.putExtra("taskJson", taskJson);
                mContext.startActivity(intent);
            }
        });
    }
}
