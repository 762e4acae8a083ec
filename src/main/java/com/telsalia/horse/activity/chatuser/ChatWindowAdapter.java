/*
 * Renders a chat conversation as a list of message rows from a list of ChatData.MessageBean.
 * getView recycles each row through a cached ViewHolder, resets every view property that a message
 * type may change, then lays the row out as sent (right) or received (left) and styles it by
 * msg_type. Clicks on a row open the shop, an enlarged image, the task or review screen, or the
 * shared red-packet dialog. That dialog is built once, filled with the clicked message's data each
 * time it is shown, and can be closed from outside through dialogDismiss.
 */
package com.telsalia.horse.activity.chatuser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.packet.PacketLogActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.activity.taskexamine.ExamineViewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息适配器
 */
public class ChatWindowAdapter extends BaseAdapter {
    /**
     * Used to load images, inflate the packet dialog, read resources and start activities.
     */
    private final Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 when the constructor gets null. Lists passed
     * in are held by reference, not copied.
     */
    private List<ChatData.MessageBean> msgListData = new ArrayList<>();

    // 播放状态
    private AnimationDrawable animation;

    // 聊天图片大图
    private View popupView;
    /**
     * Together with popupView, meant for showing a chat image at full size.
     */
    private PopupWindow bigImageWindow;
    /**
     * Passed to Jump.shop when a received message's avatar is tapped. When null, tapping the
     * avatar does nothing.
     */
    private String sessionCode;

    // 开红包弹窗
    private AlertDialog packageDialog;
    /**
     * Content view of packageDialog. Its child views are looked up again on each showPackageDialog
     * call and refilled.
     */
    private View packageDialogView;


    /**
     * A null list leaves msgListData as the empty default.
     */
    public ChatWindowAdapter(Context context, List<ChatData.MessageBean> msgListBean, String code) {
        sessionCode = code;
        mContext = context;
        if (msgListBean != null) {
            msgListData = msgListBean;
        }
    }


    /**
     * 更新适配器
     *
     * @param msgListBean List<ChatData.MessageBean>
     */
    public void updateAdapter(List<ChatData.MessageBean> msgListBean) {
        // A null list is ignored, so the rows already shown stay as they are and no refresh is
        // triggered.
        if (msgListBean != null) {
            this.msgListData = msgListBean;
            notifyDataSetChanged();
        }
    }


    /**
     * 关闭开红包弹窗
     */
    public void dialogDismiss() {
        // Does nothing if no packet dialog has been opened yet, since the dialog is only created
        // on the first packet click.
        if (packageDialog != null) {
            packageDialog.dismiss();
        }
    }


    @Override
    public int getCount() {
        // Row count comes straight from the current list. getItem and getItemId do not identify
        // rows.
        return msgListData.size();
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
        ViewHolder holder;

        // A fresh row is inflated only when there is no recycled view. Its child lookups are
        // stored in the tag so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_window, null);

            holder.msgTime = convertView.findViewById(R.id.msgTime);
            holder.nickname = convertView.findViewById(R.id.nickname);

            holder.friendAvatar = convertView.findViewById(R.id.friendAvatar);
            holder.mineAvatar = convertView.findViewById(R.id.mineAvatar);

            holder.triangleLeft = convertView.findViewById(R.id.triangleLeft);
            holder.triangleRight = convertView.findViewById(R.id.triangleRight);

            holder.chatBox = convertView.findViewById(R.id.chatBox);

            holder.picBox = convertView.findViewById(R.id.picBox);

            holder.msgBox = convertView.findViewById(R.id.msgBox);
            holder.msgBackground = convertView.findViewById(R.id.msgBackground);
            holder.msgIcon = convertView.findViewById(R.id.msgIcon);
            holder.voiIcon = convertView.findViewById(R.id.voiIcon);
            holder.msgText = convertView.findViewById(R.id.msgText);
            holder.msgTips = convertView.findViewById(R.id.msgTips);
            holder.msgRead = convertView.findViewById(R.id.msgRead);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 消息中间时间显示
        holder.msgTime.setVisibility(View.GONE);
        // Shows a time divider when this message is more than 7200 seconds (two hours) apart from
        // the previous one. For example, messages at 10:00 and 12:30 are 9000 seconds apart, so
        // the second row shows its time as "MM-dd HH:mm". The first row (position 0) never gets a
        // divider, and neither does a row whose create_time is null.
        if (position > 0 && msgListData.get(position).getCreate_time() != null &&
                Function.diffSecond(msgListData.get(position).getCreate_time(),
                        msgListData.get(position - 1).getCreate_time()).intValue() > 60 * 60 * 2) {
            holder.msgTime.setVisibility(View.VISIBLE);
            holder.msgTime.setText(Function.dateStringFormat("MM-dd HH:mm",
                    msgListData.get(position).getCreate_time()));
        }

        // 隐藏头像
        holder.friendAvatar.setVisibility(View.GONE);
        // Rows are recycled, so everything a branch below may change is reset first. Without this,
        // a row reused from a packet message would keep its white single-line text, icon and tips
        // on a plain text message.
        holder.mineAvatar.setVisibility(View.GONE);
        holder.picBox.setVisibility(View.GONE);
        holder.msgBox.setVisibility(View.VISIBLE);
        holder.msgTips.setVisibility(View.GONE);
        holder.msgIcon.setVisibility(View.GONE);
        holder.voiIcon.setVisibility(View.GONE);

        // 重置文本样式
        holder.msgText.setTextColor(Color.parseColor("#333333"));
        // setSingleLine is reset here because only the packet style turns it on.
        holder.msgText.setMinWidth(0);
        holder.msgText.setTextIsSelectable(false);
        holder.msgText.setSingleLine(false);
        holder.nickname.setText("");

        // 隐藏已读回执
        holder.msgRead.setVisibility(View.GONE);

        // 去粗体
        holder.msgText.getPaint().setFakeBoldText(false);

        // 判断用户位置在左还是右
        if (msgListData.get(position).getIs_my() != null && msgListData.get(position).getIs_my().equals("1")) {
            // 右
            holder.mineAvatar.setVisibility(View.VISIBLE);
            // Sent messages are those whose is_my is exactly "1". A null or any other value falls
            // to the left-hand layout.
            if (msgListData.get(position).getUid_face() != null && !msgListData.get(position).getUid_face().isEmpty()) {
                Picasso.with(mContext)
                        .load(msgListData.get(position).getUid_face())
                        .placeholder(R.drawable.empty_avatar)
                        .into(holder.mineAvatar);
            } else {
                // Cancelling matters when the face is empty: a Picasso load still pending for the
                // row's previous message would otherwise replace the default avatar when it
                // finishes.
                Picasso.with(mContext).cancelRequest(holder.mineAvatar);
                holder.mineAvatar.setImageResource(R.drawable.empty_avatar);
            }

            holder.nickname.setGravity(Gravity.END);
            holder.chatBox.setGravity(Gravity.END);

            holder.triangleLeft.setVisibility(View.GONE);
            holder.triangleRight.setVisibility(View.VISIBLE);
            holder.triangleRight.setImageResource(R.drawable.task_msg_triangle_right);

            holder.msgBackground.setBackgroundResource(R.drawable.button_chat_item);
        } else {
            // 左
            holder.friendAvatar.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so that a recycled row opens the account of
            // its current position, not the one it was first built for.
            holder.friendAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sessionCode != null) {
                        // 打开店铺
                        Jump.shop(mContext, msgListData.get(position).getAccount(), sessionCode);
                    }
                }
            });
            // Same avatar logic as the right side, but applied to friendAvatar.
            if (msgListData.get(position).getUid_face() != null && !msgListData.get(position).getUid_face().isEmpty()) {
                Picasso.with(mContext)
                        .load(msgListData.get(position).getUid_face())
                        .placeholder(R.drawable.empty_avatar)
                        .into(holder.friendAvatar);
            } else {
                Picasso.with(mContext).cancelRequest(holder.friendAvatar);
                holder.friendAvatar.setImageResource(R.drawable.empty_avatar);
            }

            holder.nickname.setGravity(Gravity.START);
            holder.chatBox.setGravity(Gravity.START);

            holder.triangleRight.setVisibility(View.GONE);
            holder.triangleLeft.setVisibility(View.VISIBLE);
            holder.triangleLeft.setImageResource(R.drawable.task_msg_triangle_left_white);

            holder.msgBackground.setBackgroundResource(R.drawable.white_radius3);
        }

        // 添加消息文本
        if (msgListData.get(position).getContent() != null) {
            // Content is parsed as HTML for every type. The notification case then replaces it
            // with the raw string.
            holder.msgText.setText(Html.fromHtml(msgListData.get(position).getContent()));
        } else {
            holder.msgText.setText("");
        }

        // 根据消息类型，设置其样式
        switch (msgListData.get(position).getMsg_type()) {
            // Only text and notification messages allow text selection. The reset above turns it
            // off for every other type.
            case "text":
                holder.msgText.setTextIsSelectable(true);
                break;
            // Image messages hide the text bubble and show picBox. A local imageUri is preferred
            // over content, which is loaded with ImageTool.setPicasso when no local URI is
            // present. A tap always enlarges the content value, even when the row showed the local
            // URI.
            case "image":
                holder.msgBox.setVisibility(View.GONE);
                holder.picBox.setVisibility(View.VISIBLE);
                holder.picBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Jump.enlargeImage(mContext, msgListData.get(position).getContent());
                    }
                });
                if (msgListData.get(position).getImageUri() != null &&
                        !msgListData.get(position).getImageUri().isEmpty()) {
                    ImageTool.setBitmap(mContext, msgListData.get(position).getImageUri(), holder.picBox);
                } else {
                    ImageTool.setPicasso(mContext, msgListData.get(position).getContent(), holder.picBox);
                }
                break;
            // Notifications show their content as centred text in the nickname view, with no
            // bubble and no avatars. This overrides the gravity and avatar visibility set by the
            // side branch above.
            case "notification":
                holder.msgText.setTextIsSelectable(true);
                holder.msgText.setText(msgListData.get(position).getContent());
                holder.nickname.setGravity(Gravity.CENTER);
                holder.nickname.setText(msgListData.get(position).getContent());
                holder.msgBox.setVisibility(View.GONE);
                holder.friendAvatar.setVisibility(View.GONE);
                holder.mineAvatar.setVisibility(View.GONE);
                break;
            // Red-packet style: a bubble at least 150 dp wide, white single-line text, a
            // closed-packet icon, a yellow top with a white bottom strip showing the app name, and
            // plain triangles on both sides.
            case "packet":
                // 红包
                holder.msgText.setMinWidth(Function.dpToPx(mContext, 150));
                holder.msgText.setTextColor(Color.parseColor("#ffffff"));
                holder.msgText.setSingleLine(true);
                holder.msgIcon.setVisibility(View.VISIBLE);
                holder.msgIcon.setImageResource(R.drawable.package_close);
                holder.msgBackground.setBackgroundResource(R.drawable.yellow_radius_top5);
                holder.triangleRight.setImageResource(R.drawable.triangle_right);
                holder.triangleLeft.setImageResource(R.drawable.triangle_left);
                holder.msgTips.setVisibility(View.VISIBLE);
                holder.msgTips.setBackgroundResource(R.drawable.white_radius_bottom5);
                holder.msgTips.setText(mContext.getResources().getString(R.string.app_name));
                break;
            // Task cards show the sender's face as an icon and "任务ID: " followed by msg_extend in
            // the bottom strip. msg_extend is also what the click handler passes on as the task
            // id.
            case "task":
                // 任务
                holder.msgText.setMinWidth(Function.dpToPx(mContext, 150));
                holder.msgIcon.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(msgListData.get(position).getUid_face())
                        .placeholder(R.drawable.empty_avatar)
                        .into(holder.msgIcon);
                holder.msgBackground.setBackgroundResource(R.drawable.white_radius_top5);
                holder.triangleRight.setImageResource(R.drawable.task_msg_triangle_right_white);
                holder.triangleLeft.setImageResource(R.drawable.task_msg_triangle_left_white);
                holder.msgTips.setVisibility(View.VISIBLE);
                holder.msgTips.setBackgroundResource(R.drawable.gray_radius_bottom5);
                holder.msgTips.setText("任务ID: " + msgListData.get(position).getMsg_extend());
                break;
            // audit has no break, so it shares the submit styling below.
            case "audit":
                // 审核消息
            case "submit":
                // 提交消息
                if (msgListData.get(position).getIs_my() != null && msgListData.get(position).getIs_my().equals("1")) {
                    // 发送者（我）样式
                    holder.msgBackground.setBackgroundResource(R.drawable.button_chat_item);
                } else {
                    // 接收者（对方）样式
                    holder.msgText.setTextColor(Color.parseColor("#ffffff"));
                    holder.triangleLeft.setImageResource(R.drawable.task_msg_triangle_left_gray);
                    holder.msgBackground.setBackgroundResource(R.drawable.gray_radius3);
                }
                break;
            // Same layout as submit. Received reports use a red triangle and background.
            case "report":
                // 举报消息
                if (msgListData.get(position).getIs_my() != null && msgListData.get(position).getIs_my().equals("1")) {
                    // 发送者（我）样式
                    holder.msgBackground.setBackgroundResource(R.drawable.button_chat_item);
                } else {
                    // 接收者（对方）样式
                    holder.msgText.setTextColor(Color.parseColor("#ffffff"));
                    holder.triangleLeft.setImageResource(R.drawable.task_msg_triangle_left_red);
                    holder.msgBackground.setBackgroundResource(R.drawable.button_chat_item_red);
                }
                break;
        }

        // 设置点击事件
        holder.msgBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click routing is by msg_type: packet opens the packet dialog with msg_extend as
                // its id, and task opens TaskViewActivity with msg_extend as "tid". submit opens
                // ExamineViewActivity only when is_my equals "2", so it does nothing for messages
                // sent by the current user. Any other type, and audio, does nothing.
                if (!msgListData.get(position).getMsg_type().equals("audio")) {
                    if (msgListData.get(position).getMsg_type().equals("packet")) {
                        // 打开领取红包界面
                        showPackageDialog(position, msgListData.get(position).getMsg_extend());
                    } else if (msgListData.get(position).getMsg_type().equals("task")) {
                        // 跳转到任务界面
                        Intent intent = new Intent(mContext, TaskViewActivity.class);
                        // The activity is started from the adapter's context.
                        intent.putExtra("tid", msgListData.get(position).getMsg_extend());
                        mContext.startActivity(intent);
                    } else if (msgListData.get(position).getMsg_type().equals("submit") &&
                            msgListData.get(position).getIs_my() != null &&
                            msgListData.get(position).getIs_my().equals("2")) {
                        // 跳转到任务审核界面
                        Intent intent = new Intent(mContext, ExamineViewActivity.class);
                        intent.putExtra("tid", msgListData.get(position).getMsg_extend());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }


    /**
     * 红包弹窗
     *
     * @param position int
     * @param pid      String
     */
    private void showPackageDialog(final int position, final String pid) {
        // The dialog and its view are created once and reused for every packet. Only the close
        // button and the static setup live here, so the listeners created here do not depend on
        // which packet is shown.
        if (packageDialog == null) {
            packageDialogView = View.inflate(mContext, R.layout.dialog_package, null);
            ImageView btnClose = packageDialogView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not cancelable, so this button, the log link, and
                    // dialogDismiss are the ways to close it.
                    packageDialog.dismiss();
                }
            });
            ImageView packageIcon = packageDialogView.findViewById(R.id.packageIcon);
            packageIcon.setVisibility(View.GONE);
            packageDialog = new AlertDialog.Builder(mContext).setView(packageDialogView).setCancelable(false).create();
        }
        // Because one dialog view is shared, every field is refilled from the clicked position.
        // Its listeners are rebuilt to capture the current pid, so an earlier packet's id never
        // leaks into a later one.
        ImageView userAvatar = packageDialogView.findViewById(R.id.userAvatar);
        TextView username = packageDialogView.findViewById(R.id.username);
        TextView packageBlessing = packageDialogView.findViewById(R.id.packageBlessing);
        TextView packageLog = packageDialogView.findViewById(R.id.packageLog);
        ImageView btnOpen = packageDialogView.findViewById(R.id.btnOpen);
        // If uid_face is null or empty, Picasso loads nothing into the avatar.
        Picasso.with(mContext).load(msgListData.get(position).getUid_face()).into(userAvatar);
        username.setText(msgListData.get(position).getUid_nickname());
        packageBlessing.setBackgroundResource(R.drawable.yellow_radius4);
        packageBlessing.setTextColor(Color.parseColor("#6e2525"));
        packageBlessing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        packageBlessing.setText(msgListData.get(position).getContent());
        packageLog.setVisibility(View.VISIBLE);
        packageLog.setText("查看领取详情 >");
        packageLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageDialog.dismiss();
                Intent intent = new Intent(mContext, PacketLogActivity.class);
                intent.putExtra("pid", pid);
                mContext.startActivity(intent);
            }
        });
        btnOpen.setVisibility(View.VISIBLE);
        // The open button hands the packet id to ChatWindowActivity.openPackageAction. This
        // requires the adapter's context to be a ChatWindowActivity, because the click casts it to
        // that class.
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatWindowActivity)mContext).openPackageAction(pid);
            }
        });
        // Showing the dialog is delegated to Dialog.dialogShowStyle.
        Dialog.dialogShowStyle(mContext, packageDialog);
    }


    /**
     * 播放音频信息
     *
     * @param message MessageBean
     */
    private void playAudio(ChatData.MessageBean message) {

    }


    /**
     * 停止语音播放
     */
    public void closeAudio() {

    }


    /**
     * Views of one chat row, cached in the row's tag so a recycled row can be rebound without
     * looking its views up again.
     */
    private static class ViewHolder {
        private TextView msgTime;
        private TextView nickname;
        private ImageView friendAvatar;
        private ImageView mineAvatar;
        private ImageView triangleLeft;
        private ImageView triangleRight;
        private LinearLayout chatBox;

        private ImageView picBox;

        private LinearLayout msgBox;
        private LinearLayout msgBackground;
        private ImageView msgIcon;
        private ImageView voiIcon;
        private TextView msgText;
        private TextView msgTips;
        private TextView msgRead;
    }
}
