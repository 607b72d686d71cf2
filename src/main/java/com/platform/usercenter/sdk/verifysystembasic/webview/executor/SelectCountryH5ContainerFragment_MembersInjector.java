/*
 * Dagger members injector that fills a fragment's field with a provider of ViewModel factories, so
 * the fragment holds the provider itself rather than a factory and calls get on it when it needs
 * one.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectCountryH5ContainerFragment_MembersInjector implements MembersInjector<SelectCountryH5ContainerFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    public SelectCountryH5ContainerFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider) {
        this.mFactoryProvider = provider;
    }

    public static MembersInjector<SelectCountryH5ContainerFragment> create(Provider<ViewModelProvider.Factory> provider) {
        return new SelectCountryH5ContainerFragment_MembersInjector(provider);
    }

    /**
     * Static form of the field write, usable without an injector instance; the direct assignment
     * needs the fragment field to be visible from this package.
     */
    public static void injectMFactoryProvider(SelectCountryH5ContainerFragment selectCountryH5ContainerFragment, Provider<ViewModelProvider.Factory> provider) {
        selectCountryH5ContainerFragment.mFactoryProvider = provider;
    }

    @Override // com.jalrovik.injector.MembersInjector
    public void injectMembers(SelectCountryH5ContainerFragment selectCountryH5ContainerFragment) {
        injectMFactoryProvider(selectCountryH5ContainerFragment, this.mFactoryProvider);
    }
}
