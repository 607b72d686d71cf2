package com.jalrovik.instances;

/**
 * Process-wide single instance; CloudRestoreHelper.getSecondaryInstance() creates it lazily under the class lock
 * and keeps it in {@link #instance}.
 */
public final class SecondaryInstance {
    public static volatile SecondaryInstance instance;
}
