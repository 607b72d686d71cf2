/*
 * Static helpers that ask the package manager about installed apps: labels, version names and
 * codes, signature digests, system flags, enabled state and which member package from a fixed list
 * is present. The app's own package name and version name are read once through the context in
 * AppContextHolder and cached in static fields. getSourceInfo then reuses them to build an
 * AcSourceInfo. Most lookups catch any exception, log it and return a fallback such as an empty
 * string, zero, false or null instead of throwing. The process-name lookup keeps its own
 * short-lived cache.
 */
package com.jalrovik.acutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.cloud.CloudConstants;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class AppInfoUtil2 {
    public static final String TAG = "ApkInfoHelper";
    /**
     * Name of the last process found by getProcessName. It is returned again for up to one second
     * after lastProcessTime, whatever pid is asked for.
     */
    public static String cachedProcessName;
    /**
     * Wall-clock milliseconds at which cachedProcessName was stored. It stays zero until the first
     * lookup succeeds.
     */
    public static long lastProcessTime;

    /**
     * The app's own package name, filled on first use by getPackageName2.
     */
    public static String cachedPackageName;

    /**
     * The app's own version name, cached by getSourceInfo. A failed lookup stores the non-empty
     * fallback "0", so the lookup is not tried again.
     */
    public static String appVersion;

    public static int cachedValue;

    /**
     * Candidate member packages. getFirstInstalledMember checks them in array order, so an earlier
     * entry wins when several are installed.
     */
    public static final String[] memberPackages = {XorStrings.xorDecode(""),"com.oplus.member","com.heytap.member","com.oneplus.member",XorStrings.xorDecode(""),XorStrings.xorDecode(""),XorStrings.xorDecode("")};

    /**
     * Wraps the cached package name and version name in a BizAppInfo and leaves its three
     * remaining fields blank.
     */
    public static AcSourceInfo getSourceInfo() {
        String packageName = getPackageName2();
        if (TextUtils.isEmpty(appVersion)) {
            // Passes "0" as the fallback so that a failed or skipped lookup still yields a
            // non-empty version.
            appVersion = getVersionName(AppContextHolder.Holder.INSTANCE.context, getPackageName2(), "0");
        }
        String versionName = appVersion;
        String strBlank = "";
        BizAppInfo bizAppInfo =  new BizAppInfo(packageName, versionName, strBlank, strBlank, strBlank) ;
        return new AcSourceInfo(bizAppInfo);
    }

    /**
     * Returns the label the package manager shows for packName, or "" when the package is missing
     * or any step throws.
     */
    public static String getAppLabel(Context context, String packName) {
        String appLabel = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packName, 0);
            appLabel = packageManager.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            Logger2.logException("AppInfoUtil", (Throwable) e);
        }
        return appLabel;
    }
    /**
     * Checks three candidate camera packages in a fixed order and returns the first one installed
     * as a system app, or null when none is.
     */
    public static String getCameraPackage(FragmentActivity activity) {
        if (isPreinstalled(activity, "com.oplus.camera")) {
            return "com.oplus.camera";
        }
        if (isPreinstalled(activity, XorStrings.xorDecode(""))) {
            return XorStrings.xorDecode("");
        }
        if (isPreinstalled(activity, XorStrings.xorDecode(""))) {
            return XorStrings.xorDecode("");
        }
        Logger2.logInfo("AppInfoUtil", "getCameraPackageName return null");
        return null;
    }

    /**
     * The flag takes priority and selects its package outright. Otherwise an OS version of 5 or
     * lower gets the CloudConstants default, and later versions get a third package.
     */
    public static String getGalleryPackage(boolean z) {
        if (z) {
            return "com.oneplus.gallery";
        }
        if (BuildInfo.getOsVersion() <= 5) {
            return CloudConstants.DEFAULT_GALLERY_PACKAGE;
        }
        return XorStrings.xorDecode("");
    }
    public static String getPackageName2() {
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = AppContextHolder.Holder.INSTANCE.context.getPackageName();
        }
        return cachedPackageName;
    }
    /**
     * Hashes bArr with the MessageDigest named in getInstance and writes each digest byte as two
     * lowercase hex digits, high nibble first. For example, byte 0xA3 (-93) gives (-93 >> 4) & 15
     * = 10, which is "a", and -93 & 15 = 3, so the pair is "a3". The & 15 mask stops sign
     * extension of negative bytes. Returns null when the algorithm is unavailable.
     */
    public static String toHexDigest(byte[] bArr) {
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            instance.update(bArr);
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString((b >> 4) & 15));
                sb.append(Integer.toHexString(b & 15));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger2.logException("AppInfoUtil", (Throwable) e);
            return null;
        }
    }

    /**
     * Returns the name of the running process whose pid equals i. Returns null when the activity
     * manager lists no processes or none matches. A name stored less than 1000 ms ago is returned
     * without asking the activity manager.
     */
    public static String getProcessName(Context context, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastProcessTime < 1000 && !TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo next : runningAppProcesses) {
            if (next.pid == i) {
                cachedProcessName = next.processName;
                lastProcessTime = currentTimeMillis;
                return next.processName;
            }
        }
        return null;
    }
    /**
     * Returns the hex digest of the first non-null signature of package str. Returns "" when the
     * package is unknown, has no non-null signature or the lookup throws, and null when the digest
     * cannot be computed.
     */
    public static String getSignatureHash(Context packageManager, String str) {
        try {
            for (Signature signature : packageManager.getPackageManager().getPackageInfo(str, PackageManager.GET_SIGNATURES).signatures) {
                if (signature != null) {
                    return toHexDigest(signature.toByteArray());
                }
            }
        } catch (Exception e) {
            Logger2.logException("AppInfoUtil", (Throwable) e);
        }
        return "";
    }
    /**
     * Walks memberPackages in order and skips any that are not installed. For three of the
     * candidates it also reads a bundle from that package's provider and skips the package when
     * is_empty is true. A null bundle counts as not empty. Returns the first package that passes,
     * or "" when none does or there is no package manager.
     */
    public static String getFirstInstalledMember(Context context) {
        String str = "";
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Logger2.logWarn("AppInfoUtil", "packageManager is ge null");
            return str;
        }
        String strTwo =  XorStrings.xorDecode("");
        String strThree = XorStrings.xorDecode("");
        String strFour =  XorStrings.xorDecode("");
        String[] strArr = memberPackages;
        for (String str2 : strArr) {
            try {
                packageManager.getPackageInfo(str2, 0);
            } catch (Exception ignore) {
                continue;
            }
            // Some member packages report through their provider that they are empty and are skipped
            boolean isEmpty = false;
            if (str2.equals(strTwo) || str2.equals(strThree) || str2.equals(strFour)) {
                BaseBundle bundle = AcProviderBundleReader.readBundle(context, str2);
                if (bundle != null) {
                    isEmpty = bundle.getBoolean("is_empty", false);
                }
            }
            if (!isEmpty) {
                return str2;
            }
        }
        return str;
    }
    /**
     * Returns the version code of packageName, or 0 when the package is not installed or the
     * lookup throws.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            Logger2.logException("ApkInfoHelper", (Throwable) e);
        }
        return versionCode;
    }
    /**
     * Returns str2 unchanged when the context is null, the package name is empty or the lookup
     * throws. Otherwise it returns the installed version name, which can itself be null.
     */
    public static String getVersionName(Context context, String packageName, String str2) {
        String versionName = str2;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                Logger2.logException("ApkInfoHelper", (Throwable) e);
            }
        }
        return versionName;
    }
    /**
     * True when the package info can be read, with its activities also requested. Any exception,
     * including package not found, gives false and is not logged.
     */
    public static boolean hasPackage(Context context,String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when pkg is installed and the lowest application flag bit,
     * ApplicationInfo.FLAG_SYSTEM, is set. A missing package is logged as an error and gives
     * false.
     */
    public static boolean isPreinstalled(FragmentActivity activity,String pkg) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(pkg, 0);
            return (packageInfo == null || packageInfo.applicationInfo == null || (packageInfo.applicationInfo.flags & 1) == 0) ? false : true;
        } catch (Exception e) {
            Logger2.logError("AppInfoUtil", "isCameraPackageExist, " + pkg + " not exist!");
            return false;
        }
    }
    /**
     * Same test as hasPackage without requesting activities, and a missing package is logged
     * before false is returned.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            Logger2.logException("ApkInfoHelper", (Throwable) e);
            return false;
        }
    }
    /**
     * Compares the application context's package name with one fixed package name.
     */
    public static boolean isOwnPackage(Context context) {
        return TextUtils.equals(XorStrings.xorDecode(""), context.getApplicationContext().getPackageName());
    }

    /**
     * False for a null context; otherwise the same result as isOwnPackage.
     */
    public static boolean isCoreAvailable(Context context) {
        return context != null && isOwnPackage(context);
    }

    /**
     * Hidden exactly when isOwnPackage is false.
     */
    public static boolean isFeatureEntryHidden(Context context) {
        return !isOwnPackage(context);
    }


    /**
     * Returns false when the package is not installed. Returns true with no further check when
     * BuildInfo reports no support for disabled apps. Otherwise it returns the enabled flag, read
     * with MATCH_DISABLED_COMPONENTS so that disabled apps are still found. A
     * NameNotFoundException on that second lookup gives false.
     */
    public static boolean isPackageEnabled(Context context, String packageName) {
        if (!isPackageInstalled(context, packageName)) {
            return false;
        }
        if (!BuildInfo.supportsDisabledApps()) {
            return true;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
            if (applicationInfo != null) {
                return applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logStackTrace(e);
        }
        return false;
    }
    /**
     * Returns false when the package info cannot be read; otherwise the result depends on the two
     * system-related application flags.
     */
    public static boolean isSystemPackage(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            Logger2.logException("AppInfoUtil", (Throwable) e);
            packageInfo = null;
        }
        return packageInfo != null && ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1);
    }
    /**
     * Opens the system Settings app-details screen for pkg. FLAG_ACTIVITY_NEW_TASK lets this work
     * from a non-activity context. startActivity throws if no activity matches the explicit
     * component.
     */
    public static void openAppSettings(Context context, String pkg) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.setData(Uri.fromParts("package", pkg, null));
        context.startActivity(intent);
    }
}
