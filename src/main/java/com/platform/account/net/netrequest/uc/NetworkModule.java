package com.platform.account.net.netrequest.uc;

import android.content.Context;

import com.heytap.okhttp.extension.HeyCenterHelper;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.account.net.AppContext;
import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.config.IOkHttpClientConfig;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One server's network stack of the legacy ("uc") request path: an OkHttp client and a Retrofit
 * on top of it, made with {@link Builder}. Interceptors run in this order: the first
 * interceptors, the business header interceptor, the last interceptors, then (debug only) the
 * body logger. The per-module net config, when given, sets timeouts, TLS and event listeners and
 * adds its interceptors ahead of all others.
 */
public final class NetworkModule {

    private static final String TAG = "NetworkModule";
    private static final int DEFAULT_TIMEOUT_SECONDS = 30;

    private final OkHttpClient okHttpClient;
    private final Retrofit normalRetrofit;
    private final HeyConfig heyConfig;
    private final boolean debug;

    private NetworkModule(Builder builder) {
        this.debug = builder.isDebug;
        Context context = AppContext.getContext();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        IOkHttpClientConfig config = builder.netConfig;
        clientBuilder.connectTimeout(timeout(config == null ? 0 : config.getConnectTimeoutInSec()), TimeUnit.SECONDS);
        clientBuilder.readTimeout(timeout(config == null ? 0 : config.getReadTimeoutInSec()), TimeUnit.SECONDS);
        clientBuilder.writeTimeout(timeout(config == null ? 0 : config.getWriteTimeoutInSec()), TimeUnit.SECONDS);
        if (config != null) {
            if (config.getSocketFactory() != null) {
                clientBuilder.socketFactory(config.getSocketFactory());
            }
            // OkHttp needs the SSL socket factory and the trust manager together.
            if (config.getSSLSocketFactory() != null && config.getTrustManager() != null) {
                clientBuilder.sslSocketFactory(config.getSSLSocketFactory(), config.getTrustManager());
            }
            if (config.getHostnameVerifier() != null) {
                clientBuilder.hostnameVerifier(config.getHostnameVerifier());
            }
            if (config.getEventListener() != null) {
                clientBuilder.eventListener(config.getEventListener());
            }
            if (config.getEventListenerFactory() != null) {
                clientBuilder.eventListenerFactory(config.getEventListenerFactory());
            }
            addAll(clientBuilder, config.getInterceptors());
        }
        addAll(clientBuilder, builder.firstInterceptors);
        clientBuilder.addInterceptor(new HeaderInterceptor(context, builder.bizHeaderManager));
        addAll(clientBuilder, builder.lastInterceptors);
        if (builder.isDebug) {
            CloudLoggingInterceptor logging = new CloudLoggingInterceptor(message -> CloudNetRequestLog.i(TAG, message));
            logging.setLevel(CloudLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logging);
        }
        HeyConfig config1 = null;
        // A DNS config that cannot be built is logged and the module works without it.
        if (builder.httpDnsConfig != null && context != null) {
            try {
                config1 = builder.httpDnsConfig.build(context);
                HeyCenterHelper.INSTANCE.build(clientBuilder, config1);
            } catch (Throwable e) {
                CloudNetRequestLog.e(TAG, e.toString());
            }
        }
        this.heyConfig = config1;
        this.okHttpClient = clientBuilder.build();
        this.normalRetrofit = new Retrofit.Builder()
                .baseUrl(builder.hostUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static int timeout(int seconds) {
        return seconds > 0 ? seconds : DEFAULT_TIMEOUT_SECONDS;
    }

    private static void addAll(OkHttpClient.Builder clientBuilder, List<Interceptor> interceptors) {
        if (interceptors == null) {
            return;
        }
        for (Interceptor interceptor : interceptors) {
            if (interceptor != null) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
    }

    public OkHttpClient provideOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit provideNormalRetrofit() {
        return normalRetrofit;
    }

    /** The HTTP DNS settings given to the builder, built; null when none were given. */
    public HeyConfig getHeyConfig() {
        return heyConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public static final class Builder {
        private final String hostUrl;
        private final List<Interceptor> firstInterceptors = new ArrayList<>();
        private final List<Interceptor> lastInterceptors = new ArrayList<>();
        private boolean isDebug;
        private IBizHeaderManager bizHeaderManager;
        private IOkHttpClientConfig netConfig;
        private HeyConfig.Builder httpDnsConfig;

        public Builder(String hostUrl) {
            this.hostUrl = hostUrl;
        }

        /** Debug modules log every request and response body. */
        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /** The values of the business request headers. */
        public Builder setBizHeaderManager(IBizHeaderManager bizHeaderManager) {
            this.bizHeaderManager = bizHeaderManager;
            return this;
        }

        /** Replaces the interceptors that run before the header interceptor; null entries are skipped. */
        public Builder setFirstInterceptors(Interceptor... interceptors) {
            return setFirstInterceptorList(interceptors == null ? null : Arrays.asList(interceptors));
        }

        public Builder setFirstInterceptorList(List<Interceptor> interceptors) {
            firstInterceptors.clear();
            if (interceptors != null) {
                firstInterceptors.addAll(interceptors);
            }
            return this;
        }

        /** Replaces the interceptors that run after the header interceptor; null entries are skipped. */
        public Builder setLastInterceptors(Interceptor... interceptors) {
            return setLastInterceptorList(interceptors == null ? null : Arrays.asList(interceptors));
        }

        public Builder setLastInterceptorList(List<Interceptor> interceptors) {
            lastInterceptors.clear();
            if (interceptors != null) {
                lastInterceptors.addAll(interceptors);
            }
            return this;
        }

        /** OkHttp settings of this module; values of 0 or null keep the defaults. */
        public Builder setNetConfig(IOkHttpClientConfig netConfig) {
            this.netConfig = netConfig;
            return this;
        }

        public Builder setHttpDnsConfig(HeyConfig.Builder httpDnsConfig) {
            this.httpDnsConfig = httpDnsConfig;
            return this;
        }

        public NetworkModule build() {
            return new NetworkModule(this);
        }
    }
}
