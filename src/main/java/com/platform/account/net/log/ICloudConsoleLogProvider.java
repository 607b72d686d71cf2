/*
 * Receives filtered messages with prefixed tags, in place of android.util.Log.
 */
package com.platform.account.net.log;

/**
 * 网络请求日志输出端：由业务方接入自己的日志系统
 */
public interface ICloudConsoleLogProvider {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
