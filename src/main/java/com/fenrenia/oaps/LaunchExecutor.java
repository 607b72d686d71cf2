package com.fenrenia.oaps;

import android.content.Context;
import android.net.Uri;

/**
 * Opens pages of the P market below version 2000000, which takes "softmarket" links: the app
 * detail by product id or package, the search result for a keyword, and the main menu.
 */
public class LaunchExecutor {

    public static boolean openDetailById(Context context, long id, boolean autoDown, boolean goBack, int enterId) {
        Uri.Builder builder = detailBuilder(autoDown, goBack, enterId);
        builder.appendQueryParameter(OapsConstants.outPidKey, String.valueOf(id));
        return MarketLauncher.openMarketActivity(context, builder.build().toString());
    }

    public static boolean openDetailByPackage(Context context, String pkgName, boolean autoDown, boolean goBack, int enterId) {
        Uri.Builder builder = detailBuilder(autoDown, goBack, enterId);
        builder.appendQueryParameter(OapsConstants.pkgNameKey, pkgName);
        return MarketLauncher.openMarketActivity(context, builder.build().toString());
    }

    public static boolean openSearch(Context context, String keyword, String pkgName, int enterId) {
        Uri.Builder builder = new Uri.Builder().scheme(OapsConstants.softMarketKey)
                .authority(OapsConstants.marketSearchResultKey)
                .appendQueryParameter(OapsKey.KEY_KEYWORD, keyword == null ? "" : keyword)
                .appendQueryParameter(OapsConstants.enterIdKey, String.valueOf(enterId));
        if (!MarketLauncher.isNullOrEmpty(pkgName)) {
            builder.appendQueryParameter(OapsConstants.pkgNameKey, pkgName);
        }
        return MarketLauncher.openMarketActivity(context, builder.build().toString());
    }

    public static boolean openHome(Context context) {
        Uri uri = new Uri.Builder().scheme(OapsConstants.softMarketKey)
                .authority(OapsConstants.marketMainMenuKey).build();
        return MarketLauncher.openMarketActivity(context, uri.toString());
    }

    private static Uri.Builder detailBuilder(boolean autoDown, boolean goBack, int enterId) {
        return new Uri.Builder().scheme(OapsConstants.softMarketKey)
                .authority(OapsConstants.marketAppDetailKey)
                .appendQueryParameter(OapsConstants.enterIdKey, String.valueOf(enterId))
                .appendQueryParameter(OapsConstants.goBackKey, goBack ? OapsConstants.valueOne : "0")
                .appendQueryParameter(OapsConstants.outStartDownloadKey, autoDown ? OapsConstants.valueOne : "0");
    }
}
