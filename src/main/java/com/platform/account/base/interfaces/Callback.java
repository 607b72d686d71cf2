package com.platform.account.base.interfaces;

/**
 * Callback for Account Sdk data.
 *
 */
public interface Callback<T> {

    void callback(T data);

    /**
     * Default no-op, so implementers that have no click outcome need not override it.
     */
    default void clickCallBack(boolean data) {
    }

    /**
     * Default no-op; a failure is passed back with the same type as a successful result.
     */
    default void failedCallBack(T data) {

    }

}
