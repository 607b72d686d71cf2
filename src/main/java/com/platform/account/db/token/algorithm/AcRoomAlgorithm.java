/*
 * Encrypts and decrypts the userName and accountName of a primary token in place, passing its
 * userTime as the first argument to MyCoder. All other fields are left untouched.
 */
package com.platform.account.db.token.algorithm;

import android.text.TextUtils;

import com.platform.usercenter.account.support.security.MyCoder;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

public class AcRoomAlgorithm {

    /**
     * A null or empty value returns "" without calling MyCoder, so a null name comes back as an
     * empty string; encrypt behaves the same way.
     */
    public static String decrypt(String userTime, String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        } else {
            return MyCoder.decrypt(userTime, userName);
        }
    }

    public static String encrypt(String userTime, String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        } else {
            return MyCoder.encryptPwd(userTime, userName);
        }
    }

    /**
     * Changes the given object and returns that same object; a null argument is returned as null.
     */
    public static AcPrimaryTokenInfo transDecryptData(AcPrimaryTokenInfo acPrimaryTokenInfo) {
        if (acPrimaryTokenInfo != null) {
            acPrimaryTokenInfo.setUserName(decrypt(acPrimaryTokenInfo.getUserTime(), acPrimaryTokenInfo.getUserName
                    ()));
            acPrimaryTokenInfo.setAccountName(decrypt(acPrimaryTokenInfo.getUserTime(), acPrimaryTokenInfo
                    .getAccountName()));
        }
        return acPrimaryTokenInfo;
    }

    /**
     * Works the same way as transDecryptData, so calling it twice on one object encrypts the names
     * twice.
     */
    public static AcPrimaryTokenInfo transEncryptData(AcPrimaryTokenInfo acPrimaryTokenInfo) {
        if (acPrimaryTokenInfo != null) {
            acPrimaryTokenInfo.setUserName(encrypt(acPrimaryTokenInfo.getUserTime(), acPrimaryTokenInfo.getUserName
                    ()));
            acPrimaryTokenInfo.setAccountName(encrypt(acPrimaryTokenInfo.getUserTime(), acPrimaryTokenInfo
                    .getAccountName()));
        }
        return acPrimaryTokenInfo;
    }
}
