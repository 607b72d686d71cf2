/*
 * Configures a shared NetworkConfig.Builder with token, header and trace interceptors and the
 * debug flag. It then turns the built config into a Retrofit pointed at the module's base URL. The
 * component calls provideNetworkModule first and hands its result to provideNormalRetrofit, so
 * both methods work on the builder given to the constructor.
 */
package com.platform.usercenter.account.di;

import androidx.annotation.NonNull;

import com.jalrovik.al.NetworkConfig;
import com.platform.usercenter.account.interceptor.SdkHeaderInterceptor;
import com.platform.usercenter.account.interceptor.TokenVerificationInterceptor;
import com.platform.usercenter.tracker.network.NetworkTraceInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CoreNetworkModule {

    private final NetworkConfig.Builder builder;
    private final String baseUrl;
    private final boolean isDebug;

    public CoreNetworkModule(@NonNull NetworkConfig.Builder builder, @NonNull String baseUrl, boolean isDebug) {
        this.builder = builder;
        this.baseUrl = baseUrl;
        this.isDebug = isDebug;
    }

    /**
     * Changes and returns the constructor's builder rather than a new one. The token interceptor
     * is added directly, while the trace interceptor is handed out through the provider's
     * insertBeforeEncrypt list.
     */
    @NetworkScope
    public final NetworkConfig.Builder provideNetworkModule() {
        NetworkTraceInterceptor interceptor = new NetworkTraceInterceptor();
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new TokenVerificationInterceptor());
        builder.addInterceptors(interceptors).setDebug(isDebug);

        builder.setHeaderInterceptor(new SdkHeaderInterceptor());
        builder.setInterceptorProvider(new NetworkConfig.InterceptorProvider() {
            @Override
            public List<Interceptor> insertBeforeEncrypt() {
                return Collections.singletonList(interceptor);
            }
        });
        return builder;
    }

    @NetworkScope
    public final Retrofit provideNormalRetrofit(@NonNull NetworkConfig.Builder builder) {
        // The config's client is copied through newBuilder, and the copy is set on the rebuilt
        // Retrofit together with this module's baseUrl.
        OkHttpClient.Builder clientBuilder = builder.build().provideOkHttpClient().newBuilder();
        return builder.build().provideNormalRetrofit().newBuilder()
                .client(clientBuilder.build())
                .baseUrl(baseUrl)
                .build();
    }
}
