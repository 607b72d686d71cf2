/*
 * Single-method callback that receives one result object of type T.
 */
package com.platform.account.callback;

public interface BackupCallBack<T> {
    void callback(T obj);
}
