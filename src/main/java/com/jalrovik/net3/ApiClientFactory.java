/*
 * Builds a Retrofit instance for one base URL and, on first use, the OkHttp client behind it,
 * fixing the order of that client's interceptors. A Builder gathers caller interceptors, the URL
 * and optional config, and the factory takes those references as they are. buildRetrofit assembles
 * everything once and caches both objects, so later calls return the same instance. The shared
 * interceptorIndex marks where the next built-in interceptor goes, which keeps caller interceptors
 * ahead of the header, host, logging and config ones. A converter and call adapter come from a
 * provider reached through a static weak reference, used only while it is alive.
 */
package com.jalrovik.net3;

import android.content.Context;

import com.jalrovik.config3.AccountConfig;
import retrofit2.converter.gson.GsonConverterFactory;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.host.AppContextHolder;
import retrofit2.Retrofit;
import com.jalrovik.interceptor3.CloudHostConfigInterceptor;
import com.jalrovik.interceptor3.CloudReplaceHostInterceptor;
import com.google.gson.GsonBuilder;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.shield.CloudShieldUtils;
import com.platform.account.webview.util.ReflectUtil;
import com.google.gson.Gson;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ApiClientFactory {
    /**
     * Passed to the header interceptor, or replaced there by a default when null, and handed as is
     * to the config interceptor.
     */
    public final AccountConfig cache;
    public final boolean debugEnabled;
    public final ArrayList<ClientExtension> extensions;
    /**
     * Insertion cursor into interceptors; it starts at the number of non-null caller interceptors
     * and moves forward by one for each built-in interceptor placed.
     */
    public AtomicInteger interceptorIndex;
    /**
     * The same list object as the Builder's, so building the client adds to the Builder's list
     * too.
     */
    public final LinkedList<Interceptor> interceptors;
    /**
     * Held as Object and used only when its class is exactly the HeyConfig builder class found by
     * reflection.
     */
    public final Object heyConfigBuilder;
    public final String baseUrl;
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;
    /**
     * Copied from the Builder's static field when the factory is made, so a provider set later
     * does not reach this factory.
     */
    public final WeakReference<ClientConfigProvider> listenerRef;

    public ApiClientFactory(Builder builder) {
        this.debugEnabled = builder.debugEnabled;
        this.baseUrl = builder.baseUrl;
        this.interceptors = builder.interceptors;
        this.listenerRef = Builder.listenerRef;
        this.heyConfigBuilder = builder.heyConfigBuilder;
        this.cache = builder.cache;
        // The counter is shared rather than copied, so advancing it here also moves the Builder's
        // cursor.
        this.interceptorIndex = builder.interceptorIndex;
        this.extensions = builder.extensions;
    }

    public final Retrofit buildRetrofit() {
        if (this.retrofit == null) {
            Gson gson = new GsonBuilder().create();
            Retrofit.Builder builder = new Retrofit.Builder();
            WeakReference<ClientConfigProvider> weakReference = this.listenerRef;
            // The provider's converter is registered before the Gson one, and Retrofit uses the
            // first converter that accepts a type, so the provider's converter wins wherever both
            // apply.
            if (!(weakReference == null || weakReference.get() == null)) {
                ClientConfigProvider clientConfigProvider = this.listenerRef.get();
                clientConfigProvider.getConverterFactory();
                builder.addConverterFactory(clientConfigProvider.getConverterFactory());
                clientConfigProvider.getConfig();
                builder.addCallAdapterFactory(clientConfigProvider.getConfig());
            }
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.baseUrl(this.baseUrl);
            // A client already built is reused, so interceptor and timeout setup runs at most once
            // per factory.
            if (this.okHttpClient == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Connection attempts give up after 5 seconds; reads and writes each allow 30
                // seconds.
                clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
                long timeoutSeconds = 30;
                clientBuilder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
                // HeyConfig setup is only tried while a provider is still reachable.
                if (!(weakReference == null || weakReference.get() == null)) {
                    Context appContext = AppContextHolder.appContext;
                    if (appContext != null) {
                        Object heyBuilder = this.heyConfigBuilder;
                        if (heyBuilder != null) {
                            // HeyConfig is optional, so its builder class is looked up by name
                            Class<?> heyBuilderClass;
                            try {
                                heyBuilderClass = Class.forName("com.heytap.okhttp.extension.HeyConfig$Builder");
                            } catch (ClassNotFoundException e) {
                                CloudNetLogger.logError("TapHttpInvokeHelper", "exception: " + e);
                                heyBuilderClass = null;
                            }
                            if (heyBuilderClass != null) {
                                // Requires an exact class match, so a subclass of the builder is
                                // rejected and only logged.
                                if (heyBuilder.getClass().equals(heyBuilderClass)) {
                                    // Calls build(Context) on the builder and, if that gives a
                                    // value, passes it to the OkHttp builder's config method, both
                                    // by reflection.
                                    Object heyConfig = ReflectUtil.invokeMethod(heyBuilder, "build",
                                            new Class[]{Context.class}, new Object[]{appContext});
                                    if (heyConfig != null) {
                                        ReflectUtil.invokeMethod(clientBuilder, "config",
                                                new Class[]{heyConfig.getClass()}, new Object[]{heyConfig});
                                    } else {
                                        CloudNetLogger.logError("TapHttpInvokeHelper", "heyConfig is null");
                                    }
                                } else {
                                    CloudNetLogger.logError("TapHttpInvokeHelper",
                                            "heyConfigBuilder is not the same type as com.heytap.okhttp.extension.HeyConfig$Builder");
                                }
                            }
                        } else {
                            CloudNetLogger.logError("TapHttpInvokeHelper",
                                    "context or builder or heyConfigBuilder is null");
                        }
                    } else {
                        CloudNetLogger.logError("TapHttpInvokeHelper", "context or builder or heyConfigBuilder is null");
                    }
                    ClientConfigProvider clientConfigProvider2 = this.listenerRef.get();
                    if (this.debugEnabled) {
                        clientConfigProvider2.getClass();
                    }
                }
                // With no caller interceptors the cursor starts at 0, so the built-in interceptors
                // head the list.
                if (this.interceptorIndex == null) {
                    this.interceptorIndex = new AtomicInteger(0);
                }
                ArrayList<ClientExtension> extensionList = this.extensions;
                LinkedList<Interceptor> interceptorList = this.interceptors;
                Iterator<ClientExtension> it = extensionList.iterator();
                while (it.hasNext()) {
                    it.next().getClass();
                    ArrayList<Interceptor> extraInterceptors = new ArrayList<>();
                    interceptorList.addAll(this.interceptorIndex.getAndAdd(extraInterceptors.size()), extraInterceptors);
                }
                // Worked order with two caller interceptors A and B: the cursor is 2, so the
                // header goes at 2, host config at 3, host replace at 4, logging at 5 and account
                // config at 6, giving A, B, header, host config, host replace, logging, account
                // config.
                int headerIndex = this.interceptorIndex.getAndIncrement();
                AccountConfig accountConfig = this.cache;
                if (accountConfig == null) {
                    // The default only feeds the header interceptor; the config interceptor below
                    // still gets the raw field, which may be null.
                    accountConfig = new CloudShieldUtils(0);
                }
                // The app context is read at build time, so a context set later is not seen by
                // this interceptor.
                interceptorList.add(headerIndex, new HeaderInterceptor(AppContextHolder.appContext, accountConfig));
                interceptorList.add(this.interceptorIndex.getAndIncrement(), new CloudHostConfigInterceptor());
                interceptorList.add(this.interceptorIndex.getAndIncrement(), new CloudReplaceHostInterceptor());
                Iterator<ClientExtension> it2 = extensionList.iterator();
                while (it2.hasNext()) {
                    ClientExtension extension = it2.next();
                    extension.getClass();
                    ArrayList<Interceptor> extraInterceptors = new ArrayList<>();
                    interceptorList.addAll(this.interceptorIndex.getAndAdd(extraInterceptors.size()), extraInterceptors);
                }
                // Logging sits after the header and host interceptors, so it records the request
                // as those earlier interceptors have changed it.
                int loggingIndex = this.interceptorIndex.getAndIncrement();
                CloudLoggingInterceptor loggingInterceptor = new CloudLoggingInterceptor(new CallbackHelper(26));
                // A missing app config counts as release, so only basic lines are logged.
                AppConfig appConfig = AppContextHolder.appConfig;
                // Full bodies are only logged outside the release environment
                if (appConfig != null && appConfig.getAppEnv() != AppEnv.RELEASE) {
                    loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BODY);
                } else {
                    loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BASIC);
                }
                interceptorList.add(loggingIndex, loggingInterceptor);
                interceptorList.add(this.interceptorIndex.getAndIncrement(), new AccountConfigInterceptor(this.cache));
                Iterator<ClientExtension> it3 = extensionList.iterator();
                while (it3.hasNext()) {
                    ClientExtension extension = it3.next();
                    extension.getClass();
                    ArrayList<Interceptor> extraInterceptors = new ArrayList<>();
                    interceptorList.addAll(this.interceptorIndex.getAndAdd(extraInterceptors.size()), extraInterceptors);
                }
                if (!interceptorList.isEmpty()) {
                    // Added as application interceptors in list order, and OkHttp calls them in
                    // that order on each request.
                    for (Interceptor interceptor : interceptorList) {
                        clientBuilder.addInterceptor(interceptor);
                    }
                }
                this.okHttpClient = clientBuilder.build();
            }
            builder.client(this.okHttpClient);
            this.retrofit = builder.build();
        }
        return this.retrofit;
    }

    /**
     * Collects the settings for one factory. The URL is fixed at construction and the optional
     * fields are set directly; caller interceptors go through addInterceptors so the cursor stays
     * in step with the list.
     */
    public static final class Builder {
        public AccountConfig cache;
        public boolean debugEnabled;
        public final ArrayList<ClientExtension> extensions;
        public AtomicInteger interceptorIndex;
        public final LinkedList<Interceptor> interceptors;
        public Object heyConfigBuilder;
        public final String baseUrl;
        /**
         * Static, so it is shared by every builder and factory; it must be set before a factory is
         * constructed to take effect there.
         */
        public static WeakReference<ClientConfigProvider> listenerRef = null;

        public Builder(String baseUrl) {
            this.interceptors = new LinkedList<>();
            this.extensions = new ArrayList<>();
            this.baseUrl = baseUrl;
        }

        /**
         * Walks the input backwards and adds each non-null item at the front, which keeps the
         * input order ahead of anything added before. Example: existing [X] plus [A, null, B]
         * gives [A, B, X], and the cursor grows by 2. A later batch therefore runs before an
         * earlier one.
         */
        public final void addInterceptors(List<Interceptor> newInterceptors) {
            if (newInterceptors != null && !newInterceptors.isEmpty()) {
                int lastIndex = newInterceptors.size() - 1;
                int count = lastIndex + 1;
                for (int index = lastIndex; index >= 0; index--) {
                    if (newInterceptors.get(index) == null) {
                        count--;
                    } else {
                        this.interceptors.addFirst(newInterceptors.get(index));
                    }
                }
                if (this.interceptorIndex == null) {
                    this.interceptorIndex = new AtomicInteger(0);
                }
                this.interceptorIndex.addAndGet(count);
            }
        }
    }

    public interface ClientExtension {
    }
}
