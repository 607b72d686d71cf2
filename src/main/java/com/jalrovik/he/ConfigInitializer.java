package com.jalrovik.he;

/**
 * Step run before the dynamic UI engine starts, for the engine's configuration. The engine takes
 * its whole configuration from the builder that DynamicObserver passes to it, so nothing is left
 * to prepare here.
 */
public final class ConfigInitializer {

    private ConfigInitializer() {
    }

    public static void init() {
    }
}
