/*
 * Binds each app row of the user's store list to a card whose labels, badge colours and three
 * action areas (edit, status, cancel) depend on the row's status string, and wires those areas to
 * confirmation dialogs and POST requests. A null status marks an unpaid template, "1" to "6" are
 * separate states, and any other value falls to the default branch, which shows the status as an
 * expiry time. A successful request does one of three things: it rewrites the row's status and
 * calls notifyDataSetChanged so setItemValue redraws it through the matching branch, it removes
 * the row, or it only shows the server message. The click handlers read the status when clicked,
 * not when bound, so they follow local status changes made by earlier requests.
 */
package com.telsalia.horse.activity.store;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.adapter.CommonAdapter;
import com.telsalia.horse.adapter.CommonViewHolder;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MsgResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用商店的我的应用
 */

public class MyStoreAdapter extends CommonAdapter<StoreData.DataBean> {
    /**
     * Every row uses the item_store_my_store layout; the list is handed to CommonAdapter, whose
     * mContext and removeAdapter the handlers below rely on.
     */
    public MyStoreAdapter(Context context, List<StoreData.DataBean> datas) {
        super(context, datas, R.layout.item_store_my_store);
    }

    /**
     * Runs once per bound row: it resets the optional views, fills texts and badges by status,
     * then attaches three click listeners that capture this row's data object and position for use
     * in later callbacks.
     */
    @Override
    protected void setItemValue(final CommonViewHolder holder, final StoreData.DataBean data, final int position) {

        // Hide all four cancel-box icons and restore the default status-box icons first, so each
        // branch below only has to show what it needs and no icon from a previously bound status
        // stays visible.
        holder.hide(R.id.isCancel);
        holder.hide(R.id.isDelete);
        holder.hide(R.id.isPay);
        holder.hide(R.id.isTop);

        holder.show(R.id.statusBox);
        holder.show(R.id.isOpen);
        holder.hide(R.id.isPause);

        // Default texts that only some branches overwrite; status 3, for example, keeps both of
        // them.
        holder.setText(R.id.openPause, "等待展示");
        holder.setText(R.id.editText, "编辑信息");

        holder.setPicasso(R.id.logo, data.getLogo());
        holder.setText(R.id.name, data.getApp_name());
        holder.setText(R.id.simple, data.getSimple());
        holder.setText(R.id.date, "创建时间：" + data.getCreate_time());
        // The reason line stays hidden unless status is "5", or status is "1" or "2" with a failed
        // new-version audit.
        holder.hide(R.id.reason);
        // This is the only branch that hides the status box, so an unpaid template has no show or
        // pause action; the cancel box deletes with mode "2" and the edit box opens the post flow.
        if (data.getStatus() == null) {
            // 等待支付，无上下架操作，无权限操作
            holder.setText(R.id.payStatus, "等待支付", "#413838");
            holder.setBackgroundResource(R.id.payStatus, R.drawable.store_button_pay_radius30);
            holder.hide(R.id.statusBox);

            holder.show(R.id.isDelete);
            holder.setText(R.id.cancelText, "删除模板");
            holder.setText(R.id.editText, "支付并发布");
        } else {
            // Statuses are compared as exact strings, so any value other than "1" to "6", such as
            // "999" or a time value, reaches default.
            switch (data.getStatus()) {
                case "1":
                    // 上架中
                    holder.setText(R.id.date, "到期时间：" + data.getExpire_time());
                    holder.setText(R.id.payStatus, "已经上架", "#ffffff");
                    holder.setBackgroundResource(R.id.payStatus, R.drawable.store_user_radius40);

                    // Swaps the open icon for the pause icon; a status-box click on this row then
                    // requests status "2".
                    holder.hide(R.id.isOpen);
                    holder.show(R.id.isPause);
                    holder.setText(R.id.openPause, "暂停展示");

                    holder.show(R.id.isTop);
                    holder.setText(R.id.cancelText, "置顶推荐");
                    // An audit version id that is neither null nor "0" means a newer version is
                    // under review; a non-empty audit remark on top of that switches the label to
                    // failed and shows the remark in a #FF3838 font tag. Example: id "12" with an
                    // empty remark gives 新版在审, while id "12" with a remark gives 新版失败 plus the
                    // reason line.
                    if (data.getAudit_app_version_id() != null && !data.getAudit_app_version_id().equals("0")) {
                        holder.setText(R.id.editText, "新版在审");
                        if (data.getAudit_remark() != null && !data.getAudit_remark().isEmpty()) {
                            holder.setText(R.id.editText, "新版失败");
                            holder.show(R.id.reason);
                            holder.setText(R.id.reason,
                                    "失败原因：<font color='#FF3838'>"
                                            + data.getAudit_remark()
                                            + "</font>");
                        }
                    }

                    break;
                // Paused apps keep the default open icon, so a status-box click requests "1"; the
                // new-version audit handling is the same as for status "1".
                case "2":
                    // 下架中，还有上架操作，显示暂停状态
                    holder.setText(R.id.date, "到期时间：" + data.getExpire_time());
                    holder.setText(R.id.payStatus, "暂停当中", "#413838");
                    holder.setBackgroundResource(R.id.payStatus, R.drawable.store_button_pay_radius30);

                    holder.setText(R.id.openPause, "上架展示");

                    holder.show(R.id.isTop);
                    holder.setText(R.id.cancelText, "置顶推荐");
                    if (data.getAudit_app_version_id() != null && !data.getAudit_app_version_id().equals("0")) {
                        holder.setText(R.id.editText, "新版在审");
                        if (data.getAudit_remark() != null && !data.getAudit_remark().isEmpty()) {
                            holder.setText(R.id.editText, "新版失败");
                            holder.show(R.id.reason);
                            holder.setText(R.id.reason,
                                    "失败原因：<font color='#FF3838'>"
                                            + data.getAudit_remark()
                                            + "</font>");
                        }
                    }

                    break;
                // Only the pay icon is shown here, and confirming the cancel box calls payAction;
                // the date line keeps the creation time.
                case "3":
                    // 等待续费
                    holder.setText(R.id.payStatus, "等待续费", "#413838");
                    holder.setBackgroundResource(R.id.payStatus, R.drawable.store_button_pay_radius30);

                    holder.show(R.id.isPay);
                    holder.setText(R.id.cancelText, "立即续费");
                    break;
                // The cancel box offers withdrawal through cancelAction, while a status-box click
                // only shows a tip.
                case "4":
                    // 等待审核，可以取消发布
                    holder.setText(R.id.payStatus, "等待审核", "#413838");
                    holder.setBackgroundResource(R.id.payStatus, R.drawable.store_button_pay_radius30);

                    holder.show(R.id.isCancel);
                    holder.setText(R.id.cancelText, "取消发布");
                    break;
                case "5":
                    // 审核失败
                    holder.setText(R.id.date, "审核时间：" + data.getCreate_time());
                    holder.setText(R.id.payStatus, "审核失败", "#ffffff");
                    holder.setBackgroundResource(R.id.payStatus, R.drawable.red_radius20);

                    holder.show(R.id.reason);
                    holder.setText(R.id.reason,
                            "审核原因：<font color='#FF3838'>" + data.getAudit_remark() + "</font>");

                    holder.show(R.id.isCancel);
                    holder.setText(R.id.cancelText, "取消发布");
                    break;
                case "6":
                    // 违规冻结，只能删除
                    holder.setText(R.id.payStatus, "违规冻结", "#ffffff");
                    holder.setBackgroundResource(R.id.payStatus, R.drawable.red_radius20);

                    holder.show(R.id.isDelete);
                    holder.setText(R.id.cancelText, "删除应用");
                    break;
                default:
                    // 过期，无上下架操作，无任何权限
                    holder.setText(R.id.date, "过期时间：" + Function.timestampFormat("yyyy-MM-dd HH:mm:ss", data.getStatus()));
                    holder.setText(R.id.payStatus, "已经过期", "#cccccc");
                    holder.setBackgroundResource(R.id.payStatus, R.drawable.grayer_radius20);
                    holder.show(R.id.isDelete);
                    holder.setText(R.id.cancelText, "删除应用");

                    // Offers republishing, which the edit listener turns into post mode only when
                    // the status is above 999.
                    holder.setText(R.id.editText, "重新发布");

                    break;
            }
        }

        // Opens PostStoreActivity for every state except "6".
        holder.onClick(R.id.editBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostStoreActivity.class);
                // The whole row is serialised with fastjson into the appJson extra, and the mode
                // extra tells the screen whether to post anew or edit.
                intent.putExtra("appJson", JSON.toJSONString(data));
                if (data.getStatus() == null) {
                    // 支付并添加
                    intent.putExtra("mode", "post");
                    mContext.startActivity(intent);
                } else {
                    switch (data.getStatus()) {
                        case "6":
                            Dialog.toast(mContext, "不支持操作！");
                            break;
                        default:
                            // Values above 999 are the time-like statuses of the default branch
                            // and reopen the post flow; "1" to "5" and the "999" set by
                            // cancelAction open edit mode. Example: "2" gives edit and
                            // "1700000000" gives post. Integer.parseInt throws
                            // NumberFormatException for a status that is not a decimal integer.
                            if (Integer.parseInt(data.getStatus()) > 999) {
                                // 重新发布，此时已过期
                                intent.putExtra("mode", "post");
                            } else {
                                intent.putExtra("mode", "edit");
                            }
                            mContext.startActivity(intent);

                            break;
                    }
                }
            }
        });

        // Handles show and pause; a null status does nothing here, and its status box is hidden
        // anyway.
        holder.onClick(R.id.statusBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus() != null) {
                    switch (data.getStatus()) {
                        case "1":
                        case "2":
                            String statusChange;
                            String msg;
                            // Toggles between the two listed states: "1" asks to pause by sending
                            // "2", and "2" asks to show by sending "1".
                            if (data.getStatus().equals("1")) {
                                statusChange = "2";
                                msg = "确认暂停？";
                            } else {
                                statusChange = "1";
                                msg = "确认展示？";
                            }
                            // Copied into a final local so the anonymous confirm listener can
                            // capture it.
                            final String finalStatusChange = statusChange;
                            Dialog.showConfirmDialog(mContext, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeStatusAction(finalStatusChange);
                                }
                            });
                            break;
                        case "3":
                            // Statuses 3, 4 and 5 only explain when the app will go live; no
                            // request is sent.
                            Dialog.showTipsDialog(mContext, "上架提示", "续费成功后，立即上架展示", Gravity.CENTER);
                            break;
                        case "4":
                        case "5":
                            Dialog.showTipsDialog(mContext, "上架提示", "审核成功后，自动上架展示", Gravity.CENTER);
                            break;
                        default:
                            Dialog.toast(mContext, "不支持操作！");
                            break;
                    }
                }
            }

            // Sends the new status to the operate endpoint and applies it locally only after the
            // server accepts it.
            private void changeStatusAction(final String statusChange) {

                Map<String, String> map = new HashMap<>();
                map.put("app_id", data.getApp_id());
                map.put("status", statusChange);

                // Posts app_id and the target status; a MsgResult code of 200 is the only outcome
                // treated as success.
                NetUtils.post("http://api.example/member/store/operate", map, new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onSuccess(String json) {
                        MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                        // On success the dialog is closed, the shared data object gets the new
                        // status, and notifyDataSetChanged makes the next bind pick the matching
                        // branch; on any other code hideConfirmDialog is not called and the error
                        // is shown.
                        if (msgResult.getCode() == 200) {
                            Dialog.hideConfirmDialog();
                            Dialog.toast(mContext, msgResult.getMsg());
                            data.setStatus(statusChange);
                            notifyDataSetChanged();
                        } else {
                            NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                        }
                    }

                    @Override
                    public void onBefore(String disposals) {

                    }
                });

            }
        });

        // Handles the state-specific action: top, renew, withdraw or delete.
        holder.onClick(R.id.cancelBox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt here and the action below are chosen by two separate switches on the
                // same status and must stay in step: "1"/"2" top, "3" renew, "4"/"5" cancel, other
                // non-null values delete the app, null deletes the template.
                String msg;
                if (data.getStatus() != null) {
                    switch (data.getStatus()) {
                        case "1":
                        case "2":
                            msg = "确认置顶推荐？";
                            break;
                        case "3":
                            msg = "确认续费？";
                            break;
                        case "4":
                        case "5":
                            msg = "确认取消发布？";
                            break;
                        default:
                            msg = "确认删除应用？";
                            break;
                    }
                } else {
                    msg = "确认删除模板？";
                }
                Dialog.showConfirmDialog(mContext, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read again when the confirm button is pressed, so it
                        // reflects any local update made since the prompt was chosen.
                        if (data.getStatus() != null) {
                            switch (data.getStatus()) {
                                case "1":
                                case "2":
                                    topAction();
                                    break;
                                case "3":
                                    payAction();
                                    break;
                                case "4":
                                case "5":
                                    cancelAction();
                                    break;
                                default:
                                    // 删除应用
                                    deleteAction("1");
                                    break;
                            }
                        } else {
                            // 删除模板
                            deleteAction("2");
                        }
                    }

                    // Withdraws a pending or rejected publication by app_id.
                    private void cancelAction() {

                        // 取消发布
                        Map<String, String> map = new HashMap<>();
                        map.put("app_id", data.getApp_id());

                        NetUtils.post("http://api.example/member/store/cancel", map, new NetUtils.onDisposeListener() {
                            @Override
                            public void onBefore(String disposals) {

                            }

                            @Override
                            public void onFailure(int code) {

                                NetError.showError(mContext, code);

                            }

                            @Override
                            public void onSuccess(String json) {

                                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                                if (msgResult.getCode() == 200) {
                                    Dialog.toast(mContext, msgResult.getMsg());
                                    Dialog.hideConfirmDialog();
                                    // 记录该标记为已取消
                                    data.setStatus("999");
                                    notifyDataSetChanged();
                                } else {
                                    NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                                }

                            }
                        });


                    }

                    /**
                     * 删除应用
                     * @param mode 1发布应用 2模板
                     */
                    private void deleteAction(String mode) {

                        // The mode value is sent alongside app_id, so the same endpoint can tell a
                        // published app from a template.
                        Map<String, String> map = new HashMap<>();
                        map.put("app_id", data.getApp_id());
                        map.put("mode", mode);

                        NetUtils.post("http://api.example/member/store/delApp", map, new NetUtils.onDisposeListener() {
                            @Override
                            public void onBefore(String disposals) {

                            }

                            @Override
                            public void onFailure(int code) {

                                NetError.showError(mContext, code);

                            }

                            @Override
                            public void onSuccess(String json) {

                                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                                if (msgResult.getCode() == 200) {
                                    Dialog.toast(mContext, msgResult.getMsg());
                                    Dialog.hideConfirmDialog();
                                    // On success the row is removed using the position captured
                                    // when it was bound, rather than being given a new status.
                                    removeAdapter(position);
                                } else {
                                    NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                                }

                            }
                        });


                    }

                    // Renews the app; on success the row is set to "1" locally so it redraws as
                    // listed.
                    private void payAction() {

                        Map<String, String> map = new HashMap<>();
                        map.put("app_id", data.getApp_id());

                        NetUtils.post("http://api.example/member/store/renew", map, new NetUtils.onDisposeListener() {
                            @Override
                            public void onBefore(String disposals) {

                            }

                            @Override
                            public void onFailure(int code) {

                                NetError.showError(mContext, code);

                            }

                            @Override
                            public void onSuccess(String json) {

                                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                                if (msgResult.getCode() == 200) {
                                    Dialog.toast(mContext, msgResult.getMsg());
                                    Dialog.hideConfirmDialog();
                                    // 续费成功， 1上架中 4等待审核 5审核失败
                                    data.setStatus("1");
                                    notifyDataSetChanged();
                                } else {
                                    NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                                }

                            }
                        });

                    }

                    // Requests top recommendation; on success this only shows the server message
                    // and closes the dialog, leaving the row's status and view unchanged.
                    private void topAction() {

                        Map<String, String> map = new HashMap<>();
                        map.put("app_id", data.getApp_id());

                        NetUtils.post("http://api.example/member/store/top", map, new NetUtils.onDisposeListener() {
                            @Override
                            public void onBefore(String disposals) {

                            }

                            @Override
                            public void onFailure(int code) {

                                NetError.showError(mContext, code);

                            }

                            @Override
                            public void onSuccess(String json) {

                                MsgResult msgResult = JSON.parseObject(json, MsgResult.class);
                                if (msgResult.getCode() == 200) {
                                    Dialog.toast(mContext, msgResult.getMsg());
                                    Dialog.hideConfirmDialog();
                                } else {
                                    NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                                }

                            }
                        });

                    }
                });

            }
        });
    }
}
