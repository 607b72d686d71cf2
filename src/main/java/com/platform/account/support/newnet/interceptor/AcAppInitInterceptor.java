package com.platform.account.support.newnet.interceptor;

import android.content.Context;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.newnet.host.AcHostConfigManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes sure the init host config of the request's host (scheme + host) is loaded, from memory,
 * storage or the server, before the host-replace interceptor needs it. The request always goes on;
 * without a config it keeps its original host.
 */
public class AcAppInitInterceptor extends AcAppBaseInterceptor {
    private static final String TAG = TAG_PRE + "AppInit";

    private final Context context;

    public AcAppInitInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            AccountLogUtil.i(TAG, "ignore intercept!");
            return chain.proceed(request);
        }
        String hostUrlKey = request.url().scheme() + request.url().host();
        boolean hasConfig = AcHostConfigManager.getInstance().getInitHostConfig(context, hostUrlKey);
        if (!hasConfig) {
            AccountLogUtil.i(TAG, "init host config unavailable, keep original host: " + hostUrlKey);
        }
        return chain.proceed(request);
    }
}
