/*
 * Builds one shared network client that caches under a UwsCacheWebViewCache folder in the app's
 * cache directory, using the context from the app-wide holder.
 */
package com.jalrovik.webview2;

import android.content.Context;

import com.jalrovik.appcontext.AppContextHolder;

import java.io.File;

public final class WebViewCacheClient {

    public final NetworkClient client;

    public WebViewCacheClient() {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        NetworkClient.CacheConfig config = new NetworkClient.CacheConfig();
        String uwsDir = context.getCacheDir().toString();
        config.directory = new File(uwsDir, "UwsCacheWebViewCache");
        this.client = new NetworkClient(config);
    }

    public static final class Holder {
        /**
         * Built when Holder is first used, so the app context must already be set by then.
         */
        public static final WebViewCacheClient INSTANCE = new WebViewCacheClient();
    }
}
