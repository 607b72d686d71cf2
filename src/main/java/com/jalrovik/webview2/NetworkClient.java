/*
 * Builds one OkHttpClient with a disk cache in the given directory and 20-second connect and read
 * timeouts. The static addHeaders adds an environment header and the caller's headers to a request
 * builder.
 */
package com.jalrovik.webview2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.jalrovik.acutil.EnvInfo2;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class NetworkClient {

    public static final class CacheConfig {
        public File directory;
    }

    public OkHttpClient client = null;

    /**
     * config.directory must already be set. The cache size 31457280 is 30 × 1024 × 1024 bytes.
     */
    public NetworkClient(CacheConfig config) {
        // 30 MB disk cache
        Cache cache = new Cache(config.directory, 31457280L);
        client = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .build();
    }


    /**
     * X-Env is added only once EnvInfo2 is initialized, and a null map adds nothing else.
     * addHeader appends, so a repeated key gives several values. Each key and value is cast to
     * String, so entries of any other type throw ClassCastException.
     */
    public static void addHeaders(Request.Builder requestBuilder, Map headers) {
        if (EnvInfo2.initialized) {
            String env = EnvInfo2.deviceToken;
            requestBuilder.addHeader("X-Env", env);
        }
        if (headers == null) {
            return;
        }
        for (Object item : headers.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            requestBuilder.addHeader(key, value);
        }
    }
}
