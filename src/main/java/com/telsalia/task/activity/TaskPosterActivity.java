/*
 * Builds the one share poster this screen offers and hands it to the inherited SharePosterActivity
 * flow. The "shareDown" intent extra is encoded as a QR bitmap, which is drawn over the task
 * poster drawable. Text made from the inherited uid is then stamped onto that image.
 */
package com.telsalia.task.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telsalia.base.activity.share.SharePosterActivity;
import com.telsalia.base.tools.ImageTool;
import com.telsalia.base.tools.QRCode;
import com.telsalia.base.tools.Utils;
import com.telsalia.task.R;

import java.util.ArrayList;
import java.util.List;

public class TaskPosterActivity extends SharePosterActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_poster;
    }

    @Override
    protected List<Bitmap> getPosterBitmapData() {
        List<Bitmap> data = new ArrayList<>();
        String shareDown = getIntent().getStringExtra("shareDown");
        // The QR image is a 100dp square, converted to pixels so it is the same physical size at
        // any screen density.
        Bitmap qrcode = QRCode.createQRCodeBitmap(shareDown, Utils.dpToPx(this, 100), Utils.dpToPx(this, 100));
        // The QR is placed at a fixed dp offset on the drawable, so a new poster image needs new
        // offsets here.
        Bitmap poster1 = QRCode.mergeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.share_poster_task), qrcode, Utils.dpToPx(this, 49), Utils.dpToPx(this, 585));
        // Every call returns a list with exactly one bitmap.
        data.add(ImageTool.createWatermark("1", poster1, "邀请码:" + getFormatUid(uid), Utils.dpToPx(this, 24), Utils.dpToPx(this, 190), Utils.dpToPx(this, 662)));

        return data;
    }
}
