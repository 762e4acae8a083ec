/*
 * Renders each refresh task as a row showing its id and title, its mode with points spent, and a
 * running or paused label. It keeps a reference to the list it is given rather than a copy, so the
 * activity's appends show up after notifyDataSetChanged. Each row's cancel button calls
 * closeRefreshAction. That method posts the task's settings with status "2" and, on code 200,
 * marks the bean paused in place and redraws the list.
 */
package com.telsalia.horse.activity.taskrefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoRefreshAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list so getCount works before any data arrives. The constructor and
     * updateAdapter swap in the caller's list only when it is non-null.
     */
    private List<AutoRefreshData.DataBean> refreshData = new ArrayList<>();


    public AutoRefreshAdapter(Context context, List<AutoRefreshData.DataBean> data) {
        mContext = context;
        if (data != null) {
            refreshData = data;
        }
    }

    public void updateAdapter(List<AutoRefreshData.DataBean> data) {
        if (data != null) {
            refreshData = data;
        } else {
            // Clears whatever list is held. When that is the list the activity passed in, the
            // activity's list is emptied as well.
            refreshData.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return refreshData.size();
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

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_refresh, null);

            holder = new ViewHolder();
            holder.taskTitle = convertView.findViewById(R.id.taskTitle);
            holder.taskNum = convertView.findViewById(R.id.taskNum);
            holder.status = convertView.findViewById(R.id.status);
            holder.refreshCancel = convertView.findViewById(R.id.refreshCancel);

            // The holder is stored on the row view, so a recycled row skips the four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A mode other than these three clears taskNum, so a recycled row does not keep the text it
        // last showed.
        switch (refreshData.get(position).getMode()) {
            case "sort":
                holder.taskNum.setText("大厅刷新，已消耗:" + refreshData.get(position).getRefresh_count() + " 点");
                break;
            case "all":
                holder.taskNum.setText("同时刷新，已消耗:" + refreshData.get(position).getRefresh_count() + " 点");
                break;
            case "top":
                holder.taskNum.setText("首页刷新，已消耗:" + refreshData.get(position).getRefresh_count() + " 点");
                break;
            default:
                holder.taskNum.setText("");
                break;
        }
        holder.taskTitle.setText("[ID:" + refreshData.get(position).getTask_id() + "] " + refreshData.get(position).getTitle());
        // Only status "1" shows the green running label. Any other value, including "2" set after
        // a pause, shows the paused label.
        if (refreshData.get(position).getStatus().equals("1")) {
            holder.status.setTextColor(Color.parseColor("#4aa54d"));
            holder.status.setText("刷新中");
        } else {
            holder.status.setTextColor(Color.parseColor("#ff7f50"));
            holder.status.setText("已暂停");
        }

        // Reset on every bind so that a recycled row's button acts on the position it now shows,
        // not the one it was created for.
        holder.refreshCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRefreshAction(position);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        private TextView taskTitle;
        private TextView taskNum;
        private TextView status;
        private TextView refreshCancel;
    }


    private void closeRefreshAction(int position) {
        // A stored member with a token is required. Without one, the user is sent to login and no
        // request is made.
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);
        if (memberData != null && memberData.getToken() != null) {
            // The bean is captured before the request, so success updates this exact item even if
            // the list is replaced while the request is running.
            final AutoRefreshData.DataBean entry = refreshData.get(position);
            Map<String, String> params = new HashMap<>();
            // Every current setting is resent unchanged, and only status differs from the row's
            // values.
            params.put("task_id", refreshData.get(position).getTask_id());
            params.put("start_time", refreshData.get(position).getStart_time());
            params.put("end_time", refreshData.get(position).getEnd_time());
            params.put("interval", refreshData.get(position).getInterval());
            params.put("is_repeat", refreshData.get(position).getIs_repeat());
            params.put("mode", refreshData.get(position).getMode());
            // status "2" pauses the refresh
            params.put("status", "2");
            String url = "https://horse.example/member/task/editRefresh";
            NetUtils.post(url, params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onSuccess(String response) {
                    MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                    if (msgResult.getCode() == 200) {
                        Dialog.toast(mContext, "暂停成功");
                        // The bean is changed locally instead of reloading. The redraw then turns
                        // the row's label to paused through the status check in getView.
                        entry.setStatus("2");
                        notifyDataSetChanged();
                    } else if (msgResult.getCode() == 400) {
                        // Code 400 gets a plain failure toast, while other non-200 codes go
                        // through NetError with the server's message.
                        Dialog.toast(mContext, "暂停失败");
                    } else {
                        NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    NetError.showError(mContext, errorCode);
                }
            });
        } else {
            Jump.login(mContext);
        }
    }

}
