package com.jalrovik.app;

/**
 * Holder of the account application's graph.
 */
public final class AppComponentManager {

    private static final AppComponentManager INSTANCE = new AppComponentManager();

    private volatile AccountAppComponent appComponent;

    private AppComponentManager() {
    }

    public static AppComponentManager getInstance() {
        return INSTANCE;
    }

    public AccountAppComponent getAppComponent() {
        if (appComponent == null) {
            synchronized (this) {
                if (appComponent == null) {
                    appComponent = DaggerAccountAppComponent.create();
                }
            }
        }
        return appComponent;
    }
}
