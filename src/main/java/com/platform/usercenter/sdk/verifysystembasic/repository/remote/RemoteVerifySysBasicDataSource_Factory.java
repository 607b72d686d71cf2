/*
 * Supplies RemoteVerifySysBasicDataSource instances through dependency injection. get() takes a
 * VerifySysBasicApi from the held provider and passes it to newInstance, which calls the data
 * source constructor.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi;

public final class RemoteVerifySysBasicDataSource_Factory implements Provider<RemoteVerifySysBasicDataSource> {
    private final Provider<VerifySysBasicApi> mApiProvider;

    public RemoteVerifySysBasicDataSource_Factory(Provider<VerifySysBasicApi> mApiProvider) {
        this.mApiProvider = mApiProvider;
    }

    @Override
    public RemoteVerifySysBasicDataSource get() {
        // The API provider is queried on each call, so sharing of the API object follows that
        // provider's scope.
        return newInstance(mApiProvider.get());
    }

    public static RemoteVerifySysBasicDataSource_Factory create(
            Provider<VerifySysBasicApi> mApiProvider) {
        return new RemoteVerifySysBasicDataSource_Factory(mApiProvider);
    }

    public static RemoteVerifySysBasicDataSource newInstance(VerifySysBasicApi mApi) {
        return new RemoteVerifySysBasicDataSource(mApi);
    }
}
