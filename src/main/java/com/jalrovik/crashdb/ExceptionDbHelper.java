/*
 * Opens the crash cache SQLite database through one process-wide helper, built lazily from the
 * application Context kept in AppContext. getDatabase goes through getInstance, and
 * SQLiteOpenHelper then opens the file, running onCreate on first open. A raised version runs
 * onUpgrade instead, which rebuilds the table empty. AppContext.context must be set before the
 * first call.
 */
package com.jalrovik.crashdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrovik.app.AppContext;

/**
 * The crash cache database: one table, table_exception_cache, keyed by module id and the MD5 of
 * the stack trace.
 */
public final class ExceptionDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "exception_cache.db";
    /**
     * Raising this number makes the next open run onUpgrade, which deletes every cached crash.
     */
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "table_exception_cache";

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed helper.
     */
    private static volatile ExceptionDbHelper instance;

    private ExceptionDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The helper for the application Context kept in {@link AppContext}.
     */
    public static ExceptionDbHelper getInstance() {
        if (instance == null) {
            synchronized (ExceptionDbHelper.class) {
                if (instance == null) {
                    Context context = AppContext.context;
                    if (context == null) {
                        // Nothing is cached when this throws, so a later call can succeed once
                        // AppContext.context is set.
                        throw new IllegalStateException("AppContext.context is not set");
                    }
                    // The application context is used so that the singleton never holds an
                    // Activity.
                    instance = new ExceptionDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The writable crash cache database. */
    public static SQLiteDatabase getDatabase() {
        return getInstance().getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + ExceptionEntry.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ExceptionEntry.COLUMN_MODULE_ID + " INTEGER NOT NULL, "
                + ExceptionEntry.COLUMN_MODULE_VERSION + " TEXT, "
                + ExceptionEntry.COLUMN_MD5 + " TEXT, "
                + ExceptionEntry.COLUMN_EXCEPTION + " TEXT, "
                + ExceptionEntry.COLUMN_KV_PROPERTIES + " TEXT, "
                + ExceptionEntry.COLUMN_EVENT_TIME + " INTEGER, "
                + ExceptionEntry.COLUMN_COUNT + " INTEGER DEFAULT 1)");
        // Serves lookups by the module id and MD5 pair that identifies one crash; the index is not
        // unique, so the schema itself does not reject duplicate pairs.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_exception_module_md5 ON " + TABLE_NAME
                + " (" + ExceptionEntry.COLUMN_MODULE_ID + ", " + ExceptionEntry.COLUMN_MD5 + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table only caches crashes until they are uploaded, so an upgrade starts it afresh.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Dropping the table also drops its index, so onCreate rebuilds both.
        onCreate(db);
    }
}
