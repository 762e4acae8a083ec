/*
 * Application subclass that also holds process-wide state. onCreate stores the instance for
 * getInstance and always initializes NetUtils and ChatUtils. It runs initAfterAgreed only when the
 * stored privacy flag is yes; that method registers and requests the OAID and initializes Game and
 * the ad SDK. The logged-in member and the common data live only in memory, so each new process
 * starts with them empty until they are set again.
 */
package com.telsalia.horse.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.telsalia.base.data.DevicesData;
import com.telsalia.horse.R;
import com.telsalia.horse.data.CommonData;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.ChatUtils;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; getInstance returns it as is.
     */
    private static MyApplication instance;
    private MemberData.MemberBean memberData;
    private CommonData.DataBean commonData;

    private String deviceId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        NetUtils.getInstance(this);

        ChatUtils.getInstance(this);

        // 检查是否需要初始化
        SharedPreferences sp = this.getSharedPreferences("agreed_Prefs", MODE_PRIVATE);
        // A missing key reads as null. On a first launch only NetUtils and ChatUtils are set up
        // here, and the rest waits for a call to initAfterAgreed.
        String agreed = sp.getString("privacy", null);

        if (agreed != null && agreed.equals("yes")) {
            initAfterAgreed();
        } else {
            Log.d("myLogs", "MyApplication: not agree privacy");
        }
    }

    public void initAfterAgreed() {
        // 注册OAID获取
        DeviceIdentifier.register(this);

        // The OAID arrives through a callback, so deviceId stays null until it completes. An error
        // is only logged and leaves it null.
        DeviceID.getOAID(this, new IGetter() {
            @Override
            public void onOAIDGetComplete(@NonNull String s) {
                deviceId = s;
                Log.d("myLogs", "MyApplication: deviceId=" + deviceId);
            }

            @Override
            public void onOAIDGetError(@NonNull Exception e) {
                Log.d("myLogs", "MyApplication 设备ID获取失败: " + e.toString());
            }
        });

        Game.getInstance(this);

        // 初始化穿山甲广告
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId("YOUR_PANGLE_APP_ID")
                        .useTextureView(true)
                        .appName(getString(R.string.app_name))
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .customController(new TTCustomController() {
                            @Override
                            public boolean isCanUsePhoneState() {
                                // Lets the ad SDK read phone state only below Android 10.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    return false;
                                }
                                return true;
                            }
                        })
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.d("myLogs", "MyApplication: TTAdSDK init success");
                    }
                    @Override
                    public void fail(int code, String msg) {
                        Log.d("myLogs", "MyApplication: TTAdSDK init fail");
                    }
                });
    }

    /**
     * Returns the cached OAID at once. While it is still null, this starts another asynchronous
     * request and returns null; a later call sees the value once the callback has stored it.
     */
    public String getDeviceId_2() {
        if(deviceId == null) {
            DeviceID.getOAID(this, new IGetter() {
                @Override
                public void onOAIDGetComplete(@NonNull String s) {
                    deviceId = s;
                }

                @Override
                public void onOAIDGetError(@NonNull Exception e) {
                    Log.d("myLogs", "设备ID获取失败: " + e.toString());
                }
            });
        }
        return deviceId;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * True exactly while member data is set and not cleared. getUid follows the same rule and
     * gives null while logged out.
     */
    public boolean login() {
        return memberData != null;
    }

    public String getUid() {
        return memberData == null ? null : memberData.getUid();
    }

    /**
     * Collects the Android release string and the current OAID, which may be null as described for
     * getDeviceId_2.
     */
    public DevicesData getDevicesData() {
        DevicesData data = new DevicesData();
        data.setAndroidVersion(Build.VERSION.RELEASE);
        data.setOaid(getDeviceId_2());
        return data;
    }

    public MemberData.MemberBean getMemberData() {
        return memberData;
    }

    public void setMemberData(MemberData.MemberBean memberData) {
        this.memberData = memberData;
    }

    public void clearMemberData() {
        memberData = null;
    }

    public CommonData.DataBean getCommonData() {
        return commonData;
    }

    public void setCommonData(CommonData.DataBean commonData) {
        this.commonData = commonData;
    }
}
