/*
 * Turns SSOIDs and auth tokens that may arrive base64-encoded back into plain form. Each value is
 * tested for a plain shape, and if it fails it is base64-decoded again and again, up to
 * VERIFY_DECODE_TOKEN_MAX_COUNT times, until it passes. An SSOID is plain when it is all digits. A
 * token is plain when it starts with TOKEN_ or ONEPLUS_ or matches primaryTokenPattern. When no
 * plain value comes out of the passes, an empty string is returned.
 */
package com.platform.account.backup.restore.utils;

import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.AcAesUtils;

import java.util.regex.Pattern;

public class AcVerifyUtil {
    public static final String TAG = "AcTokenVerifyUtil";
    private static final Pattern primaryTokenPattern = Pattern
            .compile("");

    /**
     * Reset to the default at the start of every verifyOrDecodeToken call and set only after
     * decoding gives a plain token, so it reads 0 after a call whose input was already plain,
     * empty or could not be decoded.
     */
    public static int VERIFY_DECODE_TOKEN_COUNT = 0;
    public static int VERIFY_DECODE_TOKEN_DEFAULT_COUNT = 0;
    /**
     * Upper bound on base64 passes: with the default start of 0, both loops decode at most twice.
     */
    public static int VERIFY_DECODE_TOKEN_MAX_COUNT = 2;

    /**
     * Returns false for empty input, and false for any exception thrown while matching, which is
     * caught here and not passed on.
     */
    private static boolean isPrimaryToken(String token) {
        if (TextUtils.isEmpty(token))
            return false;
        try {
            return primaryTokenPattern.matcher(token)
                    .matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否未加密
     */
    public static boolean isUnencryptedToken(String token) {
        return !TextUtils.isEmpty(token)
                && (token.startsWith("TOKEN_") || isPrimaryToken(token) || token.startsWith("ONEPLUS_"));
    }

    /**
     * 是否未加密
     */
    private static boolean isUnencryptedSSOID(String ssoid) {
        return TextUtils.isDigitsOnly(ssoid);
    }

    /**
     * 校验ssoid Token是否加密，如果加密解密返回
     */
    public static String verifyOrDecodeSSOID(String ssoid) {
        AccountLogUtil.i(TAG, "start verifyOrDecodeSSOID");
        String tempSSOID = ssoid;
        // Null or empty input gives an empty string, not null.
        if (TextUtils.isEmpty(tempSSOID)) {
            AccountLogUtil.i(TAG, "ssoid is null");
            return "";
        }
        if (isUnencryptedSSOID(tempSSOID)) {
            AccountLogUtil.i(TAG, "ssoid isUnencryptedSSOID return");
            return tempSSOID;
        }
        int decodeCount = VERIFY_DECODE_TOKEN_DEFAULT_COUNT;
        // Example: an all-digit id base64-encoded twice still fails isDigitsOnly after the first
        // pass, is decoded a second time and returned; one encoded three times is still not digits
        // after two passes and ends as an empty string.
        while (decodeCount < VERIFY_DECODE_TOKEN_MAX_COUNT
                && !isUnencryptedSSOID(tempSSOID)) {
            tempSSOID = AcAesUtils.base64Decode(tempSSOID);
            decodeCount++;
            AccountLogUtil.i(TAG, String
                    .format("[尝试base64 decode ssoid 第{%d}次:{%s}]", decodeCount, tempSSOID));
        }
        if (isUnencryptedSSOID(tempSSOID)) {
            return tempSSOID;
        }
        AccountLogUtil.i(TAG, "end verifyOrDecodeSSOID");
        return "";
    }

    /**
     * 校验AuthToken是否加密，如果加密解密，然后返回token
     */
    public static String verifyOrDecodeToken(String token) {
        AccountLogUtil.i(TAG, "start verifyOrDecodeToken");
        VERIFY_DECODE_TOKEN_COUNT = VERIFY_DECODE_TOKEN_DEFAULT_COUNT;
        String tempToken = token;
        if (TextUtils.isEmpty(tempToken)) {
            AccountLogUtil.i(TAG, "token is null");
            // Unlike the SSOID path, empty input is returned as it is, so null stays null.
            return tempToken;
        }
        if (isUnencryptedToken(tempToken)) {
            AccountLogUtil.i(TAG, "token isUnencryptedToken return");
            return tempToken;
        }
        int decodeCount = VERIFY_DECODE_TOKEN_DEFAULT_COUNT;
        while (decodeCount < VERIFY_DECODE_TOKEN_MAX_COUNT
                && !isUnencryptedToken(tempToken)) {
            tempToken = AcAesUtils.base64Decode(tempToken);
            decodeCount++;
            AccountLogUtil.i(TAG, String
                    .format("[尝试base64 decode authToken 第{%d}次]", decodeCount));
        }
        if (isUnencryptedToken(tempToken)) {
            AccountLogUtil.i(TAG, "base64Decode tempToken isUnencryptedToken return");
            // Set only here, so a token that was plain from the start leaves the count at 0.
            VERIFY_DECODE_TOKEN_COUNT = decodeCount;
            return tempToken;
        }
        AccountLogUtil.i(TAG, "end verifyOrDecodeToken");
        return "";
    }
}
