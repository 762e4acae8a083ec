/*
 * Backs two kinds of image strip, chosen by mode. In "advise" and "forum" mode it shows the
 * attached images plus a trailing add cell that calls back into the hosting AdvisePostActivity or
 * ForumPostActivity. In any other mode each cell shows a remote image: tapping it reports the
 * position to ImageSelectActivity, and deleting it goes through the server. getItemCount records
 * the list size in attachmentSize, which the view holders read while binding. The context must be
 * the activity matching the mode, because the click handlers cast it.
 */
package com.telsalia.horse.activity.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.forum.ForumPostActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MsgResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared with equals in every callback, so it must be non-null. "advise" and "forum" select
     * the attach layout; any other value selects the select layout.
     */
    private final String mode;
    private final Context mContext;
    /**
     * Written only by getItemCount and read by AttachForumViewHolder.setData, so binding relies on
     * the count having been taken first.
     */
    private int attachmentSize;
    /**
     * Holds the caller's list itself when one is given, so removals here show up in the caller's
     * list and vice versa. It starts as an empty list so it is never null.
     */
    private List<AttachmentData.DataBean> attachData = new ArrayList<>();

    public AttachmentAdapter(Context context, List<AttachmentData.DataBean> attachList, String mode) {
        this.mode = mode;
        mContext = context;
        if(attachList != null) {
            attachData = attachList;
        }
    }

    public void updateRecycler(List<AttachmentData.DataBean> attachList) {
        if (attachList != null) {
            attachData = attachList;
        }
        else {
            // A null argument clears the current list in place, which also empties the caller's
            // list when it is shared.
            attachData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        attachmentSize = attachData.size();
        // 论坛附件
        if(mode.equals("advise") || mode.equals("forum")) {
            // 加多一个添加框
            return attachmentSize + 1;
        }
        return attachmentSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 论坛附件
        if(mode.equals("advise") || mode.equals("forum")) {
            // Inflating with a null parent means layout_ attributes on the item layout's root
            // element are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_attach_forum, null, false);
            return new AttachForumViewHolder(view);
        }
        //图片选择
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_attach_select, null, false);
        return new AttachSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 论坛附件
        if(mode.equals("advise") || mode.equals("forum")) {
            // The cast holds because onCreateViewHolder picks the holder type with the same mode
            // test.
            AttachForumViewHolder viewHolder = (AttachForumViewHolder) holder;
            viewHolder.setData(position);
        }
        else {
            AttachSelectViewHolder viewHolder = (AttachSelectViewHolder) holder;
            viewHolder.setData(position);
        }
    }

    private class AttachForumViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout attachBox;
        private final LinearLayout addBox;
        private final ImageView attach;
        private final ImageView delete;

        private AttachForumViewHolder(View itemView) {
            super(itemView);
            attachBox = itemView.findViewById(R.id.attachBox);
            addBox = itemView.findViewById(R.id.addBox);
            attach = itemView.findViewById(R.id.attach);
            delete = itemView.findViewById(R.id.delete);
        }

        public void setData(int position) {
            // Both boxes are hidden first because holders are reused, and visibility left from an
            // earlier position would otherwise carry over.
            addBox.setVisibility(View.GONE);
            attachBox.setVisibility(View.GONE);

            // 超出附件数量，显示添加框
            if (attachmentSize <= 0 || position > attachmentSize - 1) {
                if(attachmentSize <= 2) {
                    addBox.setVisibility(View.VISIBLE);
                }
            }
            else {
                attachBox.setVisibility(View.VISIBLE);
                // 图片来自Uri
                if(attachData.get(position).getImageUri() != null && !attachData.get(position).getImageUri().isEmpty()) {
                    ImageTool.setBitmap(mContext, attachData.get(position).getImageUri(), attach);
                }
                // 图片来自网络
                else {
                    ImageTool.setPicasso(mContext, attachData.get(position).getPath(), attach);
                }

                // 删除按钮
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the position captured at bind time, then redraws
                        // the whole strip.
                        attachData.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }

            // 添加按钮
            addBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only "advise" and "forum" use this holder, so the else branch means forum.
                    // Each cast requires the adapter to have been built with that activity as its
                    // context.
                    if(mode.equals("advise")) {
                        AdvisePostActivity activity = (AdvisePostActivity) mContext;
                        activity.attachLaunchAction();
                    }
                    else {
                        ForumPostActivity activity = (ForumPostActivity) mContext;
                        activity.attachLaunchAction();
                    }
                }
            });
        }
    }

    private class AttachSelectViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemBox;
        private final ImageView attach;
        private final ImageView flag;
        private final TextView delete;

        private AttachSelectViewHolder(View itemView) {
            super(itemView);
            itemBox = itemView.findViewById(R.id.itemBox);
            attach = itemView.findViewById(R.id.attach);
            flag = itemView.findViewById(R.id.flag);
            delete = itemView.findViewById(R.id.delete);
        }

        public void setData(int position) {
            if (position == 0) {
                // The first cell gets 8 dp of left padding and every other cell none, so only the
                // strip's start is inset.
                itemBox.setPadding(Function.dpToPx(mContext, 8), 0, 0, 0);
            }
            else {
                itemBox.setPadding(0, 0, 0, 0);
            }

            if (attachData != null) {
                flag.setVisibility(View.GONE);

                // The flag icon is always hidden here, and the image is loaded from the bean's
                // href rather than its path.
                ImageTool.setPicasso(mContext, attachData.get(position).getHref(), attach);
                attach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageSelectActivity activity = (ImageSelectActivity) mContext;
                        // The tapped position is passed back to ImageSelectActivity, which the
                        // context must be.
                        activity.selectAttach(position);
                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteForumAttach(position);
                    }
                });
            }
        }

        /**
         * Deletes on the server first. The local entry is removed only on code 200, using the
         * entry found at the position captured at bind time.
         */
        private void deleteForumAttach(int position) {
            String url = "https://main.app.example/member/user/delFile";

            // Removing by this reference rather than by index means the right entry is dropped
            // even if the list changed while the request was pending.
            final AttachmentData.DataBean item = attachData.get(position);
            Map<String, String> map = new HashMap<>();
            map.put("attachment_id", item.getAttachment_id());

            NetUtils.post(url, map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String request) {}

                @Override
                public void onFailure(int code) {
                    NetError.showError(mContext, code);
                }

                @Override
                public void onSuccess(String response) {
                    MsgResult result = JSON.parseObject(response, MsgResult.class);
                    if(result.getCode() == 200) {
                        // On success the server's message is shown as the toast text.
                        Dialog.toast(mContext, result.getMsg());
                        attachData.remove(item);
                        notifyDataSetChanged();
                    }
                    else {
                        NetError.showError(mContext, result.getCode(), result.getMsg());
                    }
                }
            });
        }
    }

}
