package com.jalrovik.host;

import android.content.Context;

import com.jalrovik.cache.LookupTable;
import com.jalrovik.netlog.CloudNetLogger;
import com.platform.account.net.app.AppConfig;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.i;

public final class AppContextHolder {

    public static Context appContext;
    public static final ConcurrentHashMap hostConfigs = new ConcurrentHashMap();
    public static AppConfig appConfig;

    /**
     * Returns null for a null url or when no config has been stored under the reduced key.
     */
    public static LookupTable getHostConfig(String hostUrl) {
        String hostUrlTrim;
        if (hostUrl == null) {
            return null;
        }
        try {
            // Reduce the url to its scheme and host before the lookup
            i parse = i.l(hostUrl);
            if (parse != null) {
                i.a_2 builder = new i.a_2();
                builder.b(parse.d);
                builder.f(parse.a);
                hostUrlTrim = builder.a().i_2;
            } else {
                hostUrlTrim = hostUrl;
            }
        } catch (Exception e) {
            CloudNetLogger.logWarning("AppContext", "exception = " + e.getMessage());
            hostUrlTrim = hostUrl;
        }
        return (LookupTable) hostConfigs.get(hostUrlTrim);
    }
}
