package com.platform.account.db;

/**
 * Told when the account database has migrated its data (for example from the old user-center
 * tables), so holders of cached account state can reload it.
 */
public interface IAcDataMigratedCallback {

    void onDataMigrated();
}
