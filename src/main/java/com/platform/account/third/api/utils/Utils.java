/*
 * Static helpers that read app metadata and package version codes with fallback values, and apply
 * a single-byte XOR to strings.
 */
package com.platform.account.third.api.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class Utils {

    private Utils() {
    }

    public static String getMetaDataByKey(Context context, String key) {
        String departNo = "";
        try {
            @SuppressLint("PackageManagerGetMetaData")
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // A missing key yields "" through the default argument, and missing metadata or an
                // unknown package also leave "".
                departNo = applicationInfo.metaData.getString(key, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getMetaData error msg: " + e.getMessage());
        }
        return departNo;
    }

    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            // Reads the int versionCode field; any failure, including a package that is not
            // installed, returns 0.
            versionCode = info.versionCode;
        } catch (Exception e) {
            LogUtils.e("getVersionCode error msg: " + e.getMessage());
        }
        return versionCode;
    }

    public static String getNormalStrByXor8(String text) {
        return encrypt(text, 8);
    }

    public static String encrypt(String value, int key) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Bytes are taken with the platform default charset and turned back with it. XOR with the
        // same key is its own inverse, so calling encrypt twice restores the input. Example: 'a'
        // is 0x61, and 0x61 ^ 8 = 0x69, which is 'i'.
        byte[] byteArray = value.getBytes();
        int tempByte = 0;
        for (int i = 0, len = byteArray.length; i < len; ++i) {
            tempByte = byteArray[i];
            tempByte ^= key;
            byteArray[i] = (byte) tempByte;
        }
        return new String(byteArray);
    }

}
