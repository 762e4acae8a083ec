/*
 * Fills one list row per report record, choosing which party is shown, the status label and
 * colour, and the bottom buttons from the mode string given at construction ("reporter", "other",
 * "defendant" or "admin"). The records arrive through the constructor or updateAdapter, and the
 * adapter keeps the caller's list object rather than a copy, so the caller and the adapter share
 * one list. Row taps open report details, task pages, shop pages, or a confirmed cancel request. A
 * successful cancel edits the row's record in place and redraws, without fetching the list again.
 */
package com.telsalia.horse.activity.taskreport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.admin.AdminReportActivity;
import com.telsalia.horse.activity.taskdisplay.TaskSubmitActivity;
import com.telsalia.horse.activity.taskexamine.ExamineViewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 举报维权列表适配器
 *
 */
public class TaskReportAdapter extends BaseAdapter {

    /**
     * Fixed for the adapter's life and compared with equals throughout getView; a value outside
     * the four known modes leaves the task button text empty.
     */
    private final String mode;
    private final Context mContext;
    /**
     * Starts as an empty list so getCount works when the constructor receives null; otherwise it
     * is replaced by the caller's own list object.
     */
    private List<TaskReportData.ReportBean> reportData = new ArrayList<>();

    /**
     * Caches the row's child views; it is stored as the row view's tag so a recycled row reuses
     * them instead of calling findViewById again.
     */
    public static class ViewHolder {
        private ImageView userAvatar;
        private TextView taskTitle, username, auditStatus;
        private TextView reportTime, reportContent;
        private ImageView reportPicture;
        private TextView taskView, reportView, reportAction;
        private LinearLayout actionBox;
    }

    public TaskReportAdapter(Context context, List<TaskReportData.ReportBean> reportData, String mode) {
        mContext = context;
        this.mode = mode;
        if (reportData != null) {
            this.reportData = reportData;
        }
    }

    /**
     * A null argument clears the held list object itself, so a caller that holds the same list
     * sees it emptied as well; a non-null argument becomes the held list.
     */
    public void updateAdapter(List<TaskReportData.ReportBean> reportData) {
        if (reportData == null) {
            this.reportData.clear();
        } else {
            this.reportData = reportData;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reportData.size();
    }

    /**
     * Rows are read by position straight from reportData, here and in the fragment's item click,
     * rather than through getItem.
     */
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
        ViewHolder holder;
        // A null convertView means a fresh row, which is inflated and given a new holder;
        // otherwise the row is recycled and its holder is taken from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_report, null);
            holder = new ViewHolder();
            holder.userAvatar = convertView.findViewById(R.id.userAvatar);
            holder.taskTitle = convertView.findViewById(R.id.taskTitle);
            holder.username = convertView.findViewById(R.id.username);
            holder.auditStatus = convertView.findViewById(R.id.auditStatus);
            holder.reportTime = convertView.findViewById(R.id.reportTime);
            holder.reportContent = convertView.findViewById(R.id.reportContent);
            holder.reportPicture = convertView.findViewById(R.id.reportPicture);
            holder.taskView = convertView.findViewById(R.id.taskView);
            holder.reportView = convertView.findViewById(R.id.reportView);
            holder.reportAction = convertView.findViewById(R.id.reportAction);
            holder.actionBox = convertView.findViewById(R.id.actionBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 任务标题
        holder.taskTitle.setText("[" + reportData.get(position).getReport_id() + "] " + reportData.get(position).getReport_title());

        holder.reportTime.setText("举报时间：" + reportData.get(position).getCreate_time());

        // 审核状态
        holder.actionBox.setVisibility(View.VISIBLE);
        // Status codes "1" to "4" are open stages, each with its own label and colour. Because
        // rows are recycled, actionBox is set visible again just above, so a row that last showed
        // a closed report gets its buttons back.
        switch (reportData.get(position).getStatus()) {
            case "1":
                holder.auditStatus.setTextColor(Color.parseColor("#ff6200"));
                holder.auditStatus.setText("等待回复");
                break;
            case "2":
                holder.auditStatus.setTextColor(Color.parseColor("#ff6200"));
                holder.auditStatus.setText("协商当中");
                break;
            case "3":
                holder.auditStatus.setTextColor(Color.parseColor("#697d91"));
                holder.auditStatus.setText("等待客服介入");
                break;
            case "4":
                holder.auditStatus.setTextColor(Color.parseColor("#FF3838"));
                holder.auditStatus.setText("等待客服裁决");
                break;
            case "5":
                // Status "5" is closed, so the buttons are hidden and rule_status picks the
                // outcome: "2" upheld, "3" invalid, "4" cancelled, anything else closed without a
                // ruling. After a successful cancel the record holds status "5" with rule_status
                // "4", so it renders as "已经取消".
                holder.actionBox.setVisibility(View.GONE);
                if (reportData.get(position).getRule_status().equals("2")) {
                    holder.auditStatus.setTextColor(Color.parseColor("#4aa54d"));
                    holder.auditStatus.setText("举报成立");
                } else if (reportData.get(position).getRule_status().equals("3")) {
                    holder.auditStatus.setTextColor(Color.parseColor("#999999"));
                    holder.auditStatus.setText("举报无效");
                } else if (reportData.get(position).getRule_status().equals("4")) {
                    holder.auditStatus.setTextColor(Color.parseColor("#999999"));
                    holder.auditStatus.setText("已经取消");
                } else {
                    holder.auditStatus.setTextColor(Color.parseColor("#999999"));
                    holder.auditStatus.setText("客服关闭-未裁决");
                }
                break;
        }

        // 举报内容
        holder.reportContent.setText("举报内容：" + reportData.get(position).getReport_remark());

        // 举报图片
        if (reportData.get(position).getReport_imgs() != null && !reportData.get(position).getReport_imgs().isEmpty()) {
            // Only the first image is shown as a thumbnail, and tapping it opens that same image
            // enlarged.
            ImageTool.setPicasso(mContext, reportData.get(position).getReport_imgs().get(0), holder.reportPicture);

            // 查看放大举报图片
            holder.reportPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again at tap time against whatever record sits at this position in
                    // the current list.
                    if (reportData.get(position).getReport_imgs() != null && !reportData.get(position).getReport_imgs().isEmpty()) {
                        Jump.enlargeImage(mContext, reportData.get(position).getReport_imgs().get(0));
                    }
                }
            });
        } else {
            // Clears both the picture and the listener so a recycled row neither shows nor opens
            // the previous record's image.
            holder.reportPicture.setImageDrawable(null);
            holder.reportPicture.setOnClickListener(null);
        }

        // 查看举报
        holder.reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In admin mode the tap goes to the host activity with the row position, so the
                // context must be an AdminReportActivity. Otherwise ReportViewActivity starts with
                // the record's status and report ID.
                if (mode.equals("admin")) {
                    ((AdminReportActivity) mContext).openReportView(position);
                } else {
                    Intent intent = new Intent(mContext, ReportViewActivity.class);
                    intent.putExtra("status", reportData.get(position).getStatus());
                    intent.putExtra("reportID", reportData.get(position).getReport_id());
                    mContext.startActivity(intent);
                }
            }
        });

        // 底部区域
        String viewType = "查看任务";
        // In reporter and feedback modes the row shows the reported user. The task button reads
        // "重审任务" only when is_business is "1"; for example, is_business "0" keeps "查看任务".
        if (mode.equals("reporter") || mode.equals("other")) {
            if (reportData.get(position).getIs_business().equals("1")) {
                viewType = "重审任务";
            }
            ImageTool.setChatAvatar(mContext, reportData.get(position).getDefendant_app_code(), reportData.get(position).getDefendant_uid(), holder.userAvatar);
            holder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only reporter mode opens the reported user's shop, so in "other" mode an
                    // avatar tap does nothing.
                    if (mode.equals("reporter")) {
                        // 被举报人店铺
                        Jump.shop(mContext, reportData.get(position).getDefendant_uid(), reportData.get(position).getDefendant_app_code());
                    }
                }
            });
            holder.username.setText("被举报人：UID - " + reportData.get(position).getDefendant_uid());
            // The cancel button only opens a confirmation dialog, and repostCancelAction runs only
            // after the user confirms.
            holder.reportAction.setText("取消举报");
            holder.reportAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog.showConfirmDialog(mContext, "确认放弃举报？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            repostCancelAction(position);
                        }
                    });
                }
            });

            // Runs after the status switch, so for feedback rows it overrides the visible
            // actionBox set there and hides the buttons and user line whatever the status.
            if (mode.equals("other")) {
                holder.actionBox.setVisibility(View.GONE);
                holder.username.setVisibility(View.GONE);
                holder.reportTime.setText("反馈时间：" + reportData.get(position).getCreate_time());
            }
        } else if (mode.equals("defendant") || mode.equals("admin")) {
            // Defendant mode uses the reverse of the reporter rule: "重审任务" appears when
            // is_business is not "1". Admin mode never changes the label here.
            if (!mode.equals("admin") && !reportData.get(position).getIs_business().equals("1")) {
                viewType = "重审任务";
            }
            ImageTool.setChatAvatar(mContext, reportData.get(position).getReporter_app_code(), reportData.get(position).getReporter_uid(), holder.userAvatar);
            holder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 举报人店铺
                    Jump.shop(mContext, reportData.get(position).getReporter_uid(), reportData.get(position).getReporter_app_code());
                }
            });
            holder.username.setText("来自用户：UID - " + reportData.get(position).getReporter_uid());
            // Defendant and admin rows never offer the cancel action.
            holder.reportAction.setVisibility(View.GONE);

            // For admin, a reporter with is_business "1" is labelled as coming from a business
            // instead of from a user.
            if (mode.equals("admin")) {
                if (reportData.get(position).getIs_business().equals("1")) {
                    holder.username.setText("来自商家：UID - " + reportData.get(position).getReporter_uid());
                }
            }
        } else {
            // An unknown mode leaves the button blank; tapping it still falls through to the
            // TaskSubmitActivity branch below.
            viewType = "";
        }

        holder.taskView.setText(viewType);
        // viewType is reassigned above, so it is not effectively final; a final copy is needed
        // before the anonymous listener can read it.
        final String finalViewType = viewType;
        holder.taskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen by the button text: "重审任务" opens ExamineViewActivity, and
                // anything else opens TaskSubmitActivity, passing mode "admin" only in admin mode.
                // Both receive the record's task log ID.
                if (finalViewType.equals("重审任务")) {
                    Intent intent = new Intent(mContext, ExamineViewActivity.class);
                    intent.putExtra("logID", reportData.get(position).getTask_log_id());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, TaskSubmitActivity.class);
                    if (mode.equals("admin")) {
                        intent.putExtra("mode", "admin");
                    }
                    intent.putExtra("logID", reportData.get(position).getTask_log_id());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    // 执行取消举报
    private void repostCancelAction(final int position) {
        // Without a logged-in member holding a token, the user is sent to login and no request is
        // made.
        MemberData.MemberBean member = Tools.getMemberData(mContext);
        if (member == null || member.getToken() == null) {
            Jump.login(mContext);
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("uid", member.getUid());
        // The record is captured before the asynchronous request, so the success callback updates
        // this same object even if a different record sits at this position when the reply
        // arrives.
        final TaskReportData.ReportBean item = reportData.get(position);
        param.put("report_id", reportData.get(position).getReport_id());

        // 此处进行网络请求
        NetUtils.post("https://api.tasksite.example/api/report/cancel", Function.setTaskSign(param), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String msg) {

            }

            @Override
            public void onFailure(int code) {
                // Network-level failures leave the record and the confirmation dialog unchanged.
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String msg) {
                // The reply is parsed into a MsgResult, and only code 200 counts as success.
                MsgResult result = JSON.parseObject(msg, MsgResult.class);
                if (result.getCode() == 200) {
                    Dialog.toast(mContext, result.getMsg());
                    // Closes the confirmation dialog opened from the row's cancel button.
                    Dialog.hideConfirmDialog();

                    // 更新状态
                    item.setStatus("5");
                    // Together with status "5", this makes getView show the cancelled label and
                    // hide the buttons on redraw.
                    item.setRule_status("4");

                    // 刷新列表
                    notifyDataSetChanged();
                } else {
                    // A non-200 code shows the server's code and message, and the record keeps its
                    // old status.
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }
        });
    }
}
