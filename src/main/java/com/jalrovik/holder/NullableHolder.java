package com.jalrovik.holder;

/**
 * Holds one value that may be null (e.g. a value set later by a callback and read by a click
 * handler).
 */
public final class NullableHolder<T> {
    public T value;

    public NullableHolder() {
    }

    public NullableHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }
}
