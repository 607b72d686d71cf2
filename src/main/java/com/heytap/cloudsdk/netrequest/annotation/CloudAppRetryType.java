package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

@Keep
public final class CloudAppRetryType {
    /**
     * retry request because of network error.
     */
    public static final String NETWORK_RETRY = "1";

    /**
     * retry request because of io or server error.
     */
    public static final String IO_SERVER_ERROR_RETRY = "2";

    /**
     * Private so the class is never instantiated; only its constants are used.
     */
    private CloudAppRetryType() {
    }
}
