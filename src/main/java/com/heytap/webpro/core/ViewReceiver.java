package com.heytap.webpro.core;

import android.view.View;
import android.webkit.WebView;

/**
 * Collects the views a web fragment builds for its page: the root view that becomes the
 * fragment's view, the web view that shows the page, and the layer drawn under the status bar.
 * The fragment hands a receiver to its subclass while the view is created and reads the views
 * back from it afterwards.
 */
public class ViewReceiver {

    private View rootView;
    private WebView webView;
    private View statusLayer;

    public ViewReceiver receiveRoot(View root) {
        this.rootView = root;
        return this;
    }

    public ViewReceiver receiveWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public ViewReceiver receiveStatusLayer(View statusLayer) {
        this.statusLayer = statusLayer;
        return this;
    }

    public View getRootView() {
        return rootView;
    }

    public WebView getWebView() {
        return webView;
    }

    public View getStatusLayer() {
        return statusLayer;
    }

    /** The root view under the property name the Kotlin style fragments use. */
    public View getContentView() {
        return rootView;
    }

    public void setContentView(View root) {
        this.rootView = root;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setStatusLayer(View statusLayer) {
        this.statusLayer = statusLayer;
    }
}
