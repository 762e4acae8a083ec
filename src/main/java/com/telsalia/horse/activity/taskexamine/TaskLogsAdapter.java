/*
 * Adapts a list of task log entries into ListView rows for TaskLogsFragment. Each row shows the
 * submitter's UID and avatar and a status label and time chosen from the entry's status code. Rows
 * that are awaiting correction after a rejection also get buttons to view the audit and to report.
 * The constructor reads riskUser and deposit from TaskLogsActivity, and for passed rows it
 * compares the deposit with each entry's security, telling the fragment through setHasPayFor when
 * they differ. updateAdapter swaps in a new list and refreshes the rows.
 */
package com.telsalia.horse.activity.taskexamine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskreport.TaskReportActivity;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.union.TaskLogsData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TaskLogsAdapter extends BaseAdapter {

    /**
     * The constructor's list, or an empty list when that was null. updateAdapter replaces it.
     */
    private List<TaskLogsData.LogsBean> taskData = new ArrayList<>();

    private final TaskLogsFragment mFragment;
    private final Context mContext;
    /**
     * Rows whose UID equals this value get the warning colour. When the value is null, no row is
     * highlighted.
     */
    private final String riskUser;
    /**
     * This deposit string is compared with each passed entry's security. It is null when the
     * activity's intent has no deposit extra.
     */
    private final String deposit;

    public TaskLogsAdapter(Context context, TaskLogsFragment fragment, List<TaskLogsData.LogsBean> data) {
        mContext = context;
        mFragment = fragment;
        if (data != null) {
            taskData = data;
        }
        // The context must be a TaskLogsActivity, or this cast throws ClassCastException.
        riskUser = ((TaskLogsActivity)context).getRiskUser();
        deposit = ((TaskLogsActivity)context).getDeposit();
    }

    /**
     * A null list is ignored, which keeps the current rows and skips the refresh.
     */
    public void updateAdapter(List<TaskLogsData.LogsBean> data) {
        if (data != null) {
            taskData = data;
            notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in the tag, so only a new row runs the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_logs, null);
            viewHolder = new ViewHolder();
            // 用户头像
            viewHolder.userAvatar = convertView.findViewById(R.id.userAvatar);
            // 用户名
            viewHolder.username = convertView.findViewById(R.id.username);
            // 审核状态
            viewHolder.auditStatus = convertView.findViewById(R.id.auditStatus);
            // 审核时间
            viewHolder.auditTime = convertView.findViewById(R.id.auditTime);
            // 任务详情
            viewHolder.taskAudit = convertView.findViewById(R.id.taskAudit);
            // 任务举报
            viewHolder.taskReport = convertView.findViewById(R.id.taskReport);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // ------ 内容赋值 ------
        // 用户名
        if (riskUser != null && riskUser.equals(taskData.get(position).getU_uid())) {
            viewHolder.username.setTextColor(ContextCompat.getColor(mContext, R.color.appWarningColor));
        } else {
            viewHolder.username.setTextColor(ContextCompat.getColor(mContext, R.color.textColorDark));
        }
        viewHolder.username.setText("提交用户: UID" + taskData.get(position).getU_uid());
        // 用户头像
        ImageTool.setChatAvatar(mContext, taskData.get(position).getU_app_code(),
                taskData.get(position).getU_uid(), viewHolder.userAvatar);
        // 审核状态和时间
        switch (taskData.get(position).getStatus()) {
            case "1": // 等待提交或失败待改
                viewHolder.auditStatus.setTextColor(ContextCompat.getColor(mContext, R.color.appWarningColor));
                // Without examine text the entry has not been submitted yet. With examine text it
                // was rejected and awaits changes, and a report id other than "0" adds the dispute
                // suffix.
                if (taskData.get(position).getExamine_text() == null || taskData.get(position).getExamine_text().isEmpty()) {
                    // 未提交
                    viewHolder.auditStatus.setText("等待提交");
                } else {
                    // 审核失败
                    viewHolder.auditStatus.setText("失败待改");
                    // 正在举报
                    if (taskData.get(position).getReport_id() != null && !taskData.get(position).getReport_id().equals("0")) {
                        viewHolder.auditStatus.setText("失败待改 - 纠纷状态");
                    }
                }
                viewHolder.auditTime.setText("将在 " + taskData.get(position).getRefer_hour() + " 小时内提交");
                break;
            // Examine text here marks a final rejection with its review time. Without examine text
            // the entry timed out or was cancelled.
            case "5": // 任务过期
                // 审核失败
                if (taskData.get(position).getExamine_text() != null &&
                        !taskData.get(position).getExamine_text().isEmpty()) {
                    viewHolder.auditStatus.setTextColor(ContextCompat.getColor(mContext, R.color.appWarningColor));
                    viewHolder.auditStatus.setText("审核失败");
                    viewHolder.auditTime.setText("审核时间：" + taskData.get(position).getExamine_time());
                } else {
                    // 任务失效
                    viewHolder.auditStatus.setTextColor(ContextCompat.getColor(mContext, R.color.textColorLight));
                    viewHolder.auditStatus.setText("过期失效");
                    viewHolder.auditTime.setText("超时未提交 或 取消接单！");
                }
                break;
            case "3": // 审核通过
            case "4":
            {
                // Only this branch changes the visibility of auditTime.
                viewHolder.auditTime.setVisibility(View.VISIBLE);
                // 审核通过
                String intro;
                // An is_auto of "1" marks an automatic pass shown in red. Any other value,
                // including null, counts as a manual pass shown in green.
                if (taskData.get(position).getIs_auto() != null && taskData.get(position).getIs_auto().equals("1")) {
                    // 自动通过
                    viewHolder.auditTime.setText("通过时间：" + taskData.get(position).getExamine_time());
                    viewHolder.auditStatus.setTextColor(Color.parseColor("#FF3838"));
                    intro = "自动通过";
                } else {
                    // 人工通过
                    viewHolder.auditTime.setText("审核时间：" + taskData.get(position).getExamine_time());
                    viewHolder.auditStatus.setTextColor(Color.parseColor("#4aa54d"));
                    intro = "审核通过";
                }
                // A positive deposit labels the row. If security equals deposit in value, the
                // label reads "保". Otherwise the difference reads "赔", for example deposit "10"
                // and security "4" give 赔6.
                if (deposit != null && Float.parseFloat(deposit) > 0) {
                    // compareTo ignores scale, so a deposit of "10" and a security of "10.00"
                    // count as equal. stripTrailingZeros trims the difference, so "10.50" minus
                    // "4" shows as 6.5. A deposit that is not numeric makes parseFloat throw, and
                    // a null security makes BigDecimal throw.
                    if (new BigDecimal(taskData.get(position).getSecurity()).compareTo(new BigDecimal(deposit)) == 0) {
                        viewHolder.auditStatus.setText(Html.fromHtml("<font color='#FF3838'>（保" + deposit + "）</font>" + intro));
                    } else {
                        // The flag is only ever set to true here, so it records that at least one
                        // bound row showed a difference.
                        mFragment.setHasPayFor(true);
                        String payDeposit = new BigDecimal(deposit).subtract(new BigDecimal(taskData.get(position).getSecurity()))
                                .stripTrailingZeros().toPlainString();
                        viewHolder.auditStatus.setText(Html.fromHtml("<font color='#999999'>（赔" + payDeposit + "）</font>" + intro));
                    }
                } else {
                    viewHolder.auditStatus.setText(intro);
                }
                break;
            }
            // This is the last case, so it needs no break.
            case "2": // 待审核
                // 等待审核
                viewHolder.auditStatus.setTextColor(ContextCompat.getColor(mContext, R.color.appStyleColor));
                viewHolder.auditStatus.setText("等待审核");
                viewHolder.auditTime.setText("请在 " + taskData.get(position).getExt_time() + " 前审核");
        }
        // 失败待改时开启审核和举报
        if (taskData.get(position).getStatus().equals("1") &&
                taskData.get(position).getExamine_text() != null &&
                !taskData.get(position).getExamine_text().isEmpty()) {
            // 任务审核开启
            viewHolder.taskAudit.setVisibility(View.VISIBLE);
            // Both buttons appear only for status "1" with examine text present, which is the same
            // condition that produces the "失败待改" label.
            viewHolder.taskReport.setVisibility(View.VISIBLE);
            // 查看审核内容
            viewHolder.taskAudit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the row position is passed, and the fragment looks up the entry from
                    // it.
                    mFragment.toAuditActivity(position);
                }
            });
            // 任务申诉开启
            viewHolder.taskReport.setText("举报维权");
            // 正在举报
            if (taskData.get(position).getReport_id() != null && !taskData.get(position).getReport_id().equals("0")) {
                // A report id that is non-null and not "0" means a report already exists, so the
                // button opens that report instead of starting a new one.
                viewHolder.taskReport.setText("查看举报");
            }
            viewHolder.taskReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report id is checked again when the button is clicked, against the list
                    // at that time.
                    if (taskData.get(position).getReport_id() != null && !taskData.get(position).getReport_id().equals("0")) {
                        // 查看举报详情
                        Intent intent = new Intent(mContext, TaskReportActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        // 申诉上传图
                        mFragment.toImageActivity(position);
                    }
                }
            });
        } else {
            // 正在审核或者任务失效
            viewHolder.taskAudit.setVisibility(View.GONE);
            // Both buttons are hidden here so that a recycled row does not keep another row's
            // buttons.
            viewHolder.taskReport.setVisibility(View.GONE);
        }
        // 用户头像点击事件
        viewHolder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the UID and app code when the avatar is clicked, using the position
                // captured at bind time.
                Jump.shop(mContext,
                        taskData.get(position).getU_uid(),
                        taskData.get(position).getU_app_code());
            }
        });
        return convertView;
    }

    /**
     * Set once when a row is inflated and reused each time that row is recycled.
     */
    private static class ViewHolder {
        private ImageView userAvatar;
        private TextView username;
        private TextView auditStatus;
        private TextView auditTime;
        private TextView taskAudit;
        private TextView taskReport;
    }
}
