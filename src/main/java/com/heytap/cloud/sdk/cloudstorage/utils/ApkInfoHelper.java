/*
 * Reads the host app's own package record from PackageManager to return either its version code or
 * its URL-encoded package name. Each method does its own lookup and logs any exception instead of
 * throwing it.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.net.URLEncoder;

/**
 * 本工具类用来获取app包信息，统一封装 解决编码格式问题
 */
public class ApkInfoHelper {
    private static final String TAG = "ApkInfoHelper";

    /**
     * Returns 0 when the package lookup throws, so a failed lookup and a real version code of 0
     * look the same to the caller.
     */
    public static int getVersionCode(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "catch exception = " + e.getMessage());
        }
        return versionCode;
    }

    /**
     * 获取包名（URL 编码），失败时返回 "0"
     */
    public static String getPackageName(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        String name = "0";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            // UTF-8 URL encoding turns anything other than letters, digits and a few symbols into
            // %XX escapes, so a dotted name such as com.example.app comes through unchanged.
            name = URLEncoder.encode(packageInfo.packageName, "UTF-8");
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "catch exception = " + e.getMessage());
        }
        return name;
    }

}
