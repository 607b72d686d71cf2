package com.jalrovik.inject;

/**
 * Injector of the login-security screens (the BaseLoginSecurityInject* bases call inject(this)).
 */
public final class AccountInjector extends InjectorHolder {

    private static final AccountInjector INSTANCE = new AccountInjector();

    private volatile AccountComponent accountComponent;

    private AccountInjector() {
        getAccountComponent().securityComponentFactory().create().inject(this);
    }

    public static AccountInjector getInstance() {
        return INSTANCE;
    }

    /** The account module's graph, made on first use. */
    public AccountComponent getAccountComponent() {
        if (accountComponent == null) {
            accountComponent = DaggerAccountComponent.create();
        }
        return accountComponent;
    }
}
