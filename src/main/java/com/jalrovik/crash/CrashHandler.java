/*
 * Process-wide uncaught-exception handler: it first notifies every registered callback, then
 * passes the crash to the stored previous handler if there is one, or else ends the process
 * itself.
 */
package com.jalrovik.crash;

import android.os.Process;

import java.util.HashSet;
import java.util.Iterator;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;

    /**
     * The callbacks sit in a HashSet, so their call order is unspecified and adding the same
     * callback twice registers it once.
     */
    public static final HashSet<CrashCallback> listeners = new HashSet<>();

    public Thread.UncaughtExceptionHandler defaultHandler;

    public interface CrashCallback {
        void onCrash();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        try {
            Iterator<CrashCallback> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // Each callback's exception is caught and printed, so one failing callback does
                // not stop the others or the delegation below.
                try {
                    iterator.next().onCrash();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = this.defaultHandler;
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
                return;
            }
            // No previous handler to delegate to: terminate the process
            Process.killProcess(Process.myPid());
            System.exit(10);
        } catch (Exception ignored) {
        }
    }
}
