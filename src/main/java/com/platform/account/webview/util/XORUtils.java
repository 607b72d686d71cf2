/*
 * XORs every byte of a string's default-charset encoding with one key, then decodes the result
 * back into a string.
 */
package com.platform.account.webview.util;

import android.text.TextUtils;

/**
 * 异或运算
 *
 */
public class XORUtils {

    public static String encrypt(String str, int encrypCode) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        byte[] chars = str.getBytes();

        for (int i = 0, length = chars.length; i < length; i++) {
            // Only the low eight bits of encrypCode affect each byte, and applying the same code
            // twice restores the original bytes.
            chars[i] = (byte) (chars[i] ^ encrypCode);
        }

        return new String(chars);
    }

    public static String getStrByDecryptXOR8(String str) {
        return encrypt(str, 8);
    }
}
