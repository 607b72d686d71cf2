package com.jalrovik.net3;

import com.jalrovik.config3.AccountConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The last interceptor of the cloud client's chain, built on the factory's account config. The tree
 * shows no header or body change made at this point, so the request passes on unchanged.
 */
public final class AccountConfigInterceptor implements Interceptor {

    private final AccountConfig config;

    public AccountConfigInterceptor(AccountConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
