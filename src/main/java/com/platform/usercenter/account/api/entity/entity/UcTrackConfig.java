/*
 * Immutable configuration for a tracking setup: application, region, long app ID, key and secret
 * are fixed by the builder's constructor, while logging, SDK-crash tracking, cta and cache size
 * are optional. The builder's create fills in a default cache size before copying everything into
 * the config.
 */
package com.platform.usercenter.account.api.entity.entity;

import android.app.Application;

public class UcTrackConfig {
    public final Application application;
    public final String region;
    public final String ucApKey;
    public final String ucApSecret;
    public final boolean enableLog;
    public final boolean enableTrackSdkCrash;
    public final boolean cta;
    public final long maxCacheSize;

    /**
     * Declared as long, unlike the int app ID in the other config classes.
     */
    public final long ucAppId;

    public UcTrackConfig(Builder builder) {
        this.application = builder.application;
        this.region = builder.region;
        this.ucAppId = builder.ucAppId;
        this.ucApKey = builder.ucApKey;
        this.ucApSecret = builder.ucApSecret;
        this.enableLog = builder.enableLog;
        this.enableTrackSdkCrash = builder.enableTrackSdkCrash;
        this.cta = builder.cta;
        this.maxCacheSize = builder.maxCacheSize;
    }

    public static class Builder {
        /**
         * Evaluates to 67,108,864 (64 × 1024 × 1024), which fits in int before widening to long.
         */
        private static final long MAX_SIZE = 64 * 1024 * 1024;

        private final Application application;
        private final String region;
        public final long ucAppId;
        private final String ucApKey;
        private final String ucApSecret;
        private boolean enableLog = false;
        private boolean enableTrackSdkCrash = false;
        public boolean cta;
        private long maxCacheSize;

        public Builder(Application application, String region, long ucAppId, String ucApKey, String ucApSecret) {
            this.application = application;
            this.region = region;
            this.ucAppId = ucAppId;
            this.ucApKey = ucApKey;
            this.ucApSecret = ucApSecret;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder enableTrackSdkCrash(boolean enableTrackSdkCrash) {
            this.enableTrackSdkCrash = enableTrackSdkCrash;
            return this;
        }

        public Builder cta(boolean cta) {
            this.cta = cta;
            return this;
        }

        public Builder maxCacheSize(long cacheSize) {
            this.maxCacheSize = cacheSize;
            return this;
        }

        /**
         * A cache size of zero or below, including the untouched default 0, becomes MAX_SIZE: 0 or
         * -5 yields 67,108,864, while 1000 stays 1000. The replacement is written back into the
         * builder, so later create calls see it too.
         */
        public UcTrackConfig create() {
            if (maxCacheSize <= 0) {
                maxCacheSize = MAX_SIZE;
            }
            return new UcTrackConfig(this);
        }
    }
}
