package com.jalrovik.debug;

import com.jalrovik.log.Logger2;

/**
 * The log switch of the account logger ({@link Logger2#isLogEnabled()}: the verbose level of the
 * account log tag or the system log properties). Detailed lines, such as request headers, are only
 * written while it is on.
 */
public final class LogSwitch {

    private static final LogSwitch INSTANCE = new LogSwitch();

    private LogSwitch() {
    }

    public static LogSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isDebugEnabled() {
        return Logger2.isLogEnabled();
    }

    public boolean isDebug() {
        return isDebugEnabled();
    }
}
