package com.jalrovik.instances;

/**
 * Process-wide single instance; CloudRestoreHelper.getTertiaryInstance() creates it lazily under the class lock
 * and keeps it in {@link #instance}.
 */
public final class TertiaryInstance {
    public static volatile TertiaryInstance instance;
}
