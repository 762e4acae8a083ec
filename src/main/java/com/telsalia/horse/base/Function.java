/*
 * Shared static helpers for request signing for two server interfaces, MD5 hex, timestamp and
 * date-string formatting, number formatting and masking, and dp, pixel and screen measurements.
 * Both signers pass the sorted parameter string from joinParams, with their own key appended, into
 * getMd5.
 */
package com.telsalia.horse.base;

import android.app.Activity;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名、时间、尺寸等公共函数
 */
public class Function {

    private static final String TASK_SIGN_KEY = "YOUR_TASK_SIGN_KEY";
    private static final String CHAT_SIGN_KEY = "YOUR_CHAT_SIGN_KEY";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    //任务接口签名：非空参数按键名排序拼成 k=v&k=v，加密钥取 md5，放入 signature
    public static Map<String, String> setTaskSign(Map<String, String> params) {
        // The map passed in is changed in place and returned, and the signature is computed before
        // it is added. For example, a=1, b=2 and an empty c join to a=1&b=2, and the MD5 of that
        // plus the key becomes signature.
        params.put("signature", getMd5(joinParams(params, false) + TASK_SIGN_KEY));
        return params;
    }

    //聊天接口签名：返回已编码的表单串，末尾附 sign
    public static String getChatSign(Map<String, String> params) {
        // The sign covers raw values while the returned body carries URL-encoded ones. A value "a
        // b" is signed as "a b" but sent as a+b.
        String sign = getMd5(joinParams(params, false) + CHAT_SIGN_KEY);
        return joinParams(params, true) + "&sign=" + sign;
    }

    private static String joinParams(Map<String, String> params, boolean encode) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy sorts keys in String order without touching the caller's map.
        for (Map.Entry<String, String> m : new TreeMap<>(params).entrySet()) {
            // Null and empty values are left out of both the signed string and the sent body.
            if (m.getValue() != null && !m.getValue().isEmpty()) {
                if (builder.length() > 0) builder.append("&");
                String value = m.getValue();
                if (encode) {
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Java guarantees UTF-8 support, so this is not reached in practice.
                        throw new RuntimeException(e);
                    }
                }
                builder.append(m.getKey()).append("=").append(value);
            }
        }
        return builder.toString();
    }

    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The result is lowercase with two digits per byte, 32 characters in all.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    //秒级时间戳
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    //当天日期，如 20240501
    public static String getCurrentDatestamp() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    //秒级时间戳按格式输出，null 为当前时间
    public static String timestampFormat(String format, String timestamp) {
        // Seconds are multiplied to milliseconds. A non-numeric timestamp throws
        // NumberFormatException.
        Date date = timestamp == null ? new Date() : new Date(Long.parseLong(timestamp) * 1000);
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    //"yyyy-MM-dd HH:mm:ss" 日期串按格式输出，无法解析时原样返回
    public static String dateStringFormat(String format, String dateString) {
        try {
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(dateString);
            return new SimpleDateFormat(format, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return dateString;
        }
    }

    //两个 "yyyy-MM-dd HH:mm:ss" 日期相差的秒数 (first - second)，无法解析时为 0
    public static Integer diffSecond(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        try {
            // The result is positive when first is later. 10:00:30 minus 10:00:00 on the same day
            // gives 30, and a parse failure on either gives 0.
            return (int) ((format.parse(first).getTime() - format.parse(second).getTime()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String decimalFormat(float number) {
        // Always two decimals, so 1.5f gives 1.50, using the default locale's decimal separator
        // and half-even rounding.
        return new DecimalFormat("0.00").format(number);
    }

    public static boolean isNumeric(String s) {
        // Only ASCII digits, at least one. An empty string, a sign or a decimal point makes it
        // false.
        return s.matches("[0-9]+");
    }

    //将 start 到 end 之间的字符换成 *，如 13812345678 -> 138****5678
    public static String getStarString(String s, int start, int end) {
        // Positions are zero-based with end exclusive. A string shorter than end comes back
        // unmasked.
        if (s.length() < end) {
            return s;
        }
        StringBuilder builder = new StringBuilder(s.substring(0, start));
        for (int i = start; i < end; i++) {
            builder.append("*");
        }
        return builder.append(s.substring(end)).toString();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. 10 dp at density 2.625 is 26.25, plus 0.5,
        // truncated to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Activity activity, int px) {
        return (int) (px / activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    //屏幕宽高像素
    public static int[] getScreenSize(Activity activity) {
        return new int[]{activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels};
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, which gives a height of 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
