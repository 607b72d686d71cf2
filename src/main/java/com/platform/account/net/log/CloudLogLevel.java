/*
 * Ties each threshold to an android.util.Log priority so that levels compare by number.
 */
package com.platform.account.net.log;

import android.util.Log;

/**
 * 网络请求日志级别：数值不低于当前阈值的日志才会输出，LEVEL_NONE 关闭全部日志
 */
public enum CloudLogLevel {
    LEVEL_VERBOSE(Log.VERBOSE),
    LEVEL_DEBUG(Log.DEBUG),
    LEVEL_INFO(Log.INFO),
    LEVEL_WARNING(Log.WARN),
    LEVEL_ERROR(Log.ERROR),
    /**
     * Integer.MAX_VALUE is above every real level, so no message passes.
     */
    LEVEL_NONE(Integer.MAX_VALUE);

    public final int logLevel;

    CloudLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
