/*
 * Redirects each request that shouldIgnore does not exclude to the host configured in
 * HostConfigManager2, keeping its path and query, after storing the request's own scheme and host
 * as the manager's current host.
 */
package com.jalrovik.token2;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.Interceptor;
import com.jalrovik.host.config.HostConfigManager2;
import com.jalrovik.log.Logger2;

public final class HostInterceptor extends BaseAccountInterceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (shouldIgnore(request)) {
            Logger2.info("Net.IC.Host", "ignore intercept!");
            return chain.proceed(request);
        }
        //设置当前域名
        String currentDomain = request.url().scheme() + request.url().host();
        HostConfigManager2 hostConfigManager = HostConfigManager2.Holder.INSTANCE;
        Logger2.info("AcHostConfigMgr", "setHostUrl:" + currentDomain);
        hostConfigManager.currentHostUrl = currentDomain;
        //重新设置域名
        String domainUrl = hostConfigManager.getDomainUrl();
        if (TextUtils.isEmpty(domainUrl)) {
            Logger2.info("Net.IC.Host", "ignore intercept: global domain empty!");
            return chain.proceed(request);
        }
        Logger2.info("Net.IC.Host", "change host to : " + domainUrl);
        Request.Builder builder = request.newBuilder();
        HttpUrl originPostUrl = request.url();
        HttpUrl afterUrl = HttpUrl.get(domainUrl);
        HttpUrl.Builder urlBuilder = originPostUrl.newBuilder();
        urlBuilder.scheme(afterUrl.scheme());
        urlBuilder.host(afterUrl.host());
        urlBuilder.port(afterUrl.port());
        builder.url(urlBuilder.build());
        return chain.proceed(builder.build());
    }
}
