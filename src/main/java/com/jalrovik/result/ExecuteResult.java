package com.jalrovik.result;

/**
 * The outcome of one native operation run for a JS API call: whether it succeeded, the result
 * data and a message for the page.
 */
public final class ExecuteResult<T> {

    public final boolean success;

    public final T data;

    public final String message;

    public ExecuteResult(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
