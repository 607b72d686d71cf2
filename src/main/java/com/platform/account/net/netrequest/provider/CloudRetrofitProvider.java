/*
 * Lazily creates one shared provider that hands out Retrofit instances bound to a base URL the
 * caller supplies. Each getSpecialRetrofit call builds a new OkHttp client through
 * CloudOkHttpProvider and a new Retrofit on top of it, with nothing cached. Converter and
 * call-adapter factories come from the app's IRetrofitConfig when one exists.
 */
package com.platform.account.net.netrequest.provider;

import com.platform.account.net.AppContext;
import com.platform.account.net.config.IRetrofitConfig;
import com.heytap.cloudkit.libcommon.netrequest.converter.CloudGsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class CloudRetrofitProvider {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static CloudRetrofitProvider sINSTANCE = null;

    private CloudRetrofitProvider() {
    }

    private Retrofit createSpecialRetrofit(String specialBaseUrl) {
        return getRetrofitByConfig(specialBaseUrl,
            CloudOkHttpProvider.createSpecialOKHttpClient());
    }

    /**
     * get this class instance.
     *
     * @return CloudRetrofitProvider
     */
    public static CloudRetrofitProvider getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (sINSTANCE == null) {
            synchronized (CloudRetrofitProvider.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new CloudRetrofitProvider();
                }
            }
        }

        return sINSTANCE;
    }

    private Retrofit getRetrofitByConfig(String baseUrl, OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException for a URL it cannot parse, or for one with a
        // path that does not end in a slash.
        builder.baseUrl(baseUrl);
        builder.client(client);

        IRetrofitConfig retrofitConfig = null;
        if (AppContext.getAppConfig() != null) {
            retrofitConfig = AppContext.getAppConfig().getRetrofitConfig();
        }

        // With no app Retrofit config, Gson is the only converter, and Retrofit's default call
        // adapter and callback executor apply.
        if (retrofitConfig == null) {
            builder.addConverterFactory(CloudGsonConverterFactory.create());
            return builder.build();
        }

        if (retrofitConfig.getConverterFactories() != null) {
            for (Converter.Factory factory : retrofitConfig.getConverterFactories()) {
                builder.addConverterFactory(factory);
            }
        }

        if (retrofitConfig.getCallAdapterFactories() != null) {
            for (CallAdapter.Factory factory : retrofitConfig.getCallAdapterFactories()) {
                builder.addCallAdapterFactory(factory);
            }
        }

        if (retrofitConfig.getCallbackExecutor() != null) {
            builder.callbackExecutor(retrofitConfig.getCallbackExecutor());
        }

        // Added after the configured converters, so Retrofit tries those first and uses Gson only
        // for types none of them accepts.
        builder.addConverterFactory(CloudGsonConverterFactory.create());

        return builder.build();
    }

    /**
     * get Special Retrofit instance.
     *
     * @param specialBaseUrl specialBaseUrl
     * @return Retrofit
     */
    public Retrofit getSpecialRetrofit(String specialBaseUrl) {
        // A new Retrofit and OkHttp client are built on every call, so callers that need one
        // repeatedly should keep the returned instance.
        return createSpecialRetrofit(specialBaseUrl);
    }
}
