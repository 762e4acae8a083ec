// Replacement for the uCrop image cropper: UCropActivity centre-crops the picture to the aspect
// ratio and size asked for, with no screen to move the frame, and returns RESULT_OK.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;

    private final Bundle extras = new Bundle();

    public static UCrop of(Uri source, Uri destination) {
        UCrop crop = new UCrop();
        crop.extras.putParcelable("source", source);
        crop.extras.putParcelable("destination", destination);
        return crop;
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat("ratio", x / y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt("maxWidth", width);
        extras.putInt("maxHeight", height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    /** Only the output format and quality matter here; the screen settings have no screen. */
    public static class Options {
        private final Bundle extras = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            extras.putString("format", format.name());
        }

        public void setCompressionQuality(int quality) {
            extras.putInt("quality", quality);
        }

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setCircleDimmedLayer(boolean circle) {
        }

        public void setShowCropGrid(boolean show) {
        }
    }
}
