package com.jalrovik.component;

import com.dormefen.usercenter.account.userinfo.login.security.LoginSecurityProvider;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModelModule;
import com.jalrovik.inject.SecurityUiModule;
import com.jalrovik.provider.ComponentProvider;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;

/**
 * The login-security screens' injector that the login-security activity builds for
 * {@link ComponentProvider}.
 */
@Subcomponent(modules = {AndroidInjectionModule.class, SecurityUiModule.class, LoginSecurityViewModelModule.class})
public interface LoginSecurityComponent {

    void inject(ComponentProvider holder);

    void inject(LoginSecurityProvider provider);

    @Subcomponent.Factory
    interface Factory {
        LoginSecurityComponent create();
    }
}
