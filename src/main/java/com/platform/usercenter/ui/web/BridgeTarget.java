package com.platform.usercenter.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

/**
 * Native methods the cloud agreement pages (CloudAgreementWebFragment) call through the JS bridge.
 */
@Keep
public class BridgeTarget {

    /**
     * The page is done: the activity showing it closes.
     */
    public static void onFinish(final WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        Context context = webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
