/*
 * Shows one swipeable page per audit log entry, so a reviewer can check what a user submitted for
 * a task. instantiateItem fills a page with the task header, the submitter and the submitted
 * steps, and reuses page views that destroyItem parks in mViewCaches, each carrying its ViewHolder
 * as its tag. Picture steps show the reference image next to the submitted one, which can be
 * enlarged with a tap or saved with a long press through saveCode. Info steps show the submitted
 * text read-only with a copy button. stepList is shared scratch state that each page build
 * overwrites, so listeners read a per-page copy instead.
 */
package com.telsalia.task.examine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telsalia.base.Route;
import com.telsalia.base.data.task.TaskStepData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.PermissionTool;
import com.telsalia.base.tools.Utils;
import com.telsalia.task.R;
import com.telsalia.task.data.TaskLogsData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExamineViewAdapter extends PagerAdapter {
    private final Context mContext;
    // Keeps save targets reachable until Picasso delivers a result.
    private final List<Target> mSaveTargets = new ArrayList<>();
    /**
     * Overwritten on every instantiateItem call; it holds only the step list of the page built
     * last.
     */
    private List<TaskStepData> stepList = new ArrayList<>();
    private List<TaskLogsData.DataBean> taskAuditData = new ArrayList<>();
    /**
     * Detached page views waiting for reuse, filled by destroyItem and drained from the front by
     * instantiateItem.
     */
    private final LinkedList<View> mViewCaches = new LinkedList<>();
    private final String mode;

    public ExamineViewAdapter(Context mContext, List<TaskLogsData.DataBean> taskAuditData, String mode) {
        this.mContext = mContext;
        this.mode = mode;
        // A null list leaves the empty default in place, so the pager shows zero pages instead of
        // failing in getCount.
        if (taskAuditData != null) this.taskAuditData = taskAuditData;
    }

    @Override
    public int getCount() {
        return taskAuditData.size();
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;
        ViewHolder holder;
        // A new view is inflated only when no detached page is waiting; otherwise a parked view
        // and its holder are reused.
        if (mViewCaches.isEmpty()) {
            holder = new ViewHolder();
            itemView = View.inflate(mContext, R.layout.examine_view_item, null);
            holder.taskID = itemView.findViewById(R.id.taskID);
            holder.taskTitle = itemView.findViewById(R.id.taskTitle);
            holder.taskReward = itemView.findViewById(R.id.taskReward);
            holder.username = itemView.findViewById(R.id.username);
            holder.actionTime = itemView.findViewById(R.id.actionTime);
            holder.userAvatar = itemView.findViewById(R.id.userAvatar);
            holder.auditLayout = itemView.findViewById(R.id.auditLayout);
            itemView.setTag(holder);
        } else {
            itemView = mViewCaches.removeFirst();
            holder = (ViewHolder) itemView.getTag();
        }
        holder.taskID.setText("编号:" + taskAuditData.get(position).getTask_id());
        holder.taskTitle.setText("[" + taskAuditData.get(position).getTask_type_name() + "] - " + taskAuditData.get(position).getTask_platform_name());
        holder.taskReward.setText(taskAuditData.get(position).getMember_reward() + "枚");
        ImageTool.setAvatar(taskAuditData.get(position).getU_app_code(), taskAuditData.get(position).getU_uid(), holder.userAvatar);
        holder.username.setText("提交用户: UID - " + taskAuditData.get(position).getU_uid());
        holder.actionTime.setText(Utils.htmlText("报名时间: " + taskAuditData.get(position).getCreate_time() + "<br>提交时间: " + taskAuditData.get(position).getRefer_time()));

        // A reused view still holds the previous page's step rows, and without this clear the new
        // rows would be appended after them.
        holder.auditLayout.removeAllViews();
        if (taskAuditData.get(position).getStepList() != null) {
            stepList = taskAuditData.get(position).getStepList();
        } else {
            stepList = new ArrayList<>();
            // With no step list, only "update" mode gets a placeholder picture step with index "0"
            // that explains the submission cannot be shown; other modes show no steps at all.
            if (mode != null && mode.equals("update")) {
                TaskStepData step = new TaskStepData();
                step.setStep_index("0");
                step.setStep_type("collectPic");
                step.setStep_name("提交异常，内容无法展示。\n审核失败后联系对方重新提交。\n多为提交内容包含特殊字符，图标导致。");
                stepList.add(step);
            }
        }
        // 点击事件使用本页自己的步骤列表
        final List<TaskStepData> steps = stepList;
        // Steps whose type is neither collectPic nor collectInfo add no row.
        for (int i = 0, size = stepList.size(); i < size; i++) {
            String step_type = stepList.get(i).getStep_type();
            if (step_type.equals("collectPic")) {
                @SuppressLint("InflateParams")
                View shotLayout = View.inflate(mContext, R.layout.item_task_step_pic_submit, null);
                // The collect button is hidden because this page only displays what was already
                // submitted.
                shotLayout.findViewById(R.id.btnCollect).setVisibility(View.GONE);
                ImageView showCollectPic = shotLayout.findViewById(R.id.showCollectPic);
                showCollectPic.setVisibility(View.VISIBLE);
                ImageView showPic = shotLayout.findViewById(R.id.showPic);
                // showPic gets the step's reference image from step_text, while showCollectPic
                // gets the user's image from step_text_submit.
                ImageTool.setPicasso(stepList.get(i).getStep_text(), showPic);
                // Only a non-empty submitted image gets tap-to-enlarge, long-press save and the
                // save hint; otherwise a no-image drawable is shown and nothing is clickable.
                if (stepList.get(i).getStep_text_submit() != null && !stepList.get(i).getStep_text_submit().isEmpty()) {
                    ImageTool.setPicasso(stepList.get(i).getStep_text_submit(), showCollectPic);
                    // The loop index is copied into a final local so the listener can read the
                    // step from steps after the loop has moved on.
                    final int finalI = i;
                    showCollectPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Route.enlargeImage(mContext, steps.get(finalI).getStep_text_submit());
                        }
                    });
                    shotLayout.findViewById(R.id.showSave).setVisibility(View.VISIBLE);
                    showCollectPic.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The image is saved only when the permission call returns true.
                            // Returning true consumes the long press, so no tap also fires to
                            // enlarge the image.
                            if (PermissionTool.requestStoragePermission(mContext, 0x65)) {
                                saveCode(steps.get(finalI).getStep_text_submit());
                            }
                            return true;
                        }
                    });
                } else {
                    showCollectPic.setImageResource(R.drawable.no_image);
                }
                TextView textView1 = shotLayout.findViewById(R.id.stepNumber);
                TextView textView2 = shotLayout.findViewById(R.id.stepTitle);
                // Parsing and then printing the index drops leading zeros, so "02" shows as "2". A
                // non-numeric index throws NumberFormatException.
                textView1.setText(String.valueOf(Integer.parseInt(stepList.get(i).getStep_index())));
                textView2.setText(stepList.get(i).getStep_name());
                holder.auditLayout.addView(shotLayout);
            } else if (step_type.equals("collectInfo")) {
                @SuppressLint("InflateParams")
                View infoLayout = View.inflate(mContext, R.layout.item_task_step_info, null);
                EditText editText = infoLayout.findViewById(R.id.collectInfo);
                editText.setText(stepList.get(i).getStep_text_submit());
                // Disabled so the reviewer cannot change the submitted text; the copy button is
                // the way to take it out.
                editText.setEnabled(false);
                TextView copyButton = infoLayout.findViewById(R.id.copyButton);
                copyButton.setVisibility(View.VISIBLE);
                final int finalI = i;
                copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.copyData(mContext, steps.get(finalI).getStep_text_submit());
                    }
                });
                TextView textView1 = infoLayout.findViewById(R.id.stepNumber);
                TextView textView2 = infoLayout.findViewById(R.id.stepTitle);
                textView1.setText(String.valueOf(Integer.parseInt(stepList.get(i).getStep_index())));
                textView2.setText(stepList.get(i).getStep_name());
                holder.auditLayout.addView(infoLayout);
            }
        }

        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar opens the submitter's shop, identified by uid and app code
                // from this page's entry.
                ModuleMediator.shop(mContext, taskAuditData.get(position).getU_uid(), taskAuditData.get(position).getU_app_code());
            }
        });

        // The pager needs the view attached here. The same view is returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(itemView);
        return itemView;
    }

    /**
     * @param code 图片地址
     */
    private void saveCode(String code) {
        // Both result callbacks drop the target from mSaveTargets, so each one is held only for
        // the time its load is running.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mSaveTargets.remove(this);
                ImageTool.savePicture(mContext, bitmap, "成功保存!");
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                mSaveTargets.remove(this);
                DialogUtils.toast(mContext, "保存失败，请重试");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        mSaveTargets.add(target);
        // A full URL starting with "http" is loaded as is; anything else is taken as a path
        // relative to Config.OSS, so "img/a.png" becomes Config.OSS + "img/a.png".
        if (code != null && code.startsWith("http")) {
            Picasso.get().load(code).into(target);
        } else {
            Picasso.get().load(Config.OSS + code).into(target);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The view is parked for reuse before detaching it; the next instantiateItem takes it
        // instead of inflating.
        mViewCaches.add((View) object);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Holds the page's view lookups, done once per inflated view and kept as that view's tag.
     */
    private static class ViewHolder {
        private TextView taskID;
        private TextView taskTitle;
        private TextView taskReward;
        private TextView username;
        private TextView actionTime;
        private ImageView userAvatar;
        private LinearLayout auditLayout;
    }
}
