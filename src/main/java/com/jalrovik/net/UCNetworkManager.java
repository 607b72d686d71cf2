/*
 * Builds the account Retrofit client and runs calls synchronously, turning every outcome into an
 * AcApiResponse or AcApiResponseAndError value instead of throwing. buildRetrofit adds token
 * interceptors and an optional extra interceptor on top of the base builder from
 * createRetrofitBuilder. The sync methods record a request tag under the caller's thread id for
 * the duration of the call. Thrown failures become negative codes in toErrorResponse, and
 * getErrorText turns those codes into text. parseResponse and toErrorResponse are static and also
 * used by LiveDataCallAdapter. One shared instance is reached through InstanceHolder or Holder.
 */
package com.jalrovik.net;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.digest.Md5Util;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import com.jalrovik.log.Logger2;
import com.platform.account.support.newnet.utils.TimeErrorUtil;
import com.jalrovik.net3.ApiClientFactory;
import com.jalrovik.session2.DelegatingAdapter;
import com.google.gson.JsonSyntaxException;
import com.heytap.usercenter.R;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.account.support.net.interceptor.TokenConvertInterceptor;
import com.platform.account.support.net.interceptor.TokenVerificationInterceptor;
import com.platform.usercenter.ac.env.AccountUrlManager;
import com.jalrovik.net2.AcSourceInfoProvider;
import com.jalrovik.net2.TalkBackStateInterceptor;
import com.jalrovik.token2.ConfigUpdateInterceptor;
import com.jalrovik.util.StringUtil;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;

import retrofit2.HttpException;

public final class UCNetworkManager {

    /**
     * Maps thread id to request tag for the duration of a synchronous call; read by
     * HeaderProvider.getTitle. Synchronized, since request threads write it concurrently.
     */
    public final Map threadRequestTags = Collections.synchronizedMap(new HashMap());

    /**
     * Added as the third base interceptor in createRetrofitBuilder, so it must be assigned before
     * a client is built.
     */
    public AcSourceInfoProvider authInterceptor;
    /**
     * Appended in buildRetrofit only when non-null.
     */
    public TalkBackStateInterceptor extraInterceptor;

    /** Gives the network layer the application; set by the account init provider. */
    public com.jalrovik.netadapter.AppContextProvider contextProvider;

    public final ApiClientFactory.Builder createRetrofitBuilder(String str, boolean isDebug) {
        ApiClientFactory.Builder builder = new ApiClientFactory.Builder(str);
        // Base interceptors in this order: URL rewrite, config update, then authInterceptor.
        builder.addInterceptors(Arrays.asList(new Interceptor[]{new UrlUtils(), new ConfigUpdateInterceptor(), this.authInterceptor}));
        builder.debugEnabled = isDebug;
        builder.cache = new HeaderProvider();
        // This static reference is replaced on every builder created, so all builders share the
        // latest listener.
        ApiClientFactory.Builder.listenerRef = new WeakReference<>(new NetworkModuleFactory());
        // If the config cannot be created, the error is only logged and the builder continues
        // without heyConfigBuilder.
        try {
            builder.heyConfigBuilder = HeyConfigFactory.createConfig(AccountUrlManager.isDebugMode());
        } catch (Throwable relaxed) {
            Logger2.logDebug("UCNetworkManager", relaxed.toString());
        }
        String grayEnv = null;
        try {
            // The gray environment scope is read only after privacy consent equals 1. A failure is
            // logged and leaves grayEnv null.
            if (DelegatingAdapter.getInstance().isPrivacyAccepted(AppContextHolder.Holder.INSTANCE.context) == 1) {
                grayEnv = com.platform.account.configcenter.util.NetConfigHelper.getGrayEnvScope();
            }
        } catch (Exception relaxed) {
            Logger2.logError("UCNetworkManager", relaxed);
        }
        // The gray-environment interceptor is added after the base ones, and only for a non-empty
        // scope.
        if (!StringUtil.isEmptyString(grayEnv)) {
            Logger2.logDebug("NetworkModule", "add GrayEnvInterceptImpl");
            GrayEnvInterceptor grayEnvInterceptImpl = new GrayEnvInterceptor();
            grayEnvInterceptImpl.env = grayEnv;
            builder.addInterceptors(Arrays.asList(new Interceptor[]{grayEnvInterceptImpl}));
        }
        return builder;
    }

    public final Retrofit buildRetrofit() {
        ArrayList arrayList = new ArrayList();
        // Token verification and conversion are added after all base and gray interceptors, with
        // the extra interceptor last.
        arrayList.add(new TokenVerificationInterceptor());
        arrayList.add(new TokenConvertInterceptor());
        TalkBackStateInterceptor extraInterceptor = UCNetworkManager.this.extraInterceptor;
        if (extraInterceptor != null) {
            arrayList.add(extraInterceptor);
        }
        // Server URL and debug flag come from AccountUrlManager at build time, so environment
        // changes take effect only on the next buildRetrofit.
        ApiClientFactory.Builder createRetrofitBuilder = createRetrofitBuilder(AccountUrlManager.getServerUrl(), AccountUrlManager.isDebugMode());
        createRetrofitBuilder.addInterceptors(arrayList);
        return new ApiClientFactory(createRetrofitBuilder).buildRetrofit();
    }

    public static AcApiResponse toErrorResponse(Throwable th) {
        // Default for unrecognized throwables; getErrorText reads these -3170xxxx codes as well.
        int SocketTimeoutException = -3170001;
        // JSON errors split on cause: NumberFormatException gives -3170101, others give -3170102.
        // getErrorText maps both to the unknown-error text.
        if (th instanceof JsonSyntaxException) {
            if (th.getCause() instanceof NumberFormatException) {
                SocketTimeoutException = -3170101;
            } else {
                SocketTimeoutException = -3170102;
            }
        } else if (th instanceof HttpException) {
            // The HTTP status passes through as the code. For example, 503 stays 503, which
            // getErrorText does not list, so the message is "unKnown".
            SocketTimeoutException = ((HttpException) th).code();
        } else {
            // Socket timeout and unknown host give -3170103, and connect failure gives -3170104;
            // all read as connect errors. An SSL handshake failure, direct or as the cause, gives
            // -317002. Anything else keeps -3170001.
            if (!(th instanceof SocketTimeoutException)) {
                if (th instanceof ConnectException) {
                    SocketTimeoutException = -3170104;
                } else if (!(th instanceof UnknownHostException)) {
                    if ((th instanceof SSLHandshakeException) || ((th.getCause() instanceof SSLHandshakeException))) {
                        // Called only on the SSL handshake path, before the code is set.
                        TimeErrorUtil.handleCertEXPIRED(th);
                        SocketTimeoutException = -317002;
                    }
                } else {
                    SocketTimeoutException = -3170103;
                }
            } else {
                SocketTimeoutException = -3170103;
            }
        }
        Context context = AppContextHolder.Holder.INSTANCE.context;
        String errorText = UCNetworkManager.getErrorText(context, SocketTimeoutException);
        Logger2.logDebug("UCNetworkManager", "RetrofitCall onFailure code=" + SocketTimeoutException + " msg=" + errorText);
        return AcApiResponse.createError(SocketTimeoutException, errorText);
    }

    /**
     * The connection failures of toErrorResponse read as a connect error and its parse and other
     * failures as an unknown error; unmatched codes return the literal "unKnown".
     */
    public static String getErrorText(Context ctx, int code) {
        if (code == -317001 || code == -3170103 || code == -3170104) {
            return ctx.getString(R.string.ac_string_ui_error_connect);
        } else if (code == -317002) {
            return ctx.getString(R.string.ac_string_network_certificate_error_message);
        } else if (code == -317003) {
            return ctx.getString(R.string.ac_string_network_fail_error_message);
        } else if (code == -317004) {
            return ctx.getString(R.string.ac_string_network_null_error_message);
        } else if (code == -317005 || code == -3170001 || code == -3170101 || code == -3170102) {
            return ctx.getString(R.string.ac_string_network_unknown_error_message);
        } else if (code == -317006) {
            return ctx.getString(R.string.ac_string_network_status_tips_no_connect);
        }
        return "unKnown";
    }

    /**
     * TextUtils.isEmpty also treats a null message as empty, so callers always get a non-null
     * string.
     */
    public static String getErrorMessage(Response response) {
        String str = response.raw().message();
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Checks run in order: HTTP failure, then missing body, then business success. For example, a
     * 200 with no body returns an error carrying code 200 and the HTTP message.
     */
    public static AcApiResponse parseResponse(Response httpResponse) {
        if (!httpResponse.raw().isSuccessful()) {
            Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitCallSync response failure http code " + httpResponse.raw().code());
            return AcApiResponse.createError(httpResponse.raw().code(), getErrorMessage(httpResponse));
        }
        AcApiResponse acApiResponse = (AcApiResponse) httpResponse.body();
        if (acApiResponse == null) {
            Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitCallSync failure response is null");
            return AcApiResponse.createError(httpResponse.raw().code(), getErrorMessage(httpResponse));
        } else if (acApiResponse.isSuccess()) {
            Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitCallSync response success");
            return acApiResponse;
        } else {
            // For a failed envelope, the code and message inside errorData win over the envelope's
            // own code and message.
            AcApiResponse.ErrorResp errorData = acApiResponse.getErrorData();
            if (errorData != null) {
                Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitCallSync response failure bizCode: " + errorData.code);
                return AcApiResponse.createError(errorData.code, errorData.message);
            }
            Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitCallSync response failure errorData is null & bizCode: " + acApiResponse.code);
            return AcApiResponse.createError(acApiResponse.code, acApiResponse.message);
        }
    }

    public final <T> AcApiResponse<T> retrofitCallSync(Call<AcApiResponse<T>> httpCall, String requestTag) {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        // With no connection the call is never executed, and the result is code -317006 with the
        // no-connection text.
        if (NetworkUtils.isConnected(context)) {
            long id = Thread.currentThread().getId();
            // The tag must be present before execute, since HeaderProvider.getTitle looks it up by
            // the current thread id while the request runs on this thread.
            threadRequestTags.put(id, requestTag);
            try {
                AcApiResponse<T> parseResponse = UCNetworkManager.parseResponse(httpCall.execute());
                // Removed on both the success and the throw path, so a reused thread does not keep
                // a stale tag.
                threadRequestTags.remove(id);
                return parseResponse;
            } catch (Throwable throwable) {
                threadRequestTags.remove(id);
                return UCNetworkManager.toErrorResponse(throwable);
            }
        }
        Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitCallSync response failure isNotConnectNet ");
        return AcApiResponse.createError(-317006, UCNetworkManager.getErrorText(context, -317006));
    }

    /**
     * Unlike retrofitCallSync, a non-null body is returned as-is, without checking isSuccess, so
     * callers must inspect its business code themselves.
     */
    public final <T, E> AcApiResponseAndError<T, E> retrofitAndErrorCallSync(Call<AcApiResponseAndError<T, E>> httpCall, String requestTag) {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        if (NetworkUtils.isConnected(context)) {
            long id = Thread.currentThread().getId();
            threadRequestTags.put(id, requestTag);
            try {
                Response<AcApiResponseAndError<T, E>> execute = httpCall.execute();
                this.threadRequestTags.remove(id);
                if (!(execute.raw().isSuccessful())) {
                    Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync response failure http code " + execute.raw().code());
                    return AcApiResponseAndError.createError(execute.raw().code(), getErrorMessage(execute), null);
                }
                AcApiResponseAndError<T, E> acApiResponseAndError = (AcApiResponseAndError) execute.body();
                if (acApiResponseAndError == null) {
                    Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync: response failure is null");
                    return AcApiResponseAndError.createError(execute.raw().code(), getErrorMessage(execute), null);
                }
                Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync: response success");
                return acApiResponseAndError;
            } catch (Throwable throwable) {
                this.threadRequestTags.remove(id);
                // Thrown failures use the same code mapping as retrofitCallSync, copied into the
                // pair form with a null error object.
                AcApiResponse<T> acApiResponse = toErrorResponse(throwable);
                Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync response failure throwable code " + acApiResponse.code);
                return AcApiResponseAndError.createError(acApiResponse.code, acApiResponse.message, null);
            }
        }
        Logger2.logInfo("UCNetworkManager", "RetrofitCall retrofitAndErrorCallSync response failure isNotConnectNet ");
        return AcApiResponseAndError.createError(-317006, getErrorText(context, -317006), null);
    }

    /**
     * The single shared manager, so threadRequestTags is one map across all callers.
     */
    public static final class InstanceHolder {
        public static final UCNetworkManager INSTANCE = new UCNetworkManager();

    }

    /**
     * Another route to the same instance as InstanceHolder.INSTANCE, not a second manager.
     */
    public static final class Holder {
        public static final UCNetworkManager INSTANCE = InstanceHolder.INSTANCE;
    }
}
