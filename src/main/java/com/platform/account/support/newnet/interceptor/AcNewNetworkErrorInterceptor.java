/*
 * Fixes the SDK version and name in each error report, and takes the request's source from the
 * base class's getRequestSource, falling back to AppInfoUtil's default source when that is null.
 */
package com.platform.account.support.newnet.interceptor;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.support.newnet.interfaces.IAcNetTrace;

import okhttp3.Request;

/**
 * 处理HTTP网络错误的拦截器，统一上报网络的错误
 */
public class AcNewNetworkErrorInterceptor extends AcBaseNetworkErrorInterceptor {

    public AcNewNetworkErrorInterceptor(IAcNetTrace iAcNetTrace) {
        super(iAcNetTrace);
    }

    @Override
    protected AcSourceInfo getReqSource(Request request) {
        AcSourceInfo source = getRequestSource(request);
        if (source == null) {
            source = AppInfoUtil.getDefaultSourceInfo();
        }
        return source;
    }

    @Override
    protected String getSdkVersion() {
        // Reported as the sdkVersion field of every error map.
        return "1.0.7";
    }

    @Override
    protected String getSdkName() {
        return "com.example.account.netrequest";
    }

}
