package com.platform.usercenter.sdk.verifysystembasic.utils;

import com.jalrovik.util.Md5Util;

/**
 * Signature of the verification SDK requests: the MD5 (32 lower-case hex digits) of the sign string
 * of the request fields, which include the business key and secret of the calling app.
 */
public final class SignatureUtil {

    private SignatureUtil() {
    }

    public static String sign(String signString) {
        return Md5Util.md5(signString == null ? "" : signString);
    }
}
