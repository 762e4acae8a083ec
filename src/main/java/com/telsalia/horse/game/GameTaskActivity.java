/*
 * Shows one trial-game task and drives its download-and-install flow. The header is first filled
 * from JSON passed in the launch intent; each resume then sends signed requests for the ad details
 * and for navigation extras. The signed query map built by getGameData is shared with the later
 * click, extras and browser requests. The download button moves through several states: launch the
 * installed app, install a finished APK, download from a known link, or first ask for permissions
 * and fetch the link. savePath and apkName locate the APK for both install and deletion, and
 * finish pauses any running download.
 */
package com.telsalia.horse.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSON;
import com.squareup.picasso.Picasso;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.base.Route;
import com.telsalia.base.adapter.ViewPagerAdapter;
import com.telsalia.base.data.DevicesData;
import com.telsalia.base.data.game.GameListBean;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.horse.base.NetError;
import com.telsalia.base.network.NetUtils;
import com.telsalia.base.tools.ApiSign;
import com.telsalia.base.tools.Config;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.base.tools.ModuleMediator;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.base.tools.Utils;
import com.telsalia.game.data.GameResultData;
import com.telsalia.game.data.GameViewData;
import com.telsalia.game.viewmodel.GameViewModel;
import com.telsalia.horse.R;
import com.telsalia.horse.databinding.GameTaskActivityBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GameTaskActivity extends AppCompatActivity implements View.OnClickListener {

    private GameTaskActivityBinding binding;
    /**
     * Index of the selected pager page, kept by the page listener so setAdapter can restore it
     * when the pages are rebuilt on a later resume.
     */
    private int pos = 0;
    /**
     * Set only when a download completes; from then on the download button installs the file
     * instead of downloading again.
     */
    private boolean alreadyDown = false;
    /**
     * Recomputed in onResume from the package name in initData; it stays false when the intent
     * carried no game JSON.
     */
    private boolean isInstalled = false;
    /**
     * savePath and apkName are set by downloadApk and together name the APK file that installApk
     * opens and onResume deletes.
     */
    private String savePath;
    private String apkName;
    /**
     * Null until the click request returns a link; a non-null value means the button can download
     * without asking the server again.
     */
    private String appUrl;
    /**
     * Taken from the "extra" intent value, then replaced by the ad id when game JSON is present;
     * while null, getGameData sends nothing.
     */
    private String gameID;
    private GameListBean initData;
    private AlertDialog tipsDialog;
    /**
     * Filled by getGameData and reused as the base query by getExtraReward, getDownUrl and
     * requestBrowser; its keys repeat, so each fill overwrites the previous values.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Cleared and refilled in setAdapter so repeated responses do not stack duplicate pages.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = GameTaskActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With edge-to-edge enabled, content draws under the system bars, so the root view is
        // padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.main), (v, insets) -> {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    return insets;
                });

        binding.back.setOnClickListener(this);
        binding.down.setOnClickListener(this);
        binding.userAvatarBox.setOnClickListener(this);
        binding.taskLogs.setOnClickListener(this);
        binding.shareBox.setOnClickListener(this);
        binding.dayRankBox.setOnClickListener(this);
        // Tabs stay hidden until a successful response builds the pages; the day-rank box stays
        // hidden until either hasDayRank or a matching navigation entry turns it on.
        binding.tabs.setVisibility(View.GONE);
        binding.dayRankBox.setVisibility(View.GONE);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                pos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Must run before onResume, because getGameData and the install check read gameID and
        // initData.
        setInitData();

        // The publisher avatar, id and label are fixed values, not taken from the game data.
        ImageTool.setChatAvatar(this, "task", "666888", binding.userAvatar);
        binding.userID.setText("发布者·666888");
        binding.username.setText("企业认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the installer or a browser page refreshes the
        // task data.
        getGameData();
        if (initData != null) {
            isInstalled = Utils.isAppInstalled(this, initData.getPagename());
            if (isInstalled) {
                // Once the package is installed, the downloaded APK is no longer needed; the toast
                // appears only when a file was actually deleted.
                if (Utils.deleteFile(savePath, apkName)) {
                    DialogUtils.toast(this, "安装包已删除");
                }
                binding.downWord.setText(" 开始 ");
            }
            // Re-enabled on each resume; the limit branch of setBaseInfo can disable it again once
            // the response arrives.
            binding.down.setEnabled(true);
            // isHasDayRank returns a boxed Boolean, so the null check prevents an unboxing
            // exception.
            if (initData.isHasDayRank() != null && initData.isHasDayRank()) {
                binding.dayRankBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the launch intent. Without "gameData", only gameID is set and the header keeps its
     * layout defaults.
     */
    private void setInitData() {
        Intent intent = getIntent();
        gameID = intent.getStringExtra("extra");
        String json = intent.getStringExtra("gameData");
        if (json == null) {
            return;
        }
        initData = JSON.parseObject(json, GameListBean.class);

        if (initData != null) {
            gameID = initData.getAdid();
            Picasso.with(this).load(initData.getImgurl()).into(binding.avatar);
            binding.adName.setText(initData.getAdname());
            binding.intro.setText(initData.getIntro());
            // The long money text replaces the amount only when it is non-empty.
            if (initData.getLongMoney() != null && !initData.getLongMoney().isEmpty()) {
                binding.showMoney.setText(initData.getLongMoney());
            }
            // Uses the same date pattern as the stop time, because diffSecond compares the two
            // strings.
            String now = Utils.timestampFormat("yyyy-MM-dd HH:mm:ss", null);
            setEndTime(initData.getStoptime(), now);
        }
    }

    /**
     * Shows only the largest whole unit left. For example, 90000 s gives 1 day, 7200 s gives 2
     * hours, and 150 s gives 2 minutes; anything under 60 s shows 0 minutes. When sec is not
     * positive, the text is left unchanged.
     */
    private void setEndTime(String endTime, String now) {
        long sec = Utils.diffSecond(endTime, now).intValue();
        if (sec > 0) {
            long day = sec / 86400;
            if (day > 0) {
                String str = "剩余 <font color='#58d68d'><b>" + day + "</b></font> 天";
                binding.endTime.setText(Utils.htmlText(str));
            } else {
                sec = sec % 86400;
                long hour = sec / 3600;
                if (hour > 0) {
                    String str = "剩余 <font color='#58d68d'><b>" + hour + "</b></font> 小时";
                    binding.endTime.setText(Utils.htmlText(str));
                } else {
                    sec = sec % 3600;
                    long min = sec / 60;
                    String str = "剩余 <font color='#58d68d'><b>" + min + "</b></font> 分钟";
                    binding.endTime.setText(Utils.htmlText(str));
                }
            }
        }
    }

    /**
     * Returns early without a game id. When no user is logged in, it routes to login and sends no
     * requests. Otherwise it fills params with device and user data plus an MD5 keycode, then
     * starts both remote requests.
     */
    public void getGameData() {
        if (gameID == null) {
            return;
        }
        if (!MyApplication.getInstance().login()) {
            ModuleMediator.login(this);
            return;
        }
        DevicesData data = MyApplication.getInstance().getDevicesData();
        String osv = data.getAndroidVersion();
        String pid = Config.GAME_XW_ID;
        String uid = MyApplication.getInstance().getUid();
        String device = JSON.toJSONString(data);
        params.put("ptype", "2");
        params.put("androidosv", osv);
        params.put("xwversion", "2");
        params.put("adid", gameID);
        params.put("appid", pid);
        params.put("appsign", uid);
        params.put("alldevices", device);

        StringBuilder text = new StringBuilder();
        // The digest input is, in this order: "2" (the same value as ptype), the OS version, the
        // app id, the uid, the ad id, the device JSON and the secret key. Changing any value or
        // the order changes the keycode.
        text.append("2").append(osv).append(pid).append(uid).append(gameID).append(device).append(Config.GAME_XW_KEY);
        params.put("keycode", ApiSign.getMd5(text.toString()));

        NetUtils.newRequest()
                .url("https://h5.17xianwan.com/try/API/try_api_adInfo")
                .params(params)
                .setMethod("get")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(GameTaskActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only status 0 builds the pages; any other status shows the server
                        // message through NetError.
                        GameViewData info = JSON.parseObject(result, GameViewData.class);
                        if (info.getStatus() == 0) {
                            setAdapter(info, result);
                        } else {
                            NetError.showError(GameTaskActivity.this, info.getStatus(), info.getMsg());
                        }
                    }
                });

        // Starts right after the first request, without waiting for it, using the same params map.
        getExtraReward();
    }

    /**
     * Ignores responses without ADInfo. The view model is scoped to this activity and holds the
     * full response for the three pages. Tab titles come from awardName or, when it is null, from
     * three default titles.
     */
    private void setAdapter(GameViewData info, String json) {
        if (info == null || info.getADInfo() == null) {
            return;
        }
        setBaseInfo(info.getADInfo().getBaseInfo());
        GameViewModel model = new ViewModelProvider(this).get(GameViewModel.class);
        model.setData(info);

        mFragments.clear();
        mFragments.add(new GameFragmentReward());
        mFragments.add(new GameFragmentRecharge());
        mFragments.add(new GameFragmentRanking());

        List<String> tabs = info.getADInfo().getAwardName() != null ?
                info.getADInfo().getAwardName() : Arrays.asList("高额奖励", "充值超返", "福利活动");

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), tabs, mFragments);
        binding.pager.setAdapter(adapter);
        // Restores the page the user had selected before the pages were rebuilt.
        binding.pager.setCurrentItem(pos);
        binding.tabs.setVisibility(View.VISIBLE);
        binding.tabs.setupWithViewPager(binding.pager);
    }

    /**
     * Server values override the header filled from the intent; the currency character is stripped
     * from the amount. A limit of "1" disables and greys the button and returns before the package
     * size is shown. The size appears only while the game is not installed.
     */
    private void setBaseInfo(GameViewData.BaseInfoBean baseInfo) {
        if (baseInfo == null) {
            return;
        }
        Picasso.with(this).load(baseInfo.getImgUrl()).into(binding.avatar);
        String money = baseInfo.getAppAMoney().replace("元", "");
        binding.showMoney.setText(money);
        binding.adName.setText(baseInfo.getAdName());
        binding.intro.setText(baseInfo.getAppIntro());
        String now = Utils.timestampFormat("yyyy-MM-dd HH:mm:ss", null);
        setEndTime(baseInfo.getStopTime(), now);

        String limit = baseInfo.getLimit();
        if (limit != null && limit.equals("1")) {
            binding.down.setEnabled(false);
            binding.down.setBackgroundResource(com.telsalia.base.R.drawable.gray_gradient20);
            binding.downStatus.setTextColor(Color.parseColor("#999999"));
            binding.downStatus.setText("不满足试玩条件");
            return;
        }
        if (!isInstalled) {
            binding.downStatus.setText("安装包:" + baseInfo.getAppSize());
        }
    }

    /**
     * The dialog is built once and reused on later clicks. Because it cannot be cancelled, only
     * its confirm button closes it.
     */
    private void showDialogTips() {
        if (tipsDialog == null) {
            View dialogView = View.inflate(this, com.telsalia.game.R.layout.dialog_game_tips, null);
            dialogView.findViewById(com.telsalia.game.R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            });
            TextView title = dialogView.findViewById(com.telsalia.game.R.id.title);
            TextView desc = dialogView.findViewById(com.telsalia.game.R.id.text);
            TextView tips = dialogView.findViewById(com.telsalia.game.R.id.tips);
            if (initData != null) {
                title.setText(initData.getAdname());
            }
            desc.setText("1.下载安装后，注册游戏账号\n" +
                    "2.注册账号后，返回页面确认信息\n" +
                    "3.确认信息后，按规定步骤赚奖励\n" +
                    "4.政策相关规定，玩游戏需进行实名认证"
            );
            String text = "<font color='#e3642d'>温馨提示：</font>安装游戏，不要选择应用市场；<br>" +
                    "该游戏<font color='#19b226'>已通过安全检测</font>，请放心安装。";
            tips.setText(Utils.htmlText(text));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            tipsDialog = builder.setView(dialogView).setCancelable(false).create();
        }
        DialogUtils.showStyle(this, tipsDialog);
    }

    /**
     * Scans the navigation list for the entry whose link is "AdRanking". When one matches, it
     * shows the day-rank box with that entry's money and unit; if several match, the last one's
     * text stays.
     */
    public void getExtraReward() {
        NetUtils.newRequest()
                .url("https://h5.17xianwan.com/adwall/api/actnavigation")
                .params(params)
                .setMethod("get")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        NetError.showError(GameTaskActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String s) {
                        GameResultData data = JSON.parseObject(s, GameResultData.class);
                        if (data.getStatus() == 0) {
                            if (data.getNavigation() != null) {
                                for (GameResultData.NavigationBean bean : data.getNavigation()) {
                                    if (bean.getNavigationLink() != null && bean.getNavigationLink().equals("AdRanking")) {
                                        binding.dayRankBox.setVisibility(View.VISIBLE);
                                        String desc = "日榜每天额外奖励" + bean.getMoney() + bean.getUnit();
                                        binding.bannerText.setText(desc);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens a page whose URL is the given address plus every non-empty params entry as a query
     * parameter. It does nothing until getGameData has filled params, and nothing when
     * HttpUrl.parse returns null for an invalid URL.
     */
    private void requestBrowser(String title, String url) {
        if (params == null || params.isEmpty()) {
            return;
        }
        HttpUrl base = HttpUrl.parse(url);
        if (base != null) {
            HttpUrl.Builder builder = base.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            String link = builder.build().toString();
            Route.browser(this, title, link, "Game");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.userAvatarBox) {
            String url = "https://h5.17xianwan.com/try/try_cpl_strategy.aspx?type=2";
            requestBrowser("联系客服", url);
        } else if (id == R.id.dayRankBox) {
            String url = "https://h5.17xianwan.com/adRanking";
            requestBrowser("日榜奖励", url);
        } else if (id == R.id.down) {
            // An installed game is launched by its package name. Otherwise, a known link either
            // installs the finished file or starts or resumes the download.
            if (isInstalled) {
                if (initData != null) {Utils.startApp(this, initData.getPagename());}
            } else {
                if (appUrl != null) {
                    if (alreadyDown) {
                        binding.down.setEnabled(true);
                        installApk();
                    } else {
                        downloadApk();
                    }
                } else {
                    // A new link is fetched only when no download is running. Storage (request
                    // 101) and install (request 102) permission must both be granted at call time.
                    // If either check returns false, this click stops there.
                    if (NetUtils.getInstance().isPause()) {
                        if (PermissionTools.requestStoragePermission(this, 101)) {
                            if (PermissionTools.requestPermission(this, "android.permission.REQUEST_INSTALL_PACKAGES", 102)) {
                                getDownUrl();
                                showDialogTips();
                            }
                        }
                    } else {
                        DialogUtils.toast(this, "正在下载中，请稍后");
                    }
                }
            }
        } else if (id == R.id.taskLogs) {
            DialogUtils.toast(this, "暂未开放!");
        } else if (id == R.id.shareBox) {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // This local Bundle shadows the params field; only these four values reach the share
        // screen.
        Bundle params = new Bundle();
        params.putString("title", "游戏试玩，玩游戏，能赚钱！");
        params.putString("desc", "下载黑码APP，玩游戏，兼职赚钱！");
        params.putString("url", Config.HOST);
        params.putString("QQSchemeUrl", Config.HOST);
        Route.share(this, params);
    }

    /**
     * Adds action=UserClick to the signed query and disables the button before sending. On failure
     * or a non-zero status it re-enables the button; on success it stores the link and starts the
     * download.
     */
    private void getDownUrl() {
        NetUtils.newRequest()
                .url("https://h5.17xianwan.com/try/API/try_api_adClick")
                .params(params)
                .put("action", "UserClick")
                .setMethod("get")
                .before(new NetUtils.onBeforeListener() {
                    @Override
                    public void onBefore() {
                        binding.down.setEnabled(false);
                    }
                })
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onFailure(int code) {
                        binding.down.setEnabled(true);
                        NetError.showError(GameTaskActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String s) {
                        GameResultData data = JSON.parseObject(s, GameResultData.class);
                        if (data.getStatus() == 0) {
                            appUrl = data.getAPPUrl();
                            downloadApk();
                        } else {
                            binding.down.setEnabled(true);
                            NetError.showError(GameTaskActivity.this, data.getStatus(), data.getMsg());
                        }
                    }
                });
    }

    /**
     * The file name is the last path segment of appUrl, with ".apk" appended when it lacks "apk".
     * For example, ".../d/game123" becomes "game123.apk", while ".../d/game.apk" stays as it is.
     * Progress is shown as a percentage in the status text.
     */
    private void downloadApk() {
        if (appUrl == null) {
            return;
        }
        try {
            savePath = ImageTool.getSavePath(this);
            apkName = appUrl.substring(appUrl.lastIndexOf('/') + 1);
            if (!apkName.contains("apk")) {
                apkName = apkName + ".apk";
            }
            NetUtils.newRequest()
                    .url(appUrl)
                    .before(new NetUtils.onBeforeListener() {
                        @Override
                        public void onBefore() {binding.downStatus.setText("下载中0%");}
                    })
                    .progress(new NetUtils.onProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            binding.downStatus.setText("下载中" + progress + "%");
                        }
                    })
                    .down(savePath, apkName, new NetUtils.onDisposeListener() {
                        @Override
                        public void onFailure(int code) {
                            // 416: the requested range no longer fits the partial file, so start over
                            if (code == 416) {
                                if (Utils.deleteFile(savePath, apkName)) {
                                    DialogUtils.toast(GameTaskActivity.this, "继续下载中");
                                    downloadApk();
                                } else {
                                    binding.down.setEnabled(true);
                                    binding.downStatus.setText("下载失败,请重新报名" + code);
                                }
                            } else {
                                binding.down.setEnabled(true);
                                binding.downStatus.setText("下载失败,请重新报名" + code);
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            // Marks the file as complete so a later click on the button installs
                            // it instead of downloading it again.
                            alreadyDown = true;
                            installApk();
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while preparing the request, such as from getSavePath, re-enable
            // the button and show the message.
            binding.down.setEnabled(true);
            binding.downStatus.setText("下载失败:" + e.getMessage() + ",请重新报名");
        }
    }

    /**
     * Does nothing until the install permission is granted; the request-102 success callback calls
     * this method again. It also does nothing when no file name is known or the file is missing.
     */
    private void installApk() {
        if (!PermissionTools.requestPermission(this, "android.permission.REQUEST_INSTALL_PACKAGES", 102)) {
            return;
        }
        if (apkName == null || apkName.isEmpty()) {
            return;
        }
        File file = new File(savePath, apkName);
        if (file.exists()) {
            // The authority must match a FileProvider declared for this package. The read grant
            // lets the system installer open the content URI.
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(intent);
        }
    }

    /**
     * Leaving the page pauses a running download. The isPause check avoids pausing one that is not
     * running.
     */
    @Override
    public void finish() {
        super.finish();
        if (!NetUtils.getInstance().isPause()) {
            NetUtils.getInstance().pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage grants do nothing further, so the user taps download again. A refusal shows a
        // toast; "do not ask again" also opens the permission settings.
        if (requestCode == 101) {
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String s) {}

                @Override
                public void onRefuse(String s) {
                    DialogUtils.toast(GameTaskActivity.this, "需要开启存储权限才能下载");
                }

                @Override
                public void onDoNotAsk(String s) {
                    DialogUtils.toast(GameTaskActivity.this, "需要开启存储权限才能下载");
                    PermissionTools.openPermissionSetting(GameTaskActivity.this, "default");
                }
            });
        }
        // An install-permission grant resumes installApk directly; a refusal or "do not ask again"
        // is handled like the storage case, opening the install settings.
        if (requestCode == 102) {
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String s) {
                    installApk();
                }

                @Override
                public void onRefuse(String s) {
                    DialogUtils.toast(GameTaskActivity.this, "需要开启安装应用权限");
                }

                @Override
                public void onDoNotAsk(String s) {
                    DialogUtils.toast(GameTaskActivity.this, "需要开启安装应用权限");
                    PermissionTools.openPermissionSetting(GameTaskActivity.this, "install");
                }
            });
        }
    }
}
