package com.heytap.trace;

import com.jalrovik.function.UnaryFunction;
import com.heytap.nearx.net.IRequest;
import com.heytap.nearx.net.IResponse;


public interface IAppTrace {
    int getSamplingRatio();

    /**
     * Wraps one request; proceed is the continuation that yields the actual response.
     */
    IResponse interceptor(IRequest request, String target, UnaryFunction<? super IRequest, IResponse> proceed);

    /**
     * Implementations may throw, so callers must handle upload failure.
     */
    void uploadTrace(TraceSegment traceSegment) throws Exception;
}
