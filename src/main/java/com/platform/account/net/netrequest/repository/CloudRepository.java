/*
 * Fetches the dynamic host configuration with a blocking Retrofit call against a URL the caller
 * supplies. It turns each handled failure into a null result. The calling thread waits until the
 * request finishes.
 */
package com.platform.account.net.netrequest.repository;

import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.CloudServiceMgr;
import com.platform.account.net.netrequest.bean.DynamicHostRequest;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.netrequest.service.CloudInnerService;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import java.io.IOException;

import retrofit2.Response;

public class CloudRepository {
    private static final String TAG = "CloudRepository";

    private CloudRepository() {
    }

    /**
     * 请求获取动态Host
     * request get dynamic host.
     *
     * @param dynamicHostUrl dynamicHostUrl
     * @return DynamicHostResponse
     */
    public static DynamicHostResponse getDynamicHostConfig(String dynamicHostUrl) {
        DynamicHostRequest requestBody = new DynamicHostRequest();
        Response<CoreResponse<DynamicHostResponse>> response = null;
        try {
            // execute() is synchronous. An IOException, such as a timeout, is printed and leaves
            // response null, while runtime exceptions propagate to the caller.
            response = CloudServiceMgr.getSpecialService(dynamicHostUrl, CloudInnerService.class)
                .getDynamicHostConfig(requestBody).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null here means the request failed before any HTTP response arrived.
        if (response == null) {
            CloudNetRequestLog.w(TAG, "getDynamicHostConfig, response is null");
            return null;
        }
        CloudNetRequestLog.w(TAG, "getDynamicHostConfig, response = " + response);
        // Any status outside 200–299, such as a 500, skips this block and returns null, the same
        // result as a network failure.
        if (response.isSuccessful()) {
            CoreResponse<DynamicHostResponse> responseBody = response.body();
            if (responseBody == null) {
                CloudNetRequestLog.w(TAG, "getDynamicHostConfig, responseBody is null");
                return null;
            }
            CloudNetRequestLog.w(TAG, "getDynamicHostConfig, responseBody = " + response.raw());
            // Returns the payload inside the wrapper, which can itself be null even when the HTTP
            // call succeeded.
            return responseBody.getData();
        }
        return null;
    }
}
