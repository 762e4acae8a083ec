package com.telsalia.horse.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.UpdateActivity;
import com.telsalia.horse.activity.app.VersionData;
import com.telsalia.horse.activity.chatuser.ChatData;
import com.telsalia.horse.activity.chatuser.ChatEntryActivity;
import com.telsalia.horse.activity.share.ShareFragment;
import com.telsalia.horse.activity.taskdisplay.TaskListActivity;
import com.telsalia.horse.activity.taskdisplay.TaskViewActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.union.Platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private RadioButton menuHome, menuTask, menuCenter, menuUser, menuShare;
    private TextView unreadNumber;

    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private UserFragment userFragment;
    private ShareFragment shareFragment;

    private String currentFragment = "home";
    private CommonData.DataBean commonData;
    private MemberData.MemberBean memberData;

    private long exitTime;

    // 保持头像加载目标的强引用，直到加载结束
    private final Set<Target> avatarTargets = new HashSet<>();

    // 注册统一activity回调
    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("heima".equals(Platform.bull.getValue())) {
            setContentView(R.layout.activity_main_bull);
        } else {
            setContentView(R.layout.activity_main);
        }
        // 设置状态栏颜色
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.whiteColor).init();
        unreadNumber = findViewById(R.id.unreadNumber);
        menuHome = findViewById(R.id.menuHome);
        menuTask = findViewById(R.id.menuTask);
        menuCenter = findViewById(R.id.menuCenter);
        menuShare = findViewById(R.id.menuShare);
        menuUser = findViewById(R.id.menuUser);
        menuHome.setOnClickListener(this);
        menuTask.setOnClickListener(this);
        menuCenter.setOnClickListener(this);
        menuUser.setOnClickListener(this);
        menuShare.setOnClickListener(this);
        // 显示底部菜单内容
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
            userFragment = (UserFragment) fragmentManager.findFragmentByTag("user");
            shareFragment = (ShareFragment) fragmentManager.findFragmentByTag("share");
        }
        // 判断是否由推送启动 - 启动指定任务页面
        String taskId = getIntent().getStringExtra("taskId");
        if (taskId != null && !taskId.isEmpty()) {
            Intent intent = new Intent(MainActivity.this, TaskViewActivity.class);
            intent.putExtra("tid", taskId);
            startActivity(intent);
        }
        commonData = ((MyApplication)getApplication()).getCommonData();
        if (commonData != null) {
            startFragmentHome();
        } else {
            getCommonData(); // 重新获取缓存数据
        }
        memberData = ((MyApplication)getApplication()).getMemberData();
        if (memberData != null && memberData.getToken() != null) {
            // 获取并显示头像
            setUserAvatar();
            chatLogin("connect");
        } else {
            // this.memberData 将在该函数中被重新赋值
            getMemberData();  // 重新获取缓存数据
        }
        getVersionInfo(); // 获取版本配置情况
        if (ChatUtils.msgCount > 0) {
            unreadNumber.setVisibility(View.VISIBLE);
            unreadNumber.setText(String.valueOf(ChatUtils.msgCount));
        }

        // 注册统一activity回调
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                switch (currentFragment) {
                    case "home":
                        menuHome.setChecked(true);
                        break;
                    case "share":
                        menuShare.setChecked(true);
                        break;
                    case "user":
                        menuUser.setChecked(true);
                        break;
                }
            }
        });
    }

    /**
     * 设置用户头像
     */
    private void setUserAvatar () {
        if (memberData != null) {
            ImageView imageCache = findViewById(R.id.imageCache);
            ImageTool.setPicasso(MainActivity.this, memberData.getFace(), imageCache);
        }
    }

    /**
     * 聊天登录
     */
    public void chatLogin (final String mode) {
        if (memberData != null && memberData.getToken() != null) {
            Map<String, String> fromUrl = new HashMap<String, String>();
            fromUrl.put("white_platform_code", "heima");
            fromUrl.put("request_time", String.valueOf(Function.getCurrentTimestamp()));
            fromUrl.put("account", memberData.getUid());

            if (memberData.getNickname() != null) {
                fromUrl.put("nickname", memberData.getNickname());
            }
            if (memberData.getFace() != null) {
                fromUrl.put("face", memberData.getFace());
            }
            String endUrl = Function.getChatSign(fromUrl);
            NetUtils.chatSignPost("http://union.service.example/api/login/threeSign", endUrl, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String endUrl) {
                    if (mode.equals("jump"))
                        Dialog.toast(MainActivity.this, "聊天登录中...");
                }
                @Override
                public void onFailure(int mCode) {
                    NetError.showError(MainActivity.this, mCode);
                }
                @Override
                public void onSuccess(String json) {
                    ChatData jsonData = JSON.parseObject(json, ChatData.class);
                    if (jsonData.getCode() == 200 && jsonData.getData() != null) {
                        if (jsonData.getData().getResult_status() == 2000) {
                            NetUtils.getInstance(MainActivity.this).setChatToken(jsonData.getData().getToken());
                            startConnect();
                            if (mode.equals("jump")) {
                                Intent intent = new Intent(MainActivity.this, ChatEntryActivity.class);
                                launcher.launch(intent);
                            }
                        } else {
                            NetError.showError(MainActivity.this, jsonData.getData().getResult_status());
                        }
                    }
                }
            });
        }
    }

    /**
     * 启动 websocket 长连接
     */
    private void startConnect () {
        ChatUtils chatUtils = ChatUtils.getInstance(this);
        chatUtils.startConnect(new ChatUtils.OnConnectListener() {
            @Override
            public void onUnread(int count) {
                if (count > 0) {
                    unreadNumber.setVisibility(View.VISIBLE);
                    unreadNumber.setText(String.valueOf(count));
                } else {
                    unreadNumber.setVisibility(View.GONE);
                }
            }
            @Override
            public void onMessage(List<ChatData.MessageBean> beanList) {
                if (beanList != null && beanList.size() > 0) {
                    ChatData.MessageBean message = beanList.get(0);
                    if (message.getUid_face() != null && ! message.getUid_face().isEmpty()) {
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                avatarTargets.remove(this);
                                Dialog.notification(MainActivity.this, message, bitmap);
                            }
                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                avatarTargets.remove(this);
                            }
                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {}
                        };
                        avatarTargets.add(target);
                        Picasso.with(MainActivity.this).load(message.getUid_face()).into(target);
                    } else {
                        Dialog.notification(MainActivity.this, message, null);
                    }
                }
            }
        });
    }

    /**
     * 获取会员信息
     */
    private void getMemberData () {
        NetUtils.post("http://api.service.example/member/user/getNewUser", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String params) {}
            @Override
            public void onFailure(int mCode) {}
            @Override
            public void onSuccess(String json) {
                MemberData memberData = JSON.parseObject(json, MemberData.class);
                if (memberData.getCode() == 200) {
                    MainActivity.this.memberData = memberData.getData();
                    if (MainActivity.this.memberData != null && MainActivity.this.memberData.getToken() != null) {
                        ((MyApplication)getApplication()).setMemberData(memberData.getData());
                        // 获取并显示头像
                        setUserAvatar();
                        chatLogin("connect");
                    }
                }
            }
        });
    }

    /**
     * 更新系统配置缓存数据
     */
    public void getCommonData () {
        NetUtils.post("http://api.service.example/member/common/home", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {
                Log.d("tips", "mainActivity getCommonData again! ");
            }
            @Override
            public void onFailure(int mCode) {
                NetError.showError(MainActivity.this, mCode);
            }
            @Override
            public void onSuccess(String json) {
                CommonData commonData = JSON.parseObject(json, CommonData.class);
                if (commonData.getCode() == 200) {
                    if (commonData.getData() != null) {
                        MainActivity.this.commonData = commonData.getData();
                    } else {
                        MainActivity.this.commonData = new CommonData.DataBean();
                    }
                    ((MyApplication)getApplication()).setCommonData(MainActivity.this.commonData);
                    startFragmentHome();
                }
            }
        });
    }

    /**
     * 获取版本配置数据
     */
    private void getVersionInfo () {
        NetUtils.post("http://api.service.example/member/common/setting", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String json) {
                Log.d("tips", "mainActivity getCommonData again! ");
            }
            @Override
            public void onFailure(int mCode) {
                NetError.showError(MainActivity.this, mCode);
            }
            @Override
            public void onSuccess(String json) {
                VersionData versionData = JSON.parseObject(json, VersionData.class);
                if (versionData.getCode() == 200) {
                    VersionData.DeviceBean deviceBean = versionData.getData().getAndroid();
                    if (deviceBean != null && deviceBean.getVersion() > Tools.getAppVersion(MainActivity.this)) {
                        Intent intent = new Intent(MainActivity.this, UpdateActivity.class);
                        intent.putExtra("versionJson", JSON.toJSONString(deviceBean));
                        startActivity(intent);
                        overridePendingTransition(0, 0); // activity 启动，不引入默认的动画
                    } else {
                        // 如果应用通知权限没有启用，提醒启用该权限
                        boolean isOpen = NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled();
                        if (! isOpen) { // 未打开，提示需要启动
                            // 弹出操作确认窗口
                            Dialog.showConfirmDialog(MainActivity.this, "为了能正常获取消息提示。<br><br>请开启应用消息通知权限！", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 打开通知权限设置窗口
                                    PermissionTools.openPermissionSetting(MainActivity.this,"notification");
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menuHome:
                startFragmentHome();
                break;
            case R.id.menuTask:
                Intent intent = new Intent(MainActivity.this, TaskListActivity.class);
                launcher.launch(intent);
                break;
            case R.id.menuCenter:
                memberData = ((MyApplication)getApplication()).getMemberData();
                if (memberData == null || memberData.getToken() == null) {
                    Jump.login(MainActivity.this);
                } else {
                    if (NetUtils.getChatToken() != null) {
                        startConnect();
                        Intent intent1 = new Intent(MainActivity.this, ChatEntryActivity.class);
                        launcher.launch(intent1);
                    } else {
                        chatLogin("jump");
                    }
                }
                break;
            case R.id.menuUser:
                startFragmentUser();
                break;
            case R.id.menuShare:
                startFragmentShare();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回后恢复当前页面对应的菜单选中状态
        if (requestCode == 123) {
            switch (currentFragment) {
                case "home":
                    menuHome.setChecked(true);
                    break;
                case "share":
                    menuShare.setChecked(true);
                    break;
                case "user":
                    menuUser.setChecked(true);
                    break;
            }
        }
    }

    public void startFragmentHome () {
        menuHome.setChecked(true);
        currentFragment = "home";
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        showFragment(homeFragment);
    }

    public void startFragmentShare () {
        currentFragment = "share";
        if (shareFragment == null) {
            shareFragment = new ShareFragment();
        }
        showFragment(shareFragment);
    }

    public void startFragmentUser () {
        currentFragment = "user";
        if (userFragment == null) {
            userFragment = new UserFragment();
        }
        showFragment(userFragment);
    }

    private void showFragment (Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
        if (shareFragment != null) {
            transaction.hide(shareFragment);
        }
        if (fragment != null) {
            if (! fragment.isAdded()) {
                transaction.add(R.id.fragmentMainBox, fragment, currentFragment);
            }
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - exitTime > 2000){
            Toast.makeText(this, "再按一次退出"+getResources().getString(R.string.app_name)+"APP", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
}
