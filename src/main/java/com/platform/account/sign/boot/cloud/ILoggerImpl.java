/*
 * Routes the cloud agent's log calls to the account module's logger at the same level, except
 * verbose messages.
 */
package com.platform.account.sign.boot.cloud;

import com.platform.account.base.log.AccountLogUtil;

import cloudagent.ILogger;

/**
 * @Description 日志打印接口
 */
public class ILoggerImpl implements ILogger {
    @Override
    public void d(String tag, String msg) {
        AccountLogUtil.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        AccountLogUtil.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        AccountLogUtil.i(tag, msg);
    }

    /**
     * Verbose messages are written at info level, so they appear wherever info logs do.
     */
    public void v(String tag, String msg) {
        AccountLogUtil.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        AccountLogUtil.w(tag, msg);
    }
}
