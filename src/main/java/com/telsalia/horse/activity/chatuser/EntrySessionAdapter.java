/*
 * Binds a list of chat sessions into rows showing the peer's name, avatar, last activity time,
 * last message and unread badge. The list passed in is held by reference, and updateAdapter
 * replaces it wholesale and then asks the ListView to redraw. Both places ignore null, so the list
 * is never null. getView recycles rows through a ViewHolder kept in the view's tag and fills every
 * field from the session at that position, including, for friend sessions, an avatar click that
 * opens the friend's shop.
 */
package com.telsalia.horse.activity.chatuser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;

import java.util.ArrayList;
import java.util.List;

public class EntrySessionAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty so that getCount returns 0 rather than failing when no list is supplied.
     */
    private List<ChatData.SessionBean> sessionData = new ArrayList<>();

    public EntrySessionAdapter(Context mContext, List<ChatData.SessionBean> sessionData) {
        this.mContext = mContext;
        if (sessionData != null) {
            this.sessionData = sessionData;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateAdapter(List<ChatData.SessionBean> sessionData) {
        if (sessionData != null) {
            this.sessionData = sessionData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.sessionData.size();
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
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A fresh row is inflated, and its child views cached in a ViewHolder tag, only when there
        // is nothing to recycle. Reused rows read the holder back, so each field below has to be
        // set on every call.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry_session_list, null);
            holder = new ViewHolder();
            holder.avatar = view.findViewById(R.id.avatar);
            holder.nickName = view.findViewById(R.id.nickName);
            holder.lastTime = view.findViewById(R.id.lastTime);
            holder.lastMessage = view.findViewById(R.id.lastMessage);
            holder.unreadNumber = view.findViewById(R.id.unreadNumber);
            holder.sessionType = view.findViewById(R.id.sessionType);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // 昵称
        holder.nickName.setText(sessionData.get(position).getConversation_name());

        // 头像（没有图片地址时显示空头像）
        if (sessionData.get(position).getTo_face() != null && !sessionData.get(position).getTo_face().isEmpty()) {
            // Picasso loads the URL only when it is non-null and non-empty; otherwise the
            // placeholder resource is set, which also replaces any image left on a recycled row.
            Picasso.with(mContext).load(sessionData.get(position).getTo_face()).into(holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.empty_avatar);
        }

        // 消息类别：好友/群聊/任务
        switch (sessionData.get(position).getConversation_type()) {
            case "friend":
                holder.sessionType.setText("[好友]");
                break;
            case "group":
                holder.sessionType.setText("[群聊]");
                break;
            case "task":
                holder.sessionType.setText("[任务]");
                break;
        }
        holder.sessionType.setVisibility(View.GONE);

        // 最后一条消息：日期/时间
        String now = Function.timestampFormat("yyyy-MM-dd HH:mm:ss", null);
        // 86400 is one day in seconds. When diffSecond reports more than that between now and
        // last_see_time, the date is shown as MM-dd; otherwise the time is shown as HH:mm. For
        // example, 30 hours gives 108000 seconds, so the date is shown.
        if (Function.diffSecond(now, sessionData.get(position).getLast_see_time()).intValue() > 86400) {
            holder.lastTime.setText(Function.dateStringFormat("MM-dd", sessionData.get(position).getLast_see_time()));
        } else {
            holder.lastTime.setText(Function.dateStringFormat("HH:mm", sessionData.get(position).getLast_see_time()));
        }

        // 消息内容，图片类型
        if (sessionData.get(position).getMsg_type().equals("image")) {
            // Overwrites last_send_msg on the session object itself, so the list keeps this
            // placeholder text for image messages after the bind.
            sessionData.get(position).setLast_send_msg("图片资源");
        }

        // 显示最后一条信息
        if (sessionData.get(position).getConversation_type().equals("friend")) {
            // Only friend rows get an avatar listener. It captures position and opens the shop for
            // that session's to_account and to_app_code.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Jump.shop(mContext, sessionData.get(position).getTo_account(), sessionData.get(position).getTo_app_code());
                }
            });
            holder.lastMessage.setText(Html.fromHtml(sessionData.get(position).getLast_send_msg()));
        } else {
            // Group and task rows prefix the sender's name, so sender A with message hi renders as
            // A: hi. Both branches pass the text through Html.fromHtml, so any markup in the
            // message is interpreted.
            holder.lastMessage.setText(Html.fromHtml(sessionData.get(position).getLast_send_name() + ": " + sessionData.get(position).getLast_send_msg()));
        }

        // 未读条数
        if (Integer.parseInt(sessionData.get(position).getUnread_number()) > 99) {
            // unread_number is a string parsed as an int, and a non-numeric value throws
            // NumberFormatException. Above 99 the badge shows 99 (150 shows as 99); zero or below
            // hides the badge; otherwise the original string is shown, such as 7.
            holder.unreadNumber.setVisibility(View.VISIBLE);
            holder.unreadNumber.setText("99");
        } else if (Integer.parseInt(sessionData.get(position).getUnread_number()) <= 0) {
            holder.unreadNumber.setVisibility(View.GONE);
        } else {
            holder.unreadNumber.setVisibility(View.VISIBLE);
            holder.unreadNumber.setText(sessionData.get(position).getUnread_number());
        }

        return view;
    }

    /**
     * ViewHolder 控件定义
     */
    private static class ViewHolder {
        private ImageView avatar;
        private TextView nickName;
        private TextView lastTime;
        private TextView lastMessage;
        private TextView unreadNumber;
        private TextView sessionType;
    }
}
