/*
 * Implements ILogImp by forwarding messages to the Android system log, filtered by the single
 * threshold held in mLevel. Each log method drops a message whose level is below that threshold.
 * The file, export, flush and functor operations do nothing and return null or 0.
 */
package com.heytap.browser.common.log;

import android.util.Log;

/**
 * {@link ILogImp}接口的android实现
 */
class AndroidLog implements ILogImp {
    /**
     * Minimum level that reaches the system log. A message is written when its level is at least
     * this value, so LEVEL_NONE (6) silences everything up to LEVEL_FATAL (5).
     */
    private int mLevel;

     /**
      * Debuggable builds start at LEVEL_ALL (0) and write verbose output. Other builds start at
      * LEVEL_WARNING (3), so debug and info calls are dropped until setLogLevel lowers the
      * threshold.
      */
     AndroidLog(boolean debuggable) {
        mLevel = debuggable ? LogLevel.LEVEL_ALL : LogLevel.LEVEL_WARNING;
    }

    @Override
    public int getLogLevel() {
        return mLevel;
    }

    @Override
    public void log(int syncWrite, int level, String tag, String logInfo) {
        // Levels compare numerically: with mLevel 3, a call at level 2 returns here, while level 3
        // or above falls through. syncWrite plays no part in the decision.
        if (mLevel > level) {
            return;
        }

        switch (level) {
            // Any level not named below, such as LEVEL_VERBOSE (0) or LEVEL_NONE (6), lands here
            // and is written as verbose.
            default:
                Log.v(tag, logInfo);
                break;
            case LogLevel.LEVEL_DEBUG:
                Log.d(tag, logInfo);
                break;
            case LogLevel.LEVEL_INFO:
                Log.i(tag, logInfo);
                break;
            case LogLevel.LEVEL_WARNING:
                Log.w(tag, logInfo);
                break;
            // ERROR and FATAL share the same system priority.
            case LogLevel.LEVEL_ERROR:
            case LogLevel.LEVEL_FATAL:
                Log.e(tag, logInfo);
        }
    }

    /**
     * The file argument becomes the tag, and lineNum, funcName and classInst are ignored. The same
     * holds for every logX method below.
     */
    @Override
    public void logD(String file, int lineNum, long funcName, long classInst, String logInfo) {
        if (mLevel <= LogLevel.LEVEL_DEBUG) {
            Log.d(file, logInfo);
        }
    }

    @Override
    public void logE(String file, int lineNum, long funcName, long classInst, String logInfo) {
        if (mLevel <= LogLevel.LEVEL_ERROR) {
            Log.e(file, logInfo);
        }
    }

    @Override
    public void logF(String file, int lineNum, long funcName, long classInst, String logInfo) {
        if (mLevel > LogLevel.LEVEL_FATAL) {
            return;
        }
        Log.e(file, logInfo);
    }

    @Override
    public void logI(String file, int lineNum, long funcName, long classInst, String logInfo) {
        if (mLevel <= LogLevel.LEVEL_INFO) {
            Log.i(file, logInfo);
        }
    }

    @Override
    public void logV(String file, int lineNum, long funcName, long classInst, String logInfo) {
        // Passes only when the threshold is LEVEL_ALL (0), since no level is lower.
        if (mLevel <= LogLevel.LEVEL_ALL) {
            Log.v(file, logInfo);
        }
    }

    @Override
    public void logW(String file, int lineNum, long funcName, long classInst, String logInfo) {
        if (mLevel <= LogLevel.LEVEL_WARNING) {
            Log.w(file, logInfo);
        }
    }

    @Override
    public void captureConsoleLog(String info) {
        // Nothing to do here.
    }

    @Override
    public void setLogLevel(int mode) {
        // The value is stored as given, with no range check; any value above LEVEL_FATAL silences
        // all output.
        mLevel = mode;
    }

    @Override
    public void appenderClose() {
        // Nothing to do here.
    }

    @Override
    public void appenderFlush(boolean isSync) {
        // Nothing to do here.
    }

    @Override
    public String getCurrLogFilePath() {
        // Nothing to do here.
        return null;
    }

    @Override
    public long getLoggerWriteFunctor() {
        return 0;
    }

    @Override
    public long getLoggerSyncFlushFunctor() {
        return 0;
    }

    @Override
    public String exportRecentLogs(String dir, String baseFileName, long recentInMills) {
        // Nothing to do here.
        return null;
    }

    @Override
    public String exportDayLog(String dir, String baseFileName, long dayInMills) {
        // Nothing to do here.
        return null;
    }
}
