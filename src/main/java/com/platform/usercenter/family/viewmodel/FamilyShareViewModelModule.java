package com.platform.usercenter.family.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.repository.FamilyShareRepository;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The family view models, made by {@link FamilyShareViewModelFactory}.
 */
@Module
public abstract class FamilyShareViewModelModule {

    @Binds
    abstract ViewModelProvider.Factory bindFactory(FamilyShareViewModelFactory factory);

    @Provides
    @IntoMap
    @ViewModelKey(FamilyShareViewModel.class)
    static ViewModel provideFamilyShareViewModel(FamilyShareRepository repository) {
        return new FamilyShareViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(FamilyShareSessionViewModel.class)
    static ViewModel provideSessionViewModel() {
        return new FamilyShareSessionViewModel();
    }
}
