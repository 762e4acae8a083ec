/*
 * Wraps one shared OkHttp client for form posts, GET requests and file downloads, and keeps four
 * bearer tokens in memory, backed by a private SharedPreferences file. getInstance must run first,
 * because its constructor loads the tokens and creates the client and the main-looper Handler that
 * every static request method uses. Each request method builds a Request and passes it to
 * clientNetRequest, which enqueues it and sends the outcome to an onDisposeListener on the main
 * thread, with failures given as NetError codes. A download streams the body to a file and reports
 * failure, progress and completion to one static onDownListener through Handler messages 0, 1 and
 * 2.
 */
package com.telsalia.horse.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp3补充
 * 透明的下载功能
 */
public class NetUtils {

    /**
     * Set by getInstance. It is volatile so that other threads see the assigned reference.
     */
    private static volatile NetUtils instance;

    /**
     * Created in the constructor. Static request methods dereference it, so calling them before
     * getInstance throws a NullPointerException.
     */
    private static OkHttpClient mClient;
    /**
     * Bound to the main looper, so every listener callback posted through it runs on the UI
     * thread, whichever OkHttp thread produced the result.
     */
    private static Handler mHandler;

    /**
     * Only one download listener exists at a time. Each down call replaces it, so messages from an
     * earlier download that is still running reach the newer listener.
     */
    private static onDownListener downListener;
    /**
     * The download loop reads this before each chunk. Setting it false stops the loop, and down
     * sets it back to true at the start of each download.
     */
    private static boolean downLoad = true;

    /**
     * Backing store for the four tokens. It is an instance field, so the setters need the
     * singleton while the static getters do not.
     */
    private final SharedPreferences allToken;
    /**
     * The tokens are static so that the static request methods can read them. Each stays null
     * until stored, and string concatenation then puts the text "Bearer null" in the Authorization
     * header.
     */
    private static String appToken;
    private static String adminToken;
    private static String chatToken;
    private static String shopToken;

    /**
     * A compile-time false, read only through isDebug.
     */
    private static final boolean debug = false;

    //上传下载接口
    public interface onDisposeListener {
        /**
         * Called on the caller's thread, with the full URL, before the request is enqueued.
         */
        void onBefore(String url);
        /**
         * Receives either a NetError local code or an HTTP status, always on the main thread.
         */
        void onFailure(int errCode);
        /**
         * Gets the raw response body. Any exception it throws is caught and reported as
         * NetError.JSON_ERROR.
         */
        void onSuccess(String result);
    }
    public interface onDownListener {
        void onBefore(String url);
        void onFailure(int errCode);
        /**
         * A percentage from 0 to 100. It is sent only when the server reports a content length.
         */
        void onProgress(int progress);
        /**
         * Receives the directory passed to down, not the full path of the file.
         */
        void onSuccess(String path);
    }

    //实例化OkHttpClient
    private NetUtils(Context context) {

        // Reads every saved token at construction, so the in-memory copies start from the
        // persisted state.
        allToken = context.getSharedPreferences("token_Prefs", Context.MODE_PRIVATE);
        appToken = allToken.getString("appToken", null);
        adminToken = allToken.getString("adminToken", null);
        chatToken = allToken.getString("chatToken", null);
        shopToken = allToken.getString("shopToken", null);

        //保存cookie，证书与域名使用系统默认校验
        mClient = new OkHttpClient.Builder()
                .cookieJar(CookieStore.getInstance(context))
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        //初始化mHandler
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages are dropped if no download has set a listener. what 0 carries an error
                // code, 1 a progress percentage and 2 the directory, matching the obtainMessage
                // calls in down.
                if (downListener != null) {
                    switch (msg.what) {
                        case 0:
                            downListener.onFailure((int) msg.obj);
                            break;
                        case 1:
                            downListener.onProgress((int) msg.obj);
                            break;
                        case 2:
                            downListener.onSuccess(String.valueOf(msg.obj));
                            break;
                    }
                }
            }
        };
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static NetUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (NetUtils.class) {
                instance = new NetUtils(context);
            }
        }
        return instance;
    }

    /**
     * Builds a form body from params and skips null and empty values, so such keys are never sent.
     * A null map gives an empty body. The request is authorised with appToken.
     */
    public static void post(String url, Map<String, String> params,
                        final onDisposeListener disposeListener){
        //创建表单请求体
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> m : params.entrySet()) {
                if (m.getValue() != null && !m.getValue().isEmpty()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + appToken)
                .url(url)
                .post(body)
                .build();

        clientNetRequest(request, disposeListener);
    }

    /**
     * Same form building as post, but authorised with adminToken.
     */
    public static void adminPost(String url, Map<String, String> params,
                            final onDisposeListener disposeListener){
        //创建表单请求体
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> m : params.entrySet()) {
                if (m.getValue() != null && !m.getValue().isEmpty()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + adminToken)
                .url(url)
                .post(body)
                .build();
        clientNetRequest(request, disposeListener);
    }

    /**
     * Same form building as post, but authorised with chatToken.
     */
    public static void chatPost(String url, Map<String, String> params,
                                final onDisposeListener disposeListener){
        //创建表单请求体
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> m : params.entrySet()) {
                if (m.getValue() != null && !m.getValue().isEmpty()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + chatToken)
                .url(url)
                .post(body)
                .build();
        clientNetRequest(request, disposeListener);
    }

    //body 为 Function.getChatSign 签好的表单串
    public static void chatSignPost(String url, String body,
                                    final onDisposeListener disposeListener){
        // Sends body unchanged with the url-encoded form media type instead of rebuilding it
        // through FormBody, which would encode the keys and values again and alter the signed
        // string.
        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + chatToken)
                .url(url)
                .post(RequestBody.create(body, MediaType.get("application/x-www-form-urlencoded")))
                .build();
        clientNetRequest(request, disposeListener);
    }

    /**
     * Same form building as post, plus the Mdtype header, and authorised with shopToken.
     */
    public static void foodPost(String url, Map<String, String> params,
                                final onDisposeListener disposeListener){
        //创建表单请求体
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> m : params.entrySet()) {
                if (m.getValue() != null && !m.getValue().isEmpty()) {
                    builder.add(m.getKey(), m.getValue());
                }
            }
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .addHeader("Mdtype", "api")
                .addHeader("Authorization", "Bearer " + shopToken)
                .url(url)
                .post(body)
                .build();
        clientNetRequest(request, disposeListener);
    }

    public static void get(String url, Map<String, String> params,
                       final onDisposeListener disposeListener){
        // Appends each non-empty param as &key=value with no encoding, so url must already hold a
        // query part. For a url ending in ?x=1 and params {y=2}, the result ends in ?x=1&y=2. No
        // Authorization header is sent.
        StringBuilder builder = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> m : params.entrySet()) {
                if (m.getValue() != null && !m.getValue().isEmpty()) {
                    builder.append("&").append(m.getKey())
                            .append("=").append(m.getValue());
                }
            }
        }
        Request request = new Request.Builder()
                .url(builder.toString())
                .get()
                .build();
        clientNetRequest(request, disposeListener);
    }

    //create方法创建Call实例，调用异步方法中的enqueue
    public static void clientNetRequest(final Request request, final onDisposeListener disposeListener) {
        // onBefore runs synchronously before enqueueing. The callbacks below run on an OkHttp
        // background thread and pass every result to mHandler, so listeners run on the main
        // thread.
        disposeListener.onBefore(String.valueOf(request.url()));
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                //非服务器请求错误，一般是断网了
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any IOException, including a connect timeout after 15 seconds, becomes
                        // NET_ERROR, and the exception itself is dropped.
                        disposeListener.onFailure(NetError.NET_ERROR);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String temp;
                // Read here on the background thread because the body can be consumed only once. A
                // missing body becomes an empty string.
                if (response.body() != null) temp = response.body().string();
                else temp = "";
                // isSuccessful covers statuses 200 to 299. Anything else, such as 404 or 500, goes
                // to onFailure with the raw status for NetError to map.
                if (response.isSuccessful()) {
                    final String json = temp;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Because onSuccess is wrapped, any exception from the caller's
                            // parsing, not only JSON errors, reaches the listener as JSON_ERROR.
                            try {
                                disposeListener.onSuccess(json);
                            } catch (Exception e) {
                                //对于JSON解析发生的异常进行统一捕捉处理
                                disposeListener.onFailure(NetError.JSON_ERROR);
                            }
                        }
                    });
                } else {
                    //服务器相应错误
                    final int errCode = response.code();
                    Log.d("ApiUrl", String.valueOf(request.url()));
                    Log.d("ApiError", "NetError: " + errCode);
                    // The error body goes only to the log. The listener gets just the status code.
                    Log.d("ApiError", "NetError: " + Tools.htmlText(temp));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            disposeListener.onFailure(errCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Setting false makes a running download stop before its next chunk. The partial file stays,
     * and no listener callback follows.
     */
    public static void setDownLoad(boolean downLoad) {
        NetUtils.downLoad = downLoad;
    }

    /**
     * Downloads url into the file called name inside directory path, replacing any file of that
     * name.
     */
    public static void down(final String url, final String path, final String name,
                            final onDownListener downListener) {
        // Resetting the flag here means a cancel made before this call does not carry over.
        downLoad = true;
        NetUtils.downListener = downListener;
        downListener.onBefore(url);

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("tips", "NetError: " + e);
                        // Reads the static field, so the listener notified is the one from the
                        // latest down call.
                        NetUtils.downListener.onFailure(NetError.NET_ERROR);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Streams in 1 KB chunks and posts progress after each chunk when the
                        // length is known. With total 2048 and sum 512 after the first chunk, 512
                        // * 1.0f / 2048 * 100 gives 25. An unknown length of -1 skips progress but
                        // still reports success.
                        byte[] buf = new byte[1024];
                        long total = response.body().contentLength();
                        File file = new File(path, name);
                        try (InputStream is = response.body().byteStream();
                             FileOutputStream fos = new FileOutputStream(file)) {
                            long sum = 0;
                            while (downLoad) {
                                int len = is.read(buf);
                                // read returns -1 at the end of the stream. Only then is success
                                // sent, with the directory as payload.
                                if (len < 0) {
                                    mHandler.obtainMessage(2, path).sendToTarget();
                                    break;
                                } else {
                                    fos.write(buf, 0, len);
                                    sum += len;
                                    if (total > 0) {
                                        int progress = (int) (sum * 1.0f / total * 100);
                                        mHandler.obtainMessage(1, progress).sendToTarget();
                                    }
                                }
                            }
                            // Reached after either the end of the stream or a cancel. On exit the
                            // try-with-resources block closes the same streams again.
                            fos.flush();
                            is.close();
                            fos.close();
                        } catch (Exception e) {
                            // Any exception while opening, reading or writing, such as a missing
                            // directory, is reported as DOWN_ERROR.
                            mHandler.obtainMessage(0, NetError.DOWN_ERROR).sendToTarget();
                        }
                    }
                    else {
                        mHandler.obtainMessage(0, NetError.NET_ERROR).sendToTarget();
                    }
                } else {
                    int errCode = response.code();
                    // Closed to release the connection because its body is never read. The status
                    // code goes to the listener as the error.
                    response.close();
                    mHandler.obtainMessage(0, errCode).sendToTarget();
                }
            }
        });
    }

    //获取到当前的token --------------------
    public static String getAppToken() {
        // The getters return the in-memory copies, which are null until loaded or set.
        return appToken;
    }

    public static String getAdminToken() {
        return adminToken;
    }

    public static String getChatToken() {
        return chatToken;
    }

    public static String getShopToken() {
        return shopToken;
    }

    //传入新的token并记录到全局变量和sp ===========
    public void setAppToken(String token) {
        // Updates memory and persists asynchronously through apply. A null token calls clear,
        // which empties the whole preference file and so removes the other three stored tokens
        // too, while their in-memory copies stay as they are.
        appToken = token;
        SharedPreferences.Editor editor = allToken.edit();
        if (token != null) editor.putString("appToken", token);
        else editor.clear();
        editor.apply();
    }

    /**
     * A null token is stored as an empty string, so after a restart this field loads as an empty
     * string, while memory holds null until then. The same rule holds for the chat and shop
     * setters.
     */
    public void setAdminToken(String token) {
        adminToken = token;
        SharedPreferences.Editor editor = allToken.edit();
        if (token != null) editor.putString("adminToken", token);
        else editor.putString("adminToken", "");
        editor.apply();
    }

    public void setChatToken(String token) {
        chatToken = token;
        SharedPreferences.Editor editor = allToken.edit();
        if (token != null) editor.putString("chatToken", token);
        else editor.putString("chatToken", "");
        editor.apply();
    }

    public void setShopToken(String token) {
        shopToken = token;
        SharedPreferences.Editor editor = allToken.edit();
        if (token != null) editor.putString("shopToken", token);
        else editor.putString("shopToken", "");
        editor.apply();
    }

    //调试模式
    public static boolean isDebug() {
        return debug;
    }
}
