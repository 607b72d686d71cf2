package com.jalrovik.inject;

import com.jalrovik.core.DaggerUserInfoAppComponent;
import com.jalrovik.core.UserInfoAppComponent;

/**
 * Injector of the user-info guide screens, which fill it from
 * getAppComponent().userInfoComponentFactory().create().
 */
public final class UserInfoInjector extends InjectorHolder {

    private static final UserInfoInjector INSTANCE = new UserInfoInjector();

    private volatile UserInfoAppComponent appComponent;

    private UserInfoInjector() {
    }

    public static UserInfoInjector getInstance() {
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
