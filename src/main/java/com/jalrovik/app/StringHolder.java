/*
 * Immutable holder for one string value, set in the constructor.
 */
package com.jalrovik.app;

/**
 * 包装一个字符串
 */
public final class StringHolder {

    public final String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
