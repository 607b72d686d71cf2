package com.linecorp.linesdk;

/** Stands in for the LINE SDK's com.linecorp.linesdk.LineApiResponseCode: the outcome of a LINE call. */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    AUTHENTICATION_AGENT_ERROR,
    SERVER_ERROR,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
