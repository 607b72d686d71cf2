/*
 * Turns a map entry with String key and value into "key=value" text; for example, appId and abc
 * give "appId=abc".
 */
package com.jalrovik.interceptor;

import java.util.Map;
import java.util.function.Function;

public final class EntryToParamMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        return ((String) entry.getKey()) + "=" + ((String) entry.getValue());
    }
}
