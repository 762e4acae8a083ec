/*
 * Builds invite posters from a link passed in the launching intent. The user can page through the
 * posters, copy the invite id, or save the poster in view to the photo album. onCreate renders
 * each poster once. It makes QR code bitmaps from the link, merges one onto a bundled background,
 * stamps a zero-padded invite code on it and stores the result in posterBitmaps. A PosterAdapter
 * shows that same list in the pager, and the pager's page listener keeps currentPosition in step,
 * so savePictureAction saves the bitmap the user is looking at. On API 23 and up, saving needs
 * storage permission, which is requested when needed.
 */
package com.telsalia.horse.activity.share;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.horse.R;
import com.telsalia.horse.base.Function;
import com.telsalia.horse.base.ImageTool;
import com.telsalia.horse.base.MyApplication;
import com.telsalia.horse.base.QRCode;
import com.telsalia.horse.base.RotationPageTransformer;
import com.telsalia.horse.base.Tools;
import com.telsalia.horse.data.MemberData;
import com.telsalia.horse.union.Platform;
import com.telsalia.horse.view.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：SharePosterActivity
 */
public class PosterActivity extends AppCompatActivity implements View.OnClickListener {
    // 海报列表
    private final List<Bitmap> posterBitmaps = new ArrayList<>();
    /**
     * Stays "0" unless signed-in member data with a token supplies a uid; getFormatUid turns "0"
     * into "000000" for display.
     */
    private String uid = "0";
    // 海报配置器
    private PosterAdapter posterAdapter;
    // 当前Item
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        Tools.setStatusBarColor(this, "FULLSCREEN");
        // 设置标题栏
        CommonToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setFitsWindows(true);
        toolbar.setStyle("white", "#00ffffff");
        toolbar.setTitle("推广海报");
        // 获取邀请码板块
        TextView inviteCode = findViewById(R.id.inviteCode);
        ViewPager posterPager = findViewById(R.id.posterPager);
        posterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Tracks the page in view so that savePictureAction picks the matching bitmap from
                // posterBitmaps.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // 获取分享链接
        String invite = getIntent().getStringExtra("shareDown");
        // Posters are built only when the intent carries "shareDown". Without it the pager gets no
        // adapter, posterBitmaps stays empty and savePictureAction returns at once.
        if (invite != null && posterAdapter == null) {
            MemberData.MemberBean memberData = ((MyApplication) getApplication()).getMemberData();
            // A missing member or missing token keeps the default uid.
            if (memberData != null && memberData.getToken() != null) {
                uid = memberData.getUid();
            }
            // 邀请码
            inviteCode.setText(getFormatUid(uid));
            // 获取二维码
            int ivSize = Function.dpToPx(this, 80f);
            // Two QR bitmaps are made from the same link, an 80 dp one and a 100 dp one; the
            // larger is used only for the first poster of the non-"heima" set.
            Bitmap qrCodeBitmapSmall = QRCode.createQRCodeBitmap(invite, ivSize, ivSize);
            Bitmap qrCode = QRCode.createQRCodeBitmap(invite, Function.dpToPx(this, 100f), Function.dpToPx(this, 100f));
            String mode = getIntent().getStringExtra("mode");
            // Mode "food" yields a single poster. Any other mode, or no mode, yields two posters
            // whose backgrounds depend on whether Platform.union is "heima".
            if (mode != null && mode.equals("food")) {
                // 合并海报图
                Bitmap mergeBitmap1 = QRCode.mergeBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.share_poster_food)).getBitmap(), qrCodeBitmapSmall, Function.dpToPx(this, 50), Function.dpToPx(this, 200));
                // 打水印
                Bitmap waterBitmap1 = ImageTool.createWatermark("1", mergeBitmap1, "邀请码:" + getFormatUid(uid), Function.dpToPx(this, 13), Function.dpToPx(this, 45), Function.dpToPx(this, 290));
                posterBitmaps.add(waterBitmap1);
            } else {
                if ("heima".equals(Platform.union.getValue())) {
                    Bitmap background1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_poster_cat1)).getBitmap();
                    Bitmap background2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_poster_cat2)).getBitmap();
                    // Each background has its own placement figures in dp, passed through
                    // Function.dpToPx, so these numbers change together with the background they
                    // belong to.
                    Bitmap mergeBitmap1 = QRCode.mergeBitmap(background1, qrCodeBitmapSmall, Function.dpToPx(this, 85f), Function.dpToPx(this, 360f));
                    Bitmap mergeBitmap2 = QRCode.mergeBitmap(background2, qrCodeBitmapSmall, Function.dpToPx(this, 152f), Function.dpToPx(this, 334f));
                    // Every poster is stamped with "邀请码:" followed by the padded uid, so the code
                    // on the image is the six-digit form, not the raw uid.
                    Bitmap waterBitmap1 = ImageTool.createWatermark("1", mergeBitmap1, "邀请码:" + getFormatUid(uid),  Function.dpToPx(this, 16), Function.dpToPx(this, 70f), Function.dpToPx(this, 118f));
                    Bitmap waterBitmap2 = ImageTool.createWatermark("2", mergeBitmap2, "邀请码:" + getFormatUid(uid),  Function.dpToPx(this, 14f), Function.dpToPx(this, 61f), Function.dpToPx(this, 324f));
                    posterBitmaps.add(waterBitmap1);
                    posterBitmaps.add(waterBitmap2);
                } else {
                    Bitmap background1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_poster_niubang1)).getBitmap();
                    Bitmap background2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.share_poster_niubang2)).getBitmap();
                    // 合并海报图
                    Bitmap mergeBitmap1 = QRCode.mergeBitmap(background1, qrCode, Function.dpToPx(this, 75f), Function.dpToPx(this, 220f));
                    Bitmap mergeBitmap2 = QRCode.mergeBitmap(background2, qrCodeBitmapSmall, Function.dpToPx(this, 44f), Function.dpToPx(this, 265f));
                    // 打水印
                    Bitmap waterBitmap1 = ImageTool.createWatermark("2", mergeBitmap1, "邀请码:" + getFormatUid(uid),  Function.dpToPx(this, 16), Function.dpToPx(this, 70f), Function.dpToPx(this, 415f));
                    Bitmap waterBitmap2 = ImageTool.createWatermark("1", mergeBitmap2, "邀请码:" + getFormatUid(uid),  Function.dpToPx(this, 16), Function.dpToPx(this, 80f), Function.dpToPx(this, 440f));
                    posterBitmaps.add(waterBitmap1);
                    posterBitmaps.add(waterBitmap2);
                }
            }
            // The adapter keeps this same list object, so index i here is page i in the pager and
            // also the index savePictureAction reads.
            posterAdapter = new PosterAdapter(this, "SharePoster", posterBitmaps);
            posterPager.setAdapter(posterAdapter);
            posterPager.setPageTransformer(true, new RotationPageTransformer(5, 0.95f));
            // With at most two posters, an offscreen limit of 2 keeps every page attached while
            // paging.
            posterPager.setOffscreenPageLimit(2);
            // Page 0 matches the initial currentPosition of 0, so a save without any paging takes
            // the first poster.
            posterPager.setCurrentItem(0);
        }
        // 获取复制邀请码板块
        TextView btnCopy = findViewById(R.id.btnCopy);
        // 获取保存海报板块
        TextView btnSave = findViewById(R.id.btnSave);
        btnCopy.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * 格式化UID
     */
    private String getFormatUid(String uid) {
        // Pads the number to six digits with leading zeros. For example, "42" parses to 42, falls
        // in the under-100 case and becomes "000042". Values from 100000 up are printed as they
        // are.
        int myUid = Integer.parseInt(uid);
        String formatUid;
        if (myUid < 10) {
            formatUid = "00000" + myUid;
        } else if (myUid < 100) {
            formatUid = "0000" + myUid;
        } else if (myUid < 1000) {
            formatUid = "000" + myUid;
        } else if (myUid < 10000) {
            formatUid = "00" + myUid;
        } else if (myUid < 100000) {
            formatUid = "0" + myUid;
        } else {
            formatUid = String.valueOf(myUid);
        }
        return formatUid;
    }

    /**
     * 保存图片至本地相册
     */
    public void savePictureAction() {
        // No posters were built, so there is nothing to save and no permission is requested.
        if (posterBitmaps.isEmpty()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the permission is checked at run time. When it is missing, it is
            // requested with code 101 and this tap saves nothing; the save happens on a later tap
            // once the permission is granted.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 需要内存卡权限
                ImageTool.savePicture(this, posterBitmaps.get(currentPosition), "成功保存：打开微信，从相册选取！");
            } else {
                // 申请授权
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        } else {
            // 需要内存卡权限
            ImageTool.savePicture(this, posterBitmaps.get(currentPosition), "成功保存：打开微信，从相册选取！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCopy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the uid as stored, without the zero padding shown on the poster;
                // Html.fromHtml leaves plain digits as they are.
                ClipData clipData = ClipData.newPlainText("tag", Html.fromHtml(uid));
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnSave:
                savePictureAction();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are looked at.
        if (permissions.length == 0 || grantResults.length == 0) return;
        // A grant only returns here, and the poster is saved on the user's next tap. A denial
        // shows the same toast on API 23 and up whether or not a rationale is due.
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "需要开启存储权限才能选择图片！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "需要开启存储权限才能选择图片！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
