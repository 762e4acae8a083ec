/*
 * Shows the newcomer reward tasks as a paged, pull-to-refresh list, with a master panel fed by the
 * share/referrer endpoint. onCreate starts two requests: getNewUserData fills the list through
 * setAdapter, which keeps newTaskData, the page counter and the refresh view in step, and
 * getMasterData decides which of the id text, invite-code box and bind button are visible. Tapping
 * a task opens another screen, claims its reward directly, or runs a video and then a share screen
 * whose success claims the reward for the tapped position. Claiming and binding need a member
 * token from the application; without one, the login screen opens.
 */
package com.telsalia.horse.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.account.AssetsActivity;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.welcome.RewardVideoActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNewActivity extends AppCompatActivity implements View.OnClickListener {
    // 页码计数
    private int page = 1;
    // 当前选中的视图位置
    private int currentPosition;

    // 新人任务列表
    private List<UserNewData.DataBean> newTaskData;
    // 新人任务列表适配器
    private UserNewAdapter newTaskAdapter;
    // 新人任务列表
    private ListView newTaskList;

    // 刷新组件
    private SwipeRefreshView swipeRefresh;

    /**
     * Row holding the master's id text; it is shown only when a master uid is set and hidden while
     * the invite-code box is offered.
     */
    private LinearLayout masterInfo;
    // 师傅资料
    private UserFromData.DataBean masterData;
    private TextView masterText;
    // 绑定按钮
    private TextView bindButton;
    // 邀请码输入框
    private EditText code;

    /**
     * The share launcher ends the video, share and claim chain: RESULT_OK from the share screen
     * claims the reward at currentPosition, and any other result only shows a toast.
     */
    private ActivityResultLauncher<Intent> shareLauncher;
    /**
     * The video launcher opens the share screen only on RESULT_OK, so this path reaches
     * newUserAction only after both screens return OK.
     */
    private ActivityResultLauncher<Intent> videoLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonToolbar toolbar;
        // The "heima" platform value selects the alternate layout, with ImmersionBar set up and a
        // transparent toolbar fitted to the window; every other value uses the default layout
        // without ImmersionBar.
        if ("heima".equals(Platform.bull.getValue())) {
            setContentView(R.layout.activity_user_new_bull);

            ImmersionBar.with(this)
                    .navigationBarColor(R.color.appStyleColor)
                    .init();

            toolbar = findViewById(R.id.toolbar);
            toolbar.setFitsWindows(true);
            toolbar.setStyle("white", "#00ffffff");
        } else {
            setContentView(R.layout.activity_user_new);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setStyle("white", "");
        }

        toolbar.setTitle("新人奖励");

        // 师傅显示
        masterInfo = findViewById(R.id.masterInfo);
        masterText = findViewById(R.id.masterText);

        // 绑定按钮
        bindButton = findViewById(R.id.bindButton);
        bindButton.setOnClickListener(this);

        // 邀请码
        code = findViewById(R.id.code);

        // 启动器
        shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();

                        if (resultCode == RESULT_OK) {
                            newUserAction(currentPosition);
                        } else {
                            Dialog.toast(UserNewActivity.this, "未分享？");
                        }
                    }
                });

        // Both launchers are registered in onCreate because AndroidX requires registration before
        // the activity is started; registering later throws.
        videoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();

                        if (resultCode == RESULT_OK) {
                            showShareDialog();
                        } else {
                            Dialog.toast(UserNewActivity.this, "无视频？");
                        }
                    }
                });

        // 新人任务列表
        newTaskList = findViewById(R.id.newTaskList);
        // 新人任务点击监听器
        newTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                // Status "1" opens a screen for the task's activity type, status "3" claims the
                // reward at once, and any other status does nothing on tap.
                if (newTaskData.get(position).getUser_task_status().equals("1")) {
                    // Type "1" opens assets only when a token exists, type "2" opens the task
                    // list, type "3" opens the game through Jump, and any other type starts the
                    // reward video with mode "user", whose result drives the share and claim
                    // steps.
                    switch (newTaskData.get(position).getActivity_type()) {
                        case "1":
                            MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();

                            if (memberData != null && memberData.getToken() != null) {
                                Intent intent = new Intent(UserNewActivity.this, AssetsActivity.class);
                                startActivity(intent);
                            } else {
                                Jump.login(UserNewActivity.this);
                            }
                            break;
                        case "2":
                            Intent intent = new Intent(UserNewActivity.this, TaskListActivity.class);
                            startActivity(intent);
                            break;
                        case "3":
                            Jump.game(UserNewActivity.this);
                            break;
                        default:
                            Intent playIntent = new Intent(UserNewActivity.this, RewardVideoActivity.class);
                            playIntent.putExtra("mode", "user");
                            videoLauncher.launch(playIntent);
                    }
                } else if (newTaskData.get(position).getUser_task_status().equals("3")) {
                    newUserAction(position);
                }
            }
        });

        // 刷新组件
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // 下拉刷新及加载更多监听器
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so setAdapter replaces the list instead of
                // appending to it.
                page = 1;
                getNewUserData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; if that page is empty, setAdapter steps page
                // back so the same page is requested again next time.
                page ++;
                getNewUserData();
            }
        });

        // 获取新人任务数据
        getNewUserData();
        // 获取师傅资料
        getMasterData();
    }

    /**
     * 获取新人任务
     */
    private void getNewUserData() {
        Map<String, String> params = new HashMap<>();
        // Each request sends cycle fixed at "1" and the current page, and the response reaches
        // setAdapter whether it succeeds or fails.
        params.put("cycle", "1");
        params.put("page", String.valueOf(page));

        NetUtils.post("http://api.example/member/activity/list", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int error) {
                NetError.showError(UserNewActivity.this, error);
                // Once the adapter exists, passing null still stops the refresh or load indicator
                // and updates the empty hint; on page 1 it also clears the list.
                setAdapter(null);
            }

            @Override
            public void onSuccess(String data) {
                // 用户新人任务列表数据
                UserNewData userActivityData = JSON.parseObject(data, UserNewData.class);

                if (userActivityData.getCode() == 200) {
                    setAdapter(userActivityData.getData());
                } else {
                    NetError.showError(UserNewActivity.this, userActivityData.getCode(), userActivityData.getMsg());
                    setAdapter(null);
                }
            }
        });
    }

    /**
     * 更新适配器列表
     * @param list 数据列表
     */
    private void setAdapter(List<UserNewData.DataBean> list) {
        // The first call, whatever the page or list, only creates the adapter with the list as
        // given, null included; later calls take the page branches below.
        if (newTaskAdapter == null) {
            // 设置适配器
            newTaskData = list;
            newTaskAdapter = new UserNewAdapter(UserNewActivity.this, newTaskData);
            newTaskList.setAdapter(newTaskAdapter);
        } else {
            if (page == 1) {
                // 第一页
                swipeRefresh.setRefreshing(false);
                // Page 1 replaces the whole list, so a refresh drops any pages loaded earlier.
                newTaskData = list;
                newTaskAdapter.updateAdapter(newTaskData);
            } else {
                swipeRefresh.setLoading(false);
                // 满足数据的请求
                if (list != null && list.size() > 0) {
                    // newTaskData can still be null here if page 1 came back null, so the new page
                    // becomes the list instead of being appended.
                    if (newTaskData == null) {
                        newTaskData = list;
                    } else {
                        newTaskData.addAll(list);
                    }
                    newTaskAdapter.updateAdapter(newTaskData);
                } else {
                    // A null or empty later page marks loading as ended and decrements page; for
                    // example, page 3 returning nothing leaves page at 2, so the next load-more
                    // asks for 3 again.
                    swipeRefresh.setLoadEnd();
                    page --;
                }
            }
        }
        // 空数据提示
        swipeRefresh.setEmpty((newTaskData == null || newTaskData.size() == 0));
    }

    /**
     * 获取师傅信息
     */
    private void getMasterData() {
        // The request sends no parameters; only code 200 reveals masterBox, and other codes leave
        // the panel as laid out with no message.
        NetUtils.post("http://api.example/member/share/referrer", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {

            }

            @Override
            public void onFailure(int error) {
                NetError.showError(UserNewActivity.this, error);
            }

            @Override
            public void onSuccess(String data) {
                SearchFromData masterResultData = JSON.parseObject(data, SearchFromData.class);

                if (masterResultData.getCode() == 200) {
                    LinearLayout masterBox = findViewById(R.id.masterBox);
                    masterBox.setVisibility(View.VISIBLE);
                    masterData = masterResultData.getData();

                    // 显示词语
                    if (masterData != null) {
                        // There are three states: system "1" hides the bind button; a non-empty
                        // uid shows the id and turns the button into a contact action; otherwise
                        // the invite-code box is shown and the button confirms a bind. onClick
                        // follows the same branches, so both must change together.
                        if (masterData.getSystem().equals("1")) {
                            masterText.setText("（系统推荐）");
                            bindButton.setVisibility(View.GONE);
                            bindButton.setText("已绑定");
                        } else {
                            if (masterData.getUid() != null && !masterData.getUid().isEmpty()) {
                                // 已设置上级
                                code.setVisibility(View.GONE);
                                masterInfo.setVisibility(View.VISIBLE);
                                masterText.setText("（ID: " + masterData.getUid() + "）");
                                bindButton.setVisibility(View.VISIBLE);
                                bindButton.setText("联系TA");
                            } else {
                                // 未设置上级
                                code.setVisibility(View.VISIBLE);
                                masterInfo.setVisibility(View.GONE);
                                bindButton.setVisibility(View.VISIBLE);
                                bindButton.setText("请确认");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 分享弹窗
     */
    private void showShareDialog() {
        String title = getString(R.string.app_name);
        Intent intent = new Intent(UserNewActivity.this, ShareToolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", "新人赠送68元，每天免费分红！");
        intent.putExtra("url", "http://api.example/");
        intent.putExtra("mode", "new");
        shareLauncher.launch(intent);
        // The fade is set right after launching so it covers the share screen's entrance; the
        // extras supply its title, description, link and mode "new".
        overridePendingTransition(R.anim.fade_in_faster, 0);
    }

    /**
     * 新人奖励领取
     */
    private void newUserAction(int position) {
        // A claim needs a stored member with a token; without one, the login screen opens and no
        // request is sent.
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            // The activity id is read from newTaskData when the claim runs, so position must still
            // point at the row that was tapped.
            params.put("activity_id", newTaskData.get(position).getActivity_id());

            NetUtils.post("http://api.example/member/activity/drawReward", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int error) {
                    NetError.showError(UserNewActivity.this, error);
                }

                @Override
                public void onSuccess(String data) {
                    MsgResult result = JSON.parseObject(data, MsgResult.class);

                    if (result.getCode() == 200) {
                        // A successful claim reloads the task list using the current page value,
                        // so task statuses are fetched again, and then the server message is
                        // shown.
                        getNewUserData();
                        Dialog.toast(UserNewActivity.this, result.getMsg());
                    } else {
                        NetError.showError(UserNewActivity.this, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            Jump.login(this);
        }
    }

    /**
     * 用邀请码绑定师徒关系
     */
    private void masterBindAction() {
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();

        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> params = new HashMap<>();
            // The invite code text is sent as typed, as the uid parameter; onClick has already
            // rejected an empty box.
            params.put("uid", code.getText().toString());

            // POST请求
            NetUtils.post("http://api.example/member/share/bind", params, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String szUrl) {

                }

                @Override
                public void onFailure(int error) {
                    NetError.showError(UserNewActivity.this, error);
                }

                @Override
                public void onSuccess(String data) {
                    MsgResult result = JSON.parseObject(data, MsgResult.class);

                    if (result.getCode() == 200) {
                        Dialog.toast(UserNewActivity.this, "绑定成功");
                        // After a bind, the master data is fetched again so the panel switches to
                        // whatever state the server now reports.
                        getMasterData();
                    } else {
                        NetError.showError(UserNewActivity.this, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            Jump.login(UserNewActivity.this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.closeBtn) {
            finish();
        } else if (id == R.id.bindButton) {
            // Nothing happens before getMasterData has stored data or when the master is a system
            // one; these branches mirror the display branches in getMasterData.
            if (masterData != null) {
                if (!masterData.getSystem().equals("1")) {
                    if (masterData.getUid() != null && !masterData.getUid().isEmpty()) {
                        // 跳转至店铺
                        Jump.shop(this, masterData.getUid(), null);
                    } else {
                        // The old error is cleared first so corrected input no longer shows it; an
                        // empty code sets the error and focuses the box instead of calling the
                        // server.
                        code.setError(null);
                        if (code.getText().toString().isEmpty()) {
                            code.setError("邀请码不能为空");
                            code.requestFocus();
                        } else {
                            // 尝试绑定邀请码
                            masterBindAction();
                        }
                    }
                }
            }
        }
    }
}
