/*
 * Points each request at the domain configured for its region, keeping path and query. The
 * request's scheme and host are set on the shared AcHostConfigManager and the region domain is
 * looked up; with no domain the request goes out unchanged.
 */
package com.platform.account.support.newnet.interceptor;

import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.newnet.host.AcHostConfigManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络接口host替换拦截器
 */
public class AcReplaceHostInterceptor extends AcAppBaseInterceptor {

    private static final String TAG = "Net.IC.Host";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (isIgnoreIntercept(request)) {
            AccountLogUtil.i(TAG, "ignore intercept!");
            return chain.proceed(request); //ignore required interceptor
        }

        //1.获取origin url
        String originUrl = request.url().scheme() + request.url().host();

        //2.获取默认host
        AcHostConfigManager.getInstance().setHostUrl(originUrl);
        // The key is set on the shared singleton immediately before this lookup, so the two calls
        // stay in this order.
        String defaultDomain = AcHostConfigManager.getInstance().getDomainUrlByRegion();
        if (TextUtils.isEmpty(defaultDomain)) {
            AccountLogUtil.i(TAG, "ignore intercept: global domain empty!");
            return chain.proceed(request);
        }
        AccountLogUtil.i(TAG, "change host to : " + defaultDomain);
        Request.Builder newBuilder = request.newBuilder();
        HttpUrl oldRequestUrl = request.url();
        // HttpUrl.get throws IllegalArgumentException for a malformed domain.
        HttpUrl newBaseUrl = HttpUrl.get(defaultDomain);
        // 3.替换新创建的请求
        HttpUrl newUrl = oldRequestUrl
                .newBuilder()
                .scheme(newBaseUrl.scheme()) // 替换协议
                .host(newBaseUrl.host())     // 替换主机
                .port(newBaseUrl.port())     // 替换端口
                .build();
        request = newBuilder.url(newUrl).build();
        return chain.proceed(request);
    }
}
