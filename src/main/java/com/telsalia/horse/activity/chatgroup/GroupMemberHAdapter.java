/*
 * Shows each chat member as a row with a round avatar, loaded by Picasso, and an id label. The
 * adapter keeps the caller's list by reference and reads it at bind time through
 * ChatMemberViewHolder.setData. updateRecycler swaps in a new list and redraws every row.
 */
package com.telsalia.horse.activity.chatgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatuser.ChatData;
import com.telsalia.horse.base.Function;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberHAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 when the constructor gets null. A non-null list is
     * kept by reference, so changes the caller makes to it show up on the next bind.
     */
    private List<ChatData.MessageBean> teamMemberData = new ArrayList<>();

    public GroupMemberHAdapter(Context context, List<ChatData.MessageBean> data) {
        mContext = context;
        if (data != null) {
            teamMemberData = data;
        }
    }

    /*更新数据*/
    public void updateRecycler(List<ChatData.MessageBean> data) {
        if (data != null) {
            teamMemberData = data;
        }
        // Runs even when data is null, so a null argument just redraws the current list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return teamMemberData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params of recycler_task_follow are not applied when
        // it is inflated.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_task_follow, null, false);
        return new ChatMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int position = i;
        ChatMemberViewHolder myHolder = ((ChatMemberViewHolder) holder);
        myHolder.setData(position);
    }

    public class ChatMemberViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemBox;
        private RoundedImageView userAvatar;
        private TextView username;

        private ChatMemberViewHolder(View itemView) {
            super(itemView);
            itemBox = itemView.findViewById(R.id.itemBox);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            username = itemView.findViewById(R.id.username);

            // The dp values are converted to pixels so the padding scales with screen density: 13
            // left, 10 top, 0 right and 13 bottom.
            int p10 = Function.dpToPx(mContext, 10.0F);
            int p13 = Function.dpToPx(mContext, 13.0F);
            itemBox.setPadding(p13, p10, 0, p13);
            userAvatar.setBorderWidth(0.0F);
        }

        public void setData(int position) {
            /*头像做了特殊处理*/
            if (teamMemberData != null) {
                // When the account is longer than two characters, its first two characters are
                // dropped. For example "ab12345" becomes "12345", and a string of length 2 or less
                // is used as it is.
                String uid = teamMemberData.get(position).getAccount();
                if (uid.length() > 2) {
                    uid = uid.substring(2);
                }
                // The trimmed id is sent as the uid query parameter, and empty_avatar is shown
                // while the image loads.
                Picasso.with(mContext)
                        .load("http://www.app-server.example/plugin.php?id=yz_base:avatar&size=middle&mobile=2&uid=" + uid)
                        .placeholder(R.drawable.empty_avatar).into(userAvatar);
                // The label shows the same trimmed id, not a display name.
                username.setText(uid);
            }
        }
    }
}
