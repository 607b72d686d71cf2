/*
 * Log callback whose level is fixed by mode: 0 writes each chunk as an error under the constant
 * AccountNearLog tag and ignores the tag passed in, while any other value writes it as debug under
 * the given tag.
 */
package com.jalrovik.log3;

public final class ModeLogSink implements LogDispatcher.LogCallback {

    public final int mode;

    public final LogDispatcher dispatcher;

    public final boolean enabled;

    public ModeLogSink(LogDispatcher logDispatcher, boolean enabled, int mode) {
        this.mode = mode;
        this.dispatcher = logDispatcher;
        this.enabled = enabled;
    }

    @Override // com.jalrovik.log3.LogDispatcher.LogCallback
    public final void write(String tag, String msg) {
        int currentMode = this.mode;
        switch (currentMode) {
            case 0:
                this.dispatcher.logger.error("AccountNearLog", msg, this.enabled);
                return;
            default:
                this.dispatcher.logger.debug(tag, msg, this.enabled);
                return;
        }
    }
}
