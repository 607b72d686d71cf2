/*
 * Answers whether a package is installed and enabled and what its version code is, caching each
 * answer per package name for 1500 ms in a static ConcurrentHashMap. Every public query goes
 * through getOapsPkgInfo, which reuses a fresh cache entry or asks PackageManager again and
 * overwrites the entry. The market helpers try the first market package name from
 * SimpleStringConverter and fall back to the second, while the game center helpers use a single
 * name.
 */
package com.fenrenia.oaps.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenrenia.oaps.packageManager.OapsPkgInfo;

import java.util.concurrent.ConcurrentHashMap;

public class PackageManagerUtils {
    public static final String TAG = "PackageManagerUtils";
    /**
     * Cache lifetime in milliseconds: entries older than this are queried again.
     */
    private static final int OVERTIME = 1500;
    /**
     * Keyed by package name and shared by all callers; entries are updated in place rather than
     * replaced once created.
     */
    private static ConcurrentHashMap<String, OapsPkgInfo> mOapsPkgInfoCache = new ConcurrentHashMap<String,
            OapsPkgInfo>();

    public static boolean appExistByPkgName(Context context, String pkgName) {
        OapsPkgInfo pOapsPkgInfo = getOapsPkgInfo(context, pkgName);
        if (pOapsPkgInfo != null) {
            return pOapsPkgInfo.isAppExist();
        }
        return false;
    }

    /**
     * A null entry counts as stale; e.g. recorded at 10,000 ms and checked at 11,499 ms gives
     * 1,499 < 1500, so it is fresh, while at 11,500 ms it is stale.
     */
    private static boolean checkTime(OapsPkgInfo pOapsPkgInfo) {
        if (null != pOapsPkgInfo) {
            long recordTime = pOapsPkgInfo.getRecordTime();
            long currentTimeMillis = System.currentTimeMillis();
            return currentTimeMillis - recordTime < OVERTIME ? true : false;
        }
        return false;
    }

    public static int getGameCenterVersionCode(Context context) {
        return getTargetAppVersionCode(context, SimpleStringConverter.getPkgGameCenter());
    }

    public static int getMarketVersionCode(Context context) {
        int marketVersionCode = getTargetAppVersionCode(context, SimpleStringConverter.getBrandHtpMarketString());
        // A missing first market package leaves the version at 0, which triggers the fallback to
        // the second package.
        if (marketVersionCode <= 0) {
            marketVersionCode = getTargetAppVersionCode(context, SimpleStringConverter.getBrandOMarketString());
        }
        return marketVersionCode;
    }

    /**
     * The do-while(false) lets a break skip to caching with the defaults. Null context or empty
     * name returns null and caches nothing, while a missing package is still cached as a negative
     * result with version 0.
     */
    private static OapsPkgInfo getOapsPkgInfo(Context context, String pkgName) {
        boolean bExist = false;
        int version = 0;
        PackageInfo packageInfo = null;
        do {
            if ((null == context) || TextUtils.isEmpty(pkgName)) {
                return null;
            }
            if (mOapsPkgInfoCache.containsKey(pkgName)) {
                OapsPkgInfo pInfo = mOapsPkgInfoCache.get(pkgName);
                if (checkTime(pInfo)) {
                    return pInfo;
                }
            }
            try {
                // Any exception here, such as NameNotFoundException for a missing package, leaves
                // bExist false and version 0.
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (null == packageInfo) {
                    break;
                }
                ApplicationInfo application = packageInfo.applicationInfo;
                // A present but disabled app is reported as not existing, though its version code
                // is still recorded below.
                if (null == application || !application.enabled) {
                    bExist = false;
                } else {
                    bExist = true;
                }
                version = packageInfo.versionCode;
            } catch (Exception e) {
                // can not find this application
                bExist = false;
            }
        } while (false);
        // Reusing the cached object means callers holding an earlier returned instance see it
        // change; the new timestamp restarts the 1500 ms window.
        OapsPkgInfo result = mOapsPkgInfoCache.get(pkgName);
        if (result == null) {
            result = new OapsPkgInfo();
        }
        result.setPkgName(pkgName);
        result.setAppExist(bExist);
        result.setVersion(version);
        result.setRecordTime(System.currentTimeMillis());
        mOapsPkgInfoCache.put(pkgName, result);

        Log.d(TAG, "getOapsPkgInfo()--> getPackageInfo(): pkg:" + pkgName + " version:" + version + " exist:" +
                bExist);

        return result;
    }

    /**
     * Returns null for a null context, an empty host or an unknown host. For "mk", the first
     * market name is returned if it exists; otherwise the second market name is returned whether
     * or not it is installed. For "gc", the game center name is returned even when it is missing.
     */
    public static String getPkgNameByHost(Context context, String host) {
        String resultPkg = null;
        do {
            if ((null == context) || TextUtils.isEmpty(host)) {
                break;
            }
            if ("mk".equalsIgnoreCase(host)) {
                resultPkg = SimpleStringConverter.getBrandHtpMarketString();
                if (appExistByPkgName(context, resultPkg)) {
                    break;
                }
                resultPkg = SimpleStringConverter.getBrandOMarketString();
                if (!appExistByPkgName(context, resultPkg)) {
                }
            } else if ("gc".equalsIgnoreCase(host)) {
                resultPkg = SimpleStringConverter.getPkgGameCenter();
                if (appExistByPkgName(context, resultPkg)) {
                    break;
                }
            }
        } while (false);
        return resultPkg;
    }

    /**
     * Gives 0 both for a missing package and for a null context or empty name.
     */
    public static int getTargetAppVersionCode(Context context, String pkgName) {
        OapsPkgInfo pInfo = getOapsPkgInfo(context, pkgName);
        if (null != pInfo) {
            return pInfo.getVersion();
        }
        return 0;
    }

    /**
     * A missing game center reads as version 0, so this passes only when support is 0 or less.
     */
    public static boolean isGCVersionSupport(Context context, int support) {
        return (getGameCenterVersionCode(context) >= support);
    }

    /**
     * Unlike getMarketVersionCode, the second package is checked whenever the first is below
     * support, not only when it is absent; e.g. versions 100 and 200 with support 150 give true
     * here, while getMarketVersionCode returns 100.
     */
    public static boolean isMarketVersionSupport(Context context, int support) {
        int marketVersionCode = getTargetAppVersionCode(context, SimpleStringConverter.getBrandHtpMarketString());
        if (marketVersionCode >= support) {
            return true;
        }
        marketVersionCode = getTargetAppVersionCode(context, SimpleStringConverter.getBrandOMarketString());
        if (marketVersionCode >= support) {
            return true;
        } else {
            return false;
        }
    }
}
