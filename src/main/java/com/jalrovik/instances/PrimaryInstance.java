package com.jalrovik.instances;

/**
 * Process-wide single instance; CloudRestoreHelper.getPrimaryInstance() creates it lazily under the class lock
 * and keeps it in {@link #instance}.
 */
public final class PrimaryInstance {
    public static volatile PrimaryInstance instance;
}
