package com.jalrovik.netbase;

/**
 * Base of the request clients: holds the dispatcher through which results and errors reach the
 * requests' listeners.
 */
public abstract class BaseNetClient {
    /** Delivers results and errors; set when the client is built. */
    public CallbackDispatcher dispatcher;
}
