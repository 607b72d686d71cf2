package com.platform.account.support.net;

import com.platform.account.net.config.IOkHttpClientConfig;

import java.util.Collections;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.EventListener;
import okhttp3.Interceptor;

/**
 * OkHttp settings of the account app's legacy network modules: the same 20-second connect, read
 * and write timeouts as the app's new network client (AcAppNetManager). Socket, TLS and
 * event-listener settings are left to the platform defaults (null), and no extra interceptors
 * are added here; UCNetworkManager gives its interceptors to the module builder.
 */
public class NetConfigProvider implements IOkHttpClientConfig {

    private static final int TIMEOUT_SECONDS = 20;

    @Override
    public int getConnectTimeoutInSec() {
        return TIMEOUT_SECONDS;
    }

    @Override
    public int getReadTimeoutInSec() {
        return TIMEOUT_SECONDS;
    }

    @Override
    public int getWriteTimeoutInSec() {
        return TIMEOUT_SECONDS;
    }

    @Override
    public SocketFactory getSocketFactory() {
        return null;
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return null;
    }

    @Override
    public X509TrustManager getTrustManager() {
        return null;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public EventListener getEventListener() {
        return null;
    }

    @Override
    public EventListener.Factory getEventListenerFactory() {
        return null;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return Collections.emptyList();
    }
}
