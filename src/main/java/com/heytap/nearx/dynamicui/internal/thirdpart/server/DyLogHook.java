package com.heytap.nearx.dynamicui.internal.thirdpart.server;

import com.heytap.common.Logger;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

import java.util.Arrays;

/**
 * Sends the cloud-config SDK's log lines to the dynamic UI log (XLog), so they follow the engine's
 * log switch; every line counts as handled.
 */
public class DyLogHook implements Logger.ILogHook {

    private static String message(String format, Object... obj) {
        if (obj == null || obj.length == 0) {
            return format;
        }
        try {
            return String.format(format, obj);
        } catch (Exception e) {
            return format + " " + Arrays.toString(obj);
        }
    }

    @Override
    public boolean v(String tag, String format, Throwable throwable, Object... obj) {
        XLog.v(tag, message(format, obj));
        return true;
    }

    @Override
    public boolean d(String tag, String format, Throwable throwable, Object... obj) {
        XLog.d(tag, message(format, obj), throwable);
        return true;
    }

    @Override
    public boolean i(String tag, String format, Throwable throwable, Object... obj) {
        XLog.i(tag, message(format, obj));
        return true;
    }

    @Override
    public boolean w(String tag, String format, Throwable throwable, Object... obj) {
        XLog.w(tag, message(format, obj), throwable);
        return true;
    }

    @Override
    public boolean e(String tag, String format, Throwable throwable, Object... obj) {
        XLog.e(tag, message(format, obj), throwable);
        return true;
    }
}
