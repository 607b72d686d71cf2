package com.jalrovik.component;

/**
 * Holder of the application's graph, handed to the components that depend on it.
 */
public final class AppComponentHolder {

    private static final AppComponentHolder INSTANCE = new AppComponentHolder();

    private final AppComponent component = DaggerAppComponent.create();

    private AppComponentHolder() {
    }

    public static AppComponentHolder getInstance() {
        return INSTANCE;
    }

    public AppComponent getComponent() {
        return component;
    }
}
