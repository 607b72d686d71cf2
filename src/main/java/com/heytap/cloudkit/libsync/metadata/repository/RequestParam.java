/*
 * Generic holder for one request body, given at construction or set later; null until set.
 */
package com.heytap.cloudkit.libsync.metadata.repository;

public class RequestParam<T> {
    private T mParam;

    public T getParam() {
        return mParam;
    }

    public void setParam(T param) {
        mParam = param;
    }

    public RequestParam() {

    }
    public RequestParam(T param) {
        mParam = param;
    }
}
