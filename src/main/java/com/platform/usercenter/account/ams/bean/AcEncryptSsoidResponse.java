package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/**
 * Answer to a caller asking for the signed-in account's ssoid in encrypted (hashed) form, sent
 * back as JSON under "KEY_RESULT".
 */
@Keep
public class AcEncryptSsoidResponse {
    private final String encryptSsoid;

    public AcEncryptSsoidResponse(String encryptSsoid) {
        this.encryptSsoid = encryptSsoid;
    }

    public String getEncryptSsoid() {
        return encryptSsoid;
    }
}
