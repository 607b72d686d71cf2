/*
 * Fills TeenageAuthActivity's injected fields from two factory providers. injectMembers stores the
 * first provider itself in mFactoryProvider and puts one factory taken from the second provider
 * into mFactory. The static inject methods write the fields directly. TeenageAuthActivity triggers
 * this through component.inject in onCreate, so both fields stay null until that call.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TeenageAuthActivity_MembersInjector implements MembersInjector<TeenageAuthActivity> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    private final Provider<ViewModelProvider.Factory> mFactoryProvider2;

    public TeenageAuthActivity_MembersInjector(Provider<ViewModelProvider.Factory> provider,
                                               Provider<ViewModelProvider.Factory> provider2) {
        this.mFactoryProvider = provider;
        this.mFactoryProvider2 = provider2;
    }

    public static MembersInjector<TeenageAuthActivity> create(
            Provider<ViewModelProvider.Factory> provider,
            Provider<ViewModelProvider.Factory> provider2) {
        return new TeenageAuthActivity_MembersInjector(provider, provider2);
    }

    @Override
    public void injectMembers(TeenageAuthActivity teenageActivity) {
        // The provider, not a factory, is stored here, so every get call the activity makes later
        // consults it again.
        injectMFactoryProvider(teenageActivity, this.mFactoryProvider);
        // The second provider is queried once, at injection time.
        injectMFactory(teenageActivity, mFactoryProvider2.get());
    }

    public static void injectMFactoryProvider(TeenageAuthActivity teenageActivity,
                                              Provider<ViewModelProvider.Factory> provider) {
        teenageActivity.mFactoryProvider = provider;
    }

    public static void injectMFactory(TeenageAuthActivity teenageActivity,
                                      ViewModelProvider.Factory factory) {
        teenageActivity.mFactory = factory;
    }
}
