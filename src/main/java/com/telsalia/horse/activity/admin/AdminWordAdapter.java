/*
 * Lists reply templates, showing each one's text and a delete control only on mode "3" rows.
 * Delete asks for confirmation, then posts the template's id to the admin delete endpoint. On
 * success, the adapter closes the dialog, shows the server message and removes the row at the
 * position it was bound to. Code 20001 sends the user to admin login, and any other failure leaves
 * the confirm dialog open.
 */
package com.telsalia.horse.activity.admin;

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
import com.telsalia.horse.data.MsgResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminWordAdapter extends CommonAdapter<AdminWordData.DataBean> {

    public AdminWordAdapter(Context mContext, List<AdminWordData.DataBean> list) {
        super(mContext, list, R.layout.item_admin_word);
    }

    @Override
    protected void setItemValue(final CommonViewHolder viewHolder, final AdminWordData.DataBean data, final int position) {
        // Mode "2" rows stay read-only because their delete control is hidden. The listener below
        // is still attached, but a hidden view cannot be tapped.
        if (data.getMode().equals("3")) {
            viewHolder.show(R.id.close);
        } else {
            viewHolder.hide(R.id.close);
        }
        viewHolder.setText(R.id.word, data.getText());
        viewHolder.onClick(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.showConfirmDialog(mContext, "确认删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the row index captured when this row was bound. After
                        // the server confirms, it selects which row to drop locally.
                        deleteWordAction(data.getService_question_id(), position);
                    }
                });
            }
        });
    }

    /**
     * Removes the row locally with removeAdapter instead of reloading, so the list shrinks by one
     * only on a 200 reply.
     */
    private void deleteWordAction(String id, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("service_question_id", id);

        NetUtils.adminPost("http://main.example/admin/api.question/del", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(mContext, errorCode);
            }

            @Override
            public void onSuccess(String result) {
                MsgResult msgResult = JSON.parseObject(result, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    // The confirm dialog is closed only on success, so after an error the user can
                    // retry from it.
                    Dialog.hideConfirmDialog();
                    Dialog.toast(mContext, msgResult.getMsg());
                    removeAdapter(position);
                } else if (msgResult.getCode() == 20001) {
                    Jump.adminLogin(mContext);
                } else {
                    NetError.showError(mContext, msgResult.getCode(), msgResult.getMsg());
                }
            }
        });
    }
}
