package com.platform.account.init;

import android.app.Application;

import com.platform.account.cta.AcCtaImpl;
import com.platform.account.push.AcPushImpl;

/**
 * The application: on create it runs the account start, the router and the init provider
 * (/account_init/account_init) through {@link AppAccountManager}, first the init, then the SDK modules. The app's
 * privacy consent (CTA) and its push hookup are handed to the account module here.
 */
public class AccountApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppAccountManager.initFirst(this, new AccountInitConfig.Builder().setCta(new AcCtaImpl())
                .setPush(new AcPushImpl()).create());
        AppAccountManager.initAccount();
    }
}
