/*
 * Compares an installed app's version code against a threshold and holds related constants.
 */
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.Util.PackageManagerUtils;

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
     * False when the reported version code is 0 or below included. With included 2000000, a code
     * of 1999999 fails and 2000000 passes.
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
}
