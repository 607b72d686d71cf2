package com.platform.usercenter.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that takes the page's prompt() calls as bridge messages for {@link JsCallJava};
 * the prompt is confirmed at once so no dialog shows.
 */
public class JsBridgeWebChromeClient extends WebChromeClient {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm();
        JsCallJava.newInstance().call(view, handler, message);
        return true;
    }
}
