/*
 * Single-method callback that receives one response value of type T.
 */
package com.jalrovik.callbacks;

public interface ResponseCallback<T> {

    void onResponse(T response);
}
