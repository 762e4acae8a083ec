/*
 * Binds each review record into an item_task_examine row: the submitter's avatar, platform name
 * with task title, submitter UID, and the review deadline.
 */
package com.telsalia.horse.activity.taskexamine;

import android.content.Context;
import android.widget.ImageView;

import com.telsalia.horse.R;
import com.telsalia.horse.adapter.CommonAdapter;
import com.telsalia.horse.adapter.CommonViewHolder;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.union.TaskLogsData;

import java.util.List;

public class ExamineAllAdapter extends CommonAdapter<TaskLogsData.LogsBean> {

    public ExamineAllAdapter(Context context, List<TaskLogsData.LogsBean> data) {
        super(context, data, R.layout.item_task_examine);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, TaskLogsData.LogsBean value, int position) {
        // The avatar is looked up from the submitter's app code and uid together.
        ImageTool.setChatAvatar(mContext, value.getU_app_code(), value.getU_uid(), (ImageView) holder.getItemView(R.id.avatar));
        holder.setText(R.id.info, value.getTask_platform_name() + " - " + value.getTitle());
        holder.setText(R.id.user, "提交用户: UID" + value.getU_uid());
        holder.setText(R.id.time, "请在 " + value.getExt_time() + " 前审核");
    }
}
