package com.jalrovik.duiba;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The "duiba_app" object of the credits mall pages: the mall page calls login() when the user
 * must sign in before going on; the host is told on the main thread.
 */
public class DuibaJsInterface {

    /** What the host does for the mall page. */
    public interface Callback {
        void onPageLoaded(WebView webView, String url);

        void onUrlChanged(String url);

        void onLoginRequired();
    }

    private final Activity activity;
    private final WebView webView;
    private final Callback callback;

    public DuibaJsInterface(Activity activity, WebView webView, Callback callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
    }

    @JavascriptInterface
    public void login() {
        if (callback == null || webView == null) {
            return;
        }
        webView.post(callback::onLoginRequired);
    }
}
