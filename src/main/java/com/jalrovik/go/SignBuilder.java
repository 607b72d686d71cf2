package com.jalrovik.go;

import com.jalrovik.signutil.SignatureHelper;

/**
 * Sign string of a request bean: "name=value&" for each non-empty field not marked
 * {@link com.jalrovik.sign.SignExclude}, superclasses included, sorted by name.
 */
public final class SignBuilder {

    private SignBuilder() {
    }

    public static String build(Object bean) {
        return SignatureHelper.signWithAnnotation(bean);
    }
}
