package com.jalrovik.net;

import android.content.Context;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * The account network client: creates the Retrofit services of the account server and runs their
 * calls synchronously through {@link AcAppNetManager}, which adds the source of the request,
 * checks the connection and turns every failure into an error {@link AcNetResponse}.
 *
 * <p>Calls must run off the main thread. The singleton is reachable under each of the holder
 * names that the callers use ({@link Holder}, {@link ClientHolder}, {@link AcNetClientHolder},
 * {@link InstanceHolder}, {@link SingletonHolder}).
 */
public class AcNetClient {

    public static final String TAG = "AcNetClient";

    /** Same as {@link #TAG}. */
    public static final String tag = TAG;

    /** The server address in force when the client was loaded. */
    public static final String defaultHost = readServerUrl();

    /** Same as {@link #defaultHost}. */
    public static final String baseUrl = defaultHost;

    /** The region last set through {@link #setRegion(String)}, or null before any. */
    public static volatile String currentRegion;

    /** Consecutive failures after which {@link #executeCircuitBreakerCall} stops calling. */
    private static final int BREAKER_FAILURE_THRESHOLD = 3;

    /** How long the breaker stays open before one call is let through again. */
    private static final long BREAKER_OPEN_MILLIS = 30_000L;

    /** Error code of a network failure (see AcAppNetManager). */
    private static final int CODE_NETWORK_ERROR = -317001;

    /**
     * The source of the call running on each thread (key: thread id), so that the header
     * interceptors can add the caller's package, version and keys to the request.
     */
    public final Map<Long, AcSourceInfo> sourceInfoMap = new ConcurrentHashMap<>();

    /** The application Context, set when the network is initialised. */
    public Context context;

    /** The configured OkHttp client wrapper, set when the network is initialised. */
    public Object client;

    private final Object breakerLock = new Object();
    private int consecutiveFailures;
    private long breakerOpenedAt;

    protected AcNetClient() {
    }

    private static String readServerUrl() {
        try {
            return AccountUrlManager.getServerUrl();
        } catch (Throwable t) {
            AccountLogUtil.e(TAG, "read server url failed: " + t.getMessage());
            return "";
        }
    }

    public static AcNetClient getInstance() {
        return Holder.INSTANCE;
    }

    // ------------------------------------------------------------------------------------------
    // region

    /** Switches the region (and so the server domain) of all later requests. */
    public static void setRegion(String region) {
        currentRegion = region;
        AcAppNetManager.getInstance().setRegion(region);
    }

    public static void updateRegion(String region) {
        setRegion(region);
    }

    /** Sets the channel country that the server answered with: the region of later requests. */
    public static void setCountryCode(String countryCode) {
        setRegion(countryCode);
    }

    // ------------------------------------------------------------------------------------------
    // services

    public <S> S create(Class<S> service) {
        return AcAppNetManager.getInstance().getAcNetRequestService(service);
    }

    public <S> S createService(Class<S> service) {
        return create(service);
    }

    public <S> S serviceOf(Class<S> service) {
        return create(service);
    }

    public <S> S getService(Class<S> service) {
        return create(service);
    }

    public <S> S getRetrofitService(Class<S> service) {
        return create(service);
    }

    /** A service of the cloud (config center) API, made by the same client. */
    public <S> S getCloudApiService(Class<S> service) {
        return create(service);
    }

    // ------------------------------------------------------------------------------------------
    // calls

    /**
     * The account source of a request: an {@link AcSourceInfo} itself, the one inside a
     * {@link LoginRegisterSourceInfo}, else null.
     */
    private static AcSourceInfo toSourceInfo(Object source) {
        if (source instanceof AcSourceInfo) {
            return (AcSourceInfo) source;
        }
        if (source instanceof LoginRegisterSourceInfo) {
            return ((LoginRegisterSourceInfo) source).getSourceInfo();
        }
        return null;
    }

    /** Runs the call on the calling thread and returns its response or the error response. */
    public <T, E> AcNetResponse<T, E> execute(Call<AcNetResponse<T, E>> call, Object source) {
        AcSourceInfo sourceInfo = toSourceInfo(source);
        long threadId = Thread.currentThread().getId();
        if (sourceInfo != null) {
            sourceInfoMap.put(threadId, sourceInfo);
        }
        try {
            return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo);
        } finally {
            sourceInfoMap.remove(threadId);
        }
    }

    public <T, E> AcNetResponse<T, E> request(Call<AcNetResponse<T, E>> call, Object source) {
        return execute(call, source);
    }

    public <T, E> AcNetResponse<T, E> doPostRequest(Call<AcNetResponse<T, E>> call, Object source) {
        return execute(call, source);
    }

    /**
     * Like {@link #execute}, behind a circuit breaker: after {@value #BREAKER_FAILURE_THRESHOLD}
     * calls in a row fail with a network error, further calls fail at once (without touching the
     * network) for {@value #BREAKER_OPEN_MILLIS} ms; then one call is tried again.
     */
    public <T, E> AcNetResponse<T, E> executeCircuitBreakerCall(Call<AcNetResponse<T, E>> call, Object source) {
        synchronized (breakerLock) {
            if (consecutiveFailures >= BREAKER_FAILURE_THRESHOLD) {
                long now = System.currentTimeMillis();
                if (now - breakerOpenedAt < BREAKER_OPEN_MILLIS) {
                    AccountLogUtil.w(TAG, "circuit breaker open, call skipped");
                    if (call != null) {
                        call.cancel();
                    }
                    return AcNetResponse.createError(CODE_NETWORK_ERROR, "circuit breaker open",
                            "circuit breaker open");
                }
                // half open: let this call through
                breakerOpenedAt = now;
            }
        }
        AcNetResponse<T, E> response = execute(call, source);
        boolean networkFailure = response == null
                || (response.getCode() <= -317001 && response.getCode() >= -317006);
        synchronized (breakerLock) {
            if (networkFailure) {
                consecutiveFailures++;
                if (consecutiveFailures >= BREAKER_FAILURE_THRESHOLD) {
                    breakerOpenedAt = System.currentTimeMillis();
                }
            } else {
                consecutiveFailures = 0;
            }
        }
        return response;
    }

    // ------------------------------------------------------------------------------------------
    // holders

    public static final class Holder {
        public static final AcNetClient INSTANCE = new AcNetClient();
        public static final AcNetClient instance = INSTANCE;
    }

    public static final class ClientHolder {
        public static final AcNetClient INSTANCE = Holder.INSTANCE;
        public static final AcNetClient client = Holder.INSTANCE;
    }

    public static final class AcNetClientHolder {
        public static final AcNetClient INSTANCE = Holder.INSTANCE;
        public static final AcNetClient instance = Holder.INSTANCE;
        public static final AcNetClient ServiceFactory = Holder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final AcNetClient instance = Holder.INSTANCE;
    }

    public static final class SingletonHolder {
        public static final AcNetClient INSTANCE = Holder.INSTANCE;
    }
}
