package com.jalrovik.component;

/**
 * Holder of the account module's graph that the boot login screen injects itself from.
 */
public final class BootModuleInstance {

    private static final BootModuleInstance INSTANCE = new BootModuleInstance();

    private volatile BootAccountComponent accountComponent;

    private BootModuleInstance() {
    }

    public static BootModuleInstance getInstance() {
        return INSTANCE;
    }

    /** The account graph, made on first use. */
    public BootAccountComponent getAccountComponent() {
        if (accountComponent == null) {
            accountComponent = DaggerBootAccountComponent.create();
        }
        return accountComponent;
    }
}
