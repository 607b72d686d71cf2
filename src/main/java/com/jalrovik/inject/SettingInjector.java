package com.jalrovik.inject;

/**
 * Holder of the settings module's graph, from which the settings services inject themselves.
 */
public final class SettingInjector {

    private static final SettingInjector INSTANCE = new SettingInjector();

    private volatile SettingAppComponent appComponent;

    private SettingInjector() {
    }

    public static SettingInjector getInstance() {
        return INSTANCE;
    }

    /** The settings graph, made on first use. */
    public SettingAppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerSettingAppComponent.create();
        }
        return appComponent;
    }
}
