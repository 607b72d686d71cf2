package com.fenrenia.oaps;

import android.content.Context;
import android.text.TextUtils;

import com.fenrenia.oaps.Util.PackageManagerUtils;

import java.util.Map;

/**
 * Requests for a market below MarketConfig.MIN_TARGET_VERSION_CODE: which pages it has depends on
 * its version (MarketConfig.BASE_ROUTES from version 390, predown from
 * MarketConfig.MIN_MARKET_VERSION_CODE), and a supported page is opened through AppLauncher.
 */
public class MarketHostHandler {

    public static boolean support(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int versionCode = PackageManagerUtils.getMarketVersionCode(context);
        String[] routes;
        if (versionCode >= MarketConfig.MIN_TARGET_VERSION_CODE) {
            routes = MarketConfig.ROUTES_WITH_WEB;
        } else if (versionCode >= MarketConfig.MIN_MARKET_VERSION_CODE) {
            routes = MarketConfig.ROUTES_WITH_PREDOWN;
        } else if (versionCode >= MarketConfig.MIN_VERSION_CODE_390) {
            routes = MarketConfig.BASE_ROUTES;
        } else {
            return false;
        }
        for (String route : routes) {
            if (route.equals(path)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupported(Context context, String path) {
        return support(context, path);
    }

    public static boolean launchCompat(Context context, Map<String, Object> map) {
        return launchByPath(context, map);
    }

    public static boolean launchByPath(Context context, Map<String, Object> map) {
        if (!support(context, OapsWrapper.wrapper(map).getPath())) {
            return false;
        }
        String uri = UriBuilder.buildUri(context, RequestDispatcher.wrapWithSecret(context, map));
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return AppLauncher.launchActivity(context, uri);
    }
}
