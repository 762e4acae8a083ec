/*
 * Builds the ViewPager pages for a set of task submission log entries, one page per entry. Each
 * page shows the task title, the submitter's avatar and UID, the sign-up and submit times, and one
 * view per step from the entry's step list. Picture steps show the sample image beside the
 * submitted image, with tap-to-enlarge and long-press-to-save. Text steps show the submitted text
 * read-only with a copy button. Pages released by destroyItem go into a cache that instantiateItem
 * drains first, and each page keeps its ViewHolder in its tag.
 */
package com.telsalia.horse.activity.taskexamine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.telsalia.horse.R;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.union.TaskLogsData;
import com.telsalia.horse.union.TaskStepData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExamineViewAdapter extends PagerAdapter {

    /**
     * Holds the constructor's list itself, or an empty list when that was null. instantiateItem
     * writes into these entries when a step list is missing.
     */
    private List<TaskLogsData.LogsBean> taskAuditData = new ArrayList<>(); // 任务数据
    /**
     * Filled by destroyItem and drained from the front by instantiateItem, so a reused page has
     * its step views cleared and rebuilt for the new position.
     */
    private final LinkedList<View> mViewCaches = new LinkedList<>(); // 页面缓存

    /**
     * Used for inflating, image loading, the click actions and the permission request, so it must
     * be able to host those calls.
     */
    private final Context mContext;

    // Keeps save targets reachable until Picasso delivers a result.
    private final List<Target> mSaveTargets = new ArrayList<>();

    /**
     * A null list leaves the empty default, so getCount returns 0 and the pager shows no pages.
     */
    public ExamineViewAdapter(Context context, List<TaskLogsData.LogsBean> data) {
        mContext = context;
        if (data != null) {
            taskAuditData = data;
        }
    }

    @Override
    public int getCount() {
        return taskAuditData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page's root view as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view;
        ViewHolder holder;
        // Only an empty cache leads to inflating a new page, and its ViewHolder is stored as the
        // tag so that a later reuse can skip the findViewById calls.
        if (mViewCaches.size() == 0) { // 当缓存为0的时候,创建View
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_task_audit, null);
            holder.userAvatar = view.findViewById(R.id.userAvatar);
            holder.taskTitle = view.findViewById(R.id.taskTitle);
            holder.username = view.findViewById(R.id.username);
            holder.actionTime = view.findViewById(R.id.actionTime);
            holder.auditLayout = view.findViewById(R.id.auditLayout);
            // 设置Tag
            view.setTag(holder);
        } else {
            // 当缓存有值的时候,直接从缓存中获取
            view = mViewCaches.removeFirst();
            // Every cached view was inflated in the branch above with a ViewHolder tag, so this
            // cast holds.
            holder = (ViewHolder) view.getTag();
        }
        // ------ 赋值 ------
        // 标题赋值
        String taskTitle = "[" + taskAuditData.get(position).getTask_type_name() +"] "
                + taskAuditData.get(position).getTask_platform_name() + " - " + taskAuditData.get(position).getTask_id();
        // The title joins type name, platform name and task id. For example, type "A", platform
        // "B" and id "7" give "[A] B - 7".
        holder.taskTitle.setText(taskTitle);
        // 用户信息赋值
        ImageTool.setChatAvatar(mContext, taskAuditData.get(position).getU_app_code(), taskAuditData.get(position).getU_uid(), holder.userAvatar);
        holder.username.setText("提交用户: UID" + taskAuditData.get(position).getU_uid());

        // 时间赋值
        holder.actionTime.setText(Html.fromHtml("报名时间: " + taskAuditData.get(position).getCreate_time()
                + "<br>提交时间: " + taskAuditData.get(position).getRefer_time()));
        // ------ 数据展示 ------
        // 移除全部子View
        holder.auditLayout.removeAllViews();
        // 如果没有数据则解析不出来的情况
        if (taskAuditData.get(position).getStepList() == null) {
            // A null step list is replaced by one collectPic step whose index is "0" and whose
            // name carries a notice. It is stored on the entry, so later bindings of this position
            // skip this branch. The loop below then shows the notice as the step title.
            List<TaskStepData> data = new ArrayList<>();
            TaskStepData stepData = new TaskStepData();
            stepData.setStep_index("0");
            stepData.setStep_type("collectPic");
            stepData.setStep_name("提交异常，内容无法展示。\n审核失败后联系对方重新提交。\n多为提交内容包含特殊字符，图标导致。");
            data.add(stepData);
            taskAuditData.get(position).setStepList(data);
        }
        // Walks the steps in list order and appends one view per step. Only the types collectPic
        // and collectInfo produce a view. Each step must have a non-null type, or equals throws.
        if (taskAuditData.get(position).getStepList() != null) {
            int count = taskAuditData.get(position).getStepList().size();
            for (int i = 0; i < count; i++) {
                String type = taskAuditData.get(position).getStepList().get(i).getStep_type();
                if (type.equals("collectPic")) {
                    // ----图片类型 ----
                    View picLayout = View.inflate(mContext, R.layout.item_task_step_pic_submit, null);
                    // ----图片展示区----
                    // 隐藏收藏区
                    TextView noShow = picLayout.findViewById(R.id.btnCollect);
                    // The collect button belongs to the shared step layout and has no use on this
                    // review page.
                    noShow.setVisibility(View.GONE);
                    // 获取区域资源
                    ImageView showPic = picLayout.findViewById(R.id.showPic);
                    // The submitted image and the save hint are forced visible here because the
                    // shared layout may start with them hidden.
                    ImageView showCollectPic = picLayout.findViewById(R.id.showCollectPic);
                    TextView showSave = picLayout.findViewById(R.id.showSave);
                    // 强制显示
                    showCollectPic.setVisibility(View.VISIBLE);
                    showSave.setVisibility(View.VISIBLE);
                    // 示例图展示
                    ImageTool.setPicasso(mContext, taskAuditData.get(position).getStepList().get(i).getStep_text(), showPic);
                    // 提交的图展示
                    if (taskAuditData.get(position).getStepList().get(i).getStep_text_submit() != null) {
                        // A null submitted image path falls back to the no_image drawable instead
                        // of a load.
                        ImageTool.setPicasso(mContext, taskAuditData.get(position).getStepList().get(i).getStep_text_submit(), showCollectPic);
                    } else {
                        showCollectPic.setImageResource(R.drawable.no_image);
                    }
                    // 点击逻辑
                    final int finalI = i;
                    // The listeners capture position and finalI and read the list when clicked, so
                    // they use the entry's step list as it is at that moment.
                    showCollectPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 放大模式
                            Jump.enlargeImage(mContext, taskAuditData.get(position).getStepList().get(finalI).getStep_text_submit());
                        }
                    });
                    // 长按逻辑
                    showCollectPic.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The image is saved only when requestPermission returns true;
                            // otherwise this press saves nothing. Returning true consumes the long
                            // press, so the tap-to-enlarge click does not also fire.
                            if (PermissionTools.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 101)) {
                                // 保存图片
                                saveCode(taskAuditData.get(position).getStepList().get(finalI).getStep_text_submit());
                            }
                            return true;
                        }
                    });
                    // ----赋值----
                    // 获取区域资源并赋值
                    TextView stepNumber = picLayout.findViewById(R.id.stepNumber);
                    TextView stepTitle = picLayout.findViewById(R.id.stepTitle);
                    // The index is parsed and printed again, so "03" shows as "3". A non-numeric
                    // index throws NumberFormatException.
                    stepNumber.setText(String.valueOf(Integer.parseInt(taskAuditData.get(position).getStepList().get(i).getStep_index())));
                    stepTitle.setText(taskAuditData.get(position).getStepList().get(i).getStep_name());
                    // 把数据加入到Layout上面
                    holder.auditLayout.addView(picLayout);
                } else if (type.equals("collectInfo")) {
                    // ----文本类型----
                    View infoLayout = View.inflate(mContext, R.layout.item_task_step_info, null);
                    // ----赋值显示区域----
                    // 获取区域资源并赋值
                    EditText collectInfo = infoLayout.findViewById(R.id.collectInfo);
                    // The EditText is disabled so the reviewer cannot change the submitted text,
                    // and the copy button below exposes that text instead.
                    collectInfo.setText(taskAuditData.get(position).getStepList().get(i).getStep_text_submit());
                    // 设置为不可编辑
                    collectInfo.setEnabled(false);
                    // 提交的文本可复制
                    TextView copyBtn = infoLayout.findViewById(R.id.copyButton);
                    copyBtn.setVisibility(View.VISIBLE);
                    final int finalI = i;
                    copyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 点击复制
                            Tools.copyData(mContext, taskAuditData.get(position).getStepList().get(finalI).getStep_text_submit());
                        }
                    });
                    // ----赋值----
                    // 获取区域资源并赋值
                    TextView stepNumber = infoLayout.findViewById(R.id.stepNumber);
                    TextView stepTitle = infoLayout.findViewById(R.id.stepTitle);
                    stepNumber.setText(String.valueOf(Integer.parseInt(taskAuditData.get(position).getStepList().get(i).getStep_index())));
                    stepTitle.setText(taskAuditData.get(position).getStepList().get(i).getStep_name());
                    // 把数据加入到Layout上面
                    holder.auditLayout.addView(infoLayout);
                }
            }
        }
        // 点击用户头像进入店铺
        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jump.shop(mContext,
                        taskAuditData.get(position).getU_uid(),
                        taskAuditData.get(position).getU_app_code());
            }
        });
        // The page is attached to the pager and returned as its key object. destroyItem later
        // detaches it and puts it in the cache.
        container.addView(view);
        return view;
    }

    /** 保存图片 */
    private void saveCode(String url) {
        // Both result callbacks remove the target from mSaveTargets, so that list only holds loads
        // that are still pending.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
                // 保存图片
                ImageTool.savePicture(mContext, b, "成功保存!");
                mSaveTargets.remove(this);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                mSaveTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) { }
        };
        // The target is added before the load starts, because a cached image can reach
        // onBitmapLoaded before into() returns.
        mSaveTargets.add(target);
        // 加载图片资源
        Picasso.with(mContext).load(url).into(target);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        // The view keeps its old listeners and step views while it sits in the cache, and
        // instantiateItem replaces them when it reuses the view.
        mViewCaches.add(view);
        container.removeView(view);
    }

    /**
     * Set once when a page is inflated and reused for every later binding of that page.
     */
    private static class ViewHolder {
        private ImageView userAvatar;
        private TextView taskTitle;
        private TextView username;
        private TextView actionTime;
        private LinearLayout auditLayout;
    }
}
