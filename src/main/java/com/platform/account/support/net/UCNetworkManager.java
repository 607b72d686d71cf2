/*
 * Wraps a shared network layer for account requests: init configures the request manager and
 * creates the monitor interceptor, the builder methods assemble NetworkModule builders with host,
 * config-center, monitor, DNS and optional gray-environment interceptors, and the sync call
 * helpers run Retrofit calls and fold every outcome into AcApiResponse or AcApiResponseAndError
 * values. While a synchronous call runs, the calling thread's id is mapped to a request package
 * name, so code on that thread can read it through getCurrentReqPkg. init should run before
 * builders are made, because only init assigns the monitor interceptor that the builders pass on.
 */
package com.platform.account.support.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.platform.account.base.BizAgent;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.base.debug.AcDebugAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.net.NetRequestManager;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.log.CloudLogLevel;
import com.platform.account.net.log.ICloudConsoleLogProvider;
import com.platform.account.net.netrequest.uc.NetworkModule;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.net.interceptor.AcOldNetworkErrorInterceptor;
import com.platform.account.support.net.interceptor.TokenConvertInterceptor;
import com.platform.account.support.net.interceptor.TokenVerificationInterceptor;
import com.platform.account.support.newnet.interceptor.AcConfigCenterInterceptor;
import com.platform.account.support.newnet.interfaces.IAcNetTrace;
import com.platform.account.support.newnet.utils.TimeErrorUtil;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.platform.usercenter.account.net.GrayEnvInterceptImpl;
import com.platform.usercenter.account.net.HeytapDnsConfig;
import com.platform.usercenter.account.net.HostInterceptImpl;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Singleton, created lazily and thread-safely by the holder class, so every caller shares the
 * request-package map and the monitor interceptor.
 */
public final class UCNetworkManager {

    private static final String TAG = "UCNetworkManager";

    /**
     * Maps a thread id to the request package of the call currently executing on that thread;
     * synchronized because many threads put and remove entries at once, and entries are removed
     * after each call so thread ids reused later do not see stale names.
     */
    private final Map<Long, String> mReqPkgMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Assigned only in init; builders created before init receive the field's null value in their
     * first-interceptor list.
     */
    private Interceptor mNetworkMonitorInterceptor;

    private static class SingleHolder {
        private static final UCNetworkManager INSTANCE = new UCNetworkManager();
    }

    private UCNetworkManager() {
    }

    /**
     * Falls back to an empty string when the HTTP status message is missing, so error results
     * always carry a non-null message.
     */
    private String getErrorMessage(Response<?> e) {
        String msg = e.message();
        return TextUtils.isEmpty(msg) ? "" : msg;
    }


    public static UCNetworkManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Maps the -3170xx status codes to localized string resources; any code not listed, including
     * the -31701xx codes from handleRetrofitError, yields the literal "unKnown".
     */
    private String getMessageByCode(Context context, int netMsgCode) {
        String msg = "unKnown";
        switch (netMsgCode) {
            case -317006: {
                Context finalContext = context;
                msg = finalContext.getString(R.string.ac_string_network_status_tips_no_connect);
                break;
            }
            case -317005:
                msg = context.getString(R.string.ac_string_network_unknown_error_message);
                break;
            case -317004:
                msg = context.getString(R.string.ac_string_network_null_error_message);
                break;
            case -317003:
                msg = context.getString(R.string.ac_string_network_fail_error_message);
                break;
            case -317002:
                msg = context.getString(R.string.ac_string_network_certificate_error_message);
                break;
            case -317001:
                msg = context.getString(R.string.ac_string_ui_error_connect);
                break;
            default:
        }
        return msg;
    }

    /**
     * Convenience chain: resolves the region-specific host, then the debug flag from
     * AccountLogUtil, and ends in the three-argument overload.
     */
    public NetworkModule.Builder getNetworkBuilder() {
        return getNetworkBuilder(getHostUrl());
    }

    public NetworkModule.Builder getNetworkBuilder(String hostUrl) {
        return getNetworkBuilder(hostUrl, AccountLogUtil.enableDebug());
    }

    /**
     * When a debug agent is installed it builds the module instead, receiving the same host,
     * monitor interceptor and debug flag; otherwise the standard builder is used.
     */
    public NetworkModule.Builder getNetworkBuilder(String hostUrl, boolean isDebug) {
        if (AcDebugAgent.getInstance().getIAcDebugAgent() != null) {
            return (NetworkModule.Builder) AcDebugAgent.getInstance().getIAcDebugAgent().getNetworkBuilder(hostUrl, mNetworkMonitorInterceptor, isDebug);
        }
        return getNetworkBuilderInternal(hostUrl, isDebug);
    }

    /**
     * Interceptor order is host, config center, then network monitor as first interceptors, with
     * the gray-environment interceptor appended last only when a scope is found.
     */
    public NetworkModule.Builder getNetworkBuilderInternal(String hostUrl, boolean isDebug) {
        NetworkModule.Builder builder = new NetworkModule.Builder(hostUrl)
                .setIsDebug(isDebug)
                .setBizHeaderManager(new SecurityApkBizHeader())
                .setFirstInterceptors(new HostInterceptImpl(),
                        new AcConfigCenterInterceptor(),
                        mNetworkMonitorInterceptor)
                .setNetConfig(new NetConfigProvider());
        // A failure while building the HTTP DNS config is logged and the builder is returned
        // without it instead of failing the whole setup.
        try {
            builder.setHttpDnsConfig(HeytapDnsConfig.getHeyConfig(AccountLogUtil.enableDebug()));
        } catch (Throwable throwable) {
            AccountLogUtil.e(TAG, throwable.toString());
        }
        String grayEnvScope = null;
        try {
            Context applicationContext = BizAgent.getInstance().getAppContext();
            // The gray scope is read from cloud config only when getCtaStatus returns 1; any
            // exception leaves the scope null, so no gray interceptor is added.
            if (AcCtaManager.getInstance().getCtaStatus(applicationContext) == 1) {
                grayEnvScope = BizAgent.getInstance().getCloudConfig().getGrayEnvScope();
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
        if (!StringUtil.isEmptyOrNull(grayEnvScope)) {
            AccountLogUtil.e("NetworkModule", "add GrayEnvInterceptImpl");
            GrayEnvInterceptImpl lastInterceptor = new GrayEnvInterceptImpl();
            lastInterceptor.setGrayScope(grayEnvScope);
            builder.setLastInterceptors(lastInterceptor);
        }
        return builder;
    }

    /**
     * Reads the package stored for the calling thread, so it only sees a value while a sync call
     * on that same thread is in flight or after setReqPkg for this thread id.
     */
    public String getCurrentReqPkg() {
        long currentThreadId = Thread.currentThread().getId();
        return StringUtil.nonNullString(mReqPkgMap.get(currentThreadId));
    }

    public String getH5Url() {
        return AccountUrlManager.getH5StaticUrl();
    }


    /**
     * Asks the request manager for the host matching the current region and falls back to the
     * plain server URL when it returns an empty string.
     */
    public String getHostUrl() {
        String urlByCurRegion = NetRequestManager.getInstance().getHostByCurrentRegion(AccountUrlManager.getServerUrl());
        return TextUtils.isEmpty(urlByCurRegion) ? AccountUrlManager.getServerUrl() : urlByCurRegion;
    }

    /**
     * Same fallback as getHostUrl, but for an explicit region instead of the current one.
     */
    public String getHostUrl(String region) {
        String urlByCurRegion = NetRequestManager.getInstance().getHostByRegion(AccountUrlManager.getServerUrl(), region);
        return TextUtils.isEmpty(urlByCurRegion) ? AccountUrlManager.getServerUrl() : urlByCurRegion;
    }

    /**
     * Builds on the raw server URL rather than the region host, and adds the token verification
     * and token conversion interceptors in that order through setFirstInterceptorList.
     */
    public Retrofit getRetrofit() {
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(new TokenVerificationInterceptor());
        interceptorList.add(new TokenConvertInterceptor());
        NetworkModule.Builder lastBuilder = getNetworkBuilder(AccountUrlManager.getServerUrl(), AccountLogUtil.enableDebug());
        lastBuilder.setFirstInterceptorList(interceptorList);
        return lastBuilder.build().provideNormalRetrofit();
    }

    /**
     * Debug mode selects the TEST environment with verbose cloud logging; otherwise RELEASE with
     * logging level NONE.
     */
    public void init(Context context, IAcNetTrace iAcNetTrace) {
        String regionMark = DeviceUtil.getRegionMark();
        AccountLogUtil.i(TAG, "initNetRequest region: " + regionMark + " url:" + AccountUrlManager.getServerUrl());
        AppConfig appConfigStart = new AppConfig.Builder()
                .setAppEnv(AccountLogUtil.enableDebug() ? AppEnv.TEST : AppEnv.RELEASE)
                .setLogLevel(AccountLogUtil.enableDebug() ? CloudLogLevel.LEVEL_VERBOSE : CloudLogLevel.LEVEL_NONE)
                .setLogProvider(new ICloudConsoleLogProvider() {
                    // Each log callback prefixes the manager's TAG to the library tag, and outside
                    // debug mode passes false as the extra argument to AccountLogUtil.
                    @Override
                    public void i(String tag, String msg) {
                        if (AccountLogUtil.enableDebug()) {
                            AccountLogUtil.i(TAG + tag, msg);
                        } else {
                            AccountLogUtil.i(TAG + tag, msg, false);
                        }
                    }

                    @Override
                    public void d(String tag, String msg) {
                        if (AccountLogUtil.enableDebug()) {
                            AccountLogUtil.d(TAG + tag, msg);
                        } else {
                            AccountLogUtil.d(TAG + tag, msg, false);
                        }
                    }

                    @Override
                    public void w(String tag, String msg) {
                        if (AccountLogUtil.enableDebug()) {
                            AccountLogUtil.w(TAG + tag, msg);
                        } else {
                            AccountLogUtil.w(TAG + tag, msg, false);
                        }
                    }

                    @Override
                    public void e(String tag, String msg) {
                        if (AccountLogUtil.enableDebug()) {
                            AccountLogUtil.e(TAG + tag, msg);
                        } else {
                            AccountLogUtil.e(TAG + tag, msg, false);
                        }
                    }
                }).setRegion(regionMark)
                .build();
        // The request manager is initialized before the monitor interceptor is created, so any
        // builder made after init gets both the configuration and the interceptor.
        NetRequestManager.getInstance().init(context, appConfigStart);
        mNetworkMonitorInterceptor = new AcOldNetworkErrorInterceptor(iAcNetTrace);
    }

    /**
     * Lets callers clear an entry stored with setReqPkg; the sync call methods clean up their own
     * entries.
     */
    public void removeReqPkg(Long threadId) {
        mReqPkgMap.remove(threadId);
    }

    /**
     * Unlike retrofitCallSync, a successful HTTP response returns the parsed body unchanged, even
     * if it carries a business error; only HTTP failure, a null body or a thrown error are
     * converted here.
     */
    public <T, E> AcApiResponseAndError<T, E> retrofitAndErrorCallSync(Call<AcApiResponseAndError<T, E>> call, @NonNull String reqPkg) {
        Context applicationContext = BizAgent.getInstance().getAppContext();
        boolean isConnect = NetworkUtil.isConnectNet(applicationContext);
        // The connectivity check runs first, so an offline device returns an error without
        // executing the call or touching the package map.
        if (!isConnect) {
            // -317006: no network connection
            return AcApiResponseAndError.createError(
                    -317006, getMessageByCode(applicationContext, -317006), null
            );
        }
        long currentThreadId = Thread.currentThread().getId();
        // Stored before execute so interceptors, which OkHttp runs on the calling thread for
        // synchronous calls, can read the package through getCurrentReqPkg.
        mReqPkgMap.put(currentThreadId, reqPkg);
        try {
            Response<AcApiResponseAndError<T, E>> response = call.execute();
            // Removed right after execute and also in the catch block, so the entry is cleared on
            // both normal return and exception.
            mReqPkgMap.remove(currentThreadId);
            if (!response.isSuccessful()) {
                return AcApiResponseAndError.createError(response.code(), getErrorMessage(response), null);
            }
            AcApiResponseAndError<T, E> apiResponse = response.body();
            if (apiResponse == null) {
                AccountLogUtil.i(TAG, "RetrofitCall retrofitAndErrorCallSync: response is null");
                apiResponse = AcApiResponseAndError.createError(response.code(), getErrorMessage(response), null);
            }
            return apiResponse;
        } catch (Throwable e) {
            mReqPkgMap.remove(currentThreadId);
            // Thrown errors reuse the code mapping of handleRetrofitError and copy its code and
            // message into an error with null error data.
            AcApiResponse<T> hasErrorApiResponse = handleRetrofitError(e);
            return AcApiResponseAndError.createError(
                    hasErrorApiResponse.code, hasErrorApiResponse.message, null
            );
        }

    }

    /**
     * @param reqPkg 请求包名称
     */
    public <T> AcApiResponse<T> retrofitCallSync(Call<AcApiResponse<T>> call, @NonNull String reqPkg) {
        Context applicationContext = BizAgent.getInstance().getAppContext();
        //检查网络状态
        boolean isConnect = NetworkUtil.isConnectNet(applicationContext);
        if (!isConnect) {
            return AcApiResponse.createError(-317006, getMessageByCode(applicationContext, -317006));
        }
        long currentThreadId = Thread.currentThread().getId();
        mReqPkgMap.put(currentThreadId, reqPkg);
        try {
            Response<AcApiResponse<T>> response = call.execute();
            mReqPkgMap.remove(currentThreadId);
            return handleRetrofitResponse(response);
        } catch (Throwable e) {
            mReqPkgMap.remove(currentThreadId);
            return handleRetrofitError(e);
        }
    }

    /**
     * A successful HTTP response with a failing business result is rewritten: the nested error
     * data's code and message win if present, otherwise the top-level code and message are used.
     */
    public <T> AcApiResponse<T> handleRetrofitResponse(Response<AcApiResponse<T>> response) {
        if (response.isSuccessful()) {
            AcApiResponse<T> apiResponse = response.body();
            if (apiResponse == null) {
                AccountLogUtil.i(TAG, "RetrofitCall retrofitCallSync: response is null");
                return AcApiResponse.createError(response.code(), getErrorMessage(response));
            } else {
                AccountLogUtil.i(TAG, "RetrofitCall onResponse httpCode: code=" + response.code() + ", bizCode: " + apiResponse.code);
                if (apiResponse.isSuccess()) {
                    return apiResponse;
                } else {
                    AcApiResponse.ErrorResp errorResp = apiResponse.getErrorData();
                    return errorResp != null ? AcApiResponse.createError(errorResp.code, errorResp.message) : AcApiResponse.createError(apiResponse.code, apiResponse.message);
                }
            }
        } else {
            return AcApiResponse.createError(response.code(), getErrorMessage(response));
        }
    }

    /**
     * Changes the shared AppConfig held by the request manager, so it affects every request built
     * from it afterwards.
     */
    public void setIsHttps(boolean isHttps) {
        NetRequestManager.getInstance().getAppConfig().setIsHttps(isHttps);
    }

    /**
     * Lets callers attach a package name to a thread id explicitly, for example when a request
     * runs outside the sync call helpers.
     */
    public void setReqPkg(long threadId, @NonNull String reqPkg) {
        mReqPkgMap.put(threadId, reqPkg);
    }

    /**
     * Maps a throwable to a negative status code in a fixed order: for example, a
     * JsonSyntaxException whose cause is NumberFormatException gives -3170101, any other
     * JsonSyntaxException gives -3170102, and an HttpException passes through its HTTP status
     * code.
     */
    public <T> AcApiResponse<T> handleRetrofitError(Throwable t) {
        int code;
        if (t instanceof JsonSyntaxException) {
            if (t.getCause() instanceof NumberFormatException) {
                code = -3170101;
            } else {
                code = -3170102;
            }
        } else if (t instanceof HttpException) {
            code = ((HttpException) t).code();
        } else if (t instanceof SocketTimeoutException) {
            // SocketTimeoutException and UnknownHostException both map to -3170103.
            code = -3170103;
        } else if (t instanceof ConnectException) {
            code = -3170104;
        } else if (t instanceof UnknownHostException) {
            code = -3170103;
        } else if (t instanceof SSLHandshakeException || t.getCause() instanceof SSLHandshakeException) {
            code = -317002;
            TimeErrorUtil.handleCertEXPIRED(t);
        } else {
            // Every other throwable falls through to -3170001.
            code = -3170001;
        }
        // The message comes from the throwable itself and may be null, unlike HTTP error messages,
        // which are replaced by an empty string.
        String msg = t.getMessage();
        AccountLogUtil.e(TAG, "RetrofitCall onFailure code=" + code + " msg=" + msg);
        return AcApiResponse.createError(code, msg);
    }
}
