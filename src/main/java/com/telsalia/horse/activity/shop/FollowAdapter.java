/*
 * Renders rows of follow records in one of two modes, "follow" or "fans", and sends a follow or
 * unfollow request when a row's action text is tapped. The list shown is the same List object the
 * owning FollowFragment passes in. Removals and is_mutual changes made here after a successful
 * request are therefore seen by the fragment, whose item clicks index into that list. Rows reuse
 * their views through ViewHolder, and each bind attaches a fresh click listener for the current
 * position.
 */
package com.telsalia.horse.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Decides which uid field a row shows, which avatar it loads, its action label and which
     * request followAction sends.
     */
    private final String mode;
    /**
     * Starts empty so getCount works when the constructor gets null; otherwise it is replaced by
     * the caller's list itself.
     */
    private List<FollowData.DataBean> followData = new ArrayList<>();

    public FollowAdapter(Context context, List<FollowData.DataBean> data, String mode) {
        this.mode = mode;
        this.mContext = context;

        if (data != null) {
            followData = data;
        }
    }

    /**
     * A null list clears the current list in place, which also empties the caller's list when the
     * two are shared; notifyDataSetChanged then redraws from the new contents.
     */
    public void updateAdapter(List<FollowData.DataBean> data) {
        if (data != null) {
            followData = data;
        } else {
            followData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return followData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_follow, null);
            holder = new ViewHolder();
            holder.userAvatar = convertView.findViewById(R.id.userAvatar);
            holder.taskClass = convertView.findViewById(R.id.taskClass);
            holder.taskReward = convertView.findViewById(R.id.taskReward);
            holder.taskTitle = convertView.findViewById(R.id.taskTitle);
            holder.taskTime = convertView.findViewById(R.id.taskTime);
            holder.taskType = convertView.findViewById(R.id.taskType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both modes hide the class and reward views; fans rows use fans_uid and follow rows use
        // uid. An is_mutual of "1" shows the mutual label, and any other value, including null,
        // shows the mode's action label. Any other mode leaves these views as they were in the
        // recycled row.
        switch (mode) {
            case "fans":
                holder.taskReward.setVisibility(View.GONE);
                holder.taskClass.setVisibility(View.GONE);

                holder.taskTitle.setText("UID: " + followData.get(position).getFans_uid());

                if (followData.get(position).getIs_mutual() != null && followData.get(position).getIs_mutual().equals("1"))
                    holder.taskType.setText("相互关注");
                else
                    holder.taskType.setText("关注TA");
                // Picasso shows the empty avatar placeholder until the face image for that uid has
                // loaded.
                Picasso.with(mContext).load("http://app.example/member/common/getFace&uid=" + followData.get(position).getFans_uid()).placeholder(R.drawable.empty_avatar).into(holder.userAvatar);
                break;
            case "follow":
                holder.taskReward.setVisibility(View.GONE);
                holder.taskClass.setVisibility(View.GONE);

                holder.taskTitle.setText("UID: " + followData.get(position).getUid());
                if (followData.get(position).getIs_mutual() != null && followData.get(position).getIs_mutual().equals("1"))
                    holder.taskType.setText("相互关注");
                else
                    holder.taskType.setText("取消关注");
                Picasso.with(mContext).load("http://app.example/member/common/getFace&uid=" + followData.get(position).getUid()).placeholder(R.drawable.empty_avatar).into(holder.userAvatar);
                break;
        }
        holder.taskTime.setText("关注时间: " + followData.get(position).getCreate_time());

        // The listener is replaced on every bind, so a recycled view acts on its current position
        // rather than the one it was created for.
        holder.taskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followAction(position);
            }
        });

        return convertView;
    }

    /**
     * Needs a stored member with a token; without one it opens login instead. In fans mode it
     * posts the fan's uid to the follow endpoint, and in any other mode, including null, it posts
     * the followed uid to the cancel endpoint. The record is captured before the request, so the
     * later removal targets that record.
     */
    private void followAction(final int position) {
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> postData = new HashMap<>();
            final FollowData.DataBean item = followData.get(position);
            String action = "";
            if (mode != null && mode.equals("fans")) {
                postData.put("uid", followData.get(position).getFans_uid());
                action = "http://app.example/member/user/follow";
            } else {
                postData.put("uid", followData.get(position).getUid());
                action = "http://app.example/member/user/cancelFollow";
            }
            NetUtils.post(action, postData, new NetUtils.onDisposeListener() {
                @Override
                public void onFailure(int code) {
                    NetError.showError(mContext, code);
                }

                @Override
                public void onSuccess(String obj) {
                    MsgResult result = JSON.parseObject(obj, MsgResult.class);
                    // Only code 200 changes local state; any other code shows the server message
                    // and leaves the list untouched.
                    if (result.getCode() == 200) {

                        Dialog.toast(mContext, result.getMsg());
                        // Fans rows flip is_mutual between "1" and "2", so the label changes on
                        // redraw; for example, null becomes "1" and then shows the mutual label.
                        // Follow rows are removed, which shifts every later position down by one.
                        if (mode != null && mode.equals("fans")) {
                            String is_mutual = followData.get(position).getIs_mutual();
                            if ("1".equals(is_mutual))
                                followData.get(position).setIs_mutual("2");
                            else
                                followData.get(position).setIs_mutual("1");
                        } else {
                            followData.remove(item);
                        }

                        notifyDataSetChanged();
                    } else {
                        NetError.showError(mContext, result.getCode(), result.getMsg());
                    }
                }

                @Override
                public void onBefore(String url) {
                }
            });
        } else {
            Jump.login(mContext);
        }
    }

    private static class ViewHolder {
        private RoundedImageView userAvatar;
        private TextView taskClass;
        private TextView taskReward;
        private TextView taskTime;
        private TextView taskTitle;
        private TextView taskType;
    }
}
