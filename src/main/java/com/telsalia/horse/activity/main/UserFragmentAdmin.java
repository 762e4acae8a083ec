/*
 * Gives an admin menu screen whose six buttons all route through one click handler. The search
 * entry opens the word screen in "search" mode, and the reward entry only shows a toast. Both work
 * without any admin login. The other four entries first require a non-null admin token from
 * NetUtils; without one, every tap goes to the admin login screen instead. Views are bound in
 * onCreateView, and listeners are attached in onViewCreated, which runs after it.
 */
package com.telsalia.horse.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.ExtractLogsActivity;
import com.telsalia.horse.activity.admin.AdminReportActivity;
import com.telsalia.horse.activity.admin.AdminWordActivity;
import com.telsalia.horse.activity.admin.AuditTaskActivity;
import com.telsalia.horse.activity.admin.TaskCloseActivity;
import com.telsalia.horse.base.AppSign;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetUtils;

public class UserFragmentAdmin extends Fragment implements View.OnClickListener {
    private Context mContext;
    private LinearLayout btnSearch;
    private LinearLayout btnPay;
    private LinearLayout btnReward;
    private LinearLayout btnAudit;
    private LinearLayout btnReport;
    private LinearLayout btnClose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Holds the host activity. onClick uses it for every Intent, toast and jump, so it must be
        // set before any click can arrive.
        mContext = getActivity();
        // Inflates with a null parent, so the container and the supplied inflater are not used to
        // size the root view.
        View view = View.inflate(getActivity(), R.layout.fragment_user_admin, null);
        btnSearch = view.findViewById(R.id.btnSearch);
        btnPay = view.findViewById(R.id.btnPay);
        btnReward = view.findViewById(R.id.btnReward);
        btnAudit = view.findViewById(R.id.btnAudit);
        btnReport = view.findViewById(R.id.btnReport);
        btnClose = view.findViewById(R.id.btnClose);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached here rather than in onCreateView because the button fields are
        // only assigned there. All six share this fragment's onClick.
        btnSearch.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnReward.setOnClickListener(this);
        btnAudit.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        AppSign.getSignInfo(mContext, "MD5");
        AppSign.getSignInfo(mContext, "SHA1");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches in two levels. The outer switch handles the entries that need no admin login,
        // and every other id falls into the token-checked inner switch.
        switch (v.getId()) {
            case R.id.btnSearch:
                Intent searchItent = new Intent(mContext, AdminWordActivity.class);
                searchItent.putExtra("type", "search");
                startActivity(searchItent);
                break;
            case R.id.btnReward:
                Dialog.toast(mContext, "暂未开通！");
                break;
            default:
                // Gates the four admin entries on a non-null token. Any id not listed inside does
                // nothing even when a token exists.
                if (NetUtils.getAdminToken() != null) {
                    switch (v.getId()) {
                        case R.id.btnPay:
                            Intent extractIntent = new Intent(mContext, ExtractLogsActivity.class);
                            extractIntent.putExtra("mode", "audit");
                            startActivity(extractIntent);
                            break;
                        case R.id.btnAudit:
                            startActivity(new Intent(mContext, AuditTaskActivity.class));
                            break;
                        case R.id.btnReport:
                            startActivity(new Intent(mContext, AdminReportActivity.class));
                            break;
                        case R.id.btnClose:
                            startActivity(new Intent(mContext, TaskCloseActivity.class));
                            break;
                    }
                } else {
                    // With no token, the tapped entry is not opened. The user is sent to admin
                    // login and must tap again afterwards.
                    Jump.adminLogin(mContext);
                }
                break;
        }
    }
}
