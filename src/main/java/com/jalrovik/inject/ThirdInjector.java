package com.jalrovik.inject;

/**
 * Injector of the third-party login screen, which fills it from
 * ComponentProvider.getInstance().getAppComponent().thirdComponent().create().
 */
public final class ThirdInjector extends InjectorHolder {

    private static final ThirdInjector INSTANCE = new ThirdInjector();

    private ThirdInjector() {
    }

    public static ThirdInjector getInstance() {
        return INSTANCE;
    }
}
