/*
 * Runs the store's main screen: a ViewPager of category pages with a title indicator, and a bottom
 * menu that switches between that pager box and a container of fragments created on first use. On
 * creation it reuses the shared data and member data cached on the application object, or fetches
 * each over the network when it is missing. The privacy dialog is only offered once shared data is
 * available and no stored agreement exists, and the avatar is loaded only for a member that has a
 * token. Leaving by the back key takes two presses within two seconds.
 */
package com.telsalia.horse.activity.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.adapter.AddFragmentAdapter;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 主页
 */
public class StoreActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These two boxes are always toggled opposite each other: the first is visible on the home
     * tab, and the second hosts the fragments of the other tabs.
     */
    private LinearLayout activityMainBox;
    private FrameLayout fragmentMainBox;
    private RadioButton menuHome;
    private RadioButton menuMine;
    private RadioButton menuTalk;
    private RadioButton menuClassify;

    /**
     * The tab fragments start null and are created on their first menu click; showFragment hides
     * whichever of them already exist.
     */
    private FragmentManager fragmentManager;
    private TalkFragment talkFragment;
    private ClassifyFragment classifyFragment;
    private MineFragment mineFragment;

    /**
     * Set in onCreate from the application cache or in getCommonData after a code 200 reply; the
     * privacy dialog's link handlers read it.
     */
    private CommonData.DataBean commonData; //全部公共数据
    private MemberData.MemberBean memberData; //用户信息

    /**
     * Built lazily on the first showPrivacyDialog call and reused afterwards.
     */
    private AlertDialog privacyDialog; //隐私弹窗
    /**
     * Holds the key "privacy", set to "yes" once the user accepts the dialog.
     */
    private SharedPreferences spAgreed;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * show the hint.
     */
    private long exitTime = 0; //退出时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        //设置状态栏颜色和底部导航栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.appBackground)
                .init();

        //顶部搜索和申请
        LinearLayout searchApp = findViewById(R.id.searchApp);
        LinearLayout postApply = findViewById(R.id.postApply);
        searchApp.setOnClickListener(StoreActivity.this);
        postApply.setOnClickListener(StoreActivity.this);

        //实例化Fragment
        List<Fragment> fragments = new ArrayList<>();
        // The order of titles, fragments and indicator tabs must match. The first title gets a
        // HomeFragment with "hot", and every other title is passed as-is to StoreFragment, so
        // renaming a title changes that page's argument.
        List<String> titles = Arrays.asList("推荐", "最新应用", "游戏试玩", "购物优惠", "小程序", "其 它");

        for (String title : titles) {
            if (title.equals("推荐")) {
                fragments.add(HomeFragment.newInstance("hot"));
            } else {
                fragments.add(StoreFragment.newInstance(title));
            }
        }

        //实例化ViewPager
        ViewPager viewPager = findViewById(R.id.storePager);
        // The pager's pages are managed by the support fragment manager, separately from the
        // bottom-menu fragments added in showFragment.
        AddFragmentAdapter addFragmentAdapter = new AddFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(addFragmentAdapter);

        //实例化指示器
        ViewPagerIndicator indicator = findViewById(R.id.indicator);
        indicator.setTitles(titles);
        // The indicator starts on page 0, the recommended page.
        indicator.setViewPager(viewPager, 0);

        // Private preferences keep the agreement flag across launches.
        spAgreed = getSharedPreferences("agreed_Prefs", MODE_PRIVATE);
        activityMainBox = findViewById(R.id.activityMainBox);
        fragmentMainBox = findViewById(R.id.fragmentMainBox);

        menuHome = findViewById(R.id.menuHome);
        menuMine = findViewById(R.id.menuMine);
        menuTalk = findViewById(R.id.menuTalk);
        menuClassify = findViewById(R.id.menuClassify);

        menuHome.setOnClickListener(StoreActivity.this);
        menuMine.setOnClickListener(StoreActivity.this);
        menuTalk.setOnClickListener(StoreActivity.this);
        menuClassify.setOnClickListener(StoreActivity.this);

        // Used only by showFragment for the bottom-menu fragments.
        fragmentManager = getSupportFragmentManager();

        //获取公共数据
        if ((commonData = ((MyApplication) getApplication()).getCommonData()) == null) {
            getCommonData();
        } else {
            //判断是否已同意隐私政策
            String status = spAgreed.getString("privacy", null);
            if (status != null && status.equals("yes")) {
                Log.d("myLogs", "StoreActivity: already agree privacy");
            } else {
                //弹窗告知隐私政策
                showPrivacyDialog();
            }
        }

        //获取用户
        if ((memberData = ((MyApplication) getApplication()).getMemberData()) == null || memberData.getToken() == null) {
            getMemberData();
        } else {
            setUserAvatar();
        }
    }

    /**
     * 刷新公共数据
     */
    public void getCommonData() {
        // The request is sent without parameters, and a failure code is reported to the user
        // through NetError.
        NetUtils.post("http://www.helpdesk-one.example/plugin.php?id=yz_base:common&ac=home&version=392", null, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String message) {Log.d("tips", "mainActivity getCommonData again! ");}

            @Override
            public void onFailure(int code) {NetError.showError(StoreActivity.this, code);}

            @Override
            public void onSuccess(String data) {
                // Only a reply with code 200 updates the field and the application cache; any
                // other code leaves both unchanged and shows no dialog.
                CommonData dataBean = JSON.parseObject(data, CommonData.class);

                if (dataBean.getCode() == 200) {
                    commonData = dataBean.getData();
                    ((MyApplication) getApplication()).setCommonData(commonData);

                    //判断是否已同意隐私政策
                    if (!"yes".equals(spAgreed.getString("privacy", null))) {
                        //弹窗告知隐私政策
                        showPrivacyDialog();
                    }
                }
            }
        });
    }

    /**
     * 隐私政策
     */
    private void showPrivacyDialog() {
        // Views and listeners are wired only once, and later calls just show the same dialog
        // instance.
        if (privacyDialog == null) {
            View privacyView = View.inflate(this, R.layout.common_dialog_privacy, null);
            TextView negativeButton = privacyView.findViewById(R.id.negativeButton);
            TextView positiveButton = privacyView.findViewById(R.id.positiveButton);

            //不同意
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining stores nothing, so the same checks offer the dialog again on the
                    // next launch.
                    privacyDialog.dismiss();
                    Dialog.showConfirmDialog(StoreActivity.this, "如您不同意，将使用基本功能！", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.hideConfirmDialog();
                        }
                    });
                }
            });

            //同意-弹窗内点击同意
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accepting writes "privacy" = "yes" with apply, which saves it in the
                    // background. The checks in onCreate and getCommonData read this flag.
                    privacyDialog.dismiss();
                    SharedPreferences.Editor editor = spAgreed.edit();
                    editor.putString("privacy", "yes");
                    editor.apply();
                }
            });

            TextView titleView = privacyView.findViewById(R.id.text);
            String text = "欢迎使用" + getResources().getString(R.string.app_name) + "！为帮助您了解我们收集，使用，存储和共享个人信息的情况以及您享有的相关权利，特向您说明软件的隐私政策<br><br>请您仔细阅读并点击\"同意\"按钮以接受我们的服务，我们可能会收集，申请以下信息和权限：<br>1，我们会收集设备MAC地址，用于平台的用户真实判定<br>2，我们需要位置信息权限，用于平台的安全风控，用于平台的用户真实判定<br>3，我们会收集软件安装列表，用于广告平台监测用户是否已经安装推广的软件<br>4，我们可能会申请存储权限，用于海报分享<br>5，您可在APP内\"我的\"页面随时查看《隐私政策》《用户协议》详细内容";
            // Html.fromHtml turns the <br> tags in the text into line breaks.
            titleView.setText(Html.fromHtml(text));

            TextView regRuleUrlA = privacyView.findViewById(R.id.regRuleUrlA);
            TextView regRuleUrlB = privacyView.findViewById(R.id.regRuleUrlB);
            regRuleUrlA.setText(Html.fromHtml("<font color='#666666'>查看完整版</font>《隐私政策》"));
            regRuleUrlB.setText(Html.fromHtml("<font color='#666666'>和</font>《用户协议》"));

            regRuleUrlA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link opens only when commonData carries rule URLs, and it falls back to
                    // a fixed article address when the privacy field is null or empty.
                    if (commonData.getRuleUrl() != null) {
                        String url = commonData.getRuleUrl().getPrivacy();
                        if (url == null || url.isEmpty()) url = "http://docs.portal-two.example/api/article/id/4";
                        Jump.browser(StoreActivity.this, "隐私政策", url, null);
                    }

                }
            });

            regRuleUrlB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same as the privacy link, but using the agreement field and its own fallback
                    // article.
                    if (commonData.getRuleUrl() != null) {
                        String url = commonData.getRuleUrl().getAgreement();
                        if (url == null || url.isEmpty()) url = "http://docs.portal-two.example/api/article/id/3";
                        Jump.browser(StoreActivity.this, "用户协议", url, null);
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // A non-cancelable dialog ignores the back key and outside touches, so only its two
            // buttons close it.
            builder.setView(privacyView).setCancelable(false);
            privacyDialog = builder.create();
        }

        // How the dialog is shown and styled is left to Dialog.dialogShowStyle.
        Dialog.dialogShowStyle(this, privacyDialog);
    }

    /**
     * 设置用户头像
     */
    private void setUserAvatar() {
        if (memberData != null) {
            ImageView imageCache = findViewById(R.id.imageCache);
            // The member's face image is loaded by Picasso into the imageCache view.
            ImageTool.setPicasso(this, memberData.getFace(), imageCache);
        }
    }

    /**
     * 获取用户信息
     */
    private void getMemberData() {
        NetUtils.post("http://app.portal-two.example/member/user/getNewUser", null, new NetUtils.onDisposeListener() {
            @Override
            public void onSuccess(String data) {
                MemberData memberDataBean = JSON.parseObject(data, MemberData.class);
                // The field is overwritten even when the reply has no member or token, but the
                // application cache and the avatar are only updated when a token is present. The
                // start and failure callbacks do nothing.
                memberData = memberDataBean.getData();

                if (memberData != null && memberData.getToken() != null) {
                    ((MyApplication) getApplication()).setMemberData(memberDataBean.getData());

                    //设置用户头像
                    setUserAvatar();
                }
            }

            @Override
            public void onBefore(String message) {}

            @Override
            public void onFailure(int code) {}
        });
    }

    /**
     * 首页
     */
    public void startFragmentHome() {
        // Home checks its menu item and shows the pager box. Passing null to showFragment hides
        // every tab fragment without showing any.
        menuHome.setChecked(true);

        fragmentMainBox.setVisibility(View.GONE);
        activityMainBox.setVisibility(View.VISIBLE);

        showFragment(null);
    }

    /**
     * 分类
     */
    public void startFragmentClassify() {
        menuClassify.setChecked(true);

        activityMainBox.setVisibility(View.GONE);
        fragmentMainBox.setVisibility(View.VISIBLE);

        // Created on the first visit and kept afterwards, so the fragment keeps its state between
        // tab switches.
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFragment();
        }

        showFragment(classifyFragment);
    }

    /**
     *消息
     */
    public void startFragmentTalk() {
        menuTalk.setChecked(true);

        activityMainBox.setVisibility(View.GONE);
        fragmentMainBox.setVisibility(View.VISIBLE);

        if (talkFragment == null) {
            talkFragment = new TalkFragment();
        }

        showFragment(talkFragment);
    }

    /**
     * 我的
     */
    public void startFragmentMine() {
        menuMine.setChecked(true);

        activityMainBox.setVisibility(View.GONE);
        fragmentMainBox.setVisibility(View.VISIBLE);

        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }

        showFragment(mineFragment);
    }

    /**
     * showFragment
     */
    private void showFragment(Fragment fragment) {
        // Every fragment created so far is hidden, and then the target is added the first time and
        // shown, so at most one tab fragment is visible. commitAllowingStateLoss lets the commit
        // run even after the activity state has been saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //隐藏所有Fragment
        if (talkFragment != null) transaction.hide(talkFragment);
        if (classifyFragment != null) transaction.hide(classifyFragment);
        if (mineFragment != null) transaction.hide(mineFragment);
        if (fragment != null) {
            //如果之前没有添加过
            if (!fragment.isAdded()) transaction.add(R.id.fragmentMainBox, fragment);
            transaction.show(fragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 上报应用展示
     */
    private void autoStoreExpiration() {
        // Posts an empty parameter map and ignores every callback, so the reply has no effect on
        // the screen.
        HashMap<String, String> params = new HashMap<>();
        NetUtils.post("http://app.portal-two.example/member/planTask/appShowExp", params, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String message) {}

            @Override
            public void onFailure(int code) {}

            @Override
            public void onSuccess(String data) {}
        });
    }

    @Override
    public void onClick(View view) {
        // All six views registered in onCreate send their clicks here, chosen by view id.
        int id = view.getId();
        if (id == R.id.searchApp) {
            //点击搜索
            startActivity(new Intent(StoreActivity.this, SearchAppActivity.class));
        } else if (id == R.id.postApply) {
            //点击申请
            startActivity(new Intent(StoreActivity.this, PostStoreActivity.class));
        } else if (id == R.id.menuHome) {
            //首页
            startFragmentHome();
        } else if (id == R.id.menuMine) {
            //我的
            startFragmentMine();
        } else if (id == R.id.menuTalk) {
            //消息
            startFragmentTalk();
        } else if (id == R.id.menuClassify) {
            //分类
            startFragmentClassify();
        }
    }

    /**
     * 重写onBackPressed
     */
    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last hint shows the toast again and resets the time;
        // a press within 2000 ms exits. For example, presses at 10000 and 11500 ms differ by 1500
        // and exit, while a press at 12500 ms differs by 2500 and only shows the hint.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name) + "APP", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
}
