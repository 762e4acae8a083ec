/*
 * Reads the signing certificates of the running package and writes one fingerprint line per
 * certificate to the debug log. Each certificate's bytes are hashed with the named digest
 * algorithm. Nothing is returned, and an unknown package or algorithm is logged instead of thrown.
 */
package com.telsalia.horse.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用签名指纹，用于在第三方平台登记
 */
public class AppSign {

    //按 algorithm（"MD5"、"SHA1"）计算签名证书指纹，输出到日志
    public static void getSignInfo(Context mContext, String algorithm) {
        try {
            Signature[] signatures = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                byte[] digest = MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
                StringBuilder builder = new StringBuilder();
                for (byte b : digest) {
                    if (builder.length() > 0) builder.append(":");
                    // Masking with 0xff keeps negative bytes as two hex digits, so -1 prints as FF
                    // and a line reads like AB:01:FF.
                    builder.append(String.format("%02X", b & 0xff));
                }
                Log.d("AppSign", algorithm + ": " + builder);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.d("AppSign", "getSignInfo: " + e);
        }
    }
}
