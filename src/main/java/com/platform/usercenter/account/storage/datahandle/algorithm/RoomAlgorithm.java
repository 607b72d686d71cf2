/*
 * Encrypts and decrypts the user name and account name of an AccountInfo in place through MyCoder,
 * keyed by that record's user time value, and leaves secondary token records untouched. The
 * singleton INSTANCE is the only object, since the constructor is private. Empty or null content
 * maps to "" in both directions, so absent names are stored and read back as empty strings.
 */
package com.platform.usercenter.account.storage.datahandle.algorithm;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.text.StringUtils;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.account.support.security.MyCoder;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public final class RoomAlgorithm {
    public static final RoomAlgorithm INSTANCE = new RoomAlgorithm();

    /**
     * Null or empty content returns "" before MyCoder is called; any other result of encryptPwd
     * must be non-null, or the Kotlin check throws.
     */
    public final String encrypt(String k, String content) {
        Intrinsics.checkNotNullParameter(k, "k");
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        String encryptPwd = MyCoder.encryptPwd(k, content);
        Intrinsics.checkNotNullExpressionValue(encryptPwd, "encryptPwd(k, content)");
        return encryptPwd;
    }

    public final String decrypt(String k, String content) {
        Intrinsics.checkNotNullParameter(k, "k");
        if (StringUtils.isEmpty(content)) {
            return "";
        }
        String decrypt = MyCoder.decrypt(k, content);
        Intrinsics.checkNotNullExpressionValue(decrypt, "decrypt(k, content)");
        return decrypt;
    }

    /**
     * Changes srcInfo itself and returns it; calling it twice encrypts twice, and transDecryptData
     * can only reverse it while the user time value is unchanged.
     */
    public final AccountInfo transEncryptData(AccountInfo srcInfo) {
        Intrinsics.checkNotNullParameter(srcInfo, "srcInfo");
        srcInfo.setUserName(encrypt(srcInfo.getUserTime(), srcInfo.getUserName()));
        srcInfo.setAccountName(encrypt(srcInfo.getUserTime(), srcInfo.getAccountName()));
        return srcInfo;
    }

    public final AccountInfo transDecryptData(AccountInfo encryptInfo) {
        Intrinsics.checkNotNullParameter(encryptInfo, "encryptInfo");
        encryptInfo.setUserName(decrypt(encryptInfo.getUserTime(), encryptInfo.getUserName()));
        encryptInfo.setAccountName(decrypt(encryptInfo.getUserTime(), encryptInfo.getAccountName()));
        return encryptInfo;
    }

    /**
     * Both secondary-token methods return their argument with no field changed.
     */
    public final SecondaryTokenInfo transDecryptSecondaryData(SecondaryTokenInfo srcInfo) {
        Intrinsics.checkNotNullParameter(srcInfo, "srcInfo");
        return srcInfo;
    }

    public final SecondaryTokenInfo transEncryptSecondaryData(SecondaryTokenInfo srcInfo) {
        Intrinsics.checkNotNullParameter(srcInfo, "srcInfo");
        return srcInfo;
    }

    private RoomAlgorithm() {
    }
}
