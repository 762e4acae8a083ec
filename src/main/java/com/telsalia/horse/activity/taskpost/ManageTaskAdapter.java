/*
 * Binds a list of a member's posted tasks to rows that show each task's status, reward and counts,
 * with pause/open, audit/edit and cancel actions. getView picks labels and visible controls from
 * the task's status string and attaches click handlers. Those handlers call three signed POST
 * requests through NetUtils: switch, remove and task-center fetch. On success they change the
 * shared taskData list and call notifyDataSetChanged, so getView redraws the row. The cancel flow
 * runs in a fixed order: a confirm dialog first, then a reusable cancel dialog, then the remove
 * request.
 */
package com.telsalia.horse.activity.taskpost;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.taskexamine.ExamineViewActivity;
import com.telsalia.horse.activity.taskexamine.TaskLogsActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.union.ViewListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows hold no item identity: getItem returns null and getItemId returns 0, so every lookup goes
 * through taskData by position.
 */
public class ManageTaskAdapter extends BaseAdapter {

    private final Context mContext;
    private final ManageTaskFragment mFragment;
    /**
     * Built on the first cancel and reused for later rows; cancelView is the inflated layout whose
     * widgets showCancelDialog rebinds each time.
     */
    private AlertDialog cancelDialog;
    /**
     * Starts as an empty list so getCount works before any data arrives; a non-null caller list
     * replaces it by reference, not by copy.
     */
    private List<TaskListData.ListBean> taskData = new ArrayList<>();
    private View cancelView;

    /**
     * The adapter keeps the caller's list itself, so later removals in cancelAction also change
     * the caller's list.
     */
    public ManageTaskAdapter(Context context, List<TaskListData.ListBean> objects, ManageTaskFragment fragment) {
        mContext = context;
        mFragment = fragment;
        if (objects != null) {
            taskData = objects;
        }
    }

    /**
     * A null argument clears the current list in place rather than swapping in a new one, so the
     * caller's list that was shared earlier is emptied too.
     */
    public void updateAdapter(List<TaskListData.ListBean> objects) {
        if (objects == null) {
            taskData.clear();
        } else {
            taskData = objects;
        }
        notifyDataSetChanged();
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
        ViewHolder holder;
        // Standard view-holder reuse: the views are looked up once per inflated row, and recycled
        // rows fetch the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_task, null);
            holder = new ViewHolder();
            holder.actionBox = convertView.findViewById(R.id.actionBox);
            holder.taskTitle = convertView.findViewById(R.id.taskTitle);
            holder.taskReason = convertView.findViewById(R.id.taskReason);
            holder.taskNum = convertView.findViewById(R.id.taskNum);
            holder.pauseBox = convertView.findViewById(R.id.pauseBox);
            holder.auditBox = convertView.findViewById(R.id.auditBox);
            holder.cancelBox = convertView.findViewById(R.id.cancelBox);
            holder.pauseText = convertView.findViewById(R.id.pauseText);
            holder.auditText = convertView.findViewById(R.id.auditText);
            holder.openIcon = convertView.findViewById(R.id.openIcon);
            holder.pauseIcon = convertView.findViewById(R.id.pauseIcon);
            holder.auditIcon = convertView.findViewById(R.id.auditIcon);
            holder.editIcon = convertView.findViewById(R.id.editIcon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep the visibility state of the task they showed before. Everything
        // status-dependent is reset here first, and each status branch below turns on only what it
        // needs.
        holder.auditIcon.setVisibility(View.GONE);
        holder.editIcon.setVisibility(View.GONE);
        holder.openIcon.setVisibility(View.GONE);
        holder.pauseIcon.setVisibility(View.GONE);
        holder.taskReason.setVisibility(View.GONE);
        holder.cancelBox.setVisibility(View.VISIBLE);

        int surplusNum;
        // getTotal_number must hold an integer string, or Integer.parseInt throws. Example: total
        // "10" with 12 completed gives -2, which is clamped to 0 below.
        surplusNum = Integer.parseInt(taskData.get(position).getTotal_number()) - taskData.get(position).getCompleted_number();

        if (surplusNum < 0) {
            surplusNum = 0;
        }

        // The base reward string is parsed and the extra reward added. For example, "1.5" plus 0.5
        // shows as 2.0.
        float reward = Float.parseFloat(taskData.get(position).getReward()) + taskData.get(position).getReward_extend();

        holder.taskNum.setText("赏金: " + reward + " 元 ，剩余: " + surplusNum + " 个 ，浏览: " + taskData.get(position).getBrowse() + " 次");

        // The status string selects the title tag and controls. "-2" and "-1" offer editing, and
        // only "-2" shows the getExamine reason. "1" and "2" show the pause/open toggle and the
        // pending review count. Any other value hides pause and cancel.
        switch (taskData.get(position).getStatus()) {
            case "-2":
                holder.taskTitle.setText(Html.fromHtml("<font color='#ff5941'>[未通过] &nbsp</font>" + taskData.get(position).getTask_platform_name()));
                holder.pauseBox.setVisibility(View.GONE);
                holder.auditText.setText("修改任务");
                holder.editIcon.setVisibility(View.VISIBLE);
                holder.taskReason.setVisibility(View.VISIBLE);
                holder.taskReason.setText("理由: " + taskData.get(position).getExamine());
                break;
            case "-1":
                holder.taskTitle.setText(Html.fromHtml("<font color='#103d52'>[审核中] &nbsp</font>" + taskData.get(position).getTask_platform_name()));
                holder.pauseBox.setVisibility(View.GONE);
                holder.auditText.setText("修改任务");
                holder.editIcon.setVisibility(View.VISIBLE);
                break;
            case "1":
            case "2":
                holder.pauseBox.setVisibility(View.VISIBLE);
                // "2" shows the open action and "1" shows the pause action, matching the type that
                // the pause click handler sends.
                if (taskData.get(position).getStatus().equals("2")) {
                    holder.taskTitle.setText(Html.fromHtml("<font color='#FF3838'>[已暂停] &nbsp</font>" + taskData.get(position).getTask_platform_name()));
                    holder.pauseText.setText("开启任务");
                    holder.openIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.taskTitle.setText(Html.fromHtml("<font color='#4aa54d'>[展示中] &nbsp</font>" + taskData.get(position).getTask_platform_name()));
                    holder.pauseText.setText("暂停任务");
                    holder.pauseIcon.setVisibility(View.VISIBLE);
                }
                holder.auditIcon.setVisibility(View.VISIBLE);
                holder.auditText.setText(Html.fromHtml("审核<font color='#FF3838'>(" + taskData.get(position).getTotal_examine_number() + ")</font>"));
                break;
            default:
                holder.pauseBox.setVisibility(View.GONE);
                holder.cancelBox.setVisibility(View.GONE);
                // For "-3", auditText shows the getExamine text in red instead of an action label.
                if (taskData.get(position).getStatus().equals("-3")) {
                    holder.taskTitle.setText(Html.fromHtml("<font color='#ff0000'>[已冻结] &nbsp</font>" + taskData.get(position).getTask_platform_name()));
                    holder.auditText.setText(Html.fromHtml("<font color='#ff0000'>" + taskData.get(position).getExamine() + "</font>"));
                } else {
                    holder.taskTitle.setText(Html.fromHtml("<font color='#999999'>[已关闭] &nbsp</font>" + taskData.get(position).getTask_platform_name()));
                    holder.auditText.setText("保存数据40天...");
                }
                // Rows that are not active drop the remaining count from the summary and show only
                // reward and views.
                holder.taskNum.setText("赏金: " + reward + " 元 ，浏览: " + taskData.get(position).getBrowse() + " 次");
        }

        // Listeners are reassigned on every bind so that a recycled row acts on its current
        // position.
        holder.pauseBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is picked from the status at click time: "2" sends open, anything else
                // sends stop.
                if (taskData.get(position).getStatus().equals("2")) {
                    taskStartAndPause(position, "open");
                } else {
                    taskStartAndPause(position, "stop");
                }
            }
        });

        holder.auditBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editable statuses fetch full task data before editing. The other statuses go to
                // the logs screen when the pending review count is the string "0", otherwise to
                // the review screen.
                switch (taskData.get(position).getStatus()) {
                    case "-2":
                    case "-1":
                        doEditTaskAction(taskData.get(position).getTask_id());
                        break;
                    default:
                        if (taskData.get(position).getTotal_examine_number().equals("0")) {
                            Intent intent1 = new Intent(mContext, TaskLogsActivity.class);
                            intent1.putExtra("tid", taskData.get(position).getTask_id());
                            // The log screen also gets the security value under the "deposit" key.
                            intent1.putExtra("deposit", taskData.get(position).getSecurity());
                            mContext.startActivity(intent1);
                        } else {
                            Intent intent = new Intent(mContext, ExamineViewActivity.class);
                            intent.putExtra("tid", taskData.get(position).getTask_id());
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        });

        holder.cancelBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tips;

                // The tip text depends on completions and status. With 0 completed, a status above
                // 0 gives the suggestion tip and any other status gives the plain warning. With
                // completions, a security value above 0 warns about the guarantee review.
                // getStatus must parse as an integer.
                if (taskData.get(position).getCompleted_number() == 0) {
                    if(Integer.parseInt(taskData.get(position).getStatus()) > 0) {
                        tips = "你的任务通过量为：0个<br><br> 建议：置顶推荐，浏览曝光";
                    } else {
                        tips = "取消后不可恢复，确认操作?";
                    }
                } else {
                    if (taskData.get(position).getSecurity() != null && Float.parseFloat(taskData.get(position).getSecurity()) > 0) {
                        tips = "该任务为担保任务<br><br>取消发布后，将进入退保审核中！";
                    } else {
                        tips = "取消后不可恢复，确认操作?";
                    }
                }

                // This counts slots still in progress. For example, total 10, completed 3 and
                // surplus 5 give 2, which blocks cancelling and offers the logs screen. Total 10,
                // completed 3 and surplus 7 give 0, which allows cancelling.
                int num = Integer.parseInt(taskData.get(position).getTotal_number()) - taskData.get(position).getCompleted_number() - taskData.get(position).getSurplus_number();

                if (num <= 0) {
                    // Confirming closes this dialog before the cancel dialog opens, so the two
                    // dialogs are never shown together.
                    Dialog.showConfirmDialog(mContext, tips, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            showCancelDialog(position);
                        }
                    });
                } else {
                    Dialog.showConfirmDialog(mContext, num + "个任务进行中，暂时不能取消发布！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            Intent intent = new Intent(mContext, TaskLogsActivity.class);
                            intent.putExtra("tid", taskData.get(position).getTask_id());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        });

        // In "select" or "all" mode the action row is emptied, so the row shows only its text.
        if(mFragment != null && mFragment.getMode() != null && (mFragment.getMode().equals("select") || mFragment.getMode().equals("all"))) {
            holder.actionBox.removeAllViews();
        }

        return convertView;
    }

    /**
     * Sends uid and task_id, signed by Function.setTaskSign, to fetch the task's details. A
     * missing member or token sends the user to login instead.
     */
    private void doEditTaskAction(final String taskId) {
        final MemberData.MemberBean member = Tools.getMemberData(mContext);

        if (member != null && member.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", member.getUid());
            params.put("task_id", taskId);
            NetUtils.post("http://api.service.example/api/task/center", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String message) {
                }

                @Override
                public void onFailure(int errno) {
                    NetError.showError(mContext, errno);
                }

                @Override
                public void onSuccess(String response) {
                    // A code of 200 passes the returned data as JSON to the edit screen. Any other
                    // code shows the server message.
                    ViewListData data = JSON.parseObject(response, ViewListData.class);
                    if (data.getCode() == 200) {
                        Intent intent = new Intent(mContext, EditTaskBaseActivity.class);
                        intent.putExtra("taskDataJson", JSON.toJSONString(data.getData()));
                        // The edit screen is started from the fragment with request code 101, so
                        // the result goes to the fragment and not to this adapter.
                        mFragment.startActivityForResult(intent, 101);
                    } else {
                        NetError.showError(mContext, data.getCode(), data.getMsg());
                    }
                }
            });
        } else {
            Jump.login(mContext);
        }
    }

    /**
     * The dialog and its negative button are created once. The title, tips and positive listener
     * are reset on every call, because one dialog serves whichever row opened it.
     */
    private void showCancelDialog(final int position) {
        if (cancelDialog == null) {
            cancelView = View.inflate(mContext, R.layout.dialog_task_manage, null);
            TextView negativeButton = cancelView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelDialog.dismiss();
                }
            });
            // setCancelable(false) means back and outside touches don't close it. It closes only
            // through the negative button or a successful remove.
            cancelDialog = new AlertDialog.Builder(mContext).setView(cancelView).setCancelable(false).create();
        }
        TextView mTitle = cancelView.findViewById(R.id.dialogTitle);
        TextView mTips = cancelView.findViewById(R.id.auditTips);
        EditText mReason = cancelView.findViewById(R.id.auditReason);
        // The reason field in the shared layout is not used for cancelling, so it is hidden.
        mReason.setVisibility(View.GONE);

        // A security value above 0 adds the deposit-review note to the title. The null check only
        // guards the parse, and a non-numeric value would still throw.
        if (taskData.get(position).getSecurity() != null && Float.parseFloat(taskData.get(position).getSecurity()) > 0) {
            mTitle.setText("取消发布 [ 保证金需等待审核 ] ");
        } else {
            mTitle.setText("取消发布");
        }
        // The tips line shows getSurplus_number as the refund count.
        mTips.setText("返款数量：" + taskData.get(position).getSurplus_number() + " 个");

        TextView positiveButton = cancelView.findViewById(R.id.positiveButton);
        // The listener is rebound on each call so that it captures the current row's position
        // instead of one from an earlier dialog.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelAction(position);
            }
        });
        Dialog.dialogShowStyle(mContext, cancelDialog);
    }

    /**
     * On success the item is removed from taskData and the dialog dismissed. On failure the dialog
     * stays open so the user can retry or back out.
     */
    private void cancelAction(final int position) {
        final MemberData.MemberBean memberDate = Tools.getMemberData(mContext);

        if (memberDate != null && memberDate.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            // The item is captured before the request, so the success handler removes that exact
            // object even if positions have shifted by then.
            final TaskListData.ListBean item = taskData.get(position);
            params.put("task_id", taskData.get(position).getTask_id());
            params.put("uid", memberDate.getUid());
            NetUtils.post("http://api.service.example/api/task/remove", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String message) {
                }

                @Override
                public void onFailure(int errno) {
                    NetError.showError(mContext, errno);
                }

                @Override
                public void onSuccess(String response) {
                    MsgResult result = JSON.parseObject(response, MsgResult.class);

                    if (result.getCode() == 200) {
                        Dialog.toast(mContext, result.getMsg());
                        taskData.remove(item);
                        notifyDataSetChanged();
                        if (cancelDialog != null) {
                            cancelDialog.dismiss();
                        }
                    } else {
                        NetError.showError(mContext, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            Jump.login(mContext);
        }
    }

    /**
     * Sends the given type with task_id and uid. On success it updates the captured item's status
     * locally, not by reloading, so getView picks new labels on the next bind.
     */
    private void taskStartAndPause(final int position, final String type) {
        final MemberData.MemberBean memberDate = Tools.getMemberData(mContext);

        if (memberDate != null && memberDate.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            final TaskListData.ListBean item = taskData.get(position);
            params.put("task_id", taskData.get(position).getTask_id());
            params.put("uid", memberDate.getUid());
            NetUtils.post("http://api.service.example/api/task/switch", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String message) {
                }

                @Override
                public void onFailure(int errno) {
                    NetError.showError(mContext, errno);
                }

                @Override
                public void onSuccess(String response) {
                    MsgResult result = JSON.parseObject(response, MsgResult.class);

                    if (result.getCode() == 200) {
                        // "stop" sets status "2" and "open" sets "1", matching how getView and the
                        // pause click read the status. Any other type leaves the status unchanged.
                        switch (type) {
                            case "stop":
                                item.setStatus("2");
                                break;
                            case "open":
                                item.setStatus("1");
                                break;
                        }

                        notifyDataSetChanged();
                        Dialog.toast(mContext, result.getMsg());
                    } else {
                        NetError.showError(mContext, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            Jump.login(mContext);
        }
    }

    /**
     * Caches the row's widgets so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private LinearLayout actionBox;
        private TextView taskReason;
        private TextView taskTitle;
        private TextView taskNum;
        private LinearLayout pauseBox;
        private LinearLayout auditBox;
        private LinearLayout cancelBox;
        private TextView pauseIcon;
        private TextView auditIcon;
        private TextView pauseText;
        private TextView auditText;
        private TextView openIcon;
        private TextView editIcon;
    }
}
