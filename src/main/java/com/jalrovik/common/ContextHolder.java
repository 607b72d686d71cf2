package com.jalrovik.common;

/**
 * Types around the application-wide context.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    /**
     * Marks an object that carries the running Application (see {@code com.jalrovik.app.AppHolder}),
     * so it can be handed to code that needs the application rather than a screen's context.
     */
    public interface ApplicationProvider {
    }
}
