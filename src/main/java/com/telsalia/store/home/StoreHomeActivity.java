/*
 * Hosts the store home screen: a tabbed pager of store fragments, a bottom menu that swaps overlay
 * fragments or opens other modules, and the startup network calls. onCreate wires the views and
 * listeners and builds five tabs. It loads shared home data if MyApp lacks it, and either fetches
 * user info or, if that is already present, goes straight to avatar, chat login and version check.
 * getUserData runs the same three steps once a token arrives. The checked bottom-menu item is
 * remembered in currentFragment, and setChecked restores it whenever opening chat fails or the
 * contacts screen returns.
 */
package com.telsalia.store.home;

import android.Manifest;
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
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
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
import com.telsalia.base.adapter.ViewPagerAdapter;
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
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.base.tools.PermissionTool;
import com.telsalia.base.tools.Utils;
import com.telsalia.store.R;
import com.telsalia.store.classify.ClassifyFragment;
import com.telsalia.store.databinding.StoreHomeActivityBinding;
import com.telsalia.store.list.SearchAppActivity;
import com.telsalia.store.list.StoreListFragment;
import com.telsalia.store.my.PostStoreActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class StoreHomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opens the contacts screen; its result callback re-checks the menu item saved in
     * currentFragment, undoing the "talk" check made before launch.
     */
    private ActivityResultLauncher<Intent> launcher;

    private FragmentManager fragmentManager;
    private ClassifyFragment classifyFragment;
    private StoreMineFragment storeMineFragment;

    private StoreHomeActivityBinding binding;

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always fall
     * into the toast branch.
     */
    private long firstTime = 0;
    /**
     * Only setChecked writes this, and only for "home" and "mine", so it names the last of those
     * two that was selected.
     */
    private String currentFragment = "home";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = StoreHomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // No top padding is applied, so content drawn edge to edge sits under the status bar while
        // the sides and bottom are padded clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The Activity Result API needs registration before the activity reaches STARTED, which is
        // why this happens in onCreate and not when chat is opened.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                setChecked(currentFragment);
            }
        });

        fragmentManager = getSupportFragmentManager();

        binding.searchBox.setOnClickListener(this);
        binding.joinedBox.setOnClickListener(this);
        binding.menuHome.setOnClickListener(this);
        binding.menuClassify.setOnClickListener(this);
        binding.menuCenter.setOnClickListener(this);
        binding.menuTalk.setOnClickListener(this);
        binding.menuMine.setOnClickListener(this);
        // A user whose phone matches one of two fixed numbers opens the admin center if an admin
        // token exists, and admin login otherwise. Any other phone does nothing here, and missing
        // user data or phone opens login. Returning false leaves the long press unconsumed, so the
        // normal click also fires on release and switches to the Mine tab.
        binding.menuMine.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UserData.DataBean dataBean = MyApp.getInstance().getUserData();
                if (dataBean != null && dataBean.getPhone() != null) {
                    if (dataBean.getPhone().equals("10000000001") || dataBean.getPhone().equals("10000000002")) {
                        if (NetUtils.getInstance().getAdminToken() != null) {
                            ModuleMediator.start(StoreHomeActivity.this, "com.telsalia.task.admin.AdminCenterActivity");
                        } else {
                            ModuleMediator.start(StoreHomeActivity.this, "com.telsalia.task.admin.AdminLoginActivity");
                        }
                    }
                } else {
                    ModuleMediator.login(StoreHomeActivity.this);
                }
                return false;
            }
        });

        // Tab order follows this list: the first title gets HomeStoreFragment with "hot", and each
        // of the others becomes a StoreListFragment given the title text itself.
        List<String> titles = Arrays.asList("推荐", "最新", "小程序", "游戏", "其它");
        List<Fragment> fragments = new ArrayList<>();
        for (String title : titles) {
            if (title.equals("推荐")) {
                fragments.add(HomeStoreFragment.newInstance("hot"));
            } else {
                fragments.add(StoreListFragment.newInstance(title));
            }
        }
        binding.pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        binding.tab.setupWithViewPager(binding.pager);

        // Home data lives in MyApp and is fetched only when missing; HomeStoreAdapter's poster row
        // depends on it.
        if (MyApp.getInstance().getHomeData() == null) {
            getCommonData();
        }
        // With no user data, getUserData runs the avatar, chat and version steps after a
        // successful response; with data already present they run at once.
        if (MyApp.getInstance().getUserData() == null) {
            getUserData();
        } else {
            setUserAvatar();
            chatLogin(false); // 自动登录聊天
            getVersionInfo();
        }

        // 监听未读消息
        ChatUtils.getInstance().addListener(new ChatUtils.OnMessageListener() {
            @Override
            public void onMessage(List<ChatData.MessageBean> list) {

            }

            @Override
            public void onUnread(int count) {
                // The dot shows when chat unread messages plus friend and group applications
                // exceed zero; for example, count 0 with one friend application gives 1 and shows
                // it.
                int unread = count; // 计算未读消息
                unread += ChatUtils.applyFriendCount + ChatUtils.applyGroupCount; // 申请未读
                binding.unreadTips.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void getCommonData() {
        NetUtils.newRequest().url(NetApi.BASE_HOME).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(StoreHomeActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                HomeData data = JSON.parseObject(json, HomeData.class);
                if (data.getCode() == 200) {
                    // The result is stored even if data.getData() is null, in which case the
                    // poster row stays hidden.
                    MyApp.getInstance().setHomeData(data.getData());
                } else {
                    NetError.showError(StoreHomeActivity.this, data.getCode(), data.getMsg());
                }
            }
        });
    }

    private void getUserData() {
        NetUtils.newRequest().url(NetApi.USER_INFO).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(StoreHomeActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                UserData data = JSON.parseObject(json, UserData.class);
                // A non-200 code is silent, and a 200 reply without data or token leaves MyApp
                // user data unset and skips the avatar, chat and version steps.
                if (data.getCode() == 200) {
                    if (data.getData() != null && data.getData().getToken() != null) {
                        MyApp.getInstance().setUserData(data.getData());
                        setUserAvatar();
                        chatLogin(false); // 自动登录聊天
                        getVersionInfo();
                    }
                }
            }
        });
    }

    private void getVersionInfo() {
        // 检测更新
        NetUtils.newRequest().url(NetApi.BASE_VERSION).put("entry", Config.APP_ENTRY).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                NetError.showError(StoreHomeActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                VersionData versionData = JSON.parseObject(json, VersionData.class);
                if (versionData.getCode() == 200) {
                    VersionData.DeviceBean device = versionData.getData().getAndroid();
                    // A newer version number opens the version route with the device info as JSON.
                    // Only when no update is pending is the notification permission checked. From
                    // Android 13 this is a runtime request with code 101, handled in
                    // onRequestPermissionsResult; older systems get a dialog leading to the
                    // settings page.
                    if (device != null && device.getVersion() > Utils.getAppVersion(StoreHomeActivity.this)) {
                        // 有新版本更新
                        Route.version(StoreHomeActivity.this, JSON.toJSONString(device));
                    } else if (!PermissionTool.checkNotification(StoreHomeActivity.this)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(StoreHomeActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
                        } else {
                            DialogUtils.showConfirmDialog(StoreHomeActivity.this, "为了能正常获取消息提示。<br><br>请开启应用消息通知权限！", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtils.hide();
                                    PermissionTool.openPermissionSetting(StoreHomeActivity.this, "notification");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * load marks a user-started login from the Talk menu. In that case a toast shows before the
     * request, contacts open on success, and the menu check is restored on every failure path.
     * Automatic logins pass false and only store the token and connect.
     */
    public void chatLogin(boolean load) {
        if (!MyApp.getInstance().login()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("white_platform_code", "task");
        // The timestamp and account go into the signed parameters built by ApiSign.setChatSign;
        // nickname and face are added only when non-null.
        params.put("request_time", String.valueOf(Utils.getCurrentTimestamp()));
        params.put("account", MyApp.getInstance().getUid());
        if (MyApp.getInstance().getUserData().getNickname() != null) {
            params.put("nickname", MyApp.getInstance().getUserData().getNickname());
        }
        if (MyApp.getInstance().getUserData().getFace() != null) {
            params.put("face", MyApp.getInstance().getUserData().getFace());
        }
        NetUtils.newRequest().url(ChatApi.THREE_SIGN).params(ApiSign.setChatSign(params)).before(new NetUtils.onBeforeListener() {
            @Override
            public void onBefore() {
                if (load) {
                    DialogUtils.toast(StoreHomeActivity.this, "聊天登录中...");
                }
            }
        }).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int code) {
                if (load) {
                    setChecked(currentFragment);
                }
                NetError.showError(StoreHomeActivity.this, code);
            }

            @Override
            public void onSuccess(String json) {
                ChatData result = JSON.parseObject(json, ChatData.class);
                if (result.getCode() == 200 && result.getData() != null) {
                    // Only result status 2000 counts as success. The token is saved under
                    // "chat_token", and the Talk button checks getChatToken to skip this login
                    // next time.
                    if (result.getData().getResult_status() == 2000) {
                        NetUtils.getInstance().setToken(result.getData().getToken(), "chat_token");
                        ChatUtils.getInstance().connect();
                        if (load) {
                            ModuleMediator.launch(StoreHomeActivity.this, launcher, "com.telsalia.chat.contacts.ContactsActivity",null);
                        }
                    } else {
                        if (load) {
                            setChecked(currentFragment);
                        }
                        // Any other status is passed to NetError as though it were an error code.
                        NetError.showError(StoreHomeActivity.this, result.getData().getResult_status());
                    }
                } else if (load) {
                    setChecked(currentFragment);
                }
            }
        });
    }

    private void setUserAvatar() {
        if (MyApp.getInstance().login()) {
            // The avatar is loaded into imageCache only for a logged-in user; otherwise the view
            // keeps its default image.
            ImageTool.setPicasso(MyApp.getInstance().getUserData().getFace(), binding.imageCache);
        }
    }

    private void setChecked(String item) {
        // Only "home" and "mine" update currentFragment; "classify" and "talk" just check their
        // button, so a later restore returns to the last home or mine selection. Unknown names
        // match no case and change nothing.
        switch (item) {
            case "home" :
                currentFragment = "home";
                binding.menuHome.setChecked(true);
                break;
            case "classify" :
                binding.menuClassify.setChecked(true);
                break;
            case "talk" :
                binding.menuTalk.setChecked(true);
                break;
            case "mine" :
                currentFragment = "mine";
                binding.menuMine.setChecked(true);
                break;
        }
    }

    public void startFragmentHome() {
        setChecked("home");
        // Home shows the activity box holding the tabs and pager, and showFragment(null) hides
        // every overlay fragment without showing one.
        binding.fragmentMainBox.setVisibility(View.GONE);
        binding.activityMainBox.setVisibility(View.VISIBLE);
        showFragment(null);
    }
    public void startFragmentClassify() {
        setChecked("classify");
        binding.activityMainBox.setVisibility(View.GONE);
        binding.fragmentMainBox.setVisibility(View.VISIBLE);
        // Each overlay fragment is created once and reused; showFragment adds it to the container
        // on first use.
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFragment();
        }
        showFragment(classifyFragment);
    }
    public void startFragmentMine() {
        setChecked("mine");
        binding.activityMainBox.setVisibility(View.GONE);
        binding.fragmentMainBox.setVisibility(View.VISIBLE);
        if (storeMineFragment == null) {
            storeMineFragment = new StoreMineFragment();
        }
        showFragment(storeMineFragment);
    }

    private void showFragment(Fragment fragment) {
        // Every overlay that exists is hidden first, so at most one is visible.
        // commitAllowingStateLoss lets the switch run even after state has been saved, at the cost
        // of losing it if the activity is restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        }
        if (storeMineFragment != null) {
            transaction.hide(storeMineFragment);
        }
        if (fragment != null) {
            if (!fragment.isAdded()) {
                transaction.add(R.id.fragmentMainBox, fragment);
            }
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.searchBox) {
            Route.start(this, SearchAppActivity.class);
        } else if (id == R.id.joinedBox) {
            Route.start(this, PostStoreActivity.class);
        } else if (id == R.id.menuHome) {
            startFragmentHome();
        } else if (id == R.id.menuMine) {
            startFragmentMine();
        } else if (id == R.id.menuClassify) {
            startFragmentClassify();
        } else if (id == R.id.menuCenter) {
            // The center button needs login: logged-in users open the game list module, and others
            // are sent to login.
            if (MyApp.getInstance().login()) {
                ModuleMediator.start(this, "com.telsalia.game.list.GameListActivity");
            } else {
                ModuleMediator.login(this);
            }
        } else if (id == R.id.menuTalk) {
            // Talk is checked first. An existing chat token opens contacts at once; a logged-in
            // user without a token runs chatLogin(true); otherwise the previous check is restored
            // and login opens.
            setChecked("talk");
            if (NetUtils.getInstance().getChatToken() != null) {
                ModuleMediator.launch(this, launcher, "com.telsalia.chat.contacts.ContactsActivity",null);
            } else if (MyApp.getInstance().login()) {
                chatLogin(true);
            } else {
                setChecked(currentFragment);
                ModuleMediator.login(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 2000 ms of the previous toast finishes the activity. With the first
        // press at 5000, a second at 6500 differs by 1500 and exits, while one at 7500 shows the
        // toast again and restarts the window. Back is consumed either way.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the notification request from getVersionInfo; only a "do not ask again"
        // refusal shows a toast, while a grant or a plain refusal does nothing.
        if (requestCode == 101) {
            PermissionTool.verifyPermission(this, permissions, grantResults, new PermissionTool.onVerifyListener() {
                @Override
                public void onSuccess(String permission) {
                }

                @Override
                public void onRefuse(String permission) {

                }

                @Override
                public void onDoNotAsk(String permission) {
                    DialogUtils.toast(StoreHomeActivity.this, "未开启聊天通知权限!");
                }
            });
        }
    }
}
