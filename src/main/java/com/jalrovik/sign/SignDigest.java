package com.jalrovik.sign;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.util.Md5Util;

/**
 * Signature of a request: the MD5 (32 lower-case hex digits) of the sign string of the request
 * fields followed by "key=" and the client secret. The secret is the app's "account.client.secret"
 * configuration value, as used by the other signed request beans.
 */
public final class SignDigest {

    private static final String SECRET_CONFIG_KEY = "account.client.secret";
    private static final String SEPARATOR = "&";

    private SignDigest() {
    }

    /**
     * Signs the given sign string ("name=value&..." of the request fields).
     */
    public static String digest(String signString) {
        String source = signString == null ? "" : signString;
        if (!source.isEmpty() && !source.endsWith(SEPARATOR)) {
            source = source + SEPARATOR;
        }
        return Md5Util.md5(source + "key=" + clientSecret());
    }

    private static String clientSecret() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        String secret = AcProviderBundleReader.readString(context, SECRET_CONFIG_KEY);
        return TextUtils.isEmpty(secret) ? "" : secret;
    }
}
