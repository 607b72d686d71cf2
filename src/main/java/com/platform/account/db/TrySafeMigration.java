package com.platform.account.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrovik.log.Logger2;

/**
 * A migration whose step never fails the database open: any exception thrown by
 * {@link #trySafeMigrate(SupportSQLiteDatabase)} is logged and swallowed, so the version still
 * moves on.
 */
public abstract class TrySafeMigration extends Migration {
    private static final String TAG = "TrySafeMigration";

    public TrySafeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        try {
            trySafeMigrate(database);
        } catch (Exception e) {
            Logger2.logError(TAG, "migrate " + startVersion + " -> " + endVersion + " error: " + e.getMessage());
        }
    }

    /**
     * The migration step itself.
     */
    public abstract void trySafeMigrate(@NonNull SupportSQLiteDatabase database);
}
