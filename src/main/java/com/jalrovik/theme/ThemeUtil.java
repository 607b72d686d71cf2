package com.jalrovik.theme;

import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * The visual style of the shared views: the new style (animated status pictures) belongs to the
 * vendor OS 12 and later.
 */
public final class ThemeUtil {

    private ThemeUtil() {
    }

    public static boolean isNewStyle() {
        return OSVersionUtil.getOSVersionCode() >= OSVersionUtil.OPLUS_OS_12_0;
    }
}
