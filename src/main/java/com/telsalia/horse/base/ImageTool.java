/*
 * Helpers that move images between the MediaStore, content URIs, app files and ImageViews. The
 * saving methods first call getSavePath, which returns the app's external Pictures directory, or
 * null after a toast when storage is unavailable; getImageGalleryFile and savePicture stop on that
 * null. getRealPathFromURI turns content URIs into file paths, using getDataColumn to read the
 * DATA column, and getUriFromPath goes the other way. The other methods decode bitmaps from URIs,
 * draw a text watermark, shrink a bitmap to a byte budget, and load remote images into views with
 * Picasso.
 */
package com.telsalia.horse.base;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.telsalia.horse.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageTool {
    /**
     * Returns the absolute path of the app-specific Pictures directory, or null when the storage
     * state is not mounted or the directory cannot be obtained. Each null case shows its own toast
     * first.
     */
    public static String getSavePath(Context context) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            Toast.makeText(context, "没有存储卡！", Toast.LENGTH_SHORT).show();
            return null;
        }

        File path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);//路径
        if(path == null) {
            Toast.makeText(context, "文件不存在！", Toast.LENGTH_SHORT).show();
            return null;
        }

        return path.getAbsolutePath();
    }

    /**
     * Picks a lookup by URI kind. A media-provider document is looked up by its numeric id in the
     * images table. A downloads-provider document is either a raw path or a numeric download id.
     * Any other content URI is queried for its DATA column, and a file URI yields its own path.
     * Documents from other providers, other schemes and lookups with no row return null; only a
     * null argument shows a toast.
     */
    public static String getRealPathFromURI(Context mContext, Uri contentUri) {
        if (contentUri == null) {
            Toast.makeText(mContext,"data.getData 为空！", Toast.LENGTH_SHORT).show();
            return null;
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(mContext, contentUri)) {
            String wholeID = DocumentsContract.getDocumentId(contentUri);
            if ("com.android.providers.media.documents".equals(contentUri.getAuthority())) {
                // A media document id has the form type:number, so image:42 gives 42 and the
                // selection _id=42.
                String id = wholeID.split(":")[1];
                String sel = MediaStore.Images.Media._ID + "=" + id;
                path = getDataColumn(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sel);
            } else if ("com.android.providers.downloads.documents".equals(contentUri.getAuthority())) {
                // A "raw:" id carries the file path itself; other non-numeric ids give null.
                if (wholeID.startsWith("raw:")) {
                    path = wholeID.substring(4);
                } else if (TextUtils.isDigitsOnly(wholeID)) {
                    Uri uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(wholeID));
                    path = getDataColumn(mContext, uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            path = getDataColumn(mContext, contentUri, null);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            path = contentUri.getPath();
        }
        return path;
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows.
     * A cursor without that column makes getColumnIndexOrThrow throw to the caller. The finally
     * block closes the cursor on every path, including that throw and the early return.
     */
    private static String getDataColumn(Context context, Uri uri, String selection) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    public static Uri getUriFromPath(Context mContext,String path) {
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            if (cursor != null) {
                cursor.close();
            }
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (new File(path).exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return mContext.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return null;
    }

    /**
     * Decodes the whole image at full size from a read-only file descriptor. Returns null when no
     * descriptor is returned, when the data does not decode, or when any exception is raised while
     * opening, decoding or closing.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                Bitmap image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                parcelFileDescriptor.close();
                return image;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将bitmap写入到本地
     */
    public static File getImageGalleryFile(Context context, Bitmap bmp) {
        String savePath = getSavePath(context);
        if (savePath == null) {
            return null;
        }
        String filePath = savePath + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(filePath);
        FileOutputStream foutstream = null;
        try {
            // The JPEG below is written at quality 20 of 100, so the returned file is strongly
            // compressed.
            foutstream = new FileOutputStream(file);
            //把位图的压缩信息写入到一个指定的输出流中，
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 20, foutstream);
            // The stream is closed before the compress result is checked. A reported failure gives
            // null after a toast, and an IOException while opening, writing or closing also gives
            // null.
            foutstream.flush();
            foutstream.close();
            if (isSuccess) {
                return file;
            } else {
                Toast.makeText(context, "压缩存储失败！", Toast.LENGTH_SHORT).show();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存图片到相册
     */
    public static void savePicture(Context context, Bitmap bmp, String toast) {
        // Writes bmp as a quality-100 JPEG to savePath/<millis>.jpg and registers a MediaStore
        // image with that display name. When insert returns a URI, it compresses bmp into that URI
        // too, then shows the caller's toast text.
        String savePath = getSavePath(context);
        if (savePath == null) {
            return;
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(savePath, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // 压缩位图
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // 创建内容对象
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // From Android 10 the row gets the relative Pictures folder and the provider places
            // the file. Earlier versions point the row at the file just written through the DATA
            // column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android10及以上
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            } else {
                values.put(MediaStore.Images.Media.DATA, file.getPath());
            }

            // 对内容解析器进行插入操作
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // A null URI from insert ends the method with neither toast. Any exception above shows
            // the failure toast instead.
            if(uri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if(outputStream != null) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                }
                Dialog.toast(context, toast);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialog.toast(context, "保存失败");
        }
    }

    public static void savePictureNew() {
    }

    /**
     * Draws the text over a copy of mBitmap and leaves mBitmap unchanged. A null or empty name
     * returns a plain copy. textSize is both the text size and the right margin: a 1080 px wide
     * bitmap with textSize 40 wraps text at 1040 px.
     */
    public static Bitmap createWatermark(
            String color, Bitmap mBitmap, String mWaterMarkName, int textSize, int paddingLeft, int paddingTop) {
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // 建立一个空的BItMap
        Canvas canvas = new Canvas(newb);
        canvas.drawBitmap(mBitmap, 0, 0, null);// 在 0，0坐标开始画入原始图像原始
        if (!TextUtils.isEmpty(mWaterMarkName)) {
            TextPaint textPaint = new TextPaint();
            // 加入文字
            textPaint.setTextSize(textSize);
            // color must be non-null. The value "1" pairs a red shadow with yellow text; any other
            // value gives a yellow shadow with red text.
            if (color.equals("1")) {
                textPaint.setShadowLayer(0.5f, 0, 1, Color.RED);// 描边效果
            } else {
                textPaint.setShadowLayer(0.5f, 0, 1, Color.YELLOW);// 描边效果
            }
            textPaint.setAntiAlias(true);// 去除锯齿
            Rect bounds = new Rect();
            textPaint.getTextBounds(mWaterMarkName, 0, mWaterMarkName.length(), bounds);
            StaticLayout staticLayout = new StaticLayout(mWaterMarkName, 0, mWaterMarkName.length(), textPaint, w - textSize, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.5f, true);//间距
            if (color.equals("1")) {
                textPaint.setColor(Color.YELLOW);
            } else {
                textPaint.setColor(Color.RED);
            }
            // Moving the origin puts the layout's top-left corner at (paddingLeft, paddingTop) of
            // the copy.
            canvas.translate(paddingLeft, paddingTop);
            staticLayout.draw(canvas);
        }

        canvas.save();
        canvas.restore();
        return newb;
    }

    /**
     * Encodes the bitmap as PNG first and returns those bytes when maxSize is zero or negative, or
     * when the PNG already fits. Otherwise it re-encodes as JPEG at falling quality until the
     * result fits.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int q = 100;
        // 首先进行一次大范围的压缩
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        if(maxSize > 0) {
            // q drops by 5 before each pass, so quality runs 95, 90 and on down to 0, with at most
            // 20 JPEG passes. After the pass at 0 the loop stops even if the bytes are still over
            // maxSize, and those bytes are returned. For example, maxSize 50000 with JPEG sizes of
            // 80000 at 95 and 45000 at 90 stops after two passes and returns the quality-90 bytes.
            while (bytes.length > maxSize && q >= 5) {
                q -= 5;
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
                bytes = baos.toByteArray();
            }
        }

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }


    // 显示聊天头像
    public static void setChatAvatar(Context context, String platformCode, String uid, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);

        String source;
        // A null platform code or heima selects the app's own face endpoint keyed by uid. Any
        // other code queries the union endpoint with the code and with uid as the account.
        if(platformCode == null || platformCode.equals("heima")) {
            source = "http://app.example/member/common/getFace&uid=" + uid;
        } else {
            source = "http://union.example/api/common/getFace?white_platform_code=" + platformCode + "&account=" + uid;
        }

        if(NetUtils.isDebug()) {
            Log.d("avatar", "ImageTools: avatar=" + source);
        }
        Picasso.with(context)
                .load(source)
                .placeholder(R.drawable.empty_avatar)
                .into(imageView);
    }

    public static void setPicasso(Context context, String source, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        if(source != null && source.startsWith("http")) {
            Picasso.with(context).load(source).into(imageView);
        } else {
            Picasso.with(context).load("http://oss.example/" + source).into(imageView);
        }

        if(NetUtils.isDebug()) {
            Log.d("avatar", "ImageTools: avatar=" + source);
        }
    }

    public static void setBitmap(Context context, Uri uri, ImageView imageView) {
        // Decodes the whole stream on the calling thread at full size, and try-with-resources
        // closes the stream. Data that does not decode shows a not-found toast and leaves the view
        // as it was. An IOException, such as a missing file, is only printed.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if(bitmap == null) {
                Dialog.toast(context, "没找到图像资源");
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setBitmap(Context context, String uriStr, ImageView imageView) {
        // Behaves like the Uri overload once uriStr has been parsed.
        Uri uri = Uri.parse(uriStr);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if(bitmap == null) {
                Dialog.toast(context, "没找到图像资源");
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
