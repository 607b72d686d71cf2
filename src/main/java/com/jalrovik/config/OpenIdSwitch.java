package com.jalrovik.config;

import com.jalrovik.env.SystemEnv;

/**
 * Whether request headers carry the open ids, see {@link SystemEnv#supportsOpenId()}.
 */
public final class OpenIdSwitch {

    private OpenIdSwitch() {
    }

    public static boolean isEnabled() {
        return SystemEnv.supportsOpenId();
    }
}
