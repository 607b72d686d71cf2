package com.jalrovik.al;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account network stack: one OkHttpClient and one Retrofit built from a {@link Builder}.
 * Interceptors run in this order: the added application interceptors, the header interceptor,
 * then the interceptors the {@link InterceptorProvider} places before request encryption.
 */
public final class NetworkConfig {

    /**
     * Lets the caller put interceptors just before the request body is encrypted, so they still
     * see the plain request.
     */
    public interface InterceptorProvider {
        List<Interceptor> insertBeforeEncrypt();
    }

    private static final long DEFAULT_TIMEOUT_SECONDS = 30;

    private final OkHttpClient okHttpClient;
    private final Retrofit normalRetrofit;
    private final boolean debug;

    private NetworkConfig(Builder builder) {
        this.debug = builder.debug;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(builder.timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(builder.timeoutSeconds, TimeUnit.SECONDS);
        for (Interceptor interceptor : builder.interceptors) {
            if (interceptor != null) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        if (builder.headerInterceptor != null) {
            clientBuilder.addInterceptor(builder.headerInterceptor);
        }
        for (Interceptor interceptor : builder.networkInterceptors) {
            if (interceptor != null) {
                clientBuilder.addNetworkInterceptor(interceptor);
            }
        }
        if (builder.interceptorProvider != null) {
            List<Interceptor> beforeEncrypt = builder.interceptorProvider.insertBeforeEncrypt();
            if (beforeEncrypt != null) {
                for (Interceptor interceptor : beforeEncrypt) {
                    if (interceptor != null) {
                        clientBuilder.addInterceptor(interceptor);
                    }
                }
            }
        }
        this.okHttpClient = clientBuilder.build();
        this.normalRetrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Debug builds check every service method when the service is created.
                .validateEagerly(builder.debug)
                .build();
    }

    public OkHttpClient provideOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit provideNormalRetrofit() {
        return normalRetrofit;
    }

    public boolean isDebug() {
        return debug;
    }

    public static final class Builder {
        private final String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Interceptor> networkInterceptors = new ArrayList<>();
        private Interceptor headerInterceptor;
        private InterceptorProvider interceptorProvider;
        private boolean debug;
        private long timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;

        /**
         * @param baseUrl the default host of the Retrofit instance; callers may replace it
         *                through {@code provideNormalRetrofit().newBuilder().baseUrl(...)}
         */
        public Builder(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /** Appends application interceptors; they run first, in list order. */
        public Builder addInterceptors(List<Interceptor> interceptors) {
            if (interceptors != null) {
                this.interceptors.addAll(interceptors);
            }
            return this;
        }

        /** Appends network interceptors; they see each request as it goes on the wire. */
        public Builder addNetworkInterceptors(List<Interceptor> interceptors) {
            if (interceptors != null) {
                this.networkInterceptors.addAll(interceptors);
            }
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** The interceptor that adds the common request headers. */
        public Builder setHeaderInterceptor(Interceptor headerInterceptor) {
            this.headerInterceptor = headerInterceptor;
            return this;
        }

        public Builder setInterceptorProvider(InterceptorProvider interceptorProvider) {
            this.interceptorProvider = interceptorProvider;
            return this;
        }

        public Builder setTimeoutSeconds(long timeoutSeconds) {
            if (timeoutSeconds > 0) {
                this.timeoutSeconds = timeoutSeconds;
            }
            return this;
        }

        public List<Interceptor> getInterceptors() {
            return Collections.unmodifiableList(interceptors);
        }

        /** Builds a new config from the builder's current state. */
        public NetworkConfig build() {
            return new NetworkConfig(this);
        }
    }
}
