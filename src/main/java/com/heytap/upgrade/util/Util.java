package com.heytap.upgrade.util;

import android.content.Context;

/**
 * Small helpers of the self-upgrade module.
 */
public final class Util {

    private Util() {
    }

    /**
     * The package of the app that upgrades itself, used to keep its upgrade preferences apart;
     * empty for a null context.
     */
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
