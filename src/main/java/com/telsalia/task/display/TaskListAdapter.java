/*
 * Binds each TaskListData.DataBean to a task_list_item row, with mode changing both layout and
 * content. In "search" mode rows get extra bottom padding. In "history" mode the avatar uses the
 * task-specific app code and uid, and the row shows the view time instead of the count. Each bind
 * hides the VIP flag, red packet and recommend views first and then shows only the ones the item
 * qualifies for, so recycled rows never keep views from an earlier item.
 */
package com.telsalia.task.display;

import android.content.Context;
import android.view.View;

import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.tools.Utils;
import com.telsalia.task.R;

import java.util.Calendar;
import java.util.List;

public class TaskListAdapter extends CommonAdapter<TaskListData.DataBean> {
    /**
     * page mode.
     */
    private final String mode;

    /*
     * ********************************************************************************************
     * Constructor.
     * ********************************************************************************************
     */

    /**
     * list adapter.
     *
     * @param context  context.
     * @param taskList task list.
     * @param pageMode page mode.
     */
    public TaskListAdapter(Context context, List<TaskListData.DataBean> taskList, String pageMode) {
        super(context, taskList, R.layout.task_list_item);
        // mode is compared with equals on every bind, so pageMode must not be null.
        mode = pageMode;
    }

    /*
     * ********************************************************************************************
     * Other method.
     * ********************************************************************************************
     */

    /**
     * Set item content.
     *
     * @param holder common adapter view holder.
     * @param data   task data.
     * @param i      item index.
     */
    @Override
    protected void setItemValue(CommonViewHolder holder, final TaskListData.DataBean data, int i) {
        // hide item content
        holder.hide(R.id.vipFlag);
        holder.hide(R.id.taskPacket);
        holder.hide(R.id.taskRecommend);

        // add bottom padding in search page.
        if (mode.equals("search")) {
            holder.setPadding(R.id.itemBox, 0, 0, 0, Utils.dpToPx(mContext, 7.0F));
        }

        /*
         * Set avatar by uri or code.
         * 设置用户头像链接或程序代码
         */
        if (data.getAvatar() != null) {
            // Avatar precedence: a non-null avatar link is loaded with an empty-avatar
            // placeholder. Otherwise setAvatar receives an app code and uid, taken from the task_
            // fields in history mode and from the plain fields elsewhere.
            holder.setPicasso(R.id.avatar, data.getAvatar(), com.telsalia.base.R.drawable.empty_avatar);
        } else if (mode.equals("history")) {
            holder.setAvatar(R.id.avatar, data.getTask_app_code(), data.getTask_uid());
        } else {
            holder.setAvatar(R.id.avatar, data.getApp_code(), data.getUid());
        }

        // 任务有红包
        if (data.getPacket_id() != null && Integer.parseInt(data.getPacket_id()) > 0) {
            // Shown only when packet_id parses to a number above zero; the click listener attached
            // here does nothing.
            holder.show(R.id.taskPacket);

            holder.onClick(R.id.taskPacket, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // 显示会员类型标识
        if (data.getVip() != null && !data.getVip().isEmpty()) {
            // Only "v" and "s" show the flag, with the normal and super images respectively; any
            // other value leaves it hidden.
            switch (data.getVip()) {
                case "v":
                    holder.show(R.id.vipFlag);
                    holder.setImageResource(R.id.vipFlag, R.drawable.vip_flag);
                    break;
                case "s":
                    holder.show(R.id.vipFlag);
                    holder.setImageResource(R.id.vipFlag, R.drawable.vip_flag_super);
                    break;
                default:
            }
        }

        // set nickname.
        if (data.getNickname() != null && !data.getNickname().isEmpty()) {
            holder.setText(R.id.username, data.getNickname());
        } else {
            // A blank name is written explicitly so a recycled row does not keep the previous
            // user's nickname.
            holder.setText(R.id.username, "");
        }

        // set task title.
        holder.setText(R.id.taskTitle, data.getTitle());
        // set task type.
        holder.setText(R.id.taskType, data.getTask_type_name());
        // set task platform.
        holder.setText(R.id.platform, data.getTask_platform_name());
        // set task price.
        holder.setText(R.id.taskReward, data.getMember_reward());
        // set task count.
        holder.setText(R.id.taskCount, "数量: " + data.getSurplus_number() + " / " + data.getTotal_number());

        // set recommend.
        if (mode.equals("history")) {
            // History mode overwrites the count text set just above with the view time and never
            // shows the recommend badge.
            holder.setText(R.id.taskCount, "浏览于 " + data.getUpdate_time());
        } else if (data.getTop_time() != null && !data.getTop_time().equals("0")) {
            // top_time is in epoch seconds, so current millis are divided by 1000, and the badge
            // shows for tops within the last 86400 seconds. Example: with now at 1,000,000, a
            // top_time of 950,000 exceeds 913,600, so the badge appears.
            long nowTime = Calendar.getInstance().getTimeInMillis() / 1000;
            if (Long.parseLong(data.getTop_time()) > nowTime - 86400) {
                holder.show(R.id.taskRecommend);
            }
        }
    }
}
