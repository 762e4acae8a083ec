/*
 * Binds each task log entry to one examine_list_item row. The row shows the submitter's avatar,
 * taken from app code and UID, a platform–title line, the submitter's UID and the review deadline.
 */
package com.telsalia.task.examine;

import android.content.Context;

import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.task.R;
import com.telsalia.task.data.TaskLogsData;

import java.util.List;

public class ExamineListAdapter extends CommonAdapter<TaskLogsData.DataBean> {

    public ExamineListAdapter(Context mContext, List<TaskLogsData.DataBean> mData) {
        super(mContext, mData, R.layout.examine_list_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, TaskLogsData.DataBean data, int position) {
        holder.setAvatar(R.id.avatar, data.getU_app_code(), data.getU_uid());
        holder.setText(R.id.info, data.getTask_platform_name() + " - " + data.getTitle());
        holder.setText(R.id.user, "提交用户: UID" + data.getU_uid());
        // The deadline is inserted verbatim from getExt_time(), so its format is whatever the data
        // carries.
        holder.setText(R.id.time, "请在 " + data.getExt_time() + " 前审核");
    }
}
