package com.platform.usercenter.account.storage.db;

/**
 * Why stored account data has to be restored, posted on the "ac_data_migrating" bus; its name
 * labels the restore in logs and traces.
 */
public enum DataMigratedType {
    /** The old SQLite account database was migrated to Room and its rows must be restored. */
    ON_MIGRATION
}
