package com.jalrovik.component;

import com.jalrovik.inject.InjectorHolder;

/**
 * Injector of the credits and member centre screens: the credits bases call
 * {@code DiInitializer.init()} and then {@code ComponentHolder.getInstance().getComponent().inject(this)}.
 */
public final class ComponentHolder extends InjectorHolder {

    private static final ComponentHolder INSTANCE = new ComponentHolder();

    private ComponentHolder() {
        DaggerCreditInjectComponent.create().inject(this);
    }

    public static ComponentHolder getInstance() {
        return INSTANCE;
    }

    /** The injector of the screens. */
    public InjectorHolder getComponent() {
        return this;
    }
}
