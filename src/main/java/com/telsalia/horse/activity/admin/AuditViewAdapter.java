/*
 * Lays out one task in a RecyclerView as a header row, then one row per step, then, when the task
 * has comments, a title row followed by one row per comment. The constructor and updateRecycler
 * copy the task's step and comment lists into fields. getItemCount, getItemViewType and
 * onBindViewHolder all index into those fields with the same row arithmetic, so the three must
 * stay in step. Each step's step_type string picks both the layout and the inner holder class that
 * binds it. The holders read the shared list, commentData and taskData fields directly, including
 * from click listeners that run later. Step rows hand their text to link, copy or share helpers,
 * and show, enlarge or save pictures and collected input.
 */
package com.telsalia.horse.activity.admin;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telsalia.horse.R;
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
 * Uses the untyped RecyclerView.ViewHolder base so one adapter can serve seven holder classes.
 * onBindViewHolder casts each holder back to the class chosen by the same type rules.
 */
public class AuditViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Task shown in the header row. Step holders also read its status, log id and type name when
     * binding or on tap, so it has to be non-null whenever step rows are bound.
     */
    private TaskListData.ListBean taskData;
    /**
     * Steps in display order. Adapter row n, for n of at least 1 and below list.size() +
     * HEADER_NUM, maps to list index n - HEADER_NUM.
     */
    private List<TaskStepData> list;
    /**
     * Comments shown after the title row. When this list is empty, neither the title row nor any
     * comment row exists.
     */
    private List<TaskStepData> commentData;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. STEP_HEADER
     * also serves as the fallback for a step_type the switch does not know.
     */
    private static final int STEP_HEADER = 0;
    private static final int STEP_URL = 1;
    private static final int STEP_PIC_SHOW = 2;
    private static final int STEP_PIC_SUBMIT = 3;
    private static final int STEP_INFO = 4;
    private static final int STEP_TITLE = 5;
    private static final int STEP_COMMENT = 6;
    /**
     * Number of rows before the first step. Every step index is offset by it when converting to or
     * from an adapter position.
     */
    private static final int HEADER_NUM = 1;

    public AuditViewAdapter(Context mContext, TaskListData.ListBean taskData) {
        // Both lists start empty so that getItemCount and getItemViewType still work when taskData
        // or either of its lists is null; the result is a header-only view.
        this.list = new ArrayList<>();
        this.commentData = new ArrayList<>();
        this.mContext = mContext;
        this.taskData = taskData;
        if (taskData != null) {
            if (taskData.getStepList() != null) {
                list = taskData.getStepList();
            }
            if (taskData.getCommentList() != null) {
                commentData = taskData.getCommentList();
            }
        }
    }

    /**
     * 刷新全部数据
     */
    public void updateRecycler(TaskListData.ListBean taskData) {
        // When taskData or one of its lists is null, the matching field keeps its earlier value
        // instead of being emptied.
        this.taskData = taskData;
        if (taskData != null) {
            if (taskData.getStepList() != null) {
                list = taskData.getStepList();
            }
            if (taskData.getCommentList() != null) {
                commentData = taskData.getCommentList();
            }
        }
        // A full refresh, because the row count and every row's type may change with new task
        // data.
        notifyDataSetChanged();
    }

    /**
     * pos is a step index, not an adapter row. The list field is replaced when the argument is
     * non-null, but only adapter row pos + HEADER_NUM is redrawn; for example, pos 2 refreshes row
     * 3.
     */
    public void updateRecyclerItem(int pos, List<TaskStepData> list) {
        if (list != null) {
            this.list = list;
        }
        notifyItemChanged(pos + HEADER_NUM);
    }

    @Override
    public int getItemCount() {
        // Example: 3 steps and 2 comments give 3 + 1 + 1 + 2 = 7 rows. Row 0 is the header, rows
        // 1-3 are steps, row 4 is the title, and rows 5-6 are comments. With no comments the title
        // row is dropped too, leaving 4 rows.
        if (commentData.size() > 0) {
            return list.size() + HEADER_NUM + 1 + commentData.size();
        } else {
            return list.size() + HEADER_NUM;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return STEP_HEADER;
        } else if (position > 0 && position < list.size() + HEADER_NUM) {
            // Step rows look up their step by subtracting the header; with two steps, rows 1 and 2
            // read list indices 0 and 1.
            String type = list.get(position - HEADER_NUM).getStep_type();
            // A String switch throws NullPointerException when step_type is null, so every step
            // needs a type. These cases must match onBindViewHolder's switch, or the cast there
            // meets the wrong holder class.
            switch (type) {
                case "setUrl":
                case "setApplet":
                case "setData":
                    return STEP_URL;
                case "setPic":
                case "setCode":
                    return STEP_PIC_SHOW;
                case "collectPic":
                    return STEP_PIC_SUBMIT;
                case "collectInfo":
                    return STEP_INFO;
                default:
                    // An unknown type gets the header layout, and onBindViewHolder's default case
                    // leaves that row unbound.
                    return STEP_HEADER;
            }
        } else if (position == list.size() + HEADER_NUM) {
            // This branch is reachable only when comments exist, because otherwise getItemCount
            // ends at list.size() + HEADER_NUM.
            return STEP_TITLE;
        } else {
            return STEP_COMMENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the seven codes getItemViewType can return has a branch here, so the trailing
        // null is not reached for those codes.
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 binds the task header from taskData.
        if (position == 0) {
            ((HeaderViewHolder) holder).setData();
        } else if (position > 0 && position < list.size() + HEADER_NUM) {
            // From here on, position is a step index. The holders use it both to look up the step
            // and to show the 1-based step number.
            position = position - HEADER_NUM;
            String type = list.get(position).getStep_type();
            switch (type) {
                case "setUrl":
                case "setApplet":
                case "setData":
                    ((UrlViewHolder) holder).setData(position);
                    break;
                case "setPic":
                case "setCode":
                    ((ShowViewHolder) holder).setData(position);
                    break;
                case "collectPic":
                    ((SubmitViewHolder) holder).setData(position);
                    break;
                case "collectInfo":
                    ((InfoViewHolder) holder).setData(position);
                    break;
                default:
                    break;
            }
        } else if (position == list.size() + HEADER_NUM) {
            ((TitleViewHolder) holder).setData(1);
        } else {
            // Converts the row to a comment index by skipping the header, the steps and the title.
            // With three steps, row 5 becomes 5 - 1 - 1 - 3 = 0.
            position = position - HEADER_NUM - 1 - list.size();
            ((CommentViewHolder) holder).setData(position);
        }
    }

    /**
     * 查看大图
     */
    private void enlargeImage(int position) {
        // A non-empty local image URI on the step takes precedence. Otherwise step_text is sent,
        // as stored, in the imageUrl extra. position here is a step index.
        Intent imageIntent = new Intent(mContext, ImageEnlargeActivity.class);
        if (list.get(position).getImageUri() != null && !list.get(position).getImageUri().isEmpty()) {
            imageIntent.putExtra("imageUri", list.get(position).getImageUri());
        } else {
            imageIntent.putExtra("imageUrl", list.get(position).getStep_text());
        }
        // Collected-picture steps also send a watermark flag, as the string "true".
        if (list.get(position).getStep_type().equals("collectPic")) {
            imageIntent.putExtra("watermark", "true");
        }
        mContext.startActivity(imageIntent);
    }

    /**
     * Binds link, data and applet steps; the button label and the click action are both chosen
     * from step_type.
     */
    private class UrlViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final TextView setUrl;
        private final TextView openUrl;

        private UrlViewHolder(View itemView) {
            super(itemView);
            stepNumber = itemView.findViewById(R.id.stepNumber);
            stepTitle = itemView.findViewById(R.id.stepTitle);
            setUrl = itemView.findViewById(R.id.setUrl);
            openUrl = itemView.findViewById(R.id.openUrl);
        }

        public void setData(final int position) {
            if (list != null) {
                // stepType is captured once per bind, so the listener acts on the type that was
                // shown. step_text, by contrast, is re-read from list at click time.
                final String stepType = list.get(position).getStep_type();
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(list.get(position).getStep_name());
                setUrl.setText(list.get(position).getStep_text());
                if (stepType.equals("setUrl")) {
                    openUrl.setText("打开链接");
                } else if (stepType.equals("setData")) {
                    openUrl.setText("复制数据");
                } else {
                    // Any type other than setUrl and setData lands here, which under
                    // getItemViewType's routing means setApplet. ShareSDK.register is called on
                    // every bind of such a row.
                    openUrl.setText("打开小程序");
                    ShareSDK.register(mContext);//微信分享注册
                }
                openUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stepType.equals("setUrl")) {
                            Jump.systemBrowser(mContext, list.get(position).getStep_text());
                        } else if (stepType.equals("setData")) {
                            Tools.copyData(mContext, list.get(position).getStep_text());
                        } else {
                            ShareSDK.weChatMinApp(mContext, list.get(position).getStep_text(), null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds picture and code steps. Code steps get long-press recognition and a save button; plain
     * pictures open the enlarge screen on tap.
     */
    private class ShowViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final TextView picTips;
        private final ImageView setPic;
        private final TextView saveCode;
        /**
         * The layout's original hint text, kept so a reused holder can restore it after it has
         * shown a code step's hint.
         */
        private final CharSequence defaultTips;
        /**
         * Held in a field because Picasso keeps only a weak reference to a Target; a local
         * variable could be collected before the download completes.
         */
        private Target saveTarget;

        private ShowViewHolder(View itemView) {
            super(itemView);
            stepNumber = itemView.findViewById(R.id.stepNumber);
            stepTitle = itemView.findViewById(R.id.stepTitle);
            picTips = itemView.findViewById(R.id.picTips);
            setPic = itemView.findViewById(R.id.setPic);
            saveCode = itemView.findViewById(R.id.saveCode);
            defaultTips = picTips.getText();
            Tools.setViewCornerRadius(mContext, setPic, 10);
        }

        public void setData(final int position) {
            if (list != null) {
                String stepPicUrl = list.get(position).getStep_text();
                // Relative step_text values get the site prefix. Values starting with http, which
                // includes https, are left as they are, and so is null.
                if (stepPicUrl != null && !stepPicUrl.startsWith("http")) {
                    stepPicUrl = "http://www.taskhub.example/" + list.get(position).getStep_text();
                }
                // A final copy for the save listener, which needs the prefixed address.
                final String picUrl = stepPicUrl;
                String stepType = list.get(position).getStep_type();
                // Both branches set the hint and the save button's visibility, so a reused view
                // does not keep the other step type's state.
                if (stepType.equals("setCode")) {
                    picTips.setText("长按识别");
                    saveCode.setVisibility(View.VISIBLE);
                } else {
                    picTips.setText(defaultTips);
                    saveCode.setVisibility(View.GONE);
                }
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(list.get(position).getStep_name());
                // A non-empty local image URI takes precedence over loading the remote picture.
                if (list.get(position).getImageUri() != null && !list.get(position).getImageUri().isEmpty()) {
                    ImageTool.setBitmap(mContext, list.get(position).getImageUri(), setPic);
                } else {
                    Picasso.with(mContext).load(stepPicUrl).into(setPic);
                }
                if (stepType.equals("setCode")) {
                    // Each branch clears the listener of the other kind, because holders are
                    // reused across setPic and setCode rows.
                    setPic.setOnClickListener(null);
                    setPic.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // The task type name is read from taskData at press time; for that one
                            // type the press shows a notice and skips recognition.
                            if (taskData.getTask_type_name().equals("充值提现")) {
                                Dialog.toast(mContext, "收款二维码不能长按识别，请保存后到软件中扫码支付！");
                                return false;
                            }
                            // Decodes whatever drawable setPic holds at press time. A null result
                            // does nothing.
                            String qcUrl = QRCode.identifyQRCode(mContext, setPic.getDrawable());
                            if (qcUrl != null) {
                                Jump.systemBrowser(mContext, qcUrl);
                            }
                            // Returning false in every branch reports the long press as not
                            // consumed.
                            return false;
                        }
                    });
                    saveCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 检测读写权限
                            if (PermissionTools.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101)) {
                                // The picture is saved only when requestPermission returns true;
                                // otherwise this tap saves nothing.
                                saveCode(picUrl);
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
         * Downloads the picture again through Picasso into saveTarget, then passes the bitmap and
         * a success message to ImageTool.savePicture. A failed load does nothing and shows no
         * message.
         */
        private void saveCode(String url) {
            saveTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    ImageTool.savePicture(mContext, bitmap, "成功保存:\n打开微信扫一扫，从相册选取二维码");
                }
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Each call replaces saveTarget, so only the most recent save request keeps a strong
            // reference to its Target.
            Picasso.with(mContext).load(url).into(saveTarget);
        }
    }

    /**
     * Binds collected-picture steps: the reference picture on top, and below it either a pending
     * local pick, an already submitted picture, or the collect button.
     */
    private class SubmitViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final ImageView showPic;
        private final ImageView showCollectPic;
        private final TextView btnCollect;
        private final ImageView btnCancel;

        public SubmitViewHolder(View itemView) {
            super(itemView);
            stepNumber = itemView.findViewById(R.id.stepNumber);
            stepTitle = itemView.findViewById(R.id.stepTitle);
            showPic = itemView.findViewById(R.id.showPic);
            showCollectPic = itemView.findViewById(R.id.showCollectPic);
            btnCancel = itemView.findViewById(R.id.btnCancel);
            btnCollect = itemView.findViewById(R.id.btnCollect);
        }

        public void setData(final int position) {
            if (list != null) {
                String stepPicUrl = list.get(position).getStep_text();
                if (stepPicUrl != null && !stepPicUrl.startsWith("http")) {
                    stepPicUrl = "http://www.taskhub.example/" + list.get(position).getStep_text();
                }
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(list.get(position).getStep_name());
                if (list.get(position).getImageUri() != null && !list.get(position).getImageUri().isEmpty()) {
                    ImageTool.setBitmap(mContext, list.get(position).getImageUri(), showPic);
                } else {
                    Picasso.with(mContext).load(stepPicUrl).into(showPic);
                }
                showPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enlargeImage(position);
                    }
                });
                // There are three exclusive states. A local collected image offers cancel.
                // Otherwise a submitted image from step_text_submit is shown with no buttons. If
                // neither exists, only the collect button appears.
                if (list.get(position).getCollectImageUri() != null && !list.get(position).getCollectImageUri().isEmpty()) {
                    btnCollect.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel changes only visibility. collectImageUri on the step stays
                            // set, so a later rebind shows the picture and the cancel button
                            // again.
                            btnCancel.setVisibility(View.GONE);
                            btnCollect.setVisibility(View.VISIBLE);
                            showCollectPic.setVisibility(View.GONE);
                        }
                    });
                    showCollectPic.setVisibility(View.VISIBLE);
                    ImageTool.setBitmap(mContext, list.get(position).getCollectImageUri(), showCollectPic);
                } else if (list.get(position).getStep_text_submit() != null && !list.get(position).getStep_text_submit().isEmpty()) {
                    btnCollect.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    showCollectPic.setVisibility(View.VISIBLE);
                    ImageTool.setPicasso(mContext, list.get(position).getStep_text_submit(), showCollectPic);
                } else {
                    btnCancel.setVisibility(View.GONE);
                    btnCollect.setVisibility(View.VISIBLE);
                    // Clearing the drawable keeps a reused view from showing an earlier row's
                    // picture while hidden.
                    showCollectPic.setImageDrawable(null);
                    showCollectPic.setVisibility(View.GONE);
                }
                btnCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                showCollectPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // step_text_submit is read from list at tap time.
                        Jump.enlargeImage(mContext, list.get(position).getStep_text_submit());
                    }
                });
            }
        }
    }

    /**
     * Binds collect-info steps: it shows any submitted text and turns editing on or off from the
     * task's log id and status.
     */
    private class InfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView stepNumber;
        private final TextView stepTitle;
        private final EditText collectInfo;

        public InfoViewHolder(View itemView) {
            super(itemView);
            stepNumber = itemView.findViewById(R.id.stepNumber);
            stepTitle = itemView.findViewById(R.id.stepTitle);
            collectInfo = itemView.findViewById(R.id.collectInfo);
        }

        public void setData(final int position) {
            if (list != null) {
                stepNumber.setText(String.valueOf(position + 1));
                stepTitle.setText(list.get(position).getStep_name());
                // A null submission clears the field, so a reused EditText does not show another
                // step's text.
                if (list.get(position).getStep_text_submit() != null) {
                    collectInfo.setText(list.get(position).getStep_text_submit());
                } else {
                    collectInfo.setText("");
                }
            }

            // Editing is off when the task has no log id. With a log id, it is turned on only for
            // status "1" or "2"; other statuses leave the enabled state unchanged.
            if (taskData.getTask_log_id() == null || taskData.getTask_log_id().isEmpty()) {
                collectInfo.setEnabled(false);
            } else {
                if (taskData.getStatus().equals("1") || taskData.getStatus().equals("2")) {
                    collectInfo.setEnabled(true);
                    collectInfo.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                }
            }
        }
    }

    /**
     * A single heading between the steps and the comments. onBindViewHolder passes 1, the only
     * value that sets the text.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }

        public void setData(int type) {
            if (type == 1) {
                title.setText("任务评价");
            }
        }
    }

    /**
     * position arrives as a comment index that onBindViewHolder has already offset.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView avatar;
        private final TextView username;
        private final TextView date;
        private final TextView value;
        private final TextView text;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            username = itemView.findViewById(R.id.username);
            date = itemView.findViewById(R.id.date);
            value = itemView.findViewById(R.id.value);
            text = itemView.findViewById(R.id.text);
        }

        public void setData(final int position) {
            // The avatar address is the site prefix plus a query carrying the commenter's uid. The
            // placeholder shows while the image loads.
            Picasso.with(mContext)
                    .load("http://www.taskhub.example/" + "plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + commentData.get(position).getU_uid())
                    .placeholder(R.drawable.empty_avatar).into(avatar);
            username.setText("UID: " + commentData.get(position).getU_uid());
            date.setText(commentData.get(position).getCreate_time());
            // Grade "1" gives the positive label in green, "3" the negative label in red, and any
            // other value the neutral grey label. A null grade makes the String switch throw
            // NullPointerException.
            switch (commentData.get(position).getGrade()) {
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
            text.setText(commentData.get(position).getComment());

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The commenter's uid and app code are read at tap time and passed to
                    // Jump.shop.
                    Jump.shop(mContext, commentData.get(position).getU_uid(), commentData.get(position).getU_app_code());
                }
            });
        }
    }

    /**
     * Binds the row-0 summary from taskData: publisher, audit reason, reward, counts, time limits
     * and notices.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout headerBox;
        private final LinearLayout numBox;
        private final LinearLayout userChat;
        private final ImageView userAvatar;
        private final ImageView vipFlag;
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
        private final TextView deposit;
        private final LinearLayout auditBox;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerBox = itemView.findViewById(R.id.headerBox);
            numBox = itemView.findViewById(R.id.numBox);
            userChat = itemView.findViewById(R.id.userChat);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            vipFlag = itemView.findViewById(R.id.vipFlag);
            username = itemView.findViewById(R.id.username);
            userID = itemView.findViewById(R.id.userID);
            taskID = itemView.findViewById(R.id.taskID);
            taskType = itemView.findViewById(R.id.taskType);
            taskPlatform = itemView.findViewById(R.id.taskPlatform);
            taskReward = itemView.findViewById(R.id.taskReward);
            taskTitle = itemView.findViewById(R.id.taskTitle);
            taskTips = itemView.findViewById(R.id.taskTips);
            taskNum = itemView.findViewById(R.id.taskNum);
            taskPass = itemView.findViewById(R.id.taskPass);
            timeUnit = itemView.findViewById(R.id.timeUnit);
            submitLimit = itemView.findViewById(R.id.submitLimit);
            auditLimit = itemView.findViewById(R.id.auditLimit);
            auditPic = itemView.findViewById(R.id.auditPic);
            auditTxt = itemView.findViewById(R.id.auditTxt);
            deposit = itemView.findViewById(R.id.deposit);
            // deposit and auditBox start hidden. setData only makes them visible and never hides
            // them again.
            deposit.setVisibility(View.GONE);
            auditBox = itemView.findViewById(R.id.auditBox);
            auditBox.setVisibility(View.GONE);
        }

        @SuppressLint("SetTextI18n")
        public void setData() {
            headerBox.setBackgroundResource(R.drawable.white_radius10);
            if (taskData != null) {
                if (taskData.getExamine_text() != null && !taskData.getExamine_text().isEmpty()) {
                    // The reason text is filled whenever examine_text is non-empty, but the box
                    // becomes visible only when status is neither "3" nor "4".
                    if (!taskData.getStatus().equals("3") && !taskData.getStatus().equals("4")) {
                        auditBox.setVisibility(View.VISIBLE);
                    }
                    auditTxt.setText("审核理由：" + taskData.getExamine_text());
                    if (taskData.getExamine_imgs() != null && taskData.getExamine_imgs().size() > 0) {
                        // Only the first examine image is loaded and opened on tap, and it is read
                        // again from taskData at tap time.
                        Picasso.with(mContext).load(taskData.getExamine_imgs().get(0)).placeholder(R.drawable.empty_avatar_v).into(auditPic);
                        auditPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent imageIntent = new Intent(mContext, ImageEnlargeActivity.class);
                                imageIntent.putExtra("imageUrl", taskData.getExamine_imgs().get(0));
                                mContext.startActivity(imageIntent);
                            }
                        });
                    }
                }

                ImageTool.setChatAvatar(mContext, taskData.getApp_code(), taskData.getUid(), userAvatar);
                if (taskData.getVip() != null && !taskData.getVip().isEmpty()) {
                    // v0/v4 and v1/v5 choose between two flag drawables. v2 shows a flag only when
                    // task_type_id is "9". Any other value leaves vipFlag as the layout defines
                    // it.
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
                    }
                }
                // taskID gets a listener that opens TaskCloseActivity only when an admin token is
                // present; otherwise no listener is set here.
                if (NetUtils.getAdminToken() != null) { // 管理员
                    taskID.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, TaskCloseActivity.class);
                            intent.putExtra("taskID", taskData.getTask_id());
                            mContext.startActivity(intent);
                        }
                    });
                }

                if (taskData.getNickname() != null && !taskData.getNickname().isEmpty()) {
                    // Without a nickname, username keeps the text from its layout.
                    username.setText(taskData.getNickname() + " · 已认证");
                }
                userID.setText("发布者 · " + taskData.getUid());
                taskID.setText("ID: " + taskData.getTask_id());
                taskTitle.setText(taskData.getTitle());
                taskType.setText(taskData.getTask_type_name());
                taskPlatform.setText(taskData.getTask_platform_name());
                taskReward.setText(taskData.getMember_reward());
                String tips = "";
                // A positive pass rate adds a red HTML fragment rounded to a whole percent; for
                // example "87.6" becomes 88%. A rate of "0" adds nothing, and non-numeric text
                // makes Float.parseFloat throw.
                if (taskData.getPass_rate() != null) {
                    float passRate = Float.parseFloat(taskData.getPass_rate());
                    if (passRate > 0) {
                        tips = "<font color='#ff0000'>通过率:" + String.format("%.0f", passRate) + "%</font>";
                    }
                }
                // tips is spliced in directly after the second notice, before the line break that
                // starts the third.
                String tipsHtml = "1，未交保任务，请不要投资，否则亏损自负。<br>2，通过率低的任务请谨慎参与。" + tips + "<br>3，请先报名再做任务，按时提交，否则无赏金！";
                // Both blocks below write to deposit. When security and delay both qualify, the
                // delay message replaces the security message because it runs second.
                if (taskData.getSecurity() != null && !taskData.getSecurity().isEmpty()) {
                    if (Float.parseFloat(taskData.getSecurity()) > 0) {
                        deposit.setVisibility(View.VISIBLE);
                        deposit.setText(Html.fromHtml("已缴纳保证金，请放心投资 " + taskData.getSecurity() + "元，亏损包赔！"));
                    }
                }
                if (taskData.getDelay_hour() != null && !taskData.getDelay_hour().isEmpty()) {
                    if (Float.parseFloat(taskData.getDelay_hour()) > 0 && taskData.getReward_extend() > 0) {
                        deposit.setVisibility(View.VISIBLE);
                        // Whole days when the hours divide by 24, otherwise the hours as given,
                        // so "12.5" shows 12.5小时.
                        float hours = Float.parseFloat(taskData.getDelay_hour());
                        deposit.setText("回款时间: " + (hours % 24 == 0 ? (int) hours / 24 + "天" : taskData.getDelay_hour() + "小时") + "，已缴纳保证金，请放心打款！");
                    }
                }
                taskTips.setText(Html.fromHtml(tipsHtml));
                taskNum.setText(String.valueOf(taskData.getSurplus_number()));
                taskPass.setText(String.valueOf(taskData.getCompleted_number()));
                submitLimit.setText(taskData.getRefer_hour());
                // timeUnit is reset to hours on each bind; only a fast-audit value under 60
                // switches it to minutes.
                timeUnit.setText("小时");
                // is_fast_audit is treated as minutes. "90" shows 1 with hours, because integer
                // division drops the remaining 30. "45" shows 45 with minutes. Zero or null falls
                // back to examine_minute in whole hours, so "150" shows 2.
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

                // The avatar and the chat area both open the publisher through Jump.shop, using
                // the same uid and app code.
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
}
