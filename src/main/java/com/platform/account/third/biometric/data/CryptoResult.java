/*
 * Holds the outcome of a crypto step in one of three states: SUCCEED carries a Cipher, while
 * CHANGE and ERROR carry a message. Instances come only from the static factories, and each
 * factory sets one payload field and leaves the other null.
 */
package com.platform.account.third.biometric.data;

import androidx.annotation.Keep;

import javax.crypto.Cipher;

@Keep
public class CryptoResult {

    private CryptoResult(Status status, Cipher cipher) {
        mCipher = cipher;
        mStatus = status;
    }

    private CryptoResult(Status status, String errorMsg) {
        this.errorMsg = errorMsg;
        mStatus = status;
    }


    public Cipher mCipher;

    public String errorMsg;


    public Status mStatus;

    public static CryptoResult change(String errorMsg) {
        return new CryptoResult(CryptoResult.Status.CHANGE, errorMsg);
    }

    public static CryptoResult error(String errorMsg) {
        return new CryptoResult(CryptoResult.Status.ERROR, errorMsg);
    }

    public static CryptoResult succeed(Cipher cipher) {
        return new CryptoResult(CryptoResult.Status.SUCCEED, cipher);
    }

    public enum Status {
        SUCCEED, CHANGE, ERROR
    }
}
