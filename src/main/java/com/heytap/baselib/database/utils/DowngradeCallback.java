/*
 * Default downgrade handling always throws, for example Can't downgrade database from version 3 to
 * 2; a subclass can override onDowngrade.
 */
package com.heytap.baselib.database.utils;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class DowngradeCallback {
    public void onDowngrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        throw new SQLiteDowngradeException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }
}
