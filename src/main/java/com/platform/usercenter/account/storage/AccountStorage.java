/*
 * Acts as the process-wide entry point to the account database, built once by Companion.getStorage
 * from CoreDataBase and an AccountConfigDataSource running on the ExecutorManager executor.
 * Account config calls drop null or empty keys and pass the rest to the data source, which hashes
 * keys and encrypts values. Component config and user profile access go straight to the DAOs of
 * the same database, with no hashing or encryption. Config writes are asynchronous, while
 * syncQuery blocks the caller.
 */
package com.platform.usercenter.account.storage;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.gg.ExecutorManager;
import com.platform.usercenter.account.storage.dao.AccountConfigDao;
import com.platform.usercenter.account.storage.dao.UserProfileDao;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.table.AccountConfig;
import com.platform.usercenter.account.storage.table.ComponentConfig;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;

@SuppressLint("StaticFieldLeak")
public final class AccountStorage {
    /**
     * It is volatile so that a storage published inside the lock in getStorage is seen fully built
     * by threads taking the unlocked early return.
     */
    private static volatile AccountStorage INSTANCE;
    public static final Companion Companion = new Companion(null);
    private final CoreDataBase mDataBase;
    private final AccountConfigDataSource mDataSource;

    public AccountStorage(CoreDataBase mDataBase, AccountConfigDataSource mDataSource) {
        super();
        Intrinsics.checkNotNullParameter(mDataBase, "mDataBase");
        Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
        this.mDataBase = mDataBase;
        this.mDataSource = mDataSource;
    }

    /**
     * A null or empty key is ignored silently, and no delete is queued.
     */
    public final void deleteConfigByKey(String key) {
        if (key != null && !Intrinsics.areEqual("", key)) {
            this.mDataSource.delete(key);
        }
    }

    public final LiveData<ComponentConfig> getComponentConfigByBiz(String biz) {
        Intrinsics.checkNotNullParameter(biz, "biz");
        return this.mDataBase.componentConfigDao().getComponentConfigByBiz(biz);
    }

    /**
     * For a null or empty key the caller still gets a non-null LiveData. It wraps
     * AccountConfig("", ""), the same shape getConfig emits for a missing row, so observers handle
     * both cases alike.
     */
    public final LiveData<AccountConfig> getConfigByKey(String key) {
        LiveData config = null;
        if (key == null || Intrinsics.areEqual("", key)) {
            config = null;
        } else {
            config = this.mDataSource.getConfig(key);
        }
        if (config == null) {
            config = AbsentLiveData.create(new AccountConfig("", ""));
            Intrinsics.checkNotNullExpressionValue(config, "create(AccountConfig(\"\", \"\"))");
        }
        return config;
    }

    public final RoomDatabase getDataBase() {
        return this.mDataBase;
    }

    public final UserProfileDao getUserProfileDao() {
        return this.mDataBase.userProfileDao();
    }

    /**
     * Only null is filtered here. An empty configKey is still hashed and stored, unlike the key
     * checks in the other config methods.
     */
    public final void insertConfig(AccountConfig config) {
        if (config != null) {
            this.mDataSource.insert(config);
        }
    }

    /**
     * Nothing is queued unless the key is non-empty and the config is non-null.
     */
    public final void insertOrUpdate(String key, AccountConfig config) {
        if (key != null && !Intrinsics.areEqual("", key) && config != null) {
            this.mDataSource.insertOrUpdate(key, config);
        }
    }

    /**
     * The config goes to componentConfigDao unchanged, without passing through
     * AccountConfigDataSource.
     */
    public final void insertOrUpdateComponentConfig(ComponentConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.mDataBase.componentConfigDao().insertOrUpdate(config);
    }

    /**
     * It returns null both for a null or empty key and for a key with no stored row.
     */
    @WorkerThread
    public final AccountConfig syncQuery(String key) {
        AccountConfig accountConfig = null;
        if (key != null && !Intrinsics.areEqual("", key)) {
            accountConfig = this.mDataSource.syncQuery(key);
        }
        return accountConfig;
    }

    public static final AccountStorage getStorage(Context context) {
        return Companion.getStorage(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AccountStorage getStorage(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AccountStorage storage = AccountStorage.INSTANCE;
            if (storage != null) {
                return storage;
            }
            // Inside the lock INSTANCE is checked again, so only one storage is built.
            synchronized(this) {
                storage = AccountStorage.INSTANCE;
                if (storage != null) {
                    return storage;
                }
                // The database, executors and data source are created only on this path, and the
                // data source uses this database's accountConfigDao. Config calls and getDataBase
                // therefore act on one database.
                CoreDataBase dataBase = CoreDataBase.Companion.getDataBase(context);
                ExecutorManager executors = ExecutorManager.getInstance();
                Intrinsics.checkNotNullExpressionValue(executors, "getInstance()");
                AccountConfigDao configDao = dataBase.accountConfigDao();
                AccountConfigDataSource dataSource = new AccountConfigDataSource(executors, configDao);
                storage = new AccountStorage(dataBase, dataSource);
                // INSTANCE is assigned only after the storage is fully constructed, so the
                // unlocked check never returns a partly built object.
                AccountStorage.INSTANCE = storage;
            }
            return storage;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
