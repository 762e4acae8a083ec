/*
 * Lets the user create a chat group from a name and an introduction. When the host activity is
 * created, the fragment asks the group API for the creation rule and keeps the parsed reply in
 * rule. The create button needs that reply; without it the button only re-requests it.
 * attemptCreateGroup checks the fields, and showConfirmDialog explains whether creation is free or
 * paid, based on rule's code. Its positive button calls createGroupAction, which posts the name
 * and introduction. On success it casts the hosting context to GroupListActivity, switches to tab
 * index 2 with a reload and closes the dialog.
 */
package com.telsalia.horse.activity.chatgroup;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MsgResult;

import java.util.HashMap;
import java.util.Map;

public class GroupCreateFragment extends Fragment {

    private Context mContext;
    private EditText title;
    private EditText text;
    private TextView createTips;
    private TextView btnCreate;
    /**
     * Parsed reply of the rule request, null until one succeeds. Code 200 means a free slot; any
     * other code leads to the paid message, which shows the reply's message as the amount.
     */
    private MsgResult rule;
    /**
     * The dialog and its view are built once in showConfirmDialog and reused on later clicks.
     */
    private View confirmView;
    private AlertDialog confirmDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = View.inflate(mContext, R.layout.fragment_group_create, null);
        title = view.findViewById(R.id.title);
        text = view.findViewById(R.id.text);
        createTips = view.findViewById(R.id.createTips);
        btnCreate = view.findViewById(R.id.btnCreate);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creation can start only after a rule reply has arrived; before that, each click
                // shows a wait message and sends another rule request.
                if (rule != null) {
                    attemptCreateGroup();
                } else {
                    Dialog.toast(mContext, "正在获取创群资格，请稍后...");
                    getRuleData();
                }
            }
        });
        // The rule is requested each time the host activity is created, so the button usually
        // finds it loaded.
        getRuleData();
    }

    private void getRuleData() {
        Map<String, String> map = new HashMap<>();
        map.put("ac", "rule");
        NetUtils.post("http://www.chatgroups.example/plugin.php?id=yz_base:apigroup&mobile=2", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String jsonStr) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String jsonStr) {
                // Any parsed reply is stored, whatever its code, so a non-200 rule still enables
                // the button and leads to the paid message; only code 200 gets the free-slot
                // toast.
                rule = JSON.parseObject(jsonStr, MsgResult.class);
                if (rule != null && rule.getCode() == 200) {
                    Dialog.toast(mContext, "您可以免费创建一个群！");
                }
            }
        });
    }

    private void showConfirmDialog() {
        // Built lazily on the first confirmation; the negative button only dismisses, leaving the
        // typed fields as they are.
        if (confirmDialog == null) {
            confirmView = View.inflate(mContext, R.layout.common_dialog_confirm, null);
            TextView negativeButton = confirmView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog = new AlertDialog.Builder(mContext)
                    .setView(confirmView)
                    .setCancelable(false)
                    .create();
        }
        TextView contentView = confirmView.findViewById(R.id.dialogContent);
        TextView positiveButton = confirmView.findViewById(R.id.positiveButton);
        // The positive listener is set again on every call, replacing the previous one on the
        // reused view.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createGroupAction();
            }
        });
        // rule is non-null here because this method is reached only through the button path that
        // checked it.
        if (rule.getCode() == 200) {
            contentView.setText(Html.fromHtml("您有一个免费建群名额<br><br>本次建群免费"));
        } else {
            contentView.setText(Html.fromHtml("您的免费建群名额已用完<br><br>本次建群需支付" + rule.getMsg() + "元"));
        }
        Dialog.dialogShowStyle(mContext, confirmDialog);
    }

    private void attemptCreateGroup() {
        // Reset errors.
        title.setError(null);
        text.setError(null);

        View focusView = null;
        boolean cancel = false;

        // The introduction is checked before the name, so when both are empty both show errors but
        // focus lands on the name field, since the last assignment wins.
        if (TextUtils.isEmpty(text.getText().toString())) {
            text.setError("群介绍不能为空");
            focusView = text;
            cancel = true;
        }

        if (TextUtils.isEmpty(title.getText().toString())) {
            title.setError("群名称不能为空");
            focusView = title;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            showConfirmDialog();
        }
    }

    private void createGroupAction() {
        // Sends the fields as they are when the positive button is pressed; the dialog stays open
        // until the server reports success.
        Map<String, String> map = new HashMap<>();
        map.put("ac", "create");
        map.put("tname", title.getText().toString());
        map.put("intro", text.getText().toString());
        NetUtils.post("http://www.chatgroups.example/plugin.php?id=yz_base:apigroup&mobile=2", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String jsonStr) {
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onSuccess(String jsonStr) {
                MsgResult result = JSON.parseObject(jsonStr, MsgResult.class);
                if (result.getCode() == 200) {
                    // Index 2 is the third tab in GroupListActivity's four-tab layout, and the
                    // reload asks that tab's fragment to fetch its list again.
                    Dialog.toast(mContext, "创建成功！");
                    ((GroupListActivity) mContext).toPage(2, true);
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                } else {
                    NetError.showError(mContext, result.getCode(), result.getMsg());
                }
            }
        });

    }

    private void setAdLimit(String jsonStr) {

    }
}
