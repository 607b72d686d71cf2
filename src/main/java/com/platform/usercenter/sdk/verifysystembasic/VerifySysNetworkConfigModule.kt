/*
 * Supplies network parts for the verify system: a pass-through interceptor, a TLS socket factory,
 * OkHttp's hostname verifier, the default trust manager factory and its X509 trust manager.
 * provideTrustManagerFactory produces the factory that both provideTrustManagerForCertificates and
 * provideSSLSocketFactory take as input, so it is obtained first. Each TLS provider logs a failure
 * through Logger2 and returns null instead of throwing, so callers need a null check.
 */
package com.platform.usercenter.sdk.verifysystembasic

import com.jalrovik.log.Logger2
import okhttp3.internal.tls.OkHostnameVerifier
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor

class VerifySysNetworkConfigModule {

    companion object {
        private val TAG = VerifySysNetworkConfigModule::class.java.simpleName
    }

    // Passes every request through unchanged
    fun provideLogInterceptor(): Interceptor {
        return Interceptor { chain ->
            chain.proceed(chain.request())
        }
    }

    fun provideSSLSocketFactory(
        trustManagerFactory: TrustManagerFactory,
        trustManager: X509TrustManager?
    ): SSLSocketFactory? {

        try {
            var sslSocketFactory = SSLContext.getInstance("TLS")
            // A null key manager array means no client certificate is offered; trust decisions
            // come from the factory's trust managers.
            sslSocketFactory.init(null, trustManagerFactory.trustManagers, SecureRandom())
            return sslSocketFactory.socketFactory
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
            return null
        }

    }

    fun provideHostnameVerifier(): HostnameVerifier {
        // OkHttp's shared verifier matches the requested host against the names in the server
        // certificate.
        return OkHostnameVerifier.INSTANCE
    }

    fun provideTrustManagerFactory(): TrustManagerFactory? {
        try {
            var trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory
                    .getDefaultAlgorithm()
            )
            // Passing a null KeyStore makes the factory load the platform's default trusted
            // certificate authorities.
            trustManagerFactory.init(null as KeyStore?)
            return trustManagerFactory
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
            return null
        }
    }

    fun provideTrustManagerForCertificates(trustManagerFactory: TrustManagerFactory): X509TrustManager? {
        try {
            val trustManagers = trustManagerFactory.trustManagers
            // check throws IllegalStateException unless the factory yields exactly one
            // X509TrustManager; with two managers, for example, the catch below logs the message
            // and returns null.
            check(
                trustManagers.size == 1 && trustManagers[0] is X509TrustManager
            ) {
                ("Unexpected default trust managers:"
                        + trustManagers.contentToString())
            }
            return trustManagers[0] as X509TrustManager
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
            return null
        }
    }
}
