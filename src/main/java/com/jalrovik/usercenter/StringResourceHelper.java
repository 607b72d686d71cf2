/*
 * Captures three device and region flags when constructed and holds fixed groups of negative error
 * codes. It also offers a static string-resource lookup through the shared application context
 * that falls back to a fixed text whenever the lookup throws.
 */
package com.jalrovik.usercenter;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.appcontext.AppContextHolder;

public final class StringResourceHelper {
    public final boolean isLargeScreen = AgeUtils.isLargeScreen();
    public final boolean isPadDevice = AgeUtils.isPadDevice();
    public final boolean isChinaRegion = AgeUtils.isChinaRegion();
    public final int[][] errorCodeGroups = {
        {-114, -111, -110},
        {-120},
        {-112, -113, -100, -101, -102, -103},
        {-116, -118, -119}};

    /**
     * Any exception, such as a missing resource id or a null context, returns the fallback "un
     * know" in place of propagating.
     */
    public static String getStringSafely(final int resId) {
        try {
            return AppContextHolder.Holder.INSTANCE.context.getString(resId);
        } catch (Exception e) {
            return "un know";
        }
    }
}
