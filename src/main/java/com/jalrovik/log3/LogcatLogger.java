package com.jalrovik.log3;

import android.text.TextUtils;
import android.util.Log;

/**
 * The default sink of {@link LogDispatcher}: prints to logcat. Lines below {@link #consoleLevel}
 * are dropped unless the call forces them (the boolean argument), as the HLog console does.
 */
public final class LogcatLogger implements com.jalrovik.logging2.Logger2 {

    /** Lowest android.util.Log priority printed without forcing. */
    public volatile int consoleLevel = Log.DEBUG;

    private void print(int priority, String tag, String msg, boolean force) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (!force && priority < consoleLevel) {
            return;
        }
        Log.println(priority, TextUtils.isEmpty(tag) ? "AccountNearLog" : tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, false);
    }

    @Override
    public void d(String tag, String msg, boolean flag) {
        print(Log.DEBUG, tag, msg, flag);
    }

    @Override
    public void e(String tag, String msg, boolean flag) {
        print(Log.ERROR, tag, msg, flag);
    }

    @Override
    public void i(String tag, String msg, boolean flag) {
        print(Log.INFO, tag, msg, flag);
    }

    @Override
    public void w(String tag, String msg, boolean flag) {
        print(Log.WARN, tag, msg, flag);
    }
}
