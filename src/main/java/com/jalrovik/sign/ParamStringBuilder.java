package com.jalrovik.sign;

import com.jalrovik.signutil.SignatureHelper;

/**
 * Sign string of a request bean: "name=value&" for each non-empty field not marked
 * {@link SignExclude}, superclasses included, sorted by name.
 */
public final class ParamStringBuilder {

    private ParamStringBuilder() {
    }

    public static String build(Object bean) {
        return SignatureHelper.signWithAnnotation(bean);
    }
}
