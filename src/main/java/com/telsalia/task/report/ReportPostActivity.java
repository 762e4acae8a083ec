/*
 * Screen for writing a report against a task log, or a plea reply to an existing report, chosen by
 * the "mode" intent extra (absent means report). The user enters a reason and, except in adminPlea
 * mode, must attach an image. The image comes from ImageSelectActivity, whose result fills
 * imageUri for the preview and imageOss for upload. On submit, reportAction checks the text and
 * login and builds the form from the mode and intent extras. It posts the form signed to the task
 * API, or for adminPlea through the admin request path; success sets RESULT_OK and finishes.
 */
package com.telsalia.task.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.fastjson2.JSON;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.base.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.network.TaskApi;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.task.R;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.task.databinding.ReportPostActivityBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 举报/辩诉界面
 */
public class ReportPostActivity extends AppCompatActivity implements View.OnClickListener {
    private ReportPostActivityBinding binding;
    private String mode; // plea/adminPlea/report
    /**
     * Result of the image picker: imageUri is only used for the local preview, and imageOss is the
     * value sent as imgs. Both are overwritten on every successful pick, even with null.
     */
    private String imageUri, imageOss;
    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ReportPostActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // EdgeToEdge lets content draw behind the system bars, so the root view is padded by their
        // insets to keep the controls clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The picker result prefers the local URI for the preview and falls back to the remote
        // value loaded through Picasso. If both are empty, only a toast is shown and the preview
        // stays as it was.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                if (resultCode == RESULT_OK && data != null) {
                    imageOss = data.getStringExtra("imageOss");
                    imageUri = data.getStringExtra("imageUrl");
                    if (imageUri != null && !imageUri.isEmpty()) {
                        ImageTool.setBitmap(ReportPostActivity.this, imageUri, binding.showPic);
                        binding.showPic.setVisibility(View.VISIBLE);
                    }
                    else if (imageOss != null && !imageOss.isEmpty()) {
                        ImageTool.setPicasso(ReportPostActivity.this, imageOss, binding.showPic);
                        binding.showPic.setVisibility(View.VISIBLE);
                    }
                    else {
                        DialogUtils.toast(ReportPostActivity.this, "图片选取失败");
                    }
                }
            }
        });

        binding.back.setOnClickListener(this);
        binding.next.setOnClickListener(this);
        binding.selectImage.setOnClickListener(this);

        // The preview stays hidden until an image has been picked.
        binding.showPic.setVisibility(View.GONE);
        mode = getIntent().getStringExtra("mode");
        // plea and adminPlea share the plea labels; any other non-null mode keeps the layout's
        // default texts and is stored as given.
        if (mode != null) {
            switch (mode) {
                case "adminPlea":
                case "plea":
                    binding.title.setText("辩诉回复");
                    binding.textTips.setText(" 辩诉理由 ");
                    binding.reportReason.setHint("认真填写辩诉理由（必填）");
                    break;
                default:
                    break;
            }
        }
        else { // report
            // A missing extra is treated as a report, and mode is set so the later equals checks
            // never see null.
            mode = "report";
            binding.title.setText("投诉举报");
            binding.textTips.setText(" 举报理由 ");
            binding.reportReason.setHint("认真填写举报理由（必填）");
        }
    }

    /**
     * 辩诉|举报公共表单
     */
    private void reportAction() {
        // An empty reason stops here with an inline error; text of only spaces passes because it
        // is not trimmed.
        if (binding.reportReason.getText().toString().isEmpty()) {
            binding.reportReason.setError("内容不能为空");
            binding.reportReason.requestFocus();
            return;
        }

        // 未登录
        if (!MyApplication.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }

        // post表单
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.getInstance().getUid());

        // imgs is sent only when imageOss is set, as a JSON array of one string; for example an
        // imageOss of "a.jpg" gives ["a.jpg"]. imageUri is never sent.
        if (imageOss != null) {
            String[] pictures = {imageOss};
            List<String> imageList = new ArrayList<>(Arrays.asList(pictures));
            params.put("imgs", JSON.toJSONString(imageList));
        }

        // 举报
        String url = "";
        // Report form: a fixed report_type_id "1", plus the task log id and title passed in by the
        // caller, with the reason as remark.
        if (mode.equals("report")) {
            params.put("report_type_id", "1");
            params.put("task_log_id", getIntent().getStringExtra("logID"));
            params.put("title", getIntent().getStringExtra("title"));
            params.put("remark", binding.reportReason.getText().toString());
            url = TaskApi.TASK_REPORT_POST;
        }
        // 辩诉
        if (mode.equals("plea") || mode.equals("adminPlea")) {
            // Both plea modes send the report id and the reason as content; url is set for plea,
            // but the adminPlea path below does not use it.
            params.put("report_id", getIntent().getStringExtra("reportID"));
            params.put("content", binding.reportReason.getText().toString());
            url = TaskApi.TASK_REPORT_REPLY;
        }

        // adminPlea posts the params without ApiSign to the admin reply endpoint through admin()
        // instead of execute(). Code 20001 sends the user to the admin login screen instead of
        // showing an error.
        if (mode.equals("adminPlea")) {
            NetUtils.newRequest()
                    .url(NetApi.ADMIN_REPORT_REPLY)
                    .params(params)
                    .admin(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int statusCode) {
                            NetError.showError(ReportPostActivity.this, statusCode);
                        }

                        @Override
                        public void onSuccess(String result) {
                            MsgResult msgResult = JSON.parseObject(result, MsgResult.class);

                            if (msgResult.getCode() == 200) {
                                DialogUtils.toast(ReportPostActivity.this, msgResult.getMsg());
                                setResult(RESULT_OK);
                                finish();
                            }
                            else if (msgResult.getCode() == 20001) {
                                Jump.adminLogin(ReportPostActivity.this);
                            }
                            else {
                                NetError.showError(ReportPostActivity.this, msgResult.getCode(), msgResult.getMsg());
                            }
                        }
                    });
        }
        else {
            // Report and plea go through ApiSign.setTaskSign to the url chosen above.
            NetUtils.newRequest()
                    .url(url)
                    .params(ApiSign.setTaskSign(params))
                    .execute(new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int statusCode) {
                            NetError.showError(ReportPostActivity.this, statusCode);
                        }

                        @Override
                        public void onSuccess(String result) {
                            MsgResult msgResult = JSON.parseObject(result, MsgResult.class);

                            if (msgResult.getCode() == 200) {
                                // After a report, a chat message is pushed to the defendant named
                                // in the response data, carrying the task log id. This step reads
                                // msgResult.getData(), so a report response must include the
                                // defendant's uid and app code.
                                if (mode.equals("report")) { // 举报成功后推送一条消息
                                    ChatUtils.sendWebMessage(MyApplication.getInstance().getUid(), msgResult.getData().getDefendant_app_code(),
                                            msgResult.getData().getDefendant_uid(), "report",
                                            "你有一条举报消息，请进入举报维权中查看！", getIntent().getStringExtra("logID"));
                                }
                                DialogUtils.toast(ReportPostActivity.this, msgResult.getMsg());
                                // RESULT_OK tells the launching screen that the submission
                                // succeeded before this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                            else {
                                NetError.showError(ReportPostActivity.this, msgResult.getCode(), msgResult.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from back, selectImage and next all arrive here, registered in onCreate.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
        else if (id == R.id.selectImage) {
            // The picker opens in "attach" mode through the launcher registered in onCreate, whose
            // callback fills imageUri and imageOss.
            Intent intent = new Intent(this, ImageSelectActivity.class);
            intent.putExtra("mode", "attach");
            launcher.launch(intent);
        }
        else if (id == R.id.next) {
            // Every mode but adminPlea needs an image, and a non-empty imageUri or a non-empty
            // imageOss passes. The error is shown on the reason field.
            if (!mode.equals("adminPlea")) {
                if (imageUri == null || imageUri.isEmpty()) {
                    if (imageOss == null || imageOss.isEmpty()) {
                        binding.reportReason.setError("图片不能为空");
                        binding.reportReason.requestFocus();
                        return;
                    }
                }
            }
            reportAction();
        }
    }
}
