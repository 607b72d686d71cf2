/*
 * Sends each request first and, when an HTTP-successful response carries one of four business
 * codes treated as token expiry, refreshes the token once for all requests that hit expiry
 * together. The first such request wins a compare-and-set from -1 to 0 and calls refresh; the
 * others wait on a shared condition until the status leaves 0. On success every participant
 * retries its request once; on failure each returns a local response built from its own parsed
 * body with the error message emptied. A shared participant counter lets the last one to finish
 * reset the status to -1, so a later expiry can start a new refresh.
 */
package com.platform.account.support.newnet.interceptor;

import com.google.gson.reflect.TypeToken;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import router.ServiceHub;

/**
 * @Interceptor 令牌过期
 */
public class AcTokenExpiredInterceptor extends AcAppBaseInterceptor {

    private static final String TAG = "Net.IC.expired";

    private static final int STATUS_REFRESHING = 0;
    private static final int STATUS_REFRESH_SUCCESS = 1;
    private static final int STATUS_REFRESH_FAILED = -1;
    /**
     * -1 means idle (no refresh yet, or the last one failed), 0 means refreshing, 1 means
     * refreshed and still being read by counted participants; it returns to -1 after a failure or
     * once the count reaches 0.
     */
    private static volatile AtomicInteger REFRESH_STATUS = new AtomicInteger(STATUS_REFRESH_FAILED); // 初始状态为 -1

    /**
     * Number of expired requests that joined the current refresh round and have not yet read its
     * result; it decides who resets the status.
     */
    private static volatile AtomicInteger BLOCK_THREAD_NUM = new AtomicInteger(0);

    private static final ReentrantLock REFRESH_LOCK = new ReentrantLock();
    private static final Condition REFRESH_CONDITION = REFRESH_LOCK.newCondition();

    private static final int REQ_REFRESH_SUCCESS = 200;


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // 前置过滤处理
        if (isIgnoreIntercept(request)) {
            AccountLogUtil.i(TAG, "ignore intercept! reqUrl:" + request.url());
            return chain.proceed(request); // 继续请求
        }

        // 请求 客户端， service 进行调用
        Response response = chain.proceed(request);

        // 标记 异常 http 代码， 直接返回
        if (!response.isSuccessful()) {
            AccountLogUtil.i(TAG, "ignore http error, code: " + response.code() + " reqUrl:" + request.url());
            return response;
        }

        // 解析响应数据
        TypeToken<AcNetResponse<Object, Object>> typeToken = new TypeToken<AcNetResponse<Object, Object>>() {};
        Type type = typeToken.getType();

        // A null parse result counts as not expired, so the original response is returned.
        AcNetResponse<Object, Object> respData = preParseAcNetResponse(response, type);

        // 判断是否登陆过期
        boolean isTokenExpired = isTokenExpired(respData);
        AccountLogUtil.i(TAG, "isTokenExpired:" + isTokenExpired + " reqUrl:" + request.url());

        // 不是token 过期类型处理请求结果
        if (!isTokenExpired) {
            AccountLogUtil.i(TAG, "Token not Expired return response reqUrl:" + request.url());
            return response;
        }

        // 令牌 依赖 服务
        ICoreProvider process = ServiceHub.getInstance().getService(ICoreProvider.class);
        if (process == null) {
            AccountLogUtil.i(TAG, "Provider is null, return response reqUrl:" + request.url());
            return response;
        }

        // Counted before the compare-and-set, so the refreshing request sees every request that
        // will still read its success status.
        BLOCK_THREAD_NUM.incrementAndGet();
        // The compare-and-set succeeds only from -1, so while a refresh runs (0) or its success is
        // still being consumed (1) other expired requests join the wait branch instead of
        // refreshing again.
        if (REFRESH_STATUS.compareAndSet(STATUS_REFRESH_FAILED, STATUS_REFRESHING)) { // 仅第一个请求刷新， 避免重复刷新
            BLOCK_THREAD_NUM.decrementAndGet();

            AccountLogUtil.i(TAG, Thread.currentThread() + ", isRefreshTokenRequesting:" + REFRESH_STATUS.get() + " reqUrl:" + request.url());

            // 刷新 token
            int refreshResult = -1;
            try {
                refreshResult = process.refresh("biz_token_invalid_interceptor", getRequestSource(request));
            } catch (RuntimeException e) {
                AccountLogUtil.e(TAG, "refresh error:" + e.getMessage());
            }

            int refreshStatus = refreshResult == REQ_REFRESH_SUCCESS ? STATUS_REFRESH_SUCCESS : STATUS_REFRESH_FAILED;

            wakeupOtherConcurrentRequest(refreshStatus);

            if (STATUS_REFRESH_SUCCESS == refreshStatus) {

                // Example: A and B expire together and both increment to 2; A wins and decrements
                // to 1, refreshes successfully, reads 1 and leaves the reset to B; B wakes,
                // decrements to 0, sees success and resets. If A reads 0, nobody joined, so A
                // resets itself.
                int cacheBlockThreadNum = BLOCK_THREAD_NUM.get();

                // 执行重试
                AccountLogUtil.i(TAG, Thread.currentThread() + "token refresh success, current request retry new request, and blockNum:" + cacheBlockThreadNum + " reqUrl:" + request.url());

                if (cacheBlockThreadNum == 0) {
                    resetRefreshStatus();
                }
                // 构造新值，进行服务调用
                return chain.proceed(request.newBuilder().build());

            } else {
                AccountLogUtil.i(TAG, Thread.currentThread() + "token refresh fail, current request return response reqUrl:" + request.url());

                return createLocalErrorResponse(request, respData);
            }

        } else { // 其他请求阻塞等待

            // A thread arriving while the status is already 1 returns from the wait at once and
            // retries with the current token.
            blockOtherConcurrentRequest(request);

            // 被唤醒后减少等待计数
            int resultCode2 = BLOCK_THREAD_NUM.decrementAndGet();

            AccountLogUtil.i(TAG, Thread.currentThread() + " other request, after await, wait size:" + BLOCK_THREAD_NUM.get()
                    + ", isRefreshTokenSuccess resultCode:" + REFRESH_STATUS.get() + " reqUrl:" + request.url());

            if (STATUS_REFRESH_SUCCESS == REFRESH_STATUS.get()) {

                AccountLogUtil.i(TAG, Thread.currentThread() + ", token refresh success, other request retry new request reqUrl:" + request.url());

                if (resultCode2 == 0) {
                    resetRefreshStatus();
                }

                // 构造新值，进行服务调用
                return chain.proceed(request.newBuilder().build());

            } else {

                // Reached when the refresh failed, leaving the status at -1, or when the wait
                // ended with the status still 0; neither case resets the status from here.
                return createLocalErrorResponse(request, respData);
            }
        }
    }

    // 清空错误信息后返回本地构造的响应
    private Response createLocalErrorResponse(Request request, AcNetResponse<Object, Object> respData) {
        AcNetResponse.ErrorBean<Object> errorBean = respData.getError();
        errorBean.setMessage("");
        // Keeps the server's code and data, for example 4041, so the caller still sees the expiry
        // code, and passes 200 as the last argument to createLocalResponse.
        AcNetResponse<Object, Object> refreshRespData = new AcNetResponse<>(respData.getCode(), errorBean, respData.getData(), "");
        return createLocalResponse(request, refreshRespData, REQ_REFRESH_SUCCESS);
    }

    /**
     * A null response, or any code outside these four, is not treated as expiry.
     */
    private boolean isTokenExpired(AcNetResponse<Object, Object> resp) {
        if (resp != null) {
            int code = resp.getCode();
            return 4041 == code
                    || 4045 == code
                    || 3040 == code
                    || 3041 == code;
        }
        return false;
    }

    /**
     * Re-checks the status after each signal or 20-second timeout while it is 0. Any exception, an
     * interrupt during the wait included, is logged and swallowed, so the caller goes on to read
     * whatever status is current. The participant count is left to intercept.
     */
    private void blockOtherConcurrentRequest(Request request) {
        try {
            AccountLogUtil.i(TAG, Thread.currentThread() + "request before lock reqUrl:" + request.url());
            REFRESH_LOCK.lock();
            AccountLogUtil.i(TAG, Thread.currentThread() + "request locked, refreshStatus:" + REFRESH_STATUS.get() + ", reqUrl:" + request.url());
            while (STATUS_REFRESHING == REFRESH_STATUS.get()) {
                AccountLogUtil.i(TAG, Thread.currentThread() + "request goto wait, refreshStatus:"
                        + REFRESH_STATUS.get() + ", block num:" + BLOCK_THREAD_NUM.get() + ", reqUrl:" + request.url());
                REFRESH_CONDITION.await(20, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "block error:" + e.getMessage());
        } finally {
            AccountLogUtil.i(TAG, Thread.currentThread() + "block Request goto unlock reqUrl:" + request.url());
            REFRESH_LOCK.unlock();
        }
    }

    /**
     * Publishes the status and signals while holding the lock the waiters check it under, so none
     * misses the change; the participant count is kept because it drives the reset.
     */
    private void wakeupOtherConcurrentRequest(int refreshStatus) {
        try {
            AccountLogUtil.i(TAG, Thread.currentThread() + "wakeup Request before lock");
            REFRESH_LOCK.lock();
            REFRESH_STATUS.set(refreshStatus);
            AccountLogUtil.i(TAG, Thread.currentThread() + "wakeup Request locked to signal all, refreshStatus:" + REFRESH_STATUS.get());
            REFRESH_CONDITION.signalAll();
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "wakeup error:" + e.getMessage());
        } finally {
            AccountLogUtil.i(TAG, Thread.currentThread() + "wakeup Request goto unlock, block num:" + BLOCK_THREAD_NUM);
            REFRESH_LOCK.unlock();
        }
    }

    /**
     * Moves only 1 to -1, so a call made when the status is 0 or -1, or a second call in the same
     * round, changes nothing.
     */
    private void resetRefreshStatus() {
        try {
            AccountLogUtil.i(TAG, Thread.currentThread() + "reset refresh status before lock");
            REFRESH_LOCK.lock();
            if (STATUS_REFRESH_SUCCESS == REFRESH_STATUS.get()) {
                REFRESH_STATUS.set(STATUS_REFRESH_FAILED);
                AccountLogUtil.i(TAG, Thread.currentThread() + "reset refresh status from success to failed status:" + REFRESH_STATUS.get());
            }
            AccountLogUtil.i(TAG, Thread.currentThread() + "reset refresh status get lock success, status:" + REFRESH_STATUS.get());
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "reset refresh error:" + e.getMessage());
        } finally {
            AccountLogUtil.i(TAG, Thread.currentThread() + "reset refresh status goto unlock, block num:" + BLOCK_THREAD_NUM);
            REFRESH_LOCK.unlock();
        }
    }
}
