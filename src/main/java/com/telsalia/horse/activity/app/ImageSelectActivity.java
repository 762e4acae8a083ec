/*
 * Screen for picking one image, from the camera, the gallery or the user's earlier uploads, then
 * either returning it to the caller or attaching it to a complaint or a defence reply; the "mode"
 * extra picks the behaviour. onCreate configures the screen and loads the upload list, and
 * choosePicType launches the camera (request 0) or gallery (request 1). onActivityResult then
 * routes the returned image through cropPicture or compressImage, which write the local file that
 * imageUri points at. The positive button either uploads that file through uploadToEcs or reuses
 * an existing server path in imageOss, and report-type modes finish through reportAction.
 */
package com.telsalia.horse.activity.app;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.yalantis.ucrop.UCrop;
import com.telsalia.horse.R;
import com.telsalia.horse.base.Dialog;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.Jump;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.NetError;
import com.telsalia.horse.base.NetUtils;
import com.telsalia.horse.base.PermissionTools;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.data.MsgResult;
import com.telsalia.horse.union.ChatUtils;
import com.telsalia.horse.view.CommonToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片选择
 */
public class ImageSelectActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Value of the "mode" intent extra. "report", "plea" and "adminPlea" need the reason text, and
     * "avatar" forces a square crop; any mode is also sent as the upload "dir" field and used as
     * the path prefix.
     */
    private String mode;
    private ImageView showPicture;
    private TextView uploadTips;
    private TextView positive;
    private EditText textContent;
    /**
     * Server-side path of the chosen image. It is set from a picked attachment, guessed in
     * choosePicType, and replaced by the server's "src" after a successful upload.
     */
    private String imageOss;
    /**
     * Horizontal list of files already uploaded, filled by getAttachData.
     */
    private RecyclerView attachRecycler;
    /**
     * Upload list from the last successful getAttachData response; selectAttach indexes into it by
     * adapter position.
     */
    private List<AttachmentData.DataBean> attachDataList;
    private AttachmentAdapter attachmentAdapter;

    /**
     * Where the camera app writes its photo. onActivityResult request 0 crops from it into
     * imageUri.
     */
    private Uri cameraUri;
    /**
     * Local file of a newly chosen image. When it is non-null, the positive button uploads it;
     * when it is null, the button falls back to imageOss.
     */
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);

        Tools.setStatusBarColor(this, "FULLSCREEN");

        //实例化组件
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        // Title, tip text and hint depend on the mode. Any mode other than the three report-type
        // ones hides the reason box, because only those modes send text.
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "");
        TextView textTips = findViewById(R.id.textTips);
        textContent = findViewById(R.id.textContent);
        //获取模式
        mode = getIntent().getStringExtra("mode");
        if (mode != null) {
            //设置导航栏标题
            switch (mode) {
                case "report":
                    toolbar.setTitle("投诉举报");
                    textTips.setText("举报原因：");
                    textContent.setHint("认真填写举报原因（必填）");
                    break;
                // Both defence modes share one layout; they differ only in the endpoint
                // reportAction calls.
                case "plea":
                case "adminPlea":
                    toolbar.setTitle("辩诉回复");
                    textTips.setText("辩诉理由：");
                    textContent.setHint("认真填写辩诉理由（必填）");
                    break;
                default:
                    LinearLayout textBox = findViewById(R.id.textBox);
                    textBox.setVisibility(View.GONE);
                    toolbar.setTitle("选择图片");
                    break;
            }
            //假如上传头像，导航栏标题为“上传头像”
            attachRecycler = findViewById(R.id.attachRecycler);
            // "avatar" goes through the default case first, so this only overrides the title that
            // case set.
            if (mode.equals("avatar"))
                toolbar.setTitle("上传头像");
            // The upload list is requested here, before any image is chosen, so the user can tap a
            // past upload instead of shooting or picking a new one.
            attachRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            getAttachData();

            showPicture = findViewById(R.id.showPicture);
            uploadTips = findViewById(R.id.uploadTips);
            positive = findViewById(R.id.positive);
            TextView camera = findViewById(R.id.camera);
            TextView album = findViewById(R.id.album);
            camera.setOnClickListener(this);
            album.setOnClickListener(this);
            positive.setOnClickListener(this);

            //初始化取消按钮
            TextView negative = findViewById(R.id.negative);
            negative.setOnClickListener(this);

            //是否直接打开相机或相册
            String fast = getIntent().getStringExtra("fast");
            // The optional "fast" extra opens the album or camera straight away. The pick starts
            // here only when requestPermission returns true; otherwise it resumes from
            // onRequestPermissionsResult under the same request codes.
            if (fast != null) {
                if (fast.equals("album")) {
                    if (PermissionTools.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101))
                        choosePicType("album");
                } else if (fast.equals("camera")) {
                    // The camera needs storage permission (102) and then camera permission (103).
                    // The camera check is only reached after the storage request returns true.
                    if (PermissionTools.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                        if (PermissionTools.requestPermission(this, Manifest.permission.CAMERA, 103))
                            choosePicType("camera");
                    }
                }
            }
        } else {
            // Without a mode no title, layout or upload directory can be chosen, so the screen
            // closes at once.
            Dialog.toast(this, "模式错误！");
            finish();
        }
    }

    /**
     * 选择附件
     */
    public void selectAttach(int position) {
        // Clearing imageUri makes the positive button take the "existing image" branch: it sends
        // this attachment's stored path instead of uploading a new file.
        imageUri = null;

        //保存地址
        imageOss = attachDataList.get(position).getPath();

        //显示图片
        showPicture.setVisibility(View.VISIBLE);
        // The preview loads the attachment's href, while imageOss keeps its path; only the path is
        // returned or sent on.
        ImageTool.setPicasso(this, attachDataList.get(position).getHref(), showPicture);
    }

    /**
     * @description 获取附件信息
     */
    private void getAttachData() {
        // The request has no parameters. On code 200 the list is replaced and the adapter created
        // or refreshed; any other code is ignored silently.
        NetUtils.post("http://upload.example/member/user/getFilePage", new HashMap<String, String>(),
                new NetUtils.onDisposeListener() {
                    @Override
                    public void onBefore(String url) {

                    }

                    @Override
                    public void onFailure(int code) {
                        NetError.showError(ImageSelectActivity.this, code);
                    }

                    @Override
                    public void onSuccess(String response) {
                        AttachmentData attachData = JSON.parseObject(response, AttachmentData.class);
                        int code = attachData.getCode();
                        if (code == 200) {
                            attachDataList = attachData.getData();
                            setAttachAdapter();
                        }
                    }
                });
    }

    /**
     * @description 设置RecyclerView适配器
     */
    private void setAttachAdapter() {
        // The adapter is created once with the mode and later only handed the new list, so
        // repeated loads reuse the same RecyclerView adapter.
        if (attachmentAdapter == null) {
            attachmentAdapter = new AttachmentAdapter(this, attachDataList, mode);
            attachRecycler.setAdapter(attachmentAdapter);
        } else {
            attachmentAdapter.updateRecycler(attachDataList);
        }
    }

    /**
     * 上传图片到服务器
     */
    private void uploadToEcs() {
        //获取用户数据
        MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
        // Uploading needs a logged-in member with a token; without one the user is sent to login
        // and nothing is sent.
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }

        //构建内容
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The "dir" field is the mode itself, so the server files avatars, reports and pleas under
        // separate directories.
        builder.addFormDataPart("dir", mode);


        // imageUri is always a file: URI at this point (from Uri.fromFile in choosePicType,
        // compressImage or the Q branch), so getPath gives a local path. A file that has since
        // disappeared stops the upload with a toast.
        File file = new File(imageUri.getPath());
        //判断文件是否存在
        if (file.exists()) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        } else {
            Dialog.toast(this, "图片资源丢失，请重新选择！");
            return;
        }
        MultipartBody body = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + NetUtils.getAppToken())
                .url("http://upload.example/member/user/upload")
                .post(body)
                .build();
        // When the upload succeeds, report-type modes continue straight into reportAction with the
        // new server path. Other modes return it to the caller.
        NetUtils.clientNetRequest(request, new NetUtils.onDisposeListener() {
            @Override
            public void onBefore(String url) {
                // The button stays disabled while the request runs and is re-enabled on every
                // failure path, so the user can retry.
                positive.setEnabled(false);
                uploadTips.setText("图片上传中...");
            }

            @Override
            public void onFailure(int code) {
                positive.setEnabled(true);
                NetError.showError(ImageSelectActivity.this, code);
            }

            @Override
            public void onSuccess(String response) {
                MsgResult result = JSON.parseObject(response, MsgResult.class);
                int code = result.getCode();
                //获取图片路径
                if (code == 200 && result.getData() != null) {
                    // The server's path replaces the one guessed in choosePicType, so callers and
                    // reportAction always get the stored location.
                    imageOss = result.getData().getSrc();
                    switch (mode) {
                        case "report":
                        case "plea":
                        case "adminPlea":
                            reportAction();
                            break;
                        default:
                            if (result.getData() != null) {
                                Dialog.toast(ImageSelectActivity.this, "上传成功");
                                //返回图片地址
                                Intent intent = new Intent(ImageSelectActivity.this, ImageSelectActivity.class);
                                // For a new upload "imageUrl" carries the local file URI, so the
                                // caller can preview it without downloading. The attachment branch
                                // in onClick sends an empty string instead.
                                intent.putExtra("imageUrl", imageUri.toString());
                                intent.putExtra("imageOss", imageOss);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            break;
                    }
                } else {
                    positive.setEnabled(true);
                    uploadTips.setText("图片上传失败: " + result.getMsg());
                    NetError.showError(ImageSelectActivity.this, result.getCode(), result.getMsg());
                }
            }
        });
        // Also disabled right after the request is handed off, independent of when onBefore fires,
        // so a second tap cannot start another upload.
        positive.setEnabled(false);
    }


    /**
     * 选择图片来源
     */
    private void choosePicType(String type) {
        //创建存储路径
        String saveDir = ImageTool.getSavePath(this);
        // Nothing happens without a save directory, and without a logged-in member the user goes
        // to login instead.
        if (saveDir != null) {
            //获取UID
            MemberData.MemberBean memberData = Tools.getMemberData(this);
            if (memberData != null && memberData.getToken() != null) {
                String currentDate = DateFormat.format("yyyyMMdd", Calendar.getInstance(Locale.CHINA)).toString();
                // The file name is the uid followed by a 14-digit yyyyMMddHHmmss stamp and ".jpg".
                // For uid 42 that gives "42" + 14 digits + ".jpg". imageOss becomes mode + "/" +
                // 8-digit date + "/" + that name.
                String fileName = memberData.getUid() + DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                imageOss = mode + "/" + currentDate + "/" + fileName;
                // imageUri is the target that later crop or compression steps write to and that
                // uploadToEcs reads.
                imageUri = Uri.fromFile(new File(saveDir, fileName));
                // The camera writes to a fixed per-mode file, which is overwritten on each shot.
                // Request 0 then crops it into the uniquely named imageUri.
                if (type.equals("camera")) {
                    //相机拍摄方式
                    File cameraSavePath = new File(saveDir, mode + "_camera_photo.jpg");
                    //调用意图打开相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //智能分辨当前平台并转换file路径为content类型路径
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N on, a file: URI cannot be passed to another app, so a
                        // FileProvider content URI is used. The grant flags let the camera write
                        // to it.
                        cameraUri = FileProvider.getUriForFile(this, "com.telsalia.horse.fileprovider", cameraSavePath);
                        //给相机临时授权
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        cameraUri = Uri.fromFile(cameraSavePath);
                    }
                    //设置返回原图
                    intent.putExtra("return-data", false);
                    //保存到指定路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    // Request codes 0 (camera) and 1 (gallery) are matched in onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    //相册选择方式
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
            } else Jump.login(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The positive button has three outcomes: upload a newly chosen file, reuse a previously
        // uploaded path, or, in adminPlea only, send the reply with no image.
        switch (view.getId()) {
            //取消选择
            case R.id.negative:
                finish();
                break;
            //上传图片
            case R.id.positive:
                //是否选择新图片
                if (imageUri != null && !imageUri.toString().isEmpty()) {
                    //是否举报
                    if (mode.equals("report") || mode.equals("plea") || mode.equals("adminPlea")) {
                        // Report-type modes check the reason text before uploading, so an empty
                        // reason fails fast instead of after the upload. reportAction checks it
                        // again.
                        if (textContent.getText().toString().isEmpty()) {
                            textContent.setError("内容不能为空");
                            textContent.requestFocus();
                            break;
                        }
                    }
                    uploadToEcs();
                } else if (imageOss != null && !imageOss.isEmpty()) {
                    //选择系统图片
                    //是否举报
                    switch (mode) {
                        case "report":
                        case "plea":
                        case "adminPlea":
                            reportAction();
                            break;
                        default:
                            Intent intent = new Intent(this, ImageSelectActivity.class);
                            // There is no local file for an existing upload, so the caller gets an
                            // empty imageUrl and must rely on imageOss.
                            intent.putExtra("imageUrl", "");
                            intent.putExtra("imageOss", imageOss);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                    }
                } else {
                    // Only the admin reply may be sent without any image; every other mode
                    // requires one.
                    if (mode.equals("adminPlea")) {
                        reportAction();
                    } else {
                        Toast.makeText(this, "图片不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //打开相机组件
            case R.id.camera:
                //检查储存权限
                if (PermissionTools.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    //检查相机权限
                    if (PermissionTools.requestPermission(this, Manifest.permission.CAMERA, 103))
                        choosePicType("camera");
                }
                break;
            //打开相册组件
            case R.id.album:
                //检查储存权限
                if (PermissionTools.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101))
                    choosePicType("album");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests 101 and 102 are both storage requests, so they share the same denial messages.
        // On a grant, only 101 continues, by opening the album picker.
        if (requestCode == 101 || requestCode == 102) {
            //判断存储权限申请情况
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                //允许权限
                @Override
                public void onSuccess(String permission) {
                    if (requestCode == 101) {
                        choosePicType("album");
                    }
                }

                //拒绝权限
                @Override
                public void onRefuse(String permission) {
                    Dialog.toast(ImageSelectActivity.this, "需要开启存储权限才能选择图片！");
                }

                //不再询问
                @Override
                public void onDoNotAsk(String permission) {
                    // When the user has chosen not to be asked again, the only way forward is the
                    // system settings screen, so the dialog opens it.
                    Dialog.showConfirmDialog(ImageSelectActivity.this, "需要开启存储权限才能选择图片", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.hideConfirmDialog();
                            PermissionTools.openPermissionSetting(ImageSelectActivity.this, "default");
                        }
                    });
                }
            });
        }
        // A granted camera permission resumes the camera flow that was waiting on request 103.
        if (requestCode == 103) {
            //判断相机权限申请情况
            PermissionTools.verifyPermission(this, permissions, grantResults, new PermissionTools.onVerifyListener() {
                //允许权限
                @Override
                public void onSuccess(String permission) {
                    choosePicType("camera");
                }

                //拒绝权限
                @Override
                public void onRefuse(String permission) {
                    Dialog.toast(ImageSelectActivity.this, "需要开启相机权限才能拍摄图片！");
                }

                //不再询问
                @Override
                public void onDoNotAsk(String permission) {
                    Dialog.showConfirmDialog(ImageSelectActivity.this, "需要开启相机权限才能拍摄图片", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog.hideConfirmDialog();
                            PermissionTools.openPermissionSetting(ImageSelectActivity.this, "default");
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled picker or crop, clears both imageUri and
        // imageOss in the else branch below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择相册图片
                case 1:
                    if (data != null) {
                        // Avatars always go through the square crop, whatever the Android version.
                        if (mode.equals("avatar")) {
                            cropPicture(data.getData());
                        } else {
                            //获取真实路径
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Bitmap bitmap = ImageTool.getBitmapFromUri(this, data.getData());
                                showPicture.setVisibility(View.VISIBLE);
                                showPicture.setImageBitmap(bitmap);
                                imageUri = Uri.fromFile(ImageTool.getImageGalleryFile(this, bitmap));
                            } else {
                                // Before Q, the content URI is resolved to a file path and
                                // compressed. If no path can be resolved, the image goes through
                                // the crop instead, which also writes into imageUri.
                                String realFile = ImageTool.getRealPathFromURI(this, data.getData());
                                if (realFile != null && !realFile.isEmpty()) {
                                    compressImage(new File(realFile));
                                } else {
                                    cropPicture(data.getData());
                                }
                            }
                        }
                    } else Dialog.toast(this, "图片选择失败，请重试！");
                    break;
                //系统相机返回
                case 0:
                    // The camera photo is always cropped. The crop reads cameraUri and writes into
                    // imageUri.
                    cropPicture(cameraUri);
                    break;
                //压缩图片
                case 2:
                    // Compresses the file currently at imageUri. compressImage then points
                    // imageUri at the compressed copy.
                    if (imageUri.getPath() != null) {
                        compressImage(new File(imageUri.getPath()));
                    }
                    break;
                //UCrop处理
                case UCrop.REQUEST_CROP:
                    // UCrop has already written the cropped image to imageUri, so the preview only
                    // needs to load that file.
                    ImageTool.setBitmap(this, imageUri.toString(), showPicture);
                    break;
            }
        } else {
            // Clearing both makes a later positive tap report "no image", except in adminPlea,
            // instead of sending a stale or half-finished choice.
            imageOss = null;
            imageUri = null;
        }
    }

    /**
     * 裁剪图片
     */
    private void cropPicture(Uri sourceUri) {
        // The crop screen hides its bottom controls and disables free-style cropping, so the user
        // can only move and zoom inside the fixed ratio.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.whiteColor));
        options.setStatusBarColor(getResources().getColor(R.color.textColorDark));
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setFreeStyleCropEnabled(false);
        options.setCircleDimmedLayer(true);
        options.setShowCropGrid(false);
        //判断是否为头像
        float x = 9, y = 16;
        if (mode != null && mode.equals("avatar")) {
            x = y = 1;
        }
        // The output goes to imageUri and is JPEG at quality 80. The result comes back to
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, imageUri).withAspectRatio(x, y).withMaxResultSize(500, 500).withOptions(options).start(this);
    }

    /**
     * 压缩图片
     *
     * @param file 路径
     */
    private void compressImage(File file) {
        // Luban skips images under the ignoreBy threshold of 100 KB and writes results to the same
        // save directory used for the camera and crop files.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(ImageTool.getSavePath(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //保存压缩图片路径
                        imageUri = Uri.fromFile(file);
                        //展示图片
                        showPicture.setVisibility(View.VISIBLE);
                        showPicture.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure imageUri keeps its previous value, so the positive button
                        // acts on whatever was chosen before.
                        Dialog.toast(ImageSelectActivity.this, "压缩图片出错:" + e.toString());
                    }
                }).launch();
    }

    /**
     * @description 处理举报及辩诉
     */
    private void reportAction() {
        // Every send needs the reason text and a logged-in member; either missing stops here with
        // no request made.
        if (textContent.getText().toString().isEmpty()) {
            textContent.setError("内容不能为空");
            textContent.requestFocus();
            return;
        }
        //获取数据
        final MemberData.MemberBean memberData = Tools.getMemberData(this);
        if (memberData == null || memberData.getToken() == null) {
            Jump.login(this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", memberData.getUid());
        //判断是否有图片
        if (imageOss != null) {
            List<String> proofs = new ArrayList<>();
            proofs.add(imageOss);
            map.put("imgs", JSON.toJSONString(proofs));
        }
        //准备地址及参数
        String url = "";
        // A report carries the task log id and title from the starting intent. Both plea modes
        // reference the report id and send the text as "content".
        if (mode.equals("report")) {
            url = "http://api.example/api/report/add";
            //构建传递参数
            map.put("report_type_id", "1");
            map.put("task_log_id", getIntent().getStringExtra("logID"));
            map.put("title", getIntent().getStringExtra("title"));
            map.put("remark", textContent.getText().toString());
        }
        if (mode.equals("plea") || mode.equals("adminPlea")) {
            url = "http://api.example/api/report/chatMsg";
            //构建传递参数
            map.put("report_id", getIntent().getStringExtra("reportID"));
            map.put("content", textContent.getText().toString());
        }
        // The admin reply ignores the url chosen above. It goes through adminPost to its own
        // endpoint, without the task signature added for the other modes.
        if (mode.equals("adminPlea")) {
            NetUtils.adminPost("http://api.example/admin/api.report/answer", map, new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int code) {
                    positive.setEnabled(true);
                    NetError.showError(ImageSelectActivity.this, code);
                }

                @Override
                public void onSuccess(String response) {
                    MsgResult result = JSON.parseObject(response, MsgResult.class);
                    if (result.getCode() == 200) {
                        Dialog.toast(ImageSelectActivity.this, result.getMsg());
                        setResult(RESULT_OK);
                        finish();
                    } else if (result.getCode() == 20001) {
                        positive.setEnabled(true);
                        Jump.adminLogin(ImageSelectActivity.this);
                    } else {
                        positive.setEnabled(true);
                        NetError.showError(ImageSelectActivity.this, result.getCode(), result.getMsg());
                    }
                }
            });
        } else {
            // The member-side map is passed through Function.setTaskSign before posting.
            NetUtils.post(url, Function.setTaskSign(map), new NetUtils.onDisposeListener() {
                @Override
                public void onBefore(String url) {

                }

                @Override
                public void onFailure(int code) {
                    positive.setEnabled(true);
                    NetError.showError(ImageSelectActivity.this, code);
                }

                @Override
                public void onSuccess(String response) {
                    MsgResult result = JSON.parseObject(response, MsgResult.class);
                    // Success returns RESULT_OK with no data. For a new report, a chat
                    // notification is first sent to the defendant identified in the response,
                    // tagged with the same log id.
                    if (result.getCode() == 200) {
                        //判断模式
                        if (mode.equals("report")) {
                            //发送通知
                            ChatUtils.sendWebMessage(memberData.getUid(), result.getData().getDefendant_app_code(), result.getData().getDefendant_uid(), "report", "你有一条举报消息，请进入举报维权中查看！", getIntent().getStringExtra("logID"));
                        }
                        Dialog.toast(ImageSelectActivity.this, result.getMsg());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        positive.setEnabled(true);
                        NetError.showError(ImageSelectActivity.this, result.getCode(), result.getMsg());
                    }
                }
            });
        }
    }
}
