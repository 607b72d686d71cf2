/*
 * Builds OkHttp clients from a settings object that draws on two sources: interceptors passed by
 * the caller and an app-wide IOkHttpClientConfig read from AppContext when the settings are
 * created. OkHttpClientConfig.create gathers both, with positive app values replacing the
 * 30-second timeout defaults, and createOKHttpClientByConfig copies each set value onto a fresh
 * OkHttpClient.Builder. Because the app config is read in the constructor, later changes to it
 * affect only settings created afterwards.
 */
package com.platform.account.net.netrequest.provider;

import com.platform.account.net.AppContext;
import com.platform.account.net.config.IOkHttpClientConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class CloudOkHttpCreator {
    /**
     * Private so the class is used only through its static methods.
     */
    private CloudOkHttpCreator() {
    }

    /**
     * 使用 {@link OkHttpClientConfig} 来创建 {@link OkHttpClient}
     * create OkHttpClient by config.
     *
     * @param config config
     * @return OkHttpClient
     */
    public static OkHttpClient createOKHttpClientByConfig(OkHttpClientConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // A null config yields a client with OkHttp's own defaults, not the 30-second ones held by
        // OkHttpClientConfig.
        if (config == null) {
            return builder.build();
        }

        // Timeouts are always set, to either the 30-second default or a positive app-supplied
        // value.
        builder.connectTimeout(config.connectTimeoutInSec, TimeUnit.SECONDS);
        builder.readTimeout(config.readTimeoutInSec, TimeUnit.SECONDS);
        builder.writeTimeout(config.writeTimeoutInSec, TimeUnit.SECONDS);

        if (config.socketFactory != null) {
            builder.socketFactory(config.socketFactory);
        }

        // OkHttp takes the trust manager together with the SSL factory, so a factory without a
        // trust manager, or the reverse, is ignored and the default TLS setup stays.
        if (config.sslSocketFactory != null && config.trustManager != null) {
            builder.sslSocketFactory(config.sslSocketFactory, config.trustManager);
        }

        if (config.hostnameVerifier != null) {
            builder.hostnameVerifier(config.hostnameVerifier);
        }

        if (config.eventListener != null) {
            builder.eventListener(config.eventListener);
        }

        // OkHttp keeps one listener factory, so when both a listener and a factory are set, this
        // later call replaces the listener.
        if (config.eventListenerFactory != null) {
            builder.eventListenerFactory(config.eventListenerFactory);
        }

        if (config.interceptors != null) {
            // Each is added as an application interceptor in list order, and OkHttp calls them in
            // that order, so the first in the list sees the request first.
            for (Interceptor interceptor: config.interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        return builder.build();
    }

    /**
     * OkHttpClient's Config
     *
     */
    public static class OkHttpClientConfig {
        private int connectTimeoutInSec = 30;
        private int readTimeoutInSec = 30;
        private int writeTimeoutInSec = 30;
        /**
         * Starts empty and is only appended to, so it is never null.
         */
        private List<Interceptor> interceptors = new ArrayList<>();
        private SocketFactory socketFactory;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;
        private HostnameVerifier hostnameVerifier;
        private EventListener eventListener;
        private EventListener.Factory eventListenerFactory;

        private OkHttpClientConfig(List<Interceptor> interceptors) {
            // The caller's list is copied, so later changes to it do not reach this config.
            if (interceptors != null) {
                this.interceptors.addAll(interceptors);
            }

            IOkHttpClientConfig localConfig = null;
            if (AppContext.getAppConfig() != null) {
                localConfig = AppContext.getAppConfig().getOkHttpClientConfig();
            }

            // With no app config, only the 30-second timeouts and the caller's interceptors
            // remain; every other setting stays null.
            if (localConfig == null) {
                return;
            }

            // Zero or negative values count as unset and keep the default: an app read timeout of
            // 0 leaves 30, while 45 replaces it.
            if (localConfig.getConnectTimeoutInSec() > 0) {
                this.connectTimeoutInSec = localConfig.getConnectTimeoutInSec();
            }
            if (localConfig.getReadTimeoutInSec() > 0) {
                this.readTimeoutInSec = localConfig.getReadTimeoutInSec();
            }
            if (localConfig.getWriteTimeoutInSec() > 0) {
                this.writeTimeoutInSec = localConfig.getWriteTimeoutInSec();
            }
            if (localConfig.getSocketFactory() != null) {
                this.socketFactory = localConfig.getSocketFactory();
            }
            if (localConfig.getSSLSocketFactory() != null) {
                this.sslSocketFactory = localConfig.getSSLSocketFactory();
            }
            if (localConfig.getTrustManager() != null) {
                this.trustManager = localConfig.getTrustManager();
            }
            if (localConfig.getHostnameVerifier() != null) {
                this.hostnameVerifier = localConfig.getHostnameVerifier();
            }
            if (localConfig.getEventListener() != null) {
                this.eventListener = localConfig.getEventListener();
            }
            if (localConfig.getEventListenerFactory() != null) {
                this.eventListenerFactory = localConfig.getEventListenerFactory();
            }
            if (localConfig.getInterceptors() != null) {
                // App interceptors go in at index 0, ahead of the caller's: caller list [A, B]
                // with app list [X] becomes [X, A, B], so X runs first.
                this.interceptors.addAll(0, localConfig.getInterceptors());
            }
        }

        /**
         * create config instance.
         *
         * @param interceptors interceptors
         */
        public static OkHttpClientConfig create(List<Interceptor> interceptors) {
            return new OkHttpClientConfig(interceptors);
        }
    }
}
