/*
 * Immutable network settings built through the nested Builder, except for region and the https
 * flag, which can still be changed after build. NetRequestManager.init reads the log level and log
 * provider and stores this object. Its host lookups read getRegion on every call, so a later
 * setRegion changes which host is picked from then on. Unset optional fields stay null, and
 * callers such as init skip them when they are null.
 */
package com.platform.account.net.app;

import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.config.IOkHttpClientConfig;
import com.platform.account.net.config.IRetrofitConfig;
import com.platform.account.net.log.CloudLogLevel;
import com.platform.account.net.log.ICloudConsoleLogProvider;

/**
 * Settings of the network kit, made with Builder and handed to NetRequestManager.init: the
 * server environment, log level and log sink, the region whose hosts are used, whether requests
 * use https, and optional business headers and OkHttp / Retrofit settings.
 */
public class AppConfig {
    private final AppEnv appEnv;
    private final CloudLogLevel logLevel;
    private final ICloudConsoleLogProvider logProvider;
    private final IBizHeaderManager bizHeaderManager;
    private final IOkHttpClientConfig okHttpClientConfig;
    private final IRetrofitConfig retrofitConfig;
    /**
     * Volatile because setRegion and setIsHttps may run on one thread while request code on
     * another thread reads these values. Without it, a reader might keep seeing the old region or
     * scheme.
     */
    private volatile String region;
    private volatile boolean isHttps;

    /**
     * Copies the builder's current values, so changing the builder afterwards does not alter this
     * instance. The objects it refers to are shared, not copied.
     */
    private AppConfig(Builder builder) {
        this.appEnv = builder.appEnv;
        this.logLevel = builder.logLevel;
        this.logProvider = builder.logProvider;
        this.bizHeaderManager = builder.bizHeaderManager;
        this.okHttpClientConfig = builder.okHttpClientConfig;
        this.retrofitConfig = builder.retrofitConfig;
        this.region = builder.region;
        this.isHttps = builder.isHttps;
    }

    public AppEnv getAppEnv() {
        return appEnv;
    }

    public CloudLogLevel getLogLevel() {
        return logLevel;
    }

    public ICloudConsoleLogProvider getLogProvider() {
        return logProvider;
    }

    public IBizHeaderManager getBizHeaderManager() {
        return bizHeaderManager;
    }

    public IOkHttpClientConfig getOkHttpClientConfig() {
        return okHttpClientConfig;
    }

    public IRetrofitConfig getRetrofitConfig() {
        return retrofitConfig;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Changes the region for every later host lookup that goes through
     * NetRequestManager.getHostByCurrentRegion.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public void setIsHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }

    public static class Builder {
        /**
         * Defaults to RELEASE, and setAppEnv maps null back to it, so getAppEnv never returns null
         * for a built config.
         */
        private AppEnv appEnv = AppEnv.RELEASE;
        private CloudLogLevel logLevel;
        private ICloudConsoleLogProvider logProvider;
        private IBizHeaderManager bizHeaderManager;
        private IOkHttpClientConfig okHttpClientConfig;
        private IRetrofitConfig retrofitConfig;
        private String region;
        /**
         * Requests use https unless setIsHttps(false) is called on the builder or on the built
         * config.
         */
        private boolean isHttps = true;

        public Builder setAppEnv(AppEnv appEnv) {
            this.appEnv = appEnv == null ? AppEnv.RELEASE : appEnv;
            return this;
        }

        public Builder setLogLevel(CloudLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setLogProvider(ICloudConsoleLogProvider logProvider) {
            this.logProvider = logProvider;
            return this;
        }

        public Builder setBizHeaderManager(IBizHeaderManager bizHeaderManager) {
            this.bizHeaderManager = bizHeaderManager;
            return this;
        }

        public Builder setOkHttpClientConfig(IOkHttpClientConfig okHttpClientConfig) {
            this.okHttpClientConfig = okHttpClientConfig;
            return this;
        }

        public Builder setRetrofitConfig(IRetrofitConfig retrofitConfig) {
            this.retrofitConfig = retrofitConfig;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setIsHttps(boolean isHttps) {
            this.isHttps = isHttps;
            return this;
        }

        /**
         * Each call returns a new, separate AppConfig from the builder's values at that moment.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
