/*
 * Runs as an OkHttp interceptor that inspects successful responses for business codes meaning the
 * token is invalid, and either kicks the user out, retries, or returns a fallback. After an
 * invalid code, the first request to win a compare-and-set on the shared static convertStatus
 * queries the token status and may refresh the token through a reset-password call. Concurrent
 * requests meanwhile wait on refreshLock and blockCondition until the status leaves 0.
 * convertStatus, blockCount, the lock and the condition are static, so all instances and threads
 * share one state machine. The last request to leave status 1 moves it back to -1.
 */
package com.jalrovik.token2;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.LogUtil;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.intercept.TokenStatusRepository;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截token无效的响应：查询token状态，必要时重置密码刷新token后重试请求
 */
public final class TokenInvalidInterceptor extends BaseAccountInterceptor {

    private static final String TAG = "Net.IC.valid";

    // -1：默认状态，0：正在查询/刷新，1：重置密码刷新token成功
    public static volatile AtomicInteger convertStatus = new AtomicInteger(-1);
    /**
     * Counts requests that have reached the invalid-token branch but have not yet left it: raised
     * before the compare-and-set, lowered at once by the winner, and lowered by each waiter after
     * it wakes.
     */
    public static volatile AtomicInteger blockCount = new AtomicInteger(0);
    /**
     * Guards every change of convertStatus that waiters must observe, and is the lock
     * blockCondition belongs to.
     */
    public static final ReentrantLock refreshLock = new ReentrantLock();
    public static final Condition blockCondition = refreshLock.newCondition();

    /**
     * Source tag sent with the status query; a refresh URL request carrying this tag is also
     * judged by the refresh-error codes in intercept.
     */
    private static final String TOKEN_INVALID = "biz_token_invalid_interceptor";

    /**
     * 是否为表示token无效的错误码
     */
    public static boolean isInvalidTokenCode(int errorCode) {
        // The first four codes are the same ones intercept treats as refresh errors, so those
        // codes mark a response invalid whichever branch matches.
        return 3040 == errorCode ||
                3041 == errorCode ||
                4046 == errorCode ||
                1117001 == errorCode ||
                3031 == errorCode ||
                4039 == errorCode ||
                4040 == errorCode ||
                4043 == errorCode ||
                4044 == errorCode ||
                1012108 == errorCode ||
                3005 == errorCode ||
                3012 == errorCode ||
                3018 == errorCode ||
                4010000 == errorCode;
    }

    /**
     * Only moves 1 back to -1; a status of 0 (query running) or -1 is left untouched, so an
     * in-flight refresh is never cut short.
     */
    public static void resetConvertStatus() {
        try {
            LogUtil.info(TAG, Thread.currentThread() + "reset pwd status before lock");
            // 获取转换锁
            refreshLock.lock();
            if (1 == convertStatus.get()) {
                convertStatus.set(-1);
                LogUtil.info(TAG, Thread.currentThread() + "reset pwd status from success to failed status:" + convertStatus.get());
            }

            LogUtil.info(TAG, Thread.currentThread() + "reset pwd status get lock success, status:" + convertStatus.get());
        } catch (Exception e) {
            LogUtil.error(TAG, "reset pwd error:" + e.getMessage());
        } finally {
            LogUtil.info(TAG, "reset pwd status goto unlock, block num:" + blockCount);
            // 释放锁
            refreshLock.unlock();
        }
    }

    /**
     * Sets the status under the lock and signals every waiter so each re-checks its while loop;
     * waiters keep waiting only while the value is 0.
     */
    public static void setConvertStatusAndWake(int status) {
        try {
            LogUtil.info(TAG, Thread.currentThread() + "wakeup Request before lock");
            // 获取转换锁
            refreshLock.lock();
            convertStatus.set(status);

            LogUtil.info(TAG, Thread.currentThread() + "wakeup Request locked to signal all, convertStatus:" + convertStatus.get());
            blockCondition.signalAll();
        } catch (Exception e) {
            LogUtil.error(TAG, "wakeup error:" + e.getMessage());
        } finally {
            LogUtil.info(TAG, "wakeup Request goto unlock, block num:" + blockCount);
            // 释放锁
            refreshLock.unlock();
        }
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Ignored requests go straight through with no inspection of the response.
        if (shouldIgnore(request)) {
            LogUtil.info(TAG, "ignore intercept! reqUrl:" + request.url());
            return chain.proceed(request);
        }

        LogUtil.info(TAG, "proceed request in invalidInterceptor, reqUrl:" + request.url());
        // Only 2xx responses are examined further; any other HTTP status is returned as is, even
        // if its body carries a token code.
        Response originalResponse = chain.proceed(request);
        // 关注HTTP请求本身错误码
        if (!originalResponse.isSuccessful()) {
            LogUtil.info(TAG, "ignore http error, code: " + originalResponse.code() + " reqUrl:" + request.url());
            return originalResponse;
        }

        ICoreProvider acManager = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        if (null == acManager) {
            LogUtil.info(TAG, "Provider is null, return response reqUrl:" + request.url());
            return originalResponse;
        }
        AcSourceInfo info = buildSourceInfo(request);

        // The body is parsed into the generic envelope; apiResponse may be null, which both checks
        // below treat as not token-invalid.
        AcNetResponse<Object, Object> apiResponse = parseResponse(
                originalResponse,
                new AcNetResponseTypeToken().getType()
        );
        boolean isTokenInvalid = false;
        boolean isConvertRequestTokenInvalid;

        // Stays empty on every path and is what gets passed to setTokenInvalid in the kick-out
        // branch.
        String tokenInvalidLog = "";
        String fromSource = request.headers().get("X-From-Source");
        // Lowercasing first makes the path match case-insensitive.
        boolean isRefreshTokenUrl = request.url().toString().toLowerCase().contains("authorization/v1/token/refresh");
        // A refresh issued by the token-convert flow counts as failed when the body is unparsed or
        // its code is anything but 200, e.g. 3040 or a missing body.
        if ("biz_token_convert_interceptor".equalsIgnoreCase(fromSource) && isRefreshTokenUrl
                && (apiResponse == null || 200 != apiResponse.getCode())) {
            LogUtil.info(TAG, Thread.currentThread() + ", isConvertRequestTokenInvalid true reqUrl:" + request.url());
            isConvertRequestTokenInvalid = true;
        } else {
            LogUtil.info(TAG, Thread.currentThread() + ", isConvertRequestTokenInvalid false reqUrl:" + request.url());
            isConvertRequestTokenInvalid = false;
        }

        // Refresh requests tagged by this interceptor or by the old SDK are judged by the narrower
        // refresh-error set first.
        boolean isExpiredRefreshRequest = TOKEN_INVALID.equalsIgnoreCase(fromSource) && isRefreshTokenUrl;
        boolean isOldSdkRefreshRequest = "old_sdk_refresh_token".equals(fromSource) && isRefreshTokenUrl;
        if (apiResponse != null) {
            int code = apiResponse.getCode();
            boolean isRefreshError = (3040 == code
                    || 3041 == code
                    || 4046 == code
                    || 1117001 == code);
            if ((isExpiredRefreshRequest || isOldSdkRefreshRequest) && isRefreshError) {
                isTokenInvalid = true;
                LogUtil.info(TAG, Thread.currentThread() + ", isTokenInvalid true" +
                        "isExpiredRefresh:" + isExpiredRefreshRequest +
                        ", isOldSdkResignRefresh:" + isOldSdkRefreshRequest +
                        ", isRefreshError:" + isRefreshError +
                        ", code:" + code + " reqUrl:" + request.url());
            } else if (isInvalidTokenCode(code)) {
                LogUtil.info(TAG, Thread.currentThread() + ", isTokenInvalid true, code:" + code + " reqUrl:" + request.url());
                isTokenInvalid = true;
            } else {
                LogUtil.info(TAG, Thread.currentThread() + ", isTokenInvalid final false" +
                        "isExpiredRefresh:" + isExpiredRefreshRequest +
                        ", isOldSdkResignRefresh:" + isOldSdkRefreshRequest +
                        ", isRefreshError:" + isRefreshError +
                        ", code:" + code + " reqUrl:" + request.url());
            }
        } else {
            LogUtil.info(TAG, Thread.currentThread() + ", isTokenInvalid false apiResponse null reqUrl:" + request.url());
        }

        LogUtil.info(TAG, "isConvertReqTokenInvalid:" + isConvertRequestTokenInvalid + ",isTokenInvalid:" + isTokenInvalid + " reqUrl:" + request.url());
        AppContext appContext = AppContext.Holder.INSTANCE;
        Context context = appContext.context;
        // 转换token,返回code无效，踢下线
        if (isConvertRequestTokenInvalid) {
            LogUtil.info(TAG, "convert request token is invalid return response and kick out! reqUrl:" + request.url());
            acManager.setTokenInvalid(info, tokenInvalidLog);
            Intent intent = new Intent("com.account.action.broadcast.token_expired");
            intent.putExtra("key_token_invalid_type", -301002);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return originalResponse;
        }

        // resp ok，直接返回
        if (!isTokenInvalid) {
            LogUtil.info(TAG, "token is ok return response! reqUrl:" + request.url());
            return originalResponse;
        }

        // 过期，进入状态获取流程
        // -1 -> 0: 先查token status
        // 0 -> -1: 失败，状态置-1，通知其他线程，返回失败
        // 0 -> 1: 成功，状态置1，通知其他线程，重试请求
        LogUtil.info(TAG, "prepare to query Token status or goto blocked status: " + convertStatus.get() + " reqUrl:" + request.url());
        // 置为请求中状态
        blockCount.incrementAndGet();
        // Exactly one thread moves -1 to 0 and runs the query; it drops its own count at once
        // because it never waits.
        if (convertStatus.compareAndSet(-1, 0)) {
            blockCount.decrementAndGet();
            LogUtil.info(TAG, "goto queryTokenStatus, isResetPwdRequesting:" + convertStatus.get() + " reqUrl:" + request.url());

            // Carries the source tag, the triggering code as text (3040 becomes "3040", empty when
            // the body was unparsed) and the full request URL.
            HashMap<String, String> params = new HashMap<>();
            params.put("X-From-Source", TOKEN_INVALID);

            params.put("X-Token-Invalid-Code", null == apiResponse ? "" : apiResponse.getCode() + "");
            params.put("X-Token-Invalid-Url", request.url().toString());
            AcNetResponse<TokenStatusBean.Response, Object> tokenStatusResponse = TokenStatusRepository.queryTokenStatus(
                    params,
                    info
            );
            int errorCode = tokenStatusResponse.getCode();
            // Empty when the status response has no data, which also sends the flow to the generic
            // failure branch below.
            String expiredReason = tokenStatusResponse.getData() == null ? "" : tokenStatusResponse.getData().expiredCauseCode;
            LogUtil.info(TAG, Thread.currentThread() + "get token status errorCode:" + errorCode + ", invalidCode:" + expiredReason);
            if (102700 == errorCode) {
                LogUtil.info(TAG, Thread.currentThread() + "token status valid !! errorCode:" + errorCode +
                        ", not need to resetpwd, wakeup and proceed Req!");
                setConvertStatusAndWake(1);
                // The server reports the token as valid, so status 1 lets blocked requests retry.
                // When nobody is waiting, the status is reset here; otherwise the last waiter to
                // leave resets it.
                if (0 == blockCount.get()) {
                    resetConvertStatus();
                }
                // The first response is closed before retrying, and the rebuilt request goes
                // through the rest of the chain again.
                originalResponse.close();
                return chain.proceed(request.newBuilder().build());
            }

            LogUtil.info(TAG, Thread.currentThread() + "set token status invalid!");
            // The token is marked invalid before choosing between refresh and failure, so both
            // outcomes leave it marked.
            acManager.setTokenInvalid(info, expiredReason);

            if (null != tokenStatusResponse.getData() && "VIA_RESET_PASSWORD_REFRESH_TOKEN".equalsIgnoreCase(tokenStatusResponse.getData().expiredCauseCode)) {

                LogUtil.info(TAG, "goto reset pwd, isResetPwdRequesting:" + convertStatus.get() + " reqUrl:" + request.url());
                // The refresh result maps to a status: 200 gives 1, any other code gives -1, and
                // waiters are woken with that value before this thread decides its own response.
                int code2 = acManager.resetPdRefreshToken(buildSourceInfo(request));
                int resetStatus = 200 == code2 ? 1 : -1;
                setConvertStatusAndWake(resetStatus);

                // On a network error the current request falls back without force, so a refresh
                // URL gets a local error while other URLs get their original response.
                if (AcNetResponse.isNetWorkError(code2)) {
                    LogUtil.info(TAG, ", token reset pwd refresh network error return response,  reqUrl:" + request.url());
                    return buildFallbackResponse(request, originalResponse, false);
                }

                if (1 == resetStatus) {
                    int removeBlockSize = blockCount.get();
                    LogUtil.info(TAG, Thread.currentThread() + ",token reset pwd refresh success, " +
                            "current request retry request new request!, and blockNum:" + removeBlockSize + ", reqUrl:" + request.url());

                    // With two waiters, blockCount is 2 here, so no reset; the first waiter drops
                    // it to 1 and retries, the second drops it to 0, retries and resets the status
                    // to -1.
                    if (0 == removeBlockSize) {
                        resetConvertStatus();
                    }
                    originalResponse.close();
                    return chain.proceed(request.newBuilder().build());
                } else {
                    LogUtil.info(TAG, ", token reset pwd refresh failed," +
                            " current req return original response! reqUrl:" + request.url());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));
                    // Forced fallback always returns the original response, whatever the URL.
                    return buildFallbackResponse(request, originalResponse, true);
                }
            } else {
                LogUtil.info(TAG, Thread.currentThread() + "query token result fail or not reset pwd:" +
                    (null == tokenStatusResponse.getData() ? "" : tokenStatusResponse.getData().expiredCauseCode) + " reqUrl:" + request.url());

                LogUtil.info(TAG, "token invalid send local broadcast! reqUrl:" + request.url());
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.account.action.broadcast.token_expired"));

                // Setting -1 sends every waiter to its fallback and lets the next invalid response
                // start a fresh query.
                setConvertStatusAndWake(-1);
                return buildFallbackResponse(request, originalResponse, true);
            }
        } else {
            // 不为-1，阻塞请求，等待状态查询结果
            try {
                LogUtil.info(TAG, Thread.currentThread() + "block Request before lock reqUrl:" + request.url());
                // 获取转换锁
                refreshLock.lock();
                LogUtil.info(TAG, Thread.currentThread() + "block Request locked, convertStatus:" + convertStatus.get() + ", reqUrl:" + request.url());
                // The count was raised before the compare-and-set. The refreshing thread can
                // then see how many requests still depend on status 1 before resetting it.

                while (0 == convertStatus.get()) {
                    LogUtil.info(TAG, Thread.currentThread() + "block Request goto wait, convertStatus:" + convertStatus.get() + ", block num:" + blockCount.get() + ", reqUrl:" + request.url());
                    // The 20-second timeout only re-checks the loop condition, so waiting
                    // continues until the status leaves 0; an exception such as an interrupt exits
                    // to the finally block.
                    blockCondition.await(20L, TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "block error:" + e.getMessage());
            } finally {
                LogUtil.info(TAG, "block Request goto unlock reqUrl:" + request.url());
                // 释放锁
                refreshLock.unlock();
            }

            // 每唤醒成功一次, count-1
            int size = blockCount.decrementAndGet();
            LogUtil.info(TAG, " other request, after await, wait size:" + blockCount.get() + ", isisResetPwdSuccess:" + convertStatus.get() + " reqUrl:" + request.url());
            // The status is read again after unlocking, so the retry-or-fallback choice uses its
            // current value.
            if (1 == convertStatus.get()) {
                LogUtil.info(TAG, ",token reset pwd refresh success, other request retry request new request! reqUrl:" + request.url());

                if (0 == size) {
                    resetConvertStatus();
                }
                originalResponse.close();
                return chain.proceed(request.newBuilder().build());
            } else {
                LogUtil.info(TAG, ", token reset pwd refresh failed, other request get convert result failed, return original response! reqUrl:" + request.url());
                // Waiters never force, so a waiting refresh request gets the local error rather
                // than the original body.
                return buildFallbackResponse(request, originalResponse, false);
            }
        }
    }

    /**
     * Decides the failure response: a refresh URL with forceReset false gets a locally built error
     * with code -319013, and every other case returns originalResponse unchanged.
     */
    public final Response buildFallbackResponse(Request request, Response originalResponse, boolean forceReset) {
        if (request.url().toString().toLowerCase().contains("authorization/v1/token/refresh") && !forceReset) {
            return createLocalResponse(
                    request,
                    AcNetResponse.createError(
                            -319013,
                            "interceptor reset pwd fail",
                            ""
                    )
            );
        } else {
            return originalResponse;
        }
    }
}
