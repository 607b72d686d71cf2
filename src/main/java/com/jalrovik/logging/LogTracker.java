package com.jalrovik.logging;

import com.heytap.common.Logger;
import com.jalrovik.network.LogPrinter;

import java.util.Locale;

/**
 * Log hook that hands every line to the app's {@link LogPrinter} instead of logcat.
 */
public final class LogTracker implements Logger.ILogHook {

    public LogPrinter adapter;

    @Override
    public boolean v(String tag, String format, Throwable throwable, Object... obj) {
        if (adapter == null) return false;
        adapter.v(tag, message(format, obj), throwable);
        return true;
    }

    @Override
    public boolean d(String tag, String format, Throwable throwable, Object... obj) {
        if (adapter == null) return false;
        adapter.d(tag, message(format, obj), throwable);
        return true;
    }

    @Override
    public boolean i(String tag, String format, Throwable throwable, Object... obj) {
        if (adapter == null) return false;
        adapter.i(tag, message(format, obj), throwable);
        return true;
    }

    @Override
    public boolean w(String tag, String format, Throwable throwable, Object... obj) {
        if (adapter == null) return false;
        adapter.w(tag, message(format, obj), throwable);
        return true;
    }

    @Override
    public boolean e(String tag, String format, Throwable throwable, Object... obj) {
        if (adapter == null) return false;
        adapter.e(tag, message(format, obj), throwable);
        return true;
    }

    private static String message(String format, Object[] obj) {
        if (obj == null || obj.length == 0) return format;
        try {
            return String.format(Locale.US, format, obj);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
