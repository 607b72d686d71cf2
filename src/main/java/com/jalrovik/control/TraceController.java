package com.jalrovik.control;

import com.platform.usercenter.network.trace.LogScope;

import java.util.Map;

/**
 * Decides, for one API, what the network trace records of its successful responses.
 */
public interface TraceController {

    /**
     * @return how much of the request is logged
     */
    LogScope logControl();

    /**
     * @param params the trace parameters of the request, the response body included
     * @return true to send the request as a flow-track event
     */
    boolean traceControl(Map<String, String> params);
}
