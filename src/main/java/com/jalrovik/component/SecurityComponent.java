package com.jalrovik.component;

import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModelModule;
import com.jalrovik.inject.AccountInjector;
import com.jalrovik.inject.SecurityUiModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;

/**
 * The login-security screens' injector: fills {@link AccountInjector}.
 */
@Subcomponent(modules = {AndroidInjectionModule.class, SecurityUiModule.class, LoginSecurityViewModelModule.class})
public interface SecurityComponent {

    void inject(AccountInjector holder);

    @Subcomponent.Factory
    interface Factory {
        SecurityComponent create();
    }
}
