/*
 * Binds a list of contacts to rows showing avatar, user ID, nickname, two status flags, referral
 * count, registration time and an abnormal-device marker. Each bind first resets both flags to
 * their default text and colors, then overrides a flag only when the contact's field equals "1",
 * so a recycled row does not keep another contact's state. updateAdapter swaps in a new list, or
 * clears the current one when given null.
 */
package com.telsalia.horse.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;

import java.util.ArrayList;
import java.util.List;

public class UserFromAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty so getCount returns 0 when the constructor gets a null list.
     */
    private List<UserFromData.DataBean> mContacts = new ArrayList<>();

    public UserFromAdapter(Context context, List<UserFromData.DataBean> contacts) {
        this.mContext = context;
        if (contacts != null) {
            // The caller's list reference is kept, so later changes to that list show once
            // notifyDataSetChanged runs.
            this.mContacts = contacts;
        }
    }

    public void updateAdapter(List<UserFromData.DataBean> contacts) {
        if (contacts != null) {
            this.mContacts = contacts;
        } else {
            // On null the held list is cleared in place, which also empties a list the caller
            // passed earlier.
            this.mContacts.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContacts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Inflates a row and caches its views in a holder only for a new row; recycled rows take
        // the holder from their tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_from, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = view.findViewById(R.id.avatar);
            viewHolder.username = view.findViewById(R.id.username);
            viewHolder.uid = view.findViewById(R.id.uid);
            viewHolder.flagBank = view.findViewById(R.id.flagBank);
            viewHolder.flagUser = view.findViewById(R.id.flagUser);
            viewHolder.shareCount = view.findViewById(R.id.shareCount);
            viewHolder.loginTime = view.findViewById(R.id.loginTime);
            viewHolder.abnormal = view.findViewById(R.id.abnormal);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reset on every bind because a recycled row may still carry a highlighted color from a
        // previous contact.
        viewHolder.flagBank.setTextColor(ContextCompat.getColor(mContext, R.color.textColorLight));
        viewHolder.flagUser.setTextColor(ContextCompat.getColor(mContext, R.color.textColorLight));
        viewHolder.shareCount.setTextColor(ContextCompat.getColor(mContext, R.color.textColorNormal));

        viewHolder.flagBank.setText("未领取提现奖励");
        viewHolder.flagUser.setText("未完成新人任务");

        String avatarUrl = "http://api.example/member/common/getFace&uid=" + mContacts.get(position).getUid();
        Picasso.with(mContext).load(avatarUrl)
                .placeholder(R.drawable.empty_avatar).into(viewHolder.avatar);
        // A null user ID is shown as 0 instead of the word null.
        if (mContacts.get(position).getUid() != null) {
            viewHolder.uid.setText("UID: " + mContacts.get(position).getUid());
        } else {
            viewHolder.uid.setText("UID: 0");
        }
        viewHolder.username.setText("普通用户 - " + mContacts.get(position).getNickname());

        //the contact has received the withdraw reward.
        if (mContacts.get(position).getIs_task() != null
                && mContacts.get(position).getIs_task().equals("1")) {
            viewHolder.flagBank.setTextColor(ContextCompat.getColor(mContext, R.color.appStyleColor));
            viewHolder.flagBank.setText("已领取提现奖励");
        }

        //the contact has finish new task.
        if (mContacts.get(position).getIs_new() != null
                && mContacts.get(position).getIs_new().equals("1")) {
            viewHolder.flagUser.setTextColor(ContextCompat.getColor(mContext, R.color.appStyleColor));
            viewHolder.flagUser.setText("已完成新人任务");
        }

        // The count is inserted as the server sends it, between the label and the unit.
        viewHolder.shareCount.setText("推荐好友：" + mContacts.get(position).getReferee_count() + "人");

        mContacts.get(position).getReferee_count().equals("0");

        viewHolder.loginTime.setText("注册时间：" + mContacts.get(position).getCreate_time());

        //has abnormal device
        if (mContacts.get(position).getAbnormal() != null
                && mContacts.get(position).getAbnormal().equals("1")) {
            viewHolder.abnormal.setVisibility(View.VISIBLE);
        } else {
            viewHolder.abnormal.setVisibility(View.GONE);
        }

        return view;
    }

    private static class ViewHolder {
        private ImageView avatar;
        private TextView username;
        private TextView uid;
        private TextView flagBank;
        private TextView flagUser;
        private TextView shareCount;
        private TextView loginTime;
        private TextView abnormal;
    }
}
