package com.jalrovik.config;

import com.jalrovik.env.SystemEnv;

/**
 * Whether statistics events carry the open ids, see {@link SystemEnv#supportsOpenId()}.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isOpenIdEnabled() {
        return SystemEnv.supportsOpenId();
    }
}
