/*
 * Shows one task's submission logs as a paged list that is fetched from a server, and lets the
 * user open an entry for audit, view or report. onCreateView reads the mode argument and binds the
 * views. onViewCreated then reads the task ID and deposit from the host activity, wires the click
 * and swipe listeners, and loads page 1. getData posts the request, and setAdapter either replaces
 * or extends taskData depending on page. realPosition is shared state: clicks or setRealPosition
 * set it, and the payment dialog, payForAction and onActivityResult read it to pick the row they
 * change.
 */
package com.telsalia.horse.activity.taskexamine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ImageSelectActivity;
import com.telsalia.horse.activity.taskdisplay.TaskSubmitActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MessageEntity;
import com.telsalia.horse.union.TaskLogsData;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskLogsFragment extends Fragment {

    private Context mContext;
    /**
     * "finish" selects the admin endpoint with sort "passed"; any other value is sent as the sort
     * parameter itself, and "refer" is used when the fragment has no arguments.
     */
    private String mode;
    /**
     * One-based page index; onLoadMore increments it before fetching, and setAdapter steps it back
     * when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Index into taskData of the row last tapped, long-pressed or set from outside; it must still
     * be a valid index whenever the dialog, payment or result code reads it.
     */
    private int realPosition;

    private Boolean hasPayFor = false;

    private ListView logsList;
    private SwipeRefreshView swipeRefresh;
    private TextView btnFinish;
    private View payForView;
    private AlertDialog payForDialog;

    private String taskID;
    private String deposit;
    private MemberData.MemberBean memberData;
    private TaskLogsAdapter logAdapter;
    /**
     * Rows shown by the adapter; replaced on page 1, appended to on later pages, and edited in
     * place after a payment or an audit/report result.
     */
    private List<TaskLogsData.LogsBean> taskData;


    /**
     * Putting mode in the arguments bundle lets Android restore it when it recreates the fragment.
     */
    public static TaskLogsFragment newInstance(String mode) {
        Bundle args = new Bundle();
        args.putString("mode", mode);
        TaskLogsFragment fragment = new TaskLogsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Falls back to "refer" when no arguments were set, so mode is non-null once the view
        // exists.
        mode = (getArguments() != null) ? getArguments().getString("mode") : "refer";

        View view = View.inflate(mContext, R.layout.fragment_task_logs, null);
        logsList = view.findViewById(R.id.logsList);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        btnFinish = view.findViewById(R.id.btnFinish);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            MyApplication myApplication = (MyApplication) getActivity().getApplication();
            memberData = myApplication.getMemberData();
        }

        // The host must be a TaskLogsActivity, since this cast fails with any other activity.
        deposit = ((TaskLogsActivity) mContext).getDeposit();
        taskID = ((TaskLogsActivity) mContext).getTaskID();

        // Float.parseFloat throws on a non-numeric deposit. Example: deposit "0.00" parses to 0,
        // so neither the finish button nor the long-press handler is wired, and taps open the
        // submission result instead.
        if (mode.equals("finish") && deposit != null && Float.parseFloat(deposit) > 0) {
            // Only members of group "99" get the finish button; it passes "bull", which is not
            // "user", so the dialog hides the amount field.
            if (memberData != null && memberData.getGroup_id().equals("99")) {
                btnFinish.setVisibility(View.VISIBLE);
                btnFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPayForDialog("bull");
                    }
                });
            }

            // Returning true consumes the long press, so the short-click listener below does not
            // also fire for the same touch.
            logsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    realPosition = position;
                    toAuditActivity(realPosition);
                    return true;
                }
            });
        }

        logsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                realPosition = position;

                if (mode.equals("finish")) {
                    // With no deposit, a tap opens the stored submission in admin mode; otherwise
                    // the row's security value decides the message, where "0" means the guarantee
                    // was already paid out.
                    if (deposit == null || Float.parseFloat(deposit) <= 0) {              //为0时，查看任务提交结果
                        Intent intent = new Intent(mContext, TaskSubmitActivity.class);
                        intent.putExtra("mode", "admin");
                        intent.putExtra("logID", taskData.get(position).getTask_log_id());
                        startActivity(intent);
                    } else {
                        if (taskData.get(realPosition).getSecurity().equals("0")) {
                            Toast.makeText(mContext, "已经赔付", Toast.LENGTH_SHORT).show();
                        } else {
                            Dialog.toast(mContext, "暂未开通自主赔付功能");
                        }
                    }
                } else {
                    // Outside finish mode every tap opens the audit screen for that row.
                    toAuditActivity(realPosition);
                }
            }
        });

        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1 so setAdapter replaces the list rather than
                // appending to it.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });

        // Initial load; the same path the refresh listener uses.
        page = 1;
        getData();
    }

    //  加载数据
    public void getData() {
        // This local copy shadows the field; without a token the user is sent to login and no
        // request is made.
        MemberData.MemberBean memberData = Tools.getMemberData(mContext);

        if (memberData != null && memberData.getToken() != null) {
            // No request can be built without a task ID, so the method shows a toast and stops.
            if (taskID == null) {
                Dialog.toast(mContext, "任务ID不能为空，返回重试！");
                return;
            }

            Map<String, String> map = new HashMap<>();
            map.put("uid", memberData.getUid());
            map.put("page", String.valueOf(page));
            map.put("task_id", taskID);

            if (mode != null && mode.equals("finish")) {
                map.put("sort", "passed");
                // Parameters pass through Function.setTaskSign before posting; code 20001 sends
                // the user to the admin login instead of clearing the list.
                NetUtils.adminPost("https://api.taskhost.example/admin/api.task/logPageList", Function.setTaskSign(map), new NetUtils.onDisposeListener() {

                    @Override
                    public void onSuccess(String content) {
                        TaskLogsData taskLog = JSON.parseObject(content, TaskLogsData.class);
                        if (taskLog.getCode() == 200) {
                            setAdapter(taskLog.getData());
                        } else if (taskLog.getCode() == 20001) {
                            Jump.adminLogin(mContext);
                        } else {
                            // setAdapter(null) still stops the refresh or load indicator and
                            // updates the empty view, while keeping the rows already loaded.
                            setAdapter(null);
                            NetError.showError(mContext, taskLog.getCode(), taskLog.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        setAdapter(null);
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onBefore(String content) {

                    }
                });

            } else {
                // In non-finish modes the mode string is sent as the sort value, and no code is
                // handled specially apart from 200.
                map.put("sort", mode);
                NetUtils.post("https://api.taskhost.example/api/task/logPageList", Function.setTaskSign(map), new NetUtils.onDisposeListener() {

                    @Override
                    public void onSuccess(String content) {
                        TaskLogsData taskLog = JSON.parseObject(content, TaskLogsData.class);

                        if (taskLog.getCode() == 200) {
                            setAdapter(taskLog.getData());
                        } else {
                            setAdapter(null);
                            NetError.showError(mContext, taskLog.getCode(), taskLog.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        setAdapter(null);
                        NetError.showError(mContext, code);
                    }

                    @Override
                    public void onBefore(String content) {

                    }

                });
            }
        } else {
            Jump.login(mContext);
        }
    }

    //  设置Adapter
    private void setAdapter(List<TaskLogsData.LogsBean> taskLogs){
        // The first call builds the adapter even from a null list, so the page checks below only
        // run on later calls.
        if (logAdapter == null) {
            taskData = taskLogs;
            logAdapter = new TaskLogsAdapter(mContext, this, taskData);
            logsList.setAdapter(logAdapter);
        } else {
            // Reattaches the existing adapter if the ListView no longer holds one.
            if (logsList.getAdapter() == null) {
                logsList.setAdapter(logAdapter);
            }

            // A null first page leaves the previous rows in place; only the refresh indicator is
            // stopped.
            if (page == 1) {                    // 首页
                swipeRefresh.setRefreshing(false);
                if (taskLogs != null) {
                    taskData = taskLogs;
                    logAdapter.updateAdapter(taskData);
                }
            } else {                            // 非首页
                swipeRefresh.setLoading(false);
                // A null or empty later page marks the end of loading and undoes the increment.
                // Example: page 3 returns nothing, setLoadEnd is called and page goes back to 2,
                // so the next load asks for page 3 again.
                if (taskLogs != null && taskLogs.size() > 0) {
                    if (taskData == null) {
                        taskData = taskLogs;
                    } else {
                        taskData.addAll(taskLogs);
                    }
                    logAdapter.updateAdapter(taskData);
                } else {
                    swipeRefresh.setLoadEnd();
                    page--;
                }
            }
        }

        // The empty state is shown only when there are no rows at all, not when a later page is
        // empty.
        swipeRefresh.setEmpty((taskData == null || taskData.size() == 0));
    }

    //  赔付对话框
    private void showPayForDialog(String who) {
        // The dialog and its view are built once and reused; the title, hint, text and confirm
        // listener are reset on every show.
        if (payForDialog == null) {
            payForView = View.inflate(mContext, R.layout.dialog_task_manage, null);

            // 取消
            TextView negativeButton = payForView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payForDialog.dismiss();
                }
            });

            // Not cancelable, so only the cancel button or a successful payment closes it.
            payForDialog = new AlertDialog.Builder(mContext)
                    .setView(payForView)
                    .setCancelable(false)
                    .create();
        }

        TextView dialogTitle = payForView.findViewById(R.id.dialogTitle);
        TextView auditTips = payForView.findViewById(R.id.auditTips);
        EditText auditReason = payForView.findViewById(R.id.auditReason);

        dialogTitle.setText("赔付确认");
        auditReason.setHint("请输入赔付金额");         // 修改TextBox提示
        auditReason.setInputType(InputType.TYPE_CLASS_NUMBER);

        // "user" shows the amount field and the guarantee of row realPosition; any other value
        // hides the field and asks to confirm closing.
        if (who.equals("user")) {             //  针对用户的赔付
            auditReason.setVisibility(View.VISIBLE);

            auditTips.setGravity(Gravity.START);
            auditTips.setText(Html.fromHtml("担保金额：" + taskData.get(realPosition).getSecurity() + "元"));
        } else {
            auditReason.setVisibility(View.GONE);

            auditTips.setGravity(Gravity.CENTER);
            auditTips.setText(Html.fromHtml("确认赔付结束，关闭任务？"));
        }

        //  确定
        TextView positiveButton = payForView.findViewById(R.id.positiveButton);
        // The listener is replaced on each show, so it uses the who value of the latest call.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (who.equals("user")) {
                    auditReason.setError(null);
                    // An empty amount puts an error on the field and sends nothing.
                    if (auditReason.getText().toString().isEmpty()) {
                        auditReason.setError("赔付金额不能为空");
                        auditReason.requestFocus();
                    } else {
                        payForAction(who, auditReason.getText().toString());
                    }
                } else {
                    // payForAction only adds money for "user", so this close request carries just
                    // tid.
                    payForAction(who, "0");
                }
            }
        });

        payForDialog.show();
    }

    //  赔付
    private void payForAction(String who, String money) {
        // tid is always sent, and uid and money only for a payment to a user; these parameters are
        // not passed through setTaskSign.
        Map<String, String> parems = new HashMap<>();
        parems.put("tid", taskID);
        if (who.equals("user")) {
            parems.put("uid", taskData.get(realPosition).getUid());
            parems.put("money", money);
        }

        NetUtils.post("https://www.helpsite.example/plugin.php?id=yz_task:admin&ac=deposit", parems, new NetUtils.onDisposeListener() {

            @Override
            public void onSuccess(String content) {
                MessageEntity messageEntity = JSON.parseObject(content, MessageEntity.class);
                if (messageEntity != null) {
                    // A "login" reply sends the user to login; any other reply shows its message,
                    // and only "success" changes local state.
                    if (messageEntity.getMessageval().equals("login")) {
                        Jump.login(mContext);
                    } else {
                        Dialog.toast(mContext, messageEntity.getMessagestr());

                        if (messageEntity.getMessageval().equals("success")) {
                            payForDialog.dismiss();

                            if (who.equals("user")) {
                                // Keeps the row in step without reloading. Example: security "50"
                                // and money "20" give "30". Integer.valueOf throws on non-integer
                                // text.
                                Integer security2 = Integer.valueOf(taskData.get(realPosition).getSecurity()) - Integer.valueOf(money);
                                taskData.get(realPosition).setSecurity(String.valueOf(security2));   // 同步数据
                                logAdapter.updateAdapter(taskData);
                            } else {
                                // The close path only relabels the button; the list is left as it
                                // is.
                                btnFinish.setText("已关闭");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code) {
                NetError.showError(mContext, code);
            }

            @Override
            public void onBefore(String content) {

            }
        });
    }


    //  设置hasPayFor，
    public void setHasPayFor(Boolean hasPayFor) {
        this.hasPayFor = hasPayFor;
    }




    //  设置realPosition
    public void setRealPosition(int realPosition) {
        // Lets code outside this class choose the row that the dialog, payment and result handling
        // act on.
        this.realPosition = realPosition;
    }



    //  跳转到审核界面
    public void toAuditActivity(int position) {
        //  传递TaskLogs的Json数据
        String taskLogsJson = JSON.toJSONString(taskData.get(position));

        // The whole log entry is sent as JSON, and request code 101 routes the audit result back
        // to onActivityResult.
        Intent intent = new Intent(mContext, ExamineViewActivity.class);
        intent.putExtra("taskLogsJson", taskLogsJson);
        startActivityForResult(intent, 101);
    }


    //  跳转到举报界面
    public void toImageActivity(int position) {
        // Opens image selection in "report" mode for the row's log, with request code 102 for the
        // reply.
        Intent intent = new Intent(mContext, ImageSelectActivity.class);
        intent.putExtra("mode", "report");
        intent.putExtra("logID", taskData.get(position).getTask_log_id());
        intent.putExtra("title", taskData.get(position).getTask_platform_name());
        startActivityForResult(intent, 102);
    }

    //  自动刷新页面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies a returned status onto row realPosition, which must still point at the row that
        // was opened, then redraws the list.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            String status = data.getStringExtra("status");
            if (status != null && taskData != null) {
                taskData.get(realPosition).setStatus(status);
            }
            logAdapter.updateAdapter(taskData);
        }

        // A successful report marks the row by setting report_id to "1", so it is shown as
        // reported without a reload.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            taskData.get(realPosition).setReport_id("1");
            logAdapter.updateAdapter(taskData);
        }
    }

}
