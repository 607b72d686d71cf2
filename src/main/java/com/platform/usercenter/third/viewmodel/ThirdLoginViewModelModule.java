package com.platform.usercenter.third.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.ThirdLoginRepository;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The third-party login view model of the login screens, on the shared third login repository.
 */
@Module
public final class ThirdLoginViewModelModule {

    @Provides
    @IntoMap
    @ViewModelKey(ThirdLoginViewModel.class)
    static ViewModel provideThirdLoginViewModel() {
        return new ThirdLoginViewModel(ThirdLoginRepository.getInstance());
    }
}
