package com.jalrovik.core;

import com.platform.usercenter.service.CheckSecurityManager;

/**
 * Fills the members of the objects that the old account module builds itself.
 */
public final class DependencyInjector {

    private static final DependencyInjector INSTANCE = new DependencyInjector();

    private volatile DependencyComponent component;

    private DependencyInjector() {
    }

    public static DependencyInjector getInstance() {
        return INSTANCE;
    }

    private DependencyComponent component() {
        if (component == null) {
            component = DaggerDependencyComponent.create();
        }
        return component;
    }

    public void inject(CheckSecurityManager manager) {
        component().inject(manager);
    }
}
