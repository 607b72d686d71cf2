package com.jalrovik.provider;

import com.jalrovik.component.LoginSecurityComponent;

import dagger.Component;

/**
 * The login-security module's graph behind {@link ComponentProvider}.
 */
@Component
public interface LoginSecurityAppComponent {

    LoginSecurityComponent.Factory loginSecurityFactory();
}
