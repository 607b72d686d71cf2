/*
 * Holds requests that need an id, access or refresh token until a one-time token conversion has
 * finished, with the gate shared by every instance through static state. The first such request
 * asks the core provider whether a primary token exists without an access token; if not, the
 * status becomes success and token requests pass straight through from then on. Otherwise one
 * thread wins a compare-and-set and calls refresh, while concurrent requests wait on a condition
 * until it publishes the outcome under a lock. On success requests proceed; on failure each
 * returns a locally built error carrying the refresh code, and the next request tries the
 * conversion again.
 */
package com.platform.account.support.newnet.interceptor;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.anno.AcNeedIdToken;
import com.platform.account.support.newnet.anno.AcNeedRefreshToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import router.ServiceHub;
import com.platform.account.net.utils.CloudInterceptorUtils;

/**
 * @Interceptor 令牌转换
 */
public class AcTokenConvertInterceptor extends AcAppBaseInterceptor {

    private static final String TAG = "Net.IC.convert";

    private static final int STATUS_CONVERTING = 0;
    private static final int STATUS_CONVERT_SUCCESS = 1;
    private static final int STATUS_CONVERT_FAILED = -1;
    /**
     * Shared by all instances: -1 means not yet confirmed or the last conversion failed, 0 means
     * one thread is converting, 1 means token requests go straight on. Every write here starts
     * from -1, so once it reaches 1 nothing in this class moves it back.
     */
    private static volatile AtomicInteger CONVERT_STATUS = new AtomicInteger(STATUS_CONVERT_FAILED); // 初始应该是未换取

    /**
     * Raised by each waiter and cleared on wakeup; in this class it only feeds log output.
     */
    private static volatile AtomicInteger BLOCK_THREAD_NUM = new AtomicInteger(0);

    /**
     * Waiters check the status and the converting thread changes it and signals under this one
     * lock, so a waiter cannot read 0 and start waiting after the signal has already gone out.
     */
    private static final ReentrantLock CONVERT_LOCK = new ReentrantLock();
    private static final Condition CONVERT_CONDITION = CONVERT_LOCK.newCondition();

    private static final int REQ_CONVERT_SUCCESS = 200;
    /**
     * Refresh code of the most recent finished attempt, 0 until one finishes; woken waiters that
     * find a non-success status return it.
     */
    private static volatile AtomicInteger CONVERT_REQ_RESULT_CODE = new AtomicInteger(0);


    /**
     * Ignored requests, requests whose token header is replaced, requests with no token
     * annotation, and the case of no registered core provider all proceed unchanged without
     * touching the shared status.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // 前置拦截检查
        if (isIgnoreIntercept(request)) {
            AccountLogUtil.i(TAG, "ignore intercept! reqUrl:" + request.url());
            return chain.proceed(request);
        }

        // 跳过令牌拦截处理
        if (isSkipTokenInterceptor(request, TAG)) {
            AccountLogUtil.i(TAG, "not intercept! because replace token header");
            return chain.proceed(request);
        }

        AcNeedIdToken needIdToken = CloudInterceptorUtils.getAnnotation(request, AcNeedIdToken.class);
        AcNeedAccessToken needAccessToken = CloudInterceptorUtils.getAnnotation(request, AcNeedAccessToken.class);
        AcNeedRefreshToken needRefreshToken = CloudInterceptorUtils.getAnnotation(request, AcNeedRefreshToken.class);

        // 不需要 令牌
        if (needIdToken == null && needAccessToken == null && needRefreshToken == null) {
            AccountLogUtil.i(TAG, "not need level Token,skip interceptor continue request! reqUrl:" + request.url());
            return chain.proceed(request);
        }

        // 令牌 依赖 服务
        ICoreProvider acProvider = ServiceHub.getInstance().getService(ICoreProvider.class);
        if (acProvider == null) {
            AccountLogUtil.i(TAG, "Provider is null, skip interceptor continue request! reqUrl:" + request.url());
            return chain.proceed(request);
        }

        // 第一请求进行检查， 初始状态 -1
        if (STATUS_CONVERT_FAILED == CONVERT_STATUS.get()) {
            boolean isPrimaryTokenSuccess = acProvider.hasPrimaryTokenButNoAccessToken();
            AccountLogUtil.i(TAG, "isTokenConvertSuccess get：" + isPrimaryTokenSuccess + " reqUrl:" + request.url());
            // Example: hasPrimaryTokenButNoAccessToken returns true, so the status stays -1 and
            // this request goes on to convert; false sets 1 and it proceeds at once. The
            // compare-and-set cannot overwrite a 0 set by a thread that began converting in
            // between.
            int result = isPrimaryTokenSuccess ? STATUS_CONVERT_FAILED : STATUS_CONVERT_SUCCESS;
            CONVERT_STATUS.compareAndSet(STATUS_CONVERT_FAILED, result);
        }

        if (STATUS_CONVERT_SUCCESS == CONVERT_STATUS.get()) {
            AccountLogUtil.i(TAG, "TokenConvertSuccess request now! reqUrl:" + request.url());
            return chain.proceed(request);
        }

        // 第一个请求进入分支
        if (CONVERT_STATUS.compareAndSet(STATUS_CONVERT_FAILED, STATUS_CONVERTING)) {

            AccountLogUtil.i(TAG, Thread.currentThread() + ", isConvertTokenRequesting:" + CONVERT_STATUS.get() + " reqUrl:" + request.url());

            // 请求 token 换取
            int convertResult;
            try {
                // Only the code 200 counts as success; for example 401 sets the status to -1 and
                // becomes the code in every local error for this round.
                convertResult = acProvider.refresh("biz_token_convert_interceptor", getRequestSource(request));
            } catch (RuntimeException e) {
                // Waiters are released with the failed status, so none keeps waiting on a
                // conversion that ended.
                wakeupOtherConcurrentRequest(STATUS_CONVERT_FAILED);
                // The stored code is not updated on this path, so woken waiters return the
                // previous attempt's code, or 0 if none has finished.
                throw e;
            }
            int result = convertResult == REQ_CONVERT_SUCCESS ? STATUS_CONVERT_SUCCESS : STATUS_CONVERT_FAILED;

            // 标记第一个请求结果
            CONVERT_REQ_RESULT_CODE.set(convertResult);

            // 唤醒
            wakeupOtherConcurrentRequest(result);

            // 失败情况直接返回终端自定义错误信息
            if (STATUS_CONVERT_SUCCESS != CONVERT_STATUS.get()) {
                AccountLogUtil.i(TAG, Thread.currentThread() + "Current Req return local error Resp:" + convertResult + " reqUrl:" + request.url());
                return createLocalErrorResponse(request, convertResult);
            }

            // 成功分支，第一个请求正常执行
            AccountLogUtil.i(TAG, Thread.currentThread() + "Current Req goto proceed ConvertToken resultCode:" + convertResult + " reqUrl:" + request.url());
            return chain.proceed(request);

        } else { // 其他请求阻塞

            // 请求阻塞
            blockOtherConcurrentRequest(request);

            AccountLogUtil.i(TAG, Thread.currentThread() + " other request, after await, wait size:" + BLOCK_THREAD_NUM.get()
                    + ", convertToken resultCode:" + CONVERT_STATUS.get() + " reqUrl:" + request.url());

            // A waiter also lands here after a 20 s timeout if the status is still converting. It
            // then returns a local error carrying the last stored code. An interrupted waiter
            // throws instead.
            if (STATUS_CONVERT_SUCCESS != CONVERT_STATUS.get()) {
                int code = CONVERT_REQ_RESULT_CODE.get();
                AccountLogUtil.i(TAG, Thread.currentThread() + "other Req return local error Resp:" + code + " reqUrl:" + request.url());
                return createLocalErrorResponse(request, code);
            }

            // Status 1 means the conversion succeeded, so the waiting request continues to the
            // server.
            return chain.proceed(request);
        }
    }

    /**
     * Wraps the refresh code in an error body and hands it to createLocalResponse with 200 as the
     * last argument, so no network call is made for this request.
     */
    private Response createLocalErrorResponse(Request request, int resultCode) {
        AcNetResponse<Object, Object> respData = AcNetResponse.createError(resultCode, "convertInterceptor convert fail", "");
        return createLocalResponse(request, respData, REQ_CONVERT_SUCCESS);
    }

    /**
     * Re-checks the status after each signal or 20-second timeout and returns once it is 1 or -1.
     * An interrupt restores the thread's interrupt flag and surfaces as InterruptedIOException,
     * which intercept may throw as an IOException; other exceptions are logged and the method
     * returns normally.
     */
    private void blockOtherConcurrentRequest(Request request) throws InterruptedIOException {
        try {
            AccountLogUtil.i(TAG, Thread.currentThread() + "Request before lock reqUrl:" + request.url());
            CONVERT_LOCK.lock();
            AccountLogUtil.i(TAG, Thread.currentThread() + "Request locked, convertStatus:" + CONVERT_STATUS.get() + ", reqUrl:" + request.url());
            BLOCK_THREAD_NUM.incrementAndGet();
            while (STATUS_CONVERTING == CONVERT_STATUS.get()) {
                AccountLogUtil.i(TAG, Thread.currentThread() + "Request goto wait, convertStatus:"
                        + CONVERT_STATUS.get() + ", block num:" + BLOCK_THREAD_NUM.get() + ", reqUrl:" + request.url());
                CONVERT_CONDITION.await(20, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("convert wait interrupted");
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "block error:" + e.getMessage());
        } finally {
            AccountLogUtil.i(TAG, Thread.currentThread() + "Request goto unlock reqUrl:" + request.url());
            CONVERT_LOCK.unlock();
        }
    }

    /**
     * Sets the final status and signals while holding the lock the waiters check it under, so
     * every thread already waiting sees the new value when it reacquires the lock.
     */
    private void wakeupOtherConcurrentRequest(int convertResultStatus) {
        try {
            AccountLogUtil.i(TAG, Thread.currentThread() + "to wakeup Request before get lock");
            CONVERT_LOCK.lock();
            CONVERT_STATUS.set(convertResultStatus);
            AccountLogUtil.i(TAG, Thread.currentThread() + "wakeup Request locked to signal all, convertStatus:" + CONVERT_STATUS.get());
            CONVERT_CONDITION.signalAll();
            BLOCK_THREAD_NUM.set(0);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "wakeup error:" + e.getMessage());
        } finally {
            AccountLogUtil.i(TAG, Thread.currentThread() + "wakeup Request goto unlock, block num:" + BLOCK_THREAD_NUM);
            CONVERT_LOCK.unlock();
        }
    }

}
