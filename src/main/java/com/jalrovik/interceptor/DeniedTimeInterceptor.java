/*
 * Short-circuits requests while the current time falls inside the client-forbidden window from
 * CommonHelper.serverConfig, answering locally with code 100001 instead of calling the server. A
 * request still goes out when its CloudForceAllow annotation value is true or the static
 * CloudHeaderInterceptor.forceAllow flag is set. Without a server config or forbidden entry, both
 * bounds stay 0, so the window holds only time 0 and blocks nothing after the epoch.
 */
package com.jalrovik.interceptor;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudForceAllow;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

import java.io.IOException;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

public final class DeniedTimeInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, chain)) {
            return chain.proceed(chain.request());
        }

        Request originRequest = chain.request();

        // 注解决定是否强制放行
        CloudForceAllow forceAllow = (CloudForceAllow) InterceptorUtil.findAnnotation(originRequest,
                CloudForceAllow.class);
        boolean isForceAllow = forceAllow != null && forceAllow.value();

        // 调用方法决定是否强制放行
        boolean isUserForceMark = CloudHeaderInterceptor.forceAllow;

        long curTime = System.currentTimeMillis();

        long deniedBegin = 0;

        if (CommonHelper.serverConfig != null && CommonHelper.serverConfig.clientForbidden != null) {
            deniedBegin = CommonHelper.serverConfig.clientForbidden.startTime;
        }

        long deniedEnd = 0;

        if (CommonHelper.serverConfig != null && CommonHelper.serverConfig.clientForbidden != null) {
            deniedEnd = CommonHelper.serverConfig.clientForbidden.endTime;
        }

        boolean isInDeniedDuration = false;
        // Both bounds are inclusive: with begin 1000 and end 5000, times 1000 and 5000 are blocked
        // but 5001 is not.
        if (curTime >= deniedBegin && curTime <= deniedEnd) {
            isInDeniedDuration = true;
        }
        CloudKitLogUtil.info("Interceptor.DeniedTime", "isForceAllow :" + isForceAllow
                + ", isUserForceMark:" + isUserForceMark + ", isInDeniedDuration:" + isInDeniedDuration
                + ", begin：" + deniedBegin + ", end:" + deniedEnd
                + ", curr:" + curTime);

        if (!isForceAllow && !isUserForceMark) {
            if (isInDeniedDuration) {
                CloudBaseResponse cloudBaseResponse = new CloudBaseResponse<>();
                cloudBaseResponse.code = 100001;
                cloudBaseResponse.data = null;
                cloudBaseResponse.errmsg = "in server deny duration time";
                Random r = new Random();
                // The value is the window length plus a random jitter from 0 to 14,399,999 ms. For
                // begin 1000, end 5000 and a draw of 200, it is 4200.
                cloudBaseResponse.delayRetryTime = (
                        (CommonHelper.serverConfig == null || CommonHelper.serverConfig.clientForbidden == null
                                ? 0
                                : CommonHelper.serverConfig.clientForbidden.endTime)
                                + r.nextInt(14400000) -
                        (CommonHelper.serverConfig == null || CommonHelper.serverConfig.clientForbidden == null
                                ? 0
                                : CommonHelper.serverConfig.clientForbidden.startTime)
                );
                Response originResponse = buildLocalResponse(originRequest, cloudBaseResponse);
                CloudKitLogUtil.info("Interceptor.DeniedTime", "intercept !!!!!!!!! :"
                        + cloudBaseResponse.toString());
                return originResponse;
            }
        }
        // Reached when the request is force-allowed or outside the window.
        return chain.proceed(originRequest);
    }
}
