/*
 * Renders one task's detail screen as a single RecyclerView list. Position 0 is a header with
 * publisher and task facts, then one row per task step, then, only when comments exist, a title
 * row and one row per comment. getItemViewType and onBindViewHolder map each position onto that
 * layout with the same arithmetic over stepList and commentList, and each step's step_type string
 * picks the holder class that shows it. The holders read the adapter's taskData, stepList and
 * commentList fields directly, so replacing them through updateRecycler or updateRecyclerItem
 * changes what later binds and clicks see. Most step actions need a non-empty task log id and a
 * status of "1" or "2", and picture and text input is forwarded to the hosting Context cast to
 * TaskSubmitActivity.
 */
package com.telsalia.task.display;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telsalia.base.Route;
import com.telsalia.base.data.task.TaskListData;
import com.telsalia.base.data.task.TaskStepData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.PermissionTool;
import com.telsalia.base.tools.QRCode;
import com.telsalia.base.tools.ShareSDK;
import com.telsalia.base.tools.Utils;
import com.telsalia.task.R;
import com.telsalia.task.admin.TaskCloseActivity;
import com.telsalia.task.join.TaskSubmitActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Task shown by the header and read again by step click handlers when they fire, so handlers
     * bound earlier act on whatever task updateRecycler last stored.
     */
    private TaskListData.DataBean taskData;
    /**
     * Starts as an empty list so getItemCount and the position arithmetic work when taskData or
     * its step list is null; later it is replaced by reference, not copied.
     */
    private List<TaskStepData> stepList = new ArrayList<>();
    /**
     * Same empty default as stepList; while it stays empty, no comment title row or comment rows
     * are counted.
     */
    private List<TaskStepData> commentList = new ArrayList<>();

    private final Context mContext;
    /**
     * Number of rows before the first step, so step index i sits at adapter position i +
     * HEADER_NUM.
     */
    private static final int HEADER_NUM = 1;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * have to be distinct from each other.
     */
    private static final int STEP_HEADER = 0;
    private static final int STEP_URL = 1;
    private static final int STEP_PIC_SHOW = 2;
    private static final int STEP_PIC_SUBMIT = 3;
    private static final int STEP_INFO = 4;
    private static final int STEP_TITLE = 5;
    private static final int STEP_COMMENT = 6;

    /**
     * The lists keep their empty defaults when taskData is null or either of its lists is null.
     */
    public TaskViewAdapter(Context context, TaskListData.DataBean taskData) {
        this.mContext = context;
        this.taskData = taskData;
        if (taskData != null) {
            if (taskData.getStepList() != null)
                this.stepList = taskData.getStepList();
            if (taskData.getCommentList() != null)
                this.commentList = taskData.getCommentList();
        }
    }

    /**
     * A null list in the new data leaves the previous list in place instead of clearing it, so new
     * data whose comment list is null still shows the old comments; the whole list is then
     * redrawn.
     */
    public void updateRecycler(TaskListData.DataBean taskData) {
        this.taskData = taskData;
        if (taskData != null) {
            if (taskData.getStepList() != null)
                this.stepList = taskData.getStepList();
            if (taskData.getCommentList() != null)
                this.commentList = taskData.getCommentList();
        }
        notifyDataSetChanged();
    }

    /**
     * position is a step index, not an adapter position: step 0 refreshes row 1. The whole step
     * list is swapped but only that one row is notified, so callers should pass a list that
     * differs only at that step.
     */
    public void updateRecyclerItem(int position, List<TaskStepData> data) {
        if (data != null)
            this.stepList = data;
        notifyItemChanged(position + HEADER_NUM);
    }

    /**
     * Rows are the header plus steps, plus one title row and the comments only when there are
     * comments. With 3 steps and 2 comments this gives 1 + 3 + 1 + 2 = 7; with no comments it
     * gives 4.
     */
    @Override
    public int getItemCount() {
        if (commentList.isEmpty())
            return this.stepList.size() + HEADER_NUM;
        else
            return this.stepList.size() + HEADER_NUM + 1 + commentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position ranges: 0 is the header, 1 to stepList.size() are steps, stepList.size() + 1 is
        // the comment title, and anything beyond is a comment. With 3 steps, rows 1-3 are steps,
        // row 4 is the title and rows 5-6 are comments.
        if (position == 0) {  // 任务详情
            return STEP_HEADER;

        } else if (position > 0 && position < stepList.size() + 1) {
            // step_type must be non-null, because a Java switch on a null String throws
            // NullPointerException.
            String step_type = stepList.get(position - HEADER_NUM).getStep_type();
            // These case groups must match the ones in onBindViewHolder, because binding casts the
            // holder to the class created for the type returned here.
            switch (step_type) {
                case "setUrl":
                case "setData":
                case "setApplet":   // 微信小程序
                    return STEP_URL;

                case "setPic":    // 图片说明
                case "setCode":   // 二维码
                    return STEP_PIC_SHOW;

                case "collectPic":    // 上传图片
                    return STEP_PIC_SUBMIT;

                case "collectInfo":    // 填写信息
                    return STEP_INFO;

                // An unrecognised step type falls back to 0, the same value as STEP_HEADER.
                default:
                    return 0;
            }

        } else if (position == stepList.size() + 1) {  // 任务评论标题
            return STEP_TITLE;

        } else {    // 任务评论列表
            return STEP_COMMENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder class; the header and comment types are
        // only produced by position, never by step_type.
        if (viewType == STEP_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_step_header, null, false));

        } else if (viewType == STEP_URL) {
            return new UrlViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_step_url, null, false));

        } else if (viewType == STEP_PIC_SHOW) {
            return new ShowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_step_pic_show, null, false));

        } else if (viewType == STEP_PIC_SUBMIT) {
            return new SubmitViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_step_pic_submit, null, false));

        } else if (viewType == STEP_INFO) {
            return new InfoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_step_info, null, false));

        } else if (viewType == STEP_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_step_title, null, false));

        } else if (viewType == STEP_COMMENT) {
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_step_comment, null, false));
        }
        return null;
    }

    /**
     * Repeats getItemViewType's position ranges, so each cast below matches the holder that
     * onCreateViewHolder built for that row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {  // 任务详情
            ((HeaderViewHolder) holder).setData();

        } else if (position > 0 && position < stepList.size() + 1) {
            // Holders receive the step index rather than the adapter position and index stepList
            // with it directly.
            int i = position - HEADER_NUM;
            String step_type = stepList.get(i).getStep_type();
            switch (step_type) {
                case "setUrl":   // 设置链接
                case "setApplet":   // 微信小程序
                case "setData":
                    ((UrlViewHolder) holder).setData(i);
                    break;
                case "setPic":    // 图片说明
                case "setCode":    // 二维码
                    ((ShowViewHolder) holder).setData(i);
                    break;

                case "collectPic":    // 上传图片
                    ((SubmitViewHolder) holder).setData(i);
                    break;

                case "collectInfo":    // 填写信息
                    ((InfoViewHolder) holder).setData(i);
                    break;
            }

        } else if (position == stepList.size() + 1) {    // 任务评论
            ((TitleViewHolder) holder).setData(1);

        } else {    // 任务评论列表
            // Comment index is the position minus the header, the title row and all steps. With 3
            // steps, position 5 gives 5 - 1 - 1 - 3 = 0, the first comment.
            int j = position - HEADER_NUM - 1 - stepList.size();
            ((CommentViewHolder) holder).setData(j);
        }
    }

    /**
     * Header row: publisher identity, task id, type, platform, reward, counts, time limits, the
     * optional audit reason and the deposit or payback notice.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView deposit;
        private final LinearLayout depositBox;
        private final LinearLayout auditBox;
        private final TextView auditTxt;
        private final ImageView auditPic;
        private final TextView username;
        private final TextView userID;
        private final TextView taskID;
        private final TextView taskType;
        private final TextView taskPlatform;
        private final TextView taskReward;
        private final TextView taskTitle;
        private final TextView taskNum;
        private final TextView taskPass;
        private final TextView timeUnit;
        private final TextView submitLimit;
        private final TextView auditLimit;
        private final ImageView userAvatar;
        private final ImageView vipFlag;
        private final LinearLayout shareBox;
        private final LinearLayout taskLogs;

        public HeaderViewHolder(View view) {
            super(view);
            username = view.findViewById(R.id.username);
            userID = view.findViewById(R.id.userID);
            taskID = view.findViewById(R.id.taskID);
            taskType = view.findViewById(R.id.taskType);
            taskPlatform = view.findViewById(R.id.taskPlatform);
            taskReward = view.findViewById(R.id.taskReward);
            taskTitle = view.findViewById(R.id.taskTitle);
            taskNum = view.findViewById(R.id.taskNum);
            taskPass = view.findViewById(R.id.taskPass);
            timeUnit = view.findViewById(R.id.timeUnit);
            submitLimit = view.findViewById(R.id.submitLimit);
            auditLimit = view.findViewById(R.id.auditLimit);
            auditPic = view.findViewById(R.id.auditPic);
            auditTxt = view.findViewById(R.id.auditTxt);
            userAvatar = view.findViewById(R.id.userAvatar);
            vipFlag = view.findViewById(R.id.vipFlag);
            // Starts hidden; setData only shows it for the vip codes "v" and "s".
            vipFlag.setVisibility(View.GONE);
            taskLogs = view.findViewById(R.id.taskLogs);
            shareBox = view.findViewById(R.id.shareBox);
            deposit = view.findViewById(R.id.deposit);
            depositBox = view.findViewById(R.id.depositBox);
            // Starts hidden; setData shows it when there is a positive security amount or a
            // positive delay with a reward extension, and never hides it again.
            depositBox.setVisibility(View.GONE);
            auditBox = view.findViewById(R.id.auditBox);
            // Starts hidden; setData shows it only for a non-empty audit reason while the status
            // is neither "3" nor "4".
            auditBox.setVisibility(View.GONE);
        }

        /**
         * Builds the share Bundle under the keys title, desc, url and QQSchemeUrl. When taskData
         * is present the title and description include the reward and task id; otherwise generic
         * text is used. Both link keys get Config.HOST, and the Bundle is handed to Route.share.
         */
        private void showShareDialog() {
            Bundle b = new Bundle();
            if (taskData != null) {
                b.putString("title", "悬赏" + taskData.getMember_reward() + "元求帮忙，下载App领赏金！");
                b.putString("desc", "帮我完成任务即可获得，赏金提现秒到账！下载黑码APP，搜索任务ID：" + taskData.getTask_id());

            } else {
                b.putString("title", "悬赏任务，帮人忙，得赏金！");
                b.putString("desc", "下载黑码APP，做任务，兼职赚钱！");
            }

            b.putString("url", Config.HOST);
            b.putString("QQSchemeUrl", Config.HOST);
            Route.share(mContext, b);
        }

        /**
         * Does nothing when taskData is null, so the layout's default texts remain. Otherwise it
         * sets click handlers, visibility and texts in order; the later deposit and time-unit
         * writes can overwrite earlier ones.
         */
        public void setData() {
            if (taskData != null) {
                // The close-review screen opens from a tap on the task id only when an admin token
                // is present; without one, no listener is attached at all.
                if (NetUtils.getInstance().getAdminToken() != null) {
                    taskID.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {  // 任务关闭审核
                            Intent intent = new Intent(mContext, TaskCloseActivity.class);
                            intent.putExtra("taskID", taskData.getTask_id());
                            mContext.startActivity(intent);
                        }
                    });
                }
                // The reason text is set whenever it is non-empty, but the box is only made
                // visible outside statuses "3" and "4". getStatus must be non-null here.
                if (taskData.getExamine_text() != null && !taskData.getExamine_text().isEmpty()) {
                    if (!taskData.getStatus().equals("3") && !taskData.getStatus().equals("4"))
                        auditBox.setVisibility(View.VISIBLE);
                    auditTxt.setText("审核理由：" + taskData.getExamine_text());
                    // Only the first examine image is loaded and offered for enlargement; the list
                    // must have at least one entry, which the isEmpty check ensures.
                    if (taskData.getExamine_imgs() != null && !taskData.getExamine_imgs().isEmpty()) {
                        Picasso.get().load(taskData.getExamine_imgs().get(0)).into(auditPic);
                        auditPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Route.enlargeImage(mContext, taskData.getExamine_imgs().get(0));
                            }
                        });
                    }
                }
                ImageTool.setAvatar(taskData.getApp_code(), taskData.getUid(), userAvatar);
                // "v" shows the normal flag and "s" the super flag; any other code leaves the flag
                // hidden as set in the constructor.
                if (taskData.getVip() != null && !taskData.getVip().isEmpty()) {
                    switch (taskData.getVip()) {
                        case "v":
                            vipFlag.setVisibility(View.VISIBLE);
                            vipFlag.setImageResource(R.drawable.vip_flag);
                            break;
                        case "s":
                            vipFlag.setVisibility(View.VISIBLE);
                            vipFlag.setImageResource(R.drawable.vip_flag_super);
                            break;
                    }
                }
                // Tapping the avatar opens the publisher's shop through ModuleMediator, using the
                // publisher's uid and app code.
                userAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {  // 店铺
                        ModuleMediator.shop(mContext, taskData.getUid(), taskData.getApp_code());
                    }
                });
                // The task log entry only shows a toast for now, "暂未开放!", and opens nothing.
                taskLogs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {  // 任务记录
                        DialogUtils.toast(mContext, "暂未开放!");
                    }
                });
                shareBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {  // 分享
                        showShareDialog();
                    }
                });
                // A null or empty nickname keeps whatever text the layout already holds.
                if (taskData.getNickname() != null && !taskData.getNickname().isEmpty())
                    username.setText(taskData.getNickname());
                userID.setText("发布者·" + taskData.getUid());
                taskID.setText(" ID·" + taskData.getTask_id() + " ");
                taskTitle.setText(" " + taskData.getTitle());
                taskPlatform.setText(taskData.getTask_platform_name());
                // A null reward keeps the layout's text; otherwise the amount is shown with the
                // "两" suffix.
                if (taskData.getMember_reward() != null)
                    taskReward.setText(taskData.getMember_reward() + "两");
                if (taskData.getTask_type_name() != null)
                    taskType.setText(taskData.getTask_type_name());

                // security must parse as a float; a non-numeric value throws
                // NumberFormatException. Only an amount above 0 shows the deposit notice.
                if (taskData.getSecurity() != null && !taskData.getSecurity().isEmpty() &&
                        Float.parseFloat(taskData.getSecurity()) > 0) {  // 保证金
                    depositBox.setVisibility(View.VISIBLE);
                    deposit.setText(Utils.htmlText("已缴纳保证金，请放心投资 " + taskData.getSecurity() + "元，亏损包赔！"));
                }

                // This block runs after the security block and writes the same deposit TextView.
                // When both apply, the payback-time text replaces the deposit text, and the box
                // stays visible either way. It also needs getReward_extend() above 0.
                if (taskData.getDelay_hour() != null && !taskData.getDelay_hour().isEmpty() &&
                        Float.parseFloat(taskData.getDelay_hour()) > 0 &&
                        taskData.getReward_extend() > 0) {  // 回款时间
                    depositBox.setVisibility(View.VISIBLE);
                    // Here delay_hour is parsed as a float. Whole days when the hours divide by
                    // 24, otherwise the hours as given.
                    float d = Float.parseFloat(taskData.getDelay_hour());
                    // The cast binds to d before the division, so "48" becomes 48.0, then 48, then
                    // 2 and reads "2天". "36" fails the modulo test and reads "36小时", using the
                    // original string.
                    deposit.setText("回款时间: " + (d % 24 == 0 ? (int) d / 24 + "天" : taskData.getDelay_hour() + "小时") + "，已缴纳保证金，请放心打款！");
                }

                // A null count shows "-" instead of a number, in both this count and the completed
                // count below.
                if (taskData.getSurplus_number() != null)
                    taskNum.setText(String.valueOf(taskData.getSurplus_number()));
                else
                    taskNum.setText("-");

                if (taskData.getCompleted_number() != null)
                    taskPass.setText(String.valueOf(taskData.getCompleted_number()));
                else
                    taskPass.setText("-");

                // timeUnit is set to hours here and can be overwritten by the fast-audit branch
                // below. The submit limit and the audit limit share this one unit label.
                submitLimit.setText(taskData.getRefer_hour());
                timeUnit.setText("小时");

                // is_fast_audit holds minutes and must parse as an int. At 60 or more it shows
                // whole hours by integer division, so 90 becomes 1 hour. Below 60 it shows the
                // minutes and the unit becomes "分钟".
                if (taskData.getIs_fast_audit() != null && Integer.parseInt(taskData.getIs_fast_audit()) > 0) {
                    if (Integer.parseInt(taskData.getIs_fast_audit()) >= 60) {
                        auditLimit.setText(String.valueOf(Integer.parseInt(taskData.getIs_fast_audit()) / 60));
                        timeUnit.setText("小时");
                    } else {
                        auditLimit.setText(taskData.getIs_fast_audit());
                        timeUnit.setText("分钟");
                    }
                } else if (taskData.getExamine_minute() != null) {
                    auditLimit.setText(String.valueOf(Integer.parseInt(taskData.getExamine_minute()) / 60));
                }
            }
        }
    }

    /**
     * Holder for setUrl, setData and setApplet steps: it shows the step text and an action button
     * whose label and click depend on the type.
     */
    private class UrlViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final TextView setUrl;
        private final TextView openUrl;

        private UrlViewHolder(View view) {
            super(view);
            stepNumber = view.findViewById(R.id.stepNumber);
            stepTitle = view.findViewById(R.id.stepTitle);
            setUrl = view.findViewById(R.id.setUrl);
            openUrl = view.findViewById(R.id.openUrl);
        }

        public void setData(int position) {
            if (stepList != null) {
                final String stepType = stepList.get(position).getStep_type();
                // Step numbers are 1-based, so index 0 displays "1".
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(stepList.get(position).getStep_name());
                setUrl.setText(stepList.get(position).getStep_text());
                if (stepType.equals("setUrl")) {
                    openUrl.setText("打开链接");
                } else if (stepType.equals("setData")) {
                    openUrl.setText("复制数据");
                } else {
                    openUrl.setText("打开小程序");
                    ShareSDK.register(mContext);
                }

                // The listener captures this bind's stepType and index and reads the step text
                // from stepList again when tapped, so a swapped list is used at click time.
                openUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user must have joined the task, shown by a non-empty task log id,
                        // before any step action runs; otherwise a toast asks them to join first.
                        if (taskData.getTask_log_id() == null || taskData.getTask_log_id().isEmpty()) {
                            DialogUtils.toast(mContext, "请先报名，再做任务！");
                            return;
                        }
                        // Only statuses "1" and "2" perform the action; any other status makes the
                        // tap do nothing, with no message.
                        if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) {
                            if (stepType.equals("setUrl")) {  // 打开链接
                                Route.systemBrowser(mContext, stepList.get(position).getStep_text());

                            } else if (stepType.equals("setData")) {  // 复制数据
                                Utils.copyData(mContext, stepList.get(position).getStep_text());

                            } else {  // 打开微信小程序
                                ShareSDK.weChatMinApp(mContext, stepList.get(position).getStep_text(), null);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Holder for setPic and setCode steps: it shows an image and, for codes, long-press
     * recognition and a save button.
     */
    private class ShowViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final View picTipsBox;
        private final View saveCode;
        private final TextView picTips;
        /**
         * The layout's original tips text, captured once so setData can restore it after a setCode
         * bind replaced it with "长按识别", since RecyclerView reuses holders across rows.
         */
        private final CharSequence picTipsText;
        private final ImageView setPic;
        /**
         * Kept in a field because Picasso holds a Target only by weak reference; a field keeps the
         * save target reachable while its load runs.
         */
        private Target saveTarget;

        private ShowViewHolder(View view) {
            super(view);
            picTipsBox = view.findViewById(R.id.picTipsBox);
            picTipsBox.setVisibility(View.GONE);
            stepNumber = view.findViewById(R.id.stepNumber);
            stepTitle = view.findViewById(R.id.stepTitle);
            picTips = view.findViewById(R.id.picTips);
            picTipsText = picTips.getText();
            setPic = view.findViewById(R.id.setPic);
            saveCode = view.findViewById(R.id.saveCode);
            saveCode.setVisibility(View.GONE);
            // Passes a corner radius of 15 through Utils once per holder, since the same ImageView
            // is reused for every bind.
            Utils.setViewCornerRadius(mContext, setPic, 15);
        }

        /**
         * A URL that does not start with "http" is treated as a path and prefixed with Config.OSS,
         * so "a/b.png" becomes Config.OSS + "a/b.png". The tips, and for codes the save button,
         * appear only after a successful load; a failed load leaves them hidden.
         */
        public void setPicasso(String url, ImageView imageView, boolean isQRCode) {
            String imageUrl = url;
            if (imageUrl == null || !imageUrl.startsWith("http"))
                imageUrl = Config.OSS + imageUrl;

            Picasso.get().load(imageUrl).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    picTipsBox.setVisibility(View.VISIBLE);
                    if (isQRCode) {
                        picTips.setText("长按识别");
                        saveCode.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

        public void setData(int position) {
            if (stepList != null) {
                final String stepType = stepList.get(position).getStep_type();
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(stepList.get(position).getStep_name());

                // Visibility and tips text are reset on every bind so a holder that last showed a
                // code step does not carry its save button or tips into a picture step.
                picTipsBox.setVisibility(View.GONE);
                saveCode.setVisibility(View.GONE);
                picTips.setText(picTipsText);
                // A non-empty imageUri takes priority and is shown through ImageTool.setBitmap
                // with the tips shown at once. Otherwise step_text is loaded as a URL, and the
                // tips wait for the load to succeed.
                if (stepList.get(position).getImageUri() != null && !stepList.get(position).getImageUri().isEmpty()) {
                    ImageTool.setBitmap(mContext, stepList.get(position).getImageUri(), setPic);
                    picTipsBox.setVisibility(View.VISIBLE);
                    if (stepType.equals("setCode")) {
                        picTips.setText("长按识别");
                        saveCode.setVisibility(View.VISIBLE);
                    }

                } else {
                    setPicasso(stepList.get(position).getStep_text(), setPic, stepType.equals("setCode"));
                }

                // Code steps get long-press recognition and a save button, while picture steps get
                // tap-to-enlarge. The opposite listener is cleared each time because the holder
                // may have been bound to the other type before.
                if (stepType.equals("setCode")) {  // 二维码长按事件
                    setPic.setOnClickListener(null);
                    setPic.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (taskData.getTask_log_id() == null || taskData.getTask_log_id().isEmpty()) {
                                DialogUtils.toast(mContext, "请先报名，再做任务！");
                                // Every path returns false, so the long press is never reported as
                                // consumed.
                                return false;
                            }
                            if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) {
                                // For the task type "充值提现", recognition is refused and the toast
                                // tells the user to save the code and scan it instead.
                                // getTask_type_name must be non-null here.
                                if (taskData.getTask_type_name().equals("充值提现")) {
                                    DialogUtils.toast(mContext, "收款二维码不能长按识别，请保存后到软件中扫码支付！");
                                    return false;
                                }
                                // The code is decoded from the drawable currently in the
                                // ImageView; a non-null result is opened in the system browser.
                                String text = QRCode.identifyQRCode(mContext, setPic.getDrawable());
                                if (text != null)
                                    Route.systemBrowser(mContext, text);
                            }
                            return false;
                        }
                    });
                    saveCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {  // 保存二维码
                            if (taskData.getTask_log_id() == null || taskData.getTask_log_id().isEmpty()) {
                                DialogUtils.toast(mContext, "请先报名，再做任务！");
                                return;
                            }
                            if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) {
                                // Requests storage permission with request code 101 and stops when
                                // the call returns false, so the user has to tap save again after
                                // granting.
                                if (!PermissionTool.requestStoragePermission(mContext, 101))
                                    return;
                                saveCodeAction(stepList.get(position).getStep_text());
                            }
                        }
                    });
                } else {
                    setPic.setOnLongClickListener(null);
                    setPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            enlargeImage(position);
                        }
                    });
                }
            }
        }

        /**
         * Loads the step URL again, using the same Config.OSS prefix rule as setPicasso, into a
         * Target that saves the bitmap with a message. A failed load or the prepare callback does
         * nothing.
         */
        private void saveCodeAction(String url) {
            final String imageUrl = url;
            saveTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    ImageTool.savePicture(mContext, bitmap, "成功保存:\n打开微信扫一扫，从相册选取二维码");
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            if (imageUrl != null && imageUrl.startsWith("http")) {
                Picasso.get().load(imageUrl).into(saveTarget);
            } else {
                Picasso.get().load(Config.OSS + imageUrl).into(saveTarget);
            }
        }
    }

    /**
     * Holder for collectPic steps: it shows an example picture plus the user's chosen or submitted
     * picture, with buttons to choose again or cancel.
     */
    private class SubmitViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final View picTipsBox;
        private final ImageView showPic;
        private final View showSave;
        private final View btnCollect;
        private final ImageView showCollectPic;
        private final ImageView btnCancel;

        public SubmitViewHolder(View view) {
            super(view);
            picTipsBox = view.findViewById(R.id.picTipsBox);
            showSave = view.findViewById(R.id.showSave);
            picTipsBox.setVisibility(View.GONE);
            showSave.setVisibility(View.GONE);
            stepNumber = view.findViewById(R.id.stepNumber);
            stepTitle = view.findViewById(R.id.stepTitle);
            showPic = view.findViewById(R.id.showPic);
            showCollectPic = view.findViewById(R.id.showCollectPic);
            btnCancel = view.findViewById(R.id.btnCancel);
            btnCollect = view.findViewById(R.id.btnCollect);
            // Starts hidden and appears when the example image loads through setPicasso, or when a
            // chosen picture is cancelled.
            btnCollect.setVisibility(View.GONE);
        }

        public void setPicasso(String url, ImageView imageView) {
            String imageUrl = url;
            if (imageUrl == null || !imageUrl.startsWith("http"))
                imageUrl = Config.OSS + imageUrl;

            Picasso.get().load(imageUrl).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    picTipsBox.setVisibility(View.VISIBLE);
                    btnCollect.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

        public void setData(int position) {
            if (stepList != null) {
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(stepList.get(position).getStep_name());

                // Example image source follows the same order as ShowViewHolder: a non-empty
                // imageUri first, otherwise step_text loaded as a URL.
                if (stepList.get(position).getImageUri() != null && !stepList.get(position).getImageUri().isEmpty()) {
                    ImageTool.setBitmap(mContext, stepList.get(position).getImageUri(), showPic);

                } else {
                    setPicasso(stepList.get(position).getStep_text(), showPic);
                }

                // The example picture enlarges via the shared enlargeImage, which applies the same
                // imageUri-or-step_text choice.
                showPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enlargeImage(position);
                    }
                });

                // A non-empty collectImageUri takes priority and shows with a cancel button.
                // Otherwise a non-empty step_text_submit shows through ImageTool.setPicasso. With
                // neither, the submitted-picture area and the cancel button are hidden.
                if (stepList.get(position).getCollectImageUri() != null && !stepList.get(position).getCollectImageUri().isEmpty()) {
                    btnCollect.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    showCollectPic.setVisibility(View.VISIBLE);
                    // Cancelling only changes visibility; it does not touch stepList, so a later
                    // rebind of this row shows the chosen picture again.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            btnCancel.setVisibility(View.GONE);
                            btnCollect.setVisibility(View.VISIBLE);
                            showCollectPic.setVisibility(View.GONE);
                        }
                    });

                    ImageTool.setBitmap(mContext, stepList.get(position).getCollectImageUri(), showCollectPic);

                } else if (stepList.get(position).getStep_text_submit() != null && !stepList.get(position).getStep_text_submit().isEmpty()) {
                    btnCollect.setVisibility(View.GONE);
                    showCollectPic.setVisibility(View.VISIBLE);
                    ImageTool.setPicasso(stepList.get(position).getStep_text_submit(), showCollectPic);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    showCollectPic.setVisibility(View.GONE);
                }

                // Gated like the other step actions, this opens the host activity's picture
                // chooser for this step index. mContext must be a TaskSubmitActivity, or the cast
                // throws ClassCastException.
                btnCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (taskData.getTask_log_id() == null || taskData.getTask_log_id().isEmpty()) {
                            DialogUtils.toast(mContext, "请先报名，再做任务！");
                            return;
                        }
                        if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2"))
                            ((TaskSubmitActivity) mContext).choosePicDialog(position);
                    }
                });
                // Tapping the shown picture reopens the chooser; this path checks only the status,
                // not the task log id.
                showCollectPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2"))
                            ((TaskSubmitActivity) mContext).choosePicDialog(position);
                    }
                });
            }
        }
    }

    /**
     * Holder for collectInfo steps: it shows an editable field whose text is sent to the host
     * activity on every change.
     */
    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final EditText collectInfo;
        private final TextView copyButton;
        private TextWatcher infoWatcher;

        public InfoViewHolder(View view) {
            super(view);
            stepNumber = view.findViewById(R.id.stepNumber);
            stepTitle = view.findViewById(R.id.stepTitle);
            collectInfo = view.findViewById(R.id.collectInfo);
            copyButton = view.findViewById(R.id.copyButton);
            copyButton.setVisibility(View.GONE);
        }

        public void setData(int position) {
            if (stepList != null) {
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(stepList.get(position).getStep_name());
                // The old watcher is removed before setText, so filling the field with this step's
                // saved text does not call saveEditText for the step this holder showed before.
                if (infoWatcher != null) collectInfo.removeTextChangedListener(infoWatcher);
                infoWatcher = null;
                // A null saved answer clears the field, so a reused holder never shows another
                // step's text.
                if (stepList.get(position).getStep_text_submit() != null)
                    collectInfo.setText(stepList.get(position).getStep_text_submit());
                else collectInfo.setText("");
            }
            // Before joining, the field is disabled and no watcher is attached, though any saved
            // text is still shown.
            if (taskData.getTask_log_id() == null || taskData.getTask_log_id().isEmpty()) {
                collectInfo.setEnabled(false);
                return;
            }
            // Only statuses "1" and "2" enable editing and attach a watcher; other statuses leave
            // the field without one.
            if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) {
                collectInfo.setEnabled(true);
                infoWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        ((TaskSubmitActivity) mContext).saveEditText(position, editable.toString());
                    }
                };
                collectInfo.addTextChangedListener(infoWatcher);
            }
        }
    }

    /**
     * Holder for the single row between the steps and the comments.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private final View titleBox;
        private final TextView title;

        public TitleViewHolder(View view) {
            super(view);
            titleBox = view.findViewById(R.id.titleBox);
            title = view.findViewById(R.id.title);
        }

        public void setData(int type) {
            // The box is hidden when there are no steps, and type 1 sets the comment heading; any
            // other type keeps the layout's text, and onBindViewHolder always passes 1.
            if (stepList.isEmpty())
                titleBox.setVisibility(View.GONE);
            else
                titleBox.setVisibility(View.VISIBLE);
            if (type == 1)
                title.setText("任务评论");
        }
    }

    /**
     * Holder for one comment: the commenter's avatar and uid, the time, a grade label and the
     * comment text.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView avatar;
        private final TextView username;
        private final TextView date;
        private final TextView value;
        private final TextView text;

        public CommentViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            username = view.findViewById(R.id.username);
            date = view.findViewById(R.id.date);
            value = view.findViewById(R.id.value);
            text = view.findViewById(R.id.text);
        }

        /**
         * position is a comment index already shifted past the header, the steps and the title row
         * by onBindViewHolder.
         */
        public void setData(int position) {
            ImageTool.setAvatar(commentList.get(position).getU_app_code(), commentList.get(position).getU_uid(), avatar);
            username.setText(" UID: " + commentList.get(position).getU_uid());
            date.setText(" " + commentList.get(position).getCreate_time() + " ");
            // Grade "1" shows a good label and "3" a bad label; every other value, including "2",
            // shows the neutral label. getGrade must be non-null for the switch.
            switch (commentList.get(position).getGrade()) {
                case "1":
                    value.setTextColor(Color.parseColor("#6eb75d"));
                    value.setText(" 好评 ");
                    break;
                case "3":
                    value.setTextColor(Color.parseColor("#ff5941"));
                    value.setText(" 差评 ");
                    break;
                default:
                    value.setTextColor(Color.parseColor("#697d91"));
                    value.setText(" 中评 ");
                    break;
            }
            text.setText(" " + commentList.get(position).getComment());
            // Tapping the avatar opens the commenter's shop using their uid and app code, read
            // from commentList when tapped.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {  // 店铺
                    ModuleMediator.shop(mContext, commentList.get(position).getU_uid(), commentList.get(position).getU_app_code());
                }
            });
        }
    }

    /**
     * Shared by ShowViewHolder and SubmitViewHolder. It sends imageUri under "imageUri" when
     * present, otherwise step_text under "imageUrl", plus a fixed watermark string, to
     * Route.enlargeImage.
     */
    private void enlargeImage(final int position) {
        Bundle b = new Bundle();
        if (stepList.get(position).getImageUri() != null && !stepList.get(position).getImageUri().isEmpty())
            b.putString("imageUri", stepList.get(position).getImageUri());
        else b.putString("imageUrl", stepList.get(position).getStep_text());
        b.putString("watermark", "悬 赏 帮");
        Route.enlargeImage(mContext, b);
    }
}
