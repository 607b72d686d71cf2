package com.jalrovik.inject;

/**
 * Injector of the login-security screens (the BaseLoginSecurityInject* bases call inject(this)).
 */
public final class AccountInjector extends InjectorHolder {

    private static final AccountInjector INSTANCE = new AccountInjector();

    private AccountInjector() {
    }

    public static AccountInjector getInstance() {
        return INSTANCE;
    }
}
