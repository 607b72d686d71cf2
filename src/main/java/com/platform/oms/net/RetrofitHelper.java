/*
 * Holds one Retrofit instance and creates service proxies from it. The holder class creates the
 * single RetrofitHelper on the first getInstance call. The constructor builds Retrofit once,
 * taking its base URL from the current server environment through BaseUrlProvider and an
 * OkHttpClient with 10-second timeouts, HeaderInterceptor and the certificate settings from
 * CertificationProvider. create then delegates to that Retrofit.
 */
package com.platform.oms.net;

import com.jalrovik.adapter.CallAdapterFactories;
import com.jalrovik.env.ServerEnvironment;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitHelper Retrofit 帮助类
 *
 */
public class RetrofitHelper {

    /**
     * Compared against ServerEnvironment's environment code; a code matching none of these, such
     * as 2, falls through to the release URL.
     */
    private static final int RELEASE_ENV = 0;

    private static final int TEST1_ENV = 1;

    private static final int TEST3_ENV = 3;


    /**
     * Timeouts in seconds, the unit passed alongside them when the client is built.
     */
    private static final int CONNECT_TIME = 10;

    private static final int READ_TIME = 10;

    private static final int WRITE_TIME = 10;

    private Retrofit mRetrofit;

    /**
     * The JVM initializes this nested class once, on first access to INSTANCE, which gives lazy,
     * thread-safe creation without explicit locking.
     */
    private static class SingletonHolder {
        private static final RetrofitHelper INSTANCE = new RetrofitHelper();
    }


    /**
     * 获取 Base URL
     * @return Base URL
     */
    private static String getBaseUrl() {
        // Read only while the singleton is constructed, so changing the environment afterwards
        // does not change the base URL of the existing Retrofit.
        switch (ServerEnvironment.getInstance().getEnvironment()) {
            case RELEASE_ENV:
                return BaseUrlProvider.getRelease();
            case TEST1_ENV:
                return BaseUrlProvider.getTest1();
            case TEST3_ENV:
                return BaseUrlProvider.getTest3();
            default:
                return BaseUrlProvider.getRelease();
        }
    }

    /**
     * 获取 RetrofitHelper 实例
     */
    public static RetrofitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取  OkHttpClient
     *
     * @return OkHttpClient
     */
    private OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS) //连接超时时间
                .readTimeout(READ_TIME, TimeUnit.SECONDS)  // 读取超时时间
                .writeTimeout(WRITE_TIME, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor()) // Interceptor 拦截器
                .hostnameVerifier(CertificationProvider.provideHostnameVerifier()) // Hostname verifier
                .sslSocketFactory(Objects.requireNonNull(CertificationProvider.provideSslSocketFactory()), // ssl socket factory
                        Objects.requireNonNull(CertificationProvider.provideTrustManagerForCertificates()))
                .build();
    }

    /**
     * 获取 Retrofit
     */
    private void getRetrofit() {
        // Called only from the constructor, so the null check means Retrofit is built exactly
        // once.
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl()) // base URL
                    .addCallAdapterFactory(CallAdapterFactories.create()) //  CallAdapter Factory
                    .addConverterFactory(GsonConverterFactory.create()) // Converter Factory
                    .client(getOkHttpClient())  // okHttpClient
                    .build();
        }
    }

    /**
     * 创建 service 类
     * @param service service 类型
     * @param <T> service 类型
     * @return 指定类型的 service
     */
    public <T> T create(final Class<T> service) {
        // mRetrofit is set by the constructor, so it is non-null for any instance obtained through
        // getInstance.
        return mRetrofit.create(service);
    }

    private RetrofitHelper() {
        getRetrofit();
    }
}
