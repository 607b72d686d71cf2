package com.platform.usercenter.sdk.verifysystembasic.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the fragment's view-model factory (the Kotlin lateinit field mFactory).
 */
public final class VerifySysMainFragment_MembersInjector implements MembersInjector<VerifySysMainFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public VerifySysMainFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.mFactoryProvider = provider;
    }

    public static MembersInjector<VerifySysMainFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new VerifySysMainFragment_MembersInjector(provider);
    }

    public static void injectMFactory(VerifySysMainFragment verifySysMainFragment, ViewModelProvider.Factory factory) {
        verifySysMainFragment.mFactory = factory;
    }

    @Override
    public void injectMembers(VerifySysMainFragment verifySysMainFragment) {
        injectMFactory(verifySysMainFragment, this.mFactoryProvider.get());
    }
}
