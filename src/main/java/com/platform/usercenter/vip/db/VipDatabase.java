/*
 * Provides one process-wide Room database, stored in the file "ucvip.db", with five entity tables
 * and four DAO accessors. getInstance builds the database on first use and returns the same object
 * afterward. Room supplies the concrete subclass that creates the tables and the DAOs. Opening the
 * file, and any upgrade, happens later when a DAO first touches the database.
 */
package com.platform.usercenter.vip.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalrovik.converter.HomeServiceConverter;
import com.jalrovik.converter.IdentityInfoConverter;
import com.jalrovik.converter.MineServiceConverter;
import com.jalrovik.converter.PropertyInfoConverter;
import com.jalrovik.dao.HomeServiceDao;
import com.jalrovik.dao.ServiceGroupDao;
import com.jalrovik.dao.TabConfigDao;
import com.jalrovik.dao.UserProfileDao;
import com.platform.usercenter.vip.data.entity.UserProfileInfo;
import com.platform.usercenter.vip.db.entity.HomeServiceEntity;
import com.platform.usercenter.vip.db.entity.MineServicePo;
import com.platform.usercenter.vip.db.entity.TabConfigEntity;
import com.platform.usercenter.vip.db.entity.UserInfoAppendInfoList;

/**
 * The version here must equal the version the concrete subclass gives its open helper. When no
 * chain of registered migrations reaches this version from the stored one, the destructive
 * fallback drops and recreates every table.
 */
@Database(entities = {TabConfigEntity.class, HomeServiceEntity.class, UserProfileInfo.class, UserInfoAppendInfoList.class, MineServicePo.class}, version = 5)
@TypeConverters({HomeServiceConverter.class, IdentityInfoConverter.class, PropertyInfoConverter.class, MineServiceConverter.class})
public abstract class VipDatabase extends RoomDatabase {

    // Volatile, so a thread that reads a non-null value also sees the fully built database behind
    // it.
    private static volatile VipDatabase instance = null;

    public static VipDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (VipDatabase.class) {
                if (instance == null) {
                    // The database is built into a local and published only after WAL is turned
                    // off. Other threads therefore never get an instance that is still being
                    // configured.
                    VipDatabase db = Room.databaseBuilder(context, VipDatabase.class, "ucvip.db")
                        .fallbackToDestructiveMigration().
                            addMigrations(migration1To2)
                        .build();
                    // build() has not opened the file yet, so this setting applies to the
                    // connections the helper opens later.
                    db.getOpenHelper().setWriteAheadLoggingEnabled(false);
                    instance = db;
                }
            }
        }
        return instance;
    }

    public abstract TabConfigDao getTabConfigDao();

    public abstract HomeServiceDao getHomeServiceDao();

    public abstract UserProfileDao getUserProfileDao();

    public abstract ServiceGroupDao getServiceGroupDao();

    // Room uses this only when it can build a complete path from the stored version to 5 out of
    // registered migrations.
    private static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `home_service` (`content` TEXT PRIMARY KEY NOT NULL)");
        }
    };
}
