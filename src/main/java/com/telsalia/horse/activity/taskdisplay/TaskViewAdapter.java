/*
 * Builds a RecyclerView list for one task: a header row, then one row per task step, then, only
 * when comments exist, a title row and one row per comment. getItemCount, getItemViewType and
 * onBindViewHolder all split positions with the same arithmetic over HEADER_NUM, stepList and
 * commentList, so the three must change together. Step rows pick a holder by the step's type
 * string, and most actions check the task's log id and status first. Collected pictures and typed
 * text go back to the hosting activity, which must be a TaskSubmitActivity for those rows. The
 * activity can refresh the task through updateRecycler or one step through updateRecyclerItem.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.admin.TaskCloseActivity;
import com.telsalia.horse.activity.app.ImageEnlargeActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.QRCode;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.union.TaskStepData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's SetTextI18n warning is turned off for the whole adapter because many rows build display
 * text by concatenating labels with task values.
 */
@SuppressLint("SetTextI18n")
public class TaskViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating every row, loading images, showing toasts and starting activities, and
     * cast to TaskSubmitActivity by the picture-collect and text-collect rows.
     */
    private final Context mContext;
    /**
     * Only the value "view" shows the header's count box; any other value, or null, hides it and
     * gives the header a rounded white background instead.
     */
    private final String mode;
    /**
     * These constants are view types; STEP_HEADER doubles as the header's adapter position, which
     * is always 0.
     */
    private static final int STEP_HEADER = 0;
    private static final int STEP_URL = 1;
    private static final int STEP_PIC_SHOW = 2;
    private static final int STEP_PIC_SUBMIT = 3;
    private static final int STEP_INFO = 4;
    private static final int STEP_TITLE = 5;
    private static final int STEP_COMMENT = 6;
    /**
     * One fixed row sits before the steps and, when comments exist, one more sits before the
     * comments, so this offset is applied once or twice when mapping positions to list indexes.
     */
    private static final int HEADER_NUM = 1;
    /**
     * Shared by every holder; most click handlers read it when clicked, not when bound, so they
     * see whatever task updateRecycler last set.
     */
    private TaskListData.ListBean taskData;
    /**
     * Both lists start empty so item counts work when the task is null or has no lists; a null
     * list from the task leaves the current list in place.
     */
    private List<TaskStepData> stepList = new ArrayList<>();
    private List<TaskStepData> commentList = new ArrayList<>();

    /**
     * A null task leaves both lists empty, giving a single header row that shows no task data.
     */
    public TaskViewAdapter(Context mContext, TaskListData.ListBean taskData, String mode) {
        this.mode = mode;
        this.mContext = mContext;
        this.taskData = taskData;
        if (taskData != null) {
            if (taskData.getStepList() != null) this.stepList = taskData.getStepList();
            if (taskData.getCommentList() != null) this.commentList = taskData.getCommentList();
        }
    }

    /**
     * Replaces the task and redraws every row. A null step or comment list keeps the previous one,
     * so stale rows can stay until non-null lists arrive.
     */
    public void updateRecycler(TaskListData.ListBean taskData) {
        this.taskData = taskData;
        if (taskData != null) {
            if (taskData.getStepList() != null) this.stepList = taskData.getStepList();
            if (taskData.getCommentList() != null) this.commentList = taskData.getCommentList();
        }
        this.notifyDataSetChanged();
    }

    /**
     * position is a step index, not an adapter position; adding HEADER_NUM skips the header, so
     * step 0 redraws adapter row 1. A null list keeps the current one.
     */
    public void updateRecyclerItem(int position, List<TaskStepData> stepList) {
        if (stepList != null) this.stepList = stepList;
        this.notifyItemChanged(position + HEADER_NUM);
    }

    @Override
    public int getItemCount() {
        // Example: 3 steps and 2 comments give 1 + 3 + 1 + 2 = 7 rows (header 0, steps 1–3, title
        // 4, comments 5–6); with no comments the same task gives 4 rows and no title.
        if (commentList.size() > 0) return HEADER_NUM + stepList.size() + HEADER_NUM + commentList.size();
        return HEADER_NUM + stepList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header is matched by position, not content, so position 0 always gets the header
        // layout.
        if (position == STEP_HEADER) return STEP_HEADER;
        // Positions 1 through stepList.size() are steps; the step index is the position minus
        // HEADER_NUM, so position 1 reads stepList[0].
        if (position > STEP_HEADER && position < HEADER_NUM + stepList.size()) {
            switch (stepList.get(position - HEADER_NUM).getStep_type()) {
                case "setUrl":
                case "setApplet":
                case "setData":
                    return STEP_URL;
                case "setCode":
                case "setPic":
                    return STEP_PIC_SHOW;
                case "collectPic":
                    return STEP_PIC_SUBMIT;
                case "collectInfo":
                    return STEP_INFO;
                // An unrecognised step type gets the header layout, but onBindViewHolder only
                // binds the header at position 0, so such a row keeps the layout's default
                // content.
                default:
                    return STEP_HEADER;
            }
        }
        // The row right after the last step is the comment title; it can only be reached when
        // getItemCount counted comments.
        if (position == HEADER_NUM + stepList.size()) return STEP_TITLE;
        return STEP_COMMENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout with no parent. The final null return is never
        // reached for the seven types that getItemViewType returns.
        if (viewType == STEP_HEADER) return new HeaderViewHolder(View.inflate(mContext, R.layout.item_task_step_header, null));
        if (viewType == STEP_URL)
            return new UrlViewHolder(View.inflate(mContext, R.layout.item_task_step_url, null));
        if (viewType == STEP_PIC_SHOW)
            return new ShowViewHolder(View.inflate(mContext, R.layout.item_task_step_pic_show, null));
        if (viewType == STEP_PIC_SUBMIT)
            return new SubmitViewHolder(View.inflate(mContext, R.layout.item_task_step_pic_submit, null));
        if (viewType == STEP_INFO)
            return new InfoViewHolder(View.inflate(mContext, R.layout.item_task_step_info, null));
        if (viewType == STEP_TITLE)
            return new TitleViewHolder(View.inflate(mContext, R.layout.item_task_step_title, null));
        if (viewType == STEP_COMMENT)
            return new CommentViewHolder(View.inflate(mContext, R.layout.item_task_step_comment, null));
        return null;
    }

    /**
     * Uses the same position split as getItemViewType, so each cast matches the holder created for
     * that type. The title always gets HEADER_NUM, and comment rows subtract the header, the title
     * and all steps: with 3 steps, position 5 reads commentList[0].
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == STEP_HEADER) ((HeaderViewHolder) holder).setData();
        else if (position > STEP_HEADER && position < HEADER_NUM + stepList.size()) {
            int index = position - HEADER_NUM;
            switch (stepList.get(index).getStep_type()) {
                case "setUrl":
                case "setApplet":
                case "setData":
                    ((UrlViewHolder) holder).setData(index);
                    break;
                case "setCode":
                case "setPic":
                    ((ShowViewHolder) holder).setData(index);
                    break;
                case "collectPic":
                    ((SubmitViewHolder) holder).setData(index);
                    break;
                case "collectInfo":
                    ((InfoViewHolder) holder).setData(index);
                    break;
                default:
                    break;
            }
        } else if (position == HEADER_NUM + stepList.size()) ((TitleViewHolder) holder).setData(HEADER_NUM);
        else ((CommentViewHolder) holder).setData(position - HEADER_NUM - HEADER_NUM - stepList.size());
    }

    /**
     * Shows publisher, reward, limits, tips and any review result. Only one instance exists, since
     * only position 0 uses this type.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout headerBox;
        private final LinearLayout numBox;
        private final LinearLayout userChat;
        private final ImageView userAvatar;
        private final TextView username;
        private final TextView userID;
        private final TextView taskID;
        private final TextView taskType;
        private final TextView taskPlatform;
        private final TextView taskReward;
        private final TextView taskTitle;
        private final TextView taskTips;
        private final TextView taskNum;
        private final TextView taskPass;
        private final TextView timeUnit;
        private final TextView submitLimit;
        private final TextView auditLimit;
        private final ImageView auditPic;
        private final TextView auditTxt;
        private final ImageView vipFlag;
        private final TextView deposit;
        private final LinearLayout auditBox;

        /**
         * The VIP flag, deposit line and review box start hidden. setData only ever makes them
         * visible, for tasks that carry the matching data.
         */
        public HeaderViewHolder(View view) {
            super(view);
            headerBox = view.findViewById(R.id.headerBox);
            numBox = view.findViewById(R.id.numBox);
            userChat = view.findViewById(R.id.userChat);
            userAvatar = view.findViewById(R.id.userAvatar);
            username = view.findViewById(R.id.username);
            userID = view.findViewById(R.id.userID);
            taskID = view.findViewById(R.id.taskID);
            taskType = view.findViewById(R.id.taskType);
            taskPlatform = view.findViewById(R.id.taskPlatform);
            taskReward = view.findViewById(R.id.taskReward);
            taskTitle = view.findViewById(R.id.taskTitle);
            taskTips = view.findViewById(R.id.taskTips);
            taskNum = view.findViewById(R.id.taskNum);
            taskPass = view.findViewById(R.id.taskPass);
            timeUnit = view.findViewById(R.id.timeUnit);
            submitLimit = view.findViewById(R.id.submitLimit);
            auditLimit = view.findViewById(R.id.auditLimit);
            auditPic = view.findViewById(R.id.auditPic);
            auditTxt = view.findViewById(R.id.auditTxt);
            vipFlag = view.findViewById(R.id.vipFlag);
            vipFlag.setVisibility(View.GONE);
            deposit = view.findViewById(R.id.deposit);
            deposit.setVisibility(View.GONE);

            auditBox = view.findViewById(R.id.auditBox);
            auditBox.setVisibility(View.GONE);
        }

        @SuppressLint("SetTextI18n")
        public void setData() {
            // Only "view" mode shows the remaining and completed counts; other modes give the
            // header its rounded white background instead.
            if (mode != null && mode.equals("view")) numBox.setVisibility(View.VISIBLE);
            else {
                numBox.setVisibility(View.GONE);
                headerBox.setBackgroundResource(R.drawable.white_radius10);
            }
            if (taskData != null) {
                // The review box needs a non-empty review text and is shown unless the status is
                // "3" or "4". Its label and first picture are still filled in even when the box
                // stays hidden.
                if (taskData.getExamine_text() != null && !taskData.getExamine_text().isEmpty()) {
                    if (!taskData.getStatus().equals("3") && !taskData.getStatus().equals("4"))
                        auditBox.setVisibility(View.VISIBLE);
                    auditTxt.setText("审核理由：" + taskData.getExamine_text());
                    if (taskData.getExamine_imgs() != null && taskData.getExamine_imgs().size() > 0) {
                        // Only the first review picture is shown; tapping it opens
                        // ImageEnlargeActivity with that same URL under "imageUrl".
                        Picasso.with(mContext).load(taskData.getExamine_imgs().get(0)).placeholder(R.drawable.empty_avatar_v).into(auditPic);
                        auditPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ImageEnlargeActivity.class);
                                intent.putExtra("imageUrl", taskData.getExamine_imgs().get(0));
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }

                // The avatar comes from ImageTool using the task's app code and publisher uid.
                ImageTool.setChatAvatar(mContext, taskData.getApp_code(), taskData.getUid(), userAvatar);
                if (taskData.getVip() != null && !taskData.getVip().isEmpty()) {
                    // "v0" and "v4" share one flag image and "v1" and "v5" another. "v2" shows a
                    // flag only when the task type id is "9", and any other value leaves the flag
                    // hidden.
                    switch (taskData.getVip()) {
                        case "v0":
                        case "v4":
                            vipFlag.setVisibility(View.VISIBLE);
                            vipFlag.setImageResource(R.drawable.vips_flag);
                            break;
                        case "v1":
                        case "v5":
                            vipFlag.setVisibility(View.VISIBLE);
                            vipFlag.setImageResource(R.drawable.vip_flag);
                            break;
                        case "v2":
                            if (taskData.getTask_type_id().equals("9")) {
                                vipFlag.setVisibility(View.VISIBLE);
                                vipFlag.setImageResource(R.drawable.vip_flag);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Tapping the task id opens TaskCloseActivity for this task only when NetUtils
                // reports an admin token; otherwise no listener is set here.
                if (NetUtils.getAdminToken() != null) {
                    taskID.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, TaskCloseActivity.class);
                            intent.putExtra("taskID", taskData.getTask_id());
                            mContext.startActivity(intent);
                        }
                    });
                }

                // Without a nickname the username view keeps its layout text.
                if (taskData.getNickname() != null && !taskData.getNickname().isEmpty())
                    username.setText(taskData.getNickname() + " · 已认证");
                userID.setText("发布者 · " + taskData.getUid());
                taskID.setText("ID: " + taskData.getTask_id());
                taskTitle.setText(taskData.getTitle());
                taskType.setText(taskData.getTask_type_name());
                taskPlatform.setText(taskData.getTask_platform_name());
                taskReward.setText(taskData.getMember_reward());

                // Stays empty unless a positive pass rate exists. The pass rate is parsed as a
                // float, so a non-numeric string throws NumberFormatException and stops the bind.
                String passRate = "";
                if (taskData.getPass_rate() != null) {
                    float pre = Float.parseFloat(taskData.getPass_rate());
                    // "%.0f" rounds to a whole percent, so "87.6" shows as 88%. The text is
                    // wrapped in a red font tag that Html.fromHtml renders.
                    if (pre > 0) passRate = "<font color='#ff0000'>通过率:" + String.format("%.0f", pre) + "%</font>";
                }
                // The pass-rate span is placed after the second tip, and br tags separate the
                // lines, because this string goes through Html.fromHtml.
                String tips = "1，未交保任务，请不要投资，否则亏损自负。<br>2，通过率低的任务请谨慎参与。" + passRate + "<br>" + "3，请先报名再做任务，按时提交，否则无赏金！";
                // A positive security amount shows the deposit line with that amount. Later in
                // this method the delay check can overwrite that text in the same view.
                if (taskData.getSecurity() != null && !taskData.getSecurity().isEmpty() && Float.parseFloat(taskData.getSecurity()) > 0) {
                    deposit.setVisibility(View.VISIBLE);
                    deposit.setText(Html.fromHtml("已缴纳保证金，请放心投资 " + taskData.getSecurity() + "元，亏损包赔！"));
                }
                if (taskData.getDelay_hour() != null && !taskData.getDelay_hour().isEmpty()
                        && Float.parseFloat(taskData.getDelay_hour()) > 0 && taskData.getReward_extend() > 0) {
                    deposit.setVisibility(View.VISIBLE);
                    // Whole days when the hours divide by 24, otherwise the hours as given, so 23
                    // hours is not shown as 0 days and 1.5 hours is taken too.
                    float delayHour = Float.parseFloat(taskData.getDelay_hour());
                    // For example, "48" is shown as 2 days, while "36" fails the modulo test and
                    // is shown as its original string with the hour unit. The line also needs a
                    // positive reward_extend.
                    deposit.setText("回款时间: " + (delayHour % 24 == 0 ? (int) delayHour / 24 + "天" : taskData.getDelay_hour() + "小时") + "，已缴纳保证金，请放心打款！");
                }

                taskTips.setText(Html.fromHtml(tips));
                // The remaining and completed counts fill the count box, which is visible only in
                // "view" mode.
                taskNum.setText(String.valueOf(taskData.getSurplus_number()));
                taskPass.setText(String.valueOf(taskData.getCompleted_number()));
                // The submit limit is shown as the raw hour string. timeUnit is set to hours here
                // and may be changed to minutes by the fast-audit branch below.
                submitLimit.setText(taskData.getRefer_hour());
                timeUnit.setText("小时");

                // is_fast_audit is a count of minutes, and any positive value takes priority over
                // examine_minute. A non-numeric value throws NumberFormatException.
                if (taskData.getIs_fast_audit() != null && Integer.parseInt(taskData.getIs_fast_audit()) > 0) {
                    // Integer division truncates, so 90 minutes shows as 1 hour and 150 shows as
                    // 2, while 45 is shown as 45 with the minute unit.
                    if (Integer.parseInt(taskData.getIs_fast_audit()) >= 60) {//>=60分钟显示小时，<60分钟显示分钟
                        auditLimit.setText(String.valueOf(Integer.parseInt(taskData.getIs_fast_audit()) / 60));
                        timeUnit.setText("小时");
                    } else {
                        auditLimit.setText(taskData.getIs_fast_audit());
                        timeUnit.setText("分钟");
                    }
                } else if (taskData.getExamine_minute() != null) {
                    // Without fast audit the audit limit is examine_minute divided by 60 in hours,
                    // so 150 shows as 2. When both fields are null the limit keeps its layout
                    // text.
                    auditLimit.setText(String.valueOf(Integer.parseInt(taskData.getExamine_minute()) / 60));
                }

                // The avatar and the chat box both call Jump.shop with the publisher's uid and app
                // code.
                userAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Jump.shop(mContext, taskData.getUid(), taskData.getApp_code());
                    }
                });
                userChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Jump.shop(mContext, taskData.getUid(), taskData.getApp_code());
                    }
                });
            }
        }
    }

    /**
     * Binds steps of type setUrl, setApplet and setData: it shows the step text and one action
     * button whose label and action depend on the type.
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

        /**
         * position is the step index, so the shown step number is position + 1.
         */
        @SuppressLint("SetTextI18n")
        public void setData(int position) {
            if (stepList != null) {
                // stepType is a final local, so the click listener reads the type bound at that
                // moment, not a later one.
                String stepType = stepList.get(position).getStep_type();
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(stepList.get(position).getStep_name());
                setUrl.setText(stepList.get(position).getStep_text());
                // setApplet is the only type left for the else branch, so ShareSDK.register runs
                // on every bind of a mini-program step, before any click.
                if (stepType.equals("setUrl")) openUrl.setText("打开链接");
                else if (stepType.equals("setData")) openUrl.setText("复制数据");
                else {
                    openUrl.setText("打开小程序");
                    ShareSDK.register(mContext);
                }
                // A click needs a non-empty task log id; without one it shows a sign-up toast.
                // With a log id but a status other than "1" or "2", the click does nothing.
                openUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (taskData.getTask_log_id() != null && !taskData.getTask_log_id().isEmpty()) {
                            if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) {
                                // setUrl opens the step text in the browser through Jump, setData
                                // copies it through Tools, and setApplet passes it to ShareSDK's
                                // mini-program call with a null second argument.
                                if (stepType.equals("setUrl"))
                                    Jump.systemBrowser(mContext, stepList.get(position).getStep_text());
                                else if (stepType.equals("setData"))
                                    Tools.copyData(mContext, stepList.get(position).getStep_text());
                                else ShareSDK.weChatMinApp(mContext, stepList.get(position).getStep_text(), null);
                            }
                        } else Toast.makeText(mContext, "请先报名,再做任务!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Binds setCode and setPic steps. Both show a picture: a code picture gets long-press decoding
     * and a save button, and any other picture gets tap-to-enlarge.
     */
    private class ShowViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final TextView picTips;
        private final ImageView setPic;
        private final TextView saveCode;
        /**
         * The tip text from the inflated layout is kept so a holder reused after showing a code
         * step can put the original tip back.
         */
        private final CharSequence defaultTips;
        /**
         * Kept as a field because Picasso holds only a weak reference to a Target, and a Target
         * held in a local variable could be collected before the download finishes.
         */
        private Target saveTarget;

        private ShowViewHolder(View view) {
            super(view);
            stepNumber = view.findViewById(R.id.stepNumber);
            stepTitle = view.findViewById(R.id.stepTitle);
            picTips = view.findViewById(R.id.picTips);
            defaultTips = picTips.getText();
            setPic = view.findViewById(R.id.setPic);
            saveCode = view.findViewById(R.id.saveCode);
            // The picture's corners are rounded once, when the holder is created, through Tools.
            Tools.setViewCornerRadius(mContext, setPic, 10);
        }

        public void setData(int position) {
            if (stepList != null) {
                // A step text not starting with "http" is treated as a relative path and gets a
                // fixed site prefix. A null text stays null.
                String picUrl = stepList.get(position).getStep_text();
                if (picUrl != null && !picUrl.startsWith("http"))
                    picUrl = "http://www.taskhelp.example/" + stepList.get(position).getStep_text();

                String stepType = stepList.get(position).getStep_type();
                // A code step shows the long-press tip and the save button; other types restore
                // defaultTips and hide the button, because holders are reused across both types.
                if (stepType.equals("setCode")) {
                    picTips.setText("长按识别");
                    saveCode.setVisibility(View.VISIBLE);
                } else {
                    picTips.setText(defaultTips);
                    saveCode.setVisibility(View.GONE);
                }

                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(stepList.get(position).getStep_name());
                // A local image URI, set for this step elsewhere, is shown in preference to
                // downloading picUrl.
                if (stepList.get(position).getImageUri() != null && !stepList.get(position).getImageUri().isEmpty())
                    ImageTool.setBitmap(mContext, stepList.get(position).getImageUri(), setPic);
                else Picasso.with(mContext).load(picUrl).into(setPic);

                if (stepType.equals("setCode")) {
                    // The click listener is cleared because a reused holder may still carry the
                    // enlarge listener from a setPic step.
                    setPic.setOnClickListener(null);
                    setPic.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // The long-press checks follow the same order as the URL button: a log
                            // id is needed before anything happens, and then status must be "1" or
                            // "2".
                            if (taskData.getTask_log_id() != null && !taskData.getTask_log_id().isEmpty()) {
                                if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) {
                                    // Tasks whose type name matches this label get a dialog saying
                                    // to save the code instead of decoding it.
                                    if (taskData.getTask_type_name().equals("充值提现")) {
                                        Dialog.toast(mContext, "收款二维码不能长按识别，请保存后到软件中扫码支付！");
                                    } else {
                                        // The code is decoded from the image currently shown, not
                                        // from the URL. A null result is ignored, and any other
                                        // result opens in the browser.
                                        String decodeData = QRCode.identifyQRCode(mContext, setPic.getDrawable());
                                        if (decodeData != null) Jump.systemBrowser(mContext, decodeData);
                                    }
                                }
                            } else Toast.makeText(mContext, "请先报名,再做任务!", Toast.LENGTH_SHORT).show();
                            // Returning false leaves the long press unconsumed, so other handlers
                            // for the gesture can still run.
                            return false;
                        }
                    });
                    // picUrl may be reassigned above, so it is not effectively final; this copy
                    // lets the anonymous listener use it.
                    String codeUrl = picUrl;
                    saveCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (taskData.getTask_log_id() != null && !taskData.getTask_log_id().isEmpty()) {
                                // Saving needs status "1" or "2" and a true result from
                                // PermissionTools for the storage permission with request code
                                // 101. The && stops the permission request when the status check
                                // fails.
                                if ((taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) &&
                                        PermissionTools.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101))
                                    saveCode(codeUrl);
                            } else Toast.makeText(mContext, "请先报名,再做任务!", Toast.LENGTH_SHORT).show();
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
         * Downloads the image again through Picasso and saves the bitmap. A failed load shows a
         * short message.
         */
        private void saveCode(String picUrl) {
            // A new Target replaces the previous one on each save, so only the latest download
            // keeps a strong reference.
            saveTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    ImageTool.savePicture(mContext, bitmap, "成功保存:\n打开微信扫一扫，从相册选取二维码");
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // The image is fetched again by URL, so a step shown from a local imageUri still saves
            // the downloaded picUrl.
            Picasso.with(mContext).load(picUrl).into(saveTarget);
        }
    }

    /**
     * Binds collectPic steps: a sample picture plus the user's own picture, which is chosen
     * through the hosting TaskSubmitActivity.
     */
    private class SubmitViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final ImageView showPic;
        private final ImageView showCollectPic;
        private final ImageView btnCancel;
        private final TextView btnCollect;

        public SubmitViewHolder(View view) {
            super(view);
            stepNumber = view.findViewById(R.id.stepNumber);
            stepTitle = view.findViewById(R.id.stepTitle);
            showPic = view.findViewById(R.id.showPic);
            showCollectPic = view.findViewById(R.id.showCollectPic);
            btnCancel = view.findViewById(R.id.btnCancel);
            btnCollect = view.findViewById(R.id.btnCollect);
        }

        public void setData(int position) {
            if (stepList != null) {
                // The same relative-path prefixing as ShowViewHolder builds the sample picture's
                // URL.
                String picUrl = stepList.get(position).getStep_text();
                if (picUrl != null && !picUrl.startsWith("http"))
                    picUrl = "http://www.taskhelp.example/" + stepList.get(position).getStep_text();

                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(stepList.get(position).getStep_name());
                // As in ShowViewHolder, a local image URI takes priority over downloading the
                // sample.
                if (stepList.get(position).getImageUri() != null && !stepList.get(position).getImageUri().isEmpty())
                    ImageTool.setBitmap(mContext, stepList.get(position).getImageUri(), showPic);
                else Picasso.with(mContext).load(picUrl).into(showPic);

                showPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enlargeImage(position);
                    }
                });

                // A locally chosen picture shows the cancel button. Cancel only swaps visibility
                // back to the collect button and does not touch stepList.
                if (stepList.get(position).getCollectImageUri() != null && !stepList.get(position).getCollectImageUri().isEmpty()) {
                    btnCollect.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    showCollectPic.setVisibility(View.VISIBLE);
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
                    // With no local picture but a submitted value on the step, that picture is
                    // loaded by ImageTool and both buttons are hidden, so it can only be replaced
                    // by tapping it.
                    btnCollect.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    showCollectPic.setVisibility(View.VISIBLE);
                    ImageTool.setPicasso(mContext, stepList.get(position).getStep_text_submit(), showCollectPic);
                } else {
                    // Nothing collected yet, so only the collect button is visible.
                    btnCollect.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    showCollectPic.setVisibility(View.GONE);
                }
                // The click requires a log id, then status "1" or "2". mContext must be a
                // TaskSubmitActivity here, or the cast throws ClassCastException.
                btnCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (taskData.getTask_log_id() != null && !taskData.getTask_log_id().isEmpty()) {
                            if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2"))
                                ((TaskSubmitActivity) mContext).choosePicDialog(position);
                        } else Toast.makeText(mContext, "请先报名，再做任务！", Toast.LENGTH_SHORT).show();
                    }
                });
                // Tapping the collected picture checks only the status, not the log id, before
                // reopening the picture chooser for this step.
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
     * Binds collectInfo steps: an EditText whose changes are passed to
     * TaskSubmitActivity.saveEditText with the step index.
     */
    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final EditText collectInfo;
        /**
         * Holds the watcher of the current bind so a reused holder can detach it before binding
         * another step.
         */
        private TextWatcher infoWatcher;

        public InfoViewHolder(View view) {
            super(view);
            stepNumber = view.findViewById(R.id.stepNumber);
            stepTitle = view.findViewById(R.id.stepTitle);
            collectInfo = view.findViewById(R.id.collectInfo);
        }

        public void setData(int position) {
            // The old watcher must go before setText below, or filling in this step's text would
            // save it under the previous step's index.
            if (infoWatcher != null) collectInfo.removeTextChangedListener(infoWatcher);
            infoWatcher = null;
            if (stepList != null) {
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(stepList.get(position).getStep_name());
                // A null submitted value clears the field, so text from a reused holder does not
                // carry over.
                if (stepList.get(position).getStep_text_submit() != null)
                    collectInfo.setText(stepList.get(position).getStep_text_submit());
                else collectInfo.setText("");
            }
            // With no log id the field is disabled. With a log id and status "1" or "2" it is
            // enabled and watched; any other status leaves the enabled state as it was.
            if (taskData.getTask_log_id() != null && !taskData.getTask_log_id().isEmpty()) {
                if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) {
                    collectInfo.setEnabled(true);
                    // The watcher is added after the text is set, so it reports only user edits.
                    // Each edit sends the whole current text for this step index.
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
            } else collectInfo.setEnabled(false);
        }
    }

    /**
     * Shows the heading above the comments; it is bound only when comments exist.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public TitleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }

        public void setData(int position) {
            // onBindViewHolder always passes HEADER_NUM, so the heading text is always set; other
            // values would leave the layout text.
            if (position == HEADER_NUM) title.setText("任务评价");
        }
    }

    /**
     * Binds one comment, showing the commenter's avatar, uid, date, grade and text.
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

        public void setData(int position) {
            // The avatar URL is built from the commenter's uid, and the empty-avatar drawable
            // shows while it loads.
            String url = "http://www.taskhelp.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + commentList.get(position).getU_uid();
            Picasso.with(mContext).load(url).placeholder(R.drawable.empty_avatar).into(avatar);
            username.setText("UID: " + commentList.get(position).getU_uid());
            date.setText(commentList.get(position).getCreate_time());
            // Grade "1" shows green good-review text and "3" red bad-review text; any other value,
            // including unknown ones, shows the grey middle rating.
            switch (commentList.get(position).getGrade()) {
                case "1":
                    value.setTextColor(Color.parseColor("#6eb75d"));
                    value.setText("好评");
                    break;
                case "3":
                    value.setTextColor(Color.parseColor("#ff5941"));
                    value.setText("差评");
                    break;
                default:
                    value.setTextColor(Color.parseColor("#697d91"));
                    value.setText("中评");
                    break;
            }
            text.setText(commentList.get(position).getComment());

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the avatar calls Jump.shop with the commenter's uid and app code,
                    // the same call the header uses for the publisher.
                    Jump.shop(mContext, commentList.get(position).getU_uid(), commentList.get(position).getU_app_code());
                }
            });
        }
    }

    /**
     * Opens ImageEnlargeActivity for the step at this step index, passing either a local URI or
     * the step text.
     */
    private void enlargeImage(int position) {
        Intent intent = new Intent(mContext, ImageEnlargeActivity.class);
        // A non-empty local image URI is sent as "imageUri"; otherwise the step text goes as
        // "imageUrl", so the extra name depends on where the picture came from.
        if (stepList.get(position).getImageUri() != null && !stepList.get(position).getImageUri().isEmpty())
            intent.putExtra("imageUri", stepList.get(position).getImageUri());
        else intent.putExtra("imageUrl", stepList.get(position).getStep_text());
        // Only collectPic steps add the watermark extra, as the string "true".
        if (stepList.get(position).getStep_type().equals("collectPic"))
            intent.putExtra("watermark", "true");
        mContext.startActivity(intent);
    }
}
