/*
 * Binds each newcomer task to a newbie_item row: a 1-based step number, the title, a reward line
 * with inline font markup, and one of three button states chosen by the task's status.
 */
package com.telsalia.horse.task;

import android.content.Context;

import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.horse.R;

import java.util.List;

public class NewbieAdapter extends CommonAdapter<NewbieData.DataBean> {
    public NewbieAdapter(Context context, List<NewbieData.DataBean> data) {
        super(context, data, R.layout.newbie_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, NewbieData.DataBean item, int position) {
        // position + 1 numbers the rows from 1, e.g. the third row shows 3.
        holder.setText(R.id.stepNumber, String.valueOf(position + 1));
        holder.setText(R.id.title, item.getTitle());
        // The reward number is wrapped in font and bold tags, so with reward_num "0.1" the line
        // contains " +0.1" inside that markup, followed by the unit.
        String strReward = "奖励:" + item.getReward_name() +
                "<font color='#fc7946'><b> +" + item.getReward_num() + "</b></font> " + item.getReward_unit();
        holder.setText(R.id.remark, strReward);

        // Hiding all three labels first means the switch leaves exactly one shown, whatever state
        // the row view was in before.
        holder.hide(R.id.pass);
        holder.hide(R.id.goTask);
        holder.hide(R.id.getReward);

        switch (item.getUser_task_status()) {
            case "1": // 立即做
                holder.setBackgroundResource(R.id.btn, com.telsalia.base.R.drawable.btn_newbie_negative);
                holder.show(R.id.goTask);
                break;
            case "2": // 已完成
                holder.setBackgroundResource(R.id.btn, com.telsalia.base.R.drawable.btn_newbie_cancel);
                holder.show(R.id.pass);
                break;
            // Any status other than "1" or "2", such as "3" or the daily video row's "4", shows
            // the claim button.
            default: // 待领取
                holder.setBackgroundResource(R.id.btn, com.telsalia.base.R.drawable.btn_newbie_positive);
                holder.show(R.id.getReward);
                break;
        }
    }
}
