package com.jalrovik.feature;

import android.content.Intent;
import android.os.Build;

import com.jeremyliao.liveeventbus.LiveEventBus;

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

    /**
     * The warranty card notification opens the member centre with "jump_warranty_card": the flag
     * is taken off the intent, so the jump happens once, and the warranty card page is asked to
     * open through the same-named event.
     */
    public static void handle(Intent intent) {
        if (intent == null) {
            return;
        }
        intent.removeExtra("jump_warranty_card");
        LiveEventBus.get("jump_warranty_card", Boolean.class).post(Boolean.TRUE);
    }
}
