/*
 * Callback that receives a result string on success or an error message.
 */
package com.platform.account.callback;

public interface PasskeyAuthCallback {
    void onSuccess(String resultString);
    void onFail(String errorMsg);
}
