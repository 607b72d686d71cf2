package com.heytap.nearx.uikit.log;

import android.util.Log;

/**
 * Default NearLog delegate: writes each entry to logcat at the given priority (2 verbose .. 7 assert).
 */
public final class LogcatLogImpl implements LogDelegate {

    @Override
    public void log(int priority, String tag, String msg, Throwable t) {
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            sb.append(msg);
        }
        if (t != null) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(Log.getStackTraceString(t));
        }
        Log.println(priority, tag, sb.toString());
    }
}
