/*
 * Binds each withdrawal order row. It picks the icon and title from the cash and account types,
 * adds the abnormal marker, real name and device lines only when mode is "audit", and maps the
 * status code to a label, a background and an optional reason or action box. The row buttons post
 * cancel or pay-again requests for that row's order, and on success they change its status on the
 * bean itself and call notifyDataSetChanged. Tapping the status of a failed or approved row asks
 * for confirmation and then hands off to ExtractLogsActivity.applyThirdPay.
 */
package com.telsalia.horse.activity.account;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.adapter.CommonAdapter;
import com.telsalia.horse.adapter.CommonViewHolder;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtractLogsAdapter extends CommonAdapter<ExtractLogsData.ListBean> {

    // 模式，传参
    private final String mode;

    public ExtractLogsAdapter(Context context, List<ExtractLogsData.ListBean> data, String mode) {
        super(context, data, R.layout.item_order_list);
        this.mode = mode;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, final ExtractLogsData.ListBean data, final int position) {
        // Each bind starts with these hidden, so only the status branches below can reveal them.
        holder.hide(R.id.reason);
        holder.hide(R.id.actionBox);

        // 设置图标
        if (data.getCash_type().equals("wechat")) {
            // cash_type must be non-null because equals is called on it; any value other than the
            // one checked gets the second icon.
            holder.setImageResource(R.id.icon, R.drawable.assets_wechat_extract);
        } else {
            holder.setImageResource(R.id.icon, R.drawable.assets_alipay_extract);
        }

        String title = "赚钱余额";
        // account_type must be non-null; "balance" picks the second label, and anything else keeps
        // the default.
        if (data.getAccount_type().equals("balance")) {
            title = "充值余额";
        }
        // For order id 88 this gives "<label> - 88 号".
        holder.setText(R.id.title, title + " - " + data.getCash_order_id() + " 号");

        // 审核详情
        if (mode != null && mode.equals("audit")) {
            // 是否异常显示
            if (data.getIs_abnormal().equals("1")) {
                // Abnormal rows replace the title set above with one that has a red prefix;
                // is_abnormal must be non-null.
                holder.setText(R.id.title, "<font color='#FF3838'>[异常]</font> " + title + " - " + data.getCash_order_id() + " 号");
            }

            // 获取用户真实名称
            holder.show(R.id.username);
            // The uid is appended in red after the real name.
            holder.setText(R.id.username, "用户姓名：" + data.getRealname() + "（<font color='#FF3838'>" + data.getUid() + "</font>）");

            // 判断OAID显示
            if (Integer.parseInt(data.getOaid_count()) > 1) {
                // oaid_count must be a decimal integer string, since Integer.parseInt throws
                // otherwise; "3" shows this line with the count and the oaid, while "1" or "0"
                // hides it.
                holder.show(R.id.oaID);
                holder.setText(R.id.oaID, "设备识别：<font color='#FF3838'>1机" + data.getOaid_count() + "号 - " + data.getOaid() + "</font>");
            } else {
                holder.hide(R.id.oaID);
            }
        }

        // 设置功能提现数据
        holder.setText(R.id.account, "提现账号：" + data.getCash_account());
        // The amount always uses the fixed color passed here.
        holder.setText(R.id.money, "￥ " + data.getApply_price() + " 元", "#ff5941");
        holder.setText(R.id.time, data.getCreate_time());

        // 设置状态
        if (data.getStatus() != null) {
            // A null status, or a code not listed below, leaves the status view as the layout or
            // earlier state left it.
            switch (data.getStatus()) {
                case "1":
                    // 已支付
                    holder.setBackgroundResource(R.id.status, R.drawable.background_bank_state_end);
                    holder.setText(R.id.status, "提现完成");
                    break;
                case "2":
                    // 支付异常
                    holder.setBackgroundResource(R.id.status, R.drawable.background_bank_state_warning);
                    holder.setText(R.id.status, "支付失败");

                    // 审核不实现申述
                    if (mode != null && mode.equals("audit")) {
                        // For status 2 the action box with the cancel and pay-again buttons is
                        // shown only outside audit mode.
                        holder.hide(R.id.actionBox);
                    } else {
                        holder.show(R.id.actionBox);
                    }

                    // 异常信息
                    if (data.getCash_text() != null && !data.getCash_text().isEmpty()) {
                        // The reason line appears only when cash_text is non-empty.
                        holder.show(R.id.reason);
                        holder.setText(R.id.reason, data.getCash_text());
                    }
                    break;
                case "4":
                    holder.setBackgroundResource(R.id.status, R.drawable.background_bank_state_end);
                    holder.setText(R.id.status, "取消提现");

                    // 异常信息
                    if (data.getCash_text() != null && !data.getCash_text().isEmpty()) {
                        holder.show(R.id.reason);
                        holder.setText(R.id.reason, data.getCash_text());
                    }
                    break;
                case "3":
                    holder.setBackgroundResource(R.id.status, R.drawable.background_bank_state_wait);
                    holder.setText(R.id.status, "正在支付");
                    break;
                case "-2":
                    holder.setBackgroundResource(R.id.status, R.drawable.background_bank_state_end);
                    holder.setText(R.id.status, "审核不过");
                    // Status -2 always shows the reason line, filled from audit_des rather than
                    // cash_text.
                    holder.show(R.id.reason);
                    holder.setText(R.id.reason, data.getAudit_des());
                    break;
                case "-3":
                    holder.setBackgroundResource(R.id.status, R.drawable.background_bank_state_wait);
                    holder.setText(R.id.status, "审核通过");
                    break;
                case "-1":
                    holder.setBackgroundResource(R.id.status, R.drawable.background_bank_state_start);
                    holder.setText(R.id.status, "等待审核");
                    break;
            }
        }

        // 点击跳转用户详情
        holder.onClick(R.id.info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile screen through the adapter's context.
                Jump.profile(mContext);
            }
        });

        // 取消提现
        holder.onClick(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extractCancel();
            }

            private void extractCancel() {
                Map<String, String> params = new HashMap<>();
                // The order id is taken from the bean captured for this row.
                params.put("cash_order_id", data.getCash_order_id());
                NetUtils.post("http://horse.example/member/account/cancelCash", params, new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String url) {

                    }

                    @Override
                    public void onSuccess(String responseString) {
                        // Only the code and message of the response are used here.
                        ExtractLogsData resObj = JSON.parseObject(responseString, ExtractLogsData.class);
                        if (resObj.getCode() == 200) {
                            Dialog.toast(mContext, resObj.getMsg());
                            // Status 4 is set on the bean itself, and rebinding then shows the
                            // cancelled label.
                            data.setStatus("4");
                            notifyDataSetChanged();
                        } else {
                            // 显示异常错误信息
                            NetError.showError(mContext, resObj.getCode(), resObj.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        NetError.showError(mContext, errorCode);
                    }
                });
            }
        });

        // 申请重新支付
        holder.onClick(R.id.apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 警告提醒
                Dialog.showConfirmDialog(mContext,
                        "1，按提示操作，确认可以再次收款?<br><br>2，重新支付后，可能没有收款通知!<br><br>3，若没有通知，到钱包明细中查询!",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                extractApply();
                            }
                        });
            }

            private void extractApply() {
                Map<String, String> params = new HashMap<>();
                params.put("cash_order_id", data.getCash_order_id());
                NetUtils.post("http://horse.example/member/account/cashAgain", params, new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String url) {

                    }

                    @Override
                    public void onSuccess(String responseString) {
                        ExtractLogsData resObj = JSON.parseObject(responseString, ExtractLogsData.class);
                        if (resObj.getCode() == 200) {
                            Dialog.toast(mContext, resObj.getMsg());
                            // Status 3 is set on the bean, so the row shows the paying label
                            // without a reload.
                            data.setStatus("3");
                            notifyDataSetChanged();
                        } else {
                            // 显示异常错误信息
                            NetError.showError(mContext, resObj.getCode(), resObj.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        NetError.showError(mContext, errorCode);
                    }
                });
            }
        });

        // 状态点击
        holder.onClick(R.id.status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 支付失败,审核通过状态下,可以发起第三方支付
                if ("2".equals(data.getStatus()) || "-3".equals(data.getStatus())) {
                    // 申请第三方支付
                    Dialog.showConfirmDialog(mContext, "申请第三方支付打款？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before either branch runs.
                            Dialog.hideConfirmDialog();

                            // Requires mContext to be an ExtractLogsActivity because it is cast;
                            // without an admin token only a toast is shown and no request is sent.
                            if (NetUtils.getAdminToken() != null) {
                                ((ExtractLogsActivity) mContext).applyThirdPay(data.getCash_order_id(), position);
                            } else {
                                Dialog.toast(mContext, "没有操作权限，联系平台客服打款！");
                            }
                        }
                    });
                }
            }
        });
    }
}
