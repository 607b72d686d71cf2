/*
 * Copies the calling business app's package, version, keys and trace ids from an AcSourceInfo onto
 * each request as X-Biz, X-App and X-SDK headers. The source info is looked up in AcNetClient's
 * sourceInfoMap by the current thread's id. When no entry exists, the request proceeds without
 * these headers. Any exception is logged and the request still proceeds.
 */
package com.jalrovik.token2;

import com.platform.account.base.data.AcSourceInfo;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import okhttp3.Interceptor;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.util.StringUtil;

public final class PreHeaderInterceptor extends BaseAccountInterceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            AcNetClient param = AcNetClient.AcNetClientHolder.instance;
            long threadId = Thread.currentThread().getId();
            // Keyed by thread id, the lookup finds an entry only when this interceptor runs on the
            // thread that stored it. With OkHttp, interceptors run on the caller's thread for
            // execute and on dispatcher threads for enqueue.
            AcSourceInfo sourceInfo = (AcSourceInfo) param.sourceInfoMap.get(threadId);
            if (sourceInfo != null) {
                String packageName = sourceInfo.getPackageName();
                // Null fields are sent as empty values because OkHttp's addHeader rejects null.
                builder.addHeader("X-Biz-Package", packageName == null ? "" : packageName);

                String versionName = sourceInfo.getAppVersion();
                builder.addHeader("X-Biz-Version", versionName == null ? "" : versionName);

                String appKey = sourceInfo.getBizAppKey();
                builder.addHeader("X-Biz-AppKey", appKey == null ? "" : appKey);

                String appId = sourceInfo.getBizAppId();
                builder.addHeader("X-Biz-AppId", appId == null ? "" : appId);

                String bizTraceId = sourceInfo.getBizTraceId();
                builder.addHeader("X-Biz-TraceId", bizTraceId == null ? "" : bizTraceId);

                String traceId = sourceInfo.getAppTraceId();
                builder.addHeader("X-App-TraceId", traceId == null ? "" : traceId);

                // Unlike the other headers, the two SDK headers are left out when StringUtil
                // reports the value empty, rather than sent blank.
                if (!StringUtil.isEmptyString(sourceInfo.getSdkVersionName())) {
                    String sdkVersion = sourceInfo.getSdkVersionName();
                    builder.addHeader("X-SDK-Version", sdkVersion == null ? "" : sdkVersion);
                }

                if (!StringUtil.isEmptyString(sourceInfo.getSdkType())) {
                    String sdkSource = sourceInfo.getSdkType();
                    builder.addHeader("X-SDK-Type", sdkSource == null ? "" : sdkSource);
                }
            }
        } catch (Exception e) {
            Logger2.error("Net.IC.PreHeader", e.getMessage());
        }
        return chain.proceed(builder.build());
    }
}
