package com.jalrovik.provider;

import com.jalrovik.inject.InjectorHolder;

/**
 * Injector that the login-security activity fills from
 * getAppComponent().loginSecurityFactory().create().
 */
public final class ComponentProvider extends InjectorHolder {

    private static final ComponentProvider INSTANCE = new ComponentProvider();

    private volatile LoginSecurityAppComponent appComponent;

    private ComponentProvider() {
    }

    public static ComponentProvider getInstance() {
        return INSTANCE;
    }

    /** The login-security graph, made on first use. */
    public LoginSecurityAppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerLoginSecurityAppComponent.create();
        }
        return appComponent;
    }
}
