package com.jalrovik.upgrade;

/**
 * Process-wide switches of the upgrade module. While {@link #debugEnabled} is set, the upgrade helpers write
 * their debug lines and a failed precondition throws instead of only being logged.
 */
public final class UpgradeConfig {
    public static volatile boolean debugEnabled;

    private UpgradeConfig() {
    }
}
