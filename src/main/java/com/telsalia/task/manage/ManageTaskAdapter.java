/*
 * Binds each task bean into a manage_task_item row and wires the row's action boxes. The status
 * string chooses one of three layouts: "1"/"2" for running or paused, "-1"/"-2" for waiting on or
 * failing review, and any other value for closed, with "-3" shown as frozen. The pause box
 * branches on the same status to a start/pause request, an edit screen opened through the
 * fragment's launcher, or a re-post that hands the task over through shared preferences.
 * Cancelling goes through a confirm dialog and then a reused cancel dialog. Successful network
 * calls change adapterData by position and refresh the list.
 */
package com.telsalia.task.manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.task.R;
import com.telsalia.task.examine.ExamineLogsActivity;
import com.telsalia.task.examine.ExamineViewActivity;
import com.telsalia.task.post.EditBaseActivity;
import com.telsalia.task.post.PostTypeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageTaskAdapter extends CommonAdapter<TaskListData.DataBean> {

    private final ManageTaskFragment mFragment;
    private AlertDialog cancelDialog;
    private View cancelView;

    public ManageTaskAdapter(Context context, List<TaskListData.DataBean> mData, ManageTaskFragment fragment) {
        super(context, mData, R.layout.manage_task_item);
        this.mFragment = fragment;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, final TaskListData.DataBean data, final int position) {
        // Rows are recycled, so every view that the status branches toggle is first reset;
        // otherwise a previous task's stamp, reason or icons could remain visible.
        holder.hide(R.id.abnormal);
        holder.hide(R.id.taskReason);

        holder.show(R.id.auditBox);
        holder.show(R.id.cancelBox);

        holder.hide(R.id.openIcon);
        holder.hide(R.id.pauseIcon);
        holder.hide(R.id.editIcon);

        /*************************标题**************************/
        holder.setText(R.id.taskTitle, data.getTitle());

        /*************************标签**************************/
        holder.setText(R.id.taskType, data.getTask_type_name());

        /*************************平台*************************/
        holder.setText(R.id.platform, data.getTask_platform_name());

        /*************************单价*************************/
        float priceNum = Float.parseFloat(data.getReward()) + data.getReward_extend();
        // The price is the parsed reward plus reward_extend as a float; for example "1.5" plus 0.5
        // gives 2.0, shown as "2.0" followed by the unit.
        holder.setText(R.id.taskReward, priceNum + "两");

        /*************************数量*************************/
        int surplusNum = Integer.parseInt(data.getTotal_number()) - Integer.parseInt(data.getCompleted_number());
        // Remaining count is total minus completed, clamped at zero: total "10" and completed "12"
        // give 0. Either value that is not an integer string makes parseInt throw.
        if (surplusNum < 0) {
            surplusNum = 0;
        }
        holder.setText(R.id.taskNum, "数量:" + data.getTotal_number() + "个 ，剩余:" + surplusNum + "个 ，浏览:" + data.getBrowse() + "次");

        /*************************审核*************************/
        holder.setText(R.id.auditText, "审核:<font color='#FF3838'>" + data.getTotal_examine_number() + "</font>");

        // A switch on a null string throws, so every bean needs a status.
        switch (data.getStatus()) {
            case "1":
            case "2":
                // Paused ("2") offers the open action and running ("1") offers the pause action.
                if (data.getStatus().equals("2")) {
                    holder.show(R.id.openIcon);
                    holder.setText(R.id.pauseText, "开启任务");

                    holder.setBackgroundResource(R.id.taskStatus, com.telsalia.base.R.drawable.button_manage_yellow);
                    holder.setText(R.id.taskStatus, "暂停当中", "#333333");

                } else {
                    holder.show(R.id.pauseIcon);
                    holder.setText(R.id.pauseText, "暂停任务");

                    holder.setBackgroundResource(R.id.taskStatus, com.telsalia.base.R.drawable.button_manage_green);
                    holder.setText(R.id.taskStatus, "正在进行", "#ffffff");
                }
                break;

            case "-1":
            case "-2":
                // Both review states offer editing.
                holder.show(R.id.editIcon);
                holder.setText(R.id.pauseText, "修改任务");

                // A failed review ("-2") shows the examine reason and a tilted stamp, while "-1"
                // only gets the waiting badge.
                if (data.getStatus().equals("-2")) {
                    holder.show(R.id.taskReason);
                    holder.setText(R.id.taskReason, data.getExamine());

                    holder.show(R.id.abnormal);
                    holder.getItemView(R.id.abnormalTxt).setRotation(-14);
                    holder.setText(R.id.abnormalTxt, "审核失败");

                    holder.setBackgroundResource(R.id.taskStatus, com.telsalia.base.R.drawable.button_manage_red);
                    holder.setText(R.id.taskStatus, "审核失败", "#ffffff");

                } else {
                    holder.setBackgroundResource(R.id.taskStatus, com.telsalia.base.R.drawable.button_manage_blue);
                    holder.setText(R.id.taskStatus, "等待审核", "#ffffff");
                }
                break;

            // Any status not matched above, including "-3", is treated as closed: the audit and
            // cancel boxes are hidden and the action becomes re-posting.
            default:
                holder.show(R.id.taskReason);

                holder.hide(R.id.auditBox);
                holder.hide(R.id.cancelBox);

                holder.show(R.id.editIcon);

                holder.setText(R.id.pauseText, "再次发布");

                if (data.getStatus().equals("-3")) {
                    holder.setText(R.id.taskReason, "<font color='#ff0000'>" + data.getExamine() + "</font>");

                    holder.show(R.id.abnormal);
                    holder.getItemView(R.id.abnormalTxt).setRotation(-14);
                    holder.setText(R.id.abnormalTxt, "违规冻结");

                    holder.setBackgroundResource(R.id.taskStatus, com.telsalia.base.R.drawable.button_manage_red);
                    holder.setText(R.id.taskStatus, "违规冻结", "#ffffff");

                } else {
                    holder.setText(R.id.taskReason, "保存数据40天...");

                    holder.setBackgroundResource(R.id.taskStatus, com.telsalia.base.R.drawable.button_manage_gray);
                    holder.setText(R.id.taskStatus, "已经关闭", "#333333");
                }
                break;
        }

        // The status is read when the click happens from the same bean that taskStartAndPause
        // changes, so after a successful toggle the next click sends the opposite type.
        holder.onClick(R.id.pauseBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (data.getStatus()) {
                    case "1":
                        taskStartAndPause(position, "stop");
                        break;
                    case "2":
                        taskStartAndPause(position, "open");
                        break;

                    case "-1":
                    case "-2":
                        Intent intent = new Intent(mContext, EditBaseActivity.class);
                        intent.putExtra("taskID", data.getTask_id());
                        // Launching through the fragment's launcher sends the edit result back to
                        // the fragment.
                        mFragment.launcher.launch(intent);
                        break;

                    default:
                        // The whole bean is serialized to JSON under "taskJson" in
                        // "Task_Post_Prefs" before the post screen opens; apply writes in the
                        // background.
                        SharedPreferences preferences = mContext.getSharedPreferences("Task_Post_Prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("taskJson", JSON.toJSONString(data));
                        editor.apply();
                        Route.start(mContext, PostTypeActivity.class);
                        break;

                }
            }
        });

        holder.onClick(R.id.auditBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A total_examine_number of exactly "0" opens the logs with task id and deposit;
                // any other value, such as "3", opens the examine view.
                if (data.getTotal_examine_number().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", data.getTask_id());
                    bundle.putString("deposit", data.getSecurity());
                    Route.start(mContext, ExamineLogsActivity.class, bundle);

                } else {
                    Intent intent = new Intent(mContext, ExamineViewActivity.class);
                    intent.putExtra("tid", data.getTask_id());
                    mContext.startActivity(intent);
                }
            }
        });

        // A final copy is needed for the anonymous listener to capture the clamped remaining
        // count.
        final int finalSurplusNum = surplusNum;
        holder.onClick(R.id.cancelBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String confirmTips = "取消后不可恢复，确认操作?";
                // Tip choice: completed "0" with status above zero ("1" or "2") gives the
                // zero-approvals suggestion; a completed count other than "0" with security above
                // zero gives the guarantee notice; otherwise the default warning stays.
                if (data.getCompleted_number() != null && data.getCompleted_number().equals("0")) {
                    if (Integer.parseInt(data.getStatus()) > 0) {
                        confirmTips = "你的任务通过量为：" + "0" + "个<br><br> 建议：置顶推荐，浏览曝光";
                    }
                } else {
                    if (data.getSecurity() != null && Float.parseFloat(data.getSecurity()) > 0) {
                        confirmTips = "该任务为担保任务<br><br>取消发布后，将进入退保审核中！";
                    }
                }

                // Tasks in progress are remaining minus surplus_number: total 10, completed 3
                // gives remaining 7; surplus 5 leaves 2 in progress, so cancelling is blocked and
                // the logs are offered, while surplus 7 leaves 0 and cancelling can go ahead.
                int finishNum = finalSurplusNum - Integer.parseInt(data.getSurplus_number());

                if (finishNum <= 0) {
                    DialogUtils.showConfirmDialog(mContext, confirmTips, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hide();
                            showCancelDialog(position);
                        }
                    });

                } else {
                    DialogUtils.showConfirmDialog(mContext, finishNum + "个任务进行中，暂时不能取消发布！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hide();
                            Bundle bundle = new Bundle();
                            bundle.putString("tid", data.getTask_id());
                            Route.start(mContext, ExamineLogsActivity.class, bundle);
                        }
                    });
                }
            }
        });

        // The logs box is wired for every status.
        holder.onClick(R.id.logsBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("tid", data.getTask_id());
                bundle.putString("deposit", data.getSecurity());
                Route.start(mContext, ExamineLogsActivity.class, bundle);
            }
        });

        // The "select" and "all" modes only pick tasks, so the divider and action row are hidden.
        if (mFragment != null && mFragment.getMode() != null && (mFragment.getMode().equals("select") || mFragment.getMode().equals("all"))) {
            holder.hide(R.id.line);
            holder.hide(R.id.actionBox);
        }
    }

    /**
     * The dialog and its view are built once and reused; each call refreshes the title, the tips
     * and the positive listener for the given position.
     */
    private void showCancelDialog(final int position) {
        if (cancelDialog == null) {
            cancelView = View.inflate(mContext, R.layout.dialog_task_manage, null);
            cancelView.findViewById(R.id.auditReasonBox).setVisibility(View.GONE);

            cancelView.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });

            // Not cancelable, so only the dialog's buttons or a successful close dismiss it.
            cancelDialog = new AlertDialog.Builder(mContext).setView(cancelView)
                    .setCancelable(false).create();
        }

        TextView dialogTitle = cancelView.findViewById(R.id.dialogTitle);
        TextView auditTips = cancelView.findViewById(R.id.auditTips);
        EditText auditReason = cancelView.findViewById(R.id.auditReason);
        // Only the reason input is hidden here; the reason box was already hidden when the view
        // was built.
        auditReason.setVisibility(View.GONE);

        // A positive security value switches the title to the deposit-review notice.
        if (adapterData.get(position).getSecurity() != null && Float.parseFloat(adapterData.get(position).getSecurity()) > 0) {
            dialogTitle.setText("取消发布 [ 保证金需等待审核 ] ");
        } else {
            dialogTitle.setText("取消发布");
        }

        // The refund count shown is the task's surplus_number.
        auditTips.setText("返款数量：" + adapterData.get(position).getSurplus_number() + " 个");

        // The listener is replaced on every call so it targets the position of the row that opened
        // the dialog.
        cancelView.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAction(position);
            }
        });

        DialogUtils.showStyle(mContext, cancelDialog);
    }

    private void cancelAction(final int position) {
        // Without a login, the login flow starts and no request is sent.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(mContext);
            return;
        }

        // The task id and user id are signed by ApiSign.setTaskSign before sending.
        Map<String, String> params = new HashMap<>();
        params.put("task_id", adapterData.get(position).getTask_id());
        params.put("uid", MyApp.getInstance().getUid());

        NetUtils.newRequest().url(TaskApi.TASK_CLOSE)
                .params(ApiSign.setTaskSign(params))
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult result = JSON.parseObject(response, MsgResult.class);
                        // Only code 200 counts as success; any other code shows the server's
                        // message, and the dialog stays open.
                        if (result.getCode() == 200) {
                            DialogUtils.toast(mContext, result.getMsg());
                            // The row is removed locally by its captured position, with no reload
                            // from the server.
                            removeData(position);
                            if (cancelDialog != null) {
                                cancelDialog.dismiss();
                            }
                        } else {
                            NetError.showError(mContext, result.getCode(), result.getMsg());
                        }
                    }
                });
    }

    /**
     * type is "stop" for a running task or "open" for a paused one.
     */
    private void taskStartAndPause(final int position, final String type) {
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(mContext);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("task_id", adapterData.get(position).getTask_id());
        params.put("uid", MyApp.getInstance().getUid());

        NetUtils.newRequest().url(TaskApi.TASK_START_PAUSE)
                .params(ApiSign.setTaskSign(params))
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult result = JSON.parseObject(response, MsgResult.class);
                        if (result.getCode() == 200) {
                            // On success the status is flipped locally, "stop" to "2" and "open"
                            // to "1", so the row shows the new state without reloading.
                            switch (type) {
                                case "stop":
                                    adapterData.get(position).setStatus("2");
                                    break;

                                case "open":
                                    adapterData.get(position).setStatus("1");
                                    break;
                            }
                            // The whole list is rebound, which also redraws the changed row's
                            // icon, label and badge.
                            notifyDataSetChanged();
                            DialogUtils.toast(mContext, result.getMsg());
                        } else {
                            NetError.showError(mContext, result.getCode(), result.getMsg());
                        }
                    }
                });
    }

}
