package com.platform.usercenter.sdk.verifysystembasic.di.module;

import java.util.Collections;
import com.jalrovik.al.NetworkConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig;
import com.platform.usercenter.sdk.verifysystembasic.intercepter.SdkHeaderInterceptor;

import java.util.ArrayList;
import java.util.List;


import okhttp3.Interceptor;

import retrofit2.Retrofit;

/**
 * VerifySys network module
 */
public final class VerifySysNetworkModule {
    public static final Companion Companion = new Companion();

    private static final String TAG = VerifySysNetworkModule.class.getSimpleName();

    private static final String WEB_LOG = "web_log";
    private final NetworkConfig.Builder mBuilder;
    private boolean mInterceptorsAdded;
    private final VerifyClientConfig verifyClientConfig;

    /**
     * Verify sys network module
     *
     * @param mBuilder            mBuilder
     * @param verifyClientConfig 客户端启动参数配置
     */
    public VerifySysNetworkModule(NetworkConfig.Builder mBuilder,
                                  VerifyClientConfig verifyClientConfig) {
        this.mBuilder = mBuilder;
        this.verifyClientConfig = verifyClientConfig;
    }

    /**
     * provideNetworkModule
     *
     * @param loggingInterceptor loggingInterceptor
     * @return {@link NetworkConfig.Builder}
     */
    public final NetworkConfig.Builder provideNetworkModule(Interceptor loggingInterceptor) {
        if (mInterceptorsAdded) {
            return mBuilder;
        }
        mInterceptorsAdded = true;
        List<Interceptor> interceptors = new ArrayList<>();
        // The logging interceptor is added only in debug builds; otherwise the application
        // interceptor list is passed empty.
        if (verifyClientConfig.isDebug()) {
            interceptors.add(loggingInterceptor);
        }
        // This call and the next mutate the shared builder held by the module, so they run only
        // on the first call.
        mBuilder.addInterceptors(interceptors).setDebug(verifyClientConfig.isDebug());
        // The header interceptor is registered as a network interceptor in every build, whether
        // debug or not.
        mBuilder.addNetworkInterceptors(Collections.singletonList(new SdkHeaderInterceptor()));
        return mBuilder;
    }

    /**
     * provideRetrofit
     *
     * @param builder 网络参数配置
     * @return {@link Retrofit}
     */
    public final Retrofit provideNormalRetrofit(NetworkConfig.Builder builder) {
        // The builder's normal Retrofit is copied through newBuilder, so only the base URL is
        // replaced and its other settings are kept.
        Retrofit retrofit = builder.build().provideNormalRetrofit().newBuilder()
                .baseUrl(verifyClientConfig.getServerUrl()).build();
        return retrofit;
    }

    /**
     * provideVerifyClientConfig
     *
     * @return {@link VerifyClientConfig}
     */
    public final VerifyClientConfig provideVerifyClientConfig() {
        return verifyClientConfig;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
