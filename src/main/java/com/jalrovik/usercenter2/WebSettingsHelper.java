/*
 * Turns off algorithmic darkening on the given WebView settings.
 */
package com.jalrovik.usercenter2;

import android.webkit.WebSettings;

public final class WebSettingsHelper {
    public static void disableAlgorithmicDarkening(WebSettings webSettings) {
        webSettings.setAlgorithmicDarkeningAllowed(false);
    }
}
