package com.jalrovik.privacy;

/**
 * Process-wide privacy protection switch. While it is enabled, data about the user (such as the
 * last known location) is used for the running request only and is not kept on the device. Off
 * until the host turns it on.
 */
public final class PrivacyConfig {

    private static final PrivacyConfig INSTANCE = new PrivacyConfig();

    private volatile boolean enabled;

    private PrivacyConfig() {
    }

    public static PrivacyConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
