package com.jalrovik.core;

import com.jalrovik.inject.InjectorHolder;

/**
 * Injector of the user-info screens that build their component themselves
 * (getAppComponent().userInfoComponentFactory().create().inject(holder)).
 */
public final class ComponentHolder extends InjectorHolder {

    private static final ComponentHolder INSTANCE = new ComponentHolder();

    private volatile UserInfoAppComponent appComponent;

    private ComponentHolder() {
    }

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }

    /** The user-info graph, made on first use. */
    public UserInfoAppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerUserInfoAppComponent.create();
        }
        return appComponent;
    }
}
