package com.jalrovik.security;

import com.jalrovik.signutil.SignatureHelper;

/**
 * Sign content of a request bean: "name=value&" for each non-empty field not marked
 * {@link com.jalrovik.sign.SignExclude}, superclasses included, sorted by name.
 */
public final class SignUtil {

    private SignUtil() {
    }

    public static String getSignContent(Object bean) {
        return SignatureHelper.signWithAnnotation(bean);
    }
}
