/*
 * Builds invite posters as bitmaps and shows them in a pager, with buttons to copy the invite
 * code, save the current poster or share it. onCreate swaps the default uid "0" for the logged-in
 * uid, shows it formatted, renders the posters once and hands the list to SharePosterAdapter. The
 * same list is later indexed by currentPosition, which the page listener keeps in step with the
 * pager. getLayoutId and getPosterBitmapData are protected, so a subclass can supply its own
 * layout and posters as long as the layout keeps the view ids looked up in onCreate.
 */
package com.telsalia.base.activity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.base.MyApp;
import com.telsalia.base.R;
import com.telsalia.base.dialog.DialogUtils;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.PermissionTool;
import com.telsalia.base.tools.QRCode;
import com.telsalia.base.tools.ShareSDK;
import com.telsalia.base.tools.Utils;
import com.telsalia.base.view.RotationPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class SharePosterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays "0" for a logged-out user, so the posters then carry the code 000000.
     */
    protected String uid = "0";
    private View back;
    private View share;
    private View btnCopy;
    private View btnSave;
    private ViewPager pager;
    private TextView inviteCode;
    private List<Bitmap> posterBitmaps = new ArrayList<>();
    private SharePosterAdapter posterAdapter;
    /**
     * Index of the selected page, kept current by the page listener and used to pick which bitmap
     * to save or share; it starts at 0 to match setCurrentItem(0).
     */
    private int currentPosition;

    /**
     * 获得layout布局的ID
     *
     * @return layout布局的ID
     */
    protected int getLayoutId() {
        return R.layout.activity_share_poster;
    }

    /**
     * 获取海报数据
     *
     * @return List<Bitmap>
     */
    protected List<Bitmap> getPosterBitmapData() {
        // Renders two posters from one QR code of the "shareDown" extra. Each background is
        // decoded from resources, the 100dp square code is merged in at a per-poster offset, and
        // the formatted invite code is drawn over it as a watermark at its own size and position.
        // List order is the page order.
        List<Bitmap> dst = new ArrayList<>();

        // 绘制二维码
        Bitmap qrCode = QRCode.createQRCodeBitmap(getIntent().getStringExtra("shareDown"), Utils.dpToPx(this, 100), Utils.dpToPx(this, 100));

        // 绘制游戏分享广告
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.share_poster_game);
        // Offsets are dp converted to pixels, so placement scales with screen density; moving the
        // artwork in a drawable needs matching offsets here.
        Bitmap ad1 = QRCode.mergeBitmap(bitmap1, qrCode, Utils.dpToPx(this, 250), Utils.dpToPx(this, 370));
        Bitmap poster1 = ImageTool.createWatermark("1", ad1, "邀请码:" + getFormatUid(uid), Utils.dpToPx(this, 26), Utils.dpToPx(this, 30), Utils.dpToPx(this, 430));
        dst.add(poster1);

        // 绘制购物分享广告
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.share_poster_store);
        Bitmap ad2 = QRCode.mergeBitmap(bitmap2, qrCode, Utils.dpToPx(this, 125), Utils.dpToPx(this, 480));
        Bitmap poster2 = ImageTool.createWatermark("2", ad2, "邀请码:" + getFormatUid(uid), Utils.dpToPx(this, 24), Utils.dpToPx(this, 90), Utils.dpToPx(this, 590));
        dst.add(poster2);
        return dst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers ShareSDK on every create, before any share tap can reach it.
        ShareSDK.register(this);
        EdgeToEdge.enable(this);
        setContentView(getLayoutId());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });
        back = findViewById(R.id.back);
        share = findViewById(R.id.share);
        btnCopy = findViewById(R.id.btnCopy);
        btnSave = findViewById(R.id.btnSave);
        pager = findViewById(R.id.posterPager);
        inviteCode = findViewById(R.id.inviteCode);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is always null in a fresh instance, so this block runs once per created
        // activity; a recreated activity renders the posters again.
        if (posterAdapter == null) {
            if (MyApp.getInstance().login()) {
                uid = MyApp.getInstance().getUid();
            }
            // The label shows the zero-padded code, while the copy button copies the raw uid.
            inviteCode.setText(getFormatUid(uid));
            posterBitmaps = getPosterBitmapData();
            posterAdapter = new SharePosterAdapter(this, "SharePoster", posterBitmaps);
            pager.setAdapter(posterAdapter);
            pager.setPageTransformer(true, new RotationPageTransformer(4, 0.97F));
            // Keeps up to two pages on each side of the current one attached, which covers both
            // posters.
            pager.setOffscreenPageLimit(2);
            pager.setCurrentItem(0);
        }
    }

    /**
     * Zero-pads a decimal uid to six digits: "42" becomes "000042", while "1234567" comes back
     * unchanged. The input must parse as an int, or Integer.parseInt throws NumberFormatException.
     */
    public String getFormatUid(String uid) {
        int tmp = Integer.parseInt(uid);
        if (tmp < 10) {
            uid = "00000" + tmp;
        } else if (tmp < 100) {
            uid = "0000" + tmp;
        } else if (tmp < 1000) {
            uid = "000" + tmp;
        } else if (tmp < 10000) {
            uid = "00" + tmp;
        } else if (tmp < 100000) {
            uid = "0" + tmp;
        } else {
            uid = String.valueOf(tmp);
        }
        return uid;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btnCopy) {
            Utils.copyData(this, uid);
        } else if (id == R.id.btnSave) {
            // The save runs only when requestStoragePermission returns true. A grant reported
            // later to onRequestPermissionsResult does not save by itself, because its success
            // branch is empty, so the user must tap save again.
            if (PermissionTool.requestStoragePermission(this, 101)) {
                ImageTool.savePicture(this, posterBitmaps.get(currentPosition), "成功保存：打开微信，从相册选取！");
            }
        } else if (id == R.id.share) {
            ShareSDK.setPlatform(0);
            ShareSDK.weChatShareBitmap(this, posterBitmaps.get(currentPosition));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the request code passed from the save button; other codes are ignored here.
        if (requestCode == 101) {
            PermissionTool.verifyPermission(this, permissions, grantResults, new PermissionTool.onVerifyListener() {
                @Override
                public void onSuccess(String permission) {

                }

                @Override
                public void onRefuse(String permission) {
                    DialogUtils.toast(SharePosterActivity.this, "需要开启存储权限才能选择图片！");
                }

                @Override
                public void onDoNotAsk(String permission) {
                    // When the user has chosen not to be asked again, the runtime prompt no longer
                    // appears, so a confirm dialog leads to the permission settings instead.
                    DialogUtils.showConfirmDialog(SharePosterActivity.this, "需要开启存储权限才能选择图片", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hide();
                            PermissionTool.openPermissionSetting(SharePosterActivity.this, "default");
                        }
                    });
                }
            });
        }
    }
}
