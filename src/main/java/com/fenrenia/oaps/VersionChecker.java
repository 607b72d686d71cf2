package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.SimpleStringConverter;

import java.util.Map;

public class VersionChecker {

    public static final int DEFAULT_FLAG = 1;

    public static final int VERSION_THRESHOLD = 2000000;

    public static final String[] PAGE_PATHS = new String[]{
        "/dt",
        "/dtd",
        "/search",
        "/searchd",
        "/home"
    };

    /**
     * A version code of 0 always yields false. Otherwise true when the version code is at least
     * included; for example, 2000000 passes a threshold of 2000000.
     */
    public static boolean isVersionAtLeast(Context context, String search, int included) {
        int versionCode = PackageManagerUtils.getTargetAppVersionCode(context,search);
        if (versionCode == 0) {
            return false;
        } else if (versionCode < included) {
            return false;
        }
        return true;
    }

    /**
     * Whether the target app of the request's host answers OAPS requests itself: a game center of
     * at least MarketConfig.MIN_GAME_CENTER_VERSION_CODE, a market of at least
     * MarketConfig.MIN_MARKET_VERSION_CODE, or a P market of at least VERSION_THRESHOLD.
     */
    public static boolean isSupported(Context context, Map<String, Object> params) {
        String host = OapsWrapper.wrapper(params).getHost();
        if ("gc".equals(host)) {
            return PackageManagerUtils.isGCVersionSupport(context, MarketConfig.MIN_GAME_CENTER_VERSION_CODE);
        } else if ("mk".equals(host)) {
            return PackageManagerUtils.isMarketVersionSupport(context, MarketConfig.MIN_MARKET_VERSION_CODE);
        } else if ("mk_op".equals(host)) {
            return isVersionAtLeast(context, SimpleStringConverter.getBrandPMarketString(), VERSION_THRESHOLD);
        }
        return false;
    }
}
