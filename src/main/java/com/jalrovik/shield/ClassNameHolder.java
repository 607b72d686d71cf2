package com.jalrovik.shield;

/**
 * Keeps the simple class name of an object for describing it in text.
 */
public final class ClassNameHolder {

    public final String className;

    public ClassNameHolder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        return className;
    }
}
