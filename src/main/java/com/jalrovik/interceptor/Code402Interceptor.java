/*
 * Retries a request once when the server answers HTTP 200 but the body code is 402, meaning it
 * rejected the timestamp. The server's time is read from the same body's data field and stored
 * through TimeUtil.setServerTime. The request is then re-sent with a fresh CLOUD-KIT-TIMESTAMP
 * header and a signature recomputed over that timestamp. Every other outcome returns the first
 * response unchanged.
 */
package com.jalrovik.interceptor;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloud.InterceptorUtil;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public final class Code402Interceptor extends CloudPreParseInterceptor {
    @Override
    public final Response intercept(okhttp3.Interceptor.Chain interceptorChain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, interceptorChain)) {
            return interceptorChain.proceed(interceptorChain.request());
        }
        Request originalRequest = interceptorChain.request();
        Response preResponse = interceptorChain.proceed(originalRequest);
        if (200 != preResponse.code()) {
            return preResponse;
        }

        //非法时间戳的返回体解析
        CloudBaseResponse<Object> response401 = preParseResponse(preResponse, new GenericResponseType().getType());
        if (response401 == null) {
            return preResponse;
        }
        if (402 != response401.code) {
            return preResponse;
        }
        // Server情况，时间不一致，需要替换
        CloudBaseResponse<Long> timeResponse = preParseResponse(preResponse, new LongResponseType2().getType());
        long replaceTime = 0L;
        if (timeResponse != null && timeResponse.data != null) {
            replaceTime = timeResponse.data;
        }
        CloudKitLogUtil.info("Interceptor.Code402", " Server return 402 need to replace time:" + replaceTime);
        // A missing, zero or negative time gives nothing to correct with, so the 402 response is
        // returned without a retry.
        if (replaceTime <= 0L) {
            return preResponse;
        }

        TimeUtil.setServerTime(replaceTime, 0L);
        // The new timestamp is read from TimeUtil after the server time is set, so it follows the
        // server's clock.
        String newTimeStr = String.valueOf(TimeUtil.currentTimeMillis());
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.header("CLOUD-KIT-TIMESTAMP", newTimeStr);

        // The signature covers the new timestamp, so it must be computed after that timestamp is
        // chosen for the two headers to agree.
        String sign = CloudHeaderInterceptor.signRequest(originalRequest, newTimeStr);
        requestBuilder.header("CLOUD-KIT-SIGN", sign);
        Request replayRequest = requestBuilder.build();
        CloudKitLogUtil.info("Interceptor.Code402", " send new request after replace request and sign");
        Response response = interceptorChain.proceed(replayRequest);
        // The first response is closed only after the replay has been sent, and the replay's
        // response is returned in its place.
        preResponse.close();
        return response;
    }
}
