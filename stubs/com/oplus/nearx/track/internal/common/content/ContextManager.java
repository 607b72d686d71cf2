package com.oplus.nearx.track.internal.common.content;

import com.oplus.nearx.track.TrackApi;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the NearX track SDK's registry of per-app track contexts
 * (ContextManager.a.a(appId) gives the context of one app id, f sets its app config). The
 * stand-in keeps the configs in memory.
 */
public final class ContextManager {

    public static final ContextManager a = new ContextManager();

    private final ConcurrentHashMap<Long, AppContext> contexts = new ConcurrentHashMap<>();

    private ContextManager() {
    }

    public AppContext a(long appId) {
        AppContext context = contexts.get(appId);
        if (context == null) {
            AppContext created = new AppContext(appId);
            context = contexts.putIfAbsent(appId, created);
            if (context == null) {
                context = created;
            }
        }
        return context;
    }

    /** Track context of one app id. */
    public static final class AppContext {
        public final long appId;
        public volatile TrackApi.b appConfig;

        AppContext(long appId) {
            this.appId = appId;
        }

        public void f(TrackApi.b config) {
            this.appConfig = config;
        }
    }
}
