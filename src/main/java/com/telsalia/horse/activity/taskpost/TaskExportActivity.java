/*
 * Exports a task's data for the task given by the tid extra. The output button asks the server to
 * build a spreadsheet and shows the link it returns. The open button launches that link in the
 * system browser, and the copy button builds a signed URL, copies it to the clipboard and opens
 * it. Without a tid extra the screen shows a toast and finishes before any view is bound, so the
 * click handlers can rely on tid being set. The text shown in dataUrl is the only state that links
 * the export to the open button.
 */
package com.telsalia.horse.activity.taskpost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.AttachmentData;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.Map;

public class TaskExportActivity extends AppCompatActivity implements View.OnClickListener {
    private String tid;
    private ImageView dataImage;
    private TextView dataUrl, output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_export);

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setStyle("white", "");
        toolbar.setTitle("数据导出");

        Intent intent = getIntent();
        // The assignment inside the condition sets tid, and views and listeners are bound only
        // when it is not null.
        if (((tid = intent.getStringExtra("tid")) != null)) {
            dataImage = findViewById(R.id.dataImage);
            dataUrl = findViewById(R.id.dataUrl);
            output = findViewById(R.id.output);
            TextView open = findViewById(R.id.open);
            TextView copy = findViewById(R.id.copy);

            open.setOnClickListener(this);
            copy.setOnClickListener(this);
            output.setOnClickListener(this);
        } else {
            Dialog.toast(this, "任务ID获取失败，返回重试！");
            finish();
        }
    }

    private void getExportInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        NetUtils.post("https://api.sample-host.example/plugin.php?id=yz_api:export", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String flag) {

            }

            @Override
            public void onFailure(int code) {
                NetError.showError(TaskExportActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                JSON.parseObject(response, AttachmentData.class);
            }
        });
    }

    private void dataExport() {
        Map<String, String> params = new HashMap<>();
        // Mode "excel" together with tid asks the export endpoint to build the file. On success
        // the message field of the reply carries the link.
        params.put("mode", "excel");
        params.put("tid", tid);
        NetUtils.post("https://api.sample-host.example/plugin.php?id=yz_api:export", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String flag) {
                // Disabling the button blocks repeat taps while the file is being made. Only a
                // failure turns it back on, so after a success the file is made once per
                // screen.
                output.setEnabled(false);
                output.setText("文件生成中");
            }

            @Override
            public void onFailure(int code) {
                output.setEnabled(true);
                NetError.showError(TaskExportActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult msgResult = JSON.parseObject(response, MsgResult.class);
                // On success the output button stays disabled, and the link goes into dataUrl,
                // where the open button reads it.
                if (msgResult.getCode() == 200) {
                    output.setText("成功导出");
                    dataUrl.setVisibility(View.VISIBLE);
                    dataUrl.setText(msgResult.getMsg());
                    dataImage.setImageResource(R.drawable.task_manage_output);
                } else {
                    output.setEnabled(true);
                    NetError.showError(TaskExportActivity.this, msgResult.getCode(), msgResult.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                // Empty text means no export link has been shown yet, so the user is asked to
                // generate one first.
                if (dataUrl.getText() != null && !dataUrl.getText().toString().isEmpty()) {
                    Jump.systemBrowser(this, dataUrl.getText().toString());
                } else {
                    Dialog.toast(this, "没有链接，请先生成");
                }
                break;
            case R.id.copy:
                MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
                // A missing member or token sends the user to login. The token itself never goes
                // into the URL; only the uid and the signature do.
                if (memberData != null && memberData.getToken() != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("mode", "url");
                    params.put("task_id", tid);
                    params.put("uid", memberData.getUid());
                    // Signing covers mode, task_id and uid. The URL below repeats those same three
                    // values and adds the signature taken from the signed map.
                    params = Function.setTaskSign(params);
                    String url = "https://api.sample-host.example/plugin.php?id=yz_api:export&mode=url&task_id=" + tid + "&uid=" + memberData.getUid() + "&signature=" + params.get("signature");
                    Tools.copyData(this, url);
                    // The same URL is both copied to the clipboard and opened in the browser.
                    Jump.systemBrowser(this, url);
                } else {
                    Jump.login(this);
                }
                break;
            case R.id.output:
                dataExport();
                break;
            default: break;
        }
    }
}
