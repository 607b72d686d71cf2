package com.jalrovik.interceptor;

import android.net.Uri;

import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.registry.InterceptorRegistry;

import java.util.Locale;
import java.util.Map;

/**
 * Adds the user's language to the requests of network pages, so the page comes in the app's
 * language.
 */
public class HeaderInterceptor implements InterceptorRegistry.HeaderProvider {

    @Override
    public void addHeaders(JsApiFragment fragment, Uri uri, Map<String, String> headers) {
        String scheme = uri == null ? null : uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
    }
}
