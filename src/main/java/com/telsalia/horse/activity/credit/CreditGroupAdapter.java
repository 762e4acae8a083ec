/*
 * Feeds the credit group list in CreditGroupActivity. It keeps a list of group beans and, for each
 * row, shows the title, the score threshold, the publish and accept limits as two HTML lines, an
 * icon picked by the group's sort value, and a button that opens the task list.
 */
package com.telsalia.horse.activity.credit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.base.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 信誉等级列表
 */
public class CreditGroupAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list, so getCount is 0 before any data arrives. A non-null list passed in
     * is kept by reference, not copied.
     */
    private List<CreditGroupData.DataBean> creditGroupData = new ArrayList<>();

    public CreditGroupAdapter(Context context, List<CreditGroupData.DataBean> dataBeans) {
        this.mContext = context;
        if (dataBeans != null) {
            creditGroupData = dataBeans;
        }
    }
    public void updateAdapter(List<CreditGroupData.DataBean> dataBeans) {
        if (dataBeans != null) {
            creditGroupData = dataBeans;
        } else {
            // On null, the current list is cleared in place. If that list came from a caller, the
            // caller's list is emptied as well.
            creditGroupData.clear();
        }
        // Makes the ListView ask getCount and getView again, so the new data is drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return creditGroupData.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // 初始化布局
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_credit_group, null);
            viewHolder = new ViewHolder();
            viewHolder.groupIcon = convertView.findViewById(R.id.groupIcon);
            viewHolder.groupTitle = convertView.findViewById(R.id.groupTitle);
            viewHolder.groupCredit = convertView.findViewById(R.id.groupCredit);
            viewHolder.groupDesc = convertView.findViewById(R.id.groupDesc);
            viewHolder.groupUp = convertView.findViewById(R.id.groupUp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.groupTitle.setText(creditGroupData.get(position).getTitle());
        viewHolder.groupCredit.setText("信誉分 > " + creditGroupData.get(position).getCredit_score());
        // The <br> lets Tools.htmlText split the text into two lines. For example, publish_task 3
        // and join_task 5 give "1，可以同时发布3个任务" above "2，可以同时接单5个任务".
        String desc = "1，可以同时发布" + creditGroupData.get(position).getPublish_task() + "个任务<br>" +
                "2，可以同时接单" + creditGroupData.get(position).getJoin_task() + "个任务";
        viewHolder.groupDesc.setText(Tools.htmlText(desc));
        // Sort is matched as the strings "1" to "6". Any other value sets no image, so the view
        // keeps its previous icon, whether from the layout or from a recycled row.
        switch (creditGroupData.get(position).getSort()) {
            case "1":
                viewHolder.groupIcon.setImageResource(R.drawable.group_icon10);
                break;
            case "2":
                viewHolder.groupIcon.setImageResource(R.drawable.group_icon11);
                break;
            case "3":
                viewHolder.groupIcon.setImageResource(R.drawable.group_icon12);
                break;
            case "4":
                viewHolder.groupIcon.setImageResource(R.drawable.group_icon13);
                break;
            case "5":
                viewHolder.groupIcon.setImageResource(R.drawable.group_icon14);
                break;
            case "6":
                viewHolder.groupIcon.setImageResource(R.drawable.group_icon15);
                break;
        }
        // A listener is set on every bind, and every row's button opens the same TaskListActivity
        // without extras.
        viewHolder.groupUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 前往任务列表页面
                Intent intent = new Intent(mContext, TaskListActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        private ImageView groupIcon;
        private TextView groupTitle;
        private TextView groupCredit;
        private TextView groupDesc;
        private TextView groupUp;
    }

}
