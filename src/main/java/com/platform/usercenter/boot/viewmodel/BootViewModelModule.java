package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.LoginRepository;
import com.jalrovik.repository.PasswordRepository;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.repository.SessionRepository;
import com.platform.usercenter.sdk.verifysystembasic.di.module.ViewModelKey;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The boot (first start) login view model.
 */
@Module
public final class BootViewModelModule {

    @Provides
    @IntoMap
    @ViewModelKey(BootAccountSessionViewModel.class)
    static ViewModel provideBootAccountSessionViewModel(SessionRepository repository) {
        return new BootAccountSessionViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(BootVerifyLoginViewModel.class)
    static ViewModel provideBootVerifyLoginViewModel(LoginRepository loginRepository,
            PasswordRepository passwordRepository, RegisterRepository registerRepository) {
        return new BootVerifyLoginViewModel(loginRepository, passwordRepository, registerRepository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(BootPasswordLoginViewModel.class)
    static ViewModel provideBootPasswordLoginViewModel(LoginRepository loginRepository,
            PasswordRepository passwordRepository) {
        return new BootPasswordLoginViewModel(loginRepository, passwordRepository);
    }
}
