package com.jalrovik.security;

import javax.net.ssl.HostnameVerifier;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Hostname verifiers for HTTPS clients.
 */
public final class HostnameVerifiers {

    /**
     * The standard check of the HTTP client: the host must match a name (or IP address) of the
     * server certificate.
     */
    public static final HostnameVerifier DEFAULT = OkHostnameVerifier.INSTANCE;

    private HostnameVerifiers() {
    }
}
