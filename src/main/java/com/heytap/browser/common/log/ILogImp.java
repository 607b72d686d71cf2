package com.heytap.browser.common.log;

/**
 * A log backend: writes log lines at a level (see {@link LogLevel}), keeps console output that was
 * captured, and, where it writes files, flushes, closes and exports them.
 */
interface ILogImp {

    int getLogLevel();

    void setLogLevel(int level);

    void log(int syncWrite, int level, String tag, String logInfo);

    void logD(String file, int lineNum, long funcName, long classInst, String logInfo);

    void logE(String file, int lineNum, long funcName, long classInst, String logInfo);

    void logF(String file, int lineNum, long funcName, long classInst, String logInfo);

    void logI(String file, int lineNum, long funcName, long classInst, String logInfo);

    void logV(String file, int lineNum, long funcName, long classInst, String logInfo);

    void logW(String file, int lineNum, long funcName, long classInst, String logInfo);

    /** Console (logcat) output captured by {@link LogcatDump}. */
    void captureConsoleLog(String info);

    void appenderClose();

    void appenderFlush(boolean isSync);

    /** The file being written, or null for a backend without files. */
    String getCurrLogFilePath();

    long getLoggerWriteFunctor();

    long getLoggerSyncFlushFunctor();

    /** Exports the logs of the recent period into a file; null when nothing was exported. */
    String exportRecentLogs(String dir, String baseFileName, long recentInMills);

    /** Exports the log of one day into a file; null when nothing was exported. */
    String exportDayLog(String dir, String baseFileName, long dayInMills);
}
