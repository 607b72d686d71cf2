package com.jalrovik.envconfig;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds the environment config registered by a test/debug host, weakly, so the registry never
 * keeps it alive. Readers check {@code Holder.configRef} and its referent for null.
 */
public final class EnvConfigRegistry {

    private EnvConfigRegistry() {
    }

    public static final class Holder {
        /** The registered env config, or null when none was registered. */
        public static volatile Reference<?> configRef;

        private Holder() {
        }
    }

    /** Registers the env config; null clears the registration. */
    public static void register(Object config) {
        Holder.configRef = config == null ? null : new WeakReference<>(config);
    }
}
