package com.heytap.okhttp.extension;

import android.content.Context;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;

import java.io.File;

/**
 * Settings of the HeyTap network extension for one OkHttp client: server environment, log level,
 * region and app version, the product id, and the TLS session handling (strategy, persistent
 * session cache directory, timeout, reuse). Made with {@link Builder}; read-only afterwards.
 */
public final class HeyConfig {

    /** Default TLS session lifetime in seconds: 7 days. */
    public static final int DEFAULT_SESSION_TIMEOUT_SECOND = 7 * 24 * 3600;

    private final Context context;
    private final ApiEnv apiEnv;
    private final LogLevel logLevel;
    private final String cloudRegion;
    private final String appVersion;
    private final String cloudProductId;
    private final int sslStrategy;
    private final File sslSessionCachePath;
    private final int sessionTimeoutSecond;
    private final boolean useConscryptPlatform;
    private final boolean sessionReuseEnabled;
    private final String cloudAreaCode;

    private HeyConfig(Builder builder, Context context) {
        this.context = context;
        this.apiEnv = builder.apiEnv;
        this.logLevel = builder.logLevel;
        this.cloudRegion = builder.cloudRegion;
        this.appVersion = builder.appVersion;
        this.cloudProductId = builder.cloudProductId;
        this.sslStrategy = builder.sslStrategy;
        this.sslSessionCachePath = builder.sslSessionCachePath;
        this.sessionTimeoutSecond = builder.sessionTimeoutSecond;
        this.useConscryptPlatform = builder.useConscryptPlatform;
        this.sessionReuseEnabled = builder.sessionReuseEnabled;
        this.cloudAreaCode = builder.cloudAreaCode;
    }

    public Context getContext() {
        return context;
    }

    public ApiEnv getApiEnv() {
        return apiEnv;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public String getCloudRegion() {
        return cloudRegion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCloudProductId() {
        return cloudProductId;
    }

    /** 1 opens the TLS session strategy; any other value keeps the recommended one. */
    public int getSslStrategy() {
        return sslStrategy;
    }

    /** Directory of the persistent TLS session cache; null when sessions are kept in memory only. */
    public File getSslSessionCachePath() {
        return sslSessionCachePath;
    }

    public int getSessionTimeoutSecond() {
        return sessionTimeoutSecond;
    }

    public boolean getUseConscryptPlatform() {
        return useConscryptPlatform;
    }

    public boolean getSessionReuseEnabled() {
        return sessionReuseEnabled;
    }

    /** Area of the cloud config service (the AreaCode name, e.g. "CN"); empty when none was set. */
    public String getCloudAreaCode() {
        return cloudAreaCode;
    }

    public static final class Builder {
        private ApiEnv apiEnv = ApiEnv.RELEASE;
        private LogLevel logLevel = LogLevel.LEVEL_NONE;
        private String cloudRegion = "";
        private String appVersion = "";
        private String cloudProductId = "";
        private int sslStrategy;
        private File sslSessionCachePath;
        private int sessionTimeoutSecond = DEFAULT_SESSION_TIMEOUT_SECOND;
        private boolean useConscryptPlatform;
        private boolean sessionReuseEnabled;
        private String cloudAreaCode = "";

        public Builder setEnv(ApiEnv env) {
            this.apiEnv = env;
            return this;
        }

        public Builder setLogLevel(LogLevel level) {
            this.logLevel = level;
            return this;
        }

        public Builder setRegionAndVersion(String region, String version) {
            this.cloudRegion = region;
            this.appVersion = version;
            return this;
        }

        public Builder setAppId(String productId) {
            this.cloudProductId = productId;
            return this;
        }

        /** Sets the cloud config product id and the area whose config server serves it. */
        public Builder setCloudConfig(long productId, com.heytap.nearx.cloudconfig.api.AreaCode areaCode) {
            this.cloudProductId = String.valueOf(productId);
            this.cloudAreaCode = areaCode.name();
            return this;
        }

        /** Same as the other overload, for callers using the tangram config's area codes. */
        public Builder setCloudConfig(long productId, com.heytap.nearx.tangramconfig.api.AreaCode areaCode) {
            this.cloudProductId = String.valueOf(productId);
            this.cloudAreaCode = areaCode.name();
            return this;
        }

        public Builder setSSLSessionCachePath(File dir) {
            this.sslSessionCachePath = dir;
            return this;
        }

        public Builder setSslStrategy(int strategy) {
            this.sslStrategy = strategy;
            return this;
        }

        public Builder useConscryptPlatform() {
            this.useConscryptPlatform = true;
            return this;
        }

        public Builder setSessionTimeoutSecond(int seconds) {
            this.sessionTimeoutSecond = seconds;
            return this;
        }

        public Builder configSessionReuseSwitch(boolean enabled) {
            this.sessionReuseEnabled = enabled;
            return this;
        }

        /** The application context is kept, so the config can outlive the caller's activity. */
        public HeyConfig build(Context context) {
            Context appContext = context.getApplicationContext();
            return new HeyConfig(this, appContext != null ? appContext : context);
        }
    }
}
