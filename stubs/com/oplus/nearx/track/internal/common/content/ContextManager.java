package com.oplus.nearx.track.internal.common.content;

import com.heytap.nearx.tangramconfig.api.ICloudConfigCtrl;
import com.oplus.nearx.track.TrackApi;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the NearX track SDK's registry of per-app track contexts
 * (ContextManager.a.a(appId) gives the context of one app id, f sets its app config; c() lists the
 * app ids; j_2 is the remote-config manager of one app id). The stand-in keeps the configs in
 * memory and sends nothing.
 */
public final class ContextManager {

    public static final ContextManager a = new ContextManager();

    private final ConcurrentHashMap<Long, AppContext> contexts = new ConcurrentHashMap<>();

    private ContextManager() {
    }

    /** The app ids that have a track context. */
    public static Set<Long> c() {
        return a.contexts.keySet();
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
        public final RemoteConfigManager j_2;
        /** Largest size in bytes of the event database file; past it the oldest events are dropped. */
        public volatile long p_2 = 10L * 1024 * 1024;

        AppContext(long appId) {
            this.appId = appId;
            this.j_2 = new RemoteConfigManager(appId);
        }

        public void f(TrackApi.b config) {
            this.appConfig = config;
        }
    }

    /** The cloud-config controls of one app id: d for the app config, e_3 for the event config. */
    public static final class RemoteConfigManager {
        public final long b_3;
        public volatile ConfigControl d;
        public volatile ConfigControl e_3;

        RemoteConfigManager(long appId) {
            this.b_3 = appId;
        }

        /** The gateway reports productVersion for the product configId; the matching control fetches when newer. */
        public void n(int productVersion, String configId) {
            notifyControl(d, productVersion, configId);
            notifyControl(e_3, productVersion, configId);
        }

        private static void notifyControl(ConfigControl control, int productVersion, String configId) {
            if (control != null && configId != null && configId.equals(control.config.productVersion().getFirst())) {
                control.config.notifyProductUpdated(productVersion);
            }
        }
    }

    /** One cloud-config control and its config controller. */
    public static final class ConfigControl {
        public final ICloudConfigCtrl config;

        public ConfigControl(ICloudConfigCtrl config) {
            this.config = config;
        }
    }
}
