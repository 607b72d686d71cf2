/*
 * Log callback that forwards each chunk from writeChunked to the dispatcher logger's warn method,
 * passing the flag captured at construction.
 */
package com.jalrovik.log3;

public final class WarnLogSink implements LogDispatcher.LogCallback {

    public final LogDispatcher dispatcher;

    public final boolean enabled;

    public WarnLogSink(LogDispatcher logDispatcher, boolean enabled) {
        this.dispatcher = logDispatcher;
        this.enabled = enabled;
    }

    @Override // com.jalrovik.log3.LogDispatcher.LogCallback
    public final void write(String tag, String msg) {
        this.dispatcher.logger.warn(tag, msg, this.enabled);
    }
}
