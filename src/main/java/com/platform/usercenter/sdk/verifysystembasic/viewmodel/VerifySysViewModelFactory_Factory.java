/*
 * Supplies VerifySysViewModelFactory objects for injection. The stored provider yields a map from
 * view model classes to providers of those view models. Each get call fetches that map from the
 * provider again and passes it to a new VerifySysViewModelFactory.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import java.util.Map;

public final class VerifySysViewModelFactory_Factory implements Provider<VerifySysViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public VerifySysViewModelFactory_Factory(final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static VerifySysViewModelFactory_Factory create(final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new VerifySysViewModelFactory_Factory(creatorsProvider);
    }

    public static VerifySysViewModelFactory newInstance(
            final Map<Class<? extends ViewModel>, Provider<ViewModel>> map) {
        return new VerifySysViewModelFactory(map);
    }

    @Override
    public VerifySysViewModelFactory get() {
        return newInstance(creatorsProvider.get());
    }
}
