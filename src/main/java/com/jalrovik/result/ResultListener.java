package com.jalrovik.result;

/**
 * Receives the result of an asynchronous request; the result's type depends on the request.
 * Callers that do not name the type use it raw and receive an Object.
 */
public interface ResultListener<T> {

    void onResult(T result);
}
