/*
 * Displays one store app passed in as the "appJson" intent extra, rendering it through
 * AppViewAdapter and reloading it from the store info endpoint on create and on pull-to-refresh.
 * The download button branches by entry type: mini-program entries open through ShareSDK,
 * non-developer entries open the download URL in the system browser, and developer entries
 * download the APK and then launch an install intent. Permission request codes 101 (storage) and
 * 102 (install packages) come back through onRequestPermissionsResult, which re-enters downloadApk
 * or installApk. The fields alreadyDown, downloading, savePath and apkName carry state from
 * download to install and on to finish(), which deletes an interrupted download.
 */
package com.telsalia.horse.activity.store;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.app.ShareToolActivity;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.ShareSDK;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

//应用访问-app
public class AppViewActivity extends AppCompatActivity implements View.OnClickListener{

    private SwipeRefreshLayout swipeRefresh;
    private TextView title;     //标题
    private ProgressBar progress;   //下载进度条
    private TextView btnDown;   //下载

    //-回显-//
    private AppViewAdapter appViewAdapter;
    private RecyclerView appRecycle;
    private AppData.DataBean appData;   //APP详细信息

    //-常量-//
    private String mode;    //模式
    /**
     * Seconds of the package's first install time as text; stays "0" unless isInstall finds the
     * package installed.
     */
    private String dateInstall = "0";   //安装日期
    /**
     * Directory for the APK; set by isInstall when storage is granted and by each downloadApk,
     * then read with apkName by installApk and finish.
     */
    private String savePath;    //文件保存路径
    /**
     * Timestamp-based file name; null until downloadApk runs, which installApk checks before
     * building the file path.
     */
    private String apkName;     //安装包名称
    /**
     * Device id read only when the intent carries JSON; joinAction refuses to run while it is
     * null, since it is part of the request token.
     */
    private String OA_ID;       //设备id
    private MemberData.MemberBean memberData;   //会员登录信息
    private String appVersionID;    //版本编号
    /**
     * True once the package is found installed or a download succeeds; it sends developer button
     * clicks to the install branch instead of a new download.
     */
    private boolean alreadyDown = false;   //是否已下载
    /**
     * Set and cleared by the download callbacks; it blocks a second concurrent download and tells
     * finish() to stop the transfer and delete the partial file.
     */
    private boolean downloading = false;   //是否正在下载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_view);
        ShareSDK.register(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.whiteColor)
                .init();

        //初始化控件
        appRecycle = findViewById(R.id.appRecycle);
        // A GridLayoutManager with span count 1 lays items out in a single column, and because it
        // extends LinearLayoutManager the cast in the scroll listener below succeeds.
        appRecycle.setLayoutManager(new GridLayoutManager(this,1));
        title = findViewById(R.id.title);
        progress = findViewById(R.id.progress);
        btnDown = findViewById(R.id.btnDown);
        btnDown.setOnClickListener(this);
        TextView goBack = findViewById(R.id.goBack);
        TextView search = findViewById(R.id.search);
        TextView share = findViewById(R.id.share);
        search.setOnClickListener(this);
        goBack.setOnClickListener(this);
        share.setOnClickListener(this);

        //获取页面数据
        String json = getIntent().getStringExtra("appJson");
        // Without the JSON extra the page has nothing to show, so it toasts and closes instead of
        // continuing with a null appData.
        if (json!=null){
            //获取模式
            mode = getIntent().getStringExtra("mode");
            //获取oaid
            OA_ID = ((MyApplication)getApplication()).getDeviceId_2();
            //回显数据
            appData = JSON.parseObject(json, AppData.DataBean.class);
            // A null parse result returns before the refresh listener, adapter and network load
            // are set up.
            if (appData!=null){
                // The "minApp" action relabels the button, matching the mini-program branch in
                // onClick.
                if ("minApp".equals(appData.getAction())){
                    btnDown.setText("启动小程序");
                }else{
                    btnDown.setText("下 载");
                }
            }else{
                return;
            }
        }else{
            Dialog.toast(this,"数据丢失，请返回重试！");
            finish();   //关闭当前页面
            return;
        }

        //获取会员信息
        memberData = ((MyApplication)getApplication()).getMemberData();
        //实例化控件
        swipeRefresh = findViewById(R.id.swipeRefresh);
        //添加刷新事件
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAppData();
            }
        });

        // The description is blanked before the first bind so MoreViewHolder hides the description
        // box until getAppData's response supplies the full data.
        appData.setDescribe("");
        setAdapter(appData);

        //增加滑动事件
        appRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager!=null){
                    // Position 0 is the app info header; once it scrolls off (first visible
                    // position 1 or more) the toolbar title shows the app name instead.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();   //获取屏幕的第一个
                    if (position>=1){
                        title.setVisibility(View.VISIBLE);
                        title.setText(appData.getApp_name());
                    }else{
                        title.setVisibility(View.GONE);
                    }
                }
            }
        });

        //判断是否已安装
        isInstall();

        //获取应用详情页数据
        getAppData();
    }

    //判断是否已安装
    private void isInstall(){
        //包名检测
        PackageInfo packageInfo = Tools.getAppByPackageName(this,appData.getPackage_name());
        // An installed package relabels the button and sets alreadyDown; firstInstallTime is in
        // milliseconds, so dividing by 1000 gives seconds, e.g. 1234567 becomes "1234".
        if (packageInfo!=null){
            btnDown.setText("已安装");
            alreadyDown = true;
            //已安装：则获取安装日期
            dateInstall = String.valueOf(packageInfo.firstInstallTime / 1000);
        }else{
            //没有安装：判断是否已授权存储权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                savePath = ImageTool.getSavePath(this);
                if (appData.getPackage_name()!=null && !appData.getPackage_name().isEmpty()){

                }
            }
        }
    }

    /**
     * 获取应用详情页数据
     */
    public void getAppData(){
        // Edit mode loads the version under audit rather than the published version id.
        String id = appData.getApp_version_id();
        if (mode!=null &&mode.equals("edit")){
            //编辑模式
            id = appData.getAudit_app_version_id();
        }
        // A null, empty or "0" id means there is no version to fetch; the spinner is stopped here
        // because a pull-to-refresh may have started it.
        if(id==null || id.isEmpty() || id.equals("0")){
            //版本id为空
            swipeRefresh.setRefreshing(false);
            return;
        }
        //网络请求
        Map<String, String> map = new HashMap<>();
        map.put("app_version_id",id);
        // The spinner is stopped on both callbacks; a code of 200 rebinds through setAdapter,
        // which also replaces appData, and any other code shows the server message.
        NetUtils.post("http://store-api.example/member/store/info", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String data) {}

            @Override
            public void onFailure(int error) {
                swipeRefresh.setRefreshing(false);
                //请求失败：则检查网络，并对错误码进行处理
                NetError.showError(AppViewActivity.this,error);
            }
            @Override
            public void onSuccess(String data) {
                //请求成功：则解析数据格式
                swipeRefresh.setRefreshing(false);
                AppData result = JSON.parseObject(data, AppData.class);
                //判断结果
                if (result.getCode()==200){
                    //更新视图
                    setAdapter(result.getData());
                }else{
                    //返回失败：显示错误信息
                    NetError.showError(AppViewActivity.this,result.getCode(),result.getMsg());
                }
            }
        });
    }

    /**
     * 主界面数据
     */
    private void setAdapter(AppData.DataBean dataBean){
        // Replacing appData here means the button, share and sign actions use the newest data; the
        // first call creates the adapter and later calls only update it.
        appData = dataBean;
        if (appViewAdapter==null){
            //初始化
            appViewAdapter = new AppViewAdapter(this, appData);
            appRecycle.setAdapter(appViewAdapter);
        }else{
            //第二次更新
            appViewAdapter.updateRecycler(dataBean);
        }
    }

    /**
     * 签到事件-网络请求
     * @param day
     */
    public void signAction(String day){
        //判断是否已安装
        PackageInfo packageInfo = Tools.getAppByPackageName(this,appData.getPackage_name());
        // Signing requires the package to be installed, since the request reports its first
        // install time in seconds.
        if (packageInfo!=null){
            //已安装：判断是否已登录
            memberData = ((MyApplication)getApplication()).getMemberData();
            if (memberData == null || memberData.getToken()==null){
                //未登录：执行登录跳转
                Jump.login(this);
                return;
            }

            // The request token is the MD5 of uid and device id joined as strings, e.g. uid "12"
            // and OA_ID "ab" hash the text "12ab".
            String dateToken = memberData.getUid() + OA_ID;
            String Secret = Function.getMd5(dateToken);

            //网络请求
            Map<String,String> map = new HashMap<>();
            map.put("day",day);
            map.put("aid",appData.getApp_id());
            map.put("dateInstall", String.valueOf(packageInfo.firstInstallTime / 1000));
            map.put("uid",memberData.getUid());
            map.put("oaid",OA_ID);
            map.put("token",Secret);
            // On a 200 result the installed app is launched for every day value except "1"; other
            // codes show the server message.
            NetUtils.post("http://www.task-plugin.example/plugin.php?id=yz_task:store&ac=sign&appid=", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String data) { }

                @Override
                public void onFailure(int error) {
                    //请求失败：则显示网络请求失败
                    NetError.showError(AppViewActivity.this,error);
                }

                @Override
                public void onSuccess(String data) {
                    //解析数据成功
                    MsgResult result = JSON.parseObject(data, com.telsalia.horse.data.MsgResult.class);
                    //根据返回数据进行判断
                    if (result.getCode() == 200){
                        //成功：day不为1时启动APP
                        if (!day.equals("1")){
                            Tools.startApp(AppViewActivity.this,appData.getPackage_name());
                        }
                    }else{
                        //返回失败：显示错误信息
                        NetError.showError(AppViewActivity.this,result.getCode(),result.getMsg());
                    }
                }
            });
        }else{
            //未安装：提示请先安装APP
            Dialog.toast(this,"请先安装APP！");
        }
    }

    /**
     * 报名事件
     */
    private void joinAction(){
        // The device id is part of the token built below, so the request is not sent without it.
        if (OA_ID == null){
            Dialog.toast(this,"手机设备识别失败，请重试！");
            return;
        }

        //判断是否已登录：未登录则跳转到登录页面
        memberData = ((MyApplication)getApplication()).getMemberData();
        if (memberData == null || memberData.getToken()==null){
            //未登录：执行登录跳转
            Jump.login(this);
            return;
        }

        String dateToken = memberData.getUid() + OA_ID;
        String Secret = Function.getMd5(dateToken);

        //网络请求
        Map<String,String> map = new HashMap<>();
        map.put("aid",appData.getApp_id());
        map.put("uid",memberData.getUid());
        map.put("oaid",OA_ID);
        map.put("token",Secret);
        // Sent as GET with the same uid, device id and MD5 token as signAction; a 200 result
        // starts the APK download.
        NetUtils.get("http://www.task-plugin.example/plugin.php?id=yz_task:store&ac=join&appid=", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String data) {
                Dialog.toast(AppViewActivity.this,"报名中");
            }

            @Override
            public void onFailure(int error) {
                NetError.showError(AppViewActivity.this,error);
            }

            @Override
            public void onSuccess(String data) {
                MsgResult result = JSON.parseObject(data, MsgResult.class);
                if (result.getCode() == 200){
                    //报名成功：执行下载事件
                    downloadApk();
                }else{
                    NetError.showError(AppViewActivity.this,result.getCode(),result.getMsg());
                }
            }
        });
    }

    /**
     * 应用下载事件
     */
    private void downloadApk() {
        try {
            // Each download gets a new file name from the current timestamp, and both path and
            // name are kept for installApk and finish().
            savePath = ImageTool.getSavePath(this);
            apkName = Function.getCurrentTimestamp() + ".apk";

            // onProgress treats its value as a percentage for both the bar and the button label;
            // on success, installApk runs at once if the install permission is already held,
            // otherwise the code 102 result runs it later.
            NetUtils.down(appData.getDown_url(), savePath, apkName, new NetUtils.onDownListener() {
                @Override
                public void onBefore(String requestData) {
                    downloading = true;
                }

                @Override
                public void onFailure(int errorCode) {
                    downloading = false;
                    btnDown.setText("下载失败error=" + errorCode);
                }

                @Override
                public void onSuccess(String responseData) {
                    downloading = false;
                    alreadyDown = true;

                    // 跳转安装
                    if (PermissionTools.requestPermission(AppViewActivity.this, Manifest.permission.REQUEST_INSTALL_PACKAGES, 102)) {
                        installApk();
                    }
                }

                @Override
                public void onProgress(int currentLength) {
                    progress.setProgress(currentLength);
                    btnDown.setText(currentLength + " %");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the download leave the button showing a retry
            // message.
            e.printStackTrace();
            btnDown.setText("下载失败，点击重试！");
        }
    }

    /**
     * 安装APP
     */
    private void installApk() {
        // apkName stays null when no download has run in this activity instance, so there is no
        // file to install.
        if (apkName==null || apkName.isEmpty()){
            Log.d("tag", "installApk: apkName isEmpty");
            return;
        }
        File apkFile = new File(savePath, apkName);
        if (!apkFile.exists()) {
            Log.d("tag", "installApk: apkFile isEmpty");
            return;
        }
        Log.d("tag", "installApk: path="+savePath);
        Log.d("tag", "installApk: name="+apkName);
        // 通过Intent安装APP
        Intent intent;
        // Android 8.0 and later use ACTION_INSTALL_PACKAGE; earlier versions open the APK with
        // ACTION_VIEW.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        }else{
            intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK starts the installer as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.telsalia.horse.fileprovider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 权限请求结果处理
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 101 (storage) continues with downloadApk and code 102 (install packages) with
        // installApk; a refusal shows a toast, and a "don't ask again" refusal offers a dialog
        // that opens the matching settings page.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断授权码
        if (requestCode==101){
            //判断是否获取到了上述全部权限
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String path) {
                    downloadApk();
                }

                @Override
                public void onRefuse(String path) {
                    Dialog.toast(AppViewActivity.this,"需要开启存储权限才能下载");
                }

                @Override
                public void onDoNotAsk(String path) {
                    Dialog.showConfirmDialog(AppViewActivity.this, "需要开启存储权限才能下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            PermissionTools.openPermissionSetting(AppViewActivity.this,"default");
                        }
                    });
                }
            });
        }

        if (requestCode==102){
            //判断是否获取到了上述全部权限
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String path) {
                    installApk();
                }

                @Override
                public void onRefuse(String path) {
                    Dialog.toast(AppViewActivity.this,"需要开启安装应用权限");
                }

                @Override
                public void onDoNotAsk(String path) {
                    Dialog.showConfirmDialog(AppViewActivity.this, "需要开启安装应用权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog.hideConfirmDialog();
                            PermissionTools.openPermissionSetting(AppViewActivity.this,"install");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnDown:
                //立即下载按钮
                if (appData!=null){
                    // The download counter is posted on every button press, whichever branch runs
                    // next, and its response is ignored.
                    updateDownTimes();

                    // Mini-program entries open through ShareSDK; an is_developer other than "1"
                    // opens the URL in the browser; developer entries install an existing
                    // download, refuse while one is running, or start a new one once storage is
                    // granted.
                    if ("minApp".equals(appData.getAction())){
                        //启动小程序
                        ShareSDK.weChatMinApp(this,appData.getInvite_code(),appData.getDown_url());
                    }else{
                        //判断是否为开发者
                        if (appData.getIs_developer()==null || !appData.getIs_developer().equals("1")){
                            //不是开发者：用浏览器打开下载地址
                            Jump.systemBrowser(this,appData.getDown_url());
                            return;
                        }
                        //是开发者：
                        if (alreadyDown) {
                            //已下载：判断是否已授权
                            if (PermissionTools.requestPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES,102)){
                                //已授权：安装
                                installApk();
                            }
                        }else {
                            //未下载：判断是否正在下载
                            if (downloading){
                                //正在下载中
                                Dialog.toast(this,"正在下载...");
                            }else{
                                //未下载：判断是否已授权
                                if (PermissionTools.requestPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,101)){
                                    //已授权：开始下载
                                    downloadApk();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.share:
                //分享
                showShareDialog();
                break;
            case R.id.search:
                startActivity(new Intent(this,SearchAppActivity.class));
                break;
            case R.id.goBack:
                finish();   //结束当前窗口
                break;
        }
    }

    //分享
    private void showShareDialog() {
        String title;
        String content;
        // Concatenating with "" turns a null name or summary into the text "null" rather than a
        // null extra; without appData a fixed title and description are used.
        if (appData != null) {
            title = appData.getApp_name() + "";
            content = appData.getSimple() + "";
        } else {
            title = "黑码导航";
            content = getResources().getString(R.string.app_name)+"APP，手机应用导航App！";
        }
        // The share screen receives the title, description and link as extras and opens with a
        // fade-in animation.
        Intent intent = new Intent(this, ShareToolActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("desc",content);
        intent.putExtra("url","http://store-api.example/");
        intent.putExtra("QQSchemeUrl","http://store-api.example/");
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in_faster,0);
    }

    /**
     * 更新下载次数
     */
    private void updateDownTimes(){
        if (appData==null) return;
        //网络请求
        Map<String, String> map = new HashMap<>();
        map.put("app_id",appData.getApp_id());
        // All callbacks are empty, so the counter update never changes the page.
        NetUtils.post("http://store-api.example/member/store/down", map, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String data) {}

            @Override
            public void onFailure(int error) {}

            @Override
            public void onSuccess(String data) {}
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Cleanup runs only while a download is in progress: the transfer is stopped through
        // NetUtils and the partially written APK at savePath/apkName is deleted.
        if (downloading){
            NetUtils.setDownLoad(false);    //停止下载
            //删除临时文件
            File apkFile = new File(savePath, apkName);
            if (apkFile.exists()){
                apkFile.delete();
            }
            Log.d("tips","AppActivity: finish delete:"+apkName);
        }
    }
}
