/*
 * Binds reward audit records to list rows. Each row shows a signed amount and pass and fail
 * buttons, which open one shared confirm dialog; confirming sends the audit request and removes
 * the row on success. creditsLogs is the list object passed in by the activity, so both sides see
 * the same changes.
 */
package com.telsalia.horse.activity.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.DetailData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MsgResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAuditAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts as an empty list, so getCount works even when the constructor receives null.
     */
    private List<DetailData.ListBean> creditsLogs = new ArrayList<>();
    private AlertDialog confirmDialog;
    private View confirmView;

    public RewardAuditAdapter(Context context, List<DetailData.ListBean> logs) {
        this.mContext = context;
        if (logs != null) creditsLogs = logs;
    }

    /**
     * A null argument clears the current list in place, which also empties the activity's list
     * when the two are the same object.
     */
    public void updateAdapter(List<DetailData.ListBean> logs) {
        if (logs != null) creditsLogs = logs;
        else creditsLogs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return creditsLogs.size();
    }

    @Override
    public Object getItem(int position) {
        // Row data is read straight from creditsLogs by position, so getItem and getItemId are not
        // used for it.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in their tag instead of looking up the views
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_credit_audit, null);
            holder = new ViewHolder();
            holder.logsTime = convertView.findViewById(R.id.logsTime);
            holder.logsTitle = convertView.findViewById(R.id.logsTitle);
            holder.logsMoney = convertView.findViewById(R.id.logsMoney);
            holder.logsText = convertView.findViewById(R.id.logsText);
            holder.taskTips = convertView.findViewById(R.id.taskTips);
            holder.taskBox = convertView.findViewById(R.id.taskBox);
            holder.taskItemBox = convertView.findViewById(R.id.taskItemBox);
            holder.btnAuditPass = convertView.findViewById(R.id.btnAuditPass);
            holder.btnAuditFail = convertView.findViewById(R.id.btnAuditFail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The amount is a numeric string; a value that is not a number throws
        // NumberFormatException. "3" shows "+ 3.00" in red, while "-12.5" shows "- 12.50" in
        // green, and zero also takes the minus branch as "- 0.00".
        float logNum = Float.parseFloat(creditsLogs.get(position).getNumber());
        String logText;
        if (logNum > 0) {
            holder.logsMoney.setTextColor(Color.parseColor("#ff5941"));
            logText = "+ " + String.format("%.2f", logNum);
        } else {
            holder.logsMoney.setTextColor(Color.parseColor("#6eb75d"));
            logText = "- " + String.format("%.2f", Math.abs(logNum));
        }
        holder.logsMoney.setText(logText);
        // Listeners are set again on every bind so that a recycled row acts on its current
        // position, not the one it first showed.
        holder.logsTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jump.shop(mContext, creditsLogs.get(position).getRelation_id(), null);
            }
        });

        holder.btnAuditPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("pass", position);
            }
        });
        holder.btnAuditFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("fail", position);
            }
        });
        return convertView;
    }

    /**
     * The dialog and its view are created once. The message text and the positive listener are
     * reset on each call, so confirming uses the latest mode and position; the negative button
     * only dismisses.
     */
    private void showConfirmDialog(final String mode, final int position) {
        if (confirmDialog == null) {
            confirmView = View.inflate(mContext, R.layout.common_dialog_confirm, null);
            TextView negativeButton = confirmView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog = new AlertDialog.Builder(mContext)
                    .setView(confirmView)
                    .setCancelable(false)
                    .create();
        }
        TextView dialogContent = confirmView.findViewById(R.id.dialogContent);
        // A mode other than "pass" or "fail" leaves the previous message text in place.
        switch (mode) {
            case  "pass":
                dialogContent.setText("确认审核通过？");
                break;
            case "fail":
                dialogContent.setText("确认审核失败？");
                break;
        }
        TextView positiveButton = confirmView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditAuditAction(mode, position);
            }
        });
        Dialog.dialogShowStyle(mContext, confirmDialog);
    }

    /**
     * Sends the mode and the record id for the given row. On code 200 the row is removed and the
     * dialog closed; on an error the dialog stays open.
     */
    private void creditAuditAction(String mode, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("m", mode);
        map.put("lid", creditsLogs.get(position).getId());
        NetUtils.get("https://www.reward-host.example/plugin.php?id=yz_bank:index&ac=auditCredit", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }
            @Override
            public void onSuccess(String response) {
                MsgResult msg = JSON.parseObject(response, MsgResult.class);
                if (msg.getCode() == 200) {
                    Toast.makeText(mContext, msg.getMsg(), Toast.LENGTH_SHORT).show();
                    // Removing the row shifts the later rows up by one, and notifyDataSetChanged
                    // re-binds them with their new positions.
                    creditsLogs.remove(position);
                    notifyDataSetChanged();
                    if (confirmDialog != null) confirmDialog.dismiss();
                } else {
                    NetError.showError(mContext, msg.getCode(), msg.getMsg());
                }
            }
            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }
        });
    }

    private static class ViewHolder {
        private TextView logsTime;
        private TextView logsTitle;
        private TextView logsMoney;
        private TextView logsText;
        private TextView taskTips;
        private LinearLayout taskBox;
        private LinearLayout taskItemBox;
        private TextView btnAuditPass;
        private TextView btnAuditFail;
    }
}
