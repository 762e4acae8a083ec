/*
 * Draws task rows for the admin screen. Each row has buttons to take the task down ("fail"),
 * freeze it ("close"), or open its finish list. Both action buttons open one dialog, built on
 * first use and reused, whose text, hint and listeners are reset on each opening. Confirming posts
 * the typed reason, and a 200 reply removes the row from the list shared with TaskCloseActivity.
 * Preset take-down reasons are fetched once by getReasonData and cached in reasonAdapter. The
 * context must be a TaskCloseActivity, because the finish-list button casts it.
 */
package com.telsalia.horse.activity.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskexamine.TaskLogsActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCloseAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 when the constructor receives null.
     */
    private List<TaskListData.ListBean> taskData = new ArrayList<>();
    /**
     * Built on the first showCloseDialog call and reused for every row and action; getReasonData
     * also looks up views inside closeView.
     */
    private AlertDialog closeDialog;
    private View closeView;

    /**
     * Non-null only after a successful reason fetch; while it is null, each take-down dialog
     * triggers another fetch.
     */
    private AdminWordAdapter reasonAdapter;
    private List<AdminWordData.DataBean> reasonData;


    /**
     * Keeps the caller's list reference without copying it, which is how removals here reach the
     * activity's taskData.
     */
    public TaskCloseAdapter(Context context, List<TaskListData.ListBean> pData) {
        mContext = context;
        if (pData != null) {
            taskData = pData;
        }
    }

    /**
     * A null list is ignored, so the rows already shown stay on screen.
     */
    public void updateAdapter(List<TaskListData.ListBean> pData) {
        if (pData != null) {
            taskData = pData;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated and its views cached in a ViewHolder tag; recycled rows reuse
        // that holder.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_task_close, null);
            holder = new ViewHolder();

            holder.taskTitle = view.findViewById(R.id.taskTitle);
            holder.taskReason = view.findViewById(R.id.taskReason);
            holder.taskNum = view.findViewById(R.id.taskNum);
            holder.taskPause = view.findViewById(R.id.taskPause);
            holder.taskAudit = view.findViewById(R.id.taskAudit);
            holder.taskCancel = view.findViewById(R.id.taskCancel);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.taskReason.setVisibility(View.GONE);
        // Html.fromHtml parses the text as markup, so the "<br><br>" in the count line breaks
        // before the time.
        holder.taskTitle.setText(Html.fromHtml("ID:" + taskData.get(position).getTask_id() +
                " [" + taskData.get(position).getTask_type_name() + "] " +
                taskData.get(position).getTask_platform_name()));
        holder.taskNum.setText(Html.fromHtml("剩余：" + taskData.get(position).getSurplus_number() +
                " 个 ，通过：" + taskData.get(position).getCompleted_number() +
                " 个，赏金：" + taskData.get(position).getReward() +
                "  元 。<br><br>时间：" + taskData.get(position).getCreate_time()));



        // Status is compared as a string, and getStatus must not be null. For "-3" both labels
        // show the warning color, for "-2" only the take-down label does, and any other status
        // gets both action labels in the dark color. Every branch sets all four text and color
        // values, so a recycled row keeps nothing from its last task.
        if (taskData.get(position).getStatus().equals("-3")) {
            holder.taskPause.setTextColor(ContextCompat.getColor(mContext, R.color.appWarningColor));
            holder.taskPause.setText("已下架");
            holder.taskAudit.setTextColor(ContextCompat.getColor(mContext, R.color.appWarningColor));
            holder.taskAudit.setText("已冻结");
        } else if (taskData.get(position).getStatus().equals("-2")) {
            holder.taskPause.setTextColor(ContextCompat.getColor(mContext, R.color.appWarningColor));
            holder.taskPause.setText("已下架");
            holder.taskAudit.setTextColor(ContextCompat.getColor(mContext, R.color.textColorDark));
            holder.taskAudit.setText("冻结任务");
        } else {
            holder.taskPause.setTextColor(ContextCompat.getColor(mContext, R.color.textColorDark));
            holder.taskPause.setText("下架任务");
            holder.taskAudit.setTextColor(ContextCompat.getColor(mContext, R.color.textColorDark));
            holder.taskAudit.setText("冻结任务");
        }

        holder.taskCancel.setText("完成列表");

        // Listeners are set again on every bind, so a recycled view acts on its current position.
        holder.taskPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCloseDialog(position, "fail");
            }
        });

        holder.taskAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCloseDialog(position, "close");
            }
        });

        holder.taskCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TaskLogsActivity.class);
                intent.putExtra("action", "finish");
                intent.putExtra("tid", taskData.get(position).getTask_id());
                intent.putExtra("deposit", taskData.get(position).getSecurity());
                // Cast requires that mContext is a TaskCloseActivity.
                String riskUser = ((TaskCloseActivity) mContext).getRiskUser();
                if (riskUser != null) {
                    intent.putExtra("riskUser", riskUser);
                }
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Reuses the single dialog and resets its contents for this task and action. The confirm
     * listener captures position and action, so the request targets the row that opened the
     * dialog.
     */
    private void showCloseDialog(final int position, final String action) {
        // setCancelable(false) means only the two buttons close the dialog; the negative one just
        // dismisses it.
        if (closeDialog == null) {
            closeView = View.inflate(mContext, R.layout.dialog_task_audit_reason, null);
            TextView disagreeBtn = closeView.findViewById(R.id.negativeButton);
            disagreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeDialog.dismiss();
                }
            });

            closeDialog = new AlertDialog.Builder(mContext)
                    .setView(closeView).setCancelable(false).create();
        }
        TextView dialogTitle = closeView.findViewById(R.id.dialogTitle);
        ListView reasonList = closeView.findViewById(R.id.reasonList);
        final EditText auditReason = closeView.findViewById(R.id.auditReason);
        // Prefills any existing examine text with the cursor at the end; otherwise the field is
        // cleared, since the shared view still holds the last task's text.
        if (taskData.get(position).getExamine() != null &&
                !taskData.get(position).getExamine().isEmpty()) {
            auditReason.setText(taskData.get(position).getExamine());
            auditReason.setSelection(taskData.get(position).getExamine().length());
        } else {
            auditReason.setText("");
        }
        if (action.equals("close")) {
            dialogTitle.setText("冻结任务");
            auditReason.setHint("请输入冻结原因。");
            reasonList.setVisibility(View.GONE);
        } else if (action.equals("fail")) {
            dialogTitle.setText("下架任务");
            auditReason.setHint("输入下架原因，提醒会员遵守发布规则。");
            reasonList.setVisibility(View.VISIBLE);
            // The cached preset list is reattached; otherwise getReasonData fetches it and
            // attaches it when the reply arrives.
            if (reasonAdapter != null) {
                reasonList.setAdapter(reasonAdapter);
            } else {
                getReasonData();
            }
            reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // reasonData is null until the fetch succeeds, so taps on the list before then
                    // do nothing.
                    if (reasonData != null) {
                        auditReason.setText(reasonData.get(i).getText());
                    }
                }
            });
        }


        TextView agreeBtn = closeView.findViewById(R.id.positiveButton);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reason blocks the request and puts the error on the field.
                auditReason.setError(null);
                if (auditReason.getText().toString().isEmpty()) {
                    auditReason.setError("原因不能为空");
                    auditReason.requestFocus();
                } else {
                    auditTaskAction(position, action, auditReason.getText().toString());
                }
            }
        });


        Dialog.dialogShowStyle(mContext, closeDialog);
    }

    /**
     * "fail" posts to the take-down endpoint and any other action to the freeze endpoint, each
     * with the reason and task ID.
     */
    private void auditTaskAction(final int index, String action, String examine) {
        String url;
        Map<String, String> postData = new HashMap<>();
        if (action.equals("fail")) {
            url = "http://api.taskhub.example/admin/api.task/lower";  //下架任务
        } else {
            url = "http://api.taskhub.example/admin/api.task/frozen"; //冻结任务
        }
        postData.put("examine", examine);
        postData.put("task_id", taskData.get(index).getTask_id());
        NetUtils.adminPost(url, postData, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String ret) { }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String ret) {
                MsgResult taskAction = JSON.parseObject(ret, MsgResult.class);
                // On 200 the dialog closes and the row at index is removed. notifyDataSetChanged
                // then rebinds the rows, giving the ones after it their new positions. Code 20001
                // goes to admin login and other codes show the message; in those cases the dialog
                // stays open.
                if (taskAction.getCode() == 200) {
                    Dialog.toast(mContext, taskAction.getMsg());
                    closeDialog.dismiss();
                    taskData.remove(index);
                    notifyDataSetChanged();
                } else if (taskAction.getCode() == 20001) {
                    Jump.adminLogin(mContext);
                } else {
                    NetError.showError(mContext, taskAction.getCode(), taskAction.getMsg());
                }
            }
        });
    }

    /**
     * Requests up to 50 preset reasons (mode 3). Only a 200 reply with data fills the cache and
     * attaches the list in closeView. Failures show an error and leave reasonAdapter null, so the
     * next take-down dialog tries again.
     */
    private void getReasonData() {
        Map<String, String> postData = new HashMap<>();
        postData.put("limit", "50");
        postData.put("mode", "3");
        NetUtils.adminPost("http://horse.taskhub.example/member/common/getQuestionPage", postData,
                new NetUtils.onDisposeListener() {

            @Override
            public void onBefore(String ret) { }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String ret) {
                AdminWordData adminWordData = JSON.parseObject(ret, AdminWordData.class);
                if (adminWordData.getCode() == 200) {
                    reasonData = adminWordData.getData();
                    if (reasonData != null) {
                        reasonAdapter = new AdminWordAdapter(mContext, reasonData);
                        ListView reasonList = closeView.findViewById(R.id.reasonList);
                        reasonList.setAdapter(reasonAdapter);
                    }
                }
            }
        });
    }


    /**
     * Row view references cached in each row's tag, so findViewById runs only when a row is
     * inflated.
     */
    public static class ViewHolder {
        private TextView taskTitle;
        private TextView taskNum;
        private TextView taskPause;
        private TextView taskAudit;
        private TextView taskCancel;
        private TextView taskReason;
    }
}
