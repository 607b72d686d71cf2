package com.fenrenia.oaps;

import android.content.Context;
import android.text.TextUtils;

import com.fenrenia.oaps.Util.PackageManagerUtils;

public class QueryEncoder {
    /** The key for a host: the package name that serves it. */
    public static String getKey(Context context, String host) {
        return PackageManagerUtils.getPkgNameByHost(context, host);
    }

    /**
     * TEA-encrypts the query's UTF-8 bytes under MD5(MD5(key + secret)), as StringCodec does with
     * its own key, and returns the Base64 text URL-encoded for use as a path segment.
     */
    public static String encode(String key, String secret, String query) {
        String seed = (TextUtils.isEmpty(key) ? "" : key) + (TextUtils.isEmpty(secret) ? "" : secret);
        byte[] cipherKey = DigestUtil.md5Bytes(DigestUtil.md5Bytes(seed.getBytes()));
        byte[] dist = new TeaCipher().encrypt(StringCodec.toUtf8Bytes(query), cipherKey);
        return UriBuilder.urlEncode(StringCodec.bytesToString(Base64Encoder.encode(dist)));
    }
}
