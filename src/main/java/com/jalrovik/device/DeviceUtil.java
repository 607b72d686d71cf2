package com.jalrovik.device;

import android.os.Build;

/**
 * Platform feature checks that depend on the Android release of the device.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** PendingIntents must state their mutability from Android S on. */
    public static boolean isMutableFlagRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Windows can draw behind a translucent status bar from Android KitKat on. */
    public static boolean supportsTranslucentBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** WebView supports forcing dark rendering from Android Q on. */
    public static boolean supportsForceDark() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Adaptive launcher icons exist from Android O on. */
    public static boolean isAdaptiveIconSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** The web view's own long-press (text selection) menu is kept from Android M on. */
    public static boolean allowsLongClick() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Third-party cookies can be switched on per web view from Android Lollipop on. */
    public static boolean acceptsThirdPartyCookies() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The extra app of the logout list ships only on domestic devices. */
    public static boolean shouldShowExtraApp() {
        return !com.platform.account.base.utils.os.DeviceUtil.isExp();
    }
}
