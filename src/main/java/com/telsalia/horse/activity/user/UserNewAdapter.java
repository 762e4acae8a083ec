/*
 * Binds a list of new-user tasks to the rows of a list view. Each row shows the task's position as
 * its step, its title, its reward and an action button. The owner passes the list through the
 * constructor or updateAdapter, and getView reads each row straight from that list by position. A
 * platform value picks between two looks: numbered steps with blue buttons, or step images with
 * yellow buttons. The task status then turns the button into a done or a claim state.
 */
package com.telsalia.horse.activity.user;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.union.Platform;

import java.util.ArrayList;
import java.util.List;

public class UserNewAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Never null. The constructor and updateAdapter keep the list passed in by reference, and they
     * fall back to an empty list or clear it when given null.
     */
    private List<UserNewData.DataBean> newTaskData = new ArrayList<>();

    public UserNewAdapter(Context mContext, List<UserNewData.DataBean> newTaskData) {
        this.mContext = mContext;
        if (newTaskData != null) {
            this.newTaskData = newTaskData;
        }
    }

    /**
     * Replaces the rows and redraws them. A null argument empties the list held now in place, so
     * if that list came from a caller, the caller's list is emptied too.
     */
    public void updateAdapter(List<UserNewData.DataBean> newTaskData) {
        if (newTaskData != null) {
            this.newTaskData = newTaskData;
        } else {
            this.newTaskData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newTaskData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_task, null);
            viewHolder = new ViewHolder();
            viewHolder.step = view.findViewById(R.id.step);
            viewHolder.stepNumber = view.findViewById(R.id.stepNumber);
            viewHolder.title = view.findViewById(R.id.title);
            viewHolder.remark = view.findViewById(R.id.remark);
            viewHolder.btn = view.findViewById(R.id.btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Steps are numbered from 1, so position 0 shows "1".
        viewHolder.stepNumber.setText(String.valueOf(i + 1));
        // Only positions 0 to 4 have a step image; a later position leaves the image view as it
        // was.
        switch (i) {
            case 0:
                viewHolder.step.setImageResource(R.drawable.step1);
                break;
            case 1:
                viewHolder.step.setImageResource(R.drawable.step2);
                break;
            case 2:
                viewHolder.step.setImageResource(R.drawable.step3);
                break;
            case 3:
                viewHolder.step.setImageResource(R.drawable.step4);
                break;
            case 4:
                viewHolder.step.setImageResource(R.drawable.step5);
                break;
        }
        viewHolder.title.setText(newTaskData.get(i).getTitle());
        // The reward number is wrapped in bold orange font markup for Tools.htmlText. For example,
        // a reward_num of 5 gives "奖励 +5" with the +5 highlighted, followed by the reward unit.
        viewHolder.remark.setText(Tools.htmlText("奖励 <font color='#fc7946'><b> +" + newTaskData.get(i).getReward_num()
                + "</b></font> " + newTaskData.get(i).getReward_unit()));
        // Each branch first sets the default "去完成" (go complete) button. Rows are recycled, so a
        // row last drawn as done or claimable would otherwise keep that style.
        if ("heima".equals(Platform.bull.getValue())) {
            viewHolder.stepNumber.setVisibility(View.VISIBLE);
            viewHolder.step.setVisibility(View.GONE);
            viewHolder.btn.setBackgroundResource(R.drawable.app_style_button_blue);
            viewHolder.btn.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.btn.setText("去完成");
            // Status "2" shows a grey "已完成" (done) button and "3" a bordered "待领取" (to claim)
            // button; any other status keeps the default. The status must be non-null, because
            // equals is called on it.
            if (newTaskData.get(i).getUser_task_status().equals("2")) {
                viewHolder.btn.setBackgroundResource(R.drawable.border_gray1_radius20);
                viewHolder.btn.setTextColor(Color.parseColor("#a2a2a2"));
                viewHolder.btn.setText("已完成");
            } else if (newTaskData.get(i).getUser_task_status().equals("3")) {
                viewHolder.btn.setBackgroundResource(R.drawable.app_style_border);
                viewHolder.btn.setTextColor(ContextCompat.getColor(mContext, R.color.appStyleColor));
                viewHolder.btn.setText("待领取");
            }
        } else {
            viewHolder.stepNumber.setVisibility(View.GONE);
            viewHolder.step.setVisibility(View.VISIBLE);
            viewHolder.btn.setBackgroundResource(R.drawable.app_style_button_yellow);
            viewHolder.btn.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.btn.setText("去完成");
            if (newTaskData.get(i).getUser_task_status().equals("2")) {
                viewHolder.btn.setBackgroundResource(R.drawable.border_gray1_radius20);
                viewHolder.btn.setTextColor(Color.parseColor("#a2a2a2"));
                viewHolder.btn.setText("已完成");
            } else if (newTaskData.get(i).getUser_task_status().equals("3")) {
                viewHolder.btn.setBackgroundResource(R.drawable.app_style_border_yellow);
                viewHolder.btn.setTextColor(ContextCompat.getColor(mContext, R.color.yellowColor));
                viewHolder.btn.setText("待领取");
            }
        }
        return view;
    }

    /**
     * Caches the row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    private static class ViewHolder {
        private ImageView step;
        private TextView stepNumber;
        private TextView title;
        private TextView remark;
        private TextView btn;
    }
}
