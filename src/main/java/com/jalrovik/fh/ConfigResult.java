package com.jalrovik.fh;

/**
 * One delivery of a config item to a listener of the config center: whether it was fetched, and
 * its value.
 */
public class ConfigResult {

    private final boolean success;
    public final Object data;

    public ConfigResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }
}
