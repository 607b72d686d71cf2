package com.platform.account.init;

import android.app.Application;

/**
 * The application: on create it runs the account start, the router and the init provider
 * (/account_init/account_init) through {@link AppAccountManager}, first the init, then the SDK modules.
 */
public class AccountApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppAccountManager.initFirst(this, new AccountInitConfig.Builder().create());
        AppAccountManager.initAccount();
    }
}
