package com.heytap.webpro.jsbridge.interceptor.impl;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.heytap.webpro.common.exception.HandleException;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import org.json.JSONObject;

/**
 * Answers the page's "vip.getHeaderJson" call with the request headers the page should send to
 * the app's servers. The app supplies them through {@link #getH5HeaderInfo(Context, String)}.
 */
public abstract class HeaderInterceptor extends BaseJsApiInterceptor {

    public HeaderInterceptor() {
        super("vip", "getHeaderJson");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject request,
                             @NonNull IJsApiCallback callback) throws Throwable {
        WebView webView = fragment.getWebView(WebView.class);
        String currentUrl = webView == null ? null : webView.getUrl();
        try {
            JSONObject header = getH5HeaderInfo(fragment.getActivity(), currentUrl);
            if (header == null) {
                onFailed(callback, JsApiResponse.CODE_FAILED, "header is null");
            } else {
                onSuccess(callback, header);
            }
        } catch (HandleException e) {
            onFailed(callback, JsApiResponse.CODE_FAILED, e.getMessage());
        }
        return true;
    }

    /**
     * The headers for a page.
     *
     * @param currentUrl the url of the page asking, null when not known
     */
    public abstract JSONObject getH5HeaderInfo(Context context, String currentUrl) throws HandleException;
}
