/*
 * Requests a single draw-feed express ad for a fixed ad slot when the activity is created. The
 * outcome, either an error code with its message or a loaded ad list, is only written to the debug
 * log.
 */
package com.telsalia.horse.activity.welcome;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telsalia.horse.R;
import com.telsalia.horse.activity.browse.BrowseAdapterTxt;
import com.telsalia.horse.activity.browse.BrowseData;
import com.telsalia.horse.data.ShareTaskData;
import com.telsalia.horse.view.MyListView;

import java.util.List;

public class ShortVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private List<BrowseData.DataBean> shareLogsData;

    private AlertDialog shareDialog;
    private TextView emptyView;
    private MyListView logList;
    private ShareTaskData shareData;
    private BrowseAdapterTxt shareLogsAdapter;
    private int page;
    private String aid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);

        //创建TTAdNative对象,用于调用广告请求接口
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        // The ad loader is created from this activity, so the request belongs to it.
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(this);

        //创建广告请求对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("950204950") // 广告位的ID
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(600, 810) //期望模板广告view的size
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // Exactly one of the two callbacks reports the result; neither one adds an ad to the
        // layout.
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the code and message from the failed load.
                Log.d("myLogs", "ShortVideoActivity: onError code=" + code + "; msg=" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The received list is not inspected, so a successful load only logs a fixed line.
                Log.d("myLogs", "ShortVideoActivity: onNativeExpressAdLoad");
            }
        });
    }

    /**
     * Satisfies View.OnClickListener; clicks routed here have no effect.
     */
    @Override
    public void onClick(View v) {
    }

}
