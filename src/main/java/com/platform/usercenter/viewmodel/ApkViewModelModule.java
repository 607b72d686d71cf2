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
 * The apk screens' view models, made by {@link ApkViewModelFactory}.
 */
@Module
public final class ApkViewModelModule {

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new ApkViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ApkViewModel.class)
    static ViewModel provideApkViewModel() {
        return new ApkViewModel();
    }

    @Provides
    @IntoMap
    @ViewModelKey(FindPhoneViewModel.class)
    static ViewModel provideFindPhoneViewModel() {
        return new FindPhoneViewModel();
    }
}
