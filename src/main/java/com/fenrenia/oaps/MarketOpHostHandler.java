/*
 * Opens market pages for "mk_op" requests by reading the request's path and params through wrapper
 * classes and calling LaunchExecutor. launchByPath handles "/dt", "/search" and "/home", each only
 * when the market package passes the version-1 check, and returns false when nothing was launched.
 * isLaunchablePackage tells whether a page path can be opened for the installed market version.
 */
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.wrapper.ResourceWrapper;
import com.fenrenia.oaps.wrapper.SearchWrapper;

import java.util.Map;

public class MarketOpHostHandler {
    public static boolean launchCompat(Context context, Map<String, Object> map) {
        return launchByPath(context, map);
    }

    /**
     * Version 2000000 or later accepts any path; from version 1, only a path equal to an entry of
     * VersionChecker.PAGE_PATHS is accepted; otherwise the result is false.
     */
    public static boolean isLaunchablePackage(Context context, String str) {
        if (VersionChecker.isVersionAtLeast(context, SimpleStringConverter.getBrandPMarketString(), 2000000)) {
            return true;
        }
        // Older market versions only support the listed pages
        if (VersionChecker.isVersionAtLeast(context, SimpleStringConverter.getBrandPMarketString(), 1)) {
            for (String equals : VersionChecker.PAGE_PATHS) {
                if (equals.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean launchByPath(Context context, Map<String, Object> map) {
        OapsWrapper wrapper = OapsWrapper.wrapper(map);
        if (wrapper.getPath()
                .equals("/dt")) {
            ResourceWrapper wrapper2 = ResourceWrapper.wrapper(wrapper.getParams());
            if (VersionChecker.isVersionAtLeast(context, SimpleStringConverter.getBrandPMarketString(), 1)) {
                long id = wrapper2.getId();
                String pkgName = wrapper2.getPkgName();
                boolean autoDown = wrapper2.getAutoDown();
                // Go-back is on only when the param is exactly the string "1".
                boolean equals = "1".equals(wrapper2.getGoBack());
                int enterIdCode = toEnterIdCode(wrapper2.getEnterId());
                // A positive id wins over the package name; with neither, control falls through to
                // the later path checks and ends in false.
                if (id > 0) {
                    return LaunchExecutor.openDetailById(context, id, autoDown, equals, enterIdCode);
                }
                if (!MarketLauncher.isNullOrEmpty(pkgName)) {
                    return LaunchExecutor.openDetailByPackage(context, pkgName, autoDown, equals, enterIdCode);
                }
            }
        }
        if (wrapper.getPath()
                .equals("/search")) {
            SearchWrapper wrapper3 = SearchWrapper.wrapper(wrapper.getParams());
            if (VersionChecker.isVersionAtLeast(context, SimpleStringConverter.getBrandPMarketString(), 1)) {
                return LaunchExecutor.openSearch(context, wrapper3.getKeyword(), wrapper3.getPkgName(), toEnterIdCode(wrapper3.getEnterId()));
            }
        }
        if (wrapper.getPath()
                .equals("/home")) {
            if (VersionChecker.isVersionAtLeast(context, SimpleStringConverter.getBrandPMarketString(), 1)) {
                return LaunchExecutor.openHome(context);
            }
        }
        return false;
    }

    /**
     * Maps entry strings to codes: "5" gives 1608, "6" gives 1609, "7" gives 1610 and "8" gives
     * 1611, while "4", null or any other value gives 1607.
     */
    public static int toEnterIdCode(String str) {
        int i;
        if ("4".equals(str)) {
            i = 1607;
        } else if ("6".equals(str)) {
            i = 1609;
        } else if ("8".equals(str)) {
            i = 1611;
        } else if ("7".equals(str)) {
            i = 1610;
        } else if ("5".equals(str)) {
            i = 1608;
        } else {
            i = 1607;
        }
        return i;
    }
}
