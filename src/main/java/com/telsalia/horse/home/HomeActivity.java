/*
 * Hosts the bottom tab bar. The home, user and share tabs swap fragments inside one container,
 * while the task and chat tabs open separate activities through one shared result launcher. When
 * that launcher returns, its callback re-highlights the tab stored in currentFragment. On creation
 * the activity loads common config and user data when the app singleton lacks them; once user data
 * exists it logs into chat, connects the chat socket and checks the app version, and that check
 * can lead to a notification permission request. A chat listener shows or hides an unread badge,
 * and the back key needs two presses within two seconds to exit.
 */
package com.telsalia.horse.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson2.JSON;
import com.telsalia.base.MyApp;
import com.telsalia.base.Route;
import com.telsalia.base.activity.user.UserData;
import com.telsalia.base.data.HomeData;
import com.telsalia.base.data.VersionData;
import com.telsalia.base.data.chat.ChatData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.ChatApi;
import com.telsalia.base.network.ChatUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.base.network.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.PermissionTool;
import com.telsalia.base.tools.Utils;
import com.telsalia.chat.contacts.ContactsActivity;
import com.telsalia.horse.AppRoute;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.ActivityHomeBinding;
import com.telsalia.task.TaskRoute;
import com.telsalia.task.admin.AdminCenterActivity;
import com.telsalia.task.admin.AdminLoginActivity;
import com.telsalia.task.display.TaskListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityHomeBinding binding;
    /**
     * Shared by the task tab, the chat tab and chatLogin, so every screen they open returns
     * through the same callback registered in onCreate.
     */
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Time in milliseconds of the last back press that only showed the exit toast. It starts at 0,
     * so the first press is measured against the epoch and never exits.
     */
    private long firstTime = 0;
    private FragmentManager fragmentManager;  //碎片管理器
    private HomeSimpleFragment homeFragment;   //首页页面
    private UserCenterFragment userFragment;  //我的页面
    private ShareFragment shareFragment;  //推广页面
    /**
     * Also used as the fragment tag in showFragment, so it must be "home", "user" or "share" for
     * the tag lookups in onCreate to find restored fragments. Only the startFragment methods
     * change it; the task and chat tabs never do.
     */
    private String currentFragment = "home";  //当前打开页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the left, right and bottom by the system bar insets but keeps the top at 0, so
        // content draws under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        //绑定数据监听
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The task and chat tabs highlight themselves before launching but leave
                        // currentFragment alone, so this moves the highlight back to the fragment
                        // that is actually showing.
                        setChecked(currentFragment);
                    }
                });

        //初始化数据
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds the fragments added under these tags.
        // Re-reading them keeps the start methods from creating new instances that showFragment
        // would add on top of the restored ones.
        if (savedInstanceState != null) {
            homeFragment = (HomeSimpleFragment) fragmentManager.findFragmentByTag("home");
            userFragment = (UserCenterFragment) fragmentManager.findFragmentByTag("user");
            shareFragment = (ShareFragment) fragmentManager.findFragmentByTag("share");
        }
        binding.home.setOnClickListener(this);
        binding.task.setOnClickListener(this);
        binding.chat.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.user.setOnClickListener(this);
        binding.user.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 管理员长按进入后台
                UserData.DataBean userData = MyApp.getInstance().getUserData();
                // Long press on the user tab. If the logged-in phone matches one of two fixed
                // numbers, it opens the admin center when an admin token is stored, otherwise the
                // admin login. Without user data or a phone it opens the normal login, and any
                // other number does nothing.
                if(userData != null && userData.getPhone() != null){
                    if(userData.getPhone().equals("13800000001") || userData.getPhone().equals("13800000002")){
                        if(NetUtils.getInstance().getAdminToken() != null){
                            Route.start(HomeActivity.this, AdminCenterActivity.class);
                        }else{
                            Route.start(HomeActivity.this, AdminLoginActivity.class);
                        }
                    }
                }else{
                    AppRoute.login(HomeActivity.this);
                }
                // Returning false leaves the long press unconsumed, so on release the ordinary
                // click also runs and selects the user tab.
                return false;
            }
        });

        // A non-empty "taskId" extra opens that task's view at once, while the home fragment is
        // still set up behind it.
        String taskId = getIntent().getStringExtra("taskId");
        if(taskId != null && !taskId.isEmpty()){
            TaskRoute.taskView(this, taskId);
        }
        startFragmentHome();

        // Config is fetched only when the app singleton holds none, so a recreated activity reuses
        // the cached HomeData.
        if (MyApp.getInstance().getHomeData() == null) {
            //初始化通用配置信息
            getCommonData();
        }

        //初始化用户数据
        if (MyApp.getInstance().getUserData() == null) {
            // Without a cached user, the avatar, chat login and version check wait for getUserData
            // to succeed. With a cached user they run at once, so both paths end in the same three
            // steps.
            getUserData();
        } else {
            //设置用户头像
            setUserAvatar();
            chatLogin(null);
            getVersionInfo();
        }

        //添加消息监听
        ChatUtils.getInstance().addListener(new ChatUtils.OnMessageListener() {
            @Override
            public void onMessage(List<ChatData.MessageBean> list) {
                //不需要实时接收消息
            }

            @Override
            public void onUnread(int conNum) {
                // Adds unread conversations to the pending friend and group application counters
                // kept statically on ChatUtils. For example, 0 unread chats plus 1 friend request
                // still shows the badge.
                int count = conNum + ChatUtils.applyFriendCount + ChatUtils.applyGroupCount;
                binding.unreadTips.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    //通用数据
    public void getCommonData() {
        // Stores the config on the app singleton only on code 200. Other codes and transport
        // failures both go through NetError, and nothing here refreshes fragments that are already
        // shown.
        NetUtils.newRequest().url(NetApi.BASE_HOME).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(HomeActivity.this, code);
            }

            @Override
            public void onSuccess(String body) {
                HomeData result = JSON.parseObject(body, HomeData.class);
                if (result.getCode() == 200) {
                    MyApp.getInstance().setHomeData(result.getData());
                } else {
                    NetError.showError(HomeActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
    }

    //初始化用户数据
    private void getUserData() {
        NetUtils.newRequest().url(NetApi.USER_INFO).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(HomeActivity.this, code);
            }

            @Override
            public void onSuccess(String body) {
                UserData result = JSON.parseObject(body, UserData.class);
                // Accepts the response only with code 200, non-null data and a token; any other
                // reply is ignored without a message.
                if (result.getCode() == 200 && result.getData() != null
                        && result.getData().getToken() != null) {
                    MyApp.getInstance().setUserData(result.getData());
                    //设置用户头像
                    setUserAvatar();
                    chatLogin(null);
                    getVersionInfo();
                }
            }
        });
    }

    //获取版本信息，检查通知权限
    private void getVersionInfo(){
        // Sends Config.APP_ENTRY as "entry" so the server can pick the matching version record.
        NetUtils.newRequest().url(NetApi.BASE_VERSION).put("entry", Config.APP_ENTRY).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(HomeActivity.this, code);
            }

            @Override
            public void onSuccess(String body) {
                VersionData result = JSON.parseObject(body, VersionData.class);
                if (result.getCode() == 200) {
                    VersionData.DeviceBean version = result.getData().getAndroid();
                    // A newer server version opens the update screen with the version object as
                    // JSON and skips the permission check. For example, server version 12 against
                    // installed version 11 opens the update page, while 11 against 11 falls
                    // through to the notification check.
                    if (version != null && version.getVersion() > Utils.getAppVersion(HomeActivity.this)) {
                        TaskRoute.version(HomeActivity.this, JSON.toJSONString(version));
                    }else{
                        if(!PermissionTool.checkNotification(HomeActivity.this)){
                            // From Android 13 notifications need a runtime grant, requested with
                            // code 101, which onRequestPermissionsResult matches. Older versions
                            // can only be sent to system settings through a confirm dialog.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
                            } else {
                                DialogUtils.showConfirmDialog(HomeActivity.this, "为了能正常获取消息提示。<br><br>请开启应用消息通知权限！", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.hide();
                                        PermissionTool.openPermissionSetting(HomeActivity.this, "notification");
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    //聊天登录
    public void chatLogin(Intent intent) {
        // Needs a logged-in user. The intent is the screen to open after a successful login, or
        // null for a silent background login, as called from onCreate and getUserData.
        if (!MyApp.getInstance().login()) {
            return;
        }
        Map<String, String> requestData = new HashMap<>();
        requestData.put("white_platform_code", "task");  //白名单
        // The request time and the other fields are signed together by ApiSign.setChatSign;
        // nickname and face are added only when present.
        requestData.put("request_time", String.valueOf(Utils.getCurrentTimestamp()));
        requestData.put("account", MyApp.getInstance().getUid());
        if (MyApp.getInstance().getUserData().getNickname() != null) {
            requestData.put("nickname", MyApp.getInstance().getUserData().getNickname());
        }
        if (MyApp.getInstance().getUserData().getFace() != null) {
            requestData.put("face", MyApp.getInstance().getUserData().getFace());
        }
        NetUtils.newRequest().url(ChatApi.THREE_SIGN).params(ApiSign.setChatSign(requestData)).before(new NetUtils.onBeforeListener() {
            @Override
            public void onBefore() {
                // The progress toast appears only when the chat tab triggered the login, since
                // background logins pass null.
                if (intent != null) {
                    DialogUtils.toast(HomeActivity.this, "聊天登录中...");
                }
            }
        }).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(HomeActivity.this, code);
            }

            @Override
            public void onSuccess(String body) {
                ChatData result = JSON.parseObject(body, ChatData.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    // Status 2000 stores the token as "chat_token", which the chat tab checks
                    // before opening contacts. It then connects the socket and opens the pending
                    // screen. Other statuses are shown as errors, and a non-200 code or null data
                    // is dropped.
                    if (result.getData().getResult_status() == 2000) {
                        NetUtils.getInstance().setToken(result.getData().getToken(), "chat_token");
                        //连接聊天服务器
                        ChatUtils.getInstance().connect();
                        if (intent != null) launcher.launch(intent);
                    } else {
                        NetError.showError(HomeActivity.this, result.getData().getResult_status());
                    }
                }
            }
        });
    }

    //设置用户头像
    private void setUserAvatar() {
        // Skipped when no user is logged in, because the face URL comes from the user data.
        if (MyApp.getInstance().login()) {
            ImageTool.setPicasso(MyApp.getInstance().getUserData().getFace(), binding.imageCache);
        }
    }

    //设置选中状态
    private void setChecked(String code) {
        // Resets all five tabs to their normal icon and color first, so the switch only has to
        // highlight one. An unknown code leaves every tab unselected.
        binding.homeIcon.setImageResource(R.drawable.tab_home_normal);
        binding.taskIcon.setImageResource(R.drawable.tab_task_normal);
        binding.chatIcon.setImageResource(R.drawable.tab_chat_normal);
        binding.userIcon.setImageResource(R.drawable.tab_user_normal);
        binding.shareIcon.setImageResource(R.drawable.tab_share_normal);
        binding.homeText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorNormal));
        binding.taskText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorNormal));
        binding.chatText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorNormal));
        binding.userText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorNormal));
        binding.shareText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorNormal));
        switch (code) {
            case "home":
                binding.homeIcon.setImageResource(R.drawable.tab_home_select);
                binding.homeText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorSelect));
                break;
            case "task":
                binding.taskIcon.setImageResource(R.drawable.tab_task_select);
                binding.taskText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorSelect));
                break;
            case "chat":
                binding.chatIcon.setImageResource(R.drawable.tab_chat_select);
                binding.chatText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorSelect));
                break;
            case "share":
                binding.shareIcon.setImageResource(R.drawable.tab_share_select);
                binding.shareText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorSelect));
                break;
            case "user":
                binding.userIcon.setImageResource(R.drawable.tab_user_select);
                binding.userText.setTextColor(ContextCompat.getColor(this, com.telsalia.task.R.color.tabColorSelect));
                break;
        }
    }

    //单击底部icon触发事件
    @Override
    public void onClick(View view) {
        // Fragment tabs swap views in place, while task and chat leave this screen through the
        // launcher.
        int id = view.getId();
        if (id == R.id.home) {
            setChecked("home");
            startFragmentHome();
        } else if (id == R.id.task) {
            setChecked("task");
            Intent intent = new Intent(this, TaskListActivity.class);
            launcher.launch(intent);
        } else if (id == R.id.user) {
            setChecked("user");
            startFragmentUser();
        } else if (id == R.id.share) {
            setChecked("share");
            startFragmentShare();
        } else if (id == R.id.chat) {
            setChecked("chat");
            //跳转好友列表
            Intent intent = new Intent(this, ContactsActivity.class);
            // Chat has three outcomes. With a chat token it opens contacts directly. With a
            // logged-in user but no token, it logs into chat first and opens contacts on success.
            // Otherwise it opens the login screen.
            if (NetUtils.getInstance().getChatToken() != null) {
                launcher.launch(intent);
            } else if (MyApp.getInstance().login()) {
                chatLogin(intent);
            } else {
                AppRoute.login(this);
            }
        }
    }

    //首页
    public void startFragmentHome() {
        // Set before showFragment because that method uses it as the tag when first adding the
        // fragment.
        currentFragment = "home";
        // Created once and then reused, so its state survives switching tabs.
        if (homeFragment == null) homeFragment = new HomeSimpleFragment();
        showFragment(homeFragment);
    }

    //我的
    public void startFragmentUser() {
        currentFragment = "user";
        if (userFragment == null) userFragment = new UserCenterFragment();
        showFragment(userFragment);
    }

    //推广
    public void startFragmentShare() {
        currentFragment = "share";
        if(shareFragment == null) shareFragment = new ShareFragment();
        showFragment(shareFragment);
    }

    //隐藏&& 显示指定Fragment
    private void showFragment(Fragment fragment) {
        // Hides every fragment created so far, then adds the target if it has not been added yet
        // and shows it, so only one fragment is visible at a time.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有
        if (homeFragment != null) transaction.hide(homeFragment);
        if (userFragment != null) transaction.hide(userFragment);
        if (shareFragment != null) transaction.hide(shareFragment);
        //显示一个碎片
        if (fragment != null) {
            if (!fragment.isAdded()) transaction.add(R.id.fragmentBox, fragment, currentFragment);
            transaction.show(fragment);
        }
        // Lets the commit go through even after state has been saved, at the cost that the change
        // may not survive a later restore.
        transaction.commitAllowingStateLoss();  //允许直接提交事务
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 2000 ms of the last toast press finishes the activity; otherwise it
        // shows the toast and records the time. For example, pressing at 10000 and then at 11500
        // exits, since 1500 < 2000. Back is always consumed, and other keys go to super.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出 黑码 !", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the code used for the notification request in getVersionInfo. Only the "don't ask
        // again" outcome shows a toast.
        if (requestCode == 101) {  //通知权限申请
            PermissionTool.verifyPermission(HomeActivity.this, permissions, grantResults, new PermissionTool.onVerifyListener() {
                @Override
                public void onSuccess(String msg) {
                }

                @Override
                public void onRefuse(String msg) {
                }

                @Override
                public void onDoNotAsk(String msg) {
                    DialogUtils.toast(HomeActivity.this, "未开启聊天通知权限!");
                }
            });
        }
    }
}
