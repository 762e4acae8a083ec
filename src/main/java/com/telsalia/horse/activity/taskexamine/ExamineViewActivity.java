/*
 * Lets a reviewer page through submitted task logs and approve or reject each one. onCreate picks
 * a loading mode from the launching intent, getAuditData fetches logs from the task API into
 * taskAuditData, and setAdapter binds them to the pager while setButtonStatus shows the actions
 * allowed for the visible log's status. The pager listener and the arrow buttons keep
 * currentPosition in step with the visible page, and auditAction posts the verdict for the log at
 * that position. A rejection goes through a dialog that needs both a reason and an image picked in
 * ImageSelectActivity, whose result comes back through onActivityResult.
 */
package com.telsalia.horse.activity.taskexamine;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData.MemberBean;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.union.TaskLogsData;
import com.telsalia.horse.union.TaskLogsData.LogsBean;
import com.telsalia.horse.union.ViewLogsData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务审核预览
 */
public class ExamineViewActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager auditPager;
    private RelativeLayout leftAndRight;
    private LinearLayout auditBox;
    private TextView auditYes;
    private TextView auditNo;
    /**
     * Built on the first rejection and reused afterwards, so its listeners are wired only once.
     */
    private AlertDialog failureDialog;
    private ExamineViewAdapter auditAdapter;
    /**
     * Index into taskAuditData of the page on screen; auditAction and the confirm dialog read the
     * log at this index.
     */
    private int currentPosition = 0;
    /**
     * Stored key of the image picked for a rejection; cleared each time the failure dialog opens
     * and set again in onActivityResult.
     */
    private String imageOss;
    /**
     * The value "only" makes the screen view-only by hiding the audit buttons.
     */
    private String auditMode;//审核模式
    /**
     * Starts empty; the "all" and "single" fetches replace the whole list, while the single-log
     * fetch replaces only slot 0.
     */
    private List<LogsBean> taskAuditData = new ArrayList<>();
    /**
     * Kept as a field so onActivityResult can reach the image preview inside the dialog.
     */
    private View failureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_examine);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("任务审核");

        ImageView toLeft = findViewById(R.id.toLeft);
        ImageView toRight = findViewById(R.id.toRight);
        auditPager = findViewById(R.id.auditPager);
        leftAndRight = findViewById(R.id.leftAndRight);
        auditBox = findViewById(R.id.auditBox);
        auditYes = findViewById(R.id.auditYes);
        auditNo = findViewById(R.id.auditNo);

        auditPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Runs for swipes and also for setCurrentItem calls from the arrow buttons, so the
                // buttons always match the page shown.
                setButtonStatus(taskAuditData.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        toLeft.setOnClickListener(this);
        toRight.setOnClickListener(this);

        // Stays hidden until a log is bound, at which point setButtonStatus decides whether to
        // show it.
        auditBox.setVisibility(View.GONE);
        auditYes.setOnClickListener(this);
        auditNo.setOnClickListener(this);

        auditMode = getIntent().getStringExtra("mode");

        // A log handed over as JSON is shown at once, then fetched again by its id so the page
        // holds the server's current copy.
        String taskLogsJson = getIntent().getStringExtra("taskLogsJson");
        if (taskLogsJson != null) {
            LogsBean viewTaskLogs = JSON.parseObject(taskLogsJson, LogsBean.class);
            taskAuditData.add(viewTaskLogs);
            auditAdapter = new ExamineViewAdapter(this, taskAuditData);
            auditPager.setAdapter(auditAdapter);
            getAuditData("one", viewTaskLogs.getTask_log_id());
        } else {
            String task_log_id = getIntent().getStringExtra("logID");
            if (task_log_id != null) {
                // The id "all" asks for every log waiting for review rather than one log.
                if (task_log_id.equals("all")) {
                    getAuditData("all", null);
                } else {
                    // Placeholder so the single-log response can fill slot 0 with set(0, ...),
                    // which would throw on an empty list.
                    taskAuditData.add(new LogsBean());
                    getAuditData("one", task_log_id);
                }
            } else {
                //获取任务审核的日志
                String tid = getIntent().getStringExtra("tid");
                // Loads the logs of one task; a missing tid ends in the "no task ID" toast inside
                // getAuditData.
                getAuditData("single", tid);
            }
        }

    }

    /**
     * Fetches logs for mode "all" (no id), "single" (id is a task id) or any other mode (id is a
     * task log id), then stores them and rebinds the pager.
     */
    private void getAuditData(final String mode, String task_id) {
        // Only "all" may run without an id; for example mode "single" with a null tid shows a
        // toast and sends nothing.
        if (task_id == null && !mode.equals("all")) {
            Dialog.toast(this, "任务ID不存在！");
            return;
        }
        MemberBean memberData = Tools.getMemberData(this);
        // Without a stored member token no request is made and the login screen opens instead.
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        String url;
        Map<String, String> map = new HashMap<>();
        map.put("uid", memberData.getUid());
        // Any mode other than "all" or "single" falls through to the single-log endpoint, as "one"
        // does.
        if (mode.equals("all")) {
            url = "http://api.service.example/api/task/examineAll";
        } else if (mode.equals("single")) {
            map.put("task_id", task_id);
            url = "http://api.service.example/api/task/examineSingle";
        } else {
            map.put("task_log_id", task_id);
            url = "http://api.service.example/api/task/logInfo";
        }
        // Parameters are passed through Function.setTaskSign before posting.
        NetUtils.post(url, Function.setTaskSign(map),
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String requestUrl) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(ExamineViewActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The two list modes return a list of logs, while the single-log endpoint
                        // returns one log object.
                        if (mode.equals("all") || mode.equals("single")) {
                            TaskLogsData taskLogs = JSON.parseObject(response, TaskLogsData.class);
                            if (taskLogs.getCode() == 200) {
                                // The list reference itself is replaced, so the adapter built in
                                // onCreate no longer sees it and setAdapter has to create a new
                                // one.
                                taskAuditData = taskLogs.getData();
                                setAdapter();
                            } else {
                                NetError.showError(ExamineViewActivity.this, taskLogs.getCode(), taskLogs.getMsg());
                            }
                        } else {
                            ViewLogsData taskLogs = JSON.parseObject(response, ViewLogsData.class);
                            if (taskLogs.getCode() == 200) {
                                // Keeps the list at exactly one entry in single-log mode.
                                taskAuditData.set(0, taskLogs.getData());
                                setAdapter();
                            } else {
                                NetError.showError(ExamineViewActivity.this, taskLogs.getCode(), taskLogs.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // A null or empty result leaves the pager as it was and only shows a toast.
        if (taskAuditData != null && !taskAuditData.isEmpty()) {
            leftAndRight.setVisibility(View.VISIBLE);
            auditAdapter = new ExamineViewAdapter(ExamineViewActivity.this, taskAuditData);
            auditPager.setAdapter(auditAdapter);
            // A new adapter starts on the first page, so the buttons are set for item 0.
            setButtonStatus(taskAuditData.get(0));
        } else {
            Toast.makeText(ExamineViewActivity.this, "暂无审核！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设定按钮状态
     *
     * @param taskLogInfo 任务审核日志对象
     */
    private void setButtonStatus(final LogsBean taskLogInfo) {
        // The box shows for every log unless the screen was opened in "only" mode.
        if (auditMode != null && auditMode.equals("only")) {
            auditBox.setVisibility(View.GONE);
        } else {
            auditBox.setVisibility(View.VISIBLE);
        }

        // Both buttons are first hidden and disabled so nothing from the previous page carries
        // over; a status not listed below leaves them this way.
        auditYes.setVisibility(View.GONE);
        auditYes.setEnabled(false);
        auditNo.setVisibility(View.GONE);
        auditNo.setEnabled(false);

        switch (taskLogInfo.getStatus()) {
            case "1":
                auditNo.setVisibility(View.VISIBLE);
                // A status-1 log without examine text has never been reviewed, so only a disabled
                // waiting label shows; with examine text it was rejected before and may still be
                // approved.
                if (taskLogInfo.getExamine_text() == null || taskLogInfo.getExamine_text().isEmpty()) {
                    auditNo.setText("等待提交");
                } else {
                    auditYes.setVisibility(View.VISIBLE);
                    auditYes.setText("重新审核通过");
                    auditYes.setEnabled(true);
                    auditNo.setText("失败等待修改");
                }
                break;
            case "2"://审核中
                auditYes.setVisibility(View.VISIBLE);
                auditYes.setText("审核通过");
                auditYes.setEnabled(true);
                auditNo.setVisibility(View.VISIBLE);
                auditNo.setText("审核失败");
                auditNo.setEnabled(true);
                break;
            case "3"://已通过
            // Statuses 3 and 4 both show the same disabled approved label.
            case "4":
                auditYes.setVisibility(View.VISIBLE);
                auditYes.setText("已审核为通过！");
                auditYes.setEnabled(false);
                break;
            case "5":
                auditNo.setVisibility(View.VISIBLE);
                auditNo.setEnabled(false);
                // Status 5 without examine text reads as expired, with examine text as rejected.
                if (taskLogInfo.getExamine_text() == null || taskLogInfo.getExamine_text().isEmpty()) {
                    auditNo.setText("任务已经失效！");
                } else {
                    auditNo.setText("已审核为失败！");
                }
                break;
        }
    }

    /**
     * 弹出审核失败框
     */
    private void showFailureDialog() {
        // Inflated and wired only once; later calls reuse the same view and dialog.
        if (failureDialog == null) {
            failureView = View.inflate(this, R.layout.dialog_task_audit_failed, null);
            TextView negativeButton = failureView.findViewById(R.id.negativeButton);
            TextView positiveButton = failureView.findViewById(R.id.positiveButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failureDialog.dismiss();
                }
            });
            final EditText auditReason = failureView.findViewById(R.id.auditReason);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears an earlier error so it does not stay after the reason is filled in.
                    auditReason.setError(null);
                    if (auditReason.getText().toString().isEmpty()) {
                        auditReason.setError("失败理由不能为空");
                        auditReason.requestFocus();
                    } else if (imageOss == null || imageOss.isEmpty()) {
                        Dialog.toast(ExamineViewActivity.this, "后台数据，图片不能为空");
                    } else {
                        // Status "2" is the rejection verdict, and it is sent only once a reason
                        // and an image are present.
                        auditAction("2", auditReason.getText().toString());
                    }
                }
            });
            LinearLayout selectImage = failureView.findViewById(R.id.selectImage);
            selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExamineViewActivity.this, ImageSelectActivity.class);
                    intent.putExtra("mode", "audit");
                    // Request code 101 is the one onActivityResult checks to read the picked
                    // image.
                    startActivityForResult(intent, 101);
                }
            });
            // Not cancelable, so it closes only through the negative button or a successful
            // rejection in auditAction.
            failureDialog = new AlertDialog.Builder(this)
                    .setView(failureView)
                    .setCancelable(false)
                    .create();
        }
        // Reset on every opening so an image picked for an earlier log is not sent with this one.
        imageOss = null;
        failureView.findViewById(R.id.showPic).setVisibility(View.GONE);
        Dialog.dialogShowStyle(this, failureDialog);
    }

    /**
     * 审核通过或审核失败
     *
     * @param status   审核的提交状态
     * @param auditMsg 审核的提交内容。失败理由
     */
    private void auditAction(final String status, final String auditMsg) {
        // Posts status "1" (approve) or "2" (reject) for the log on the current page, then updates
        // that log and the buttons locally.
        final MemberBean memberData = Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", memberData.getUid());
        // The verdict always targets the log at currentPosition.
        map.put("task_log_id", taskAuditData.get(currentPosition).getTask_log_id());
        map.put("status", status);
        map.put("remark", auditMsg);
        // An image is attached only to rejections, as a JSON array holding the single picked key.
        if (status.equals("2") && imageOss != null) {
            List<String> images = new ArrayList<>();
            images.add(imageOss);
            map.put("imgs", JSON.toJSONString(images));
        }
        NetUtils.post("http://api.service.example/api/task/examineTask", Function.setTaskSign(map),
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String requestUrl) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(ExamineViewActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                        if (msgResult.getCode() == 200) {
                            Dialog.toast(ExamineViewActivity.this, msgResult.getMsg());
                            Intent intent = new Intent(ExamineViewActivity.this, TaskLogsActivity.class);
                            String content;
                            // The local changes mirror the verdict so the page shows it without
                            // another fetch.
                            if (status.equals("1")) {
                                Dialog.hideConfirmDialog();
                                auditYes.setText("已审核为通过！");
                                auditYes.setEnabled(false);
                                auditNo.setVisibility(View.GONE);
                                // An approved log becomes "3", which setButtonStatus shows as
                                // already approved.
                                taskAuditData.get(currentPosition).setStatus("3");
                                intent.putExtra("status", "3");
                                content = "任务审核通过，赏金已发放到账户！（标题：" + taskAuditData.get(currentPosition).getTitle() + "）";
                                // Tells the submitter through a chat message that carries the task
                                // title.
                                ChatUtils.sendWebMessage(memberData.getUid(),
                                        taskAuditData.get(currentPosition).getU_app_code(),
                                        taskAuditData.get(currentPosition).getU_uid(), "audit",
                                        content, taskAuditData.get(currentPosition).getTask_id());
                            } else {
                                failureDialog.dismiss();
                                auditNo.setText("已审核为失败！");
                                auditNo.setEnabled(false);
                                auditYes.setVisibility(View.GONE);
                                // A rejected log goes back to "1", the status setButtonStatus
                                // treats as waiting for resubmission.
                                taskAuditData.get(currentPosition).setStatus("1");
                                intent.putExtra("status", "1");
                                content = "任务审核失败，请及时修改提交！（标题：" + taskAuditData.get(currentPosition).getTitle() + "；理由：" + auditMsg + "）";
                                ChatUtils.sendWebMessage(memberData.getUid(),
                                        taskAuditData.get(currentPosition).getU_app_code(),
                                        taskAuditData.get(currentPosition).getU_uid(), "audit",
                                        content, taskAuditData.get(currentPosition).getTask_id());
                            }
                            // The intent is used only as result data, carrying the new status back
                            // to the calling screen.
                            setResult(RESULT_OK, intent);
                        } else {
                            NetError.showError(ExamineViewActivity.this, msgResult.getCode(), msgResult.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toLeft://切换到左边
                if (currentPosition > 0) {
                    // Pre-decrement moves the index before the pager moves; for example, page 2
                    // becomes page 1, and onPageSelected then sets the same value again.
                    auditPager.setCurrentItem((--currentPosition));
                } else {
                    Toast.makeText(this, "已到第一条", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.toRight://切换到右边
                // With 3 logs the last index is 2, so a right tap on page 2 shows the "last one"
                // toast instead.
                if (currentPosition < (taskAuditData.size() - 1)) {
                    auditPager.setCurrentItem((++currentPosition));
                } else {
                    Toast.makeText(this, "已到最后一条", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.auditYes://审核通过
                if (taskAuditData != null && !taskAuditData.isEmpty()) {
                    // The confirm text adds getReward(), which must be a numeric string for
                    // Float.parseFloat, to getReward_extend(); the actual approval runs only from
                    // the dialog's confirm button.
                    Dialog.showConfirmDialog(ExamineViewActivity.this,
                            "发放赏金：" + (Float.parseFloat(taskAuditData.get(currentPosition).getReward())
                                    + taskAuditData.get(currentPosition).getReward_extend()) + " 元",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    auditAction("1", "");
                                }
                            });
                } else {
                    Toast.makeText(this, "暂无任务审核！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.auditNo://审核失败
                if (taskAuditData != null && !taskAuditData.isEmpty()) {
                    // Rejection always goes through the dialog so a reason and an image can be
                    // collected first.
                    showFailureDialog();
                } else {
                    Toast.makeText(this, "暂无任务审核！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the image screen started with code 101 is handled; a
        // cancelled pick changes nothing.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            ImageView showPic = failureView.findViewById(R.id.showPic);
            imageOss = data.getStringExtra("imageOss");
            String imageUrl = data.getStringExtra("imageUrl");
            // A local image URI is preferred for the preview, and the stored key is loaded
            // remotely only when no URI came back.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                ImageTool.setBitmap(this, Uri.parse(imageUrl), showPic);
            } else if (imageOss != null && !imageOss.isEmpty()) {
                ImageTool.setPicasso(this, imageOss, showPic);
            } else {
                Toast.makeText(ExamineViewActivity.this, "图片选取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 is handled here for permission results; refusal shows a toast, and "don't ask
        // again" offers to open the permission settings.
        if (requestCode == 101) {
            PermissionTools.verifyPermission(ExamineViewActivity.this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onRefuse(String permission) {
                    Dialog.toast(ExamineViewActivity.this, "需要开启存储权限才能保存图片！");
                }

                @Override
                public void onDoNotAsk(String permission) {
                    Dialog.showConfirmDialog(ExamineViewActivity.this, "需要开启存储权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            PermissionTools.openPermissionSetting(ExamineViewActivity.this, "default");
                        }
                    });
                }

                @Override
                public void onSuccess(String permission) {

                }
            });
        }
    }
}
