package netlib;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalrovik.header.ReplaceHeader;
import com.oplus.account.netrequest.annotation.AcAutoRetry;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.net.utils.CloudInterceptorUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account network client: one OkHttp client and one Retrofit instance built from a
 * {@link NetConfig} and the app's interceptors, handing out Retrofit services for the server URL.
 * Every request carries the client key, the push register id and whether the client is the
 * export build; {@link AcRequestTimeOut} on a service method overrides the timeouts of that call
 * and {@link AcAutoRetry} retries it on I/O failure.
 */
public final class NetClient {

    private static final String TAG = "NetClient";

    private static final String HEADER_APP_KEY = "X-App-AcAppKey";
    private static final String HEADER_REGISTER_ID = "X-App-RegisterId";
    private static final String HEADER_OVERSEA_CLIENT = "X-App-OverseaClient";

    private static volatile NetClient sInstance;

    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    private Context mContext;
    private NetConfig mConfig;
    private boolean mExp;
    private NetLogger mLogger;
    private volatile String mPushId;
    private volatile Retrofit mRetrofit;

    private NetClient() {
    }

    public static NetClient getInstance() {
        if (sInstance == null) {
            synchronized (NetClient.class) {
                if (sInstance == null) {
                    sInstance = new NetClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds the client. The interceptors run in list order, after the client's own header and
     * per-method timeout/retry handling. Services created before a later init are dropped.
     */
    public synchronized void init(Context context, NetConfig config, boolean isExp,
                                  List<Interceptor> interceptors, NetLogger logger) {
        mContext = context == null ? null : context.getApplicationContext();
        mConfig = config == null ? new NetConfig() : config;
        mExp = isExp;
        mLogger = logger;

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(mConfig.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(mConfig.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(mConfig.writeTimeout, TimeUnit.SECONDS);
        builder.addInterceptor(this::addClientHeaders);
        builder.addInterceptor(this::applyMethodSettings);
        if (interceptors != null) {
            for (Interceptor interceptor : new ArrayList<>(interceptors)) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
        builder.addInterceptor(this::applyReplaceHeaders);
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mConfig.serverUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mServices.clear();
        logI("init serverUrl = " + mConfig.serverUrl + ", exp = " + isExp);
    }

    public void setPushId(String pushId) {
        mPushId = pushId;
    }

    public String getPushId() {
        return mPushId;
    }

    public Context getContext() {
        return mContext;
    }

    public NetConfig getConfig() {
        return mConfig;
    }

    /**
     * The Retrofit service for the interface, created once per init.
     *
     * @throws IllegalStateException when {@link #init} has not run
     */
    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> service) {
        Retrofit retrofit = mRetrofit;
        if (retrofit == null) {
            throw new IllegalStateException("NetClient is not initialized");
        }
        Object created = mServices.get(service);
        if (created == null) {
            created = retrofit.create(service);
            mServices.put(service, created);
        }
        return (T) created;
    }

    private Response addClientHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        NetConfig config = mConfig;
        if (config != null && !TextUtils.isEmpty(config.clientKey)
                && request.header(HEADER_APP_KEY) == null) {
            builder.header(HEADER_APP_KEY, config.clientKey);
        }
        String pushId = mPushId;
        if (!TextUtils.isEmpty(pushId) && request.header(HEADER_REGISTER_ID) == null) {
            builder.header(HEADER_REGISTER_ID, pushId);
        }
        if (request.header(HEADER_OVERSEA_CLIENT) == null) {
            builder.header(HEADER_OVERSEA_CLIENT, String.valueOf(mExp));
        }
        return chain.proceed(builder.build());
    }

    private Response applyMethodSettings(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        AcRequestTimeOut timeOut = CloudInterceptorUtils.getAnnotation(request, AcRequestTimeOut.class);
        if (timeOut != null) {
            chain = chain.withConnectTimeout(timeOut.connectTimeOut(), TimeUnit.MILLISECONDS)
                    .withReadTimeout(timeOut.readTimeOut(), TimeUnit.MILLISECONDS)
                    .withWriteTimeout(timeOut.writeTimeOut(), TimeUnit.MILLISECONDS);
        }
        AcAutoRetry retry = CloudInterceptorUtils.getAnnotation(request, AcAutoRetry.class);
        int attempts = retry == null ? 1 : Math.max(1, retry.maxRetryCount());
        long start = SystemClock.elapsedRealtime();
        IOException last = null;
        for (int attempt = 1; attempt <= attempts; attempt++) {
            try {
                Response response = chain.proceed(request);
                logI(request.method() + " " + request.url().encodedPath() + " -> " + response.code()
                        + " in " + (SystemClock.elapsedRealtime() - start) + "ms");
                return response;
            } catch (IOException e) {
                last = e;
                logE(request.url().encodedPath() + " attempt " + attempt + "/" + attempts
                        + " failed: " + e.getMessage());
                if (attempt < attempts && !chain.call().isCanceled()) {
                    SystemClock.sleep(Math.max(0L, retry.retryInterval()));
                } else {
                    break;
                }
            }
        }
        throw last;
    }

    /**
     * Sends the value of each {@link ReplaceHeader#formHeaderKey()} header of the method, when it
     * has one, as the matching {@link ReplaceHeader#toReplacedHeaderKey()} header. It runs after the
     * app's interceptors, which set the stored tokens' headers.
     */
    private Response applyReplaceHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        ReplaceHeader replace = CloudInterceptorUtils.getAnnotation(request, ReplaceHeader.class);
        if (replace == null || replace.formHeaderKey().length != replace.toReplacedHeaderKey().length) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (int i = 0; i < replace.formHeaderKey().length; i++) {
            String value = request.header(replace.formHeaderKey()[i]);
            if (!TextUtils.isEmpty(value)) {
                builder.header(replace.toReplacedHeaderKey()[i], value);
            }
        }
        return chain.proceed(builder.build());
    }

    private void logI(String msg) {
        NetLogger logger = mLogger;
        if (logger != null) {
            logger.i(TAG, msg);
        }
    }

    private void logE(String msg) {
        NetLogger logger = mLogger;
        if (logger != null) {
            logger.e(TAG, msg);
        }
    }
}
