/*
 * Builds the Retrofit instances used for cloud requests and keeps one shared provider. The
 * constructor eagerly builds two Retrofits: a default one aimed at the base URL from
 * CloudServiceFactory, and a support one aimed at the "cloudkit-support" host, both with a Gson
 * converter. createRetrofit builds a new OkHttpClient with a fixed interceptor chain on each call.
 * When its flag is set, it also stores that client by the given key and notifies the registered
 * callback. getInstance creates the single provider lazily with double-checked locking.
 */
package com.jalrovik.cloud2;

import android.content.Context;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.service.CloudServiceFactory;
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
import com.jalrovik.interceptor.RateLimitInterceptor;
import com.jalrovik.interceptor.RegionStateInterceptor;
import com.jalrovik.interceptor.RetryInterceptor;
import com.jalrovik.interceptor.RouteInterceptor;
import com.jalrovik.interceptor.ServerErrorInterceptor;
import com.jalrovik.interceptor.ShutDownInterceptor;
import com.jalrovik.interceptor.SwitchCloseInterceptor;
import com.jalrovik.interceptor.TimeUtil;
import com.jalrovik.interceptor.TokenExpireRetryInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.config.CloudEnv;
import com.heytap.cloudkit.libcommon.netrequest.TapHttpControl;
import com.heytap.cloudkit.libcommon.netrequest.converter.CloudGsonConverterFactory;
import com.heytap.cloudkit.libcommon.netrequest.converter.CloudIOConverterFactory;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class CloudRetrofitProvider {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed provider, not a partly initialised one.
     */
    public static volatile CloudRetrofitProvider instance;
    /**
     * Volatile so a callback set on one thread is seen by createRetrofit on another;
     * createRetrofit reads it once into a local so the null check and the call use the same
     * reference.
     */
    public volatile SuccessCallback callback;
    public Retrofit defaultRetrofit = null;
    public final HashMap<String, Retrofit> retrofitMap = new HashMap<>();
    public Retrofit supportRetrofit = null;
    /**
     * Keyed by the int passed to createRetrofit; a second registration under the same key replaces
     * the earlier client. Concurrent so registrations from several threads don't corrupt the map.
     */
    public final ConcurrentHashMap<Integer, OkHttpClient> limitIoClients = new ConcurrentHashMap<>();

    /**
     * Called synchronously from createRetrofit, on its thread, right after a client is stored in
     * limitIoClients.
     */
    public interface SuccessCallback {
        void setSuccess();
    }

    /**
     * Reads CommonHelper.appContext and CommonHelper.cloudConfig once, here, so later changes to
     * them don't affect the two Retrofits built by this constructor.
     */
    public CloudRetrofitProvider() {
        Context context = CommonHelper.appContext;
        String baseUrl = CloudServiceFactory.getBaseUrl(context);
        OkHttpClient client = CloudHttpClientProvider.getClient(context, true, false);
        ArrayList arrayList = new ArrayList();
        arrayList.add(CloudGsonConverterFactory.create());
        // Left empty, so the loop below adds no call adapter and Retrofit falls back to its
        // built-in adapters.
        ArrayList arrayList2 = new ArrayList();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(client);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            builder.addConverterFactory((Converter.Factory) it.next());
        }
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            builder.addCallAdapterFactory((CallAdapter.Factory) it2.next());
        }
        this.defaultRetrofit = builder.build();
        Context context2 = CommonHelper.appContext;
        String str = CloudServiceFactory.TAG;
        CloudConfig cloudConfig = CommonHelper.cloudConfig;
        String scheme = (cloudConfig == null || !cloudConfig.isEnableHttp()) ? "https" : "http";
        String str2 = scheme + "://cloudkit-support";
        // Obtained with the same first two flags as the default client but with the third flag set
        // to true.
        OkHttpClient client2 = CloudHttpClientProvider.getClient(context2, true, true);
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(CloudGsonConverterFactory.create());
        ArrayList arrayList4 = new ArrayList();
        Retrofit.Builder builder2 = new Retrofit.Builder();
        builder2.baseUrl(str2);
        builder2.client(client2);
        Iterator it3 = arrayList3.iterator();
        while (it3.hasNext()) {
            builder2.addConverterFactory((Converter.Factory) it3.next());
        }
        Iterator it4 = arrayList4.iterator();
        while (it4.hasNext()) {
            builder2.addCallAdapterFactory((CallAdapter.Factory) it4.next());
        }
        this.supportRetrofit = builder2.build();
    }

    /**
     * Nothing is cached here, so each call creates new interceptor objects, a new HttpControl and
     * a new OkHttpClient. i is used only as the map key and only when z is true, in which case the
     * client is registered before the Retrofit is built.
     */
    public final Retrofit createRetrofit(Context context, int i, boolean z) {
        String baseUrl = CloudServiceFactory.getBaseUrl(context);
        ArrayList arrayList = new ArrayList();
        CtaCheckInterceptor ctaCheckInterceptor = new CtaCheckInterceptor();
        TimeUtil timeUtil = new TimeUtil();
        RegionStateInterceptor regionStateInterceptor = new RegionStateInterceptor();
        RetryInterceptor retryInterceptor = new RetryInterceptor();
        ServerErrorInterceptor serverErrorInterceptor = new ServerErrorInterceptor();
        CloudHeaderInterceptor cloudHeaderInterceptor = new CloudHeaderInterceptor(context);
        RouteInterceptor routeInterceptor = new RouteInterceptor();
        CheckTokenInterceptor checkTokenInterceptor = new CheckTokenInterceptor();
        CloudInitInterceptor cloudInitInterceptor = new CloudInitInterceptor();
        Code402Interceptor code402Interceptor = new Code402Interceptor();
        Code403Interceptor code403Interceptor = new Code403Interceptor();
        Code407Interceptor code407Interceptor = new Code407Interceptor();
        TokenExpireRetryInterceptor tokenExpireRetryInterceptor = new TokenExpireRetryInterceptor();
        CloudLoggingInterceptor cloudLoggingInterceptor = new CloudLoggingInterceptor(new CloudLogPrinter());
        ClientQpsInterceptor clientQpsInterceptor = new ClientQpsInterceptor();
        DeniedTimeInterceptor deniedTimeInterceptor = new DeniedTimeInterceptor();
        Code428RetryInterceptor code428RetryInterceptor = new Code428RetryInterceptor();
        ShutDownInterceptor shutDownInterceptor = new ShutDownInterceptor();
        RateLimitInterceptor rateLimitInterceptor = new RateLimitInterceptor();
        // Non-release environments log headers, while release logs only the basic request line.
        // A missing config is treated like release, as the constructor falls back to defaults.
        CloudConfig config = CommonHelper.cloudConfig;
        if (config != null && config.getEnv() != CloudEnv.RELEASE) {
            CloudLoggingInterceptor.Level level = CloudLoggingInterceptor.Level.HEADERS;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            cloudLoggingInterceptor.level = level;
        } else {
            CloudLoggingInterceptor.Level level = CloudLoggingInterceptor.Level.BASIC;
            if (level == null) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            cloudLoggingInterceptor.level = level;
        }
        // Interceptors run in the order they are added.
        arrayList.add(ctaCheckInterceptor);
        arrayList.add(new SwitchCloseInterceptor());
        arrayList.add(timeUtil);
        arrayList.add(regionStateInterceptor);
        arrayList.add(retryInterceptor);
        arrayList.add(serverErrorInterceptor);
        arrayList.add(cloudInitInterceptor);
        arrayList.add(routeInterceptor);
        arrayList.add(cloudHeaderInterceptor);
        arrayList.add(checkTokenInterceptor);
        arrayList.add(code402Interceptor);
        arrayList.add(code403Interceptor);
        arrayList.add(code407Interceptor);
        arrayList.add(tokenExpireRetryInterceptor);
        arrayList.add(deniedTimeInterceptor);
        arrayList.add(clientQpsInterceptor);
        arrayList.add(code428RetryInterceptor);
        arrayList.add(shutDownInterceptor);
        arrayList.add(rateLimitInterceptor);
        arrayList.add(new Code222Interceptor());
        arrayList.add(cloudLoggingInterceptor);
        CloudHttpClientFactory.Options options = new CloudHttpClientFactory.Options();
        // Built from the context passed in, not from CommonHelper.appContext, so the caller's
        // context decides the HTTP control settings.
        options.httpControl = TapHttpControl.with(context).build();
        OkHttpClient client = CloudHttpClientFactory.create(options, arrayList, true, true);
        // When z is false, the client is used only by the returned Retrofit and is not reachable
        // through limitIoClients.
        if (z) {
            this.limitIoClients.put(Integer.valueOf(i), client);
            // The callback fires every time a client is registered, not just the first time. For
            // example, two calls with z true, each with its own key, trigger setSuccess twice.
            SuccessCallback successCallback = this.callback;
            if (successCallback != null) {
                successCallback.setSuccess();
            }
            CloudKitLogUtil.d("CloudRetrofitProvider", "setLimitIOHttpClient");
        }
        ArrayList arrayList2 = new ArrayList();
        // Retrofit tries converter factories in the order they were added, so the IO converter
        // gets first chance at each type and Gson handles what it declines.
        arrayList2.add(CloudIOConverterFactory.create());
        arrayList2.add(CloudGsonConverterFactory.create());
        ArrayList arrayList3 = new ArrayList();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(client);
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            builder.addConverterFactory((Converter.Factory) it.next());
        }
        Iterator it2 = arrayList3.iterator();
        while (it2.hasNext()) {
            builder.addCallAdapterFactory((CallAdapter.Factory) it2.next());
        }
        return builder.build();
    }

    /**
     * The first null check lets callers skip the lock once the provider exists. The second check,
     * made inside the lock, keeps two threads that both saw null from each building a provider,
     * which would create the Retrofits twice.
     */
    public static CloudRetrofitProvider getInstance() {
        if (instance == null) {
            synchronized (CloudRetrofitProvider.class) {
                if (instance == null) {
                    instance = new CloudRetrofitProvider();
                }
            }
        }
        return instance;
    }
}
