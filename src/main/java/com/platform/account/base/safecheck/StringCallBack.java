/*
 * Callback pair delivering a string result on success or failure.
 */
package com.platform.account.base.safecheck;

public interface StringCallBack {
    void onSuccess(String result);

    void onFail(String result);
}
