package com.jalrovik.p4;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

/**
 * The config kit of the device: the app that serves configs to other apps of the device
 * (tangram's kit mode). Its package is recorded by {@link #setKitPackage} when the kit becomes
 * known; its version is read from the installed package. With no kit recorded, or the recorded
 * kit no longer installed, both are "".
 */
public final class KitInfo {

    private static final String PREF_NAME = "nearx_tangram_kit";
    private static final String KEY_PACKAGE = "kit_package";

    private static volatile KitInfo sInstance;

    private final Context context;
    private final SharedPreferences preferences;

    private KitInfo(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static KitInfo get(Context context) {
        if (sInstance == null) {
            synchronized (KitInfo.class) {
                if (sInstance == null) {
                    Context app = context.getApplicationContext();
                    sInstance = new KitInfo(app != null ? app : context);
                }
            }
        }
        return sInstance;
    }

    /** Records the package of the device's config kit ("" or null forgets it). */
    public void setKitPackage(String kitPackage) {
        preferences.edit().putString(KEY_PACKAGE, kitPackage == null ? "" : kitPackage).apply();
    }

    /** The kit's package when it is recorded and installed, else "". */
    public String getKitPackage() {
        String pkg = preferences.getString(KEY_PACKAGE, "");
        if (TextUtils.isEmpty(pkg) || packageInfo(pkg) == null) {
            return "";
        }
        return pkg;
    }

    /** The installed kit's version code as a string, or "" when there is no kit. */
    public String getKitVersion() {
        String pkg = getKitPackage();
        if (TextUtils.isEmpty(pkg)) {
            return "";
        }
        PackageInfo info = packageInfo(pkg);
        if (info == null) {
            return "";
        }
        long code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        return String.valueOf(code);
    }

    private PackageInfo packageInfo(String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
