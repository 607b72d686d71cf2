/*
 * Blocks requests when the stored function-scope record says cloud use is disabled for this
 * account or device, fetching and caching that record first if none is stored. The record is read
 * from CloudAcrossProcSpMgr, fetched under a lock when absent, and saved back so later calls skip
 * the fetch. A disabled scope yields a local error response with code 100007 or 100008; otherwise
 * the request proceeds.
 */
package com.jalrovik.interceptor;

import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.service.CloudServiceFactory;
import okhttp3.Interceptor;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.jalrovik.cloud.InterceptorUtil;

import java.io.IOException;

import okhttp3.Request;

public final class RegionStateInterceptor extends BaseInterceptor {

    @Override
    public final okhttp3.Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, interceptorChain)) {
            return interceptorChain.proceed(interceptorChain.request());
        }

        Request request = interceptorChain.request();
        CloudKitLogUtil.info("CloudCheckRegionStateInterceptor", "originalRequest url:" + request.url());

        FunctionScopeRsp functionScopeRsp = CloudAcrossProcSpMgr.getFunctionScope();
        if (functionScopeRsp == null) {
            // Double-checked lookup: the second read under the lock lets one thread per instance
            // fetch, while threads that waited on the lock reuse the record it saved.
            synchronized (this) {
                functionScopeRsp = CloudAcrossProcSpMgr.getFunctionScope();
                if (functionScopeRsp == null) {
                    CloudCommonService cloudCommonService = CloudServiceFactory.create(CloudCommonService.class);

                    CloudBaseResponse<FunctionScopeRsp> functionScopeResponse =
                        CloudHttpProxy.execute(cloudCommonService.getFunctionScope());
                    // A failed fetch becomes a local response built from the fetch result, and
                    // nothing is cached, so the next request fetches again.
                    if (functionScopeResponse.code != 200) {
                        return buildLocalResponse(request, functionScopeResponse);
                    }

                    functionScopeRsp = functionScopeResponse.data;
                    if (functionScopeRsp == null) {
                        return buildLocalResponse(request, functionScopeResponse);
                    }

                    CloudKitLogUtil.info("CloudCheckRegionStateInterceptor", "set functionScopeRsp :" + functionScopeRsp);
                    // Saved only after a 200 response with non-null data.
                    CloudAcrossProcSpMgr.saveFunctionScope(functionScopeRsp);
                }
            }
        }

        // Account is checked before device, so a record with both flags set gets 100007; if cloud
        // is disabled but neither flag is set, the request still proceeds.
        if (!functionScopeRsp.isCloudEnabled()) {
            if (functionScopeRsp.isCloudRegionStateAccountDisabled()) {
                CloudBaseResponse<Void> errorResponse = buildErrorResponse(100007, "account");
                CloudKitLogUtil.warn("CloudCheckRegionStateInterceptor", errorResponse.errmsg);
                return buildLocalResponse(request, errorResponse);
            } else if (functionScopeRsp.isCloudRegionStateDeviceDisabled()) {
                CloudBaseResponse<Void> errorResponse = buildErrorResponse(100008, "device");
                CloudKitLogUtil.warn("CloudCheckRegionStateInterceptor", errorResponse.errmsg);
                return buildLocalResponse(request, errorResponse);
            }
        }
        CloudKitLogUtil.info("CloudCheckRegionStateInterceptor", "proceed, " + functionScopeRsp);
        return interceptorChain.proceed(request);
    }


    /**
     * Builds an error body with no data, whose message places the scope word between two fixed
     * fragments via FindPhoneCallbacks.concatThree.
     */
    public static CloudBaseResponse<Void> buildErrorResponse(int code, String scope) {
        CloudBaseResponse<Void> errorResponse = new CloudBaseResponse<Void>();
        errorResponse.code = code;
        errorResponse.data = null;
        errorResponse.errmsg = FindPhoneCallbacks.concatThree("this ", scope, " is not allow to use cloud server");
        return errorResponse;
    }
}
