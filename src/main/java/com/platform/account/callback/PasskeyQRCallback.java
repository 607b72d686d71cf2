/*
 * Callback with separate outcomes for success, passkey not found, unsupported service and failure.
 */
package com.platform.account.callback;

public interface PasskeyQRCallback {
    void onSuccess();

    void onPasskeyNotFound(String message);

    void onServiceNotSupport();

    void onFailure(String message);

}
