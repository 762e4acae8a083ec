/*
 * Shows each auto-refresh record as a row with its mode label, points used, task id and title, and
 * a button that changes with the record's status. When the status is "1" the record counts as
 * running and the button pauses it. Any other status shows it as paused, and the button calls
 * launchPostActivity on the host context, which is cast to AutoRefreshActivity. Pausing sends the
 * record's settings back with status "2". On success the local record is updated and the list
 * redrawn, so the row switches to its paused look without reloading.
 */
package com.telsalia.task.refresh;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.task.R;

import java.util.List;

public class AutoRefreshAdapter extends CommonAdapter<AutoRefreshData.DataBean> {

    public AutoRefreshAdapter(Context context, List<AutoRefreshData.DataBean> dataList) {
        super(context, dataList, R.layout.auto_refresh_item);
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, AutoRefreshData.DataBean data, int position) {
        // A mode other than "top", "sort" or "all" leaves the taskNum text unchanged.
        switch (data.getMode()) {
            case "top":
                holder.setText(R.id.taskNum, "首页刷新，已消耗:" + data.getRefresh_count() + " 点");
                break;
            case "sort":
                holder.setText(R.id.taskNum, "大厅刷新，已消耗:" + data.getRefresh_count() + " 点");
                break;
            case "all":
                holder.setText(R.id.taskNum, "同时刷新，已消耗:" + data.getRefresh_count() + " 点");
                break;
        }
        holder.setText(R.id.taskTitle, "[ID:" + data.getTask_id() + "] " + data.getTitle());
        // The status text, its color, and the button's background and label are all chosen from
        // the same status check.
        if (data.getStatus().equals("1")) {
            holder.setText(R.id.status, "刷新中", R.color.appBackgroundLight);
            holder.setBackgroundResource(R.id.refreshCancel, R.drawable.assets_detail_btn3);
            holder.setText(R.id.refreshCancel, "暂停刷新");
        } else {
            holder.setText(R.id.status, "已暂停", com.telsalia.base.R.color.orange_red);
            holder.setBackgroundResource(R.id.refreshCancel, R.drawable.assets_detail_btn2);
            holder.setText(R.id.refreshCancel, "开启刷新");
        }
        // The status is read again at click time, so a row paused earlier through
        // closeRefreshAction takes the restart path on the next tap.
        holder.onClick(R.id.refreshCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus().equals("1")) {
                    closeRefreshAction(position);
                } else {
                    ((AutoRefreshActivity) mContext).launchPostActivity(position);
                }
            }
        });
    }

    /**
     * The record is looked up by adapter position both when the request is built and when the
     * response arrives.
     */
    private void closeRefreshAction(final int position) {
        // When the user is not logged in, the app goes to login and sends no request.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(mContext);
            return;
        }

        // Every existing schedule field of the record is sent back unchanged, so the edit only
        // changes status to "2".
        NetUtils.newRequest()
                .url(NetApi.TASK_REFRESH_EDIT)
                .put("task_id", adapterData.get(position).getTask_id())
                .put("start_time", adapterData.get(position).getStart_time())
                .put("end_time", adapterData.get(position).getEnd_time())
                .put("interval", adapterData.get(position).getInterval())
                .put("is_repeat", adapterData.get(position).getIs_repeat())
                .put("mode", adapterData.get(position).getMode())
                .put("status", "2")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int requestCode) {
                        NetError.showError(mContext, requestCode);
                    }

                    @Override
                    public void onSuccess(String requestValue) {
                        MsgResult msg = JSON.parseObject(requestValue, MsgResult.class);
                        if (msg.getCode() == 200) {
                            DialogUtils.toast(mContext, "暂停成功");
                            // The local record is updated only after a 200 reply, and
                            // notifyDataSetChanged then redraws it as paused.
                            adapterData.get(position).setStatus("2");
                            notifyDataSetChanged();
                        } else {
                            NetError.showError(mContext, msg.getCode(), msg.getMsg());
                        }
                    }
                });
    }
}
