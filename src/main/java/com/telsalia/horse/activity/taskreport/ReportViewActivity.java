/*
 * Shows a report's message thread and lets a member or an admin move the report forward. onCreate
 * picks the data source from the "mode" extra: "admin" loads through the admin post call and
 * anything else through the member call, and both results go to setAdapter, which fills the list.
 * The "status" extra sets the label and click action of reportCustomer and decides whether the
 * verdict buttons are shown. Each state change (asking for customer service, taking the case,
 * ruling) posts the "reportID" extra after a confirm dialog, then either updates the label or
 * returns the new status to the caller through setResult.
 */
package com.telsalia.horse.activity.taskreport;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.admin.AdminReportActivity;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.TaskReportData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class ReportViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Copied from the launching intent; only the exact value "admin" switches to the admin
     * endpoints, and null counts as member mode.
     */
    private String mode;
    private ListView msgList;
    private ReportViewAdapter reportViewAdapter;
    private TextView reportCustomer;
    /**
     * Holds the three verdict buttons. It becomes visible only for an admin opening a status "4"
     * report, or after joinCustomer succeeds.
     */
    private LinearLayout actionBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_view);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        toolbar.setTitle("举报详情");

        // The intervene menu item appears whenever an admin token exists, whatever the mode, and
        // confirming it calls joinCustomer just like the take-order action below.
        if (NetUtils.getAdminToken() != null) {
            toolbar.setMenuText("介 入");
            toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
                @Override
                public void menuItemClick(int v) {
                    Dialog.showConfirmDialog(ReportViewActivity.this, "确认介入？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            joinCustomer();
                        }
                    });
                }
            });
        }

        // The same mode test is repeated in onActivityResult, so a reload after a plea uses the
        // same endpoint as the first load.
        mode = getIntent().getStringExtra("mode");
        if (mode != null && mode.equals("admin")) AdminReportData();
        else getReportData();

        msgList = findViewById(R.id.msgList);

        TextView reportPlea = findViewById(R.id.reportPlea);
        reportPlea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportViewActivity.this, ImageSelectActivity.class);
                // The image screen is told whether an admin or a member is adding the plea;
                // request code 101 is the one onActivityResult checks before reloading the thread.
                if (mode != null && mode.equals("admin")) intent.putExtra("mode", "adminPlea");
                else intent.putExtra("mode", "plea");
                intent.putExtra("reportID", getIntent().getStringExtra("reportID"));
                startActivityForResult(intent, 101);
            }
        });

        actionBox = findViewById(R.id.actionBox);
        reportCustomer = findViewById(R.id.reportCustomer);
        String status = getIntent().getStringExtra("status");
        // A missing status is treated as "5", the finished state, so the label shows the ended
        // text and the click handler below does nothing.
        if (status == null) status = "5";
        // Java matches string cases wherever default sits, so "1", "2" and any unknown value all
        // get the apply label; only "3", "4" and "5" have their own text.
        switch (status) {
            default:
                reportCustomer.setText("申请客服介入");
                break;
            case "3":
                reportCustomer.setText("等待客服介入");
                if (mode != null && mode.equals("admin")) {
                    reportCustomer.setText("接单处理");
                    reportCustomer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.showConfirmDialog(ReportViewActivity.this, "确认接单？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Dialog.hideConfirmDialog();
                                    joinCustomer();
                                }
                            });
                        }
                    });
                }
                break;
            case "4":
                // For status "4" only an admin gets the verdict buttons; a member just sees a
                // waiting label.
                if (mode != null && mode.equals("admin")) {
                    reportCustomer.setText("等待裁决");
                    actionBox.setVisibility(View.VISIBLE);
                } else {
                    reportCustomer.setText("等待客服裁决");
                }
                break;
            case "5":
                reportCustomer.setText("已经结束");
                break;
        }

        // status may be reassigned above, so it is copied into a final local that the anonymous
        // listener can capture.
        final String finalStatus = status;
        // This listener replaces any set in the switch, so it alone decides the click: an admin on
        // "3" takes the case, "1" or "2" asks for customer service, and every other case, such as
        // a member on "3" or anyone on "5", does nothing.
        reportCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode != null && mode.equals("admin") && finalStatus.equals("3")) {
                    Dialog.showConfirmDialog(ReportViewActivity.this, "确认接单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            joinCustomer();
                        }
                    });
                } else {
                    if (finalStatus.equals("1") || finalStatus.equals("2")) {
                        Dialog.showConfirmDialog(ReportViewActivity.this, "申请客服介入？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog.hideConfirmDialog();
                                applyCustomer();
                            }
                        });
                    }
                }
            }
        });

        TextView businessWin = findViewById(R.id.businessWin);
        TextView userWin = findViewById(R.id.userWin);
        TextView noWin = findViewById(R.id.noWin);
        // All three buttons go through onClick at the end of the class, which maps each one to a
        // rule_status code.
        businessWin.setOnClickListener(this);
        userWin.setOnClickListener(this);
        noWin.setOnClickListener(this);
    }

    /**
     * Member path. It needs a stored member with a token and opens login instead of sending a
     * request when there is none. It posts uid and report_id, signed by Function.setTaskSign,
     * hands the list to setAdapter on code 200, and shows the server message for any other code.
     */
    private void getReportData() {
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", memberData.getUid());
            params.put("report_id", getIntent().getStringExtra("reportID"));

            String url = "https://api.reportdesk.example/api/report/info";

            NetUtils.post(url, Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onSuccess(String msg) {
                    TaskReportData rpData = JSON.parseObject(msg, TaskReportData.class);
                    if (rpData.getCode() == 200) setAdapter(rpData.getData());
                    else NetError.showError(ReportViewActivity.this, rpData.getCode(), rpData.getMsg());
                }

                @Override
                public void onFailure(int code) {
                    // On a transport failure, setAdapter(null) gives an empty list on the first
                    // load and leaves an existing list unchanged, because updateAdapter ignores
                    // null.
                    setAdapter(null);
                    NetError.showError(ReportViewActivity.this, code);
                }

                @Override
                public void onBefore(String msg) {

                }
            });
        } else {
            Jump.login(this);
        }
    }

    /**
     * Admin path: only report_id is sent, through adminPost. Code 20001 sends the admin to the
     * admin login screen instead of showing an error.
     */
    private void AdminReportData() {
        Map<String, String> params = new HashMap<>();
        params.put("report_id", getIntent().getStringExtra("reportID"));

        String url = "https://api.reportdesk.example/admin/api.report/info";

        NetUtils.adminPost(url, Function.setTaskSign(params), new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String msg) {
                TaskReportData rpData = JSON.parseObject(msg, TaskReportData.class);
                if (rpData.getCode() == 200) {
                    setAdapter(rpData.getData());
                } else if (rpData.getCode() == 20001) {
                    Jump.adminLogin(ReportViewActivity.this);
                } else NetError.showError(ReportViewActivity.this, rpData.getCode(), rpData.getMsg());
            }

            @Override
            public void onFailure(int code) {
                setAdapter(null);
                NetError.showError(ReportViewActivity.this, code);
            }

            @Override
            public void onBefore(String msg) {

            }
        });
    }

    /**
     * The adapter is created once and then reused; later loads, such as the reload after a plea,
     * swap its list through updateAdapter.
     */
    private void setAdapter(List<TaskReportData.ReportBean> reportBeanList) {
        if (reportViewAdapter == null) {
            reportViewAdapter = new ReportViewAdapter(this, reportBeanList);
            msgList.setAdapter(reportViewAdapter);
        } else reportViewAdapter.updateAdapter(reportBeanList);
    }

    /**
     * Member request for customer service. On success the label changes to waiting and the click
     * listener is removed, so the request cannot be sent again from this screen.
     */
    private void applyCustomer() {
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", memberData.getUid());
            params.put("report_id", getIntent().getStringExtra("reportID"));

            String url = "https://api.reportdesk.example/api/report/callCenter";

            NetUtils.post(url, Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                @Override
                public void onSuccess(String msg) {
                    Dialog.hideConfirmDialog();
                    MsgResult msgResult = JSON.parseObject(msg, MsgResult.class);
                    if (msgResult.getCode() == 200) {
                        Dialog.toast(ReportViewActivity.this, msgResult.getMsg());
                        reportCustomer.setText("等待客服介入");
                        reportCustomer.setOnClickListener(null);
                    } else NetError.showError(ReportViewActivity.this, msgResult.getCode(), msgResult.getMsg());
                }

                @Override
                public void onFailure(int code) {
                    setAdapter(null);
                    NetError.showError(ReportViewActivity.this, code);
                }

                @Override
                public void onBefore(String msg) {

                }
            });
        } else {
            Jump.login(this);
        }
    }

    /**
     * Admin take-over. On success the verdict buttons appear and the label matches what a fresh
     * open with status "4" would show. setResult with newStatus "4" lets the caller update its
     * row, but the activity stays open so the admin can rule.
     */
    private void joinCustomer() {
        Map<String, String> params = new HashMap<>();
        params.put("report_id", getIntent().getStringExtra("reportID"));

        String url = "https://api.reportdesk.example/admin/api.report/receive";

        NetUtils.adminPost(url, Function.setTaskSign(params), new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String msg) {
                Dialog.hideConfirmDialog();
                MsgResult msgResult = JSON.parseObject(msg, MsgResult.class);
                if (msgResult.getCode() == 200) {
                    actionBox.setVisibility(View.VISIBLE);
                    reportCustomer.setText("等待客服裁决");
                    reportCustomer.setOnClickListener(null);

                    Intent intent = new Intent(ReportViewActivity.this, AdminReportActivity.class);
                    intent.putExtra("newStatus", "4");
                    setResult(RESULT_OK, intent);
                } else if (msgResult.getCode() == 20001) {
                    Jump.adminLogin(ReportViewActivity.this);
                } else NetError.showError(ReportViewActivity.this, msgResult.getCode(), msgResult.getMsg());
            }

            @Override
            public void onFailure(int code) {
                setAdapter(null);
                NetError.showError(ReportViewActivity.this, code);
            }

            @Override
            public void onBefore(String msg) {

            }
        });
    }

    /**
     * who is sent as rule_status: "1" ends the ticket with no winner, "2" means the merchant wins
     * and "3" means the user wins. Any other value leaves the prompt empty but still posts that
     * value once confirmed.
     */
    private void whoWin(final String who) {
        String action = "";
        switch (who) {
            case "1":
                action = "确认结束工单？";
                break;
            case "2":
                action = "确认商家胜诉？";
                break;
            case "3":
                action = "确认用户胜诉？";
                break;
        }
        // The request is built only after the admin confirms, and reportID is read from the intent
        // at that moment.
        Dialog.showConfirmDialog(this, action, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("report_id", getIntent().getStringExtra("reportID"));
                params.put("rule_status", who);

                String url = "https://api.reportdesk.example/admin/api.report/rule";

                NetUtils.adminPost(url, Function.setTaskSign(params), new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String msg) {
                        Dialog.hideConfirmDialog();
                        MsgResult msgResult = JSON.parseObject(msg, MsgResult.class);
                        // On success the caller gets newStatus "5" plus the winner code and the
                        // activity closes; any other outcome keeps the screen open so the admin
                        // can try again.
                        if (msgResult.getCode() == 200) {
                            Dialog.toast(ReportViewActivity.this, msgResult.getMsg());
                            Intent intent = new Intent(ReportViewActivity.this, AdminReportActivity.class);
                            intent.putExtra("newStatus", "5");
                            intent.putExtra("whoWin", who);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (msgResult.getCode() == 20001) {
                            Jump.adminLogin(ReportViewActivity.this);
                        } else NetError.showError(ReportViewActivity.this, msgResult.getCode(), msgResult.getMsg());
                    }

                    @Override
                    public void onFailure(int code) {
                        setAdapter(null);
                        NetError.showError(ReportViewActivity.this, code);
                    }

                    @Override
                    public void onBefore(String msg) {

                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the plea screen reloads the thread, using the same mode
        // check as onCreate.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (mode != null && mode.equals("admin")) AdminReportData();
            else getReportData();
        }
    }

    @Override
    public void onClick(View v) {
        // The switch on resource ids is why the class suppresses NonConstantResourceId.
        // businessWin maps to "2", userWin to "3" and noWin to "1", the codes whoWin posts.
        switch (v.getId()) {
            case R.id.businessWin:
                whoWin("2");
                break;
            case R.id.userWin:
                whoWin("3");
                break;
            case R.id.noWin:
                whoWin("1");
                break;
        }
    }
}
