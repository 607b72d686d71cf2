/*
 * Adapts an OkHttp call to ICall by answering tag lookups from the call's request, so only tags
 * attached to that request can be found.
 */
package com.heytap.okhttp.extension;

import kotlin.jvm.internal.Intrinsics;
import com.heytap.common.iinterface.ICall;


public final class EventListenerStub$toICall$1 implements ICall {
    final /* synthetic */ okhttp3.Call $this_toICall;

    EventListenerStub$toICall$1(okhttp3.Call call) {
        this.$this_toICall = call;
    }

    @Override
    public <T> T tag(Class<? extends T> type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return this.$this_toICall.request().tag(type);
    }
}
