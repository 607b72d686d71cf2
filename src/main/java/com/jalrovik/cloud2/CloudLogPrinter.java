package com.jalrovik.cloud2;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;

/**
 * Prints the cloud kit's HTTP log lines (from CloudLoggingInterceptor) through the cloud kit log.
 */
public final class CloudLogPrinter implements CloudLoggingInterceptor.Logger {

    private static final String TAG = "CloudHttpLog";

    @Override
    public void log(String message) {
        CloudKitLogUtil.debug(TAG, message);
    }
}
