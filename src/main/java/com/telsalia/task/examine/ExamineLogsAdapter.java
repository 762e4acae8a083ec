/*
 * Binds a task log entry to an examine_logs_item row. It turns the status code into a coloured
 * badge and a time line: "1" awaits submission, "2" awaits review, "3" and "4" have passed, and
 * "5" has failed or expired. Action boxes appear only for status-1 entries that carry review text.
 * Risk user and deposit come from the hosting ExamineLogsActivity, and ExamineLogsFragment is
 * called back for navigation and to flag shown compensation.
 */
package com.telsalia.task.examine;

import android.content.Context;
import android.view.View;

import com.telsalia.base.Route;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.task.R;
import com.telsalia.task.data.TaskLogsData;
import com.telsalia.task.report.ReportListActivity;

import java.math.BigDecimal;
import java.util.List;

public class ExamineLogsAdapter extends CommonAdapter<TaskLogsData.DataBean> {
    private final ExamineLogsFragment mFragment;
    /**
     * Read once at construction; null when the launching intent lacked those extras.
     */
    private final String riskUser, deposit;

    public ExamineLogsAdapter(Context mContext, List<TaskLogsData.DataBean> mData, ExamineLogsFragment fragment) {
        super(mContext, mData, R.layout.examine_logs_item);
        mFragment = fragment;
        // The cast requires the context to be an ExamineLogsActivity; any other Context throws
        // ClassCastException.
        riskUser = (((ExamineLogsActivity)mContext).getRiskUser());
        deposit = (((ExamineLogsActivity)mContext).getDeposit());
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, TaskLogsData.DataBean data, int position) {
        String review = "";
        // A submitter whose UID equals the riskUser extra gets the warning colour; everyone else
        // gets dark gray.
        if (riskUser != null && riskUser.equals(data.getU_uid())) {
            holder.setText(R.id.username, "提交用户：UID·" + data.getU_uid(), com.telsalia.base.R.color.warningColor);
        } else {
            holder.setText(R.id.username, "提交用户：UID·" + data.getU_uid(), "#333333");
        }

        holder.setAvatar(R.id.userAvatar, data.getU_app_code(), data.getU_uid());
        // Status codes are compared as strings; a status outside "1" to "5" sets no badge or time
        // text here.
        switch (data.getStatus()) {
            case "1":
                // Non-empty examine text on a pending entry means it was sent back. A report_id of
                // null or "0" means no report exists; otherwise the dispute label is used.
                if (data.getExamine_text() != null && !data.getExamine_text().isEmpty()) {
                    if (data.getReport_id() == null || data.getReport_id().equals("0")) {
                        review = "失败待改";
                    } else {
                        review = "举报纠纷";
                    }
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_red);
                } else {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_blue);
                    review = "等待提交";
                }
                holder.setText(R.id.auditStatus, review, "#ffffff");
                holder.setText(R.id.auditTime, "提交时间："+ data.getRefer_hour() +"小时内");
                break;
            case "2":
                holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_yellow);
                holder.setText(R.id.auditStatus, "等待审核", "#333333");
                holder.setText(R.id.auditTime, "请在 " + data.getExt_time() + " 前审核");
                break;
            case "3":
            case "4":
                // An is_auto of "1" marks an automatic pass, shown yellow with the pass time;
                // otherwise the badge is green with the review time.
                if (data.getIs_auto() != null && data.getIs_auto().equals("1")) {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_yellow);
                    review = "自动通过";
                    holder.setText(R.id.auditStatus, review, "#333333");
                    holder.setText(R.id.auditTime, "通过时间："+ data.getExamine_time());
                } else {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_green);
                    review = "审核通过";
                    holder.setText(R.id.auditStatus, review, "#ffffff");
                    holder.setText(R.id.auditTime, "审核时间："+ data.getExamine_time());
                }
                // Only when deposit is above zero. A security equal in value to the deposit shows
                // the held amount. Otherwise the difference is shown as compensation, e.g. deposit
                // "5" and security "3" give 2; decimal strings such as "5.00" are taken too.
                if(deposit != null && Float.parseFloat(deposit) > 0) {
                    if(new BigDecimal(data.getSecurity()).compareTo(new BigDecimal(deposit)) == 0) {
                        holder.setText(R.id.auditStatus, "<font color='#FF3838'>（保"+ deposit +"）</font>" + review);
                    } else {
                        // Flags to the fragment that at least one row shows compensation; this
                        // adapter only ever sets it to true.
                        mFragment.setHasPayFor(true);
                        // stripTrailingZeros with toPlainString keeps the amount short and free of
                        // exponent notation, e.g. deposit "5.00" minus security "2.50" gives
                        // "2.5".
                        String pay = new BigDecimal(deposit).subtract(new BigDecimal(data.getSecurity())).stripTrailingZeros().toPlainString();
                        holder.setText(R.id.auditStatus, "<font color='#999999'>（赔"+ pay +"）</font>" + review);
                    }
                }
                break;
            case "5":
                // For status 5, examine text means a reviewer rejected it; no text means it timed
                // out or the order was cancelled.
                if (data.getExamine_text() != null && !data.getExamine_text().isEmpty()) {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_red);
                    review = "审核失败";
                    holder.setText(R.id.auditStatus, review, "#ffffff");
                    holder.setText(R.id.auditTime, "审核时间："+ data.getExamine_time());
                } else {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_gray);
                    review = "过期失效";
                    holder.setText(R.id.auditStatus, review, "#333333");
                    holder.setText(R.id.auditTime, "超时未提交 或 取消接单！");
                }
                break;
        }

        // Both boxes are hidden on every bind and shown again only for sent-back pending rows, so
        // each bind sets their visibility explicitly.
        holder.hide(R.id.taskAuditBox);
        holder.hide(R.id.taskReportBox);
        // Same condition as the red-badge branch of status 1.
        if (data.getStatus().equals("1") && (data.getExamine_text() != null && !data.getExamine_text().isEmpty())) {
            holder.show(R.id.taskAuditBox);
            holder.show(R.id.taskReportBox);

            holder.onClick(R.id.taskAuditBox, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter position so the fragment can look up the entry itself.
                    mFragment.toExamineActivity(position);
                }
            });

            holder.setText(R.id.taskReport, "举报维权");
            // The label defaults to filing a report and switches to viewing reports when a
            // report_id other than "0" exists.
            if (data.getReport_id() != null && !data.getReport_id().equals("0")) {
                holder.setText(R.id.taskReport, "查看举报");
            }
            holder.onClick(R.id.taskReportBox, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Existing reports open the report list; otherwise the fragment starts a new
                    // report for this position.
                    if (data.getReport_id() != null && !data.getReport_id().equals("0")) {
                        Route.start(mContext, ReportListActivity.class);
                    } else {
                        mFragment.toReportActivity(position);
                    }
                }
            });
        }

        holder.onClick(R.id.userAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the submitter's shop through ModuleMediator, using UID
                // and app code.
                ModuleMediator.shop(mContext, data.getU_uid(), data.getU_app_code());
            }
        });
    }
}
