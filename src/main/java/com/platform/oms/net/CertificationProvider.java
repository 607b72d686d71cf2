/*
 * Supplies the TLS pieces that RetrofitHelper hands to OkHttp: a hostname verifier, an
 * SSLSocketFactory and a matching X509TrustManager. The socket factory and the trust manager both
 * come from a TrustManagerFactory initialised with a null KeyStore, which selects the platform's
 * default trusted certificates. Each provider that builds these catches every exception, logs it
 * and returns null, so callers must check the result; RetrofitHelper does this with
 * requireNonNull.
 */
package com.platform.oms.net;

import com.jalrovik.security.HostnameVerifiers;
import com.jalrovik.log.Logger2;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *  Certification Provider
 *
 */
class CertificationProvider {

    private static final String TAG = "CertificationProvider";

    /**
     * 获取 Hostname verifier
     * @return the hostname verifier
     */
    public static HostnameVerifier provideHostnameVerifier() {
        return HostnameVerifiers.DEFAULT;
    }

    /**
     * 获取 Ssl Socket Factory
     *
     * @return the ssl socket factory
     */
    public static SSLSocketFactory provideSslSocketFactory() {
        try {
            TrustManagerFactory factory = provideTrustManagerFactory();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered; a fresh SecureRandom seeds
            // the context.
            sslContext.init(null, factory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Logger2.logException(TAG, e);

        }
        // Reached only after an exception was logged; callers receive null.
        return null;

    }

    /**
     * 获取 Trust Manager Factory
     * @return Trust Manager Factory
     */
    private static TrustManagerFactory provideTrustManagerFactory() {
        try {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            // The cast picks the init(KeyStore) overload, and passing null loads the system
            // default trust store.
            trustManagerFactory.init((KeyStore) null);
            return trustManagerFactory;
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
        return null;
    }

    /**
     * 获取 X509 Trust Manager
     * @return X509 Trust Manager
     */
    public static X509TrustManager provideTrustManagerForCertificates() {
        try {
            TrustManager[] trustManagers = provideTrustManagerFactory().getTrustManagers();
            // OkHttp's sslSocketFactory pairing takes a single X509TrustManager, so any other
            // shape throws here; the catch below logs it and the method returns null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(
                        "Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }

        return null;
    }
}
