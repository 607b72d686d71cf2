/*
 * Holds the string codes that go into CloudRetry.retryTypes. The private constructor keeps this
 * constants-only class from being instantiated.
 */
package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

/**
 * 重试类型
 */
@Keep
public final class CloudRetryType {
    public static final String NETWORK_RETRY = "1";
    public static final String IO_SERVER_ERROR_RETRY = "2";

    private CloudRetryType() {
    }
}
