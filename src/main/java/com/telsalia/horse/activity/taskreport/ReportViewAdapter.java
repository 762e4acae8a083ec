/*
 * Renders report messages as chat bubbles in a ListView. Each row's sender id is compared with the
 * uid of the logged-in member, which is read once in the constructor. Matching rows align right
 * with the avatar on the right; all others align left with a tappable avatar. Rows are recycled
 * through a ViewHolder kept in the view tag, so getView sets alignment, both avatars, both
 * triangles, the bubble background and image visibility on every call instead of relying on the
 * inflated defaults.
 */
package com.telsalia.horse.activity.taskreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.TaskReportData;

import java.util.ArrayList;
import java.util.List;

public class ReportViewAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 when the constructor gets null. A non-null list passed in is
     * held by reference.
     */
    private List<TaskReportData.ReportBean> msgListData = new ArrayList<>();
    /**
     * Stays "0" when no member with a token is stored, so then every row is drawn as coming from
     * the other side unless an account id is literally "0".
     */
    private String myUid = "0";

    public ReportViewAdapter(Context context, List<TaskReportData.ReportBean> reportBeanList) {
        mContext = context;
        MemberData.MemberBean memberData = Tools.getMemberData(context);
        // myUid is read only here, so a login change after construction does not change the
        // alignment of rows.
        if (memberData != null && memberData.getToken() != null) myUid = memberData.getUid();
        if (reportBeanList != null) msgListData = reportBeanList;
    }

    /**
     * null is ignored, so a failed reload keeps the current rows; otherwise the new list replaces
     * the old one and the ListView redraws.
     */
    public void updateAdapter(List<TaskReportData.ReportBean> msgList) {
        if (msgList != null) {
            msgListData = msgList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return msgListData.size();
    }

    /**
     * getItem and getItemId return fixed values; getView reads msgListData directly by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated once and its child views are cached in a ViewHolder on its tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_report_view, null);

            holder = new ViewHolder();
            holder.toAvatar = convertView.findViewById(R.id.toAvatar);
            holder.fromAvatar = convertView.findViewById(R.id.fromAvatar);
            holder.boxLeft = convertView.findViewById(R.id.boxLeft);
            holder.boxRight = convertView.findViewById(R.id.boxRight);
            holder.picMessage = convertView.findViewById(R.id.picMessage);
            holder.picMessage2 = convertView.findViewById(R.id.picMessage2);
            holder.picMessage3 = convertView.findViewById(R.id.picMessage3);
            holder.nickname = convertView.findViewById(R.id.nickname);
            holder.message = convertView.findViewById(R.id.message);
            holder.msgBox = convertView.findViewById(R.id.msgBox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The type picks the role prefix shown before the account id: "1" is the reporter, "2" the
        // reported party and "3" customer service.
        switch (msgListData.get(position).getType()) {
            case "1":
                holder.nickname.setText("举报人 - " + msgListData.get(position).getAccount_id());
                break;
            case "2":
                holder.nickname.setText("被举报者 - " + msgListData.get(position).getAccount_id());
                break;
            case "3":
                holder.nickname.setText("客服 - " + msgListData.get(position).getAccount_id());
                break;
        }

        // Own message: right alignment, own avatar in fromAvatar, and the left avatar and triangle
        // set to the empty drawable so a recycled left-hand row shows nothing there. Its avatar
        // click listener is cleared as well.
        if (msgListData.get(position).getAccount_id().equals(myUid)) {
            holder.nickname.setGravity(Gravity.END);
            holder.msgBox.setGravity(Gravity.END);
            ImageTool.setChatAvatar(mContext, msgListData.get(position).getApp_code(), msgListData.get(position).getAccount_id(), holder.fromAvatar);
            holder.toAvatar.setImageResource(R.drawable.empty_task_msg);
            holder.boxLeft.setImageResource(R.drawable.empty_task_msg);
            holder.boxRight.setImageResource(R.drawable.task_msg_triangle_right);
            holder.message.setBackgroundResource(R.drawable.button_chat_item);
            holder.toAvatar.setOnClickListener(null);
        } else {
            holder.nickname.setGravity(Gravity.START);
            holder.msgBox.setGravity(Gravity.START);
            ImageTool.setChatAvatar(mContext, msgListData.get(position).getApp_code(), msgListData.get(position).getAccount_id(), holder.toAvatar);
            // Tapping another sender's avatar shows a toast for customer service (type "3") and
            // otherwise opens that account's shop with its app code. The listener captures this
            // bind's position, so a recycled row points at its new item.
            holder.toAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgListData.get(position).getType() != null && msgListData.get(position).getType().equals("3")) {
                        Dialog.toast(mContext, "客服!");
                    } else {
                        Jump.shop(mContext, msgListData.get(position).getAccount_id(), msgListData.get(position).getApp_code());
                    }
                }
            });
            holder.fromAvatar.setImageResource(R.drawable.empty_task_msg);
            holder.boxRight.setImageResource(R.drawable.empty_task_msg);
            holder.boxLeft.setImageResource(R.drawable.task_msg_triangle_left_white);
            holder.message.setBackgroundResource(R.drawable.white_radius5);
        }

        // Content is parsed as HTML, so markup sent by the server shows as styled text.
        holder.message.setText(Html.fromHtml(msgListData.get(position).getContent()));

        // Up to three images are loaded, one per slot, in list order. Visibility is switched per
        // slot, and only the first slot opens the enlarged view.
        if (msgListData.get(position).getImgs() != null && !msgListData.get(position).getImgs().isEmpty()) {
            holder.picMessage.setVisibility(View.VISIBLE);
            holder.picMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Jump.enlargeImage(mContext, msgListData.get(position).getImgs().get(0));
                }
            });
            if (msgListData.get(position).getImgs().size() > 0)
                ImageTool.setPicasso(mContext, msgListData.get(position).getImgs().get(0), holder.picMessage);
            // Example: with two images, slot two is shown and slot three hidden; with one image,
            // both extra slots are hidden.
            holder.picMessage2.setVisibility(msgListData.get(position).getImgs().size() > 1 ? View.VISIBLE : View.GONE);
            holder.picMessage3.setVisibility(msgListData.get(position).getImgs().size() > 2 ? View.VISIBLE : View.GONE);
            if (msgListData.get(position).getImgs().size() > 1)
                ImageTool.setPicasso(mContext, msgListData.get(position).getImgs().get(1), holder.picMessage2);
            if (msgListData.get(position).getImgs().size() > 2)
                ImageTool.setPicasso(mContext, msgListData.get(position).getImgs().get(2), holder.picMessage3);
        } else {
            // With a null or empty image list all three slots are hidden, which also clears slots
            // left visible by a recycled row.
            holder.picMessage.setVisibility(View.GONE);
            holder.picMessage2.setVisibility(View.GONE);
            holder.picMessage3.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row. The fields are
     * private, but the enclosing adapter can reach them because the class is nested.
     */
    public static class ViewHolder {
        private ImageView toAvatar;
        private ImageView fromAvatar;
        private ImageView picMessage;
        private ImageView picMessage2;
        private ImageView picMessage3;
        private ImageView boxLeft;
        private ImageView boxRight;
        private TextView nickname;
        private TextView message;
        private LinearLayout msgBox;
    }
}
