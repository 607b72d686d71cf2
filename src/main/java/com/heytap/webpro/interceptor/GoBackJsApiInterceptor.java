/*
 * Handles the "vip"/"goBack" JS API call by navigating back and then reporting success. The
 * hosting activity is used first: a WebProActivity pops its own back stack, and any other activity
 * gets a back press. The WebView's own history is used only when no fragment is given.
 */
package com.heytap.webpro.interceptor;

import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.heytap.webpro.core.WebProActivity;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

public class GoBackJsApiInterceptor extends BaseJsApiInterceptor {
    public GoBackJsApiInterceptor() {
        super("vip", "goBack");
    }

    @Override
    public boolean intercept(IJsApiFragment jsApiFragment, JsApiObject jsApiObject, IJsApiCallback callback) throws Throwable {
            // jsApiFragment is dereferenced here, so goBack always takes its activity branch from
            // this path.
            goBack(jsApiFragment.getWebView(WebView.class), jsApiFragment, jsApiObject.asObject());
            // Success is reported even when nothing navigated, such as when the activity is null.
            onSuccess(callback);
            return true;
    }

    public static void goBack(WebView webView, @Nullable IJsApiFragment jsApiFragment, JSONObject obj) {
        if (jsApiFragment != null) {
            ComponentActivity context = jsApiFragment.getActivity();
            if (context instanceof WebProActivity) {
                ((WebProActivity) context).popBack();
            } else if (context != null) {
                context.onBackPressed();
            }
        } else if (webView != null) {
            // With empty history nothing happens and no error is raised.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }
}
