package com.jalrovik.inject;

/**
 * Injector of the half-screen multi-choice login page and the full-screen login page, filled by
 * {@link AccountUiComponent#inject(UiInjector)}.
 */
public final class UiInjector extends InjectorHolder {

    private static final UiInjector INSTANCE = new UiInjector();

    private UiInjector() {
    }

    public static UiInjector getInstance() {
        return INSTANCE;
    }
}
