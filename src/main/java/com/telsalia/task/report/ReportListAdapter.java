/*
 * Binds each report entry into a list row and handles the row's actions. setItemValue draws the
 * status badge from status and rule_status. It then wires the avatar, detail, task and cancel
 * controls according to the mode string given at construction. A confirmed cancel calls
 * repostCancelAction, which posts a signed request. On code 200 it rewrites that entry's status
 * fields in adapterData and calls notifyDataSetChanged, so the next bind draws the row as
 * cancelled.
 */
package com.telsalia.task.report;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.task.R;
import com.telsalia.task.data.TaskReportData;
import com.telsalia.task.examine.ExamineViewActivity;
import com.telsalia.task.join.TaskSubmitActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportListAdapter extends CommonAdapter<TaskReportData.ReportBean> {
    /**
     * View mode fixed for the adapter's life; setItemValue compares it against "reporter",
     * "other", "defendant" and "admin", and any other value matches none of the role branches.
     */
    private final String mode;

    public ReportListAdapter(Context context, List<TaskReportData.ReportBean> adapterData, String mode) {
        super(context, adapterData, R.layout.report_list_item);
        this.mode = mode;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, TaskReportData.ReportBean data, int position) {
        holder.setText(R.id.taskTitle, "&nbsp;[" + data.getReport_id() + "]" + data.getReport_title());
        holder.setText(R.id.reportTime, "&nbsp;举报时间：" + data.getCreate_time());

        // Shown on every bind because the status "5" branch and the "other" mode branch below hide
        // it; without this a holder hidden earlier would stay hidden.
        holder.show(R.id.actionBox);
        // Statuses 1 and 2 get a blue badge with white text, 3 and 4 a yellow badge with dark
        // text; a value outside 1–5 leaves the badge as it was.
        switch (data.getStatus()) {
            case "1":
                holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_blue);
                holder.setText(R.id.auditStatus, "等待回复", "#ffffff");
                break;
            case "2":
                holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_blue);
                holder.setText(R.id.auditStatus, "协商当中", "#ffffff");
                break;
            case "3":
                holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_yellow);
                holder.setText(R.id.auditStatus, "等待客服", "#333333");
                break;
            case "4":
                holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_yellow);
                holder.setText(R.id.auditStatus, "等待裁决", "#333333");
                break;
            // Closed report: the action box is hidden and the badge comes from rule_status. For
            // example, status "5" with rule_status "4" gives the gray cancelled badge, which is
            // the state repostCancelAction writes after a successful cancel.
            case "5": // 已结举报
                holder.hide(R.id.actionBox);
                if (data.getRule_status().equals("2")) {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_green);
                    holder.setText(R.id.auditStatus, "举报成立", "#ffffff");
                }
                else if (data.getRule_status().equals("3")) {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_gray);
                    holder.setText(R.id.auditStatus, "举报无效", "#333333");
                }
                else if (data.getRule_status().equals("4")) {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_gray);
                    holder.setText(R.id.auditStatus, "已经取消", "#333333");
                }
                else {
                    holder.setBackgroundResource(R.id.auditStatus, com.telsalia.base.R.drawable.button_manage_gray);
                    if (mode.equals("other")) {
                        holder.setText(R.id.auditStatus, "已经处理", "#333333");
                    }
                    else {
                        holder.setText(R.id.auditStatus, "客服关闭-未裁决", "#333333");
                    }
                }
                break;
        }

        holder.setText(R.id.reportContent, "举报内容：" + data.getReport_remark());
        // The thumbnail shows only the first image of the list; a null list hides the picture view
        // instead.
        if (data.getReport_imgs() != null) {
            holder.show(R.id.reportPicture);
            holder.setPicasso(R.id.reportPicture, data.getReport_imgs().get(0));
            holder.onClick(R.id.reportPicture, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the thumbnail opens that same first image enlarged.
                    if (data.getReport_imgs() != null) {
                        Route.enlargeImage(mContext, data.getReport_imgs().get(0));
                    }
                }
            });
        }
        else {
            holder.hide(R.id.reportPicture);
        }
        holder.onClick(R.id.reportView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In admin mode the detail area does nothing; otherwise it opens
                // ReportViewActivity with the report's status and id as extras.
                if (!mode.equals("admin")) {
                    Intent intent = new Intent(mContext, ReportViewActivity.class);
                    intent.putExtra("status", data.getStatus());
                    intent.putExtra("reportID", data.getReport_id());
                    mContext.startActivity(intent);
                }
            }
        });

        // Label of the task button, chosen by role below; it stays empty when mode matches neither
        // branch.
        String viewType = "";
        if (mode.equals("reporter") || mode.equals("other")) { // 查看自己为举报人
            // Reporter side: a business report gets the re-review label and others the plain view
            // label; the avatar and UID shown are the defendant's.
            viewType = data.getIs_business().equals("1") ? "重审任务" : "查看任务";
            holder.setAvatar(R.id.userAvatar, data.getDefendant_app_code(), data.getDefendant_uid());
            holder.onClick(R.id.userAvatar, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The avatar is drawn in both reporter and other modes, but it only opens the
                    // defendant's shop in reporter mode.
                    if (mode.equals("reporter")) {
                        ModuleMediator.shop(mContext, data.getDefendant_uid(), data.getDefendant_app_code());
                    }
                }
            });
            holder.setText(R.id.username, "&nbsp;被举报人：UID - " + data.getDefendant_uid());
            holder.setText(R.id.reportAction, "取消举报");
            // Cancelling asks for confirmation first; only the confirm button calls
            // repostCancelAction with this row's position.
            holder.onClick(R.id.reportAction, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showConfirmDialog(mContext, "确认放弃举报？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            repostCancelAction(position);
                        }
                    });
                }
            });
            // The "other" view reuses the reporter setup but hides the actions and username and
            // relabels the time as feedback time.
            if (mode.equals("other")) {
                holder.hide(R.id.actionBox);
                holder.hide(R.id.username);
                holder.setText(R.id.reportTime, "&nbsp;反馈时间：" + data.getCreate_time());
            }
        }
        else if (mode.equals("defendant") || mode.equals("admin")) { // 查看自己为被举报人
            // Defendant side inverts the reporter rule: admin mode or is_business "1" gives the
            // view label. Example: in defendant mode with is_business "0", the row shows the
            // re-review label, whose click opens ExamineViewActivity.
            viewType = mode.equals("admin") || data.getIs_business().equals("1") ? "查看任务" : "重审任务";
            holder.setAvatar(R.id.userAvatar, data.getReporter_app_code(), data.getReporter_uid());
            holder.onClick(R.id.userAvatar, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModuleMediator.shop(mContext, data.getReporter_uid(), data.getReporter_app_code());
                }
            });
            holder.setText(R.id.username, "&nbsp;来自用户：UID - " + data.getReporter_uid());
            // Defendant and admin rows get no cancel button.
            holder.hide(R.id.reportAction);
            // Admin mode relabels the reporter as a business when is_business is "1".
            if (mode.equals("admin")) {
                if (data.getIs_business().equals("1")) {
                    holder.setText(R.id.username, "&nbsp;来自商家：UID - " + data.getReporter_uid());
                }
            }
        }

        // Copied into an effectively final local because viewType is reassigned above and the
        // anonymous listener may only capture effectively final variables.
        String finalViewType = viewType;
        holder.setText(R.id.taskView, viewType);
        holder.onClick(R.id.taskView, new View.OnClickListener() { // 任务查看
            @Override
            public void onClick(View view) {
                // The choice rests on the label text. The re-review label opens
                // ExamineViewActivity with the task log id. Anything else, including an empty
                // label, opens TaskSubmitActivity, which in admin mode also receives mode "admin".
                if (finalViewType.equals("重审任务")) {
                    Intent intent = new Intent(mContext, ExamineViewActivity.class);
                    intent.putExtra("logID", data.getTask_log_id());
                    mContext.startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mContext, TaskSubmitActivity.class);
                    if (mode.equals("admin")) { // 管理后台
                        intent.putExtra("mode", "admin");
                    }
                    intent.putExtra("logID", data.getTask_log_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Cancels the report at position on the server. Without a logged-in user it opens the login
     * screen and sends nothing; otherwise the uid and report_id params are signed by
     * ApiSign.setTaskSign before sending.
     */
    private void repostCancelAction(int position) {
        // 未登录
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(mContext);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApp.getInstance().getUid());
        params.put("report_id", adapterData.get(position).getReport_id());

        NetUtils.newRequest()
                .url(TaskApi.TASK_REPORT_CANCEL)
                .params(ApiSign.setTaskSign(params))
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int statusCode) {
                        NetError.showError(mContext, statusCode);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only code 200 counts as success; any other code is shown through
                        // NetError with the server's message, and request failures arrive in
                        // onFailure with a status code.
                        MsgResult msgResult = JSON.parseObject(result, MsgResult.class);

                        if (msgResult.getCode() == 200) {
                            DialogUtils.toast(mContext, msgResult.getMsg());
                            DialogUtils.hide();
                            // 刷新界面
                            adapterData.get(position).setStatus("5");
                            adapterData.get(position).setRule_status("4");
                            notifyDataSetChanged();
                        } else {
                            NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                        }

                    }
                });
    }
}
