/*
 * Holds process-wide static networking state: the application context, the app config, and an
 * in-memory map from base URL to host lookup tables. getHostConfig reduces a URL before looking it
 * up in that map.
 */
package com.jalrovik.host;

import android.content.Context;

import com.jalrovik.cache.LookupTable;
import com.jalrovik.netlog.CloudNetLogger;
import com.platform.account.net.app.AppConfig;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

public final class AppContextHolder {

    public static Context appContext;
    /**
     * Entries are put by HostConfigManager under the raw base URL, while lookups use the reduced
     * form. A lookup therefore matches only when the base URL was already in that form.
     */
    public static final ConcurrentHashMap hostConfigs = new ConcurrentHashMap();
    public static AppConfig appConfig;

    public static LookupTable getHostConfig(String hostUrl) {
        String hostUrlTrim;
        // A null URL yields null without touching the map.
        if (hostUrl == null) {
            return null;
        }
        try {
            // Reduce the url to its scheme and host before the lookup
            HttpUrl parse = HttpUrl.parse(hostUrl);
            if (parse != null) {
                HttpUrl.Builder builder = new HttpUrl.Builder();
                // OkHttp's builder keeps only scheme and host, dropping port, path and query, and
                // prints the result with a trailing slash.
                builder.host(parse.host());
                builder.scheme(parse.scheme());
                hostUrlTrim = builder.build().toString();
            } else {
                // If the URL cannot be parsed, it is used as given.
                hostUrlTrim = hostUrl;
            }
        } catch (Exception e) {
            CloudNetLogger.logWarning("AppContext", "exception = " + e.getMessage());
            hostUrlTrim = hostUrl;
        }
        return (LookupTable) hostConfigs.get(hostUrlTrim);
    }
}
