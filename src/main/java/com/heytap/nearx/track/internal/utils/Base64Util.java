/*
 * Converts strings to and from URL-safe Base64 over UTF-8 text, returning an empty string instead
 * of throwing on any failure.
 */
package com.heytap.nearx.track.internal.utils;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.nio.charset.Charset;


public final class Base64Util {
    public static final Base64Util INSTANCE = new Base64Util();
    private static final String TAG = "Base64Util";

    private Base64Util() {
    }

    public final String base64Decode(String str) {
        try {
            // Flag 8 is Base64.URL_SAFE, so the input is expected to use '-' and '_' in place of
            // '+' and '/'; malformed input throws and is caught below.
            byte[] decode = Base64.decode(str, 8);
            Intrinsics.checkNotNullExpressionValue(decode, "Base64.decode(str, Base64.URL_SAFE)");
            return new String(decode, Charsets.UTF_8);
        } catch (Exception unused) {
            return "";
        }
    }

    public final String base64Encode(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        try {
            Charset charset = Charsets.UTF_8;
            byte[] bytes = str.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            // Encodes the UTF-8 bytes with the same URL_SAFE flag, so base64Decode reverses the
            // result.
            byte[] encode = Base64.encode(bytes, 8);
            Intrinsics.checkNotNullExpressionValue(encode, "Base64.encode(str.toByteArray(), Base64.URL_SAFE)");
            return new String(encode, charset);
        } catch (Exception unused) {
            return "";
        }
    }
}
