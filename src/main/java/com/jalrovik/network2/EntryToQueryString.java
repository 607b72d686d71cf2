/*
 * Turns a map entry into "key=value" text with no URL encoding, so a null value becomes the
 * literal "null".
 */
package com.jalrovik.network2;

import java.util.Map;
import java.util.function.Function;

/**
 * 将Map的Entry转换为查询字符串格式的函数
 * 用于将键值对转换为"key=value"格式的字符串
 */
public final class EntryToQueryString implements Function<Map.Entry<String, String>, String> {
    @Override
    public String apply(Map.Entry<String, String> entry) {
        return entry.getKey() + "=" + entry.getValue();
    }
}
