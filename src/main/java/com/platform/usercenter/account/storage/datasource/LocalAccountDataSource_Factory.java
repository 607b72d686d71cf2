/*
 * Builds LocalAccountDataSource objects for dependency injection from javax.inject providers of
 * its context, executor and DAO. create only stores the three providers, while get() pulls one
 * value from each provider and passes them to newInstance, so every get() call yields a new data
 * source.
 */
package com.platform.usercenter.account.storage.datasource;

import android.content.Context;

import com.jalrovik.gg.ExecutorManager;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.AccountDao;

public final class LocalAccountDataSource_Factory implements Provider {
    private final Provider<AccountDao> daoProvider;
    private final Provider<ExecutorManager> executorProvider;
    private final Provider<Context> contextProvider;

    /**
     * Arguments arrive in context, executor, DAO order, the same order newInstance takes.
     */
    public LocalAccountDataSource_Factory(Provider<Context> provider, Provider<ExecutorManager> provider2, Provider<AccountDao> provider3) {
        this.contextProvider = provider;
        this.executorProvider = provider2;
        this.daoProvider = provider3;
    }

    public static LocalAccountDataSource_Factory create(Provider<Context> provider, Provider<ExecutorManager> provider2, Provider<AccountDao> provider3) {
        return new LocalAccountDataSource_Factory(provider, provider2, provider3);
    }

    public static LocalAccountDataSource newInstance(Context context, ExecutorManager executorManager, AccountDao accountDao) {
        return new LocalAccountDataSource(context, executorManager, accountDao);
    }

    /**
     * Nothing is cached, so two calls give two separate instances.
     */
    @Override
    public LocalAccountDataSource get() {
        return newInstance(this.contextProvider.get(), this.executorProvider.get(), this.daoProvider.get());
    }
}
