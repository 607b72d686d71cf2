/*
 * Reads the app's own manifest meta-data through PackageManager and uses its publishArea entry to
 * decide whether the build is an overseas package. getMetaData gets the Bundle from
 * getMetaDataBundle, turns the value into a string and returns an empty string on any miss.
 * Because of that fallback, isExpPkg can compare the result without null checks.
 */
package com.platform.account.cta.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * 包工具
 */
public class PackageUtil {
    private static final String TAG = "PackageUtil";
    private static final String KEY_META_DATA_PKG_AREA = "publishArea";


    /**
     * 读取当前应用指定的meta-data,如果指定了,则返回该值
     * 如果没有指定meta-data，则返回空
     */
    public static String getMetaData(Context context, String key) {
        String value = "";
        Bundle metaData = getMetaDataBundle(context, context.getPackageName());
        if (metaData == null) {
            Log.e(TAG, "APP SDK could not found <meta-data>");
            return value;
        }
        Object raw = metaData.get(key);
        // Non-string meta-data is stringified, so an int 5 becomes "5"; a missing key becomes an
        // empty string and is then rejected below.
        value = raw == null ? "" : String.valueOf(raw);
        if (TextUtils.isEmpty(value)) {
            Log.e(TAG, "APP SDK found an invalid " + key + ": " + null
                    + ".");
            return "";
        }
        return value;
    }

    public static Bundle getMetaDataBundle(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and getMetaData treats
            // that the same as a failed lookup.
            return ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ApkInfoHelper", "getMetaData = " + e);
            return null;
        }
    }

    private static String getPkgArea(Context ctx) {
        return getMetaData(ctx, KEY_META_DATA_PKG_AREA);
    }

    public static boolean isExpPkg(Context context) {
        // The comparison ignores case, so "Oversea" also matches; a missing area gives an empty
        // string and therefore false.
        return getPkgArea(context).equalsIgnoreCase(Area.EXP);
    }


    private static class Area {
        private static final String ALL = "all";

        private static final String EXP = "oversea";

        private static final String CN = "homeland";
    }

}
