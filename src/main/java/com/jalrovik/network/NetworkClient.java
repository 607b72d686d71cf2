package com.jalrovik.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.heytap.okhttp.extension.HeyCenterHelper;
import com.heytap.okhttp.extension.HeyConfig;
import com.jalrovik.app.AppContext;
import com.jalrovik.header.BizHeader;
import com.jalrovik.log.Logger2;
import com.jalrovik.netstate.NetworkStatus;
import com.jalrovik.resource.Resource;
import com.platform.account.net.netrequest.uc.ApiResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account app's network client for one server: an OkHttp client with the business headers,
 * the caller's interceptors and event listener, and a Retrofit on top of it whose services may
 * return {@code Call<T>} or {@code LiveData<ApiResponse<T>>}. Made with {@link Builder}.
 */
public final class NetworkClient {

    private static final String TAG = "NetworkClient";

    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;
    private final HeyConfig heyConfig;
    private final boolean needVerify;

    private NetworkClient(Builder builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (builder.headerProvider != null) {
            clientBuilder.addInterceptor(new BizHeaderInterceptor(builder.headerProvider));
        }
        for (Interceptor interceptor : builder.interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        if (builder.debug) {
            clientBuilder.addInterceptor(new DebugLogInterceptor());
        }
        if (builder.eventListener != null) {
            clientBuilder.eventListener(builder.eventListener);
        }
        HeyConfig config = null;
        Context context = AppContext.context;
        if (builder.heyConfigBuilder != null && context != null) {
            config = builder.heyConfigBuilder.build(context);
        }
        this.heyConfig = config;
        HeyCenterHelper.INSTANCE.build(clientBuilder, config);
        this.okHttpClient = clientBuilder.build();
        this.needVerify = builder.needVerify;
        this.retrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataApiResponseAdapterFactory())
                .addCallAdapterFactory(new LiveDataResourceAdapterFactory())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /** The same Retrofit as {@link #getRetrofit()}. */
    public Retrofit getApiClient() {
        return retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The HeyTap network extension settings given to the builder; null when none were given. */
    public HeyConfig getHeyConfig() {
        return heyConfig;
    }

    /** Whether the caller asked for a verified (signed) request set-up. */
    public boolean isNeedVerify() {
        return needVerify;
    }

    public static final class Builder {

        /** Connection state the host interceptors read; null while nobody reports it. */
        public static WeakReference<NetworkStatus> networkStatusRef;

        private final String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean debug;
        private boolean needVerify;
        private BizHeader headerProvider;
        private EventListener eventListener;
        private HeyConfig.Builder heyConfigBuilder;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /** In debug mode every request is logged with its status and duration. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setNeedVerify(boolean needVerify) {
            this.needVerify = needVerify;
            return this;
        }

        /** The business headers (calling app, device, push id ...) added to every request. */
        public Builder setHeaderProvider(BizHeader headerProvider) {
            this.headerProvider = headerProvider;
            return this;
        }

        /** Interceptors run in the order given, after the business headers are set. */
        public Builder addInterceptors(Interceptor... interceptors) {
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    addInterceptor(interceptor);
                }
            }
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder setEventListener(EventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public Builder setHeyConfig(HeyConfig.Builder heyConfigBuilder) {
            this.heyConfigBuilder = heyConfigBuilder;
            return this;
        }

        public NetworkClient build() {
            return new NetworkClient(this);
        }
    }

    /**
     * Adds the business headers to requests that do not carry them yet; empty values are left out.
     */
    private static final class BizHeaderInterceptor implements Interceptor {
        private final BizHeader header;

        BizHeaderInterceptor(BizHeader header) {
            this.header = header;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Context context = AppContext.context;
            Map<String, String> values = new LinkedHashMap<>();
            values.put("Ext-App", header.extApp());
            values.put("Ext-Instant-Version", header.instantVerson());
            values.put("X-Client-Device", header.userDeviceID());
            values.put("X-Client-Registerid", header.pushId());
            if (context != null) {
                values.put("X-Client-package", header.fromPkg(context));
            }
            Map<String, String> appMap = header.getAppMap();
            if (appMap != null) {
                values.putAll(appMap);
            }
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && request.header(name) == null) {
                    try {
                        builder.header(name, value);
                    } catch (IllegalArgumentException e) {
                        Logger2.info(TAG, "skip header " + name + ": " + e.getMessage());
                    }
                }
            }
            return chain.proceed(builder.build());
        }
    }

    /** Logs method, url, status and time of each request. */
    private static final class DebugLogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long start = System.nanoTime();
            Response response = chain.proceed(request);
            long tookMs = (System.nanoTime() - start) / 1_000_000L;
            Logger2.info(TAG, request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + "ms)");
            return response;
        }
    }

    /** Lets services return {@code LiveData<ApiResponse<T>>}; the request goes out when first observed. */
    private static final class LiveDataApiResponseAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (getRawType(observableType) != ApiResponse.class || !(observableType instanceof ParameterizedType)) {
                return null;
            }
            Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
            return new LiveDataApiResponseAdapter<>(bodyType);
        }
    }

    private static final class LiveDataApiResponseAdapter<T> implements CallAdapter<T, LiveData<ApiResponse<T>>> {
        private final Type bodyType;

        LiveDataApiResponseAdapter(Type bodyType) {
            this.bodyType = bodyType;
        }

        @Override
        public Type responseType() {
            return bodyType;
        }

        @Override
        public LiveData<ApiResponse<T>> adapt(Call<T> call) {
            return new LiveData<ApiResponse<T>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<T>() {
                            @Override
                            public void onResponse(Call<T> c, retrofit2.Response<T> response) {
                                postValue(new ApiResponse<>(c, response));
                            }

                            @Override
                            public void onFailure(Call<T> c, Throwable t) {
                                postValue(new ApiResponse<>(c, t));
                            }
                        });
                    }
                }
            };
        }
    }

    /**
     * Lets services return {@code LiveData<Resource<T>>}: loading when first observed, then success
     * with the 2xx body, or an error with the code and message of the {@link ApiResponse}.
     */
    private static final class LiveDataResourceAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (getRawType(observableType) != Resource.class || !(observableType instanceof ParameterizedType)) {
                return null;
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
            return new CallAdapter<Object, LiveData<Resource<Object>>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public LiveData<Resource<Object>> adapt(Call<Object> call) {
                    return new ResourceLiveData<>(new LiveDataApiResponseAdapter<Object>(bodyType).adapt(call));
                }
            };
        }
    }

    /** Maps the {@link ApiResponse} adapter's data to a resource, loading first. */
    private static final class ResourceLiveData<T> extends MediatorLiveData<Resource<T>> {
        private boolean started;

        ResourceLiveData(LiveData<ApiResponse<T>> source) {
            addSource(source, response -> setValue(response.isSuccessful() && response.getBody() != null
                    ? Resource.success(response.getBody())
                    : Resource.error(response.getCode(), response.getErrorMessage(), null)));
        }

        @Override
        protected void onActive() {
            if (!started) {
                started = true;
                setValue(Resource.loading(null));
            }
            super.onActive();
        }
    }
}
