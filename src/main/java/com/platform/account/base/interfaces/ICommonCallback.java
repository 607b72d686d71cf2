/*
 * Single-method callback that hands one response value of type T to the implementer.
 */
package com.platform.account.base.interfaces;

public interface ICommonCallback<T> {
    void onResponse(T response);
}
