/*
 * Runs the game home screen: a tabbed pager of game lists, a bottom menu that switches between the
 * home content and a mine fragment or opens other screens, and a pulsing activity icon that opens
 * a signed web page. On create it loads the shared home data and the member data into
 * MyApplication only when they are not already there. Once member data exists it shows the avatar,
 * logs into chat and checks the version, in that order. The currentFragment field remembers
 * whether home or mine is showing, so setChecked can restore the bottom menu selection after a
 * screen started through launcher returns or a chat login fails.
 */
package com.telsalia.game.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson2.JSON;
import com.duoyou.task.openapi.DyAdApi;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.base.Route;
import com.telsalia.horse.data.MemberData;
import com.telsalia.base.adapter.ViewPagerAdapter;
import com.telsalia.base.data.DevicesData;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.activity.app.VersionData;
import com.telsalia.horse.activity.chatuser.ChatData;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.network.ChatApi;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.base.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.base.tools.Utils;
import com.telsalia.game.R;
import com.telsalia.game.databinding.GameHomeActivityBinding;
import com.telsalia.game.list.GameListFragment;
import com.telsalia.game.list.GameListFragmentFast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Implements View.OnClickListener so that one onClick, branching on view id, serves the search and
 * joined boxes, the five bottom menu items and the activity image.
 */
public class GameHomeActivity extends AppCompatActivity implements View.OnClickListener {
    private GameHomeActivityBinding binding;
    private FragmentManager fragmentManager;
    /**
     * Created on the first startFragmentMine call and reused afterwards; showFragment hides it
     * whenever it exists.
     */
    private GameMineFragment gameMineFragment;
    // 返回键时对比的系统时间
    private long firstTime = 0;
    // 判断当前fragment
    private String currentFragment = "home";
    // 从子Activity回传数据
    private ActivityResultLauncher<Intent> launcher;
    /**
     * Assigned at the end of onCreate and handed to ChatUtils.startConnect when a chat login
     * succeeds; it drives the unread badge.
     */
    private ChatUtils.OnConnectListener chatListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = GameHomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads left, right and bottom by the system bar insets but leaves the top at zero, so
        // content runs under the status bar while staying clear of the navigation bar; the insets
        // are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets _insets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(_insets.left, 0, _insets.right, _insets.bottom);
            return insets;
        });
        // Every screen started through this launcher (store, chat entry) calls
        // setChecked(currentFragment) on return, whatever the result code, which moves the menu
        // highlight back from store or talk to home or mine.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        setChecked(currentFragment);
                    }
                });
        fragmentManager = getSupportFragmentManager();

        binding.searchBox.setOnClickListener(this);
        binding.joinedBox.setOnClickListener(this);
        binding.menuHome.setOnClickListener(this);
        binding.menuStore.setOnClickListener(this);
        binding.menuCenter.setOnClickListener(this);
        binding.menuTalk.setOnClickListener(this);
        binding.menuMine.setOnClickListener(this);

        // A logged-in member whose phone matches one of two fixed numbers goes to the admin center
        // if an admin token exists, and to admin login otherwise; other logged-in members get
        // nothing. With no member data or no phone, login opens. Returning false leaves the long
        // press unconsumed, so Android still delivers a click on release.
        binding.menuMine.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MemberData.MemberBean userData = MyApplication.getInstance().getMemberData();
                if (userData != null && userData.getPhone() != null) {
                    if (userData.getPhone().equals("13800000001") ||
                            userData.getPhone().equals("13800000002")) {
                        if (NetUtils.getInstance().getAdminToken() != null) {
                            ModuleMediator.start(GameHomeActivity.this, "com.telsalia.task.admin.AdminCenterActivity");
                        } else {
                            ModuleMediator.start(GameHomeActivity.this, "com.telsalia.horse.activity.admin.AdminLoginActivity");
                        }
                    }
                } else {
                    ModuleMediator.login(GameHomeActivity.this);
                }
                return false;
            }
        });

        // 游戏分页
        List<String> titles = Arrays.asList("推荐", "快赚", "日榜", "益智", "手游");
        // Pages match titles by index, so both lists must keep the same order and length; each
        // GameListFragment gets its own string argument, and the second tab uses
        // GameListFragmentFast instead.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GameListFragment.newInstance("0"));
        fragments.add(new GameListFragmentFast());
        fragments.add(GameListFragment.newInstance("9"));
        fragments.add(GameListFragment.newInstance("1"));
        fragments.add(GameListFragment.newInstance("3"));
        binding.pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // Ties the tab bar to the pager, so selecting a tab and swiping the pager stay in step.
        binding.tab.setupWithViewPager(binding.pager);

        // 活动图标缩放动画
        final float baseSize = 0.95f;
        final float moveSize = 1.15f;
        final int duration = 800;
        // Scales from 0.95 to 1.15 on both axes around a pivot at 80% of the view's width and 50%
        // of its height; with REVERSE and INFINITE each 800 ms leg alternates growing and
        // shrinking, giving a 1.6 s pulse cycle.
        ScaleAnimation anim = new ScaleAnimation(baseSize, moveSize, baseSize, moveSize,
                Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(ScaleAnimation.REVERSE);
        binding.activityImage.startAnimation(anim);
        binding.activityImage.setOnClickListener(this);

        // Home data cached in MyApplication is fetched only once, and only if no earlier screen has
        // loaded it.
        if (MyApplication.getInstance().getCommonData() == null) {
            getCommonData();
        }

        // With member data cached, the avatar, chat login and version check run at once; otherwise
        // getUserData runs them after a successful fetch.
        if (MyApplication.getInstance().getMemberData() == null) {
            getUserData();
        } else {
            setUserAvatar();
            chatLogin(false);
            getVersionInfo();
        }

        chatListener = new ChatUtils.OnConnectListener() {
            @Override
            public void onUnread(int count) {
                // The badge counts unread chat messages plus pending friend and group
                // applications; for example 0 unread, 1 friend request and 0 group requests give
                // 1, so the badge shows.
                int totalCount = count + ChatUtils.applyFriendCount + ChatUtils.applyGroupCount;
                binding.unreadTips.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onMessage(List<ChatData.MessageBean> messages) {

            }
        };
    }

    // 公共数据
    public void getCommonData() {
        // Stores the payload in MyApplication only on code 200; any other code shows the server's
        // code and message, and the UI is not touched either way.
        NetUtils.newRequest().url(NetApi.BASE_HOME).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int error) {
                NetError.showError(GameHomeActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                CommonData data = JSON.parseObject(response, CommonData.class);
                if (data.getCode() == 200) {
                    MyApplication.getInstance().setCommonData(data.getData());
                } else {
                    NetError.showError(GameHomeActivity.this, data.getCode(), data.getMsg());
                }
            }
        });
    }

    // 获取个人信息
    private void getUserData() {
        NetUtils.newRequest().url(NetApi.USER_INFO).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int error) {
                NetError.showError(GameHomeActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                MemberData data = JSON.parseObject(response, MemberData.class);
                // Accepts the member only with code 200, non-null data and a non-null token; any
                // other response is dropped without an error, and then the avatar, chat login and
                // version check do not run.
                if (data.getCode() == 200 && data.getData() != null && data.getData().getToken() != null) {
                    MyApplication.getInstance().setMemberData(data.getData());
                    setUserAvatar();
                    chatLogin(false);
                    getVersionInfo();
                }
            }
        });
    }

    // 更新信息、权限请求
    private void getVersionInfo() {
        // Sends the entry value; when the server's Android version number is higher than the
        // installed one, the update screen opens with the version JSON and the notification check
        // is skipped. For example server 12 against installed 11 opens the update screen, while 11
        // against 11 moves on to the permission check.
        NetUtils.newRequest().url(NetApi.BASE_VERSION).put("entry", Config.APP_ENTRY).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int error) {
                NetError.showError(GameHomeActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                VersionData data = JSON.parseObject(response, VersionData.class);
                if (data.getCode() == 200) {
                    VersionData.DeviceBean version = data.getData().getAndroid();
                    if (version != null && version.getVersion() > Utils.getAppVersion(GameHomeActivity.this)) {
                        Route.version(GameHomeActivity.this, JSON.toJSONString(version));
                    } else {
                        if (!PermissionTools.checkNotification(GameHomeActivity.this)) {
                            // 动态请求通知权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                ActivityCompat.requestPermissions(GameHomeActivity.this,
                                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                        101);
                            } else {
                                DialogUtils.showConfirmDialog(GameHomeActivity.this, "为了能正常获取消息提示。" +
                                        "<br><br>请开启应用消息通知权限！", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.hide();
                                        PermissionTools.openPermissionSetting(GameHomeActivity.this, "notification");
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    // 聊天登录
    public void chatLogin(final boolean load) {
        // Returns at once when not logged in. With load true (the user tapped talk) a toast shows
        // before the request, the chat entry opens on success, and any failure restores the menu
        // highlight; with load false the login runs in the background with no UI.
        if (!MyApplication.getInstance().login()) {
            return;
        }
        // Signed by ApiSign.setChatSign; request_time is the current timestamp, and nickname and
        // face are sent only when they are non-null.
        Map<String, String> params = new HashMap<>();
        params.put("white_platform_code", "task");
        params.put("request_time", String.valueOf(Utils.getCurrentTimestamp()));
        params.put("account", MyApplication.getInstance().getUid());
        if (MyApplication.getInstance().getMemberData().getNickname() != null) {
            params.put("nickname", MyApplication.getInstance().getMemberData().getNickname());
        }
        if (MyApplication.getInstance().getMemberData().getFace() != null) {
            params.put("face", MyApplication.getInstance().getMemberData().getFace());
        }
        NetUtils.newRequest().url(ChatApi.THREE_SIGN).params(ApiSign.setChatSign(params)).before(new NetUtils.onBeforeListener() {
            @Override
            public void onBefore() {
                if (load) {
                    DialogUtils.toast(GameHomeActivity.this, "聊天登录中...");
                }
            }
        }).execute(new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int error) {
                if (load) {
                    setChecked(currentFragment);
                }
                NetError.showError(GameHomeActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                ChatData data = JSON.parseObject(response, ChatData.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // A result_status of 2000 counts as success: the token is stored under
                    // "chat_token" and the connection starts with chatListener; any other status
                    // is passed to NetError as an error code.
                    if (data.getData().getResult_status() == 2000) {
                        NetUtils.getInstance().setToken(data.getData().getToken(), "chat_token");
                        ChatUtils.getInstance(GameHomeActivity.this).startConnect(chatListener);
                        if (load) {
                            ModuleMediator.launch(GameHomeActivity.this, launcher,
                                    "com.telsalia.horse.activity.chatuser.ChatEntryActivity", null);
                        }
                    } else {
                        if (load) {
                            setChecked(currentFragment);
                        }
                        NetError.showError(GameHomeActivity.this, data.getData().getResult_status());
                    }
                } else if (load) {
                    setChecked(currentFragment);
                }
            }
        });
    }

    // 显示用户头像
    private void setUserAvatar() {
        if (MyApplication.getInstance().login()) {
            ImageTool.setPicasso(this, MyApplication.getInstance().getMemberData().getFace(), binding.imageCache);
        }
    }

    // 修改当前fragment
    private void setChecked(String fragmentName) {
        switch (fragmentName) {
            case "store":
                binding.menuStore.setChecked(true);
                break;
            case "talk":
                binding.menuTalk.setChecked(true);
                break;
            case "mine":
                currentFragment = "mine";
                binding.menuMine.setChecked(true);
                break;
            case "home":
                currentFragment = "home";
                binding.menuHome.setChecked(true);
                break;
        }
    }

    // 显示/切换Fragment
    public void startFragmentHome() {
        setChecked("home");
        // Swaps the containers so the pager content shows, then showFragment(null) hides the mine
        // fragment without showing another.
        binding.fragmentMainBox.setVisibility(View.GONE);
        binding.activityMainBox.setVisibility(View.VISIBLE);
        showFragment(null);
    }

    public void startFragmentMine() {
        setChecked("mine");
        binding.activityMainBox.setVisibility(View.GONE);
        binding.fragmentMainBox.setVisibility(View.VISIBLE);
        // Created only once; the same instance is reused by showFragment later.
        if (gameMineFragment == null) {
            gameMineFragment = new GameMineFragment();
        }
        showFragment(gameMineFragment);
    }

    // 显示fragment
    private void showFragment(Fragment fragment) {
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏fragment
        if (gameMineFragment != null) {
            transaction.hide(gameMineFragment);
        }
        // 显示fragment
        if (fragment != null) {
            if (!fragment.isAdded()) {
                transaction.add(R.id.fragmentMainBox, fragment);
            }
            transaction.show(fragment);
        }
        // 提交事务
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.searchBox) {
            Route.start(GameHomeActivity.this, GameSearchActivity.class, "dy");
        } else if (id == R.id.joinedBox) {
            Route.start(GameHomeActivity.this, GameJoinedActivity.class, "dy");
        } else if (id == R.id.menuHome) {
            startFragmentHome();
            // The activity icon box shows only on the home view and is hidden on mine.
            binding.activityBox.setVisibility(View.VISIBLE);
        } else if (id == R.id.menuMine) {
            startFragmentMine();
            binding.activityBox.setVisibility(View.GONE);
        } else if (id == R.id.menuStore) {
            // Highlights store first, then opens it through launcher so the highlight reverts to
            // home or mine on return.
            setChecked("store");
            ModuleMediator.launch(GameHomeActivity.this, launcher,
                    "com.telsalia.horse.activity.store.StoreActivity", null);
        } else if (id == R.id.menuCenter) {
            // 多游试玩列表
            if (MyApplication.getInstance().login()) {
                DyAdApi.getDyAdApi().jumpAdList(GameHomeActivity.this,
                        MyApplication.getInstance().getUid(), 0);
                DyAdApi.getDyAdApi().setTitleBarColor(R.color.bgGame, com.telsalia.base.R.color.white, false);
                DyAdApi.getDyAdApi().setTitle("多游试玩");
            } else {
                ModuleMediator.login(this);
            }
        } else if (id == R.id.menuTalk) {
            setChecked("talk");
            // A stored chat token opens the chat entry directly; a logged-in user without a token
            // goes through chatLogin(true), which opens it on success; otherwise the highlight is
            // restored and login opens.
            if (NetUtils.getInstance().getChatToken() != null) {
                ModuleMediator.launch(GameHomeActivity.this, launcher,
                        "com.telsalia.horse.activity.chatuser.ChatEntryActivity", null);
            } else if (MyApplication.getInstance().login()) {
                chatLogin(true);
            } else {
                setChecked(currentFragment);
                ModuleMediator.login(this);
            }
        } else if (id == R.id.activityImage) {
            openActivityBrowser();
        }
    }

    // 活动页面
    private void openActivityBrowser() {
        // The page needs the member uid for appsign, so login is required first.
        if (!MyApplication.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }
        // 平台类型
        String ptype = "2";
        DevicesData devicesData = MyApplication.getInstance().getDevicesData();
        String androidOsv = devicesData.getAndroidVersion();
        String appId = Config.GAME_XW_ID;
        String xwversion = "2";
        String appSign = MyApplication.getInstance().getUid();
        String alldevices = JSON.toJSONString(devicesData);
        // The signature input joins appId, OS version, xwversion, uid, device JSON and key in that
        // order and is MD5-hashed into keycode; ptype is not part of it, and changing any part or
        // the order changes the signature.
        String keyCode = appId + androidOsv + xwversion + appSign + alldevices + Config.GAME_XW_KEY;

        Map<String, String> params = new HashMap<>();
        params.put("ptype", ptype);
        params.put("androidosv", androidOsv);
        params.put("xwversion", xwversion);
        params.put("appid", appId);
        params.put("appsign", appSign);
        params.put("alldevices", alldevices);
        params.put("keycode", ApiSign.getMd5(keyCode));

        HttpUrl httpUrl = HttpUrl.parse("https://h5.17xianwan.com/welfarecenter");
        // HttpUrl.parse returns null for a malformed URL, in which case nothing opens.
        if (httpUrl != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();

            // HashMap gives no fixed order, so query parameter order can vary; null or empty
            // values are left out of the URL, though an empty one still adds nothing to the
            // keycode string.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // Opens the built URL in the in-app browser with the given title.
            Route.browser(this, "游戏试玩", builder.build().toString(), "Game");
        }
    }

    // 按返回键操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit; for example a press at 10000 and another at 11500
            // (gap 1500) finishes, while one at 12500 (gap 2500) shows the toast again and resets
            // the time. Because firstTime starts at 0, the first press always shows the toast.
            if (secondTime - firstTime < 2000) {
                finish();
            } else {
                Toast.makeText(GameHomeActivity.this, "再按一次退出 黑码 !",
                        Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            // Returning true consumes back, so the default finish never runs on a single press.
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the code used in getVersionInfo; only "do not ask again" shows a toast, while
        // granted and refused do nothing.
        if (requestCode == 101) {
            PermissionTools.verifyPermission(GameHomeActivity.this, permissions, grantResults,
                    new PermissionTools.onVerifyListener() {
                        @Override
                        public void onSuccess(String permission) {

                        }

                        @Override
                        public void onRefuse(String permission) {

                        }

                        @Override
                        public void onDoNotAsk(String permission) {
                            DialogUtils.toast(GameHomeActivity.this, "未开启聊天通知权限!");
                        }
                    });
        }
    }
}
