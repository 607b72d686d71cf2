package com.jalrovik.config;

/**
 * Settings of the member centre and credits pages that a server config can supply. No config
 * source is wired in this build, so the values stay unset and callers use their built-in
 * defaults.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /** Address of the credits instructions page; null or empty means the built-in page. */
    public volatile String creditInstructionsUrl;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Prepares the config holder; there is no remote config to load. */
    public static void init() {
        getInstance();
    }
}
