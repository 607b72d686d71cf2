/*
 * Dependency-injection factory for LocalSecondaryTokenDataSource, built from two javax.inject
 * providers. get() asks each provider for a value on every call and builds a new instance, passing
 * the executor first and the DAO second, in the order the constructor takes them. newInstance does
 * the same for callers that already hold both values.
 */
package com.platform.usercenter.account.storage.datasource;

import com.jalrovik.gg.ExecutorManager;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;

public final class LocalSecondaryTokenDataSource_Factory implements Provider {
    private final Provider<SecondaryTokenDao> daoProvider;
    private final Provider<ExecutorManager> executorProvider;

    public LocalSecondaryTokenDataSource_Factory(Provider<ExecutorManager> provider, Provider<SecondaryTokenDao> provider2) {
        this.executorProvider = provider;
        this.daoProvider = provider2;
    }

    public static LocalSecondaryTokenDataSource_Factory create(Provider<ExecutorManager> provider, Provider<SecondaryTokenDao> provider2) {
        return new LocalSecondaryTokenDataSource_Factory(provider, provider2);
    }

    public static LocalSecondaryTokenDataSource newInstance(ExecutorManager executorManager, SecondaryTokenDao secondaryTokenDao) {
        return new LocalSecondaryTokenDataSource(executorManager, secondaryTokenDao);
    }

    @Override
    public LocalSecondaryTokenDataSource get() {
        return newInstance(this.executorProvider.get(), this.daoProvider.get());
    }
}
