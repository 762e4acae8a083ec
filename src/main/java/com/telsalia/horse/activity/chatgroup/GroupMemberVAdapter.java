/*
 * Backs a ListView of group members whose rows come from item_group_member, with view lookups
 * cached in ViewHolder through the row tag. The adapter also holds a confirmation dialog. Its
 * positive button posts an "ac=kick" request, and a "success" reply removes the row at
 * currentPosition from the shared list and redraws. A "login" reply opens the login screen
 * instead. The list, the dialog and currentPosition are shared between these steps.
 */
package com.telsalia.horse.activity.chatgroup;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatuser.ChatData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MessageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberVAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChatData.MessageBean> teamMemberData = new ArrayList<>();
    /**
     * Built on first use and reused after that.
     */
    private AlertDialog confirmDialog;  // 删除组员确认弹窗
    /**
     * The index that removeMemberAction removes from teamMemberData after a "success" reply.
     */
    private int currentPosition;

    public GroupMemberVAdapter(Context context, List<ChatData.MessageBean> data) {
        mContext = context;
        if (data != null) {
            teamMemberData = data;
        }
    }

    /*更新数据*/
    public void updateAdapter(List<ChatData.MessageBean> data) {
        // A null argument is ignored and no redraw happens.
        if (data != null) {
            teamMemberData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return teamMemberData.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items, so every position reports null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when the ListView has no recycled view to give. The holder is
        // stored in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, null);
            holder = new ViewHolder();
            holder.toAvatar = convertView.findViewById(R.id.toAvatar); // 头像
            holder.subject = convertView.findViewById(R.id.subject); // 标题
            holder.message = convertView.findViewById(R.id.message); // 详情
            holder.vDateline = convertView.findViewById(R.id.vDateline); // 日期
            holder.actionBox = convertView.findViewById(R.id.actionBox); // 操作区域
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /*显示对话框删除组员*/
    private void showConfirmDialog(final String content) {
        // Only the first call builds the view and sets its text. Later calls show the same dialog,
        // and the content passed to them is not applied.
        if (confirmDialog == null) {
            View view = View.inflate(mContext, R.layout.common_dialog_confirm, null);
            TextView negativeButton = view.findViewById(R.id.negativeButton);
            TextView positiveButton = view.findViewById(R.id.positiveButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog stays open here. It is dismissed only after a "success" reply.
                    removeMemberAction();
                }
            });
            TextView dialogContent = view.findViewById(R.id.dialogContent);
            // The content is parsed as HTML, so markup in it is rendered, not shown as text.
            dialogContent.setText(Html.fromHtml(content));
            // Not cancelable, so back and outside taps do nothing. Only the negative button or a
            // "success" reply closes it.
            confirmDialog = new AlertDialog.Builder(mContext).setView(view).setCancelable(false).create();
        }
        confirmDialog.show();
    }

    /*删除组员*/
    private void removeMemberAction() {
        String url = "http://www.app-server.example/plugin.php?id=yz_base:apigroup&mobile=2";
        Map<String, String> params = new HashMap<>();
        params.put("ac", "kick");
        NetUtils.post(url, params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onSuccess(String json) {
                Log.d("tips", "GroupMemberVAdapter: json=" + json);
                MessageEntity messageData = JSON.parseObject(json, MessageEntity.class);
                if (messageData != null) {
                    // "login" opens the login screen and "success" closes the dialog and removes
                    // the row. The toast with messagestr is shown for every parsed reply,
                    // including other values.
                    if (messageData.getMessageval().equals("login")) {
                        Jump.login(mContext);
                    } else if (messageData.getMessageval().equals("success")) {
                        confirmDialog.dismiss();
                        /*删除数据*/
                        teamMemberData.remove(currentPosition);
                        notifyDataSetChanged();
                    }
                    Dialog.toast(mContext, messageData.getMessagestr());
                }
            }

            @Override
            public void onFailure(int code) {
                // The dialog stays open on a network failure, so the user can retry.
                NetError.showError(mContext, code);
            }
        });
    }

    private class ViewHolder {
        private ImageView toAvatar; // 头像
        private TextView subject; // 标题
        private TextView message; // 详情
        private TextView vDateline; // 日期
        private LinearLayout actionBox; // 操作按钮
    }
}
