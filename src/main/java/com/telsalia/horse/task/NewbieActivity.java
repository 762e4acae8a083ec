/*
 * Runs a newcomer task screen: a list of server-defined tasks plus one locally added daily video
 * task, and a header showing the user's referrer. onCreate binds the views, registers result
 * launchers for the share, referrer-editing and reward-video screens, and wires the list and
 * refresh listeners. It then requests both the task list and the referrer record. Tapping a row
 * dispatches on its status: "1" navigates by activity type, "3" claims the reward through
 * newUserAction, and any other value plays a reward video whose successful return triggers
 * doSignAction. Claims need a login and a referrer record with a uid, so masterData from
 * getMasterData gates each claim.
 */
package com.telsalia.horse.task;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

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
import com.duoyou.task.openapi.DyAdApi;
import com.telsalia.base.MyApp;
import com.telsalia.base.R;
import com.telsalia.base.Route;
import com.telsalia.base.activity.assets.AssetsActivity;
import com.telsalia.base.activity.share.MasterActivity;
import com.telsalia.base.activity.share.ShareToolActivity;
import com.telsalia.base.activity.share.UserFromSingleData;
import com.telsalia.base.activity.sign.SignData;
import com.telsalia.base.activity.user.UserFromData;
import com.telsalia.base.data.MsgResult;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.view.SwipeRefreshView;
import com.telsalia.horse.app.RewardVideoActivity;
import com.telsalia.horse.databinding.NewbieActivityBinding;
import com.telsalia.task.activity.TaskAssetsActivity;
import com.telsalia.task.display.TaskListActivity;

import java.util.List;

public class NewbieActivity extends AppCompatActivity implements View.OnClickListener {

    private NewbieActivityBinding binding;
    private MediaPlayer mediaPlayer;

    /**
     * Index of the last tapped row. The share callback claims the reward for this row, so it must
     * be set before shareLauncher is launched.
     */
    private int currentPosition;
    private NewbieAdapter newTaskAdapter;
    /**
     * Referrer record from getMasterData. It is null until that request succeeds with data, and
     * newUserAction will not claim while it is null.
     */
    private UserFromData.DataBean masterData;

    /**
     * Activity result launchers must be registered before the activity is started, which is why
     * all three are created in onCreate rather than on first use.
     */
    private ActivityResultLauncher<Intent> shareLauncher;
    private ActivityResultLauncher<Intent> masterLauncher;
    private ActivityResultLauncher<Intent> videoLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        binding = NewbieActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // System bar insets become left, right and bottom padding only. The top stays 0, so the
        // content draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Click sound played after a successful check-in in doSignAction; onDestroy releases it.
        mediaPlayer = MediaPlayer.create(this, R.raw.voice_mining_click);

        // 点击事件
        binding.back.setOnClickListener(this);
        binding.masterBox.setOnClickListener(this);

        // 组件初始状态
        binding.masterBox.setVisibility(View.GONE);
        binding.masterCode.setVisibility(View.GONE);

        // 注册分享任务回调函数
        shareLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        if (resultCode == RESULT_OK) { // 分享成功
                            // Only a RESULT_OK share claims a reward, using the row saved in
                            // currentPosition rather than a position passed in.
                            newUserAction(currentPosition);
                        } else { // 分享取消
                            DialogUtils.toast(NewbieActivity.this, "未分享？");
                        }
                    }
                }
        );
        // 注册编辑拜师回调函数
        masterLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        if (resultCode == RESULT_OK) {
                            // After the referrer is edited, reload it so masterData and the header
                            // are current before the next claim.
                            getMasterData();
                        }
                    }
                }
        );
        // 注册完成激励视频回调函数
        videoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        if (resultCode == RESULT_OK) { // 完成视频
                            // A completed video records the daily check-in through doSignAction;
                            // any other result code only shows a toast.
                            doSignAction();
                        } else { // 视频未完成
                            DialogUtils.toast(NewbieActivity.this, "视频未完成？");
                        }
                    }
                }
        );

        // 新人任务点击事件
        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPosition = position;
                if (newTaskAdapter.getData(position) != null) {
                    // Status "1" starts the task by its activity type, "3" claims the reward, and
                    // any other value, such as "4" on the appended daily video row, launches the
                    // reward video.
                    switch (newTaskAdapter.getData(position).getUser_task_status()) {
                        case "1": // 立即去做
                            switch (newTaskAdapter.getData(position).getActivity_type()) {
                                case "1": // 跳转资产
                                    // The assets screen needs a login; without one the user is
                                    // sent to login instead. Config.APP_ENTRY picks the task
                                    // module's assets screen or the base one.
                                    if (MyApp.getInstance().login()) {
                                        if (Config.APP_ENTRY.equals("task")) {
                                            Route.start(NewbieActivity.this, TaskAssetsActivity.class);
                                        } else {
                                            Route.start(NewbieActivity.this, AssetsActivity.class);
                                        }
                                    } else {
                                        ModuleMediator.login(NewbieActivity.this);
                                    }
                                    break;
                                case "2": // 跳转任务列表
                                    Route.start(NewbieActivity.this, TaskListActivity.class);
                                    break;
                                case "3": // 跳转游戏库
                                    toGameActivity();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case "3": // 待领取
                            newUserAction(position);
                            break;
                        default:
                            DialogUtils.toast(NewbieActivity.this, "视频播放后，获得奖励！");
                            // mode "user" is passed to RewardVideoActivity, and its result comes
                            // back to videoLauncher's callback.
                            Intent video = new Intent(NewbieActivity.this, RewardVideoActivity.class);
                            video.putExtra("mode", "user");
                            videoLauncher.launch(video);
                            break;
                    }
                }
            }
        });

        // 注册RefreshView回调函数
        binding.refresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                getNewUserData();
            }

            @Override
            public void onLoadMore() {
                // The whole newbie list comes in one request, so load-more ends at once and
                // reports no more data.
                binding.refresh.onLoadEnd(true);
            }
        });

        getNewUserData();
        getMasterData();
    }

    // 游戏category列表
    private void toGameActivity() {
        // Opens the game list for the current uid, then sets the title bar colors and title on the
        // same DyAdApi instance.
        DyAdApi.getDyAdApi().jumpAdList(this, MyApp.getInstance().getUid(), 0);
        DyAdApi.getDyAdApi().setTitleBarColor(com.telsalia.game.R.color.bgGame, R.color.white, false);
        DyAdApi.getDyAdApi().setTitle("多游试玩");
    }

    /**
     * 获取新手任务列表
     */
    private void getNewUserData() {
        // request data
        NetUtils.newRequest()
                .url(NetApi.DAY_TASK_LIST)
                .put("cycle", "0")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int error) {
                        NetError.showError(NewbieActivity.this, error);
                        setAdapter(null);
                    }

                    @Override
                    public void onSuccess(String result) {
                        NewbieData res = JSON.parseObject(result, NewbieData.class);
                        // success
                        if (res.getCode() == 200) {
                            List<NewbieData.DataBean> taskList = res.getData();
                            // The daily video row is added only when the server returns a list. It
                            // always sits last, so its step number is the server count plus one,
                            // e.g. 4 after three server tasks. A null list reaches setAdapter as
                            // null.
                            if (taskList != null) {
                                // 每日1次视频
                                NewbieData.DataBean task = new NewbieData.DataBean();
                                task.setTitle("每天1次视频任务");
                                task.setActivity_type("4");
                                task.setReward_name("现金余额");
                                task.setReward_num("0.1");
                                task.setReward_unit("元");
                                // Status "4" matches no case in the click handler's outer switch,
                                // so tapping this row launches the reward video. NewbieAdapter
                                // draws it with the claim button.
                                task.setUser_task_status("4");
                                taskList.add(task);
                            }
                            setAdapter(taskList);
                        }
                        // else fail
                        else {
                            NetError.showError(NewbieActivity.this, res.getCode(), res.getMsg());
                            // A failure passes null so the refresh view still ends loading.
                            setAdapter(null);
                        }
                    }
                });
    }

    /**
     * Creates the adapter on the first load. After that it replaces the rows when the refresh view
     * is on page "1" and appends them otherwise, then tells the refresh view whether this load was
     * empty.
     */
    private void setAdapter(List<NewbieData.DataBean> data) {
        if (newTaskAdapter == null) {
            newTaskAdapter = new NewbieAdapter(this, data);
            binding.list.setAdapter(newTaskAdapter);
        } else {
            if (binding.refresh.getPage().equals("1")) {
                newTaskAdapter.setData(data);
            } else {
                newTaskAdapter.addData(data);
            }
        }
        boolean nullData = data == null || data.isEmpty();
        binding.refresh.onLoadEnd(nullData);
    }

    // 领取点击事件
    private void newUserAction(int position) {
        // check login
        if (!MyApp.getInstance().login()) {
            // Without a login no claim is sent; the login screen is opened instead.
            ModuleMediator.login(this);
            return;
        }
        // check master data
        if (masterData == null) {
            DialogUtils.toast(this, "正在获取推荐人信息!");
            getMasterData();
            return;
        }
        // A referrer record with no uid means none is set yet, so claiming is blocked until the
        // user enters one through the referrer box.
        if (masterData.getUid() == null || masterData.getUid().isEmpty()) {
            DialogUtils.showTipsDialog(this, "拜师提示", "请先填写推荐人ID<br><br>若无推荐人, 请填写1", Gravity.CENTER);
            return;
        }
        // request user action
        NetUtils.newRequest()
                .url(NetApi.DAY_TASK_DRAW)
                .put("activity_id", newTaskAdapter.getData(position).getActivity_id())
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int error) {
                        NetError.showError(NewbieActivity.this, error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        MsgResult data = JSON.parseObject(result, MsgResult.class);
                        if (data.getCode() == 200) {
                            // After a successful claim the whole list is reloaded so each row's
                            // status comes fresh from the server.
                            getNewUserData();
                            DialogUtils.toast(NewbieActivity.this, data.getMsg());
                        } else {
                            NetError.showError(NewbieActivity.this, data.getCode(), data.getMsg());
                        }
                    }
                });
    }

    private void doSignAction() {
        // Check-in also needs a login; without one, finishing the video opens login and nothing is
        // recorded.
        if (!MyApp.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }
        // request
        NetUtils.newRequest()
                .url(NetApi.SIGN_SIMPLE)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int error) {
                        NetError.showError(NewbieActivity.this, error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        SignData res = JSON.parseObject(result, SignData.class);
                        // success
                        if (res.getCode() == 200) {
                            // The sound plays only while the player exists; onDestroy releases it
                            // and sets the field to null.
                            if (mediaPlayer != null) {
                                mediaPlayer.start();
                            }
                            DialogUtils.toast(NewbieActivity.this, res.getMsg());
                        }
                        // else fail
                        else {
                            NetError.showError(NewbieActivity.this, res.getCode(), res.getMsg());
                        }
                    }
                });
    }


    /**
     * shareTool
     */
    private void showShareDialog() {
        // The share result returns to shareLauncher, whose callback claims the reward for
        // currentPosition. The fade-in animation applies as the share screen opens.
        Intent shareTool = new Intent(this, ShareToolActivity.class);
        shareTool.putExtra("title", "黑码");
        shareTool.putExtra("desc", "新人赠送88元，每天免费分红！");
        shareTool.putExtra("url", Config.HOST);
        shareTool.putExtra("mode", "new");

        shareLauncher.launch(shareTool);
        overridePendingTransition(R.anim.fade_in_faster, 0);
    }

    /**
     * getUserFrom
     */
    private void getMasterData() {
        NetUtils.newRequest()
                .url(NetApi.SHARE_MASTER)
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int error) {
                        NetError.showError(NewbieActivity.this, error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        UserFromSingleData res = JSON.parseObject(result, UserFromSingleData.class);
                        // success
                        if (res.getCode() == 200) {
                            // A 200 response with null data sets masterData to null, so
                            // newUserAction keeps asking for the record again.
                            masterData = res.getData();
                            // update master views
                            if (masterData != null) {
                                binding.masterCode.setVisibility(View.VISIBLE);
                                // System "1" shows a system referrer and does not show masterBox,
                                // so the edit screen cannot be opened from here. Otherwise the box
                                // is shown, with a contact label when a uid exists or a prompt to
                                // set a referrer when it doesn't.
                                if (masterData.getSystem().equals("1")) {
                                    binding.masterCode.setText("师傅: 系统");
                                } else {
                                    binding.masterBox.setVisibility(View.VISIBLE);
                                    if (masterData.getUid() != null && !masterData.getUid().isEmpty()) {
                                        binding.masterCode.setText("师傅: ID·" + masterData.getUid());
                                        binding.masterTxt.setText(" 联系Ta ");
                                    } else { // 待填写
                                        binding.masterCode.setText("师傅: 无");
                                        binding.masterTxt.setText(" 拜师 ");
                                    }
                                }
                            }
                        } else {
                            NetError.showError(NewbieActivity.this, res.getCode(), res.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.masterBox) {
            Intent master = new Intent(NewbieActivity.this, MasterActivity.class);
            // The referrer record goes to MasterActivity as JSON. A RESULT_OK return reloads it
            // through masterLauncher's callback.
            master.putExtra("extra", JSON.toJSONString(masterData));
            masterLauncher.launch(master);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and the field set to null, so a late check-in callback skips the
        // sound.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
