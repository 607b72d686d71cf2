/*
 * Checks each successful HTTP response for token-invalid result codes and, when it finds one, lets
 * a single request query the token status and possibly refresh the token, while concurrent
 * invalid-token requests wait for that outcome. intercept proceeds first, parses the body through
 * the base class, then classifies it with isConvertRequestTokenInvalid and isTokenInvalid.
 * Coordination uses static state shared by all instances: RESET_PWD_STATUS, the waiter count
 * BLOCK_THREAD_NUM, and one lock with one condition. The thread that moves the status from -1 to 0
 * runs the query and releases waiters through wakeupOtherConcurrentRequest, and waiters park in
 * blockOtherConcurrentRequest. On success every participant retries a rebuilt copy of its request
 * and the last one out resets the status to -1; on failure a token_expired local broadcast is sent
 * and either the original response or a synthetic error is returned.
 */
package com.platform.account.support.newnet.interceptor;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.newnet.repository.AcNetBaseRepository;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import router.ServiceHub;

public class AcTokenInValidInterceptor extends AcAppBaseInterceptor {
    private static final String TAG = "Net.IC.valid";
    /**
     * Result code from provider.resetPdRefreshToken that counts as a successful refresh; any other
     * code maps to STATUS_RESET_PWD_FAILED.
     */
    private static final int REQ_RESET_PWD_SUCCESS = 200;

    /**
     * The status is 0 while one thread is querying, and waiters loop while it holds this value. It
     * is 1 after a successful check or refresh until the last participant clears it, and -1 when
     * idle or after a failure. Because -1 covers both idle and failed, a failure immediately lets
     * the next invalid response start a new cycle.
     */
    private static final int STATUS_RESETTING = 0;
    private static final int STATUS_RESET_PWD_SUCCESS = 1;
    private static final int STATUS_RESET_PWD_FAILED = -1;

    /**
     * Static, so the state machine spans every instance of this interceptor and every OkHttp
     * thread passing through it.
     */
    private static volatile AtomicInteger RESET_PWD_STATUS = new AtomicInteger(STATUS_RESET_PWD_FAILED);
    /**
     * Number of threads that have registered to wait and not yet left; zero tells a finishing
     * thread it may clear a success status.
     */
    private static volatile AtomicInteger BLOCK_THREAD_NUM = new AtomicInteger(0);

    private static final ReentrantLock RESET_PWD_LOCK = new ReentrantLock();
    private static final Condition RESET_PWD_CONDITION = RESET_PWD_LOCK.newCondition();

    /**
     * Sent as extra headers on the token status query, carrying the result code and URL of the
     * request that triggered it.
     */
    public static final String KEY_HEADER_TOKEN_INVALID_CODE = "X-Token-Invalid-Code";
    public static final String KEY_HEADER_TOKEN_INVALID_URL = "X-Token-Invalid-Url";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            AccountLogUtil.i(TAG, "ignore intercept! reqUrl:" + request.url());
            return chain.proceed(request);
        }
        AccountLogUtil.i(TAG, Thread.currentThread() + "proceed request in invalidInterceptor, reqUrl:" + request.url());
        // Only responses with 2xx HTTP status are inspected further; HTTP errors are returned
        // untouched.
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            AccountLogUtil.i(TAG, Thread.currentThread() + "ignore http error, code: " + response.code() + " reqUrl:" + request.url());
            return response;
        }
        ICoreProvider provider = ServiceHub.getInstance().getService(ICoreProvider.class);
        if (provider == null) {
            AccountLogUtil.i(TAG, "Provider is null, return response reqUrl:" + request.url());
            return response;
        }
        AcSourceInfo sourceInfo = getRequestSource(request);

        Type responseType = new TypeToken<AcNetResponse<Object, Object>>() {
        }.getType();
        // May yield null, for example when the body cannot be parsed; both checks below treat null
        // as not a token failure, except that a convert refresh with a null body counts as failed.
        AcNetResponse<Object, Object> apiResponse = preParseAcNetResponse(response, responseType);
        boolean isConvertReqTokenInvalid = isConvertRequestTokenInvalid(request, apiResponse);
        boolean isTokenInvalid = isTokenInvalid(request, apiResponse);
        AccountLogUtil.i(TAG, "isConvertReqTokenInvalid:" + isConvertReqTokenInvalid + ",isTokenInvalid:" + isTokenInvalid + " reqUrl:" + request.url());

        if (isConvertReqTokenInvalid) {
            AccountLogUtil.i(TAG, "convert request token is invalid return response and kick out! reqUrl:" + request.url());
            // An empty invalid code is passed because no status query is made on this path, and
            // none of the blocking logic runs.
            provider.setTokenInvalid(sourceInfo, "");
            // 如果null 判断Token失效，则是token无效，没办法进行重试。
            Intent intent = new Intent("com.account.action.broadcast.token_expired");
            // Unlike the other token_expired broadcasts in this method, this one carries a type
            // extra so receivers can tell this case apart.
            intent.putExtra("key_token_invalid_type", -301002);
            LocalBroadcastManager.getInstance(BizAgent.getInstance().getAppContext()).sendBroadcast(intent);
            return response;
        }

        if (!isTokenInvalid) {
            AccountLogUtil.i(TAG, "token is ok return response! reqUrl:" + request.url());
            return response;
        }
        AccountLogUtil.i(TAG, Thread.currentThread() + "prepare to query Token status or goto blocked status: " + RESET_PWD_STATUS.get() + " reqUrl:" + request.url());
        // Counted before the compare-and-set, so the querying request sees every request that
        // will still read its success status.
        BLOCK_THREAD_NUM.incrementAndGet();
        //status 默认是-1，由-1置为0的线程去queryToken，其他线程阻塞等待
        if (RESET_PWD_STATUS.compareAndSet(STATUS_RESET_PWD_FAILED, STATUS_RESETTING)) {
            // The winning thread undoes its own increment, because it does the work instead of
            // waiting and must not be counted as a waiter.
            BLOCK_THREAD_NUM.decrementAndGet();
            AccountLogUtil.i(TAG, Thread.currentThread() + "goto queryTokenStatus, isResetPwdRequesting:" + RESET_PWD_STATUS.get() + " reqUrl:" + request.url());
            Map<String, String> extraMap = new HashMap<>();
            // Tags the query as coming from this interceptor; isTokenInvalid recognises this
            // source on refresh-path URLs for the codes 3040, 3041, 4046 and 1117001.
            extraMap.put("X-From-Source", "biz_token_invalid_interceptor");
            extraMap.put(KEY_HEADER_TOKEN_INVALID_CODE, "" + (apiResponse != null ? apiResponse.getCode() : ""));
            extraMap.put(KEY_HEADER_TOKEN_INVALID_URL, request.url().toString());
            AcNetResponse<TokenStatusBean.Response, Object> statusResponse = AcNetBaseRepository.queryTokenStatus(extraMap, sourceInfo);
            // A null status response yields 0, which is never 102700, so a failed query falls
            // through to marking the token invalid.
            int errorCode = statusResponse != null ? statusResponse.getCode() : 0;
            String invalidCode = statusResponse != null ? (statusResponse.getData() == null ? "" : statusResponse.getData().expiredCauseCode) : "";
            AccountLogUtil.i(TAG, Thread.currentThread() + "get token status errorCode:" + errorCode + ", invalidCode:" + invalidCode);
            // 102700 means the token is still valid, so waiters are released with success and this
            // request is retried with a fresh copy. When nobody is waiting, the status is cleared
            // here; otherwise the last waiter to leave clears it.
            if (102700 == errorCode) {
                AccountLogUtil.i(TAG, Thread.currentThread() + "token status valid !! errorCode:" + errorCode + ", not need to resetpwd, wakeup and proceed Req!");
                wakeupOtherConcurrentRequest(STATUS_RESET_PWD_SUCCESS);
                if (0 == BLOCK_THREAD_NUM.get()) {
                    resetRefreshStatus();
                }
                // request.newBuilder().build() gives a fresh copy of the request, which is sent
                // down the chain again instead of returning the stale response.
                return chain.proceed(request.newBuilder().build());
            } else {
                AccountLogUtil.i(TAG, Thread.currentThread() + "set token status invalid!");
                // The token is marked invalid before the reset cause is checked, so this happens
                // even when the password-reset refresh below later succeeds.
                provider.setTokenInvalid(sourceInfo, invalidCode);
            }
            // Only this expired cause, compared without regard to case, triggers a refresh
            // attempt; any other cause, a null response or null data goes to the failure branch.
            if (null != statusResponse && null != statusResponse.getData() && "VIA_RESET_PASSWORD_REFRESH_TOKEN".equalsIgnoreCase(statusResponse.getData().expiredCauseCode)) {
                AccountLogUtil.i(TAG, Thread.currentThread() + "goto reset pwd, isResetPwdRequesting:" + RESET_PWD_STATUS.get() + " reqUrl:" + request.url());
                int resetTokenCode = provider.resetPdRefreshToken(getRequestSource(request));
                int resetPwdStatus;
                if (REQ_RESET_PWD_SUCCESS == resetTokenCode) {
                    resetPwdStatus = STATUS_RESET_PWD_SUCCESS;
                } else {
                    resetPwdStatus = STATUS_RESET_PWD_FAILED;
                }
                // Waiters are released before any return below, so every outcome, including a
                // network error, unblocks them. With status -1 they return an error response; with
                // 1 they retry.
                wakeupOtherConcurrentRequest(resetPwdStatus);
                if (AcNetResponse.isNetWorkError(resetTokenCode)) {
                    AccountLogUtil.i(TAG, Thread.currentThread() + ", token reset pwd refresh network error return response,  reqUrl:" + request.url());
                    // Passing false means a refresh-path request receives the synthetic -319013
                    // response, while any other request receives its original response.
                    return createLocalErrorResponse(request, response, false);
                }
                if (STATUS_RESET_PWD_SUCCESS == resetPwdStatus) {
                    int otherBlockNum = BLOCK_THREAD_NUM.get();
                    AccountLogUtil.i(TAG, Thread.currentThread() + ",token reset pwd refresh success, current request retry request new request!, and blockNum:" + otherBlockNum + ", reqUrl:" + request.url());
                    // If nobody is waiting, this thread clears the success status itself.
                    // Otherwise the last waiter to leave clears it, so no waiter misses the
                    // success result.
                    if (0 == otherBlockNum) {
                        resetRefreshStatus();
                    }
                    return chain.proceed(request.newBuilder().build());
                } else {
                    AccountLogUtil.i(TAG, Thread.currentThread() + ", token reset pwd refresh failed, current req return original response! reqUrl:" + request.url());
                    LocalBroadcastManager.getInstance(BizAgent.getInstance().getAppContext()).sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));
                    // Passing true makes createLocalErrorResponse return the original response,
                    // whatever the URL.
                    return createLocalErrorResponse(request, response, true);
                }
            } else {
                AccountLogUtil.i(TAG, Thread.currentThread() + "query token result fail or not reset pwd:"
                        + (null == statusResponse ? "" : (null == statusResponse.getData() ? "" : statusResponse.getData().expiredCauseCode))
                        + " reqUrl:" + request.url());
                AccountLogUtil.i(TAG, Thread.currentThread() + "token invalid send local broadcast! reqUrl:" + request.url());
                LocalBroadcastManager.getInstance(BizAgent.getInstance().getAppContext()).sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));
                // Setting the status to -1 here both releases waiters with failure and reopens the
                // compare-and-set for the next invalid response.
                wakeupOtherConcurrentRequest(STATUS_RESET_PWD_FAILED);
                return createLocalErrorResponse(request, response, true);
            }
        } else {
            //block current thread and wait for resetPwd result
            blockOtherConcurrentRequest(request);
            // The value after decrementing is the number still waiting; zero means this thread is
            // the last to leave and is responsible for clearing a success status.
            int otherBlockNum = BLOCK_THREAD_NUM.decrementAndGet();
            AccountLogUtil.i(TAG, Thread.currentThread() + " other request, after await, wait size:" + BLOCK_THREAD_NUM.get() + ", isisResetPwdSuccess:" + RESET_PWD_STATUS.get() + " reqUrl:" + request.url());
            // Waiters read the status only after waking, so a status written by
            // wakeupOtherConcurrentRequest stays readable until the last participant resets it.
            if (STATUS_RESET_PWD_SUCCESS == RESET_PWD_STATUS.get()) {
                AccountLogUtil.i(TAG, Thread.currentThread() + ",token reset pwd refresh success, other request retry request new request! reqUrl:" + request.url());
                if (0 == otherBlockNum) {
                    resetRefreshStatus();
                }
                return chain.proceed(request.newBuilder().build());
            }
            AccountLogUtil.i(TAG, Thread.currentThread() + ", token reset pwd refresh failed, other request get convert result failed, return original response! reqUrl:" + request.url());
            return createLocalErrorResponse(request, response, false);
        }
    }

    /**
     * Changes the status only from 1 back to -1, under the lock. A status of 0 from a newer cycle,
     * or -1, is left as it is.
     */
    private void resetRefreshStatus() {
        try {
            AccountLogUtil.i(TAG, Thread.currentThread() + "reset pwd status before lock");
            RESET_PWD_LOCK.lock();
            if (STATUS_RESET_PWD_SUCCESS == RESET_PWD_STATUS.get()) {
                RESET_PWD_STATUS.set(STATUS_RESET_PWD_FAILED);
                AccountLogUtil.i(TAG, Thread.currentThread() + "reset pwd status from success to failed status:" + RESET_PWD_STATUS.get());
            }
            AccountLogUtil.i(TAG, Thread.currentThread() + "reset pwd status get lock success, status:" + RESET_PWD_STATUS.get());
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "reset pwd error:" + e.getMessage());
        } finally {
            AccountLogUtil.i(TAG, Thread.currentThread() + "reset pwd status goto unlock, block num:" + BLOCK_THREAD_NUM);
            RESET_PWD_LOCK.unlock();
        }
    }

    /**
     * The status is written while the lock is held and before signalAll. A waiter checks its loop
     * condition under the same lock, so it either sees the new status before waiting or is woken
     * by the signal, and the wake-up is not lost.
     */
    private void wakeupOtherConcurrentRequest(int status) {
        try {
            AccountLogUtil.i(TAG, Thread.currentThread() + "wakeup Request before lock");
            RESET_PWD_LOCK.lock();
            RESET_PWD_STATUS.set(status);
            AccountLogUtil.i(TAG, Thread.currentThread() + "wakeup Request locked to signal all, convertStatus:" + RESET_PWD_STATUS.get());
            RESET_PWD_CONDITION.signalAll();
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "wakeup error:" + e.getMessage());
        } finally {
            AccountLogUtil.i(TAG, Thread.currentThread() + "wakeup Request goto unlock, block num:" + BLOCK_THREAD_NUM);
            RESET_PWD_LOCK.unlock();
        }
    }

    /**
     * Returns at once if the status already left 0 before this thread took the lock, which happens
     * when the querying thread finishes first.
     */
    private void blockOtherConcurrentRequest(Request request) {
        try {
            AccountLogUtil.i(TAG, Thread.currentThread() + "block Request before lock reqUrl:" + request.url());
            RESET_PWD_LOCK.lock();
            AccountLogUtil.i(TAG, Thread.currentThread() + "block Request locked, convertStatus:" + RESET_PWD_STATUS.get() + ", reqUrl:" + request.url());
            while (STATUS_RESETTING == RESET_PWD_STATUS.get()) {
                AccountLogUtil.i(TAG, Thread.currentThread() + "block Request goto wait, convertStatus:" + RESET_PWD_STATUS.get() + ", block num:" + BLOCK_THREAD_NUM.get() + ", reqUrl:" + request.url());
                // A 20-second timeout does not end the wait, because the loop re-checks and waits
                // again while the status stays 0. Only a status change, or an exception such as an
                // interrupt (caught and logged below), ends the loop.
                RESET_PWD_CONDITION.await(20, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "block error:" + e.getMessage());
        } finally {
            AccountLogUtil.i(TAG, Thread.currentThread() + "block Request goto unlock reqUrl:" + request.url());
            RESET_PWD_LOCK.unlock();
        }
    }

    /**
     * Only a token-refresh URL combined with a false flag produces the synthetic error: body code
     * -319013 with HTTP 200. Every other combination returns originResponse unchanged.
     */
    private Response createLocalErrorResponse(Request request, Response originResponse, boolean isResetPwdSuccess) {
        // Both the URL and the path are lowercased, so the path match ignores case.
        String url = request.url().toString().toLowerCase();
        String tokenRefreshPath = "authorization/v1/token/refresh";
        if (url.contains(tokenRefreshPath.toLowerCase()) && !isResetPwdSuccess) {
            return createLocalResponse(request, AcNetResponse.createError(-319013, "interceptor reset pwd fail", ""), 200);
        }
        return originResponse;
    }

    private boolean isConvertRequestTokenInvalid(Request request, AcNetResponse<Object, Object> response) {
        String from = request.header("X-From-Source");
        String url = request.url().toString().toLowerCase();
        String tokenRefreshPath = "authorization/v1/token/refresh";
        // Example: a convert-source refresh request whose body code is 200 gives false; a body
        // code of 3040, or an unparsable body (null response), gives true.
        boolean isRefreshToken = "biz_token_convert_interceptor".equalsIgnoreCase(from) && url.contains(tokenRefreshPath.toLowerCase());
        if (isRefreshToken && (null == response || 200 != response.getCode())) {
            AccountLogUtil.i(TAG, Thread.currentThread() + ", isConvertRequestTokenInvalid true reqUrl:" + request.url());
            return true;
        }
        AccountLogUtil.i(TAG, Thread.currentThread() + ", isConvertRequestTokenInvalid false reqUrl:" + request.url());
        return false;
    }

    private boolean isTokenInvalid(Request request, AcNetResponse<Object, Object> response) {
        String from = request.header("X-From-Source");
        String url = request.url().toString().toLowerCase();
        String tokenRefreshPath = "authorization/v1/token/refresh";
        // The source header is compared without regard to case, while old_sdk_refresh_token on the
        // next line must match exactly.
        boolean isExpiredRefreshToken = "biz_token_invalid_interceptor".equalsIgnoreCase(from) && url.contains(tokenRefreshPath.toLowerCase());
        boolean isOldSDKRefreshToken = "old_sdk_refresh_token".equals(from) && url.contains(tokenRefreshPath.toLowerCase());
        if (null == response) {
            AccountLogUtil.i(TAG, Thread.currentThread() + ", isTokenInvalid false apiResponse null reqUrl:" + request.url());
            return false;
        }
        int resultCode = response.getCode();
        // These four codes mean an invalid token only for refresh-path requests from the two
        // sources above. For example, code 3040 on an ordinary request reaches the next check,
        // which is not in its list, and returns false.
        boolean isReInvalid = 3040 == resultCode ||
                3041 == resultCode ||
                4046 == resultCode ||
                1117001 == resultCode;
        if ((isExpiredRefreshToken || isOldSDKRefreshToken) && isReInvalid) {
            AccountLogUtil.i(TAG, Thread.currentThread() + ", isTokenInvalid true" +
                    "isExpiredRefresh:" + isExpiredRefreshToken + ", isOldSdkResignRefresh:" + isOldSDKRefreshToken + ", isRefreshError:" + isReInvalid + ", code:" + resultCode + " reqUrl:" + request.url());
            return true;
        }
        // These ten codes mean an invalid token for any request, whatever its source or URL.
        if (3031 != resultCode && 4039 != resultCode && 4040 != resultCode && 4043 != resultCode && 4044 != resultCode
                && 1012108 != resultCode && 3005 != resultCode && 3012 != resultCode && 3018 != resultCode
                && 4010000 != resultCode) {
            AccountLogUtil.i(TAG, Thread.currentThread() + ", isTokenInvalid final false" +
                    "isExpiredRefresh:" + isExpiredRefreshToken + ", isOldSdkResignRefresh:" + isOldSDKRefreshToken + ", isRefreshError:" + isReInvalid + ", code:" + resultCode + " reqUrl:" + request.url());
            return false;
        }
        AccountLogUtil.i(TAG, Thread.currentThread() + ", isTokenInvalid true, code:" + resultCode + " reqUrl:" + request.url());
        return true;
    }

    /**
     * Accepts the union of both code sets in isTokenInvalid, 14 codes in all, without the
     * request-source and URL conditions that apply to the first four there.
     */
    public static boolean isTokenCodeInValid(int resultCode) {
        return 3040 == resultCode ||
                3041 == resultCode ||
                4046 == resultCode ||
                1117001 == resultCode ||
                3031 == resultCode ||
                4039 == resultCode ||
                4040 == resultCode ||
                4043 == resultCode ||
                4044 == resultCode ||
                1012108 == resultCode ||
                3005 == resultCode ||
                3012 == resultCode ||
                3018 == resultCode ||
                4010000 == resultCode;
    }
}
