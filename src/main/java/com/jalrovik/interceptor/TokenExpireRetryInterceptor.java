/*
 * Handles a server body code of 407, which the class treats as an expired token, by refreshing the
 * account token and resending the request once. The refresh is asynchronous through the account
 * agent, and this thread blocks on a future until it finishes or ten seconds pass. When no account
 * info comes back, the original 407 response is returned unchanged.
 */
package com.jalrovik.interceptor;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.cloudaccount.AccountInfo;
import com.jalrovik.cloudaccount.CloudAccountAgent;
import com.jalrovik.cloudaccount.CloudAccountManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.repository.FutureCompletionCallback;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Request;
import okhttp3.Response;

public final class TokenExpireRetryInterceptor extends BaseInterceptor {

    private static final int TOKEN_EXPIRE_CODE = 407;

    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        Type type = new TokenExpireResponseType().getType();
        CloudBaseResponse baseResponse = parseResponse(response, type);
        // Responses that cannot be parsed, or whose code is not 407, pass through unchanged.
        if (baseResponse == null || baseResponse.code != TOKEN_EXPIRE_CODE) {
            return response;
        }
        CloudKitLogUtil.warn("CloudTokenExpireRetryInterceptor", "token is expire");
        CloudAccountAgent accountAgent = CloudAccountManager.Holder.INSTANCE.agent;
        CompletableFuture future = new CompletableFuture<>();
        // The callback completes the future with the refreshed account info; the caller thread
        // waits on it below.
        accountAgent.refreshToken(new FutureCompletionCallback(3, future));
        AccountInfo accountInfo;
        try {
            // wait at most 10 seconds for the refreshed account info
            accountInfo = (AccountInfo) future.get(10L, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            AnalyticsTracker.logException(e, new StringBuilder("refreshTokenWhenTokenExpire error:"),
                    "CloudAccountAgentDelegate");
            accountInfo = null;
        }
        CloudKitLogUtil.warn("CloudTokenExpireRetryInterceptor", "refreshToken result:" + (accountInfo != null));
        // A failed or timed-out refresh returns the original 407 response, which is still open, so
        // the caller can read it.
        if (accountInfo == null) {
            return response;
        }
        Request.Builder newRequestBuilder = originalRequest.newBuilder();
        // Headers are added with addHeader, not replaced, so the rebuilt request may carry both old and
        // new values for the same name.
        newRequestBuilder.addHeader("CLOUD-KIT-TOKEN", accountInfo.token);
        newRequestBuilder.addHeader("CLOUD-KIT-ID-DEVICEID", accountInfo.resultCode);
        newRequestBuilder.addHeader("CLOUD-KIT-ID-COUNTRY", accountInfo.resultMsg);
        newRequestBuilder.addHeader("CLOUD-KIT-ID-UID", accountInfo.userId);
        Request newRequest = newRequestBuilder.build();
        // The 407 response is closed before the single retry; whatever the retry returns,
        // including another 407, goes back to the caller without further refresh.
        response.close();
        return chain.proceed(newRequest);
    }


}
