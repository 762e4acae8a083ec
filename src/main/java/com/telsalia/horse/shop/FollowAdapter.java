/*
 * Binds follow or fan rows into the shared list layout and runs the follow or unfollow request
 * from each row's button. The mode string passed in by the fragment picks which uid field a row
 * shows and which endpoint the button calls. When a request succeeds, the row data is changed in
 * place (fans) or the row is removed (follow), and notifyDataSetChanged redraws the list.
 */
package com.telsalia.horse.shop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Utils;
import com.telsalia.horse.AppRoute;
import com.telsalia.horse.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowAdapter extends CommonAdapter<FollowData.DataBean> {
    /**
     * Either "follow" or "fans". setItemValue has no branch for any other value, so such a row
     * gets only its time and its click handler.
     */
    private final String mode;

    public FollowAdapter(Context context, List<FollowData.DataBean> data, String mode){
        super(context, data, R.layout.follow_item);
        this.mode = mode;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, FollowData.DataBean item, int position){
        // Follow rows show the followed user's uid and fan rows show fans_uid, and each avatar URL
        // is USER_AVATAR followed by that same id.
        switch (mode){
            case "follow":
                holder.setText(R.id.title, "&nbsp;UID·" + item.getUid() + " ");
                // is_mutual equal to "1" gives the grey mutual-follow label. Any other value, null
                // included, gives the red button, which reads as unfollow in follow mode.
                if (item.getIs_mutual() != null && item.getIs_mutual().equals("1")) {
                    holder.setBackgroundResource(R.id.btn, com.telsalia.base.R.drawable.button_follow_gray5);
                    holder.setText(R.id.btn, "相互关注", com.telsalia.base.R.color.textColorDarker);
                } else {
                    holder.setBackgroundResource(R.id.btn, com.telsalia.base.R.drawable.button_follow_red5);
                    holder.setText(R.id.btn, "取消关注", "#ffffff");
                }
                // Only the follow branch passes a placeholder drawable to the avatar load.
                holder.setPicasso(R.id.avatar, NetApi.USER_AVATAR + item.getUid(), com.telsalia.base.R.drawable.transparent_black_radius15);
                break;
            case "fans":
                holder.setText(R.id.title, "&nbsp;UID: " + item.getFans_uid() + " ");
                if (item.getIs_mutual() != null && item.getIs_mutual().equals("1")) {
                    holder.setBackgroundResource(R.id.btn, com.telsalia.base.R.drawable.button_follow_gray5);
                    holder.setText(R.id.btn, "相互关注", com.telsalia.base.R.color.textColorDarker);
                } else {
                    holder.setBackgroundResource(R.id.btn, com.telsalia.base.R.drawable.button_follow_red5);
                    // In fans mode a red button offers to follow that fan back.
                    holder.setText(R.id.btn, "关注TA", "#ffffff");
                }
                holder.setPicasso(R.id.avatar, NetApi.USER_AVATAR + item.getFans_uid());
                break;
        }
        // create_time is formatted to a yyyy-MM-dd date for both modes.
        holder.setText(R.id.time, "&nbsp;关注时间: " + Utils.dateStringFormat("yyyy-MM-dd", item.getCreate_time()) + " ");

        holder.onClick(R.id.btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView)v).setText("操作中");
                // position is the index this row was bound with, and followAction uses it to read
                // the row out of adapterData.
                followAction(position);
            }
        });
    }

    /**
     * Sends a logged-out user to the login screen without any request; otherwise it posts one
     * follow or unfollow call for the row at position.
     */
    private void followAction(int position) {
        if (!MyApp.getInstance().login()) {
            AppRoute.login(mContext);
            return;
        }
        // The default is unfollow with the row's uid. Fans mode switches to follow with fans_uid,
        // whatever the row's current is_mutual value.
        String action = NetApi.USER_FOLLOW_DEL;
        Map<String, String> params = new HashMap<>();
        // The row object is captured here so the success callback updates or removes this exact
        // object, even if positions change while the request is in flight.
        final FollowData.DataBean item = adapterData.get(position);
        if (mode != null && mode.equals("fans")) {
            action = NetApi.USER_FOLLOW_ADD;
            params.put("uid", adapterData.get(position).getFans_uid());
        } else {
            params.put("uid", adapterData.get(position).getUid());
        }

        NetUtils.newRequest().url(action).params(params).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult data = JSON.parseObject(response, MsgResult.class);
                if (data.getCode() == 200) {
                    DialogUtils.toast(mContext, data.getMsg());
                    // In fans mode is_mutual flips between "1" and "2", so the redraw moves the
                    // button between its grey and red styles.
                    if (mode != null && mode.equals("fans")) {
                        if ("1".equals(item.getIs_mutual())) {
                            item.setIs_mutual("2");
                        } else {
                            item.setIs_mutual("1");
                        }
                    } else {
                        // In follow mode a successful unfollow drops the row from the list instead
                        // of restyling it.
                        adapterData.remove(item);
                    }
                    notifyDataSetChanged();
                } else {
                    NetError.showError(mContext, data.getCode(), data.getMsg());
                }
            }
        });
    }
}
