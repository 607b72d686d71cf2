/*
 * Contract for a tracing hook that reports a sampling ratio, wraps request handling and uploads
 * trace segments.
 */
package com.heytap.trace;

import kotlin.jvm.functions.Function1;
import com.heytap.nearx.net.IRequest;
import com.heytap.nearx.net.IResponse;


public interface IAppTrace {
    int getSamplingRatio();

    /**
     * The proceed function maps the request to a response, and an implementation can call it to
     * get the response it returns.
     */
    IResponse interceptor(IRequest request, String target, Function1<? super IRequest, IResponse> proceed);

    void uploadTrace(TraceSegment traceSegment) throws Exception;
}
