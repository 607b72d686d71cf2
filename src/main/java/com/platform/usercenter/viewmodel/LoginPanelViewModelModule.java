package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.OtpTypeRepository;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The login panels' extra view models (otp type, smart lock), made by {@link AccountViewModelFactory}.
 */
@Module
public final class LoginPanelViewModelModule {

    @Provides
    @IntoMap
    @ViewModelKey(GetOtpTypeViewModel.class)
    static ViewModel provideGetOtpTypeViewModel(OtpTypeRepository repository, RequestHelper helper) {
        return new GetOtpTypeViewModel(repository, helper);
    }

    @Provides
    @IntoMap
    @ViewModelKey(GugeSmartLockViewModel.class)
    static ViewModel provideGugeSmartLockViewModel() {
        return new GugeSmartLockViewModel();
    }
}
