package com.platform.usercenter.credits.ui.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.repository.CreditRepositoryImpl;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import java.util.Map;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The credits view models, made by {@link CreditViewModelFactory}.
 */
@Module
public final class CreditViewModelModule {

    @Provides
    static ViewModelProvider.Factory provideFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new CreditViewModelFactory(creators);
    }

    @Provides
    @IntoMap
    @ViewModelKey(SignViewModel.class)
    static ViewModel provideSignViewModel(CreditRepositoryImpl repository) {
        return new SignViewModel(repository);
    }
}
