/*
 * Wraps each outgoing OkHttp call, lets it run, and reports failures to an IAcNetTrace without
 * changing what the caller receives. intercept times the call, then sends a non-200 response to
 * reportReqFail or a thrown error to reportException. Both start from getCommonMap and add timing,
 * an error code and a message. They then pass the map, with the source from the subclass's
 * getReqSource, to reportError. Subclasses supply the SDK name, SDK version and request source
 * through the abstract methods; the response is returned as is and any error is rethrown after
 * reporting.
 */
package com.platform.account.support.newnet.interceptor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.newnet.interfaces.IAcNetTrace;
import com.platform.account.support.newnet.utils.TimeErrorUtil;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.HttpException;

/**
 * 处理HTTP网络错误的拦截器，统一上报网络的错误
 */
public abstract class AcBaseNetworkErrorInterceptor extends AcAppBaseInterceptor {

    //---------------------------------------------------- private field ------------------------------------------------------
    private static final String EVENT_KEY_URL = "url";
    private static final String EVENT_KEY_HEADER_SIZE = "headerSize";
    private static final String EVENT_KEY_BODY_SIZE = "bodySize";
    private static final String EVENT_KEY_SDK_VERSION = "sdkVersion";
    private static final String EVENT_KEY_SDK_LIB = "sdkLib";
    private static final String EVENT_KEY_AAR_VERSION = "aarVersion";
    private static final String EVENT_KEY_EXCEPTION_NAME = "excName";
    private static final String EVENT_KEY_REQ_TIME = "requestTime";
    private static final String EVENT_KEY_RES_TIME = "responseTime";

    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_ERROR_MSG = "error_msg";
    private static final String TRACE_EVENT_ID = "http_req_fail";//event id
    private static final String TRACE_LOG_TAG = "network_error";
    /**
     * May be null; reports are then dropped, though the local log line in each report method is
     * still written.
     */
    private IAcNetTrace iAcNetTrace;
    /**
     * Taken from the runtime class, so logs carry the concrete subclass name, such as
     * AcNewNetworkErrorInterceptor, rather than this base class.
     */
    private final String TAG = getClass().getSimpleName();

    //---------------------------------------------------- constructed ------------------------------------------------------
    protected AcBaseNetworkErrorInterceptor(IAcNetTrace iAcNetTrace) {
        this.iAcNetTrace = iAcNetTrace;
    }

    protected abstract AcSourceInfo getReqSource(Request request);

    protected abstract String getSdkVersion();

    protected abstract String getSdkName();

    //---------------------------------------------------- private method ------------------------------------------------------

    private Map<String, String> getCommonMap(Request request) {
        // Builds the fields shared by both report kinds; a fresh map per call lets each report add
        // its own keys.
        Map<String, String> errMap = new HashMap<>();
        String url = request.url().toString();
        String headerSize = String.valueOf(request.headers().size());
        // Stays "unknown" for bodiless requests or when reading the length fails; OkHttp's
        // contentLength gives -1 when the length is not known in advance, which is sent as "-1".
        String bodySize = "unknown";
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            try {
                bodySize = String.valueOf(requestBody.contentLength());
            } catch (IOException e) {
                AccountLogUtil.e(TAG, "get body size error: " + e);
            }
        }
        //sdk version info
        String sdkVersion = getSdkVersion();
        String sdkLibInfo = getSdkName();
        errMap.put(EVENT_KEY_URL, url);
        errMap.put(EVENT_KEY_HEADER_SIZE, headerSize);
        errMap.put(EVENT_KEY_BODY_SIZE, bodySize);
        errMap.put(EVENT_KEY_SDK_VERSION, sdkVersion);
        errMap.put(EVENT_KEY_SDK_LIB, sdkLibInfo);
        // Same fixed literal as the X-App-AcAarVersion header, sent unchanged in every report.
        errMap.put(EVENT_KEY_AAR_VERSION, "908011");
        return errMap;
    }

    private boolean isResponseSuccess(Response response) {
        // Only exactly 200 counts as success, so a 204 or a 302 is reported as a failure even
        // though the response still goes back to the caller.
        return response.code() == 200;
    }

    private void reportError(String traceLogTag, String traceEventId, @Nullable Throwable throwable, final AcSourceInfo sourceInfo, Map<String, String> errMap) {
        if (iAcNetTrace != null) {
            iAcNetTrace.reportError(traceLogTag, traceEventId, throwable, sourceInfo, errMap);
        }
    }

    private void reportException(Request request, Throwable throwable, long requestTime, long receivedTime) {
        //域名无法解析，不需要上报
        if (throwable instanceof java.net.UnknownHostException) {
            return;
        }
        Map<String, String> errMap = getCommonMap(request);
        String errMsg = throwable.toString();
        String errCode;
        // Checked first so a Retrofit HttpException keeps its HTTP status as the code; a 404 gives
        // "404".
        if (throwable instanceof HttpException) {
            errCode = String.valueOf(((HttpException) throwable).code());
        } else if (throwable instanceof IOException) {
            // A handshake failure whose message names an expired or not-yet-valid certificate gets
            // -317002 and is also handed to TimeErrorUtil.handleCertEXPIRED. Every other handshake
            // failure and other IOException gets -317001, and anything else, such as a runtime
            // exception, gets -317005.
            if (throwable instanceof javax.net.ssl.SSLHandshakeException) {
                if (!TextUtils.isEmpty(throwable.getMessage())
                        && (throwable.getMessage().contains("CertificateExpiredException")
                        || throwable.getMessage().contains("CertificateNotYetValidException"))) {
                    errCode = String.valueOf(-317002);
                    TimeErrorUtil.handleCertEXPIRED(throwable);
                } else {
                    errCode = String.valueOf(-317001);
                }
            } else {
                errCode = String.valueOf(-317001);
            }
        } else {
            errCode = String.valueOf(-317005);
        }
        // Only thrown errors record the exception's simple class name; bad-status reports have no
        // such key.
        errMap.put(EVENT_KEY_EXCEPTION_NAME, throwable.getClass().getSimpleName());
        // Wall-clock times taken in intercept around chain.proceed, not OkHttp's own send and
        // receive times.
        errMap.put(EVENT_KEY_REQ_TIME, String.valueOf(requestTime));
        errMap.put(EVENT_KEY_RES_TIME, String.valueOf(receivedTime));
        errMap.put(KEY_ERROR_CODE, errCode);
        errMap.put(KEY_ERROR_MSG, errMsg);
        AcSourceInfo sourceInfo = getReqSource(request);
        AccountLogUtil.i(TAG, "reportException, source: " + sourceInfo + " errMap: " + errMap);
        reportError(TRACE_LOG_TAG, TRACE_EVENT_ID, throwable, sourceInfo, errMap);
    }

    private void reportReqFail(Request request, Response response) {
        Map<String, String> errMap = getCommonMap(request);
        // For a bad status the times come from OkHttp's record of when the request was sent and
        // the response arrived.
        String requestTime = String.valueOf(response.sentRequestAtMillis());
        String receivedTime = String.valueOf(response.receivedResponseAtMillis());
        String errCode = String.valueOf(response.code());
        String errMsg = response.message();
        errMap.put(EVENT_KEY_REQ_TIME, requestTime);
        errMap.put(EVENT_KEY_RES_TIME, receivedTime);
        errMap.put(KEY_ERROR_CODE, errCode);
        errMap.put(KEY_ERROR_MSG, errMsg);
        AcSourceInfo sourceInfo = getReqSource(request);
        AccountLogUtil.i(TAG, "reportReqFail, source: " + sourceInfo + " errMap: " + errMap);
        reportError(TRACE_LOG_TAG, TRACE_EVENT_ID, null, sourceInfo, errMap);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Taken before proceed so a failure report can carry the start time; the success path does
        // not use it.
        long requestTime = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            AccountLogUtil.d(TAG, "response code: " + response.code());
            if (!isResponseSuccess(response)) {
                reportReqFail(request, response);
            }
            return response;
        } catch (Throwable throwable) {
            long responseTime = System.currentTimeMillis();
            reportException(request, throwable, requestTime, responseTime);
            throw throwable;
        }
    }
}
