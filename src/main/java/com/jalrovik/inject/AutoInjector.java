package com.jalrovik.inject;

/**
 * Injector of the user-info screens (the BaseUserInfoInject* bases call inject(this)).
 */
public final class AutoInjector extends InjectorHolder {

    private static final AutoInjector INSTANCE = new AutoInjector();

    private AutoInjector() {
        DaggerAutoInjectComponent.create().inject(this);
    }

    public static AutoInjector getInstance() {
        return INSTANCE;
    }
}
