/*
 * Shows a staff screen in one of two modes, chosen by the "type" extra, which defaults to "audit"
 * when it is absent. In audit mode, the user writes or picks a reason and returns it to the
 * caller, or saves it as a new reply template. In any other mode, three ID fields open the shop,
 * task-close and report screens; "search" also hides the template list. Every mode loads up to 50
 * templates through getFastData into the list. Tapping a template either fills the reason box or
 * returns the text to the caller. onCreate sets openType before anything else reads it.
 */
package com.telsalia.horse.activity.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.chatuser.ChatWindowActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminWordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the launch "type" extra, or "audit" when it was missing. getFastData, the item-click
     * handler and the layout setup all branch on it.
     */
    private String openType;

    /**
     * Found only in the non-audit branch of onCreate. Their buttons get listeners only there too,
     * so these fields are never read while null.
     */
    private EditText userID, taskID, logsID;

    private EditText auditReason;

    private ListView fastList;
    /**
     * Replaced by each successful load and null before the first one. Item clicks index into it by
     * list position.
     */
    private List<AdminWordData.DataBean> fastData;
    private AdminWordAdapter fastAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_word);
        CommonToolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setStyle("white", "");
        LinearLayout searchBox = this.findViewById(R.id.searchBox);
        LinearLayout actionBox = this.findViewById(R.id.actionBox);
        // Both boxes start hidden, and each mode below re-shows only the one it uses.
        searchBox.setVisibility(View.GONE);
        actionBox.setVisibility(View.GONE);
        this.auditReason = this.findViewById(R.id.auditReason);
        this.auditReason.setVisibility(View.GONE);
        this.fastList = this.findViewById(R.id.fastList);
        this.fastList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (openType.equals("audit")) {
                    auditReason.setText(fastData.get(position).getText());
                } else {
                    // Only texts longer than four characters are returned, and substring(4) drops
                    // the first four. For example, "abcdHello" returns "Hello", while a text of
                    // four characters or fewer is silently ignored.
                    if (fastData.get(position).getText().length() > 4) {
                        // The intent's target class is never launched here. setResult only
                        // delivers its "fastReply" extra to the activity that started this one for
                        // a result.
                        Intent intent = new Intent(AdminWordActivity.this, ChatWindowActivity.class);
                        intent.putExtra("fastReply", fastData.get(position).getText().substring(4));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        String type = this.getIntent().getStringExtra("type");
        if (type == null) {
            type = "audit";
        }
        this.openType = type;
        // Search, list and action views are made visible only for the controls this mode needs.
        if (type.equals("audit")) {
            toolbar.setTitle("审核管理");
            actionBox.setVisibility(View.VISIBLE);
            this.auditReason.setVisibility(View.VISIBLE);
            TextView negative = this.findViewById(R.id.negative);
            TextView positive = this.findViewById(R.id.positive);
            negative.setOnClickListener(this);
            positive.setOnClickListener(this);
            TextView setWord = this.findViewById(R.id.setWord);
            setWord.setVisibility(View.VISIBLE);
            setWord.setOnClickListener(this);
        } else {
            toolbar.setTitle("快捷管理");
            searchBox.setVisibility(View.VISIBLE);
            this.userID = findViewById(R.id.userID);
            this.taskID = findViewById(R.id.taskID);
            this.logsID = findViewById(R.id.logsID);
            // A "preID" extra pre-fills all three ID fields. When "riskUser" is also present, it
            // replaces only the user field.
            String preID = this.getIntent().getStringExtra("preID");
            if (preID != null) {
                String riskUser = this.getIntent().getStringExtra("riskUser");
                if (riskUser != null) {
                    userID.setText(riskUser);
                } else {
                    userID.setText(preID);
                }
                taskID.setText(preID);
                logsID.setText(preID);
            }
            TextView btnUser = this.findViewById(R.id.btnUser);
            TextView btnTask = this.findViewById(R.id.btnTask);
            TextView btnReport = this.findViewById(R.id.btnReport);
            btnUser.setOnClickListener(this);
            btnTask.setOnClickListener(this);
            btnReport.setOnClickListener(this);
            // "search" is a non-audit mode that also hides the template list and stretches the
            // search box to fill the screen. Templates are still fetched below.
            if (openType.equals("search")) {
                LinearLayout itemBox = this.findViewById(R.id.itemBox);
                itemBox.setBackgroundColor(ContextCompat.getColor(this, R.color.appStyleColor));
                this.fastList.setVisibility(View.GONE);
                searchBox.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                ));
            }
        }
        // Runs after openType is set, because the request's mode parameter depends on it.
        this.getFastData();
    }

    private void getFastData() {
        Map<String, String> params = new HashMap<>();
        params.put("limit", "50");
        // Audit mode requests mode "3" templates and every other mode requests mode "2". The
        // adapter offers deletion only for mode "3" rows.
        if (this.openType.equals("audit")) {
            params.put("mode", "3");
        } else {
            params.put("mode", "2");
        }
        NetUtils.post("http://main.example/member/common/getQuestionPage", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(AdminWordActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String result) {
                AdminWordData adminWordData = JSON.parseObject(result, AdminWordData.class);
                // A non-200 code, or a null data list, is ignored and leaves the current list on
                // screen.
                if (adminWordData.getCode() == 200) {
                    List<AdminWordData.DataBean> newData = adminWordData.getData();
                    if (newData != null) {
                        fastData = newData;
                        // Each load builds a fresh adapter over the new list rather than updating
                        // the old one.
                        fastAdapter = new AdminWordAdapter(AdminWordActivity.this, fastData);
                        fastList.setAdapter(fastAdapter);
                    }
                }
            }
        });
    }

    /**
     * Saves the typed reason as a mode "3" template with a fixed sort and title. On code 200, it
     * hides the keyboard, shows the server message and reloads the list so the new row appears.
     * Code 20001 sends the user to admin login. The typed text is left in the box in every case.
     */
    private void addWordAction() {
        // Clears any earlier error so that only the current check's outcome is shown.
        this.auditReason.setError(null);
        if (this.auditReason.getText().toString().isEmpty()) {
            this.auditReason.setError("模板内容不能为空");
            this.auditReason.requestFocus();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mode", "3");
        params.put("sort", "1");
        params.put("title", "审核快捷回复");
        params.put("text", this.auditReason.getText().toString());

        NetUtils.adminPost("http://main.example/admin/api.question/add", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
            }

            @Override
            public void onFailure(int errorCode) {
                NetError.showError(AdminWordActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String result) {
                MsgResult msgResult = JSON.parseObject(result, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    Tools.hideInput(AdminWordActivity.this);
                    Dialog.toast(AdminWordActivity.this, msgResult.getMsg());
                    getFastData();
                } else if (msgResult.getCode() == 20001) {
                    Jump.adminLogin(AdminWordActivity.this);
                } else {
                    NetError.showError(AdminWordActivity.this, msgResult.getCode(), msgResult.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.negative:
                // 审核面板 - 关闭
                finish();
                break;
            case R.id.positive:
                // 审核面板 - 返回审核原因
                this.auditReason.setError(null);
                if (this.auditReason.getText().toString().isEmpty()) {
                    this.auditReason.setError("审核原因不能为空");
                    this.auditReason.requestFocus();
                } else {
                    // As with the fast reply, the target class only labels the result. The caller
                    // receives the reason under "reason".
                    intent = new Intent(this, AuditViewActivity.class);
                    intent.putExtra("reason", this.auditReason.getText().toString());
                    this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.btnUser:
                // 快捷管理 - 用户店铺
                Jump.shop(this, this.userID.getText().toString(), null);
                break;
            case R.id.btnTask:
                // 快捷管理 - 任务管理
                intent = new Intent(this, TaskCloseActivity.class);
                // A "riskUser" from the launching intent is passed on to the task screen
                // unchanged.
                String riskUser = this.getIntent().getStringExtra("riskUser");
                if (riskUser != null) {
                    intent.putExtra("riskUser", riskUser);
                }
                intent.putExtra("taskID", this.taskID.getText().toString());
                startActivity(intent);
                break;
            case R.id.btnReport:
                // 快捷管理 - 举报处理
                if (this.logsID.getText().toString().isEmpty()) {
                    String sessionId = this.getIntent().getStringExtra("sessionId");
                    if (sessionId != null) {
                        intent = new Intent(this, AdminReportActivity.class);
                        intent.putExtra("mode", "byUid");
                        intent.putExtra("who", sessionId);
                        startActivity(intent);
                    } else {
                        this.logsID.setError("举报ID不能为空");
                        this.logsID.requestFocus();
                    }
                } else {
                    intent = new Intent(this, AdminReportActivity.class);
                    intent.putExtra("mode", "byRid");
                    intent.putExtra("who", this.logsID.getText().toString());
                    startActivity(intent);
                }
                break;
            // This button is only wired in audit mode, so it always acts on the visible reason
            // box.
            case R.id.setWord:
                // 审核管理 - 添加快捷回复
                addWordAction();
                break;
        }
    }
}
