/*
 * Keeps strings XOR-masked in the source and unmasks them when the class loads. It also has two
 * helpers: one picks a tag from the running package name, the other from whether some package is
 * found.
 */
package com.jalrovik.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;

public final class XorStrings {
    /**
     * Decoded once during class initialization, before any other use of the class.
     */
    public static final String KEY_SEED = xorDecode("");
    public static final String KEY_NAME = xorDecode("");
    public static final String PREF_NAME = xorDecode("");
    public static final String PREF_KEY = xorDecode("");

    public static String xorDecode(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        // Each byte of the default-charset encoding is XORed with 8, flipping bit 3, so applying
        // it twice restores the input: 'a' (0x61) becomes 'i' (0x69).
        final int xorKey = 8;
        byte[] bytes = string.getBytes();
        for (int i = 0, len = bytes.length; i < len; i++) {
            bytes[i] = (byte) (bytes[i] ^ xorKey);
        }

        return new String(bytes);
    }

    public static String getPackageTag() {
        String defaultApk = xorDecode("");
        // Needs AppContextHolder to hold a context; the tag depends on whether the decoded name
        // equals this app's package name.
        Context context = AppContextHolder.Holder.INSTANCE.context;
        String cachedInfo = AppInfoUtil2.cachedPackageName;
        return defaultApk.equals(context.getPackageName()) ? xorDecode("") : "";
    }

    public static String getStatusTag() {
        // The decoded tag is returned only when AppInfoUtil2.hasPackage returns false.
        if (AppInfoUtil2.hasPackage(AppContextHolder.Holder.INSTANCE.context, "")) {
            return "";
        }

        return xorDecode("");
    }
}
