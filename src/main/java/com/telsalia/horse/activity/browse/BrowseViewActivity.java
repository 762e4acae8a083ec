/*
 * Shows one browse item passed in as JSON: a header with its image sits above a paged list of log
 * rows fetched from the server. onCreate parses the "json" extra into browseData, builds the
 * header, wires the long-press QR decoder and the pull-to-refresh listener, then makes the first
 * getData call. Both reply callbacks of getData end in setAdapter, which stops the refresh
 * spinners. A countdown runs on a background Timer: AdsTimerTask posts the remaining seconds to
 * MyHandler on the main thread, which shows them in the toolbar and, at zero, cancels the timer
 * and calls AdsCheckTask to report the browse to the server.
 */
package com.telsalia.horse.activity.browse;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.telsalia.base.network.NetApi;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.view.CommonToolbar;
import com.telsalia.horse.view.SwipeRefreshView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 浏览查看
 */

public class BrowseViewActivity extends AppCompatActivity implements View.OnClickListener {

    private CommonToolbar toolbar;
    private SwipeRefreshView swipeRefresh;
    /**
     * Item parsed from the "json" extra in onCreate; it stays null when the extra is missing or
     * parses to null, and then no list or header is set up.
     */
    private BrowseData.DataBean browseData;

    /**
     * Log rows gathered across pages: replaced by the page 1 reply, appended to by later pages,
     * and passed to browseAdapter after each change.
     */
    private List<BrowseData.ListBean> logData;
    /**
     * 1-based page number sent with each request; onRefresh resets it to 1 and onLoadMore
     * increments it before calling getData.
     */
    private int page = 1;
    private ListView logList;
    private BrowseAdapterTxt browseAdapter;
    private View headerView;
    private Button savePic;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there even when AdsTimerTask posts them from the Timer thread.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Drives AdsTimerTask; it is cancelled by the zero-second message in MyHandler and by finish.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_view);
        Tools.setStatusBarColor(this, "FULLSCREEN");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");

        // The caller must supply the item as a JSON string under "json"; without it only a toast
        // is shown and the activity stays open with no list set up.
        String json = getIntent().getStringExtra("json");
        if (json != null) {
            browseData = JSON.parseObject(json, BrowseData.DataBean.class);
            if (browseData != null) {
                //HeaderView 布局
                headerView = View.inflate(this, R.layout.list_header_browse_view, null);
                ImageView avatar = headerView.findViewById(R.id.avatar);
                final ImageView showPic = headerView.findViewById(R.id.showPic);
                TextView uid = headerView.findViewById(R.id.uid);
                TextView price = headerView.findViewById(R.id.price);
                TextView num = headerView.findViewById(R.id.num);
                TextView title = headerView.findViewById(R.id.title);
                TextView text = headerView.findViewById(R.id.text);
                savePic = headerView.findViewById(R.id.savePic);

                //长按识别二维码
                showPic.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The cast requires the view to hold a BitmapDrawable. The whole bitmap is
                        // copied into an int array with one ARGB value per pixel, as
                        // RGBLuminanceSource expects; a 300 x 300 image gives 90000 ints.
                        BitmapDrawable bd = (BitmapDrawable) showPic.getDrawable();
                        Bitmap bitmap = bd.getBitmap();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] pixels = new int[width * height];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        // HybridBinarizer turns luminance into black and white using local
                        // thresholds, which copes with unevenly lit images.
                        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        QRCodeReader reader = new QRCodeReader();

                        // re stays null when no QR code is found or it cannot be decoded, because
                        // each of the three reader exceptions is only logged.
                        Result re = null;
                        try {
                            re = reader.decode(binaryBitmap);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        } catch (ChecksumException e) {
                            e.printStackTrace();
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }

                        if (re == null) {
                            Toast.makeText(BrowseViewActivity.this,"识别失败，请选择保存后，打开微信扫一扫识别！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("tag", "onLongClick: re:" + re.toString());
                            // The decoded text is treated as a URI and offered to any app that can
                            // view it; if none can, the text itself is shown in a toast.
                            Uri uri = Uri.parse(re.toString());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(BrowseViewActivity.this, re.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                savePic.setOnClickListener(this);

                logList = findViewById(R.id.logList);
                // The header is not selectable and is added before setAdapter, which older Android
                // versions require, so ListView positions are offset by one from adapter rows.
                logList.addHeaderView(headerView, null, false);
                // Starts with no rows; the first getData reply fills it.
                browseAdapter = new BrowseAdapterTxt(this, null, "logs");
                logList.setAdapter(browseAdapter);

                swipeRefresh = findViewById(R.id.swipeRefresh);
                swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
                    @Override
                    public void onRefresh() {
                        page = 1;
                        getData();
                    }

                    @Override
                    public void onLoadMore() {
                        page++;
                        getData();
                    }
                });

                getData();
            }
        } else {
            Toast.makeText(this, "数据丢失，返回重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the current page. On page 1, or while logData is null, the reply's list replaces
     * logData; otherwise a non-null list is appended. After pages 1 and 2 of ten rows each,
     * logData holds 20 rows; a pull to refresh sets page to 1, and the next reply replaces all 20.
     */
    private void getData() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        NetUtils.get("http://api.example/member/browse/addLog", map, new NetUtils.onDisposeListener() {
            @Override
            public void onFailure(int errorCode) {
                // Stops the spinners even on network failure, so the list is not left showing a
                // load in progress.
                setAdapter(null);
                NetError.showError(BrowseViewActivity.this, errorCode);
            }

            @Override
            public void onSuccess(String string) {
                BrowseData data = JSON.parseObject(string, BrowseData.class);
                // A non-200 code shows the server message and leaves the rows unchanged.
                if (data.getCode() != 200) {
                    NetError.showError(BrowseViewActivity.this, data.getCode(), data.getMsg());
                } else if (page == 1 || logData == null) {
                    // Assigns logData and passes it in one step; a null list from the server makes
                    // logData null, so the next page is handled like a first page.
                    browseAdapter.updateAdapter(logData = data.getData().getList());
                } else if (data.getData().getList() != null) {
                    logData.addAll(data.getData().getList());
                    browseAdapter.updateAdapter(logData);
                }
                // Runs after every parsed reply, including error codes, so the spinners always
                // stop.
                setAdapter(null);
            }

            @Override
            public void onBefore(String url) {

            }
        });
    }

    /**
     * Does not read its argument; it ends the refresh and load-more indicators and reveals the
     * save button.
     */
    private void setAdapter(List<BrowseData.DataBean> data) {
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setLoading(false);
        savePic.setVisibility(View.VISIBLE);
    }

    //保存二维码
    private void saveCode(String url) {
        // Loads the image at url through Picasso and hands the bitmap to ImageTool.savePicture
        // with a success message; load failures are ignored.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ImageTool.savePicture(BrowseViewActivity.this, bitmap, "成功保存:\n打开微信扫一扫，从相册选取二维码");
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // Addresses starting with "http" (https included) are used as they are; any other value is
        // a path appended to the image host prefix.
        if (url.startsWith("http")) {
            Picasso.with(this).load(url).into(target);
        } else {
            Picasso.with(this).load("http://img.example/" + url).into(target);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 101 is the request code onClick uses for the storage permission.
        switch (requestCode) {
            case 101:
                // Handles only a denial on Android 6.0 or later: the branch runs when a result
                // came back and the first entry is not a granted WRITE_EXTERNAL_STORAGE. Both
                // rationale branches show the same toast, and a grant does nothing here.
                if (grantResults.length > 0 && !(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean showRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRequestPermission) {
                        //拒绝后，再次请求之前，需要提示用户为何要开启权限
                        Toast.makeText(this, "需要开启存储权限才能保存图片！", Toast.LENGTH_SHORT).show();
                    } else {
                        //点击拒绝并勾选不再提示
                        Toast.makeText(this, "需要开启存储权限才能保存图片！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.savePic:
                // Runtime permissions exist only from Android 6.0 (API 23); below that, or when
                // the permission is already held, the click does nothing more here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    }
                }
                break;
        }
    }

    //任务完成检测及金额添加
    private void AdsCheckTask() {
        // Reports the finished countdown only when a logged-in member with a token exists. The
        // price is sent as money and an MD5 of the member uid as token. On a 200 reply it shows
        // the message, puts it in the toolbar and sets RESULT_OK with result=success for a caller
        // that started this activity for a result.
        MyApplication myApp = (MyApplication) getApplication();
        MemberData.MemberBean member = myApp.getMemberData();
        if (member != null && member.getToken() != null) {
            String md5 = Function.getMd5(member.getUid());
            Map<String, String> map = new HashMap<String, String>();
            map.put("money", browseData.getPrice());
            map.put("token", md5);
            NetUtils.post(NetApi.BROWSE_CHECK, map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {
                }

                @Override
                public void onFailure(int errorCode) {
                    NetError.showError(BrowseViewActivity.this, errorCode);
                }

                @Override
                public void onSuccess(String string) {
                    MsgResult result = JSON.parseObject(string, MsgResult.class);
                    if (result.getCode() == 200) {
                        Toast.makeText(BrowseViewActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        toolbar.setTitle(result.getMsg());
                        Intent i = new Intent(BrowseViewActivity.this, BrowseListActivity.class);
                        i.putExtra("result", "success");
                        setResult(RESULT_OK, i);
                    } else {
                        NetError.showError(BrowseViewActivity.this, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            Log.d("tag", "AdsCheckTask: not login!");
        }
    }

    //浏览计时器 handler
    private static class MyHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a finished activity alive; a message that
         * arrives after the activity is collected is dropped.
         */
        private final WeakReference<BrowseViewActivity> mActivity;

        private MyHandler(BrowseViewActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrowseViewActivity activity = mActivity.get();

            if (activity != null) {
                // what 0 is the only message type handled, and arg1 carries the seconds left.
                switch (msg.what) {
                    case 0:
                        activity.toolbar.setTitle("商家广告：浏览 " + msg.arg1 + " S");

                        // A count of zero ends the countdown: the timer is stopped, then the
                        // browse is reported through AdsCheckTask.
                        if (msg.arg1 == 0) {
                            activity.mTimer.cancel();
                            activity.AdsCheckTask();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Each run posts the current count and then decrements it, so a task built with 15 makes the
     * toolbar show 15, 14 and so on down to 0, one value per scheduled run.
     */
    public class AdsTimerTask extends TimerTask {

        private int countDown;

        private AdsTimerTask(int countDown) {
            this.countDown = countDown;
        }

        @Override
        public void run() {
            Log.d("tag", "run: countDown" + countDown);
            Message message;
            // Message.obtain takes a message from the shared pool; MyHandler reads only what and
            // arg1.
            message = Message.obtain();
            message.what = 0;
            message.arg1 = countDown;
            message.obj = "";
            mHandler.sendMessage(message);
            countDown--;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Stops the Timer thread when the activity closes, so no more countdown messages are
        // posted.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
