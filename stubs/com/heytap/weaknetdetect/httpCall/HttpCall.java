package com.heytap.weaknetdetect.httpCall;

/**
 * Stands in for the HeyTap weak-network detection SDK's call scorer. The stand-in has no detector
 * to feed, so a scored call is dropped.
 */
public final class HttpCall {

    private HttpCall() {
    }

    public static void setHttpCallScore(HttpCallData data) {
    }
}
