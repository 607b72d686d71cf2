package com.jalrovik.inject;

/**
 * Injector of the boot login screen, which fills it from
 * BootModuleInstance.getInstance().getAccountComponent().bootComponentFactory().create().
 */
public final class BootInjector extends InjectorHolder {

    private static final BootInjector INSTANCE = new BootInjector();

    private BootInjector() {
    }

    public static BootInjector getInstance() {
        return INSTANCE;
    }
}
