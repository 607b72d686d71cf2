package com.jalrovik.credit;

import android.content.Context;

import com.jalrovik.appinfo.AppInfoUtil2;

import java.util.HashMap;

/**
 * Launch parameters of the sign page about the app it serves: that app's package (KEY_FROM_PKG)
 * and its version code, keyed by package name.
 */
public final class AppVersionHelper {

    private AppVersionHelper() {
    }

    /** For the sign page opened inside this app. */
    public static HashMap<String, String> getLocalAppVersions(Context context) {
        return getAppVersions(context, context.getPackageName());
    }

    /** For the sign page opened on behalf of {@code packageName}. */
    public static HashMap<String, String> getAppVersions(Context context, String packageName) {
        HashMap<String, String> versions = new HashMap<>();
        if (packageName == null) {
            return versions;
        }
        versions.put("KEY_FROM_PKG", packageName);
        versions.put(packageName, String.valueOf(AppInfoUtil2.getVersionCode(context, packageName)));
        return versions;
    }
}
