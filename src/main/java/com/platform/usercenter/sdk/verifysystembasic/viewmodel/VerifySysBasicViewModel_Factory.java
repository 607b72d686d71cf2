/*
 * Builds VerifySysBasicViewModel instances for injection from two providers, one for the
 * repository and one for the protocol helper. Each get call asks both providers for a value and
 * passes them to the view model constructor. That constructor rejects nulls, so a provider that
 * yields null makes get throw.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;

public final class VerifySysBasicViewModel_Factory implements Provider<VerifySysBasicViewModel> {
    private final Provider<IVerifySysBasicRepository> mRepositoryProvider;
    private final Provider<ProtocolHelper> mProtocolHelperProvider;

    public VerifySysBasicViewModel_Factory(final Provider<IVerifySysBasicRepository> mRepositoryProvider, final Provider<ProtocolHelper> mProtocolHelperProvider) {
        this.mRepositoryProvider = mRepositoryProvider;
        this.mProtocolHelperProvider = mProtocolHelperProvider;
    }

    /**
     * Only wraps the constructor; unlike the session factory, every call returns a new factory
     * object.
     */
    public static VerifySysBasicViewModel_Factory create(final Provider<IVerifySysBasicRepository> mRepositoryProvider, final Provider<ProtocolHelper> mProtocolHelperProvider) {
        return new VerifySysBasicViewModel_Factory(mRepositoryProvider, mProtocolHelperProvider);
    }

    /**
     * Builds the view model directly from ready values, bypassing any provider.
     */
    public static VerifySysBasicViewModel newInstance(final IVerifySysBasicRepository repository, final ProtocolHelper mProtocolHelper) {
        return new VerifySysBasicViewModel(repository, mProtocolHelper);
    }

    @Override
    public VerifySysBasicViewModel get() {
        return newInstance(mRepositoryProvider.get(), mProtocolHelperProvider.get());
    }
}
