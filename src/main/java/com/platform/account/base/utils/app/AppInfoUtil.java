/*
 * Queries the package manager about the host app and other installed packages, and caches a few
 * host values. The host package name, version name, version code and a metadata key are read
 * through the BizAgent application context and kept in static fields; each is refilled whenever
 * its cached value is still empty or zero. Package checks go through getPackageInfo, where a
 * thrown exception means "not installed"; getUcPackage walks a fixed priority list and rejects
 * candidates whose metadata marks them empty. Other helpers hex-encode signature digests, resolve
 * process names with a one-second cache, check providers and enabled state, and open the system
 * app-details screen.
 */
package com.platform.account.base.utils.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.ConstantsValue;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.base.utils.security.UCXor8Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * apk info helper
 */
public class AppInfoUtil {

    private static final String TAG = "AppInfoUtil";

    public static final String VERSION_COMMIT = "versionCommit";

    /**
     * Candidate packages in priority order for getUcPackage: the first one that is installed and
     * not marked empty is returned, so reordering changes the result. The last three entries are
     * the core packages whose metadata is checked.
     */
    private static final String[] PKG_ARRAY = {UCXor8Util.encrypt(""), "com.oplus.member",
            "com.heytap.member", "com.oneplus.member", UCXor8Util.getPkgnameOPlusXor8(),
            UCXor8Util.getPkgnameUcHtXor8(), UCXor8Util.getPkgnameUcPlusXor8()};

    /**
     * Lazily filled host values; each getter reloads while its cached value is still empty (or
     * zero for the version code), so a failed lookup is retried on the next call rather than kept.
     */
    private static String sHostPkgName;
    private static String sHostPkgVersion;
    private static String sHostAppKee;
    private static int sHostPkgVersionCode;
    /**
     * Metadata flag read by isEmptyPkg; getUcPackage reads the same key through a literal.
     */
    private static final String META_DATA_EMPTY = "is_empty";
    /**
     * Cache for getProcessName: the last resolved name and the time it was stored; the stored name
     * is not tied to a pid.
     */
    private static String mProcessName;

    private static long mCurrentStamp;

    /**
     * 获取接口包名
     *
     * @return 包名
     */
    @NonNull
    public static String getAcPackage(Context context) {
        // Returns the package name only when getPackageInfo finds it, otherwise an empty string;
        // the failed lookup is logged by isExistPackage.
        return isExistPackage(context, "com.oplus.account") ? "com.oplus.account" : "";
    }

    /**
     * 获取包名对应的应用名
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 应用名字符串
     */
    public static String getAppName(Context context, String packageName) {
        // Any failure, such as an unknown package, leaves the empty-string default, so callers
        // cannot tell an empty label from a missing package.
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        String name = "";
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            name = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
        return name;
    }

    public static AcSourceInfo getDefaultSourceInfo() {
        // Only the host package name and version are filled; the three other BizAppInfo fields are
        // empty strings.
        BizAppInfo appInfo = new BizAppInfo(getHostPkgName(), getHostPkgVersion(), "", "", "");
        return new AcSourceInfo(appInfo);
    }

    /**
     * 将摘要结果转为小写十六进制字符串
     *
     * @param digest 摘要
     * @return 十六进制字符串
     */
    private static String getHashString(MessageDigest digest) {
        // Each byte yields exactly two hex digits, high nibble first, so leading zeros are kept;
        // the mask after the shift drops the sign bits Java adds for negative bytes. Example: byte
        // 0xA3 (-93) >> 4 is -6, and -6 & 0xf is 10, giving "a"; 0xA3 & 0xf gives "3", so "a3".
        // Byte 0x05 gives "05".
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }

    public static String getHostAppKee() {
        // Read from manifest metadata through PackageUtil; an empty result leaves the cache empty,
        // so the next call reads it again.
        if (TextUtils.isEmpty(sHostAppKee)) {
            sHostAppKee = PackageUtil.getMetaData(BizAgent.getInstance().getAppContext(),
                    ConstantsValue.MetaDataConstant.ACCOUNT_CLIENT_KEE);
        }
        return sHostAppKee;
    }

    public static String getHostPkgName() {
        if (TextUtils.isEmpty(sHostPkgName)) {
            sHostPkgName = BizAgent.getInstance().getAppContext().getPackageName();
        }
        return sHostPkgName;
    }

    public static String getHostPkgVersion() {
        if (TextUtils.isEmpty(sHostPkgVersion)) {
            // The version name depends on the host package name, which is resolved and cached
            // first.
            sHostPkgVersion = getVersionName(BizAgent.getInstance().getAppContext(), getHostPkgName());
        }
        return sHostPkgVersion;
    }

    public static int getHostVersionCode() {
        // Zero marks "not loaded", and getVersionCode also returns 0 on failure, so a failed
        // lookup is repeated on every call.
        if (sHostPkgVersionCode == 0) {
            sHostPkgVersionCode = getVersionCode(BizAgent.getInstance().getAppContext(), getHostPkgName());
        }
        return sHostPkgVersionCode;
    }

    /**
     * Digests the bytes with the algorithm requested from MessageDigest and hex-encodes the result
     * through getHashString; null is returned only when that algorithm is unavailable.
     */
    public static String getMD5(byte[] bytesOfMessage) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(bytesOfMessage);
            return getHashString(digest);
        } catch (NoSuchAlgorithmException e) {
            AccountLogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * Returns null for an empty name or a package that is not installed; otherwise the icon comes
     * from the package's ApplicationInfo.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        Drawable drawable = null;
        PackageManager pm = context.getPackageManager();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                drawable = info.applicationInfo.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                AccountLogUtil.e(TAG, e);
            }
        }
        return drawable;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取支付包名
     *
     * @return 包名
     */
    public static String getPayPackage(Context context) {
        // Returns the first installed entry of PackageConstant.PRE_APK_PAY_PKG_ARR, so array order
        // sets the preference; "" when none is found. Each missing candidate is logged by
        // isExistPackage.
        for (String payPackage : PackageConstant.PRE_APK_PAY_PKG_ARR) {
            if (isExistPackage(context, payPackage)) {
                return payPackage;
            }
        }
        return "";
    }

    /***
     * 获取pid对应的进程名
     * @param context
     * @param pid 进程id
     * @return 返回pid进程对应的进程名
     */
    public static String getProcessName(Context context, int pid) {
        // For 1000 ms after a successful lookup, the stored name is returned, whatever pid is
        // passed, without asking ActivityManager. Example: a hit stored at t=5000 is reused at
        // t=5800; at t=6000 the process list is queried again.
        long current = System.currentTimeMillis();
        if (current - mCurrentStamp < 1000 && !TextUtils.isEmpty(mProcessName)) {
            return mProcessName;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list returns null without touching the cache.
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Only a match refreshes the cache; an unmatched pid returns null and leaves the
                // old entry in place.
                mProcessName = info.processName;
                mCurrentStamp = current;
                return mProcessName;
            }
        }
        return null;
    }

    /**
     * Returns the hex digest of the first non-null signature. An empty array, a missing package or
     * any other exception gives "", while a null from getMD5 is passed through.
     */
    public static String getSignatureDigest(String packageName, Context context) {
        try {
            // 获取包的所有相关信息 参数2：将利用到PackageManager中的标记位
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            // 有些应用签名可能并不唯一，需要返回一个数组。
            if (signatures.length <= 0) {
                return "";
            }
            for (Signature signature : signatures) {
                if (signature != null) {
                    return getMD5(signature.toByteArray());
                }
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
        return "";
    }

    /**
     * 获取UC包名
     *
     * @return 包名
     */
    public static String getUcPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            AccountLogUtil.w(TAG, "packageManager is ge null");
            return "";
        }

        // Each hit is compared with these three names to decide whether the empty-package check
        // applies.
        String coreOPlusPkg = UCXor8Util.getPkgnameOPlusXor8();
        String coreUcHtPkg = UCXor8Util.getPkgnameUcHtXor8();
        String coreUcPkg = UCXor8Util.getPkgnameUcPlusXor8();

        // Candidates are probed with the silent isExistPackage overload. A hit on a core package
        // counts only if its metadata bundle lacks a true "is_empty", and a missing bundle counts
        // as not empty; other hits are returned at once. Example: an installed core package with
        // is_empty=true is skipped and the loop tries the next entry; "" when nothing qualifies.
        for (String pkgName : PKG_ARRAY) {
            boolean isHit = isExistPackage(packageManager, pkgName);
            if (isHit) {
                boolean isEmpty = false;
                //命中的时候判断是否是核心包，是核心包时判断是否为空包
                if (pkgName.equals(coreOPlusPkg) || pkgName.equals(coreUcHtPkg) || pkgName.equals(coreUcPkg)) {
                    Bundle bundle = PackageUtil.getMetaDataBundle(context,pkgName);
                    if(bundle != null){
                        isEmpty = bundle.getBoolean("is_empty", false);
                    }
                }

                if(!isEmpty){
                    return pkgName;
                }
            }
        }
        return "";
    }

    public static AppInfo getUserCenterAppInfo(Context context) {
        // The version code is that of the package running this code, read through the deprecated
        // overload.
        return new AppInfo("3012","",getPackageName(context),getVersionCode(context));
    }

    /**
     * 获取当前进程的包的版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    @Deprecated
    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * Returns 0 after logging when the package is not found or the lookup fails.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            AccountLogUtil.e("ApkInfoHelper", e);
        }
        return versionCode;
    }

    /**
     * 获取当前进程的包的版本名
     *
     * @param context 上下文
     * @return 版本名
     */
    @Deprecated
    public static String getVersionName(Context context) {
        return getVersionName(context, getPackageName(context));
    }

    public static String getVersionName(Context context, String packageName) {
        return getVersionNameOrDefault(context, packageName, "0");
    }

    /**
     * Returns defaultStr for a null context or an empty package name, and also when the lookup
     * throws; otherwise returns packageInfo.versionName as reported. getVersionName passes "0" as
     * the default.
     */
    public static String getVersionNameOrDefault(Context context, String packageName, String defaultStr) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return defaultStr;
        }
        String versionName = defaultStr;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            AccountLogUtil.e("ApkInfoHelper", e);
        }
        return versionName;
    }

    /**
     * 判断apk是否在本地有
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true or false
     */
    @Deprecated
    public static boolean hasAPK(Context context, String packageName) {
        return hasActivityLabel(context, packageName);
    }

    /**
     * 是否是ac系统包
     *
     * @param context
     * @return
     */
    public static boolean hasAccountOrOwn(@NonNull Context context) {
        // True when this app is the package chosen by getUcPackage or by getAcPackage; both query
        // the package manager on every call.
        String selfPgk = context.getPackageName();
        String ucPkg = getUcPackage(context);
        String acPkg = getAcPackage(context);
        return selfPgk.equals(ucPkg) || (selfPgk.equals(acPkg));
    }

    /**
     * 判断包是否存在（带activity信息查询）
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true or false
     */
    public static boolean hasActivityLabel(Context context, String packageName) {
        // A package counts as present when getPackageInfo with GET_ACTIVITIES does not throw; any
        // exception gives false, without logging.
        boolean has = true;
        try {
            PackageManager pkgManager = context.getPackageManager();
            pkgManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            has = false;
        }
        return has;
    }

    public static Boolean isApkInDebug(Context context) {
        boolean flag = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the debuggable flag from this app's own ApplicationInfo; any exception gives
            // false.
            flag = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    public static boolean isEmptyPkg(Context context, String packageName) {
        // A missing metadata bundle and a missing key both count as not empty.
        Bundle metaDataBundle = PackageUtil.getMetaDataBundle(context, packageName);
        if (metaDataBundle != null) {
            return metaDataBundle.getBoolean(META_DATA_EMPTY, false);
        } else {
            return false;
        }
    }

    /**
     * 判断apk是否存在
     *
     * @param context     上下文
     * @param packageName 包名
     * @return apk 是否存在
     */
    public static boolean isExistPackage(Context context, String packageName) {
        // Unlike the private overload below, a missing package is logged as an error here.
        boolean has = true;
        try {
            PackageManager pkgManager = context.getPackageManager();
            pkgManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            has = false;
            AccountLogUtil.e("ApkInfoHelper", e);
        }
        return has;
    }

    /**
     * Silent variant taking a PackageManager, so getUcPackage can probe many candidates without
     * logging each miss.
     */
    private static boolean isExistPackage(@NonNull PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    public static boolean isHostPkgGreenFlavor() {
        // True when the host package equals the name returned by UCXor8Util.getUCPackageName().
        return UCXor8Util.getUCPackageName().equals(getHostPkgName());
    }

    public static boolean isMainProcess(Context context) {
        // The name for this pid goes through the one-second cache in getProcessName; a null name
        // gives false, and case is ignored in the comparison.
        String processName = getProcessName(context, android.os.Process.myPid());
        return getPackageName(context).equalsIgnoreCase(processName);
    }

    public static boolean isOPlusAccount(Context context) {
        // Uses the application context's package name, so any Context from the same app gives the
        // same answer.
        Context applicationContext = context.getApplicationContext();
        String currPackageName = getPackageName(applicationContext);
        return TextUtils.equals("com.oplus.account", currPackageName);
    }

    public static boolean isOverseaOp(Context context) {
        Context applicationContext = context.getApplicationContext();
        String currPackageName = getPackageName(applicationContext);
        return TextUtils.equals(UCXor8Util.getPkgnameOpHtXor8(), currPackageName);
    }

    public static boolean isPkgExistAndEnabled(Context context, String packageName) {
        // Installation is checked first; when OSVersionUtil.hasR() is false, installation alone
        // gives true. Otherwise ApplicationInfo is fetched with MATCH_DISABLED_COMPONENTS so that
        // a disabled app is still found and its enabled flag decides. A lookup failure gives
        // false.
        boolean isPkgExist = isExistPackage(context, packageName);
        if (!isPkgExist) {
            return false;
        }
        if (!OSVersionUtil.hasR()) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_DISABLED_COMPONENTS);
            if (applicationInfo != null) {
                return applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            AccountLogUtil.e(e);
        }
        return false;
    }

    public static boolean isProviderExist(Context context, String authorities) {
        boolean isProviderExist = false;
        // The timing wraps the lookup so that the log reports its cost in milliseconds.
        long start = System.currentTimeMillis();
        try {
            final PackageManager pm = context.getPackageManager();
            ProviderInfo providerInfo;
            // From API 33 the ComponentInfoFlags overload is used; earlier versions use the
            // int-flag overload. Any exception is logged at info level and reported as not
            // existing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                providerInfo = pm.resolveContentProvider(authorities, PackageManager.ComponentInfoFlags.of(0));
            } else {
                providerInfo = pm.resolveContentProvider(authorities, 0);
            }
            if (providerInfo != null) {
                isProviderExist = true;
            }
        } catch (Exception e) {
            AccountLogUtil.i(TAG, "isProviderExist error, exception = " + e);
        }
        long end = System.currentTimeMillis();
        AccountLogUtil.i(TAG, "isProviderExist " + isProviderExist + ", cost: " + (end - start));
        return isProviderExist;
    }

    public static boolean isSystemApp(Context context, String packageName) {
        boolean result = false;
        PackageInfo pInfo = null;
        try {
            // A lookup failure leaves pInfo null, and the result stays false.
            PackageManager manager = context.getApplicationContext().getPackageManager();
            pInfo = manager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
        if (pInfo != null) {
            result = ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                    || ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1);
        }
        return result;
    }

    /**
     * 跳转应用系统详情设置
     *
     * @param context
     * @param packageName
     */
    public static void jumpApplicationDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context start the screen. The intent names the Settings
        // component directly and passes the package as a "package:" URI; exceptions from
        // startActivity are not caught here and reach the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.setData(Uri.fromParts("package", packageName, null));

        context.startActivity(intent);
    }
}
