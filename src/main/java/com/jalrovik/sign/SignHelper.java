package com.jalrovik.sign;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signs request parameters with the client secret ({@link SignDigest}).
 */
public final class SignHelper {

    private SignHelper() {
    }

    /**
     * @param signString "name=value&..." of the request fields
     * @return the signature of the sign string
     */
    public static String sign(String signString) {
        return SignDigest.digest(signString);
    }

    /**
     * Signs a parameter map: entries with an empty value or named "sign" are left out, the rest
     * are joined as "name=value&" sorted by name, and the result is signed as by {@link #sign}.
     */
    public static String makeSign(Map<String, ?> params) {
        List<String> pairs = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                String name = entry.getKey();
                Object value = entry.getValue();
                if (TextUtils.isEmpty(name) || "sign".equals(name) || value == null) {
                    continue;
                }
                String text = value.toString();
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                pairs.add(name + "=" + text + "&");
            }
        }
        Collections.sort(pairs);
        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            builder.append(pair);
        }
        return sign(builder.toString());
    }
}
