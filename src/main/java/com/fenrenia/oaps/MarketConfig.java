/*
 * Holds route lists and minimum version codes as constants and answers version and installation
 * queries through PackageManagerUtils.
 */
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.SimpleStringConverter;

public class MarketConfig {
    public static final String BRAND_HTP_MARKET_PACKAGE = SimpleStringConverter.getBrandHtpMarketString();

    /**
     * Market 支持的基础 routes
     */
    public static final String[] BASE_ROUTES = new String[]{"/dt", "/dtd", "/search", "/searchd", "/home"};

    /**
     * Market 支持的 routes，含预下载 predown
     */
    public static final String[] ROUTES_WITH_PREDOWN = new String[]{"/dt", "/dtd", "/search", "/searchd", "/home", "/predown"};

    /**
     * Market 支持的 routes，含 predown 与 web
     */
    public static final String[] ROUTES_WITH_WEB = new String[]{"/dt", "/dtd", "/search", "/searchd", "/home", "/predown", "/web"};

    /**
     * These minimums are not applied here; callers pass a code to the checks below, which compare
     * with >= against the reported code.
     */
    public static final int MIN_GAME_CENTER_VERSION_CODE = 4550;
    public static final int MIN_MARKET_VERSION_CODE = 4600;
    public static final int MIN_VERSION_CODE_390 = 390;
    public static final int MIN_TARGET_VERSION_CODE = 5100;

    public static boolean isTargetAppVersionAtLeast(Context context, String packageName, int versionCode) {
        int targetVersionCode = PackageManagerUtils.getTargetAppVersionCode(context, packageName);
        // A reported code of 0 returns false before comparing, so even a required minimum of 0
        // fails in that case.
        if (targetVersionCode == 0) {
            return false;
        }

        return targetVersionCode >= versionCode;
    }

    public static boolean isMarketVersionAtLeast(Context context, int versionCode) {
        int marketVersionCode = PackageManagerUtils.getMarketVersionCode(context);
        if (marketVersionCode == 0) {
            return false;
        }

        return marketVersionCode >= versionCode;
    }

    /**
     * Checks the package from getBrandHtpMarketString first and the one from getBrandOMarketString
     * second, returning the first found, or null when neither exists.
     */
    public static String getInstalledMarketPackage(Context context) {
        String pkgName = BRAND_HTP_MARKET_PACKAGE;
        if (PackageManagerUtils.appExistByPkgName(context, pkgName)) {
            return pkgName;
        }

        if (PackageManagerUtils.appExistByPkgName(context, SimpleStringConverter.getBrandOMarketString())) {
            return SimpleStringConverter.getBrandOMarketString();
        }

        return null;
    }
}
