/*
 * Holds back requests that need an id, access or refresh token while the primary token is
 * converted into those level tokens, so that only one conversion runs at a time. The coordination
 * uses static state shared by all instances. CONVERT_STATE moves from -1 (not converted) to 0
 * (converting), then to 1 (done) or back to -1 on failure. LOCK and CONVERT_CONDITION park the
 * waiting threads, BLOCK_SIZE counts them, and CONVERT_RESULT_CODE keeps the conversion's result.
 * The thread that moves the state from -1 to 0 calls the provider's refresh and wakes the others.
 * Each participating thread then either proceeds with the real request or returns a locally built
 * error response carrying the result code.
 */
package com.jalrovik.token2;

import com.platform.account.api.ICoreProvider;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import com.platform.account.support.newnet.anno.AcNeedIdToken;
import com.platform.account.support.newnet.anno.AcNeedRefreshToken;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.jalrovik.auth.AuthBridge;
import okhttp3.Interceptor;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.net.utils.CloudInterceptorUtils;

public final class TokenConvertInterceptor2 extends BaseAccountInterceptor {
    /**
     * 主token转等级token标志
     * -1未转换
     * 0转换中
     * 1转换结束
     */
    public static volatile AtomicInteger CONVERT_STATE = new AtomicInteger(-1);
    /**
     * Incremented by each thread entering the wait branch and reset to zero when the converter
     * signals. In this class it is read only for logging.
     */
    public static volatile AtomicInteger BLOCK_SIZE = new AtomicInteger(0);
    /**
     * Guards the state changes that waiters check, so a signal cannot fall between a waiter's
     * state check and its await.
     */
    public static final ReentrantLock LOCK = new ReentrantLock();
    public static final Condition CONVERT_CONDITION = LOCK.newCondition();
    /**
     * Written before the converter takes the lock to publish the state, so waiters that wake to a
     * failure read the matching code.
     */
    public static volatile AtomicInteger CONVERT_RESULT_CODE = new AtomicInteger(0);

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Requests the base class ignores, and requests whose token header was already replaced,
        // bypass conversion entirely, even while one is running.
        if (shouldIgnore(request)) {
            String reqUrl = request.url().toString();
            Logger2.info("Net.IC.convert", "ignore intercept! reqUrl:" + reqUrl);
            return chain.proceed(request);
        }
        if (hasReplacedTokenHeader(request, "Net.IC.convert")) {
            Logger2.info("Net.IC.convert", "not intercept! because replace token header");
            return chain.proceed(request);
        }
        AcNeedIdToken idTokenRequired = CloudInterceptorUtils.getAnnotation(request, AcNeedIdToken.class);
        AcNeedAccessToken tokenRequired = CloudInterceptorUtils.getAnnotation(request, AcNeedAccessToken.class);
        AcNeedRefreshToken refreshTokenRequired = CloudInterceptorUtils.getAnnotation(request, AcNeedRefreshToken.class);
        // Only requests annotated for an id, access or refresh token take part. All others proceed
        // without waiting.
        if ((null == idTokenRequired) && (null == tokenRequired) && (null == refreshTokenRequired)) {
            String reqUrl = request.url().toString();
            Logger2.info("Net.IC.convert", "not need level Token,skip interceptor continue request! reqUrl:" + reqUrl);
            return chain.proceed(request);
        }
        ICoreProvider coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
        HttpUrl reqUrl = request.url();
        // Without a provider, no conversion can run, so the request proceeds instead of blocking.
        if (coreProvider == null) {
            Logger2.info("Net.IC.convert", "Provider is null, skip interceptor continue request! reqUrl:" + reqUrl);
            return chain.proceed(request);
        }
        int status = CONVERT_STATE.get();
        // While the state is still -1, ask whether a primary token exists without an access token.
        // If not, conversion is unnecessary and the state becomes 1. For example, a user who
        // already has both tokens gets state 1 and proceeds at once. If so, status stays -1 and
        // the compareAndSet changes nothing. Setting only from -1 avoids overwriting a 0 or 1 that
        // another thread set meanwhile.
        if (-1 == status) {
            boolean hasInvalidatedAccessToken = coreProvider.hasPrimaryTokenButNoAccessToken();
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("isTokenConvertSuccess get：").append(hasInvalidatedAccessToken)
                    .append(" reqUrl:");
            AuthBridge.logOkHttpBuffer(logBuilder, reqUrl, "Net.IC.convert");
            status = hasInvalidatedAccessToken ? -1 : 1;
            CONVERT_STATE.compareAndSet(-1, status);
        }
        // Reads the shared field rather than the local status, because another thread may have
        // finished a conversion in the meantime.
        if (1 == CONVERT_STATE.get()) {
            Logger2.info("Net.IC.convert", "TokenConvertSuccess request now! reqUrl:" + reqUrl);
            return chain.proceed(request);
        }
        //等级Token为无效状态，调用转码，主线程和等级Token线程阻塞
        if (CONVERT_STATE.compareAndSet(-1, 0)) {
            StringBuilder logBuilder = new StringBuilder();
            CallbackHelper.appendTo(", isConvertTokenRequesting:", logBuilder);
            logBuilder.append(CONVERT_STATE.get())
                    .append(" reqUrl:").append(reqUrl);
            Logger2.info("Net.IC.convert", logBuilder.toString());
            int resultCode;
            try {
                // If refresh throws, the state is reset to -1 and all waiters are woken, so none
                // waits on a conversion that has stopped. They then see a state other than 1 and
                // return a local error, and a later request may start a new conversion.
                resultCode = coreProvider.refresh("biz_token_convert_interceptor",
                        buildSourceInfo(request));
            } catch (RuntimeException e) {
                LOCK.lock();
                try {
                    CONVERT_STATE.set(-1);
                    CONVERT_CONDITION.signalAll();
                } finally {
                    LOCK.unlock();
                }
                throw e;
            }
            int flag = -1;
            // Only a result code of 200 counts as success. Any other code, e.g. 500, leaves flag
            // at -1, which lets a later request start another conversion.
            if (resultCode == 200) {
                flag = 1;
            }
            CONVERT_RESULT_CODE.set(resultCode);
            try {
                Logger2.info("Net.IC.convert", Thread.currentThread() + "to wakeup Request before get lock");
                // The state is published and signalAll is called under the lock, so a waiter that
                // has checked the state but not yet started awaiting cannot miss the wakeup.
                LOCK.lock();
                CONVERT_STATE.set(flag);
                Logger2.info("Net.IC.convert", Thread.currentThread() + "wakeup Request locked to signal all, convertStatus:" +
                        CONVERT_STATE.get());
                CONVERT_CONDITION.signalAll();
                BLOCK_SIZE.set(0);
            } catch (Exception e) {
                Logger2.error("Net.IC.convert", "wakeup error:" + e.getMessage());
            } finally {
                StringBuilder unlockLogBuilder = new StringBuilder();
                CallbackHelper.appendTo("wakeup Request goto unlock, block num:", unlockLogBuilder);
                unlockLogBuilder.append(BLOCK_SIZE);
                Logger2.info("Net.IC.convert", unlockLogBuilder.toString());
                LOCK.unlock();
            }
            // When conversion failed, the converting thread does not send its own request. It gets
            // an error response built from its own result code instead.
            if (1 != CONVERT_STATE.get()) {
                StringBuilder failLogBuilder = new StringBuilder();
                failLogBuilder.append(Thread.currentThread()).append("Current Req return local error Resp:")
                        .append(resultCode)
                        .append(" reqUrl:");
                AuthBridge.logOkHttpBuffer(failLogBuilder, reqUrl, "Net.IC.convert");
                String respMsg = "convertInterceptor convert fail";
                AcNetResponse acNetResponse = AcNetResponse.createError(resultCode, respMsg, "");
                // 生成一个指定code的错误码返回
                return createLocalResponse(request, acNetResponse);
            } else {
                Logger2.info("Net.IC.convert", Thread.currentThread() + "Current Req goto proceed ConvertToken" +
                        " resultCode:" + resultCode + " reqUrl:" + reqUrl);
                return chain.proceed(request);
            }
        } else {
            //等级Token转码请求阻塞处理
            try {
                Logger2.info("Net.IC.convert", Thread.currentThread() + "Request before lock reqUrl:" + reqUrl);
                // Holding the lock while checking the state pairs with the converter's locked
                // publish, so the loop's check and await cannot interleave with the signal.
                LOCK.lock();
                Logger2.info("Net.IC.convert", Thread.currentThread() + "Request locked, convertStatus:" +
                        CONVERT_STATE.get() + ", reqUrl:" + reqUrl);
                BLOCK_SIZE.incrementAndGet();
                // A state of 1 or -1 when the lock is taken skips waiting entirely. Otherwise each
                // await lasts at most 20 seconds, and then the state is checked again.
                while (CONVERT_STATE.get() == 0) { //双重判断，防止错过刷新线程的CondtionSignal
                    Logger2.info("Net.IC.convert", Thread.currentThread() + "Request goto wait, convertStatus:" +
                            CONVERT_STATE.get() + ", block num:" + BLOCK_SIZE.get() + ", reqUrl:" + reqUrl);
                    CONVERT_CONDITION.await(20L, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("convert wait interrupted");
            } catch (Exception e) {
                // Other errors are only logged, and the request falls through to the state check
                // below.
                Logger2.error("Net.IC.convert", "block error:" + e.getMessage());
            } finally {
                StringBuilder logBuilder = new StringBuilder();
                CallbackHelper.appendTo("Request goto unlock reqUrl:", logBuilder);
                AuthBridge.logOkHttpBuffer(logBuilder, reqUrl, "Net.IC.convert");
                LOCK.unlock();
            }
            StringBuilder logBuilder = new StringBuilder();
            CallbackHelper.appendTo(" other request, after await, wait size:", logBuilder);
            logBuilder.append(BLOCK_SIZE.get())
                    .append(", convertToken resultCode:")
                    .append(CONVERT_STATE.get())
                    .append(" reqUrl:");
            AuthBridge.logOkHttpBuffer(logBuilder, reqUrl, "Net.IC.convert");
            //其他阻塞的请求直接根据结果处理
            if (1 != CONVERT_STATE.get()) {
                int convertResultCode = CONVERT_RESULT_CODE.get();
                StringBuilder logBuilder1 = new StringBuilder();
                logBuilder1.append(Thread.currentThread()).append("other Req return local error Resp:")
                        .append(convertResultCode)
                        .append(" reqUrl:");
                AuthBridge.logOkHttpBuffer(logBuilder1, reqUrl, "Net.IC.convert");
                String respMsg = "convertInterceptor convert fail";
                // 生成一个指定code的错误码返回
                AcNetResponse acNetResponse = AcNetResponse.createError(convertResultCode, respMsg, "");
                return createLocalResponse(request, acNetResponse);
            } else {
                // The conversion succeeded, so the waiting request is sent unchanged.
                return chain.proceed(request);
            }
        }
    }
}
