package com.jalrovik.config;

/**
 * Told when a config of the config centre has been fetched again.
 */
public interface ConfigListener {
    void onConfigChanged();
}
