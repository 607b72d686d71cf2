package com.platform.usercenter.account.support.net.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.platform.usercenter.account.net.okhttp.OnDownloadListener;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A transport for the legacy account requests: sends {@link Request}s and downloads files.
 * Results and errors are delivered on the main thread through {@link #mDelivery}. TLS uses the
 * system trust store and the platform hostname check.
 */
public abstract class AbstractProtocol {

    /** Timeouts of a protocol, in milliseconds. */
    public static class Config {
        public static final long DEFAULT_CONNECT_TIMEOUT = 30_000L;
        public static final long DEFAULT_READ_TIMEOUT = 30_000L;
        public static final long DEFAULT_WRITE_TIMEOUT = 30_000L;

        public long connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        public long readTimeout = DEFAULT_READ_TIMEOUT;
        public long writeTimeout = DEFAULT_WRITE_TIMEOUT;

        public static Config newDefault() {
            return new Config();
        }
    }

    protected final Config mConfig;

    protected final ResponseDelivery mDelivery;

    private X509TrustManager mTrustManager;
    private SSLSocketFactory mSslSocketFactory;

    protected AbstractProtocol(Config config) {
        this.mConfig = config == null ? Config.newDefault() : config;
        this.mDelivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));
    }

    public long getConnectTimeout() {
        return mConfig.connectTimeout;
    }

    public long getReadTimeout() {
        return mConfig.readTimeout;
    }

    public long getWriteTimeout() {
        return mConfig.writeTimeout;
    }

    /** The trust manager of the system trust store. */
    public synchronized X509TrustManager getX509TrustManager() {
        if (mTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                TrustManager[] trustManagers = factory.getTrustManagers();
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers: " + Arrays.toString(trustManagers));
                }
                mTrustManager = (X509TrustManager) trustManagers[0];
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("No default trust manager", e);
            }
        }
        return mTrustManager;
    }

    /** A TLS socket factory that trusts what the system trusts. */
    public synchronized SSLSocketFactory getSslSocketFactory() {
        if (mSslSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{getX509TrustManager()}, null);
                mSslSocketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("No TLS context", e);
            }
        }
        return mSslSocketFactory;
    }

    /** The platform hostname check. */
    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /** Sends the request; its result or error reaches the request's listener on the main thread. */
    public abstract <T> void request(Request<T> request);

    /** Downloads url into destFileDir/destFileName, reporting progress to listener. */
    public abstract void download(String url, String destFileDir, String destFileName, OnDownloadListener listener);

    /** Cancels the queued and running requests carrying tag; true when any was cancelled. */
    public abstract boolean cancle(Object tag);

    /** Cancels every queued and running request. */
    public abstract void cancleAll();
}
