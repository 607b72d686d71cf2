/*
 * Log callback that forwards each chunk from writeChunked to the dispatcher logger's info method,
 * passing the flag captured at construction.
 */
package com.jalrovik.log3;

public final class InfoLogSink implements LogDispatcher.LogCallback {

    public final LogDispatcher dispatcher;

    public final boolean enabled;

    public InfoLogSink(LogDispatcher logDispatcher, boolean enabled) {
        this.dispatcher = logDispatcher;
        this.enabled = enabled;
    }

    @Override // com.jalrovik.log3.LogDispatcher.LogCallback
    public final void write(String tag, String msg) {
        this.dispatcher.logger.info(tag, msg, this.enabled);
    }
}
