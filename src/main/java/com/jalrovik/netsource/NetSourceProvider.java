package com.jalrovik.netsource;

/**
 * The source that a request-source interceptor is made for (see
 * {@link com.jalrovik.token2.BaseNetRequestSource}); it is handed to the interceptor and kept there.
 */
public interface NetSourceProvider {
}
