/*
 * Smaller logging contract with the same ten tag and message signatures as ILog, with no lifecycle
 * or upload methods. ILog does not extend it.
 */
package com.oplus.log;

public interface ISimpleLog {
    void d(String tag, String msg);

    void d(String tag, String msg, boolean force);

    void e(String tag, String msg);

    void e(String tag, String msg, boolean force);

    void i(String tag, String msg);

    void i(String tag, String msg, boolean force);

    void v(String tag, String msg);

    void v(String tag, String msg, boolean force);

    void w(String tag, String msg);

    void w(String tag, String msg, boolean force);
}
