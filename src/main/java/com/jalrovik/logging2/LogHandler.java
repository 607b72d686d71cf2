package com.jalrovik.logging2;

/**
 * Log switch of a logger: whether full (unmasked) log output is allowed. HLogger masks URLs in
 * verbose output while it is off.
 */
public class LogHandler {
    public volatile boolean enabled;

    public LogHandler() {
    }

    public LogHandler(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
