/*
 * Copies fields of the current request source held by AcAppNetManager into X-Biz-*, X-App-TraceId
 * and X-SDK-* headers before forwarding each request.
 */
package com.platform.account.support.newnet.interceptor;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.support.newnet.AcAppNetManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于把业务请求携带的部分sourceInfo数据透传到请求头
 */
public class AcPreHeaderInterceptor extends AcAppBaseInterceptor {

    private static final String TAG = "Net.IC.PreHeader";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        try {
            // The source is read from the manager's shared state at the moment this runs, not from
            // the request, so the headers reflect whatever source the manager currently holds.
            AcSourceInfo sourceInfo = AcAppNetManager.getInstance().getCurrentReqSource();
            if (sourceInfo != null) {
                // These six headers are always set when a source exists, with each value passed
                // through StringUtil.nonNullString.
                requestBuilder.header("X-Biz-Package", StringUtil.nonNullString(sourceInfo.getPackageName()));
                requestBuilder.header("X-Biz-Version", StringUtil.nonNullString(sourceInfo.getAppVersion()));
                requestBuilder.header("X-Biz-AppKey", StringUtil.nonNullString(sourceInfo.getBizAppKey()));
                requestBuilder.header("X-Biz-AppId", StringUtil.nonNullString(sourceInfo.getBizAppId()));
                requestBuilder.header("X-Biz-TraceId", StringUtil.nonNullString(sourceInfo.getBizTraceId()));
                requestBuilder.header("X-App-TraceId", StringUtil.nonNullString(sourceInfo.getAppTraceId()));
                //sdk version
                if (!StringUtil.isEmptyOrNull(sourceInfo.getSdkVersionName())) {
                    requestBuilder.header("X-SDK-Version", StringUtil.nonNullString(sourceInfo.getSdkVersionName()));
                }
                if (!StringUtil.isEmptyOrNull(sourceInfo.getSdkType())) {
                    requestBuilder.header("X-SDK-Type", StringUtil.nonNullString(sourceInfo.getSdkType()));
                }
            }
        } catch (Exception e) {
            // The request still proceeds, carrying whichever headers were set before the
            // exception.
            AccountLogUtil.e(TAG, e.getMessage());
        }
        return chain.proceed(requestBuilder.build());
    }
}
