package com.jalrovik.feature;

import android.os.Build;

/**
 * Platform features the account web pages switch on only where the system has them.
 */
public final class FeatureSwitch {

    private FeatureSwitch() {
    }

    /**
     * Third-party cookies can be allowed per WebView from Android 5.0 (API 21) on; earlier
     * systems have no such setting.
     */
    public static boolean isThirdPartyCookieEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * WebView force dark (WebView.setForceDarkAllowed, WebSettings.setForceDark) exists from
     * Android 10 (API 29) on.
     */
    public static boolean isForceDarkEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
