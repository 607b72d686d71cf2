package com.oplus.nearx.track;

import android.app.Application;
import android.os.Handler;

/**
 * Stands in for the entry class of the NearX track (statistics) SDK, com.oplus.nearx.track.TrackApi,
 * with the obfuscated members the cloud kit calls: the SDK-wide init (Companion.b with a config c
 * built from c.a_2), the per-app config b built from b.a_2 and the per-app instance's track call.
 * The stand-in keeps what it is given and sends nothing.
 */
public final class TrackApi {

    /** Worker handler of the SDK; this stand-in has none. */
    public static Handler q;

    public static final Companion Companion = new Companion();

    private static volatile Application application;
    private static volatile c config;

    private static final java.util.Map<Long, TrackApi> INSTANCES = new java.util.concurrent.ConcurrentHashMap<>();

    public final long appId;

    private TrackApi(long appId) {
        this.appId = appId;
    }

    private volatile b appConfig;
    private volatile String userId;

    /** Sets up this tracking app with its key and secret; true once it has a config. */
    public boolean init(b config) {
        this.appConfig = config;
        return config != null;
    }

    /** The user id that this app's events carry. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void clearUserId() {
        this.userId = null;
    }

    /** Records one event of this tracking app; the stand-in sends nothing. */
    public void track(String eventGroup, String eventId, java.util.Map<String, Object> data) {
    }

    /** The tracking instance of one app id (static form of {@link Companion#getInstance}). */
    public static TrackApi getInstance(long appId) {
        return Companion.getInstance(appId);
    }

    /** SDK-wide init (static form of {@link Companion#b}). */
    public static void staticInit(Application app, c globalConfig) {
        Companion.b(app, globalConfig);
    }

    public static Application getApplication() {
        return application;
    }

    public static c getConfig() {
        return config;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The tracking instance of one app id. */
        public TrackApi getInstance(long appId) {
            return INSTANCES.computeIfAbsent(appId, TrackApi::new);
        }

        /** SDK-wide init with the application and the global config. */
        public void b(Application app, c globalConfig) {
            application = app;
            config = globalConfig;
        }
    }

    /** Global config: region, test environment flag (c) and one more switch (e). */
    public static final class c {
        public final String region;
        public final boolean testEnv;
        public final boolean enable;

        public c(a_2 builder) {
            this.region = builder.region;
            this.testEnv = builder.c;
            this.enable = builder.e;
        }

        public static final class a_2 {
            public final String region;
            public boolean c;
            public boolean e;

            public a_2(String region) {
                this.region = region;
            }
        }
    }

    /** Config of one tracking app: its id and key. */
    public static final class b {
        public final String appId;
        public final String appKey;

        public b(a_2 builder) {
            this.appId = builder.appId;
            this.appKey = builder.appKey;
        }

        public static final class a_2 {
            public final String appId;
            public final String appKey;

            public a_2(String appId, String appKey) {
                this.appId = appId;
                this.appKey = appKey;
            }
        }
    }
}
