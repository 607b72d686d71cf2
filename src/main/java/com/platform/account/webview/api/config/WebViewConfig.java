/*
 * Mutable holder for the page URL, trace id, extra intent data and panel flag that
 * WebViewManager.getWebContainerIntent copies into the launch intent.
 */
package com.platform.account.webview.api.config;

import android.os.Bundle;

import androidx.annotation.Keep;

/**
 * WebView启动配置类
 */
@Keep
public class WebViewConfig {
    private String url;
    private String traceId;
    private Bundle extras;
    /**
     * When true, openWebView started from an Activity launches with no transition animation.
     */
    private boolean isPanel;

    public Bundle getExtras() {
        return this.extras;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isPanel() {
        return this.isPanel;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setIsPanel(boolean isPanel) {
        this.isPanel = isPanel;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
