package com.jalrovik.result;

/**
 * Receives the result of an asynchronous request; the result's type depends on the request.
 */
public interface ResultListener {

    void onResult(Object result);
}
