package com.jalrovik.cloud2;

import android.content.Context;

import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.config.CloudEnv;
import com.heytap.cloudkit.libcommon.netrequest.TapHttpControl;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.interceptor.CheckTokenInterceptor;
import com.jalrovik.interceptor.ClientQpsInterceptor;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.jalrovik.interceptor.CloudInitInterceptor;
import com.jalrovik.interceptor.Code222Interceptor;
import com.jalrovik.interceptor.Code402Interceptor;
import com.jalrovik.interceptor.Code403Interceptor;
import com.jalrovik.interceptor.Code407Interceptor;
import com.jalrovik.interceptor.Code428RetryInterceptor;
import com.jalrovik.interceptor.CtaCheckInterceptor;
import com.jalrovik.interceptor.DeniedTimeInterceptor;
import com.jalrovik.interceptor.RegionStateInterceptor;
import com.jalrovik.interceptor.RetryInterceptor;
import com.jalrovik.interceptor.RouteInterceptor;
import com.jalrovik.interceptor.ServerErrorInterceptor;
import com.jalrovik.interceptor.ShutDownInterceptor;
import com.jalrovik.interceptor.SwitchCloseInterceptor;
import com.jalrovik.interceptor.TimeUtil;
import com.jalrovik.interceptor.TokenExpireRetryInterceptor;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The clients of the cloud kit's plain (not rate-limited) requests. They run the same checks as
 * the file transfer clients of CloudRetrofitProvider, in the same order, without the speed limit.
 */
public final class CloudHttpClientProvider {

    private CloudHttpClientProvider() {
    }

    public static OkHttpClient getClient(Context context, boolean withCodecs, boolean gzipRequests) {
        CloudLoggingInterceptor loggingInterceptor = new CloudLoggingInterceptor(new CloudLogPrinter());
        CloudConfig cloudConfig = CommonHelper.cloudConfig;
        loggingInterceptor.level = cloudConfig != null && cloudConfig.getEnv() != CloudEnv.RELEASE
                ? CloudLoggingInterceptor.Level.HEADERS : CloudLoggingInterceptor.Level.BASIC;
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new CtaCheckInterceptor());
        interceptors.add(new SwitchCloseInterceptor());
        interceptors.add(new TimeUtil());
        interceptors.add(new RegionStateInterceptor());
        interceptors.add(new RetryInterceptor());
        interceptors.add(new ServerErrorInterceptor());
        interceptors.add(new CloudInitInterceptor());
        interceptors.add(new RouteInterceptor());
        interceptors.add(new CloudHeaderInterceptor(context));
        interceptors.add(new CheckTokenInterceptor());
        interceptors.add(new Code402Interceptor());
        interceptors.add(new Code403Interceptor());
        interceptors.add(new Code407Interceptor());
        interceptors.add(new TokenExpireRetryInterceptor());
        interceptors.add(new DeniedTimeInterceptor());
        interceptors.add(new ClientQpsInterceptor());
        interceptors.add(new Code428RetryInterceptor());
        interceptors.add(new ShutDownInterceptor());
        interceptors.add(new Code222Interceptor());
        interceptors.add(loggingInterceptor);
        CloudHttpClientFactory.Options options = new CloudHttpClientFactory.Options();
        options.httpControl = TapHttpControl.with(context).build();
        return CloudHttpClientFactory.create(options, interceptors, withCodecs, gzipRequests);
    }
}
