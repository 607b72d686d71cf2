/*
 * Points each non-excluded request at the host in the stored function-scope response, which is
 * read from cross-process storage on every call. If the scope or its HTTP address is missing, or
 * the chosen base URL won't parse, the request is answered locally with an error envelope and
 * never reaches the network. Otherwise only scheme, host and port are swapped, keeping path, query
 * and headers.
 */
package com.jalrovik.interceptor;

import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 域名替换
 */
public final class CloudReplaceHostInterceptor extends BaseInterceptor {

    private static final String TAG = "CloudReplaceHostInterceptor";

    //构建错误返回
    public static CloudBaseResponse buildErrorResponse(int errCode, String errMsg) {
        CloudBaseResponse response = new CloudBaseResponse<>();
        response.code = errCode;
        response.data = null;
        response.errmsg = "error reason: ".concat(errMsg);
        return response;
    }

    @Override
    public final Response intercept(okhttp3.Interceptor.Chain interceptorChain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, interceptorChain)) {
            return interceptorChain.proceed(interceptorChain.request());
        }
        Request originalRequest = interceptorChain.request();
        CloudKitLogUtil.info(TAG, "originalRequest url:" + originalRequest.url());
        FunctionScopeRsp functionScopeRsp = CloudAcrossProcSpMgr.getFunctionScope();
        if (functionScopeRsp == null) {
            CloudKitLogUtil.error(TAG, "functionScopeRsp is null");
            return buildLocalResponse(originalRequest, buildErrorResponse(100009, "functionScopeRsp is null"));
        }
        if (functionScopeRsp.getHttpAddr() == null) {
            CloudKitLogUtil.error(TAG, "httpAddr is null");
            return buildLocalResponse(originalRequest, buildErrorResponse(100009, "httpAddr is null"));
        }
        FunctionScopeRsp.HttpHost httpHost = functionScopeRsp.getHttpAddr();
        String newUrl = "";
        // A URL containing the text cloudkit-support anywhere goes to the support address; all
        // others use the api address.
        if (originalRequest.url().toString().contains("cloudkit-support")) {
            newUrl = httpHost.support;
        } else {
            newUrl = httpHost.api;
        }

        CloudKitLogUtil.info(TAG, "originalRequest url:" + originalRequest.url() + " newUrl:" + newUrl + " httpHost: " + functionScopeRsp.getHttpAddr());
        Request.Builder builder = originalRequest.newBuilder();
        HttpUrl newBaseUrl = HttpUrl.parse(newUrl);
        if (newBaseUrl == null) {
            CloudKitLogUtil.error(TAG, "newBaseUrl is null");
            return buildLocalResponse(originalRequest, buildErrorResponse(100010, "newBaseUrl is null"));
        }
        HttpUrl.Builder baseUrlBuild = originalRequest.url().newBuilder();
        baseUrlBuild.scheme(newBaseUrl.scheme());
        baseUrlBuild.host(newBaseUrl.host());
        // HttpUrl.port() returns the scheme's default port when the base URL gives none, so an
        // https base without a port sets 443.
        baseUrlBuild.port(newBaseUrl.port());
        builder.url(baseUrlBuild.build());

        Request request = builder.build();
        return interceptorChain.proceed(request);
    }
}
