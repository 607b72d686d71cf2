/*
 * Request type that keeps the ApiCaller and its INetParam together: parseResponse hands the string
 * body to the caller's onRawResult and returns the response unchanged, while SecurityRequest reads
 * mNetParam to build the body.
 */
package com.platform.usercenter.old.net.toolbox;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.ac.env.AccountUrlManager;

public class BusinessRequest extends PackageRequest {

    public final ApiCaller mCaller;
    public final INetParam mNetParam;

    public BusinessRequest(ApiCaller caller, String url, Response.Listener<String> listener, String packageName, INetParam netParam) {
        super(url, listener, packageName);
        mCaller = caller;
        mNetParam = netParam;
    }

    @Override
    public final Response parseResponse(Response nativeResponse) {
        if (AccountUrlManager.isDebugMode()) {
            Logger2.logInfo("onParseResponse  json = " + (String) nativeResponse.result);
        }
        // The cast assumes the response result is a String, which may be null.
        String rawResult = (String) nativeResponse.result;
        mCaller.onRawResult(rawResult);
        return nativeResponse;
    }
}
