/*
 * Uploads a local file to an Alibaba Cloud OSS bucket and reports progress and outcome through an
 * optional ProgressCallback. The constructors only store the credentials, endpoint and bucket.
 * initOSSClient must be called before beginUpload, because it builds the client that beginUpload
 * uses. Uploads run asynchronously in the OSS SDK, and each progress, success or failure event is
 * forwarded to whichever ProgressCallback is set when that event fires.
 */
package com.telsalia.horse.base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssService {
    private String bucketName;               //桶名
    private String endpoint;                 //桶所在地域的外网服务地址
    private String accessKeyId;              //用户身份标识
    private String accessKeySecret;          //用户密钥

    private final Context context;       //上下文
    /**
     * Null until initOSSClient runs. beginUpload dereferences it whenever a file path is given.
     */
    private OSS oss;                     //oss客户端实例
    private ProgressCallback progressCallback;

    /**
     * Fills in fixed credential, endpoint and bucket values. The second constructor takes them
     * from the caller instead.
     */
    public OssService(Context context) {
        this.accessKeyId = "YOUR_ACCESS_KEY_ID";
        this.accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        this.endpoint = "http://oss-cn-shenzhen.aliyuncs.com";
        this.bucketName = "bullhelp";
        this.context = context;
    }

    /**
     * Accepts all settings from the caller. None of them is checked until initOSSClient and the
     * first upload.
     */
    public OssService(Context context,
                      String accessKeyId,
                      String accessKeySecret,
                      String endpoint,
                      String bucketName) {
        this.context = context;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    /**
     * Calling this again replaces the client. The key pair is passed to a static credential
     * provider, so it stays the same for the client's lifetime.
     */
    public void initOSSClient() {
        //OSSPlainTextAKSKCredentialProvider以明文保存AccessKeyId和AccessKeySecret
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);    //连接超时时间15秒
        conf.setSocketTimeout(15 * 1000);        //Socket超时时间15秒
        conf.setMaxConcurrentRequest(100);       //最大并发请求数
        // With two retries, a failing request is tried up to three times in total.
        conf.setMaxErrorRetry(2);                //失败后最大重试次数

        //创建OSSClient实例
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    public void beginUpload(String objectKey, String uploadFilePath) {
        // An empty or null object key shows a toast and returns before any request is built.
        if (objectKey == null || objectKey.equals("")) {
            Toast.makeText(context, "文件名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

        // A null or empty file path is only logged. The request built above is never sent, and no
        // callback fires.
        if (uploadFilePath == null || uploadFilePath.equals("")) {
            Log.d("tag", "beginUpload: 请选择图片....");
        } else {
            Log.d("tag", "beginUpload: 正在上传中....");

            //异步跟踪上传进度
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Computes a percentage as a double, so 256 of 1024 bytes gives 25.0. A
                    // totalSize of 0 gives NaN or infinity, because the division is
                    // floating-point.
                    double progress = currentSize * 1.0 / totalSize * 100;
                    Log.d("tag", "progress:" + progress + "; currentSize:" + currentSize + "; totalSize:" + totalSize);
                    // The field is null-checked on every event, so a callback set after
                    // beginUpload still receives later events.
                    if (progressCallback != null) progressCallback.onProgress(progress);
                }
            });

            //异步调用请求对象，并获取到后台的返回数据
            oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("tag", "UploadSuccess");
                    if (progressCallback != null) progressCallback.onSuccess();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The callback is notified before logging and gets no details, so the cause
                    // appears only in the log.
                    if (progressCallback != null) progressCallback.onFailure();
                    Log.d("tag", "UploadFailure");

                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        Log.d("tag", "UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                                "  *例如，当网络不可用时，这个异常将被抛出");
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.d("tag", "UploadFailure：表示在OSS服务端发生错误");
                        Log.d("tag", "ErrorCode:" + serviceException.getErrorCode());
                        Log.d("tag", "RequestId:" + serviceException.getRequestId());
                        Log.d("tag", "HostId:" + serviceException.getHostId());
                        Log.d("tag", "RawMessage:" + serviceException.getRawMessage());
                    }
                }
            });
        }
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    /**
     * Can be set before or after beginUpload, because each SDK event reads the field at the moment
     * it fires.
     */
    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    //定义上传进度接口
    public interface ProgressCallback {
        /**
         * Receives the percentage computed in onProgress, normally from 0 to 100.
         */
        void onProgress(double progress);
        void onSuccess();
        void onFailure();
    }
}
