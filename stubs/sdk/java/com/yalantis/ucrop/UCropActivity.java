// Replacement for the uCrop image cropper: crops at once and returns RESULT_OK with the output
// file Uri, or RESULT_CANCELED if the picture cannot be read or written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Uri destination = extras.getParcelable("destination");
        try {
            crop(extras, destination);
            // uCrop itself puts the output Uri in an extra that UCrop.getOutput reads; here it
            // goes in the result's data.
            setResult(RESULT_OK, new Intent().setData(destination));
        } catch (IOException e) {
            // uCrop itself reports a failed crop with UCrop.RESULT_ERROR and the error attached;
            // here it is RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Bundle extras, Uri destination) throws IOException {
        ContentResolver resolver = getContentResolver();
        Uri source = extras.getParcelable("source");
        float ratio = extras.getFloat("ratio");
        int maxWidth = extras.getInt("maxWidth");
        int maxHeight = extras.getInt("maxHeight");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        float cropWidth = Math.min(options.outWidth, options.outHeight * ratio);
        float scale = Math.min(maxWidth / cropWidth, maxHeight * ratio / cropWidth);
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot read image " + source);
        }

        int width = (int) Math.min(bitmap.getWidth(), bitmap.getHeight() * ratio);
        int height = (int) (width / ratio);
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        scale = Math.min(1, Math.min(maxWidth / (float) width, maxHeight / (float) height));
        cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        try (OutputStream out = new FileOutputStream(destination.getPath())) {
            cropped.compress(Bitmap.CompressFormat.valueOf(extras.getString("format", "JPEG")),
                    extras.getInt("quality", 90), out);
        }
    }
}
