package com.jalrovik.config;

/**
 * Whether the standard ids may be read with the OS permission check; on when the system supports
 * open ids (see {@link OpenIdSwitch}).
 */
public final class StdIdConfig {
    public final boolean enabled;

    private StdIdConfig() {
        this.enabled = OpenIdSwitch.isEnabled();
    }

    public static final class Holder {
        public static final StdIdConfig INSTANCE = new StdIdConfig();

        private Holder() {
        }
    }
}
