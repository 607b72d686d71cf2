/*
 * Blocks every request until the static ctaAccepted flag becomes true. Until then it returns a
 * local response with code 100004 and a message naming the calls to make first; once the flag is
 * set, requests pass straight through.
 */
package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import okhttp3.Interceptor;

import java.io.IOException;

import okhttp3.Request;

public final class CtaCheckInterceptor extends BaseInterceptor {
    /**
     * Volatile, so a value set on another thread is seen here. It starts false, so requests are
     * refused until it is set.
     */
    public static volatile boolean ctaAccepted = false;

    @Override
    public final okhttp3.Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        Request request = interceptorChain.request();
        if (!ctaAccepted) {
            CloudKitLogUtil.info("Interceptor.cta", "intercept!!!! accept cta mark is:" + ctaAccepted);
            CloudBaseResponse cloudBaseResponse = new CloudBaseResponse();
            cloudBaseResponse.code = 100004;
            cloudBaseResponse.data = null;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("you must first call CloudSyncManager.getInstance().startCloudSyncService() or CloudSyncManager.getInstance().setEnableCtaRequest(true)，then call other function！！！， cta value is：");
            stringBuilder.append(ctaAccepted);
            cloudBaseResponse.errmsg = stringBuilder.toString();
            return buildLocalResponse(request, cloudBaseResponse);
        }
        return interceptorChain.proceed(request);
    }
}
