/*
 * Provider for RemoteVerifySysBasicDataSource. Each get takes a Retrofit from retrofitProvider,
 * has the module create the API proxy and wrap it, then rejects null. This factory keeps no
 * instance, so on its own every get yields a new data source.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;

import retrofit2.Retrofit;

/**
 * Provide verify system data source factory
 */
public final class VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory implements Provider {
    private final VerifySysRepositoryModule module;
    /**
     * Queried on every get, so a new data source uses whatever Retrofit this provider currently
     * supplies.
     */
    private final Provider<Retrofit> retrofitProvider;

    public VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory(VerifySysRepositoryModule module,
                                                                       Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory create(
            VerifySysRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory(module,
                retrofitProvider);
    }

    public static RemoteVerifySysBasicDataSource provideVerifySysDataSource(
            VerifySysRepositoryModule instance, Retrofit retrofit) {
        // Throws NullPointerException if the module returns null, so a caller never receives null.
        return Preconditions.checkNotNull(instance.provideVerifySysDataSource(retrofit));
    }

    @Override
    public RemoteVerifySysBasicDataSource get() {
        // The Retrofit is resolved first; a failure there stops the data source from being
        // created.
        return provideVerifySysDataSource(module, retrofitProvider.get());
    }
}
