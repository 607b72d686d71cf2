package com.jalrovik.startup;

import com.jalrovik.router.RouterService;
import com.platform.usercenter.account.provider.IAccountCoreProvider;

import javax.inject.Inject;

/**
 * Account start-up after the CTA: brings up the core account provider, whose init loads the
 * stored account.
 */
public class AccountInitTask {

    @Inject
    public AccountInitTask() {
    }

    public void run() {
        RouterService.getInstance().getProvider(IAccountCoreProvider.class);
    }
}
