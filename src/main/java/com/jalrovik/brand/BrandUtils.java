package com.jalrovik.brand;

import android.content.Context;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.os.BuildFlags;

/**
 * Brand facts for the boot guide: the brand name shown in its title, whether the device is an
 * overseas one, and the device brand.
 */
public final class BrandUtils {

    private BrandUtils() {
    }

    /** The brand name that the boot title names. */
    public static String getDisplayName(Context context) {
        return AgeUtils.getBrandName(context);
    }

    /** Whether this is an overseas device. */
    public static boolean isForeign() {
        return AgeUtils.isOverseas();
    }

    /** The device brand. */
    public static String getBrand() {
        return BuildFlags.getBrand();
    }
}
