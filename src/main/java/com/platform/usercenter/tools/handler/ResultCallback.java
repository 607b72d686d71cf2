package com.platform.usercenter.tools.handler;

/**
 * Callback of a request whose result comes back as a message (see {@link ResultHandler}); callers
 * implement {@link #onResult}, which runs on the main thread.
 *
 * @param <RESULT> type of the result
 */
public abstract class ResultCallback<RESULT> extends ResultHandler<RESULT> {
}
