/*
 * Opens one shared Room database for the config key-value table and hands out its DAO. The
 * instance is built lazily on the first getInstance call. Later calls return that same instance.
 */
package com.platform.usercenter.account.configcenter.repository.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrovik.app.AppContext;

@Database(entities = { ConfigKeyValuePo.class }, version = 1)
public abstract class ConfigDatabase extends RoomDatabase
{
    // Volatile, so a thread that sees it non-null outside the lock also sees a fully built
    // database.
    private static volatile ConfigDatabase INSTANCE;
    
    public static ConfigDatabase getInstance() {
        if (ConfigDatabase.INSTANCE == null) {
            synchronized (ConfigDatabase.class) {
                if (ConfigDatabase.INSTANCE == null) {
                    ConfigDatabase db = (ConfigDatabase)Room.databaseBuilder(AppContext.context, ConfigDatabase.class, ConfigDbConstant.DATABASE_NAME).build();
                    // Write-ahead logging is turned off before the instance is stored in INSTANCE,
                    // so no caller can get the database with the default journal mode.
                    db.getOpenHelper().setWriteAheadLoggingEnabled(false);
                    ConfigDatabase.INSTANCE = db;
                }
            }
        }
        return ConfigDatabase.INSTANCE;
    }
    
    public abstract ConfigKeyValueDao getKeyValueDao();
}
