package com.jalrovik.inject;

import com.jalrovik.component.SecurityComponent;

import dagger.Component;

/**
 * The account module's graph behind {@link AccountInjector}: the login-security screens' component.
 */
@Component
public interface AccountComponent {

    SecurityComponent.Factory securityComponentFactory();
}
