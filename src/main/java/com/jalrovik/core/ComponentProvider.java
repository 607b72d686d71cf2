package com.jalrovik.core;

/**
 * The third-party login module's entry to its graph, made on first use.
 */
public final class ComponentProvider {

    private static final ComponentProvider INSTANCE = new ComponentProvider();

    private volatile ThirdAppComponent appComponent;

    private ComponentProvider() {
    }

    public static ComponentProvider getInstance() {
        return INSTANCE;
    }

    public ThirdAppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerThirdAppComponent.create();
        }
        return appComponent;
    }
}
