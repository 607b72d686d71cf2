package com.jalrovik.startup;

import com.alibaba.android.arouter.launcher.ARouter;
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
        ARouter.getInstance().navigation(IAccountCoreProvider.class);
    }
}
