package com.heytap.nearx.track.internal.upload.net

import android.net.SSLCertificateSocketFactory
import android.net.SSLSessionCache
import com.heytap.nearx.track.internal.extension.getStackMsg
import com.heytap.nearx.track.internal.extension.logger
import java.security.KeyStore
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS helpers of the upload client: the platform's default trust manager, and a socket factory
 * that verifies against it and keeps TLS sessions in a cache so later connections can resume them.
 */
internal object SSLHelper {

    private const val TAG = "SSLHelper"

    /** The system's default X509 trust manager, or null when it cannot be obtained. */
    @JvmStatic
    fun systemDefaultTrustManager(): X509TrustManager? = try {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.firstOrNull { it is X509TrustManager } as X509TrustManager?
    } catch (e: Exception) {
        logger.e(TAG, "systemDefaultTrustManager error=[${e.getStackMsg()}]")
        null
    }

    /**
     * A socket factory that checks server certificates with [trustManager] and stores sessions in
     * [cache]; null when it cannot be made.
     */
    @JvmStatic
    fun createSslSocketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = try {
        val factory = SSLCertificateSocketFactory.getDefault(0, cache) as SSLCertificateSocketFactory
        factory.setTrustManagers(arrayOf(trustManager))
        factory
    } catch (e: Exception) {
        logger.e(TAG, "createSslSocketFactory error=[${e.getStackMsg()}]")
        null
    }
}
