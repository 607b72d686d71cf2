package com.jalrovik.webload;

import com.jalrovik.network.SettingsJumper;
import com.platform.usercenter.uws.view.UwsCheckWebView;

/**
 * Loads a page only when the device has a network; otherwise the caller is told of the network
 * error and the WebView keeps what it shows.
 */
public final class UwsUrlLoader {

    /** Error state "no network connection" of the web error view. */
    private static final int NO_NETWORK_CONNECT = 3;

    private UwsUrlLoader() {
    }

    /**
     * @param number tag of the asking page; the check does not depend on it
     */
    public static void checkAndLoad(UwsCheckWebView webView, String url, int number, UwsCheckWebView.CheckCallback callback) {
        if (SettingsJumper.isNetworkConnected(webView.getContext())) {
            webView.loadUrl(url);
        } else if (callback != null) {
            callback.onReceiveNetError(NO_NETWORK_CONNECT, url);
        }
    }
}
