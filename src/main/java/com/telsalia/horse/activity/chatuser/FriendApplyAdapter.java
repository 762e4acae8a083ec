/*
 * Binds each friend request to a row with an avatar, a name, the first message and a status
 * button, and lets the member accept a pending request sent to them. Each row chooses which side
 * to show by comparing the signed-in member's uid with the entry's account; a match means the
 * member sent the request, so the recipient's to_ fields are shown. Accepting goes through a
 * confirm dialog and then applyAgreed. On success, applyAgreed sets that entry's status to "1" in
 * the shared list and redraws the rows.
 */
package com.telsalia.horse.activity.chatuser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FriendApplyAdapter
 * 添加好友申请列表--适配器
 */
public class FriendApplyAdapter extends BaseAdapter {

    private final Context mContext;
    private final MemberData.MemberBean memberData;
    /**
     * Starts empty so getCount works when the constructor receives null.
     */
    private List<ChatData.ApplyBean> applyData = new ArrayList<>();

    public FriendApplyAdapter(Context context, List<ChatData.ApplyBean> applyData) {
        mContext = context;

        // Read once; every row compares against this member to choose which side of the request to
        // display.
        memberData = Tools.getMemberData(context);

        if (applyData != null) {
            this.applyData = applyData;
        }
    }

    /**
     * A null list is ignored and the current rows are kept.
     */
    public void updateAdapter(List<ChatData.ApplyBean> applyData) {
        if (applyData != null) {
            this.applyData = applyData;
            notifyDataSetChanged();
        }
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
    public int getCount() {
        return applyData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The first inflation stores the looked-up views in a ViewHolder tag, and recycled rows
        // reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_apply_list, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = convertView.findViewById(R.id.avatar);
            viewHolder.nickName = convertView.findViewById(R.id.nickName);
            viewHolder.content = convertView.findViewById(R.id.content);
            viewHolder.agree = convertView.findViewById(R.id.agree);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 复用的行先清掉上一条申请的头像
        Picasso.with(mContext).cancelRequest(viewHolder.avatar);
        // Clearing the image means a row whose entry has no face URL shows no avatar instead of
        // the previous entry's.
        viewHolder.avatar.setImageDrawable(null);

        // For example, if the member sent the request and to_nickname is empty, the row reads
        // "UID: " followed by to_account.
        if (memberData != null && memberData.getUid().equals(applyData.get(position).getAccount())) {
            //头像
            if (applyData.get(position).getTo_face() != null && !applyData.get(position).getTo_face().isEmpty()) {
                Picasso.with(mContext).load(applyData.get(position).getTo_face()).into(viewHolder.avatar);
            }
            //用户昵称
            if (applyData.get(position).getTo_nickname() != null && !applyData.get(position).getTo_nickname().isEmpty()) {
                viewHolder.nickName.setText(applyData.get(position).getTo_nickname());
            } else {
                viewHolder.nickName.setText("UID: " + applyData.get(position).getTo_account());
            }
        } else {
            //头像
            if (applyData.get(position).getFace() != null && !applyData.get(position).getFace().isEmpty()) {
                Picasso.with(mContext).load(applyData.get(position).getFace()).into(viewHolder.avatar);
            }
            //用户昵称
            if (applyData.get(position).getNickname() != null && !applyData.get(position).getNickname().isEmpty()) {
                viewHolder.nickName.setText(applyData.get(position).getNickname());
            } else {
                viewHolder.nickName.setText("UID: " + applyData.get(position).getAccount());
            }
        }

        //申请消息
        if (applyData.get(position).getContent() != null && applyData.get(position).getContent().size() > 0) {
            // Only the first message is shown; rows with no content get empty text so a recycled
            // row shows no old message.
            viewHolder.content.setText(applyData.get(position).getContent().get(0).getSend_msg());
        } else {
            viewHolder.content.setText("");
        }

        //状态
        viewHolder.agree.setBackgroundResource(R.drawable.white_radius5);
        // Rows are recycled, so the default style is set first and only the pending "接受" case
        // changes it.
        viewHolder.agree.setTextColor(ContextCompat.getColor(mContext, R.color.textColorNormal));
        // 复用的行不能保留上一条申请的点击事件
        viewHolder.agree.setOnClickListener(null);
        // Statuses other than "1" and "2" all take the default branch.
        switch (applyData.get(position).getStatus()) {
            case "1":
                //已添加
                viewHolder.agree.setText("已添加");
                break;
            case "2":
                //已拒绝
                viewHolder.agree.setText("已拒绝");
                break;
            default:
                // A pending request the member sent only shows waiting text; a pending request
                // sent to the member becomes a clickable accept button.
                if (memberData != null && memberData.getUid().equals(applyData.get(position).getAccount())) {
                    //等待验证
                    viewHolder.agree.setText("等待验证");
                } else {
                    //待审核
                    viewHolder.agree.setText("接受");
                    viewHolder.agree.setBackgroundResource(R.drawable.gray_radius5);
                    viewHolder.agree.setTextColor(ContextCompat.getColor(mContext, R.color.appStyleColor));
                    viewHolder.agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position captured at bind time is passed on when the dialog's
                            // confirm button is pressed.
                            Dialog.showConfirmDialog(mContext, "确认接受添加好友？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    applyAgreed(position);
                                }
                            });
                        }
                    });
                }
                break;
        }

        return convertView;
    }

    /**
     * 接受好友申请
     *
     * @param position position
     */
    private void applyAgreed(int position) {
        Map<String, String> data = new HashMap<>();
        // The apply id is the only field posted.
        data.put("apply_friend_id", applyData.get(position).getApply_friend_id());
        NetUtils.chatPost("http://api.example/chat/user/applyAgreed", data, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String response) {
                ChatData data = JSON.parseObject(response, ChatData.class);
                if (data.getCode() == 200) {
                    if (data.getData().getResult_status() == 2000) {
                        // The dialog is hidden only on success; on an error response it stays open
                        // and the error is shown.
                        Dialog.hideConfirmDialog();
                        // Status "1" then renders "已添加", and tapping the row in the activity opens
                        // a chat.
                        applyData.get(position).setStatus("1");
                        notifyDataSetChanged();
                    } else {
                        NetError.showError(mContext, data.getData().getResult_status());
                    }
                } else {
                    NetError.showError(mContext, data.getCode());
                }
            }
        });
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView avatar;
        private TextView nickName, content;
        private TextView agree;
    }
}
