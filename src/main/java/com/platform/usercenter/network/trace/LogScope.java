package com.platform.usercenter.network.trace;

/**
 * How much of a successful request the network trace logs.
 */
public enum LogScope {
    /** Log the request with headers, params and response. */
    LOG_ALL,
    /** Log that the request happened, without headers, params or response. */
    LOG_CLEARTEXT_PART,
    /** Log nothing. */
    LOG_NONE
}
