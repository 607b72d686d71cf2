/*
 * Room database holding four tables (user profiles, account config, component config and auth
 * info) at schema version 7, opened as a single instance per process through
 * Companion.getDataBase. The first call builds the database with double-checked locking and stores
 * it in INSTANCE, and later calls return that same object. Callers reach each table through the
 * abstract DAO accessors, which Room implements.
 */
package com.platform.usercenter.account.storage.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrovik.gg.ExecutorManager;
import com.platform.usercenter.account.storage.dao.AccountConfigDao;
import com.platform.usercenter.account.storage.dao.ComponentConfigDao;
import com.platform.usercenter.account.storage.dao.OpAuthInfoDao;
import com.platform.usercenter.account.storage.dao.UserProfileDao;
import com.platform.usercenter.account.storage.table.AccountConfig;
import com.platform.usercenter.account.storage.table.ComponentConfig;
import com.platform.usercenter.account.storage.table.OpAuthInfo;
import com.platform.usercenter.account.storage.table.UserProfileInfo;

/**
 * Changing an entity's columns means raising version and adding a matching migration to the chain
 * below; otherwise Room cannot open existing files.
 */
@androidx.room.Database(entities = {UserProfileInfo.class, AccountConfig.class, ComponentConfig.class, OpAuthInfo.class}, version = 7)
public abstract class CoreDataBase extends RoomDatabase {
    // Volatile so that the unlocked read in getDataBase sees a fully built instance published by
    // another thread.
    private static volatile CoreDataBase INSTANCE;

    @NonNull
    public static final Companion Companion = new Companion();

    public final static class Companion {

        private Companion(){ }

        @NonNull
        public final CoreDataBase getDataBase(@NonNull Context context) {
            // Fast path without the lock once the database exists.
            CoreDataBase coreDataBase = CoreDataBase.INSTANCE;
            if (coreDataBase != null) {
                return coreDataBase;
            }
            synchronized (this) {
                // Re-checked under the lock because another thread may have finished building
                // between the first check and acquiring the monitor.
                CoreDataBase existing = CoreDataBase.INSTANCE;
                if (existing != null) {
                    return existing;
                }
                // The application context is used so the singleton holds no reference to an
                // activity.
                // The newer generation's AcCoreDataBase keeps "Users.db" at a later version in this process; opening it
                // here at version 7 would drop its tables (destructive downgrade), so this one has a file of its own.
                RoomDatabase.Builder<CoreDataBase> databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), CoreDataBase.class, "CoreUsers.db");
                // Room chains the migrations from the stored version up to 7; a file at version 3,
                // for example, runs 3→4, 4→5, 5→6 and 6→7. A file above version 7 is wiped and
                // recreated rather than failing.
                final CoreDataBase coreDataBase2 = (CoreDataBase) databaseBuilder.
                        allowMainThreadQueries().
                        setQueryExecutor(ExecutorManager.getInstance().getExecutor()).
                        addMigrations
                                (
                                        CoreDataBaseKt.getMIGRATION1_2(),
                                        CoreDataBaseKt.getMIGRATION2_3(),
                                        CoreDataBaseKt.getMIGRATION3_4(),
                                        CoreDataBaseKt.getMIGRATION4_5(),
                                        CoreDataBaseKt.getMIGRATION5_6(),
                                        CoreDataBaseKt.getMIGRATION6_7()
                                )
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build();
                Companion companion = CoreDataBase.Companion;
                // Assigned only after build() returns, so other threads never see a partly
                // configured database.
                CoreDataBase.INSTANCE = coreDataBase2;
                return coreDataBase2;
            }
        }
    }

    public abstract UserProfileDao userProfileDao();

    /**
     * 配置信息数据表单
     */
    public abstract AccountConfigDao accountConfigDao();

    /**
     * 账号组件配置信息数据表
     */
    public abstract ComponentConfigDao componentConfigDao();

    /**
     * OP账号授权信息
     */
    public abstract OpAuthInfoDao opAuthInfoDao();
}
