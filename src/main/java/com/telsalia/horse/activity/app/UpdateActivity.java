/*
 * Shows an app-update dialog built from a version record passed as JSON in the versionJson extra,
 * then downloads, checks and installs the new APK. Tapping download asks for storage permission
 * (request 101) before downloadApk runs. A finished download asks for install permission (request
 * 102) before installApk runs, and onRequestPermissionsResult resumes whichever step was waiting.
 * The alreadyDown and downloading flags decide what the next tap does, and savePath and apkName,
 * set at each download start, locate the file for installing or for deletion in finish. onKeyDown
 * consumes back and home key codes, and the close button is hidden for forced updates.
 */
package com.telsalia.horse.activity.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.Tools;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateActivity extends Activity implements View.OnClickListener {
    /**
     * Parsed from the intent. It stays null when parsing gives null, and the button handlers then
     * toast and finish.
     */
    private VersionData.DeviceBean versionData;
    private ProgressBar progress;
    private TextView btnDown;

    /**
     * Assigned at each download start and read later by installApk and finish, so both refer to
     * the most recent attempt.
     */
    private String savePath;
    private String apkName;
    /**
     * alreadyDown turns the download button into an install button. downloading answers a repeated
     * tap with a toast instead of a second download, and it tells finish to cancel and delete the
     * partial file.
     */
    private boolean alreadyDown = false;
    private boolean downloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.bgDialog)
                .navigationBarColor(R.color.bgDialog)
                .init();

        String json;
        json = getIntent().getStringExtra("versionJson");

        // Without the extra no view is bound or given a listener, so progress and btnDown stay
        // null.
        if (json != null) {
            versionData = JSON.parseObject(json, VersionData.DeviceBean.class);
            if (versionData != null) {
                ImageView btnClose;
                TextView name, desc;

                btnClose = findViewById(R.id.btnClose);

                // 强制更新时隐藏关闭按钮
                if (versionData.getIs_force().equals("1")) {
                    btnClose.setVisibility(View.GONE);
                } else {
                    btnClose.setVisibility(View.VISIBLE);
                }

                name = findViewById(R.id.name);
                desc = findViewById(R.id.desc);

                name.setText("Version " + versionData.getVersion());
                desc.setText(Tools.htmlText(versionData.getRemark()));

                findViewById(R.id.btnBrowser).setOnClickListener(this);
                findViewById(R.id.btnClose).setOnClickListener(this);
            }

            // These are bound whenever the extra exists, even if parsing gave null. The download
            // button therefore still responds, and its handler toasts and finishes.
            progress = findViewById(R.id.progress);
            btnDown = findViewById(R.id.btnDown);
            btnDown.setOnClickListener(this);
        }
    }

    private void downloadApk() {
        try {
            savePath = ImageTool.getSavePath(UpdateActivity.this);
            // A timestamp-based name gives each attempt a fresh file instead of reusing the
            // previous name.
            apkName = Function.getCurrentTimestamp() + ".apk";

            // The callbacks below keep the two flags and the UI in step with the transfer. The
            // surrounding catch only covers exceptions thrown while starting the download; errors
            // reported later go to onFailure.
            NetUtils.down(versionData.getDownload(), savePath, apkName, new NetUtils.onDownListener() {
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
                    alreadyDown = true;
                    downloading = false;

                    // 跳转安装
                    if (PermissionTools.requestPermission(UpdateActivity.this, Manifest.permission.REQUEST_INSTALL_PACKAGES, 102)) {
                        installApk();
                    }
                }

                @Override
                public void onProgress(int currentLength) {
                    // One value drives both the bar and the label; for example, 45 shows as "45
                    // %".
                    progress.setProgress(currentLength);
                    btnDown.setText(currentLength + " %");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            btnDown.setText("下载失败，点击重试！");
        }
    }

    // 安装
    private void installApk() {
        // Each early return (no name yet, file missing, signature mismatch) leaves the dialog
        // open, so the button can be tapped again.
        if (apkName == null || apkName.isEmpty()) {
            Log.d("tag", "installApk: apkName isEmpty");
            return;
        }
        File apkFile = new File(savePath, apkName);
        Intent install;

        if (!apkFile.exists()) {
            Log.d("tag", "installApk: apkFile isEmpty");
            return;
        }

        // Checking here keeps any APK with a different package name or different signing
        // certificates from being handed to the system installer.
        if (!isSameSigner(apkFile)) {
            Log.d("tag", "installApk: apkFile signature mismatch");
            Dialog.toast(UpdateActivity.this, "安装包校验失败！");
            return;
        }

        Log.d("tag", "installApk: path=" + savePath);
        Log.d("tag", "installApk: name=" + apkName);

        // API 26 and later use the dedicated ACTION_INSTALL_PACKAGE; older versions use
        // ACTION_VIEW with the APK MIME type set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        } else {
            install = new Intent(Intent.ACTION_VIEW);
        }
        install.addCategory(Intent.CATEGORY_DEFAULT);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(UpdateActivity.this, "com.telsalia.horse.fileprovider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
        }
        startActivity(install);
    }

    // 校验安装包与当前应用的包名和签名一致
    private boolean isSameSigner(File apkFile) {
        // Returns false when the archive cannot be parsed, has no signatures, declares another
        // package name, or the installed package's signatures are missing, and also on
        // NameNotFoundException. Otherwise both signature arrays are compared as sets, so their
        // order does not matter, but a subset or superset of certificates fails.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 101 resumes downloadApk once storage permission is granted. A refusal only
        // toasts, while a do-not-ask-again answer also opens the settings page with the "default"
        // type.
        if (requestCode == 101) {
            PermissionTools.verifyPermission(UpdateActivity.this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String type) {
                    downloadApk();
                }

                @Override
                public void onRefuse(String refuseList) {
                    Dialog.toast(UpdateActivity.this, "需要开启存储权限才能下载");
                }

                @Override
                public void onDoNotAsk(String doNotAskList) {
                    Dialog.toast(UpdateActivity.this, "需要开启存储权限才能下载");
                    PermissionTools.openPermissionSetting(UpdateActivity.this, "default");
                }
            });
        }

        // Request 102 resumes installApk once install permission is granted. A do-not-ask-again
        // answer opens settings with the "install" type.
        if (requestCode == 102) {
            PermissionTools.verifyPermission(UpdateActivity.this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                @Override
                public void onSuccess(String type) {
                    installApk();
                }

                @Override
                public void onRefuse(String refuseList) {
                    Dialog.toast(UpdateActivity.this, "需要开启安装应用权限");
                }

                @Override
                public void onDoNotAsk(String doNotAskList) {
                    Dialog.toast(UpdateActivity.this, "需要开启安装应用权限");
                    PermissionTools.openPermissionSetting(UpdateActivity.this, "install");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Close finishes, and browser opens the download address externally. For the download
        // button: an APK already downloaded goes to the install-permission step, a running
        // download only toasts, and otherwise storage permission gates a new download. A null
        // versionData makes both the browser and download buttons toast and finish.
        if (v.getId() == R.id.btnClose) {
            finish();
        } else if (v.getId() == R.id.btnBrowser) {

            if (versionData != null) {
                Jump.systemBrowser(this, versionData.getDownload());
            } else {
                Dialog.toast(UpdateActivity.this, "安装包获取失败！");
                finish();
            }
        } else if (v.getId() == R.id.btnDown) {

            if (versionData != null) {
                if (alreadyDown) {
                    // 跳转安装
                    if (PermissionTools.requestPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES, 102)) {
                        installApk();
                    }
                } else {
                    if (downloading) {
                        Dialog.toast(UpdateActivity.this, "正在下载...");
                    } else {
                        // 下载
                        if (PermissionTools.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101)) {
                            downloadApk();
                        }
                    }
                }
            } else {
                Dialog.toast(UpdateActivity.this, "安装包获取失败！");
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so the system does not handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            // 禁用退出和切到后台
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Only a download still in progress is stopped through NetUtils.setDownLoad(false) and has
        // its file at savePath/apkName deleted. A completed download keeps its file.
        super.finish();

        // 结束下载
        if (downloading) {
            NetUtils.setDownLoad(false);

            File apkFile = new File(savePath, apkName);
            if (apkFile.exists()) {
                apkFile.delete();
            }

            Log.d("tips", "AppActivity: finish delete:" + apkName);
        }

        // Runs on every finish, so each way of closing the dialog uses the fade-out exit
        // animation.
        overridePendingTransition(0, R.anim.fade_out_faster);
    }
}
