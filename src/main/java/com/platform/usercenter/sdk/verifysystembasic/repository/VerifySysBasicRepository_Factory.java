/*
 * Supplies VerifySysBasicRepository instances through dependency injection. get() takes a
 * RemoteVerifySysBasicDataSource from the held provider and passes it to newInstance, which calls
 * the repository constructor.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository;

import javax.inject.Provider;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;

public final class VerifySysBasicRepository_Factory implements Provider<VerifySysBasicRepository> {
    private final Provider<RemoteVerifySysBasicDataSource> mRemoteProvider;

    public VerifySysBasicRepository_Factory(Provider<RemoteVerifySysBasicDataSource> mRemoteProvider) {
        this.mRemoteProvider = mRemoteProvider;
    }

    @Override
    public VerifySysBasicRepository get() {
        // The provider is asked again on every call, so whether repositories share a data source
        // depends on that provider's scope.
        return newInstance(mRemoteProvider.get());
    }

    public static VerifySysBasicRepository_Factory create(
            Provider<RemoteVerifySysBasicDataSource> mRemoteProvider) {
        return new VerifySysBasicRepository_Factory(mRemoteProvider);
    }

    public static VerifySysBasicRepository newInstance(RemoteVerifySysBasicDataSource mRemote) {
        return new VerifySysBasicRepository(mRemote);
    }
}
