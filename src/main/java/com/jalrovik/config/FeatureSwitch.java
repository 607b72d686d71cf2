package com.jalrovik.config;

/**
 * Switches of the cloud guide: whether turning cloud on first passes the client security check.
 */
public final class FeatureSwitch {

    private FeatureSwitch() {
    }

    /** The security check always runs before cloud is turned on. */
    public static boolean isSecurityCheckEnabled() {
        return true;
    }
}
