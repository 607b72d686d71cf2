/*
 * Assembles the account module's standard OkHttp client by building four interceptors in a fixed
 * order and handing them to CloudOkHttpCreator. That class puts any app-configured interceptors in
 * front of these four and applies the app's timeouts and socket settings. The default and special
 * entry points both go through createOKHttpClient, so each call produces a new client with the
 * same setup.
 */
package com.platform.account.net.netrequest.provider;

import com.platform.account.net.AppContext;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.header.UCDefaultBizHeader;
import com.platform.account.net.netrequest.interceptor.CloudHostConfigInterceptor;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;
import com.platform.account.net.netrequest.interceptor.CloudReplaceHostInterceptor;
import com.platform.account.net.netrequest.interceptor.HeaderInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class CloudOkHttpProvider {
    private CloudOkHttpProvider() {
    }

    /**
     * 创建默认的 {@link OkHttpClient}
     * create default OkHttpClient.
     */
    public static OkHttpClient createDefaultOKHttpClient() {
        return createOKHttpClient();
    }

    /**
     * Takes the biz header manager from the app config when there is one; otherwise it falls back
     * to UCDefaultBizHeader, so the interceptor always has a manager.
     */
    private static HeaderInterceptor createHeaderInterceptor() {
        IBizHeaderManager headerManager = null;
        if (AppContext.getAppConfig() != null) {
            headerManager = AppContext.getAppConfig().getBizHeaderManager();
        }
        if (headerManager == null) {
            headerManager = new UCDefaultBizHeader();
        }

        return new HeaderInterceptor(AppContext.getContext(), headerManager);
    }

    private static CloudLoggingInterceptor createLoggingInterceptor() {
        // Each log line from the interceptor is written at info level under the "Net" tag.
        final CloudLoggingInterceptor loggingInterceptor = new CloudLoggingInterceptor(message -> {
            CloudNetRequestLog.i("Net", message);
        });

        // Bodies are logged only when an app config exists and its environment is not RELEASE; a
        // missing config falls to the else branch and gets BASIC.
        if (AppContext.getAppConfig() != null && AppContext.getAppConfig().getAppEnv() != AppEnv.RELEASE) {
            loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BASIC);
        }

        return loggingInterceptor;
    }

    /**
     * 创建 {@link OkHttpClient}
     * create OkHttpClient.
     */
    public static OkHttpClient createOKHttpClient() {
        List<Interceptor> interceptors = new ArrayList<>();
        HeaderInterceptor headerInterceptor = createHeaderInterceptor();

        CloudHostConfigInterceptor cloudHostConfigInterceptor = new CloudHostConfigInterceptor();
        CloudReplaceHostInterceptor cloudReplaceHostInterceptor = new CloudReplaceHostInterceptor();
        CloudLoggingInterceptor loggingInterceptor = createLoggingInterceptor();

        // OkHttp runs these in the order added, so headers are set before the two host
        // interceptors run. The logging interceptor, being last, logs the request as the first
        // three leave it.
        interceptors.add(headerInterceptor);
        interceptors.add(cloudHostConfigInterceptor);
        interceptors.add(cloudReplaceHostInterceptor);
        interceptors.add(loggingInterceptor);

        return CloudOkHttpCreator.createOKHttpClientByConfig(
            CloudOkHttpCreator.OkHttpClientConfig.create(interceptors));
    }

    /**
     * 创建特殊请求使用的 {@link OkHttpClient}
     * create OkHttpClient for special requests.
     */
    public static OkHttpClient createSpecialOKHttpClient() {
        // Builds the same setup as createOKHttpClient but as a new instance, with its own builder
        // and so its own connection pool.
        return createOKHttpClient();
    }
}
