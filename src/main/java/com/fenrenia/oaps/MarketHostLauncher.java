/*
 * Decides launch handling for requests. When the host is "mk" and the installed market fails the
 * 5100 version check, both checks use MarketHostHandler's compat routines; otherwise each check is
 * delegated to a fresh DefaultLauncher.
 */
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.PackageManagerUtils;

import java.util.Map;

public class MarketHostLauncher implements LaunchChecker {
    @Override
    public boolean canHandle(Context context, Map<String, Object> map) {
        if ("mk".equals(OapsWrapper.wrapper(map).getHost()) && !PackageManagerUtils.isMarketVersionSupport(context, 5100)) {
            return MarketHostHandler.launchCompat(context, map);
        }
        // A new DefaultLauncher is built on each call, so no state carries over between requests.
        return new DefaultLauncher().canHandle(context, map);
    }

    @Override
    public boolean shouldSkip(Context context, Map<String, Object> map) {
        if ("mk".equals(OapsWrapper.wrapper(map).getHost()) && !PackageManagerUtils.isMarketVersionSupport(context, 5100)) {
            return MarketHostHandler.launchByPath(context, map);
        }
        return new DefaultLauncher().shouldSkip(context, map);
    }
}
