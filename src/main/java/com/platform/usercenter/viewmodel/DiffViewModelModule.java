package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The diff-account screens' view models, made by {@link DiffViewModelFactory}.
 */
@Module
public final class DiffViewModelModule {

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new DiffViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(DiffViewModel.class)
    static ViewModel provideDiffViewModel() {
        return new DiffViewModel();
    }
}
