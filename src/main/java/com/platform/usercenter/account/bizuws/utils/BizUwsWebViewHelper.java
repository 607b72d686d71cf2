package com.platform.usercenter.account.bizuws.utils;

import com.jalrovik.network.SettingsJumper;
import com.platform.usercenter.account.uws.view.UwsCheckWebView;

/**
 * Loads a page only when the device has a network; otherwise the page's client is told of the
 * network error and the WebView keeps what it shows.
 */
public final class BizUwsWebViewHelper {

    /** Error state "no network connection" of the web error view. */
    private static final int NO_NETWORK_CONNECT = 3;

    private BizUwsWebViewHelper() {
    }

    /**
     * @param scene tag of the asking page; the check does not depend on it
     */
    public static void checkAndLoadUrl(UwsCheckWebView webView, String url, int scene,
                                       UwsCheckWebView.NetCheckWebViewClient webViewClient) {
        if (SettingsJumper.isNetworkConnected(webView.getContext())) {
            webView.loadUrl(url);
        } else if (webViewClient != null) {
            webViewClient.onReceiveNetError(NO_NETWORK_CONNECT, url);
        }
    }
}
