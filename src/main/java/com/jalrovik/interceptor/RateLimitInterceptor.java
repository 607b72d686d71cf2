/*
 * Enforces per-URL rate limits that the server signals with code 429 in the response body. A 429
 * records a limit window in the static limitMap keyed by the full URL string. Later requests to
 * that URL inside the window are answered locally without reaching the network, unless an
 * annotation or the shared forceAllow flag lets them through. Expired entries are removed when the
 * next request for that URL arrives.
 */
package com.jalrovik.interceptor;

import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

public final class RateLimitInterceptor extends BaseInterceptor {

    /**
     * key -> url ; value -> limit映射表
     */
    public static final ConcurrentHashMap<String, LimitEntry> limitMap = new ConcurrentHashMap<>();

    /**
     * The window ends at limitStartTime plus limitDuration, both in milliseconds.
     */
    public static final class LimitEntry {
        /**
         * 本次限制开始的时间
         */
        public long limitStartTime;

        /**
         * 限制的时间段，以毫秒为单位
         */
        public long limitDuration;
    }

    /**
     * Builds a body with no data whose delayRetryTime and message both carry the remaining wait in
     * milliseconds.
     */
    public static CloudBaseResponse buildLimitResponse(int code, long delayRetryTime) {
        CloudBaseResponse cloudBaseResponse = new CloudBaseResponse();
        cloudBaseResponse.code = code;
        cloudBaseResponse.data = null;
        cloudBaseResponse.errmsg = "request too frequently, still in delay duration, please retry after "
                + delayRetryTime + " millseconds";
        cloudBaseResponse.delayRetryTime = delayRetryTime;
        return cloudBaseResponse;
    }

    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, chain)) {
            return chain.proceed(chain.request());
        }
        Request originRequest = chain.request();
        // The key includes the query string, so the same path with different parameters is limited
        // on its own.
        String key = originRequest.url().toString();

        // 注解决定是否强制放行
        CloudForceAllow forceAllow = (CloudForceAllow) InterceptorUtil.findAnnotation(originRequest,
                CloudForceAllow.class);
        boolean isForceAllow = forceAllow != null && forceAllow.value();

        // 调用方法决定是否强制放行
        boolean isUserForceMark = CloudHeaderInterceptor.forceAllow;

        // 判断是否达到延迟发送时间
        ConcurrentHashMap<String, LimitEntry> limitEntryMap = limitMap;
        LimitEntry oldLimitEntry = limitEntryMap.get(key);
        boolean isInDelayDuration = false;
        if (oldLimitEntry != null) {
            // Example: start 1000 and duration 5000 end the window at 6000; a request at 4000 is
            // inside it and is answered locally with delayRetryTime 2000.
            long oldLimitEndTime = oldLimitEntry.limitStartTime + oldLimitEntry.limitDuration;
            isInDelayDuration = System.currentTimeMillis() < oldLimitEndTime;
            CloudKitLogUtil.info("Interceptor.Code429", "Url in limitMap, isForceAllow:"
                    + isForceAllow + "  isUserForceMark:" + isUserForceMark + "  isInDelayDuration:"
                    + isInDelayDuration);
            // A forced request passes inside the window, but its entry stays in the map, so
            // unforced requests are still blocked until the window ends.
            if (!isForceAllow && !isUserForceMark) {
                // 不是强制放行，如果达到延迟发送时间，拦截本次请求
                if (isInDelayDuration) {
                    long delayRemind = oldLimitEndTime - System.currentTimeMillis();
                    CloudBaseResponse localLimitResponse = buildLimitResponse(100002, delayRemind);
                    Response originResponse = buildLocalResponse(originRequest,
                            localLimitResponse);
                    CloudKitLogUtil.info("Interceptor.Code429", "return locallimitResponse:"
                            + localLimitResponse.toString());
                    return originResponse;
                }
            }

            // 如果延迟发送时间已经过去了，清除该url，然后继续请求
            if (!isInDelayDuration) {
                // The two-argument remove deletes only this exact entry, so a newer entry stored
                // by another thread for the same key is kept.
                limitEntryMap.remove(key, oldLimitEntry);
                CloudKitLogUtil.info("Interceptor.Code429", "removed in limitmap: " + key);
            }
        }

        Response response = chain.proceed(originRequest);

        Type type = new ObjectResponseType().getType();
        CloudBaseResponse baseResponse = parseResponse(response, type);

        if (baseResponse != null && baseResponse.code == 429) {
            // 说明是被服务器进行限流了
            CloudBaseResponse<Long> serverLimitResponse = parseResponse(response, new LongResponseType().getType());
            // 解析真正的429
            LimitEntry limitEntry = new LimitEntry();
            // A missing or unparsable duration becomes 0, which gives a window that has already
            // ended; the next request to this URL removes the entry and goes out.
            limitEntry.limitDuration = serverLimitResponse != null ? (serverLimitResponse.data != null
                    ? serverLimitResponse.data : 0) : 0;
            limitEntry.limitStartTime = System.currentTimeMillis();
            // put replaces any earlier entry for the URL, so the newest 429 sets the window.
            limitMap.put(key, limitEntry);
            // 这里说明是被服务器接口限流, 返回抽象的服务器返回给app的真正的response
            Response limitResponse = buildLocalResponse(originRequest,
                    buildLimitResponse(429, limitEntry.limitDuration));
            // 我们自己的interceptor收到server的限流，通过自定的返回值告诉app
            response.close();
            CloudKitLogUtil.info("Interceptor.Code429", "Server return 429 prepare to limit:" + key
                    + "  limitStartTime:" + limitEntry.limitStartTime + "  limitDuration:"
                    + limitEntry.limitDuration);

            return limitResponse;
        }

        return response;
    }

}
