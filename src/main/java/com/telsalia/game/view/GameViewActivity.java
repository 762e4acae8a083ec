/*
 * Shows one game task's detail page and drives its download, install and launch. onCreate fills
 * the header from a JSON task passed in the intent. Each resume requests the task detail and its
 * extra rewards using a signed parameter map; a successful detail reply refreshes the header,
 * passes the reply to a ViewModel and builds three tab fragments. The one action button steps
 * through a sequence: log in, fetch the download URL, download the APK with progress text, hand it
 * to the system installer, and start the game once it is installed. The fields appUrl, apkName,
 * savePath, alreadyDown and isInstalled carry that state between taps, network callbacks and
 * resumes.
 */
package com.telsalia.game.view;

import android.Manifest;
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
import com.telsalia.game.R;
import com.telsalia.game.data.GameResultData;
import com.telsalia.game.data.GameViewData;
import com.telsalia.game.databinding.GameViewActivityBinding;
import com.telsalia.game.viewmodel.GameViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GameViewActivity extends AppCompatActivity implements View.OnClickListener {

    private GameViewActivityBinding binding;
    /**
     * Index of the selected pager tab, kept so that rebuilding the adapter on a later resume
     * reopens the same tab.
     */
    private int pos = 0;
    /**
     * appUrl is set by getDownUrl; savePath and apkName are derived in downloadApk, and installApk
     * and onResume read them to find the file.
     */
    private String appUrl, apkName, savePath;
    /**
     * alreadyDown becomes true only after a download completes, so a later tap installs instead of
     * downloading again; isInstalled is recomputed on every resume from the package name.
     */
    private boolean alreadyDown = false, isInstalled = false;
    /**
     * Query parameters shared by every request. getGameData fills them, overwriting key by key,
     * and getExtraReward, getDownUrl and requestBrowser reuse them, so those calls carry the
     * signed values only after getGameData has run at least once.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Task id, read from the "extra" intent extra and replaced by the adid of the parsed gameData
     * when that is present; getGameData does nothing while it is null.
     */
    private String gameID;

    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * Built on first use by showDialogTips and reused afterwards.
     */
    private AlertDialog tipsDialog;
    /**
     * Task parsed from the "gameData" extra; it stays null when the extra is absent, and then
     * onResume skips the install check and a tap cannot launch the game.
     */
    private GameListBean initData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = GameViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Edge-to-edge drawing is enabled above, so the root is padded by the system bar insets to
        // keep content out from under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        binding.back.setOnClickListener(this);
        binding.menu.setOnClickListener(this);
        binding.down.setOnClickListener(this);
        binding.dayRankBox.setOnClickListener(this);

        // The tabs stay hidden until setAdapter has a detail reply, and the day-rank box until
        // onResume or getExtraReward reveals it.
        binding.tabs.setVisibility(View.GONE);
        binding.dayRankBox.setVisibility(View.GONE);

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so setAdapter can restore this tab after a reload.
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Only fills the header from the intent; the network load happens in onResume, which runs
        // after onCreate.
        setInitData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the installer or the browser reloads the detail
        // and re-checks whether the game is installed.
        getGameData();

        if (initData != null) {
            // Once the package is present, the downloaded APK is deleted and the button switches
            // to starting the task; deleteFile's result only decides whether the toast appears.
            isInstalled = Utils.isAppInstalled(this, initData.getPagename());
            if (isInstalled) {
                if (Utils.deleteFile(savePath, apkName))
                    DialogUtils.toast(this, "安装包已删除");

                binding.down.setText("开始任务");
            }
            // Re-enables the button, which getDownUrl disables while its request is pending.
            binding.down.setEnabled(true);

            // isHasDayRank returns a Boolean that may be null, so it is checked before unboxing.
            if (initData.isHasDayRank() != null && initData.isHasDayRank())
                binding.dayRankBox.setVisibility(View.VISIBLE);
        }
    }

    private void setInitData() {
        gameID = getIntent().getStringExtra("extra");

        String gameData = getIntent().getStringExtra("gameData");
        if (gameData == null)
            return;

        // Fills the header before any network reply arrives; setBaseInfo later overwrites these
        // views with the server's values.
        initData = JSON.parseObject(gameData, GameListBean.class);
        if (initData != null) {
            gameID = initData.getAdid();
            Picasso.with(this).load(initData.getImgurl()).into(binding.avatar);
            binding.adName.setText(initData.getAdname());
            binding.intro.setText(initData.getIntro());

            if (initData.getLongMoney() != null && !initData.getLongMoney().isEmpty())
                binding.showMoney.setText(initData.getLongMoney() + initData.getUnit());

            // The remaining time is measured against the current time, formatted in the same
            // pattern as the stop time.
            setEndTime(initData.getStoptime(),
                    Utils.timestampFormat("yyyy-MM-dd HH:mm:ss", null));
        }
    }

    /**
     * Shows the remaining time in its largest whole unit only: days if any, else hours, else
     * minutes. For example, 90000 s gives day 1; 7300 s gives day 0, remainder 7300 and hour 2;
     * 3000 s gives hour 0 and minute 50. A difference of zero or less leaves the label unchanged.
     */
    private void setEndTime(String stopTime, String nowTime) {
        long countdown = Utils.diffSecond(stopTime, nowTime);
        int time = (int) countdown;
        if (time > 0) {
            long day = time / (60 * 60 * 24);
            if (day > 0)
                binding.endTime.setText(Utils.htmlText("剩余 <font color='#fe706f'><b>" +
                        day + "</b></font> 天"));
            else {
                long remainder_hour = time % (60 * 60 * 24);
                long hour = remainder_hour / (60 * 60);

                if (hour > 0)
                    binding.endTime.setText(Utils.htmlText("剩余 <font color='#fe706f'><b>" +
                            hour + "</b></font> 小时"));
                else {
                    long remainder_minute = remainder_hour % (60 * 60);
                    long minute = remainder_minute / 60;

                    binding.endTime.setText(Utils.htmlText("剩余 <font color='#fe706f'><b>" +
                            minute + "</b></font> 分钟"));
                }
            }
        }
    }

    /**
     * Builds and signs the parameter map, then requests the task detail and, without waiting for
     * that reply, the extra-reward navigation.
     */
    public void getGameData() {
        if (gameID == null)
            return;

        DevicesData data = MyApplication.getInstance().getDevicesData();
        String osVer = data.getAndroidVersion();
        String appId = Config.GAME_XW_ID;
        String appSign = MyApplication.getInstance().getUid();
        // The whole device record is serialized, sent as one parameter and included in the
        // signature.
        String alldev = JSON.toJSONString(data);

        params.put("ptype", "2");
        params.put("androidosv", osVer);
        params.put("xwversion", "2");
        params.put("adid", gameID);
        params.put("appid", appId);
        params.put("appsign", appSign);
        params.put("alldevices", alldev);
        // Signature input: the values put above, concatenated in this fixed order with the secret
        // key appended; changing any of these values or the order changes the MD5 keycode.
        String code = "2" + osVer + appId + appSign + gameID + alldev + Config.GAME_XW_KEY;
        String keyCode = ApiSign.getMd5(code);
        params.put("keycode", keyCode);

        NetUtils.newRequest().url("https://h5.17xianwan.com/try/API/try_api_adInfo").params(params).setMethod("get")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        GameViewData result = JSON.parseObject(jsonStr, GameViewData.class);
                        // Status 0 means success; any other status shows the server's message.
                        if (result.getStatus() == 0)
                            setAdapter(result, jsonStr);
                        else
                            NetError.showError(GameViewActivity.this, result.getStatus(), result.getMsg());
                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(GameViewActivity.this, code);
                    }
                });

        // Issued right after the detail request, with the same params.
        getExtraReward();
    }

    /**
     * Refreshes the header from the reply, stores the full reply in the ViewModel and rebuilds the
     * pager; jsonStr is not used here.
     */
    private void setAdapter(GameViewData result, String jsonStr) {
        if (result == null || result.getADInfo() == null)
            return;

        GameViewData.BaseInfoBean info = result.getADInfo().getBaseInfo();
        setBaseInfo(info);

        // The provider is scoped to this activity, so the model lasts as long as the activity and
        // survives configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this);
        GameViewModel model = provider.get(GameViewModel.class);
        model.setData(result);

        // Cleared first because every successful reload calls this; the two reward tabs differ
        // only in their argument, "1" or "2", and the third tab is the ranking.
        mFragments.clear();
        mFragments.add(GameViewFragmentReward.newInstance("1"));
        mFragments.add(GameViewFragmentReward.newInstance("2"));
        mFragments.add(new GameViewFragmentRanking());

        List<String> titles;
        // Server titles are used when present; otherwise three fixed titles matching the three
        // fragments.
        if (result.getADInfo().getAwardName() != null)
            titles = result.getADInfo().getAwardName();
        else
            titles = Arrays.asList("高额奖励", "充值超返", "福利活动");

        binding.pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, mFragments));
        // Restores the tab that was selected before the reload.
        binding.pager.setCurrentItem(pos);

        binding.tabs.setVisibility(View.VISIBLE);
        binding.tabs.setupWithViewPager(binding.pager);
    }

    /**
     * Overwrites the header with the detail reply; a null info leaves the values from the intent
     * in place.
     */
    private void setBaseInfo(GameViewData.BaseInfoBean info) {
        if (info == null)
            return;

        Picasso.with(this).load(info.getImgUrl()).into(binding.avatar);
        binding.showMoney.setText(info.getAppAMoney());
        binding.adName.setText(info.getAdName());
        binding.intro.setText(info.getAppIntro());

        setEndTime(info.getStopTime(), Utils.timestampFormat("yyyy-MM-dd HH:mm:ss", null));

        String limit = info.getLimit();
        // A limit of "1" disables the button and greys it out with an ineligible label. Any other
        // value shows a download label with the app size, unless the app is installed, in which
        // case onResume has already set the start label.
        if (limit != null && limit.equals("1")) {
            binding.down.setEnabled(false);
            binding.down.setBackgroundResource(com.telsalia.base.R.drawable.gray_gradient20);
            binding.down.setTextColor(Color.parseColor("#999999"));
            binding.down.setText("不满足试玩条件");
        } else {
            if (!isInstalled)
                binding.down.setText("下载(" + info.getAppSize() + ")");
        }
    }

    private void showDialogTips() {
        // Built only once, so the title shows initData as it was on the first call.
        if (tipsDialog == null) {
            View layout = View.inflate(this, R.layout.dialog_game_tips, null);
            layout.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not cancelable, so this button is the only way to close it.
                    tipsDialog.dismiss();
                }
            });

            TextView title = layout.findViewById(R.id.title);
            TextView text = layout.findViewById(R.id.text);
            TextView tips = layout.findViewById(R.id.tips);
            if (initData != null)
                title.setText(initData.getAdname());

            text.setText("1.下载安装后，注册游戏账号\n" +
                    "2.注册账号后，返回页面确认信息\n" +
                    "3.确认信息后，按规定步骤赚奖励\n" +
                    "4.政策相关规定，玩游戏需进行实名认证");
            tips.setText(Utils.htmlText("<font color='#e3642d'>温馨提示：</font>安装游戏，不要选择应用市场；<br>该游戏<font color='#19b226'>已通过安全检测</font>，请放心安装。"));

            tipsDialog = new AlertDialog.Builder(this).setView(layout).setCancelable(false).create();
        }
        DialogUtils.showStyle(this, tipsDialog);
    }

    /**
     * Sends the params built by getGameData; called before that, the map would be empty.
     */
    public void getExtraReward() {
        NetUtils.newRequest().url("https://h5.17xianwan.com/adwall/api/actnavigation").params(params).setMethod("get")
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        GameResultData result = JSON.parseObject(jsonStr, GameResultData.class);
                        if (result.getStatus() == 0 && result.getNavigation() != null) {
                            // Each AdRanking entry shows the day-rank box and overwrites the
                            // banner text, so the last matching entry wins.
                            for (GameResultData.NavigationBean bean : result.getNavigation()) {
                                if (bean.getNavigationLink() != null &&
                                        bean.getNavigationLink().equals("AdRanking")) {
                                    binding.dayRankBox.setVisibility(View.VISIBLE);
                                    binding.bannerText.setText("日榜每天额外奖励" + bean.getMoney() + bean.getUnit());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(GameViewActivity.this, code);
                    }
                });
    }

    /**
     * Opens the URL in the in-app browser with every non-empty parameter appended as a query
     * parameter. Nothing opens when params is empty, because getGameData returned early on a null
     * gameID, or when the URL cannot be parsed.
     */
    private void requestBrowser(String title, String url) {
        if (params != null && !params.isEmpty()) {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                HttpUrl.Builder builder = httpUrl.newBuilder();
                for (Map.Entry<String, String> stringEntry : params.entrySet()) {
                    if (stringEntry.getValue() != null && !stringEntry.getValue().isEmpty())
                        builder.addQueryParameter(stringEntry.getKey(), stringEntry.getValue());
                }

                Route.browser(this, title, builder.build().toString(), "Game");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back)
            finish();
        else if (id == R.id.menu)
            requestBrowser("联系客服", "https://h5.17xianwan.com/try/try_cpl_strategy.aspx?type=2");
        else if (id == R.id.dayRankBox)
            requestBrowser("日榜奖励", "https://h5.17xianwan.com/adRanking");
        else if (id == R.id.down) {
            // Logging in comes first; the login screen opens and this tap ends there.
            if (!MyApplication.getInstance().login()) {
                ModuleMediator.login(this);
                return;
            }

            // An installed game is launched by its package name.
            if (isInstalled) {
                if (initData != null)
                    Utils.startApp(this, initData.getPagename());
            } else {
                // Once a URL has been fetched: install if the file finished downloading, otherwise
                // start the download again.
                if (appUrl != null) {
                    if (alreadyDown) {
                        binding.down.setEnabled(true);
                        installApk();
                    } else
                        downloadApk();
                } else {
                    // No URL yet: a new request starts only when NetUtils reports it is paused;
                    // otherwise the user is asked to wait.
                    if (NetUtils.getInstance().isPause()) {
                        // The URL fetch and the tips dialog happen only when both permission calls
                        // return true; if a prompt is shown instead, the result arrives in
                        // onRequestPermissionsResult.
                        if (PermissionTools.requestStoragePermission(this, 101) &&
                                PermissionTools.requestPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES, 102)) {
                            getDownUrl();
                            showDialogTips();
                        }
                    } else
                        DialogUtils.toast(this, "正在下载中，请稍后");
                }
            }
        }
    }

    /**
     * Fetches the APK URL, adding action=UserClick to the shared parameters, and starts the
     * download as soon as the URL arrives.
     */
    private void getDownUrl() {
        NetUtils.newRequest().url("https://h5.17xianwan.com/try/API/try_api_adClick").params(params)
                .put("action", "UserClick").setMethod("get")
                .before(new NetUtils.onBeforeListener() {
                    @Override
                    public void onBefore() {
                        // The button is disabled while this request is pending, and every failure
                        // path below re-enables it.
                        binding.down.setEnabled(false);
                    }
                })
                .execute(new NetUtils.onDisposeListener() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        GameResultData result = JSON.parseObject(jsonStr, GameResultData.class);
                        if (result.getStatus() == 0) {
                            // Storing the URL lets later taps skip this request.
                            appUrl = result.getAPPUrl();
                            downloadApk();
                        } else {
                            binding.down.setEnabled(true);
                            NetError.showError(GameViewActivity.this, result.getStatus(), result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        binding.down.setEnabled(true);
                        NetError.showError(GameViewActivity.this, code);
                    }
                });
    }


    private void downloadApk() {
        if (appUrl == null)
            return;

        try {
            savePath = ImageTool.getSavePath(this);

            // The file name is the URL's last path segment, with ".apk" appended unless the name
            // already contains "apk" anywhere; for example ".../dl/game" becomes "game.apk" while
            // ".../game.apk" stays as it is.
            apkName = appUrl.substring(appUrl.lastIndexOf('/') + 1);
            if (!apkName.contains("apk"))
                apkName = apkName + ".apk";

            NetUtils.newRequest().url(appUrl)
                    .before(new NetUtils.onBeforeListener() {
                        @Override
                        public void onBefore() {
                            binding.down.setText("下载中0%");
                        }
                    }).progress(new NetUtils.onProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            // The button label shows the progress percentage that NetUtils
                            // reports.
                            binding.down.setText("下载中" + progress + "%");
                        }
                    }).down(savePath, apkName, new NetUtils.onDisposeListener() {
                        @Override
                        public void onSuccess(String path) {
                            // Marked before installing, so if install permission is refused the
                            // button can retry the install without downloading again.
                            alreadyDown = true;
                            installApk();
                        }

                        @Override
                        public void onFailure(int code) {
                            // For code 416 the partial file is deleted and the download restarts
                            // from the beginning; if the delete fails, or for any other code, the
                            // button is re-enabled with a retry label that shows the code.
                            if (code == 416) {
                                if (Utils.deleteFile(savePath, apkName)) {
                                    DialogUtils.toast(GameViewActivity.this, "继续下载中");
                                    downloadApk();
                                } else {
                                    binding.down.setEnabled(true);
                                    binding.down.setText("下载失败,点击重试" + code);
                                }
                            } else {
                                binding.down.setEnabled(true);
                                binding.down.setText("下载失败,点击重试" + code);
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception while setting up the download puts its message on the retry label.
            binding.down.setEnabled(true);
            binding.down.setText("下载失败:" + e.getMessage() + ",点击重试");
        }
    }

    /**
     * Hands the downloaded APK to the system installer. It returns silently when install
     * permission is not granted (the result for request 102 calls it again), when no file name is
     * known, or when the file is missing.
     */
    private void installApk() {
        if (!PermissionTools.requestPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES, 102))
            return;
        if (apkName == null || apkName.isEmpty())
            return;

        File apkFile = new File(savePath, apkName);
        if (!apkFile.exists())
            return;

        // 通过FileProvider创建一个content类型的Uri
        Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
        // The installer receives a content Uri from the FileProvider whose authority is the
        // package name plus ".fileprovider", not a file path.
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        install.setDataAndType(photoURI, "application/vnd.android.package-archive");

        // 给目标应用一个临时授权
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starts the installer as a new task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(install);
    }

    @Override
    public void finish() {
        // Also puts the shared NetUtils instance into its paused state when it is not already
        // paused; the download button checks that state before fetching a new URL.
        super.finish();
        if (!NetUtils.getInstance().isPause())
            NetUtils.getInstance().pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 101 is storage permission from onClick: granting it starts nothing, so the user
        // taps again, and a refusal only explains why.
        if (requestCode == 101)
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String permission) {
                }

                @Override
                public void onRefuse(String permission) {
                    DialogUtils.toast(GameViewActivity.this, "需要开启存储权限才能下载");
                }

                @Override
                public void onDoNotAsk(String permission) {
                    DialogUtils.toast(GameViewActivity.this, "需要开启存储权限才能下载");
                    PermissionTools.openPermissionSetting(GameViewActivity.this, "default");
                }
            });
        // Request 102 is install permission from onClick or installApk; granting it goes straight
        // back into installApk, and "do not ask again" opens the settings page.
        if (requestCode == 102)
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String permission) {
                    installApk();
                }

                @Override
                public void onRefuse(String permission) {
                    DialogUtils.toast(GameViewActivity.this, "需要开启安装应用权限");
                }

                @Override
                public void onDoNotAsk(String permission) {
                    DialogUtils.toast(GameViewActivity.this, "需要开启安装应用权限");
                    PermissionTools.openPermissionSetting(GameViewActivity.this, "install");
                }
            });
    }
}
