/*
 * Shows one task's details so an admin can approve or reject it. onCreate wires the buttons and
 * list, then getTaskData fetches the task named by the "tid" intent extra, stores it in taskData
 * and hands it to the adapter. Approving opens a reusable dialog prefilled from taskData.
 * Rejecting launches AdminWordActivity and receives a reason back in onActivityResult. Both paths
 * end in auditTaskAction, which posts status "1" or "2" and, on success, returns RESULT_OK and
 * closes the screen.
 */
package com.telsalia.horse.activity.admin;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.union.ViewListData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class AuditViewActivity extends AppCompatActivity implements View.OnClickListener {
    private AuditViewAdapter mTaskViewAdapter;
    /**
     * Built on the first approve tap and reused after that, so its text fields keep the values
     * from the taskData present at that first build.
     */
    private AlertDialog auditSuccessDialog;
    /**
     * Null until a fetch returns code 200; showAuditSuccessDialog refuses to run while it is null,
     * and auditTaskAction falls back to the intent extra.
     */
    private TaskListData.ListBean taskData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_view);
        Tools.setStatusBarColor(this, "full");

        CommonToolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setFitsWindows(true);
        // The toolbar starts fully transparent; the scroll listener below changes only its alpha.
        mToolbar.setStyle("white", "#00ffffff");
        mToolbar.setTitle("审核详情");

        Button auditYes = this.findViewById(R.id.auditYes);
        Button auditNo = this.findViewById(R.id.auditNo);
        auditYes.setOnClickListener(this);
        auditNo.setOnClickListener(this);

        final RecyclerView taskRecycle = this.findViewById(R.id.taskRecycle);
        taskRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read once, when the listener is created.
            final int toolBarHeight = (int) getResources().getDimension(R.dimen.actionBarSize);
            // Sum of every dy seen since the listener was attached, used as the list's scroll
            // offset from the top.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fade the toolbar background in as the list scrolls past the toolbar height
                totalDy = totalDy + dy;
                if (totalDy < toolBarHeight) {
                    // mutate() keeps the alpha change on this toolbar's own drawable, not on a
                    // drawable shared with other views.
                    mToolbar.getBackground().mutate().setAlpha(0);
                } else if (totalDy > toolBarHeight + 510) {
                    mToolbar.getBackground().mutate().setAlpha(255);
                } else {
                    // Alpha rises linearly over the 510 pixels past the toolbar height: with a
                    // 100px toolbar, totalDy 300 gives (300 - 100) / 2 = 100, and totalDy 610
                    // reaches 255, beyond which the branch above holds it at 255.
                    mToolbar.getBackground().mutate().setAlpha((totalDy - toolBarHeight) / 2);
                }
            }
        });
        taskRecycle.setLayoutManager(new GridLayoutManager(this, 1));
        // Starts with no data and is filled by updateRecycler once getTaskData succeeds.
        mTaskViewAdapter = new AuditViewAdapter(this, null);
        taskRecycle.setAdapter(mTaskViewAdapter);

        getTaskData();
    }

    /**
     * Loads the task named by the "tid" extra and stores it in taskData for the dialog and audit
     * request.
     */
    private void getTaskData() {
        String task_id = getIntent().getStringExtra("tid");
        // With no id, no request is made and taskData stays null, so the approve button only shows
        // its own toast.
        if (task_id == null) {
            Dialog.toast(this, "任务ID传递丢失，请返回重试！");
            return;
        }

        Map<String, String> map = new HashMap<>();
        MemberData.MemberBean mUserData = Tools.getMemberData(this);
        // The uid goes into the request only when a stored member with a token exists; otherwise
        // only task_id is sent.
        if (mUserData != null && mUserData.getToken() != null) {
            map.put("uid", mUserData.getUid());
        }
        map.put("task_id", task_id);

        // The parameter map passes through Function.setTaskSign before it is posted.
        NetUtils.post("https://api.audit-host.example/api/task/info", Function.setTaskSign(map), new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onSuccess(String response) {
                ViewListData viewData = JSON.parseObject(response, ViewListData.class);
                if (viewData.getCode() == 200) {
                    AuditViewActivity.this.taskData = viewData.getData();
                    // A 200 response whose task has no id is shown as "not found" instead of being
                    // displayed.
                    if (AuditViewActivity.this.taskData.getTask_id() != null) {
                        mTaskViewAdapter.updateRecycler(AuditViewActivity.this.taskData);
                    } else {
                        Toast.makeText(AuditViewActivity.this, "任务查询不存在！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    NetError.showError(AuditViewActivity.this, viewData.getCode(), viewData.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(AuditViewActivity.this, code);
            }
        });
    }

    private void showAuditSuccessDialog() {
        if (taskData == null) {
            Dialog.toast(this, "任务详情未加载，请稍后重试！");
            return;
        }
        // The dialog view is inflated and prefilled on the first call only; later calls only show
        // it again.
        if (auditSuccessDialog == null) {
            View dialogView = View.inflate(this, R.layout.dialog_task_audit_reason, null);
            TextView dialogTitle = dialogView.findViewById(R.id.dialogTitle);
            ListView reasonList = dialogView.findViewById(R.id.reasonList);
            final EditText auditTaskId = dialogView.findViewById(R.id.auditTaskId);
            final EditText auditReason = dialogView.findViewById(R.id.auditReason);
            TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
            TextView positiveButton = dialogView.findViewById(R.id.positiveButton);

            dialogTitle.setText("确认通过");

            // The shared reason layout is reused here with its list hidden, showing only the two
            // text fields.
            reasonList.setVisibility(View.GONE);

            auditTaskId.setVisibility(View.VISIBLE);
            auditTaskId.setInputType(InputType.TYPE_CLASS_TEXT);
            auditTaskId.setHint("输入正确项目名");
            auditTaskId.setText(taskData.getTask_platform_name());
            // Puts the cursor after the prefilled text; getTask_platform_name must be non-null
            // here or length() throws.
            auditTaskId.setSelection(taskData.getTask_platform_name().length());

            auditReason.setHint("输入正确任务类型");
            auditReason.setText(taskData.getTask_type_name());

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    auditSuccessDialog.dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Approval sends status "1" with an empty reason.
                    auditTaskAction("1", "");
                }
            });

            auditSuccessDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();
        }
        Dialog.dialogShowStyle(this, auditSuccessDialog);
    }

    /**
     * Sends the audit result: status "1" comes from the approve dialog and status "2", with its
     * reason, from onActivityResult. The request goes through NetUtils.adminPost.
     */
    private void auditTaskAction(String status, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("examine", reason);
        // Falls back to the intent extra when details never loaded, so a rejection can still be
        // sent.
        if (taskData != null) {
            map.put("task_id", taskData.getTask_id());
        } else {
            map.put("task_id", getIntent().getStringExtra("tid"));
        }

        NetUtils.adminPost("https://api.audit-host.example/admin/api.task/exam", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onSuccess(String response) {
                MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    if (auditSuccessDialog != null) {
                        auditSuccessDialog.dismiss();
                    }
                    Dialog.toast(AuditViewActivity.this, msgResult.getMsg());
                    // RESULT_OK tells the calling screen that the task was handled before this
                    // screen closes.
                    setResult(RESULT_OK, null);
                    finish();
                } else if (msgResult.getCode() == 20001) {
                    // Code 20001 sends the user to the admin login screen instead of showing an
                    // error.
                    Jump.adminLogin(AuditViewActivity.this);
                } else {
                    NetError.showError(AuditViewActivity.this, msgResult.getCode(), msgResult.getMsg());
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(AuditViewActivity.this, code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auditYes:
                showAuditSuccessDialog();
                break;
            case R.id.auditNo:
                // A rejection first collects a reason in AdminWordActivity; request code 101 must
                // match the case in onActivityResult.
                Intent intent = new Intent(this, AdminWordActivity.class);
                intent.putExtra("type", "audit");
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // A cancelled result, or one with no data, is ignored silently; a result without a
                // "reason" extra shows a toast and sends nothing.
                if (resultCode == RESULT_OK && data != null) {
                    String auditReason = data.getStringExtra("reason");
                    if (auditReason != null) {
                        auditTaskAction("2", auditReason);
                    } else {
                        Dialog.toast(this, "审核原因不能为空！");
                    }
                }
                break;
        }
    }
}
