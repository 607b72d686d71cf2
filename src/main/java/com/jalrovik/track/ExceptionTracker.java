/*
 * Builds per-trace exception trackers and registers them with one process-wide crash handler.
 * create stores the trace id and, once per process, the application context on CloudRestoreHelper.
 * attachProcessor must be called after create, because it copies traceId into the ExceptionProcess
 * that it wraps around the given IExceptionProcess.
 */
package com.jalrovik.track;

import android.content.Context;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.crashreport.CrashHandler;
import com.jalrovik.crashreport.ExceptionProcess;
import com.heytap.nearx.track.IExceptionProcess;

public final class ExceptionTracker {

    public ExceptionProcess processor;
    public long traceId;

    public static ExceptionTracker create(long traceId, Context context) {
        ExceptionTracker tracker = new ExceptionTracker();
        if (CloudRestoreHelper.appContext == null) {
            CloudRestoreHelper.appContext = context.getApplicationContext();
        }
        tracker.traceId = traceId;
        return tracker;
    }

    public final void attachProcessor(IExceptionProcess process) {
        ExceptionProcess exceptionProcess = new ExceptionProcess();
        exceptionProcess.eventId = traceId;
        exceptionProcess.process = process;
        this.processor = exceptionProcess;
        // lazily create the shared crash handler
        if (CrashHandler.instance == null) {
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        CrashHandler crashHandler = CrashHandler.instance;
        // The instance is read again after the double-checked creation, so every tracker joins the
        // same handler, and additions to its shared trackers collection are made under that
        // handler's own lock.
        synchronized (crashHandler) {
            crashHandler.trackers.add(this);
        }
    }
}
