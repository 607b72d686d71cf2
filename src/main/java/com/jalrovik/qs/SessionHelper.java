package com.jalrovik.qs;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

/**
 * The web pages' session: their session cookies.
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    /** Removes the web session cookies; {@code callback} (may be null) hears whether any were removed. */
    public static void clearSession(ValueCallback<Boolean> callback) {
        CookieManager.getInstance().removeSessionCookies(callback);
    }
}
