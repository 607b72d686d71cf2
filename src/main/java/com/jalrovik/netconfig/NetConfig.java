package com.jalrovik.netconfig;

import android.content.Context;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Everything the account network client is built from: the application context, the OkHttp
 * interceptors in the order they run on a request, and the client settings.
 */
public final class NetConfig {

    public Context context;

    public List<Interceptor> interceptors;

    public NetClientConfig clientConfig;
}
