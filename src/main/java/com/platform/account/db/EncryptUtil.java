package com.platform.account.db;

import com.platform.account.db.userinfo.AcUserInfoDbManager;

/**
 * Encrypts and decrypts single column values of the account tables with the key derived for a
 * tag (the account's ssoid), the same scheme that the user info table uses. Empty values and
 * failures come back as passed in.
 */
public final class EncryptUtil {

    private EncryptUtil() {
    }

    public static String encrypt(String data, String tag) {
        return AcUserInfoDbManager.encrypt(data, tag);
    }

    public static String decrypt(String data, String tag) {
        return AcUserInfoDbManager.decrypt(data, tag);
    }
}
