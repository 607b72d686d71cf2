package com.jalrovik.web;

import android.content.Context;
import android.webkit.WebView;

import com.platform.usercenter.ac.env.AccountUrlManager;

/**
 * Process-wide WebView settings of the account web pages, applied each time a web page screen is
 * created: the pages can be inspected remotely only in debug mode.
 */
public final class WebConfig {

    private WebConfig() {
    }

    public void init(Context context) {
        WebView.setWebContentsDebuggingEnabled(AccountUrlManager.isDebugMode());
    }

    public static final class Holder {
        public static final WebConfig INSTANCE = new WebConfig();
    }
}
