/*
 * Handles "mk_op" requests when the market's version code is below 2000000: canHandle then reports
 * false, and shouldSkip returns MarketOpHostHandler's path-based launch result. All other requests
 * go to a fresh DefaultLauncher.
 */
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.SimpleStringConverter;

import java.util.Map;

public class MarketOpLauncher implements LaunchChecker {

    @Override
    public boolean canHandle(Context context, Map<String, Object> map) {
        // The version comes from the package named by SimpleStringConverter.getBrandPMarketString
        // and is compared as a plain int.
        if ("mk_op".equals(OapsWrapper.wrapper(map).getHost()) && PackageManagerUtils.getTargetAppVersionCode(context, SimpleStringConverter.getBrandPMarketString()) < 2000000) {
            return false;
        }
        return new DefaultLauncher().canHandle(context, map);
    }

    @Override
    public boolean shouldSkip(Context context, Map<String, Object> map) {
        if ("mk_op".equals(OapsWrapper.wrapper(map).getHost()) && PackageManagerUtils.getTargetAppVersionCode(context, SimpleStringConverter.getBrandPMarketString()) < 2000000) {
            return MarketOpHostHandler.launchCompat(context, map);
        }
        return new DefaultLauncher().shouldSkip(context, map);
    }
}
