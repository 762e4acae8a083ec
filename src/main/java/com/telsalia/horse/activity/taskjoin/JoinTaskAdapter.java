/*
 * Renders a list of the member's joined tasks and turns each row's buttons into follow-up actions:
 * cancelling, reporting, commenting, resubmitting, claiming a red packet or asking for
 * compensation. `getView` reads one `LogsBean` per position from `taskData` and picks a row layout
 * from the fixed `mineMode` string. Its click listeners then branch on the row's `status`,
 * `report_id`, `security` and `packet_id`. They either open another screen or call one of the
 * three private request methods. Each request method checks the stored member first and sends the
 * user to login when there is no token. The comment dialog, its view and the chosen grade are
 * adapter fields reused across every row.
 */
package com.telsalia.horse.activity.taskjoin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.packet.PacketActivity;
import com.telsalia.horse.activity.packet.PacketLogActivity;
import com.telsalia.horse.activity.taskdisplay.TaskSubmitActivity;
import com.telsalia.horse.activity.taskreport.TaskReportActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskLogsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinTaskAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Chooses the render branch in `getView`: "examine", "failed" and "passed" have their own
     * cases, and any other value falls to the default in-progress layout. It is set once in the
     * constructor.
     */
    private final String mineMode;
    //任务列表数据
    private List<TaskLogsData.LogsBean> taskData = new ArrayList<>();
    //评价窗口
    private View commentView;
    /**
     * Built on the first `showCommentDialog` call and reused afterwards, together with
     * `commentView`, so its radio listener is attached only once.
     */
    private AlertDialog commentDialog;
    /**
     * Grade sent with a comment. The radio group listener sets it to "1", "2" or "3", and
     * `commentAction` reads it at send time.
     */
    private String commentValue = "1";

    //初始化
    public JoinTaskAdapter(Context mContext, List<TaskLogsData.LogsBean> taskData, String mineMode) {
        this.mContext = mContext;
        this.mineMode = mineMode;
        // On a null list the adapter keeps its own empty `ArrayList`, so `getCount` returns 0. A
        // non-null list is held by reference, so later changes the caller makes to it show up
        // here.
        if (taskData != null) {
            this.taskData = taskData;
        }
    }

    //更新数据
    public void updateAdapter(List<TaskLogsData.LogsBean> data) {
        // A null argument empties the list currently held, which may be the caller's list, instead
        // of swapping in a new one. Either way `notifyDataSetChanged` makes the `ListView` call
        // `getView` again for the visible rows.
        if (data == null) {
            taskData.clear();
        } else {
            taskData = data;
        }
        notifyDataSetChanged();
    }

    @Override//计算前端列表总数
    public int getCount() {
        return taskData.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed. Rows and listeners read straight from `taskData` by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are recycled. The child lookups happen only when a row is first inflated and are
        // cached in the tag, so later calls just read the `ViewHolder` back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_task, null);//初始化列表项
            viewHolder = new ViewHolder();
            //加载列表项按钮
            viewHolder.userAvatar = convertView.findViewById(R.id.userAvatar);
            viewHolder.taskTitle = convertView.findViewById(R.id.taskTitle);
            viewHolder.taskReward = convertView.findViewById(R.id.taskReward);
            viewHolder.alreadyGet = convertView.findViewById(R.id.alreadyGet);
            viewHolder.taskAuditTime = convertView.findViewById(R.id.taskAuditTime);
            viewHolder.taskSubmitTime = convertView.findViewById(R.id.taskSubmitTime);
            viewHolder.taskReason = convertView.findViewById(R.id.taskReason);
            viewHolder.taskReasonPicture = convertView.findViewById(R.id.taskReasonPicture);
            viewHolder.reasonBox = convertView.findViewById(R.id.reasonBox);
            viewHolder.cancelBox = convertView.findViewById(R.id.cancelBox);
            viewHolder.speakBox = convertView.findViewById(R.id.speakBox);
            viewHolder.actionBox = convertView.findViewById(R.id.actionBox);
            viewHolder.speakText = convertView.findViewById(R.id.speakText);
            viewHolder.actionText = convertView.findViewById(R.id.actionText);
            viewHolder.commentIcon = convertView.findViewById(R.id.commentIcon);
            viewHolder.reportIcon = convertView.findViewById(R.id.reportIcon);
            viewHolder.submitIcon = convertView.findViewById(R.id.submitIcon);
            viewHolder.rewardIcon = convertView.findViewById(R.id.rewardIcon);
            viewHolder.joinIcon = convertView.findViewById(R.id.joinIcon);
            //设置缓存
            convertView.setTag(viewHolder);
        } else {//将缓存的viewholder取出来
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置缩略图
        ImageTool.setChatAvatar(mContext, taskData.get(position).getApp_code(), taskData.get(position).getUid(), viewHolder.userAvatar);
        //设置赏金金额
        viewHolder.taskReward.setText(Html.fromHtml("赏" + taskData.get(position).getMember_reward() + "元"));
        //设置任务标题
        if (Float.parseFloat(taskData.get(position).getSecurity()) > 0) {
            viewHolder.taskTitle.setText(Html.fromHtml("<font color='#6eb75d'>[ 保 ] </font>" + taskData.get(position).getTitle()));
        } else {
            viewHolder.taskTitle.setText(taskData.get(position).getTitle());
        }
        // A recycled row keeps whatever the previous row set. So the status text is blanked and
        // every optional box and icon is hidden here, and each mode case below turns back on only
        // what it needs.
        viewHolder.alreadyGet.setText("");
        viewHolder.taskSubmitTime.setVisibility(View.GONE);
        viewHolder.reasonBox.setVisibility(View.GONE);
        viewHolder.cancelBox.setVisibility(View.GONE);
        viewHolder.speakBox.setVisibility(View.GONE);
        viewHolder.actionBox.setVisibility(View.GONE);
        viewHolder.commentIcon.setVisibility(View.GONE);
        viewHolder.reportIcon.setVisibility(View.GONE);
        viewHolder.submitIcon.setVisibility(View.GONE);
        viewHolder.rewardIcon.setVisibility(View.GONE);
        viewHolder.joinIcon.setVisibility(View.GONE);

        // A `default` placed first still only runs when no case matches. So the three named modes
        // get their own layouts and everything else gets the full in-progress row with cancel,
        // report and submit.
        switch (mineMode) {//下方UI样式渲染
            default:
                //发言处理
                viewHolder.speakBox.setVisibility(View.VISIBLE);
                viewHolder.speakText.setText("举报维权");
                viewHolder.reportIcon.setVisibility(View.VISIBLE);
                //取消处理
                viewHolder.cancelBox.setVisibility(View.VISIBLE);
                //提交奖励处理
                viewHolder.actionBox.setVisibility(View.VISIBLE);
                //其他次要信息处理
                viewHolder.taskSubmitTime.setVisibility(View.VISIBLE);

                // A `report_id` that is non-null and not "0" means a report already exists. The
                // label then changes to viewing it, and the `speakBox` click opens the report
                // screen instead of a new report.
                if (taskData.get(position).getReport_id() != null && !taskData.get(position).getReport_id().equals("0")) {//如果已举报
                    viewHolder.speakText.setText("查看举报");
                }

                // A non-empty review text means the submission was reviewed and rejected. The row
                // then shows the reason, a "not passed" status and a resubmit label. Otherwise it
                // is still awaiting review.
                if (taskData.get(position).getExamine_text() != null && !taskData.get(position).getExamine_text().isEmpty()) {//已经审核未通过
                    //审核未通过处理
                    viewHolder.reasonBox.setVisibility(View.VISIBLE);
                    viewHolder.taskReason.setText("审核理由：" + taskData.get(position).getExamine_text());
                    if (taskData.get(position).getReport_id() != null && !taskData.get(position).getReport_id().equals("0")) {//如果已举报
                        viewHolder.taskReason.setText("[ 已举报 ] " + taskData.get(position).getExamine_text());
                    }
                    //设置审核图片（如果存在）
                    if (taskData.get(position).getExamine_imgs() != null && taskData.get(position).getExamine_imgs().size() > 0) {
                        // Only the first review image is shown and enlarged on tap. Picasso shows
                        // the placeholder while it loads.
                        Picasso.with(mContext)
                                .load(taskData.get(position).getExamine_imgs().get(0))
                                .placeholder(R.drawable.empty_avatar_v)
                                .into(viewHolder.taskReasonPicture);
                        viewHolder.taskReasonPicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Jump.enlargeImage(mContext, taskData.get(position).getExamine_imgs().get(0));
                            }
                        });
                    } else {
                        // With no image, the pending load for this recycled `ImageView` is
                        // cancelled and its picture and tap handler cleared. Otherwise a late load
                        // or the old listener from a previous row could appear here.
                        Picasso.with(mContext).cancelRequest(viewHolder.taskReasonPicture);
                        viewHolder.taskReasonPicture.setImageDrawable(null);
                        viewHolder.taskReasonPicture.setOnClickListener(null);
                    }
                    //审核时间处理
                    viewHolder.alreadyGet.setText("未通过");
                    viewHolder.taskAuditTime.setText("于 " + taskData.get(position).getExamine_time() + " 审核");
                    viewHolder.actionText.setText("重新提交");
                } else {//未审核
                    //审核延时处理
                    viewHolder.taskAuditTime.setText("将在 " + Integer.parseInt(taskData.get(position).getExamine_minute()) / 60 + " 小时内审核");
                    viewHolder.actionText.setText("提交任务");
                }

                //提交任务提醒处理
                viewHolder.submitIcon.setVisibility(View.VISIBLE);
                // Every in-progress row shows the submit deadline in hours, whether or not it was
                // rejected.
                viewHolder.taskSubmitTime.setText("请在 " + taskData.get(position).getRefer_hour() + " 小时内提交");
                break;

            // Under review only the expected review time is set. All boxes stay hidden from the
            // reset above, so the row has no actions.
            case "examine"://审核中
                //审核延时处理
                viewHolder.taskAuditTime.setText("将在 " + taskData.get(position).getExt_time() + " 前审核");
                break;

            case "failed"://审核失败
                //发言处理
                viewHolder.speakBox.setVisibility(View.VISIBLE);
                viewHolder.speakText.setText("评 价");
                viewHolder.commentIcon.setVisibility(View.VISIBLE);
                //提交奖励处理
                viewHolder.actionBox.setVisibility(View.VISIBLE);
                viewHolder.actionText.setText("重新领取");
                viewHolder.joinIcon.setVisibility(View.VISIBLE);

                // A failed row either carries a review text with reason, image and review time, or
                // has none. No text is taken to mean the task timed out or was cancelled.
                if (taskData.get(position).getExamine_text() != null && !taskData.get(position).getExamine_text().isEmpty()) {//如果没超时
                    //失败原因处理
                    viewHolder.reasonBox.setVisibility(View.VISIBLE);
                    viewHolder.taskReason.setText("审核理由：" + taskData.get(position).getExamine_text());
                    if (taskData.get(position).getReport_id() != null && !taskData.get(position).getReport_id().equals("0")) {//如果已举报
                        viewHolder.taskReason.setText("[ 已举报 ] " + taskData.get(position).getExamine_text());
                    }
                    //设置审核图片（如果存在）
                    if (taskData.get(position).getExamine_imgs() != null && taskData.get(position).getExamine_imgs().size() > 0) {
                        Picasso.with(mContext)
                                .load(taskData.get(position).getExamine_imgs().get(0))
                                .placeholder(R.drawable.empty_avatar_v)
                                .into(viewHolder.taskReasonPicture);
                        viewHolder.taskReasonPicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Jump.enlargeImage(mContext, taskData.get(position).getExamine_imgs().get(0));
                            }
                        });
                    } else {
                        Picasso.with(mContext).cancelRequest(viewHolder.taskReasonPicture);
                        viewHolder.taskReasonPicture.setImageDrawable(null);
                        viewHolder.taskReasonPicture.setOnClickListener(null);
                    }
                    //审核时间处理
                    viewHolder.taskAuditTime.setText("于 " + taskData.get(position).getExamine_time() + " 审核");
                } else {//超时未提交
                    //失败理由处理 显示超时或取消
                    viewHolder.taskAuditTime.setText("超时未提交 或 取消接单！");
                }
                break;

            case "passed":
                //发言处理
                viewHolder.speakBox.setVisibility(View.VISIBLE);
                viewHolder.speakText.setText("评 价");
                viewHolder.commentIcon.setVisibility(View.VISIBLE);
                //提交奖励处理
                viewHolder.actionBox.setVisibility(View.VISIBLE);

                // An empty or null review time in passed mode means the merchant never reviewed
                // it, so the row says it passed automatically.
                if (taskData.get(position).getExamine_time() != null && !taskData.get(position).getExamine_time().isEmpty()) {//如果有审核
                    viewHolder.taskAuditTime.setText("于 " + taskData.get(position).getExamine_time() + " 审核");
                } else {//审核超时
                    viewHolder.taskAuditTime.setText("商家超时未审核，已自动通过！");
                }

                viewHolder.rewardIcon.setVisibility(View.VISIBLE);
                // Label priority matches the `actionBox` click order below: insured rows offer
                // compensation, then rows with no packet ("0"), then the packet claim. For
                // example, security "3" with `packet_id` "12" still shows compensation.
                if (Float.parseFloat(taskData.get(position).getSecurity()) > 0) {//如果投保
                    viewHolder.actionText.setText(Tools.htmlText("<font color='#FF3838'>申请赔付</font>"));
                } else if (taskData.get(position).getPacket_id().equals("0")) {//没有红包
                    viewHolder.actionText.setText("没有红包");
                } else {//领取红包
                    viewHolder.actionText.setText(Tools.htmlText("<font color='#ff6200'>领取红包</font>"));
                }

                // Status "3" marks the reward as still pending. Any other status in passed mode is
                // shown as issued.
                if (taskData.get(position).getStatus().equals("3")) {//判断奖励是否待发放
                    viewHolder.alreadyGet.setText("待发放");
                } else {
                    viewHolder.alreadyGet.setText("已发放");
                }

                //渲染发放时间
                if (taskData.get(position).getDelay_hour() != null && Integer.parseInt(taskData.get(position).getDelay_hour()) > 0) {
                    viewHolder.taskSubmitTime.setVisibility(View.VISIBLE);
                    viewHolder.taskSubmitTime.setText("奖励发放时间: " + taskData.get(position).getDelay_time());
                }
                break;
        }

        //缩略图点击处理
        viewHolder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jump.shop(mContext, taskData.get(position).getUid(), taskData.get(position).getApp_code());
            }
        });

        //取消按钮点击处理
        viewHolder.cancelBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling is only allowed for status "1". For any other status the tap does
                // nothing. The confirm dialog runs the cancel request only after the user agrees.
                if (taskData.get(position).getStatus().equals("1")) {
                    Dialog.showConfirmDialog(mContext, "确认放弃任务？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            taskJoinCancelAction(position);
                        }
                    });
                }
            }
        });

        //发言按钮点击处理
        viewHolder.speakBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For status "1" this box reports: it opens the report screen when a report
                // exists, or otherwise the image picker in "report" mode with the log id and
                // platform name. Any other status opens the comment dialog for this row.
                if (taskData.get(position).getStatus().equals("1")) {//如果在接单
                    if (taskData.get(position).getReport_id() != null && !taskData.get(position).getReport_id().equals("0")) {//是否举报
                        Intent intent = new Intent(mContext, TaskReportActivity.class);
                        mContext.startActivity(intent);
                    } else if (taskData.get(position).getStatus().equals("1")) {//点击举报
                        Intent intent = new Intent(mContext, ImageSelectActivity.class);
                        intent.putExtra("mode", "report");
                        intent.putExtra("logID", taskData.get(position).getTask_log_id());
                        intent.putExtra("title", taskData.get(position).getTask_platform_name());
                        mContext.startActivity(intent);
                    }
                } else {//打开评价窗口
                    showCommentDialog(position);
                }
            }
        });

        //提交按钮点击处理
        viewHolder.actionBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: status "1" submits, status "5" reopens the task, a
                // positive `security` goes to the shop, packet "0" opens the packet screen, and
                // anything left claims the packet. `pid` is attached to the submit only when the
                // packet id is not "0".
                if (taskData.get(position).getStatus().equals("1")) {//如果在接单
                    Intent intent = new Intent(mContext, TaskSubmitActivity.class);
                    intent.putExtra("logID", taskData.get(position).getTask_log_id());
                    if (!taskData.get(position).getPacket_id().equals("0")) {//如果有红包
                        intent.putExtra("pid", taskData.get(position).getPacket_id());
                    }
                    mContext.startActivity(intent);
                } else if (taskData.get(position).getStatus().equals("5")) {
                    Jump.taskView(mContext, taskData.get(position).getTask_id());//重新打开任务
                } else if (Float.parseFloat(taskData.get(position).getSecurity()) > 0) {//申请赔付
                    Jump.shop(mContext, taskData.get(position).getUid(), taskData.get(position).getApp_code());
                    Dialog.toast(mContext, "亏损赔付由商家处理。若联系商家后，商家不处理，可找平台客服强制执行！");
                } else if (taskData.get(position).getPacket_id().equals("0")) {//没有红包
                    Intent intent = new Intent(mContext, PacketActivity.class);
                    mContext.startActivity(intent);
                } else {
                    openPackage(taskData.get(position).getPacket_id());
                }
            }
        });
        return convertView;
    }

    //缓存区
    private static class ViewHolder {
        private ImageView userAvatar;
        private TextView taskTitle;
        private TextView taskReward;
        private TextView alreadyGet;
        private TextView taskAuditTime;
        private TextView taskSubmitTime;
        private TextView taskReason;
        private ImageView taskReasonPicture;

        private LinearLayout reasonBox;
        private LinearLayout cancelBox;
        private LinearLayout speakBox;
        private LinearLayout actionBox;
        private TextView speakText;
        private TextView actionText;
        private TextView commentIcon;
        private TextView reportIcon;
        private TextView submitIcon;
        private TextView rewardIcon;
        private TextView joinIcon;
    }

    //评价弹出窗
    private void showCommentDialog(final int position) {

        // The layout and radio listener are created once. Later calls only refresh the selection
        // and rebind the send button below.
        if (commentDialog == null) {
            commentView = View.inflate(mContext, R.layout.dialog_task_comment, null);
            RadioGroup group = commentView.findViewById(R.id.commentType);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.positiveComment: //好评
                            commentValue = "1";
                            break;
                        case R.id.moderateComment: //中评
                            commentValue = "2";
                            break;
                        case R.id.negativeComment: //差评
                            commentValue = "3";
                            break;
                    }
                }
            });
            commentDialog = new AlertDialog.Builder(mContext).setView(commentView).create();
        }

        // Each opening starts on the positive grade. If another button was checked, this fires the
        // listener and sets `commentValue` back to "1".
        RadioButton positiveComment = commentView.findViewById(R.id.positiveComment);
        positiveComment.setChecked(true);
        final EditText commentContent = commentView.findViewById(R.id.commentContent);
        TextView positiveButton = commentView.findViewById(R.id.positiveButton);
        positiveButton.setVisibility(View.VISIBLE);
        // The send handler is replaced on every opening so it targets the row just tapped, even
        // though the dialog instance is shared.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentAction(position, commentContent.getText().toString());
            }
        });
        // Showing is done through the app's `Dialog` helper, which receives the reused
        // `AlertDialog` each time.
        Dialog.dialogShowStyle(mContext, commentDialog);
    }

    //接单评价
    private void commentAction(int position, String comment) {

        //检测用户登录
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        // A missing member or token stops the request and opens login. Nothing is sent in that
        // case.
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(mContext);
            return;
        }

        //执行请求
        Map<String, String> params = new HashMap<>();
        params.put("uid", memberData.getUid());
        params.put("task_log_id", taskData.get(position).getTask_log_id());
        params.put("grade", commentValue);
        params.put("comment", comment);
        // The uid, log id, current grade and text go through `Function.setTaskSign` before
        // posting. On a 200 code the dialog closes. Any other code or a network failure is passed
        // to `NetError`, and the dialog stays open.
        NetUtils.post("http://api.taskhub.example/api/task/sponsor", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    Dialog.toast(mContext, "评价成功");
                    commentDialog.dismiss();
                } else {//错误提示
                    NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode) {//错误提示
                NetError.showError(mContext, errorCode);
            }
        });
    }

    //打开红包领取
    private void openPackage(final String pid) {

        //检测用户登录
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(mContext);
            return;
        }

        //执行请求
        Map<String, String> params = new HashMap<>();
        params.put("red_id", pid);
        // The packet id is posted as given, without the `Function.setTaskSign` step the other two
        // requests use.
        NetUtils.post("http://member.taskhub.example/member/red/receive", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    // On success the server's own message is shown and the packet log screen opens
                    // for the same `pid`.
                    Dialog.toast(mContext, msgResult.getMsg());
                    Intent openIntent = new Intent(mContext, PacketLogActivity.class);
                    openIntent.putExtra("pid", pid);
                    mContext.startActivity(openIntent);
                } else {//错误提示
                    NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode) {//错误提示
                NetError.showError(mContext, errorCode);
            }
        });
    }

    //任务取消
    private void taskJoinCancelAction(final int position) {

        //检测用户登录
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(mContext);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The bean is captured now and later removed by identity. So if the list changes while the
        // request is in flight, the removal still targets this task rather than whatever then sits
        // at `position`.
        final TaskLogsData.LogsBean logBean = taskData.get(position);
        params.put("u_uid", memberData.getUid());
        params.put("task_log_id", logBean.getTask_log_id());
        NetUtils.post("http://api.taskhub.example/api/task/cancel", Function.setTaskSign(params), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String response) {
                MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    Dialog.toast(mContext, "操作成功");
                    // The confirm dialog opened by the `cancelBox` click is closed only on
                    // success. On an error it stays up beside the error message.
                    Dialog.hideConfirmDialog();
                    // Removing the cancelled entry and notifying redraws the list without
                    // reloading it from the server.
                    taskData.remove(logBean);
                    notifyDataSetChanged();
                } else {//错误提示
                    NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode) {//错误提示
                NetError.showError(mContext, errorCode);
            }
        });
    }
}
