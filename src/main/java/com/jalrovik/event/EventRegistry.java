package com.jalrovik.event;

import com.jalrovik.inject.InjectorHolder;

/**
 * Member injection of the account screens: the Inject base fragments hand themselves over in
 * onAttach with {@link #register}, and the account module's injector fills their {@code @Inject}
 * fields.
 */
public final class EventRegistry extends InjectorHolder {

    private static final EventRegistry INSTANCE = new EventRegistry();

    private EventRegistry() {
        DaggerEventRegistryComponent.create().inject(this);
    }

    public static EventRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Injects the members of target (see {@link InjectorHolder#inject}).
     */
    public void register(Object target) {
        inject(target);
    }
}
