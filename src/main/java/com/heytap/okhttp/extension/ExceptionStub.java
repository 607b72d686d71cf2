/*
 * Records stream failures against a call's statistics. httpStreamFailed only appends the
 * exception's class name and message to the call's HTTP error text. quicStreamFailed first marks
 * the request for QUIC retry, hands the exception to the allocation's codec when one exists, and
 * passes null to the allocation's r. When the call has a CallStat and the client's HeyCenter
 * supplies an HttpStatHelper, it then reports the QUIC message and ends the QUIC statistic. Calls
 * without a CallStat skip all statistics work.
 */
package com.heytap.okhttp.extension;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.taphttp.core.HeyCenter;
import com.heytap.nearx.taphttp.statitics.HttpStatHelper;
import com.heytap.nearx.taphttp.statitics.bean.CallStat;
import com.heytap.okhttp.extension.util.CallExtFunc;
import com.heytap.okhttp.extension.util.RequestExtFunc;


import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http3.f;

/**
 * @Description quic重试逻辑
 */
public final class ExceptionStub {
    public static final ExceptionStub INSTANCE = new ExceptionStub();

    private ExceptionStub() {
    }

    public static final void httpStreamFailed(OkHttpClient okHttpClient, okhttp3.Call call, Exception exception) {
        Intrinsics.checkNotNullParameter(okHttpClient, "client");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(exception, "e");
        CallStat callStat = CallExtFunc.getCallStat(call);
        // An IOException with message "reset" appends "java.io.IOException:reset" with no
        // separator before it, so several failures on one call run together in the same text.
        if (callStat != null) {
            callStat.getHttpStat().getErrorMessage().append(exception.getClass().getName()).append(":").append(exception.getMessage());
        }
    }

    public static final void quicStreamFailed(OkHttpClient okHttpClient, okhttp3.Call call, Request request, StreamAllocation streamAllocation, Exception exception) {
        Intrinsics.checkNotNullParameter(okHttpClient, "client");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(streamAllocation, "streamAllocation");
        Intrinsics.checkNotNullParameter(exception, "e");
        RequestExtFunc requestExtFunc = RequestExtFunc.INSTANCE;
        // The retry mark is set before any codec or statistics step, so it is already in place
        // even if a later step throws.
        requestExtFunc.setQuicRetryStatus(request);
        f codec = streamAllocation.h();
        if (codec != null) {
            codec.x(exception);
        }
        streamAllocation.r(null);
        CallStat callStat = CallExtFunc.getCallStat(call);
        if (callStat != null) {
            callStat.getHttpStat().getErrorMessage().append(exception.getClass().getName()).append(":").append(exception.getMessage());
            // Without a HeyCenter on the client, the error text is still recorded but no QUIC
            // message or end is reported.
            HeyCenter heyCenter = okHttpClient.f1;
            HttpStatHelper httpStatHelper = heyCenter != null ? heyCenter.getComponent(HttpStatHelper.class) : null;
            if (httpStatHelper != null) {
                // The exception is recorded on the statistic before the QUIC end is reported, so
                // the ended statistic already carries it.
                httpStatHelper.handleQuicMessage(callStat, exception);
                httpStatHelper.callQuicEnd(callStat, false);
            }
        }
    }
}
