/*
 * Singleton that sets up the shared NetClient with client credentials from manifest metadata,
 * 20-second timeouts, a fixed interceptor chain and a logger bridge, then runs Retrofit calls
 * synchronously. Every failure is turned into an AcNetResponse error with a negative code and a
 * localized message. While a call executes, its AcSourceInfo is stored under the calling thread's
 * id, so code on that thread can read it through getCurrentReqSource. init must run before any
 * call, since the connectivity check and message lookup both use the stored context.
 */
package com.platform.account.support.newnet;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.base.constant.ConstantsValue;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.os.PackageUtil;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.net.NetRequestManager;
import com.platform.account.support.net.R;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.host.AcHostConfigManager;
import com.platform.account.support.newnet.interceptor.AcAppInitInterceptor;
import com.platform.account.support.newnet.interceptor.AcCode301Interceptor;
import com.platform.account.support.newnet.interceptor.AcCommonHeaderInterceptor;
import com.platform.account.support.newnet.interceptor.AcConfigCenterInterceptor;
import com.platform.account.support.newnet.interceptor.AcLocalCheckTokenInterceptor;
import com.platform.account.support.newnet.interceptor.AcNewNetworkErrorInterceptor;
import com.platform.account.support.newnet.interceptor.AcPreHeaderInterceptor;
import com.platform.account.support.newnet.interceptor.AcReplaceHostInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenConvertInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenExpiredInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenInValidInterceptor;
import com.platform.account.support.newnet.interfaces.IAcNetTrace;
import com.platform.account.support.newnet.utils.TimeErrorUtil;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.Response;

import netlib.NetClient;
import netlib.NetConfig;
import netlib.NetLogger;

public class AcAppNetManager {

    /**
     * The trailing dot makes logger tags read as this class name, a dot, then the tag NetClient
     * passes in.
     */
    private static final String TAG = AcAppNetManager.class.getSimpleName() + ".";

    /**
     * Keyed by thread id so getCurrentReqSource can find the source of the call running on the
     * same thread; it is a synchronized map shared across threads.
     */
    private final Map<Long, AcSourceInfo> mReqSourceMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Stays null until init runs, and getMessageByCode calls getString on it, so no request may be
     * made before init.
     */
    private Context context = null;

    /**
     * A region-specific domain from AcHostConfigManager wins; if it is null or empty, the base
     * server URL is returned instead.
     */
    public String getGlobalDomainUrl(){
        String url = AcHostConfigManager.getInstance().getDomainUrlByRegion();
        if(TextUtils.isEmpty(url)) {
            url = AccountUrlManager.getServerUrl();
        }
        return url;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once across threads.
     */
    private static class SingleHolder {
        private static final AcAppNetManager INSTANCE = new AcAppNetManager();
    }

    public static AcAppNetManager getInstance() {
        return SingleHolder.INSTANCE;
    }


    public void init(Context context, IAcNetTrace netTrace) {
        this.context = context;
        NetConfig config = new NetConfig();
        // 客户端ID
        config.clientKey = PackageUtil.getMetaData(context,
                ConstantsValue.MetaDataConstant.ACCOUNT_CLIENT_KEE);
        // 客户端用来签名的secret
        config.clientSecret = PackageUtil.getMetaData(context,
                "account.client.secret");
        // 平台服务器请求地址
        config.serverUrl = AccountUrlManager.getServerUrl();
        // 连接超时时间
        config.connectTimeout = 20;
        // 读超时时间
        config.readTimeout = 20;
        // 写超时时间
        config.writeTimeout = 20;

        // Interceptors are handed to NetClient in this exact list order, so moving an entry can
        // change which one sees a request or response first.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new AcNewNetworkErrorInterceptor(netTrace));
        interceptors.add(new AcPreHeaderInterceptor());
        interceptors.add(new AcLocalCheckTokenInterceptor());
        interceptors.add(new AcTokenConvertInterceptor());
        interceptors.add(new AcTokenExpiredInterceptor());
        interceptors.add(new AcTokenInValidInterceptor());
        interceptors.add(new AcCommonHeaderInterceptor(context));
        interceptors.add(new AcAppInitInterceptor(context));
        interceptors.add(new AcCode301Interceptor(context));
        interceptors.add(new AcReplaceHostInterceptor());
        interceptors.add(new AcConfigCenterInterceptor());

        // Each log level forwards to AccountLogUtil under the prefixed tag; when debug logging is
        // off, the overload with a trailing false is used instead.
        NetClient.getInstance().init(context, config, DeviceUtil.isExp(), interceptors, new NetLogger() {
            public void d(String s, String s1) {
                if(AccountLogUtil.enableDebug()) {
                    AccountLogUtil.d(TAG + s, s1);
                }else{
                    AccountLogUtil.d(TAG + s, s1,false);
                }
            }

            @Override
            public void e(String s, String s1) {
                if(AccountLogUtil.enableDebug()) {
                    AccountLogUtil.e(TAG + s, s1);
                }else{
                    AccountLogUtil.e(TAG + s, s1,false);
                }
            }

            @Override
            public void i(String s, String s1) {
                if(AccountLogUtil.enableDebug()) {
                    AccountLogUtil.i(TAG + s, s1);
                }else{
                    AccountLogUtil.i(TAG + s, s1,false);
                }
            }

            public void w(String s, String s1) {
                if(AccountLogUtil.enableDebug()) {
                    AccountLogUtil.w(TAG + s, s1);
                }else{
                    AccountLogUtil.w(TAG + s, s1,false);
                }
            }
        });
        // The push id is read only once, here, and passed on only when a push implementation
        // exists and the id is non-empty; an id that becomes available later is not picked up by
        // this method.
        IAcPush push = AppAccountManager.getPushImpl();
        if(push != null) {
            String pushId = push.getPushId();
            if(!TextUtils.isEmpty(pushId)) {
                NetClient.getInstance().setPushId(pushId);
            }
        }
    }

    /**
     * Both the request config and the host config get the region, so getGlobalDomainUrl sees the
     * same region as outgoing requests.
     */
    public void setRegion(String region){
        NetRequestManager.getInstance().getAppConfig().setRegion(region);
        AcHostConfigManager.getInstance().setRegion(region);
    }

    public <T> T getAcNetRequestService(Class<T> service) {
        return NetClient.getInstance().createService(service);
    }

    /**
     * Blocks the calling thread. If there is no connection it returns -317006 without executing
     * the call, with the no-connection text as both message and detail. A non-2xx status gives
     * -317003, a 2xx with null body gives -317004, and any thrown Throwable goes to
     * handleRetrofitError.
     */
    public <T, E> AcNetResponse<T, E> retrofitCallSync(Call<AcNetResponse<T, E>> call, AcSourceInfo reqSource) {
        if (!NetworkUtil.isConnectNet(context)) {
            return AcNetResponse.createError(-317006, getMessageByCode(-317006),
                    getMessageByCode(-317006));
        }

        long threadId = Thread.currentThread().getId();
        try {
            // The source is registered before execute so code running on this thread during the
            // call can look it up; it is removed right after execute, before the response is
            // examined.
            mReqSourceMap.put(threadId, reqSource);
            Response<AcNetResponse<T, E>> response = call.execute();
            mReqSourceMap.remove(threadId);
            if (!response.isSuccessful()) {
                return AcNetResponse.createError(-317003, getMessageByCode(-317003),
                        getNetMessage(response));
            } else {
                AcNetResponse<T, E> body = response.body();
                AccountLogUtil.i(TAG, "RetrofitCall onResponse httpCode: code=" + response.code() + ", bizCode: " + ((body == null) ? "null" : body.getCode()));
                if (body == null) {
                    return AcNetResponse.createError(-317004, getMessageByCode(-317004),
                            getNetMessage(response));
                }
                return body;
            }
        } catch (Throwable throwable) {
            // Removing on the failure path too keeps a pooled thread from reporting this call's
            // source during a later, unrelated call.
            mReqSourceMap.remove(threadId);
            return handleRetrofitError(throwable);
        }
    }

    /**
     * IOException maps to -317001, and any other Throwable maps to -317005. An
     * SSLHandshakeException whose message contains CertificateExpiredException or
     * CertificateNotYetValidException becomes -317002 and is also passed to TimeErrorUtil. For
     * example, a handshake failure reading "...CertificateExpiredException..." yields -317002,
     * while an IllegalStateException yields -317005. A null exception message becomes an empty
     * detail string.
     */
    private <T, E> AcNetResponse<T, E> handleRetrofitError(Throwable throwUtils){
        int createErrorCode;
        if (throwUtils instanceof IOException) {
            int code = -317001;
            if(throwUtils instanceof SSLHandshakeException) {
                if(!TextUtils.isEmpty(throwUtils.getMessage())) {
                    if(throwUtils.getMessage().contains("CertificateExpiredException") ||
                            throwUtils.getMessage().contains("CertificateNotYetValidException")) {
                        code = -317002;
                        TimeErrorUtil.handleCertEXPIRED(throwUtils);
                    }
                }
            }
            createErrorCode = code;
        } else {
            createErrorCode = -317005;
        }
        String msg = throwUtils.getMessage() != null ? throwUtils.getMessage() : "";
        AccountLogUtil.e(TAG, "RetrofitCall onFailure code=" + createErrorCode + " msg=" + msg);
        return AcNetResponse.createError(createErrorCode, getMessageByCode(createErrorCode), msg);
    }


    /**
     * Same flow as the overload taking a source, but nothing is written to mReqSourceMap. So
     * getCurrentReqSource on this thread returns no source while this call runs.
     */
    @Deprecated
    public <T, E> AcNetResponse<T, E> retrofitCallSync(Call<AcNetResponse<T, E>> call) {
        if (!NetworkUtil.isConnectNet(context)) {
            return AcNetResponse.createError(-317006, getMessageByCode(-317006),
                    getMessageByCode(-317006));
        }
        try {
            Response<AcNetResponse<T, E>> response = call.execute();
            if (!response.isSuccessful()) {
                return AcNetResponse.createError(-317003, getMessageByCode(-317003),
                        getNetMessage(response));
            } else {
                AcNetResponse<T, E> body = response.body();
                AccountLogUtil.i(TAG, "RetrofitCall onResponse httpCode: code=" + response.code() + ", bizCode: " + ((body == null) ? "null" : body.getCode()));
                if (body == null) {
                    return AcNetResponse.createError(-317004, getMessageByCode(-317004),
                            getNetMessage(response));
                }
                return body;
            }
        } catch (Throwable throwUtils) {
            return handleRetrofitError(throwUtils);
        }
    }


    /**
     * Maps each of the six -31700x codes to a string resource and any other code to the literal
     * unKnown; needs the context set by init.
     */
    private String getMessageByCode(int errorCode) {
        switch (errorCode) {
            case -317001:
                return context.getString(R.string.ac_string_ui_error_connect);
            case -317002:
                return context.getString(R.string.ac_string_network_certificate_error_message);
            case -317003:
                return context.getString(R.string.ac_string_network_fail_error_message);
            case -317004:
                return context.getString(R.string.ac_string_network_null_error_message);
            case -317005:
                return context.getString(R.string.ac_string_network_unknown_error_message);
            case -317006:
                return context.getString(R.string.ac_string_network_status_tips_no_connect);
            default:
                return "unKnown";
        }
    }

    @NonNull
    private static <T, E> String getNetMessage(Response<AcNetResponse<T, E>> response) {
        // Code and reason are joined without a separator: a 500 with Internal Server Error gives
        // 500Internal Server Error, and a null reason gives just 500.
        String errorMessage = response.message();
        errorMessage = errorMessage == null ? "" : errorMessage;
        return response.code() + errorMessage;
    }

    /**
     * Returns the source only while this same thread is inside the source-taking retrofitCallSync;
     * at other times no entry exists and the map lookup returns null.
     */
    public AcSourceInfo getCurrentReqSource() {
        long threadId = Thread.currentThread().getId();
        return mReqSourceMap.get(threadId);
    }

}
