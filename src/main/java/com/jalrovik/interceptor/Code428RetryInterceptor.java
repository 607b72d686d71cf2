/*
 * Retries requests whose HTTP 200 response carries a server code of 428 in its body, which the
 * loop answers by refreshing an init handshake and resending the request with rebuilt signing
 * headers. The intercept method proceeds once, checks the body through is428Response, and then
 * makes up to three attempts per thread, tracked in the retryCount thread-local. Each attempt may
 * call CloudInitRequester, then copies the shared schrToken, the timestamp, the magic value from
 * AccountUtils and a fresh signature into the resent request. When the loop ends without success,
 * the caller gets a locally built response whose code and message describe why.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.request.CloudInitRequester;
import com.jalrovik.service.CloudServiceFactory;
import com.jalrovik.dialog.CallbackHelper;
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.Request;
import okhttp3.Response;

public final class Code428RetryInterceptor extends BaseInterceptor {

    /**
     * Caps how many attempts one thread makes per 428 cycle; the count is shared through
     * retryCount, not kept per request.
     */
    private static final int MAX_RETRY_TIMES = 3;

    /**
     * Static init endpoint passed to every init request made by the retry loop; it is read here
     * and never written in this class.
     */
    public static String initUrl;

    /**
     * Kept per thread, so an intercept that runs again on the same thread while a retry loop is
     * active starts from the current count instead of zero, which limits how many attempts can
     * nest.
     */
    public final ThreadLocal<Integer> retryCount = ThreadLocal.withInitial(new InitialRetryCountSupplier());

    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request originRequest = chain.request();
        Response originResponse = chain.proceed(originRequest);
        // A non-200 HTTP status passes through untouched; 428 is only looked for inside the body
        // of a 200 response.
        if (200 != originResponse.code()) {
            StringBuilder builder = new StringBuilder("not intercept, ");
            CallbackHelper.appendThreadAndString(", Code:", builder);
            CloudKitLogUtil.info("Interceptor.Code428",
                    builder.append(originResponse.code()).toString());
            return originResponse;
        }
        if (!is428Response(originResponse)) {
            return originResponse;
        }
        // Resumes from this thread's current count; with a count of 2 already set, only one
        // attempt remains before the limit of 3.
        int currentValue = retryCount.get() == null ? 0 : retryCount.get();
        boolean isInitSuccess = false;
        boolean isRetryFirst = true;
        CloudBaseResponse initResponse = null;
        while (currentValue < MAX_RETRY_TIMES) {
            currentValue++;
            retryCount.set(currentValue);
            CloudKitLogUtil.info("Interceptor.Code428",
                    new StringBuilder(Thread.currentThread().toString())
                            .append(" got refresh init, currentValue:")
                            .append(currentValue)
                            .toString());
            // on the first attempt a request carrying an outdated schr is only resent with the current one
            if (Objects.equals(originRequest.header("CLOUD-KIT-SCHR"),
                    CloudHeaderInterceptor.schrToken) || !isRetryFirst) {
                // A forced init request refreshes the shared schr token; it counts as a success
                // only for code 200 with non-empty data.
                initResponse = CloudInitRequester.sendInitRequest("Interceptor.Code428",
                        CloudServiceFactory.create(CloudCommonService.class), initUrl, true);
                isInitSuccess = (initResponse.code == 200) && !TextUtils.isEmpty(
                        (CharSequence) initResponse.data);
                CloudKitLogUtil.warn("Interceptor.Code428",
                        new StringBuilder(Thread.currentThread().toString())
                                .append("sendInitRequest result:"
                                ).append(isInitSuccess).toString());
            } else {
                isInitSuccess = true;
            }
            // Both a successful init and a first attempt that skipped init lead here; the request
            // is rebuilt from the original with the current token, a new timestamp, the magic
            // value and a signature over that timestamp.
            if (isInitSuccess) {
                String timestamp = String.valueOf(TimeUtil.getTimestamp());
                Request.Builder newRequestBuilder = originRequest.newBuilder();
                String schr = CloudHeaderInterceptor.schrToken;
                newRequestBuilder.header("CLOUD-KIT-SCHR", schr);
                newRequestBuilder.header("CLOUD-KIT-TIMESTAMP", timestamp);
                String mgc = "";
                // A null magic value is sent as an empty header, and that case is only logged.
                if (AccountUtils.lastValue != null) {
                    mgc = AccountUtils.lastValue;
                }
                if (TextUtils.isEmpty(mgc)) {
                    CloudKitLogUtil.error("CloudIORouteController", "getMgc is empty");
                }
                newRequestBuilder.header("CLOUD-KIT-MAGIC", mgc);
                String sign = CloudHeaderInterceptor.signRequest(
                        originRequest, timestamp);
                newRequestBuilder.header("CLOUD-KIT-SIGN", sign);
                Request newRequest = newRequestBuilder.build();
                // The previous response is closed before proceeding again, releasing its body and
                // connection before the chain is reused.
                originResponse.close();
                originResponse = chain.proceed(newRequest);
                if (originResponse.isSuccessful()
                        && !is428Response(originResponse)) {
                    CloudKitLogUtil.warn("Interceptor.Code428",
                            Thread.currentThread() + ", isInitSucess and retry originalRequest success");
                    // A success resets the count so later requests on this thread get all three
                    // attempts again.
                    retryCount.set(0);
                    return originResponse;
                }
                CloudKitLogUtil.warn("Interceptor.Code428",
                        Thread.currentThread() + ", isInitSucess and retry originalRequest still 428");
                // After one resend that still gets 428, every later attempt sends an init request
                // even if the schr header already matches.
                isRetryFirst = false;
            } else {
                // Only reached after a failed init request, so initResponse is set; a network
                // error ends the loop at once because another init would fail the same way.
                if (initResponse.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
                    CloudKitLogUtil.warn("Interceptor.Code428",
                            Thread.currentThread() + " network error, no need to sendInitRequest");
                    break;
                }
            }
        }
        // The count is reset on every exit from the loop, success or not, so one exhausted cycle
        // does not block the thread's next request.
        retryCount.set(0);
        CloudKitLogUtil.info("Interceptor.Code428",
                new StringBuilder(Thread.currentThread().toString())
                        .append("retry init failed,, return isInitSuccess:").
                        append(isInitSuccess).toString());
        Type type = new Code428FinalResponseType().getType();
        // If the final body cannot be parsed, the raw last response is returned still open.
        CloudBaseResponse baseResponse = parseResponse(originResponse, type);
        if (baseResponse == null) {
            return originResponse;
        }
        originResponse.close();
        String getCompanyMgc = "";
        // Init worked but the server still answered 428: the message is replaced with diagnostics
        // made from the schr token, the account token, the init time and the integration app
        // version.
        if (isInitSuccess && baseResponse.code == 428) {
            StringBuilder sb = new StringBuilder();
            sb.append("schr:");
            sb.append(CloudHeaderInterceptor.schrToken);
            sb.append(", ");
            sb.append("token: ");
            String token = CloudAccountManager.Holder.INSTANCE.getAccountInfo().token;
            if (!TextUtils.isEmpty(token)) {
                getCompanyMgc = token;
            }
            sb.append(getCompanyMgc);
            sb.append(", ");
            sb.append("init-time:");
            sb.append(CloudHeaderInterceptor.initTime);
            sb.append(", ");
            sb.append("appversion:");
            sb.append(CloudDeviceInfoUtil.getIntegrationAppVersionCode(CommonHelper.appContext));
            baseResponse.errmsg = sb.toString();
        } else if (!isInitSuccess && initResponse != null) {
            baseResponse.code = initResponse.code;
            baseResponse.errmsg = initResponse.errmsg;
        }
        // Callers receive a locally built response here; the raw last server response is only
        // returned when its body cannot be parsed.
        return buildLocalResponse(originRequest, baseResponse);
    }

    /**
     * Parses the body as a base response; only a parsable body whose code is 428 counts, so an
     * unparsable body gives false.
     */
    public boolean is428Response(Response originalResponse) {
        Type type = new Code428ResponseType().getType();
        CloudBaseResponse baseResponse = parseResponse(originalResponse, type);
        if (baseResponse == null) {
            return false;
        }
        if (428 == baseResponse.code) {
            CloudKitLogUtil.info("Interceptor.Code428",
                    new StringBuilder("intercept ")
                            .append(Thread.currentThread().toString())
                            .append(", ServerCode:").append(baseResponse.code).toString());
            return true;
        }
        return false;
    }

}
