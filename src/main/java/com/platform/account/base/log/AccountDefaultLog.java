/*
 * Implements ISimpleLog by forwarding the two-argument d, e, i, v and w calls to android.util.Log,
 * each gated by AccountLogUtil.enableLog(). The five overloads that take consoleEnable have empty
 * bodies, so messages sent through them are dropped.
 */
package com.platform.account.base.log;

import android.util.Log;

import com.oplus.log.ISimpleLog;

public class AccountDefaultLog implements ISimpleLog {

    @Override
    public void d(String tag, String msg) {
        // enableLog is evaluated on every call, so a change to SYSTEM_LOG_OPEN made by
        // AccountLogUtil's settings observer takes effect without recreating this logger.
        if (AccountLogUtil.enableLog()) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg, boolean consoleEnable) {

    }

    @Override
    public void e(String tag, String msg) {
        if (AccountLogUtil.enableLog()) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg, boolean consoleEnable) {

    }

    @Override
    public void i(String tag, String msg) {
        if (AccountLogUtil.enableLog()) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg, boolean consoleEnable) {

    }

    public void v(String tag, String msg) {
        if (AccountLogUtil.enableLog()) {
            Log.v(tag, msg);
        }
    }

    public void v(String tag, String msg, boolean consoleEnable) {

    }

    @Override
    public void w(String tag, String msg) {
        if (AccountLogUtil.enableLog()) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg, boolean consoleEnable) {

    }
}
