package com.jalrovik.config;

import com.jalrovik.env.SystemEnv;

/**
 * Whether the web page headers carry the open ids, see {@link SystemEnv#supportsOpenId()}.
 */
public final class FeatureConfig {

    private FeatureConfig() {
    }

    public static boolean isOpenIdHeaderEnabled() {
        return SystemEnv.supportsOpenId();
    }
}
