/*
 * Encodes text into a QR code bitmap with ZXing, overlays one bitmap on another, and decodes a QR
 * code back to text. Encoding goes content, then a BitMatrix from QRCodeWriter, then a row-major
 * int pixel array, then an ARGB_8888 Bitmap. Both identifyQRCode overloads read every pixel into
 * an RGBLuminanceSource, binarize it and run QRCodeReader. On null input or a failed decode they
 * show a Toast and return null, so they must run where a Toast can be shown.
 */
package com.telsalia.horse.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCode {

    // 生成的二维码值的默认字符编码
    private static final String DEFAULT_CHARACTER_SET = "UTF-8";
    // 生成的二维码值的默认容错等级
    private static final String DEFAULT_ERROR_CORRECTION = "H";
    // 生成的二维码值的默认空白边距
    private static final String DEFAULT_MARGIN = "1";
    // 生成图片的默认黑色区块的颜色值
    private static final int DEFAULT_BLACK = Color.BLACK;
    // 生成图片的默认白色区块的颜色值
    private static final int DEFAULT_WHITE = Color.WHITE;

    /**
     * 生成二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix
            , int heightPix) {
        // Uses UTF-8, ZXing's highest error-correction level H, a margin of 1 and black on white.
        return QRCode.createQRCodeBitmap(content, widthPix, heightPix, DEFAULT_CHARACTER_SET
                , DEFAULT_ERROR_CORRECTION, DEFAULT_MARGIN, DEFAULT_BLACK, DEFAULT_WHITE);
    }

    /**
     * 生成二维码图片
     *
     * @param content         二维码携带的信息
     * @param widthPix        图片宽度,单位像素
     * @param heightPix       图片高度,单位像素
     * @param character_set   字符编码,默认UTF-8
     * @param error_correction 容错等级
     * @param margin          空白边距
     * @param color_black     黑色色块的自定义颜色值
     * @param color_white     白色色块的自定义颜色值
     * @return 生成二维码图片
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix
            , int heightPix, String character_set, String error_correction, String margin
            , int color_black, int color_white) {

        // 1.合法性判断
        // (1) 字符串判空
        if (TextUtils.isEmpty(content)) {
            // Null or empty content returns null, as does a failed encode, so callers must check
            // the result.
            return null;
        }
        // Zero is rejected here because Bitmap.createBitmap throws
        // IllegalArgumentException for a zero size. That exception is not caught here.
        if (widthPix <= 0 || heightPix <= 0) return null;

        // Only WriterException is caught; other runtime exceptions raised while encoding or
        // creating the bitmap reach the caller.
        try {

            // 2.设置二维码相关配置
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // (1) 字符转码格式
            if (!TextUtils.isEmpty(character_set)) {
                // Each hint is added only when non-empty, so null or "" leaves that setting to
                // ZXing's default.
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // (2) 容错率
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // (3) 空白边距
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            // 3.生成二维矩阵,编码时要指定大小,不能生成大小自适应的二维码
            QRCodeWriter writer = new QRCodeWriter();
            // The encoder gets the target size and scales the code modules to fit it, so no
            // resizing is needed afterwards.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix,
                    hints);

            // 4.二维矩阵转为一维像素数据
            int[] pixels = new int[widthPix * heightPix];
            // Row-major fill: pixel (x, y) lands at y * widthPix + x, so in a 200-wide image x 3,
            // y 2 goes to index 403; setPixels below reads with the same stride widthPix.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // A set bit is a dark module and gets color_black; unset bits, margin
                    // included, get color_white.
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = color_black;
                    } else {
                        pixels[y * widthPix + x] = color_white;
                    }
                }
            }

            // 5.创建Bitmap图像，并写入像素数据
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 在二维码上的指定位置叠加Logo图案
     */
    public static Bitmap mergeBitmap(Bitmap mainPartBitmap, Bitmap smallPartBitmap
            , float left, float top) {
        // The result is a new bitmap with the main bitmap's size and config; neither input is
        // changed, and any part of the small bitmap past those bounds is clipped.
        Bitmap mb = Bitmap.createBitmap(mainPartBitmap.getWidth(), mainPartBitmap.getHeight(),
                mainPartBitmap.getConfig());
        Canvas canvas = new Canvas(mb);
        canvas.drawBitmap(mainPartBitmap, new Matrix(), null);
        // left and top place the small bitmap's top-left corner; to centre a 50-pixel logo on a
        // 300-pixel code, pass 125 for both.
        canvas.drawBitmap(smallPartBitmap, left, top, null);
        return mb;
    }


    /**
     * 解析二维码图片,返回二维码图片内容
     */
    public static String identifyQRCode(Context context, Drawable qrCode) {
        if (qrCode == null) {
            Toast.makeText(context, "二维码为空!", Toast.LENGTH_SHORT).show();
            return null;
        }

        // 1.Drawable提取Bitmap
        Bitmap bitmap = ((BitmapDrawable) qrCode).getBitmap();
        // The cast above requires a BitmapDrawable; any other Drawable throws ClassCastException
        // before decoding starts.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixel[] = new int[width * height];
        // Copies every pixel as packed ARGB; a 1000 by 1000 image needs one million ints, about 4
        // MB.
        bitmap.getPixels(pixel, 0, width, 0, 0, width, height);

        // 2.处理bitmap,得到BinaryBitmap实例
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixel);
        BinaryBitmap b = new BinaryBitmap(new HybridBinarizer(source));

        // 3.解析二维码
        QRCodeReader mQRCodeReader = new QRCodeReader();
        Result result = null;
        try {
            // decode throws NotFoundException, ChecksumException or FormatException when no
            // readable code is found; all are caught so result stays null.
            result = mQRCodeReader.decode(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            Toast.makeText(context, "识别失败，请选择保存后，打开微信扫一扫识别！", Toast.LENGTH_SHORT).show();
            return null;
        }
        return result.toString();
    }


    /**
     * 解析二维码图片,返回二维码图片内容
     */
    public static String identifyQRCode(Context context, Bitmap qrCode) {
        // Same pipeline as the Drawable overload, starting from the Bitmap itself, so no cast is
        // needed.
        if (qrCode == null) {
            Toast.makeText(context, "二维码为空!", Toast.LENGTH_SHORT).show();
            return null;
        }

        // 1.提取Bitmap像素数据
        int width = qrCode.getWidth();
        int height = qrCode.getHeight();
        int pixel[] = new int[width * height];
        qrCode.getPixels(pixel, 0, width, 0, 0, width, height);

        // 2.处理bitmap,得到BinaryBitmap实例
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixel);
        BinaryBitmap b = new BinaryBitmap(new HybridBinarizer(source));

        // 3.解析二维码
        QRCodeReader mQRCodeReader = new QRCodeReader();
        Result result = null;
        try {
            result = mQRCodeReader.decode(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            Toast.makeText(context, "识别失败，请选择保存后，打开微信扫一扫识别！", Toast.LENGTH_SHORT).show();
            return null;
        }
        return result.toString();
    }
}
