/*
 * Shows one task's details in a RecyclerView and lets the user enroll in it; it can also run a
 * timed browse that claims a reward. onCreate reads the intent extras, builds the adapter and
 * calls getTaskData. getTaskData refreshes the adapter, shows a status Snackbar and may open
 * dialogs. When a "bid" extra is present, addBrowseLogs registers the visit, stores the returned
 * secret key and starts browseRunnable on mHandler. The runnable ticks once a second and finally
 * calls adsCheckTask. The join button leads through onClick and an optional delay confirmation to
 * taskJoin, and pending handler callbacks are cleared in finish and onDestroy.
 */
package com.telsalia.horse.activity.taskdisplay;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.snackbar.Snackbar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.browse.BrowseData;
import com.telsalia.horse.activity.browse.BrowseListActivity;
import com.telsalia.horse.activity.chatgroup.GroupListActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.data.TaskRewardData;
import com.telsalia.horse.union.TaskListData;
import com.telsalia.horse.union.ViewListData;
import com.telsalia.horse.view.CommonToolbar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 任务详情
 */
public class TaskViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Its background alpha is driven by the list's scroll offset, and its title is overwritten by
     * the browse countdown.
     */
    private CommonToolbar toolbar;

    // 菜单数据
    private final List<String> menuList = Arrays.asList("转悬赏群","转朋友圈","接单规则","信誉规则");

    /**
     * Hidden by showSnackBar unless the task is open with places left; also serves as the Snackbar
     * anchor view.
     */
    private ImageView btnJoin;

    /**
     * Comes from the parsed "taskJson" extra or else the "tid" extra; null stops getTaskData, and
     * "0" is treated like a demo.
     */
    private String taskID;
    /**
     * Taken from the "bid" extra; when non-null it enables the browse-reward flow and is sent with
     * both browse requests.
     */
    private String browseID;

    /**
     * Built lazily on first use and then reused, so each view is inflated at most once per
     * activity.
     */
    private AlertDialog confirmDialog,warningDialog;
    private View confirmView, warningView;

    /**
     * Set from the intent JSON, then replaced by the server copy; stays null if only "tid" was
     * given and the request failed.
     */
    private TaskListData.ListBean taskData;

    /**
     * Received from the addLog response and sent back unchanged with the reward request.
     */
    private String secretKey;
    /**
     * Seconds still to count down; defaults to 10 unless the "time" extra overrides it, and it
     * drops by one per tick.
     */
    private int browseTime = 10;
    /**
     * Created with the looper of the thread that constructs the activity, so the runnable's UI
     * updates run on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * With browseTime 3, ticks one, two and three seconds after scheduling show 3, 2 and 1 in the
     * title. The fourth tick finds 0 and calls adsCheckTask once, because the else branch does not
     * reschedule.
     */
    private final Runnable browseRunnable = new Runnable() {
        @Override
        public void run() {
            if (browseTime > 0) {
                Log.d("Api","browseTime="+browseTime);
                toolbar.setTitle("任务详情：浏览 "+browseTime+" S");
                // 500*2 is a one-second delay between ticks.
                mHandler.postDelayed(this,500*2);
                browseTime--;
            }else {
                adsCheckTask();
            }
        }
    };

    /**
     * Created in onCreate with either the intent's task data or null; getTaskData later pushes
     * server data into it.
     */
    private TaskViewAdapter mTaskViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_view);
        Tools.setStatusBarColor(this,"full");

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        // Styled with a fully transparent background so the scroll listener below can fade it in.
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white","#00ffffff");
        toolbar.setTitle("任务详情");
        toolbar.setMenuIcon(R.drawable.toolbar_share_white,menuList);
        toolbar.setMenuItemClickListener(new CommonToolbar.MenuItemClickListener() {
            @Override
            public void menuItemClick(int position) {
                onMenuItemClick(position);
            }
        });

        // 获取任务数据
        String json = getIntent().getStringExtra("taskJson");
        // With a JSON extra the details render immediately; the server request still follows and
        // replaces them.
        if (json != null) {
            taskData = JSON.parseObject(json,TaskListData.ListBean.class);
            taskID = taskData.getTask_id();
            mTaskViewAdapter = new TaskViewAdapter(this,taskData,"view");
        }else {
            // If "tid" is also missing, taskID stays null and getTaskData only shows a toast.
            taskID = getIntent().getStringExtra("tid");
            mTaskViewAdapter = new TaskViewAdapter(this, null, "view");
        }

        // 初始化RecyclerView
        RecyclerView recyclerView = findViewById(R.id.taskRecycle);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Converted to whole pixels so it can be compared with the accumulated scroll
            // distance.
            final int toolBarHeight = (int)getResources().getDimension(R.dimen.actionBarSize);
            // Running sum of vertical scroll deltas since the listener was attached; it is never
            // reset.
            int totalDy = 0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy向上为正，向下为负
                totalDy += dy;
                // For a 150 px bar, offset 100 gives alpha 0 and offset 300 gives (300-150)/2 =
                // 75. Offset 660 gives exactly 255, so the ramp meets the opaque branch without a
                // jump.
                if (totalDy < toolBarHeight) {
                    // 滑动未超过标题栏高度时为透明
                    toolbar.getBackground().mutate().setAlpha(0);
                }else if (totalDy > toolBarHeight+510) {
                    // 滑动超过标题栏高度+510时为不透明
                    toolbar.getBackground().mutate().setAlpha(255);
                }else {
                    // mutate gives this drawable its own state, so the alpha change does not
                    // spread to other users of the same resource.
                    toolbar.getBackground().mutate().setAlpha((totalDy-toolBarHeight)/2);
                }
            }
        });
        // A span count of 1 lays the items out as a single column.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mTaskViewAdapter);

        btnJoin = findViewById(R.id.btnJoin);
        btnJoin.setOnClickListener(this);

        // 请求服务器获取任务数据
        getTaskData();

        // 获取浏览ID，浏览倒计时奖励
        browseID = getIntent().getStringExtra("bid");
        // The browse countdown only starts after addBrowseLogs succeeds, not here.
        if (browseID != null) {
            String time = getIntent().getStringExtra("time");
            if (time != null) {
                // The extra must be a decimal integer string, otherwise parseInt throws
                // NumberFormatException.
                browseTime = Integer.parseInt(time);
            }
            addBrowseLogs();
        }

    }

    /**
     * Loads the task from the server and, on success, drives the adapter refresh, the Snackbar and
     * the dialog chain.
     */
    private void getTaskData() {
        if (taskID == null) {
            Dialog.toast(this,"任务ID传递丢失，请返回重试！");
            return;
        }
        // 任务演示
        String taskDemo = getIntent().getStringExtra("taskDemo");
        // In demo mode the join button is hidden and no request is made, so the adapter keeps only
        // what the intent supplied.
        if (taskDemo != null || taskID.equals("0")) {
            btnJoin.setVisibility(View.GONE);
            return;
        }
        Map<String,String> requestData = new HashMap<>();
        MemberData.MemberBean memberData =  Tools.getMemberData(this);
        // uid is included only for a logged-in member with a token; guests still get the task
        // info.
        if (memberData != null && memberData.getToken() != null) {
            requestData.put("uid",memberData.getUid());
        }
        requestData.put("task_id",taskID);
        // The request map is passed through Function.setTaskSign before posting.
        NetUtils.post("http://api.taskhub.example/api/task/info", Function.setTaskSign(requestData),
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        ViewListData viewData = JSON.parseObject(jsonStr,ViewListData.class);
                        // Code 200 is the only code treated as success; every other code goes to
                        // NetError with the server message.
                        if (viewData.getCode() == 200) {
                            taskData = viewData.getData();
                            // A response without task_id is treated as a missing task.
                            if (taskData.getTask_id() != null) {
                                mTaskViewAdapter.updateRecycler(taskData);
                                showSnackBar();
                                // Only one dialog opens at first: the warning for this task type,
                                // or else the repeat notice. When the warning closes, its button
                                // shows the repeat notice if it applies.
                                if (taskData.getTask_type_name().equals("推广引流")) {
                                    showWarningDialog();
                                }else if (taskData.getIs_repeat_platform() != null && !taskData.getIs_repeat_platform().equals("0")){
                                    showConfirmDialog("repeat");
                                }
                            }else {
                                Toast.makeText(TaskViewActivity.this,"任务查询不存在！",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            NetError.showError(TaskViewActivity.this,viewData.getCode(),viewData.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(int errorCode) {
                        NetError.showError(TaskViewActivity.this,errorCode);
                    }
                    @Override
                    public void onBefore(String url) {}
                });
    }

    /**
     * Requires a logged-in member and loaded task data; otherwise it redirects to login or shows a
     * toast and sends nothing.
     */
    private void taskJoin() {
        MemberData.MemberBean memberData =  Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }else if (taskData == null) {
            Toast.makeText(this,"任务ID获取失败！",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> requestData = new HashMap<>();
        requestData.put("u_uid",memberData.getUid());
        requestData.put("task_id",taskData.getTask_id());
        NetUtils.post("http://api.taskhub.example/api/task/enroll", Function.setTaskSign(requestData),
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        MsgResult msgResult = JSON.parseObject(jsonStr,MsgResult.class);
                        if (msgResult.getCode() == 200) {
                            Dialog.toast(TaskViewActivity.this,"报名成功，请按时提交！");
                            // A returned log ID opens the submit screen for it; otherwise the
                            // generic joined-task screen opens. Either way this activity then
                            // finishes.
                            if (msgResult.getData().getTask_log_id() != null) {
                                Intent intent = new Intent(TaskViewActivity.this,TaskSubmitActivity.class);
                                intent.putExtra("logID",msgResult.getData().getTask_log_id());
                                startActivity(intent);
                            }else {
                                Jump.taskJoin(TaskViewActivity.this);
                            }
                            finish();
                        }else {
                            NetError.showError(TaskViewActivity.this,msgResult.getCode(),msgResult.getMsg());
                        }
                    }
                    @Override
                    public void onFailure(int errorCode) {
                        NetError.showError(TaskViewActivity.this,errorCode);
                    }
                    @Override
                    public void onBefore(String url) {}
                });
    }

    // 对话框
    private void showConfirmDialog(String title) {
        // The dialog and its negative button are set up once. The title, content and positive
        // action are rewritten on every call according to the mode string. An unknown mode leaves
        // the previous texts, and setCancelable(false) means only the buttons close it.
        if (confirmDialog == null) {
            confirmView = View.inflate(this, R.layout.common_dialog_confirm, null);
            TextView negativeButton = confirmView.findViewById(R.id.negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog = new AlertDialog.Builder(this)
                    .setView(confirmView).setCancelable(false).create();
        }
        TextView dialogTitle = confirmView.findViewById(R.id.dialogTitle);
        TextView dialogContent = confirmView.findViewById(R.id.dialogContent);
        TextView positiveButton = confirmView.findViewById(R.id.positiveButton);
        if (title.equals("failLog")) {
            dialogTitle.setText("确认操作");
            dialogContent.setText(Html.fromHtml("<font color='#fc7946'>"+"您有任务失败中，处理后才能报名任务！"+"</font>"));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Jump.taskJoin(TaskViewActivity.this);
                    confirmDialog.dismiss();
                }
            });
        }else if (title.equals("repeat")){
            dialogTitle.setText("同类任务");
            // Reads taskData without a null check; it is only reached from paths where the task
            // was just loaded.
            dialogContent.setText(Html.fromHtml("<font color='#FF3838'>"+"系统检测您做过类似任务["+taskData.getTask_platform_name()+"]<br><br>提交同类任务将被系统记录！<br>恶意重复提交将被封号处理！"+"</font>"));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
        Dialog.dialogShowStyle(this,confirmDialog);
    }
    private void showWarningDialog() {
        // Built once; only the close button's handler chains onward to the repeat notice.
        if (warningDialog == null) {
            warningView = View.inflate(this, R.layout.dialog_warning, null);
            TextView btnClose = warningView.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    // Checks the same condition as getTaskData, so the repeat notice follows the
                    // warning only for tasks marked as repeats.
                    if (taskData != null && taskData.getIs_repeat_platform() != null && !taskData.getIs_repeat_platform().equals("0")) {
                        showConfirmDialog("repeat");
                    }
                }
            });
            warningDialog = new AlertDialog.Builder(this).setView(warningView).create();
        }
        Dialog.dialogShowStyle(this,warningDialog);
    }
    // 显示快讯
    private void showSnackBar() {
        // Hidden first so that only the open-with-places case below shows it again.
        btnJoin.setVisibility(View.GONE);
        Snackbar mSnackBar;
        // Status "1" is open, "2" paused, "-1" under review and "-2" rejected. Any other value,
        // including unexpected strings, falls to the ended message.
        switch (taskData.getStatus()) {
            case "1":
                // Zero or negative remaining places means full, so the join button stays hidden.
                if (taskData.getSurplus_number() <= 0) {
                    mSnackBar = Snackbar.make(btnJoin,"悬赏名额已满！",Snackbar.LENGTH_LONG)
                            .setAction("您来晚了",null);
                }else {
                    btnJoin.setVisibility(View.VISIBLE);
                    mSnackBar = Snackbar.make(btnJoin, "请先报名再做任务，否则无赏金。",Snackbar.LENGTH_LONG)
                            .setAction("立即申请",null);
                }
                break;
            case "2":
                mSnackBar = Snackbar.make(btnJoin,"悬赏暂停中！",Snackbar.LENGTH_LONG)
                        .setAction("等待开启",null);
                break;
            case "-1":
                mSnackBar = Snackbar.make(btnJoin,"悬赏审核中！",Snackbar.LENGTH_LONG)
                        .setAction("等待审核",null);
                break;
            case "-2":
                mSnackBar = Snackbar.make(btnJoin,"悬赏审核失败！",Snackbar.LENGTH_LONG)
                        .setAction("不能报名",null);
                break;
            default:
                mSnackBar = Snackbar.make(btnJoin,"悬赏已结束！",Snackbar.LENGTH_LONG)
                        .setAction("悬赏结束",null);
                break;
        }
        // The background colour and the white text are applied to the Snackbar's own view after it
        // is built, since Snackbar.make offers no styling options.
        mSnackBar.getView().setBackgroundColor(ContextCompat.getColor(this,R.color.appStyleColor));
        //修改提示文字的颜色
        TextView textView = mSnackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        mSnackBar.show();
    }

    // 增加浏览日志
    private void addBrowseLogs() {
        // Without a logged-in member nothing is posted, so the countdown never starts and no
        // reward is claimed.
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            return;
        }
        Map<String,String> requestData = new HashMap<>();
        requestData.put("browse_id",browseID);
        NetUtils.post("http://www.taskhub.example/member/browse/addLog", requestData, new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String jsonStr) {
                BrowseData browseData = JSON.parseObject(jsonStr,BrowseData.class);
                if (browseData.getCode() == 200) {
                    secretKey = browseData.getData().getSecret_key();
                    // Clearing pending callbacks first keeps a second successful response from
                    // running two countdowns at double speed.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(browseRunnable,500*2);
                }
            }
            @Override
            public void onFailure(int errorCode) {
                NetError.showError(TaskViewActivity.this,errorCode);
            }
            @Override
            public void onBefore(String url) {}
        });
    }

    // 核对浏览任务
    private void adsCheckTask() {
        // Called when the countdown reaches zero; a logged-out member is sent to login and no
        // reward request is made.
        MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String,String> requestData = new HashMap<>();
        requestData.put("browse_id",browseID);
        requestData.put("secret_key",secretKey);
        NetUtils.post("http://www.taskhub.example/member/browse/reward", requestData, new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String jsonStr) {
                BrowseData browseData = JSON.parseObject(jsonStr,BrowseData.class);
                // The title changes to the finished text whatever code the server returns.
                toolbar.setTitle("浏览完成");
                if (browseData.getCode() == 200) {
                    Dialog.toast(TaskViewActivity.this,"浏览奖励已发放");
                    Intent intent = new Intent(TaskViewActivity.this,BrowseListActivity.class);
                    intent.putExtra("result","success");
                    // The caller receives RESULT_OK with result=success only on code 200; the
                    // activity stays open until the user leaves.
                    setResult(RESULT_OK,intent);
                }else {
                    NetError.showError(TaskViewActivity.this,browseData.getCode(),browseData.getMsg());
                }
            }
            @Override
            public void onFailure(int errorCode) {
                NetError.showError(TaskViewActivity.this,errorCode);
            }
            @Override
            public void onBefore(String url) {}
        });
    }

    // 菜单点击
    private void onMenuItemClick(int position) {
        // Missing app-wide common data blocks every menu item, including the two that do not read
        // it.
        CommonData.DataBean commonData = ((MyApplication)getApplication()).getCommonData();
        if (commonData == null) {
            Toast.makeText(this,"菜单数据加载中...",Toast.LENGTH_SHORT).show();
            return;
        }
        switch (position) {
            case 0:
                // 转发群聊天
                Intent intent = new Intent(this, GroupListActivity.class);
                intent.putExtra("mode","select");
                // The share payload is attached only when task data is loaded; otherwise the group
                // list opens without it.
                if (taskData != null) {
                    TaskRewardData taskRewardData = new TaskRewardData();
                    taskRewardData.setTid(taskData.getTask_id());
                    taskRewardData.setUid(taskData.getUid());
                    taskRewardData.setTitle(taskData.getTitle());
                    taskRewardData.setReward(taskData.getMember_reward());
                    intent.putExtra("share",JSON.toJSONString(taskRewardData));
                }
                startActivity(intent);
                break;
            case 1:
                showShareDialog();
                break;
            case 2:
                // 接单规则
                Jump.browser(this,menuList.get(position),commonData.getRuleUrl().getRuleJoin(),null);
                break;
            case 3:
                // 信用规则
                Jump.browser(this,menuList.get(position),commonData.getRuleUrl().getRuleGroup(),null);
                break;
        }
    }

    // 分享对话框
    private void showShareDialog() {
        // The loaded task's reward and ID go into the share text; without task data a generic
        // invitation is used.
        String title,desc;
        if (taskData != null) {
            title = "悬赏"+taskData.getMember_reward()+"元求帮忙，下载App领赏金！";
            desc = "帮我完成任务即可获得，赏金提现秒到账！下载"+getResources().getString(R.string.app_name)+"APP，搜索任务ID："+taskData.getTask_id();
        }else {
            title = "悬赏任务，帮人忙，得赏金！";
            desc = "下载"+getResources().getString(R.string.app_name)+"APP，做任务，兼职赚钱！";
        }
        Intent intent = new Intent(this,ShareToolActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("desc",desc);
        intent.putExtra("url","http://www.taskhub.example/");
        intent.putExtra("QQSchemeUrl","http://www.taskhub.example/");
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_faster,0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 101 are handled; other request codes are ignored.
        if (requestCode == 101) {
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String authority) {}
                @Override
                public void onRefuse(String authority) {
                    Dialog.toast(TaskViewActivity.this,"需要开启存储权限才能保存图片！");
                }
                @Override
                public void onDoNotAsk(String authority) {
                    Dialog.showConfirmDialog(TaskViewActivity.this, "需要开启存储权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            PermissionTools.openPermissionSetting(TaskViewActivity.this, "default");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnJoin) {
            // delay_hour is parsed as a float, and a positive delay asks for confirmation before
            // enrolling. Without task data, taskJoin runs directly and shows its own toast.
            if (taskData != null && Float.parseFloat(taskData.getDelay_hour()) > 0) {
                float hours = Float.parseFloat(taskData.getDelay_hour());
                // 48 hours gives 48%24 == 0 and shows "2天". 36 hours shows the raw "36小时", and 0.5
                // shows "0.5小时".
                Dialog.showConfirmDialog(this,"完成该任务，"+(hours%24 == 0 ? ((int) hours/24)+"天" : taskData.getDelay_hour()+"小时")+"后发放奖励<br><br>确认接单？",
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog.hideConfirmDialog();
                        taskJoin();
                    }
                });
            }else {
                taskJoin();
            }
        }
    }

    /**
     * Removing callbacks here stops a pending countdown tick from calling adsCheckTask after the
     * activity has finished.
     */
    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Repeats the cleanup for the case where the activity is destroyed without going through
        // finish.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
