/*
 * Each level carries its android.util.Log priority; LEVEL_NONE uses Integer.MAX_VALUE, which is
 * above every priority, so no line passes it.
 */
package com.platform.account.base.log;

import android.util.Log;

/**
 * 账号日志的控制台输出级别：数值不低于当前级别的日志才输出，LEVEL_NONE 关闭输出
 */
public enum AccountLogLevel {
    LEVEL_VERBOSE(Log.VERBOSE),
    LEVEL_DEBUG(Log.DEBUG),
    LEVEL_INFO(Log.INFO),
    LEVEL_WARNING(Log.WARN),
    LEVEL_ERROR(Log.ERROR),
    LEVEL_NONE(Integer.MAX_VALUE);

    public final int logLevel;

    AccountLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
