/*
 * Binds each UserFromData bean into a row of user_from_item, showing the avatar loaded by uid, the
 * uid and nickname, the referral count and registration time, two status flags and an abnormal
 * marker.
 */
package com.telsalia.base.activity.share;

import android.content.Context;

import com.telsalia.base.R;
import com.telsalia.base.activity.user.UserFromData;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.network.NetApi;

import java.util.List;

public class UserFromAdapter extends CommonAdapter<UserFromData.DataBean> {

    public UserFromAdapter(Context context, List<UserFromData.DataBean> userFrom) {
        super(context, userFrom, R.layout.user_from_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, UserFromData.DataBean obj, int position) {
        // Both flags are first written with their default text and white colour. They switch to
        // the highlighted text only when the field equals "1", so a null or any other value keeps
        // the default.
        holder.setText(R.id.flagTask, "还未任务", "#ffffff");
        holder.setText(R.id.flagBank, "还没提现", "#ffffff");
        holder.setPicasso(R.id.avatar, NetApi.USER_AVATAR + obj.getUid());
        // A null uid is shown as 0.
        if (obj.getUid() != null) {
            holder.setText(R.id.uid, "&nbsp;UID·" + obj.getUid() + "&nbsp;");
        } else {
            holder.setText(R.id.uid, "&nbsp;UID·0&nbsp;");
        }
        holder.setText(R.id.username, "&nbsp;" + obj.getNickname());

        if (obj.getIs_task() != null && obj.getIs_task().equals("1")) {
            holder.setText(R.id.flagTask, "完成任务", "#ffe29c");
        }

        if (obj.getIs_extract() != null && obj.getIs_extract().equals("1")) {
            holder.setText(R.id.flagBank, "完成提现", "#ffe29c");
        }

        holder.setText(R.id.shareCount, "&nbsp;推荐好友：" + obj.getReferee_count() + "人");
        holder.setText(R.id.loginTime, "&nbsp;注册时间：" + obj.getCreate_time());
        // The marker is set explicitly in both branches, so each row decides its own visibility.
        if (obj.getAbnormal() != null && obj.getAbnormal().equals("1")) {
            holder.show(R.id.abnormal);
        } else {
            holder.hide(R.id.abnormal);
        }
    }
}
