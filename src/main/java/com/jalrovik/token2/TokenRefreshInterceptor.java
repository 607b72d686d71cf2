/*
 * Detects token expiry in HTTP responses that succeeded at the HTTP level but carry one of four
 * business error codes, and coordinates one token refresh across concurrent requests. The first
 * expired request to move the shared refreshStatus from -1 to 0 calls the provider's refresh, then
 * publishes the result and wakes waiters under the shared lock. Every other expired request counts
 * itself in blockNum and waits on the shared condition while the status is 0. After a refresh,
 * each request either retries through the chain on success or gets a locally built response whose
 * error message is blanked. Whichever request finds blockNum at zero after a success resets the
 * status to -1.
 */
package com.jalrovik.token2;

import com.platform.account.api.ICoreProvider;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Request;
import okhttp3.Response;

import com.jalrovik.auth.AuthBridge;
import com.jalrovik.dialog.CallbackHelper;
import okhttp3.Interceptor;
import com.jalrovik.log.Logger2;

/**
 * token 过期拦截器
 *
 * Token 过期处理逻辑：
 * 1、判断 Token 是否过期，未过期直接返回
 * 2、判断 Provider 是否不存在，不存在直接返回
 * 3、第一个发现过期的请求将 refreshStatus 置为 0 并刷新 token，刷新后设置结果（1 成功，-1 失败）并唤醒睡眠线程
 * 4、其他请求在 refreshStatus == 0 时进入睡眠等待，每次最多等待 20 秒
 * 5、唤醒睡眠后判断 refreshStatus：1.让请求重试 2.返回清空错误信息的原始数据
 * 6、刷新成功且 blockNum == 0 时重置 refreshStatus = -1
 */
public final class TokenRefreshInterceptor extends BaseAccountInterceptor {
    // -1未刷新或刷新失败，0刷新中，1刷新成功
    public volatile static AtomicInteger refreshStatus = new AtomicInteger(-1);

    // 等待睡眠的请求数
    public volatile static AtomicInteger blockNum = new AtomicInteger(0);

    // 线程锁(全局)
    public static final ReentrantLock refreshLock = new ReentrantLock();

    // 线程条件(全局)
    public static final Condition refreshCondition = refreshLock.newCondition();

    // 重置刷新状态
    public static void resetRefreshStatus() {
        // Only a success (1) is moved back to -1, so the next expiry starts a fresh refresh; a
        // refresh in progress (0) or an already reset status is left unchanged.
        try {
            Logger2.info("Net.IC.expired", Thread.currentThread() + "reset refresh status before lock");
            refreshLock.lock();
            // 刷新成功的状态重置为 -1
            if (1 == refreshStatus.get()) {
                refreshStatus.set(-1);
                Logger2.info("Net.IC.expired", Thread.currentThread() + "reset refresh status from success to failed status:" + refreshStatus.get());
            }

            Logger2.info("Net.IC.expired", Thread.currentThread() + "reset refresh status get lock success, status:" + refreshStatus.get());
        } catch (Exception e) {
            Logger2.error("Net.IC.expired", "reset refresh error:" + e.getMessage());
        } finally {
            StringBuilder builder = new StringBuilder();
            CallbackHelper.appendText("reset refresh status goto unlock, block num:", builder);
            Logger2.info("Net.IC.expired", builder.append(blockNum).toString());
            refreshLock.unlock();
        }
    }

    /**
     * The request is sent once, and only a 2xx response is parsed; only when it is expired and a
     * provider exists does the shared refresh state come into play.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // 1. 获取请求内容
        Request request = chain.request();

        // 2.如果命中，忽略拦截器
        if (shouldIgnore(request)) {
            Logger2.info("Net.IC.expired", "ignore intercept! reqUrl:" + request.url());
            return chain.proceed(request);
        }

        // This first response is returned as is unless it proves expired, in which case it is
        // either replaced by a retry or rebuilt locally.
        Response response = chain.proceed(request);

        // 3. HTTP 请求失败时不进行拦截，例如404等。
        if (!response.isSuccessful()) {
            AuthBridge.logOkHttpBuffer(new StringBuilder().append("ignore http error, code: ").append(response.code()).append(" reqUrl:"), request.url(), "Net.IC.expired");
            return response;
        }

        // 4. token过期更新 -> 更新成功或者请求还是返回过期
        AcNetResponse acNetResponse = parseResponse(response, new NetResponseHolder().getType());
        // token过期标记
        boolean isTokenExpired = false;

        // A body that cannot be parsed leaves the flag false, so the response passes through
        // untouched.
        if (null != acNetResponse) {
            // 以下错误码表示 token 过期
            int code = acNetResponse.getCode();
            if (4041 == code || 4045 == code || 3040 == code || 3041 == code) {
                isTokenExpired = true;
            }
        }

        AuthBridge.logOkHttpBuffer(new StringBuilder().append("isTokenExpired:").append(isTokenExpired).append(" reqUrl:"), request.url(), "Net.IC.expired");

        // Nothing below runs for non-expired responses, so they never touch the shared counters or
        // lock.
        if (!isTokenExpired) {
            AuthBridge.logOkHttpBuffer(new StringBuilder().append("Token not Expired return response reqUrl:"), request.url(), "Net.IC.expired");

            return response;
        }

        // 5. 证明请求过期，但没有实现 ICoreProvider ，也无法刷新，直接返回响应
        ICoreProvider provider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);

        // Without a provider, no refresh is possible, and the expired response is returned before
        // the shared counters are touched.
        if (null == provider) {
            AuthBridge.logOkHttpBuffer(new StringBuilder().append("Provider is null, return response reqUrl:"), request.url(), "Net.IC.expired");

            return response;
        }

        // 6. 如果当前没有在刷新，由当前请求执行刷新请求和逻辑
        int resultCode = -1;
        // 添加睡眠等待的阻塞数
        blockNum.incrementAndGet();
        // The compare-and-set lets exactly one request move -1 to 0 and become the refresher,
        // which then undoes its own blockNum increment. A request that fails it while the status
        // is 0 waits below. One that fails while the status is still 1 from a recent success skips
        // the wait loop and retries at once.
        if (refreshStatus.compareAndSet(-1, 0)) {
            blockNum.decrementAndGet();
            StringBuilder requestingBuilder = new StringBuilder();
            CallbackHelper.appendText(", isRefreshTokenRequesting:", requestingBuilder);
            Logger2.info("Net.IC.expired", requestingBuilder.append(refreshStatus.get()).append(" reqUrl:").append(request.url()).toString());

            // 刷新 token，置刷新状态
            try {
                // Only a return of 200 counts as success; any other value or a RuntimeException
                // leaves resultCode at -1.
                if (provider.refresh("biz_token_invalid_interceptor", BaseAccountInterceptor.buildSourceInfo(request)) == 200) {
                    resultCode = 1;
                }
            } catch (RuntimeException e) {
                Logger2.error("Net.IC.expired", "refresh error:" + e.getMessage());
            }

            try {
                Logger2.info("Net.IC.expired", Thread.currentThread() + "wakeup Request before lock");
                // The status is set and signalAll is called while holding the lock that waiters
                // hold when checking the status, so a waiter cannot check 0 and then miss the
                // wake-up.
                refreshLock.lock();

                // 更新刷新的状态：1刷新成功 -1刷新失败
                refreshStatus.set(resultCode);

                // 唤醒睡眠的请求，并处理更新状态和请求已通知
                Logger2.info("Net.IC.expired", Thread.currentThread() + "wakeup Request locked to signal all, refreshStatus:" + refreshStatus.get());
                refreshCondition.signalAll();
            } catch (Exception e) {
                Logger2.error("Net.IC.expired", "wakeup error:" + e.getMessage());
            } finally {
                StringBuilder builder = new StringBuilder();
                CallbackHelper.appendText("wakeup Request goto unlock, block num:", builder);
                Logger2.info("Net.IC.expired", builder.append(blockNum).toString());
                refreshLock.unlock();
            }

            // 更新用户信息成功后，重新拼接请求参数，请求重试
            if (1 == resultCode) {
                // If no request is counted as waiting, none will reset the status, so the
                // refresher does it itself. With two waiters, blockNum is 2 here, and the last
                // waiter to decrement to 0 resets instead.
                int currentBlockNum = blockNum.get();
                AuthBridge.logOkHttpBuffer(new StringBuilder().append(Thread.currentThread()).append("token refresh success, current request retry new request, and blockNum:").append(currentBlockNum).append(" reqUrl:"), request.url(), "Net.IC.expired");

                if (0 == currentBlockNum) {
                    resetRefreshStatus();
                }

                // 拦截器中的链路重试
                return chain.proceed(request.newBuilder().build());
            }

            // On failure the status is already back to -1, so a later expired request will try a
            // new refresh.
            StringBuilder failBuilder = new StringBuilder();
            CallbackHelper.appendText("token refresh fail, current request return response reqUrl:", failBuilder);
            Logger2.info("Net.IC.expired", failBuilder.append(request.url()).toString());

            // 刷新token失败不展示原本错误信息
            AcNetResponse.ErrorBean errorBean = acNetResponse.getError();
            // acNetResponse is non-null here, because the expired flag can only be set from a
            // parsed body.
            errorBean.setMessage("");

            // The local response keeps the server's code and data but carries an empty message.
            return createLocalResponse(request, new AcNetResponse<>(acNetResponse.getCode(), errorBean, acNetResponse.getData(), ""));
        }

        // 当前请求非发起刷新的请求，进行睡眠等待处理
        try {
            // Waiters come here after incrementing blockNum and failing the compare-and-set.
            Logger2.info("Net.IC.expired", Thread.currentThread() + "request before lock reqUrl:" + request.url());
            refreshLock.lock();
            Logger2.info("Net.IC.expired", Thread.currentThread() + "request locked, refreshStatus:" + refreshStatus.get() + ", reqUrl:" + request.url());

            // 根据状态睡眠等待
            while (0 == refreshStatus.get()) {
                Logger2.info("Net.IC.expired", Thread.currentThread() + "request goto wait, refreshStatus:" + refreshStatus.get() + ", block num:" + blockNum.get() + ", reqUrl:" + request.url());

                // Each wait is at most 20 seconds, but the loop rechecks and waits again while the
                // status stays 0. An exception such as an interrupt ends the wait through the
                // catch, even if the status is still 0.
                refreshCondition.await(20, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            Logger2.error("Net.IC.expired", "block error:" + e.getMessage());
        } finally {
            StringBuilder builder = new StringBuilder();
            CallbackHelper.appendText("block Request goto unlock reqUrl:", builder);
            AuthBridge.logOkHttpBuffer(builder, request.url(), "Net.IC.expired");
            refreshLock.unlock();
        }

        // 睡眠等待结束，阻塞数自减加 -1
        int latestBlockNum = blockNum.decrementAndGet();

        // The decrement just above removes this request from the waiting count whether the wait
        // ended by signal, timeout or exception.
        StringBuilder awaitBuilder = new StringBuilder();
        CallbackHelper.appendText(" other request, after await, wait size:", awaitBuilder);
        AuthBridge.logOkHttpBuffer(awaitBuilder.append(blockNum.get()).append(", isRefreshTokenSuccess resultCode:").append(refreshStatus.get()).append(" reqUrl:"), request.url(), "Net.IC.expired");

        // 3.判断刷新的状态：1.刷新成功 -> 重试 2.刷新失败 -> 返回过期原本数据
        if (1 == refreshStatus.get()) {
            StringBuilder retryBuilder = new StringBuilder();
            CallbackHelper.appendText(", token refresh success, other request retry new request reqUrl:", retryBuilder);
            AuthBridge.logOkHttpBuffer(retryBuilder, request.url(), "Net.IC.expired");

            // Reaching zero means this is the last waiter to leave after a success, so it resets
            // the status for the next expiry. For example, with waiters B and C, B drops the count
            // to 1, and C drops it to 0 and resets.
            if (0 == latestBlockNum) {
                resetRefreshStatus();
            }

            // 拦截器中的链路重试
            return chain.proceed(request.newBuilder().build());
        }

        // 刷新token失败不展示原本错误信息
        AcNetResponse.ErrorBean errorBean = acNetResponse.getError();
        // This path covers a failed refresh and a wait ended by an exception while the status was
        // still 0. Both return the blanked local response.
        errorBean.setMessage("");

        return createLocalResponse(request, new AcNetResponse<>(acNetResponse.getCode(), errorBean, acNetResponse.getData(), ""));
    }
}
