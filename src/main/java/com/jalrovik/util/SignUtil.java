package com.jalrovik.util;

import com.jalrovik.sign.SignParamsBuilder;
import com.jalrovik.signutil.SignatureHelper;

import java.util.Collection;

/**
 * Sign strings of request beans: "name=value&" for each non-empty field of the bean (its
 * superclasses included), sorted by name. The digest of the string is taken by
 * {@link DigestUtil#digest(String)}.
 */
public final class SignUtil {

    private SignUtil() {
    }

    /**
     * Sign string of every field not marked {@link com.jalrovik.sign.SignExclude}.
     */
    public static String buildSignString(Object bean) {
        return SignatureHelper.signWithAnnotation(bean);
    }

    /**
     * Sign string of every field except those named in {@code excludeFields}.
     */
    public static String buildSignStringExcluding(Object bean, Collection<String> excludeFields) {
        return SignParamsBuilder.buildSignString(bean, excludeFields);
    }
}
