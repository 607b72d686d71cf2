/*
 * Builds the remote data source for verify-system requests from a Retrofit. Also declares the
 * binding of the IVerifySysBasicRepository interface to VerifySysBasicRepository, both under
 * ActivityScope.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi;
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;


import retrofit2.Retrofit;

/**
 * Verify sys repository module
 */
public final class VerifySysRepositoryModule {
    /**
     * provideVerifySysDataSource
     *
     * @param retrofit retrofit
     * @return {@link RemoteVerifySysBasicDataSource}
     */
    @ActivityScope
    public final RemoteVerifySysBasicDataSource provideVerifySysDataSource(Retrofit retrofit) {
        // Retrofit.create returns a proxy implementing the API interface, using the base URL and
        // client of the given Retrofit. It throws IllegalArgumentException if VerifySysBasicApi is
        // not an interface.
        VerifySysBasicApi verifySysBasicApi = retrofit.create(VerifySysBasicApi.class);
        return new RemoteVerifySysBasicDataSource(verifySysBasicApi);
    }

    /**
     * Abstract and nested, so it holds only a binding declaration, separate from the concrete
     * provider method above.
     */
    public abstract static class BaseRepositoryModuleBinds {
        /**
         * Declares that requests for the interface are met by the given implementation; it has no
         * body to run.
         */
        @ActivityScope
        public abstract IVerifySysBasicRepository bindVerifySysRepository(
                VerifySysBasicRepository verifySysBasicRepository);

    }
}
