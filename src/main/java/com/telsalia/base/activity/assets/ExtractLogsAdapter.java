/*
 * Binds one withdrawal record per list row into the shared recharge/extract row layout, choosing
 * the icon, labels, status badge and visible extras from the record's fields. When auditUser is
 * non-null the row also shows the account owner, the abnormal marker and device information, and
 * the icon opens the owner's shop; otherwise the action box can appear for failed payments. The
 * cancel and re-pay buttons post the cash_order_id to the server. On code 200 they change the
 * record's status in place and call notifyDataSetChanged, so the row is rebound with the new
 * badge. A badge click on failed or approved rows hands off to the hosting ExtractLogsActivity.
 */
package com.telsalia.base.activity.assets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.R;
import com.telsalia.base.Route;
import com.telsalia.base.activity.user.UserInfoActivity;
import com.telsalia.base.adapter.CommonAdapter;
import com.telsalia.base.adapter.CommonViewHolder;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ModuleMediator;

import java.util.List;

public class ExtractLogsAdapter extends CommonAdapter<ExtractLogsData.ListBean> {

    /**
     * A non-null value switches every row into audit mode; in this class the value is only ever
     * tested against null, never read.
     */
    private final String auditUser;

    public ExtractLogsAdapter(Context context, List<ExtractLogsData.ListBean> list, String auditUser) {
        super(context, list, R.layout.item_recharge_extract_logs);
        this.auditUser = auditUser;
    }

    @Override
    protected void setItemValue(CommonViewHolder holder, final ExtractLogsData.ListBean data, final int position) {
        // Each bind first hides every optional view, so what is visible depends only on this
        // record and nothing shown for an earlier bind of the same holder survives.
        holder.hide(R.id.abnormal);
        holder.hide(R.id.oaID);
        holder.hide(R.id.username);
        holder.hide(R.id.reason);
        holder.hide(R.id.actionBox);
        // cash_type and account_type are dereferenced with equals, so both must be non-null. Any
        // cash type other than "wechat" gets the Alipay icon, and any account type other than
        // "balance" gets the earnings-balance label.
        if (data.getCash_type().equals("wechat")) {
            holder.setImageResource(R.id.icon, R.drawable.wechat_assets_extract);
        } else {
            holder.setImageResource(R.id.icon, R.drawable.alipay_assets_extract);
        }

        String text = "";
        if (data.getAccount_type().equals("balance")) {
            text = "充值余额";
        } else {
            text = "赚钱余额";
        }

        // For example, account_type "balance" and cash_order_id 1024 give the title "充值余额 - 1024
        // 号".
        holder.setText(R.id.title, text + " - " + data.getCash_order_id() + " 号");
        // htmlEncode escapes the account text; a null account shows as the literal word "null".
        holder.setText(R.id.account, "提现账号：" + htmlEncode(data.getCash_account()));
        holder.setText(R.id.money, data.getApply_price() + "元", R.color.warningColor);
        holder.setText(R.id.time, data.getCreate_time());

        // A null status, or one with no case below, leaves the badge with whatever background and
        // text the holder already had.
        if (data.getStatus() != null) {
            switch (data.getStatus()) {
                case "-1":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_yellow);
                    holder.setText(R.id.status, "等待审核", "#333333");
                    break;
                // Rejected: the audit description is shown as the reason line.
                case "-2":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_red);
                    holder.setText(R.id.status, "审核不过", "#ffffff");
                    holder.show(R.id.reason);
                    holder.setText(R.id.reason, data.getAudit_des());
                    break;
                case "1":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_gray);
                    holder.setText(R.id.status, "提现完成", "#888888");
                    break;
                // Payment failed: the action box appears only outside audit mode, and the failure
                // text appears only when it is non-empty.
                case "2":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_red);
                    holder.setText(R.id.status, "支付失败", "#ffffff");

                    // 支持重新打款
                    if (auditUser != null) {
                        holder.hide(R.id.actionBox);
                    } else {
                        holder.show(R.id.actionBox);
                    }

                    // 显示失败的原因
                    if (data.getCash_text() != null && !data.getCash_text().isEmpty()) {
                        holder.show(R.id.reason);
                        holder.setText(R.id.reason, data.getCash_text());
                    }
                    break;
                case "3":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_green);
                    holder.setText(R.id.status, "正在支付", "#ffffff");
                    break;
                // Cancelled: this is also the status the cancel request sets locally on success.
                case "4":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_gray);
                    holder.setText(R.id.status, "取消提现", "#333333");
                    // 显示失败的原因
                    if (data.getCash_text() != null && !data.getCash_text().isEmpty()) {
                        holder.show(R.id.reason);
                        holder.setText(R.id.reason, data.getCash_text());
                    }
                    break;
                // Approved: "-3" is one of the two statuses, together with "2", that make the
                // badge clickable further down.
                case "-3":
                    holder.setBackgroundResource(R.id.status, R.drawable.button_manage_blue);
                    holder.setText(R.id.status, "审核通过", "#ffffff");
                    break;
            }
        }

        // Audit-only extras. is_abnormal is compared with equals, so it must be non-null in audit
        // mode.
        if (auditUser != null) {
            // 显示异常账户
            if (data.getIs_abnormal().equals("1")) {
                holder.show(R.id.abnormal);
            }

            // 用户信息
            holder.show(R.id.username);
            // Name and uid are both escaped before being placed around the red font markup, so
            // characters such as < or & in them stay literal text.
            holder.setText(R.id.username, "用户姓名：" + htmlEncode(data.getRealname()) + "（<font color='#FF3838'>" + htmlEncode(data.getUid()) + "</font>）");

            // 设备信息
            if (Integer.parseInt(data.getOaid_count()) > 1) {
                holder.show(R.id.oaID);
                holder.setText(R.id.oaID, "设备识别：<font color='#FF3838'>1机" + data.getOaid_count() + "号 - " + htmlEncode(data.getOaid()) + "</font>");
            } else {
                holder.hide(R.id.oaID);
            }

            // This listener is attached only in audit mode and opens the shop for this record's
            // uid.
            holder.onClick(R.id.icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModuleMediator.shop(mContext, data.getUid(), null);
                }
            });
        }

        // Opens UserInfoActivity without passing anything from the record.
        holder.onClick(R.id.info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Route.start(mContext, UserInfoActivity.class);
            }
        });

        // 取消提现
        holder.onClick(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only after the user confirms the dialog.
                DialogUtils.showConfirmDialog(mContext, "确认取消提现?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        extractCancel();
                    }
                });
            }

            // Captures the record bound to this row, so the status change on success is written
            // into that record.
            private void extractCancel() {
                NetUtils.newRequest().url(NetApi.ACCOUNT_EXTRACT_CANCEL)
                        .put("cash_order_id", data.getCash_order_id())
                        .execute(new NetUtils.onDisposeListener() {
                            @Override
                            public void onFailure(int errorCode) {
                                NetError.showError(mContext, errorCode);
                            }

                            @Override
                            public void onSuccess(String jsonStr) {
                                ExtractLogsData result = JSON.parseObject(jsonStr, ExtractLogsData.class);
                                // Only code 200 counts as success. The dialog is hidden, the
                                // server message is toasted and the status becomes "4", so the
                                // rebind shows the cancelled badge; any other code shows the
                                // server message as an error.
                                if (result.getCode() == 200) {
                                    DialogUtils.hide();
                                    DialogUtils.toast(mContext, result.getMsg());
                                    data.setStatus("4");
                                    notifyDataSetChanged();
                                } else {
                                    NetError.showError(mContext, result.getCode(), result.getMsg());
                                }
                            }
                        });
            }
        });

        // 重新打款
        holder.onClick(R.id.apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(mContext,
                        "1，按提示操作，确认可以再次收款?<br><br>" +
                                "2，重新支付后，可能没有收款通知!<br><br>" +
                                "3，若没有通知，到钱包明细中查询!",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                extractApply();
                            }
                        });
            }

            // Follows the same request pattern as extractCancel, but against the re-pay endpoint.
            private void extractApply() {
                NetUtils.newRequest().url(NetApi.ACCOUNT_EXTRACT_APPLY_PAY)
                        .put("cash_order_id", data.getCash_order_id())
                        .execute(new NetUtils.onDisposeListener() {
                            @Override
                            public void onFailure(int errorCode) {
                                NetError.showError(mContext, errorCode);
                            }

                            @Override
                            public void onSuccess(String jsonStr) {
                                ExtractLogsData result = JSON.parseObject(jsonStr, ExtractLogsData.class);
                                // On code 200 the status becomes "3". After notifyDataSetChanged
                                // the row shows the paying badge, and because the status is no
                                // longer "2", the action box stays hidden and the badge is no
                                // longer clickable.
                                if (result.getCode() == 200) {
                                    DialogUtils.toast(mContext, result.getMsg());
                                    data.setStatus("3");
                                    notifyDataSetChanged();
                                } else {
                                    NetError.showError(mContext, result.getCode(), result.getMsg());
                                }
                            }
                        });
            }
        });

        // Only failed ("2") and approved ("-3") records get a clickable badge.
        if ("2".equals(data.getStatus()) || "-3".equals(data.getStatus())) {
            // 申请第三方支付打款
            holder.onClick(R.id.status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showConfirmDialog(mContext, "申请第三方支付打款？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hide();
                            // Requires an admin token from NetUtils; without one, the user is told
                            // to contact platform support. mContext must be an ExtractLogsActivity
                            // for the cast, which receives both the order id and this row's
                            // position.
                            if (NetUtils.getInstance().getAdminToken() != null) {
                                ((ExtractLogsActivity) mContext).applyThirdPay(data.getCash_order_id(), position);
                            } else {
                                DialogUtils.toast(mContext, "没有操作权限，联系平台客服打款！");
                            }

                        }
                    });
                }
            });
        } else {
            // For other statuses the listener is cleared, so a holder rebound from a clickable row
            // stops reacting. The cast selects the OnClickListener overload of onClick for the
            // null argument.
            holder.onClick(R.id.status, (View.OnClickListener) null);
        }
    }

    /**
     * Wraps TextUtils.htmlEncode, which escapes <, >, &, ' and ". A null value yields the text
     * "null" instead of a call on null, matching what string concatenation would print.
     */
    private static String htmlEncode(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }
}
