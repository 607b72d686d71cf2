/*
 * Pluggable log sink that takes a priority, tag, message and throwable, where the message or
 * throwable may be null.
 */
package com.heytap.nearx.uikit.log;


public interface LogDelegate {
    void log(int priority, String tag, String msg, Throwable t);
}
