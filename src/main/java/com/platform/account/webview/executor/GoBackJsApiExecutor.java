/*
 * Handles the "goBack" JS call by navigating back, then answers with an empty JSON object. With a
 * fragment, its activity goes back: popBack on a WebExtActivity, otherwise a system back press.
 */
package com.platform.account.webview.executor;

import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@Keep
@JsApi(product = "vip", method = "goBack")
public class GoBackJsApiExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GoBackJsApiExecutor";
    private void goBack(WebView webView, JsApiFragment fragment) {
        if (fragment != null) {
            ComponentActivity activity = fragment.getActivity();
            if (activity instanceof WebExtActivity) {
                ((WebExtActivity) activity).popBack();
            } else if (activity != null) {
                activity.onBackPressed();
            }
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }
    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        goBack(fragment.getWebView(WebView.class), fragment);
        // The empty reply is sent whichever branch ran, even when no navigation happened.
        callback.onJson(new JSONObject());
    }
}
