/*
 * Answers every request passing through locally while the stored server config flags a temporary
 * shutdown.
 */
package com.jalrovik.interceptor;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局服务关闭
 *
 */
public final class ShutDownInterceptor extends BaseInterceptor {
    @Override
    public final Response intercept(okhttp3.Interceptor.Chain interceptorChain) throws IOException {
        Request request = interceptorChain.request();

        CloudServerConfig serverConfig = CommonHelper.serverConfig;
        // With no config loaded, the service is treated as open and requests go through.
        boolean shutDown = serverConfig != null && serverConfig.temporaryShutDown;
        if (shutDown) {
            CloudKitLogUtil.info("Interceptor.shutDown", "intercept!!!");
            CloudBaseResponse response = new CloudBaseResponse<>();
            response.code = 100005;
            response.data = null;
            response.errmsg = "Server cloud config temporary shutdown!!!";
            // Answered locally with code 100005 and no data; the request never reaches the chain.
            return buildLocalResponse(request, response);
        }
        // The log shows null when no config exists, otherwise the flag value.
        CloudKitLogUtil.info("Interceptor.shutDown", "not intercept, serer Config:" + (serverConfig == null ? null : serverConfig.temporaryShutDown));
        return interceptorChain.proceed(request);
    }
}
