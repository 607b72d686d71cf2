/*
 * Process-wide uncaught exception handler that reports each crash's stack trace to
 * StatisticsTracker, then passes the exception on to a previously set handler, or kills the
 * process if none is set. The shared instance lives in SingletonHolder.
 */
package com.jalrovik.app;

import android.util.Log;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;

/**
 * Crash 异常捕获处理
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AcCrashHandler";
    /**
     * Handler to chain to; when it stays null, the process is killed directly.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 单例模式静态内部类
     */
    public static final class SingletonHolder {
        public final static CrashHandler instance = new CrashHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable still produces a report, with a fixed message in place of the stack
        // trace.
        if (ex == null) {
            String msg = "Throwable is null!";
            Logger2.error(TAG, msg);
            StatisticsTracker.Holder.INSTANCE.report(AppInfoUtil2.getSourceInfo(), null,
                AccountUtils.buildCrashMonitorParams(msg));
        } else {
            String stackTraceString = Log.getStackTraceString(ex);
            StatisticsTracker.Holder.INSTANCE.report(AppInfoUtil2.getSourceInfo(), null,
                AccountUtils.buildCrashMonitorParams(stackTraceString));
        }
        // Reporting comes first because the platform's default handler ends the process.
        if (null != defaultHandler) {
            Logger2.error(TAG, "default handler uncaughtException!");
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // 退出程序
            Logger2.error(TAG, "uncaughtException: killProcess!");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
