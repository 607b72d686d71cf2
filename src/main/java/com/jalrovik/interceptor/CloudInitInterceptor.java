/*
 * Makes sure each outgoing OkHttp request carries the CLOUD-KIT-SCHR token by sending an init
 * request first when that header is empty, then re-signing the request and proceeding. One thread
 * wins the static refreshing flag and sends init. Concurrent threads register a latch-backed
 * listener in refreshListeners and block for up to 20 seconds, then read the outcome from
 * initSuccess. A failed init becomes a local response that failResponse builds from this
 * instance's stored init result. Requests that already carry the token, or whose CloudNotInit
 * annotation has value true, pass through unchanged.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.request.CloudInitRequester;
import com.jalrovik.service.CloudServiceFactory;
import okhttp3.Interceptor;
import com.jalrovik.cloud.InterceptorUtil;
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudNotInit;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;

public final class CloudInitInterceptor extends BaseInterceptor {
    public interface RefreshListener {
        void onRefreshed(boolean ok);
    }

    /**
     * Waiters register here while an init is in flight; the copy-on-write list lets
     * notifyListeners iterate while other threads add or remove entries without locking.
     */
    public static final CopyOnWriteArrayList<RefreshListener> refreshListeners = new CopyOnWriteArrayList();

    /**
     * Static, so one init is in flight at a time across all instances; the sending thread clears
     * it once the result is known.
     */
    public static volatile AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Outcome of the latest init attempt; waiting threads read it after their await returns or
     * times out.
     */
    public static volatile AtomicBoolean initSuccess = new AtomicBoolean(false);

    /**
     * Last init result from this instance, read by failResponse to pick the error returned; stays
     * null until this instance sends init.
     */
    public volatile CloudBaseResponse<String> initResponse = null;

    /**
     * Calls each registered listener with the init outcome; a throw from one listener ends the
     * loop, so later listeners get no call that round, and the error is only logged.
     */
    public static void notifyListeners(boolean success) {
        try {
            for (RefreshListener listener : refreshListeners) {
                listener.onRefreshed(success);
            }
        } catch (Throwable e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Thread.currentThread());
            stringBuilder.append(" triggerRefreshListener exception ");
            stringBuilder.append(e.getMessage());
            CloudKitLogUtil.error("Interceptor.CheckSchrArgs", stringBuilder.toString());
        }
    }

    /**
     * The signature is computed over the original request with the same timestamp string placed in
     * the header, so both values come from one TimeUtil.now() reading.
     */
    public static Request withSignHeaders(Request request) {
        String timestamp = String.valueOf(TimeUtil.now());
        String schr = CloudHeaderInterceptor.schrToken;
        Request.Builder builder = request.newBuilder();
        builder.header("CLOUD-KIT-SCHR", schr);
        builder.header("CLOUD-KIT-TIMESTAMP", timestamp);
        String sign = CloudHeaderInterceptor.signRequest(request, timestamp);
        builder.header("CLOUD-KIT-SIGN", sign);
        return builder.build();
    }

    @Override
    public final okhttp3.Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, interceptorChain)) {
            return interceptorChain.proceed(interceptorChain.request());
        }
        boolean notInitNoAnno = false;
        Request request = interceptorChain.request();
        // An absent header also counts as empty, so a request without a token triggers init.
        boolean needSendInit = TextUtils.isEmpty(request.header("CLOUD-KIT-SCHR"));
        // Annotation value true opts the request out of init; with no annotation, init runs
        // whenever the token is missing.
        CloudNotInit notInitAnno = (CloudNotInit) InterceptorUtil.findAnnotation(request, CloudNotInit.class);
        if (notInitAnno != null) {
            notInitNoAnno = notInitAnno.value();
        }
        if (needSendInit && !notInitNoAnno) {
            // Only the thread that flips the flag from false to true sends init; all others take
            // the waiting branch below.
            if (refreshing.compareAndSet(false, true)) {
                StringBuilder stringBuilder = new StringBuilder();
                CallbackHelper.appendThreadAndString(", isRefreshing:", stringBuilder);
                stringBuilder.append(refreshing.get());
                stringBuilder.append("   got refresh init");
                CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder.toString());
                CloudCommonService cloudCommonService = CloudServiceFactory.create(CloudCommonService.class);
                this.initResponse = CloudInitRequester.sendInitRequest("Interceptor.CheckSchrArgs", cloudCommonService, null, false);
                boolean outcome = false;
                // Success needs both code 200 and a non-empty payload; for example, code 200 with
                // empty data counts as a failure.
                if (200 == initResponse.code
                    && !TextUtils.isEmpty((CharSequence) initResponse.data)) {
                    CloudKitLogUtil.info("Interceptor.CheckSchrArgs", "sendInitRequestsucess");
                    outcome = true;
                } else {
                    CloudKitLogUtil.info("Interceptor.CheckSchrArgs", "sendInitRequest result:" + false);
                }
                refreshing.set(false);
                initSuccess.set(outcome);

                if (initSuccess.get()) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    CallbackHelper.appendThreadAndString(", isInitSucess:", stringBuilder2);
                    stringBuilder2.append(initSuccess);
                    CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder2.toString());
                    Request retryRequest = withSignHeaders(request);
                    // Waiting threads are told the result before this request proceeds, so they
                    // need not sit out the 20-second timeout.
                    notifyListeners(true);
                    return interceptorChain.proceed(retryRequest);
                } else {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    CallbackHelper.appendThreadAndString(", isInitSucess:", stringBuilder3);
                    stringBuilder3.append(initSuccess);
                    stringBuilder3.append(", intercept fail,response:");
                    stringBuilder3.append(initResponse);
                    CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder3.toString());
                    notifyListeners(false);
                    return failResponse(request);
                }
            } else {
                // another request is already sending init; wait for its result
                try {
                    StringBuilder stringBuilder5 = new StringBuilder();
                    stringBuilder5.append(Thread.currentThread());
                    stringBuilder5.append(" prepare to wait");
                    CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder5.toString());

                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    RefreshListener latchListener = new RefreshLatchListener(countDownLatch);
                    refreshListeners.add(latchListener);

                    try {
                        // Returns early once the latch is counted down, otherwise after 20
                        // seconds; the return value is ignored, so a timeout falls through to the
                        // initSuccess check below.
                        countDownLatch.await(20L, TimeUnit.SECONDS);
                    } finally {
                        // Removing the listener in finally keeps a timed-out or interrupted waiter
                        // out of later notifications.
                        refreshListeners.remove(latchListener);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and not rethrown; the thread then checks initSuccess
                    // just as it would after a timeout.
                    e.printStackTrace();
                }

                StringBuilder stringBuilder5 = new StringBuilder();
                CallbackHelper.appendThreadAndString("other request, after await, waitsize: ", stringBuilder5);
                stringBuilder5.append(refreshListeners.size());
                stringBuilder5.append(", isInitSucess: ");
                stringBuilder5.append(initSuccess.get());
                CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder5.toString());

                if (initSuccess.get()) {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(Thread.currentThread());
                    stringBuilder3.append("other request retry same request");
                    CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder3.toString());
                    return interceptorChain.proceed(withSignHeaders(request));
                } else {
                    StringBuilder stringBuilder4 = new StringBuilder();
                    CallbackHelper.appendThreadAndString("other request init failed, not retry, return initResponse：", stringBuilder4);
                    stringBuilder4.append(initResponse);
                    CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder4.toString());
                    // 返回 initResponse
                    return failResponse(request);
                }
            }
        }

        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(Thread.currentThread());
        stringBuilder2.append("not intercept, needSendInit:");
        stringBuilder2.append(needSendInit);
        stringBuilder2.append(", notNeedinitAnno:");
        stringBuilder2.append(notInitNoAnno);
        CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder2.toString());
        return interceptorChain.proceed(request);
    }

    /**
     * Chooses the local response that replaces the real call after init fails, in three cases: a
     * network error, code 410, and everything else.
     */
    public final okhttp3.Response failResponse(Request request) {
        // A network-error code from the init call is passed straight back to the caller.
        if (this.initResponse != null
            && this.initResponse.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
            CloudKitLogUtil.info("Interceptor.CheckSchrArgs", "request init failed, network error");
            return buildLocalResponse(request, this.initResponse);
        }

        // For any code other than 410, the stored init result is returned as is, so a 500 stays
        // 500; the synthetic 428 response is used only when no init result exists yet.
        if (this.initResponse == null || this.initResponse.code != 410) {
            CloudBaseResponse<String> response = new CloudBaseResponse<String>();
            response.code = 428;
            response.data = null;
            response.errmsg = "init failed, client denied, code: 428";
            if (this.initResponse != null) {
                response = this.initResponse;
            }
            return buildLocalResponse(request, response);
        }

        // Code 410 is logged as a server shutdown, and the init result is returned unchanged.
        CloudKitLogUtil.warn("Interceptor.CheckSchrArgs", "cloud server is shut down");
        return buildLocalResponse(request, this.initResponse);
    }
}
