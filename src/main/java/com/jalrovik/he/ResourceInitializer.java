package com.jalrovik.he;

/**
 * Step run before the dynamic UI engine starts, for the member centre's own dynamic-UI resources.
 * The engine in this tree registers its views and Lua bridges itself when it starts
 * (FeatureInitializer), so nothing is left to prepare here.
 */
public final class ResourceInitializer {

    private ResourceInitializer() {
    }

    public static void init() {
    }
}
