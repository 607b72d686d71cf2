package com.platform.usercenter.account.storage.repository;

import android.content.Context;

import com.jalrovik.app.AppContext;
import com.jalrovik.gg.ExecutorManager;
import com.platform.account.db.AcUserCenterDataBase;
import com.platform.usercenter.account.storage.dao.AccountDao_Impl;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao_Impl;
import com.platform.usercenter.account.storage.datasource.LocalAccountDataSource;
import com.platform.usercenter.account.storage.datasource.LocalSecondaryTokenDataSource;

import dagger.Module;
import dagger.Provides;

/**
 * The account storage of the old screens: one {@link StorageRepository} per process over the
 * user_tb and secondary_token_tb tables of the token database ("usercenter.db").
 */
@Module
public final class StorageRepositoryModule {

    private static volatile IStorageRepository sRepository;

    private StorageRepositoryModule() {
    }

    @Provides
    static IStorageRepository provideStorageRepository() {
        return get(AppContext.context);
    }

    public static IStorageRepository get(Context context) {
        IStorageRepository repository = sRepository;
        if (repository == null) {
            synchronized (StorageRepositoryModule.class) {
                repository = sRepository;
                if (repository == null) {
                    AcUserCenterDataBase dataBase = AcUserCenterDataBase.getDataBase(context);
                    ExecutorManager executor = ExecutorManager.getInstance();
                    repository = new StorageRepository(
                            new LocalAccountDataSource(context, executor, new AccountDao_Impl(dataBase)),
                            new LocalSecondaryTokenDataSource(executor, new SecondaryTokenDao_Impl(dataBase)));
                    sRepository = repository;
                }
            }
        }
        return repository;
    }
}
