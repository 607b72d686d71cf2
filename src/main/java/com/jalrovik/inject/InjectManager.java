package com.jalrovik.inject;

/**
 * Injector of the cloud screens (BaseCloudInjectFragment calls inject(this)).
 */
public final class InjectManager extends InjectorHolder {

    private static final InjectManager INSTANCE = new InjectManager();

    private InjectManager() {
        DaggerCloudInjectComponent.create().inject(this);
    }

    public static InjectManager getInstance() {
        return INSTANCE;
    }
}
