package com.platform.account.net.config;

import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.EventListener;
import okhttp3.Interceptor;

/**
 * App-level OkHttp settings that the network kit applies to the clients it builds. Timeouts of
 * 0 or less and null values keep the kit's defaults.
 */
public interface IOkHttpClientConfig {
    int getConnectTimeoutInSec();

    int getReadTimeoutInSec();

    int getWriteTimeoutInSec();

    SocketFactory getSocketFactory();

    SSLSocketFactory getSSLSocketFactory();

    X509TrustManager getTrustManager();

    HostnameVerifier getHostnameVerifier();

    EventListener getEventListener();

    EventListener.Factory getEventListenerFactory();

    /** Interceptors that run before the kit's own ones. */
    List<Interceptor> getInterceptors();
}
