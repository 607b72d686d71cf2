package com.jalrovik.os;

import android.os.Build;

import com.platform.account.base.utils.os.OSVersionUtil;

/**
 * Facts of the device the build runs on: the vendor OS version code and the brand.
 */
public final class BuildFlags {

    /** The vendor OS version code (e.g. 12 for OS 6.0, 23 for OS 12.0), or 0 on other systems. */
    public static final int osVersionCode = OSVersionUtil.getOSVersionCode();

    /** Same as {@link #osVersionCode}. */
    public static final int osVersion = osVersionCode;

    private BuildFlags() {
    }

    /** The device brand, e.g. as sent in the web view user agent. */
    public static String getBrand() {
        return Build.BRAND;
    }
}
