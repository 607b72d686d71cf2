/*
 * Declares a one-method callback that receives a Throwable, which may be null.
 */
package com.jalrovik.callback4

/**
 * Callback.
 */
public interface ErrorCallback {
    public fun onError(error: Throwable?)
}
