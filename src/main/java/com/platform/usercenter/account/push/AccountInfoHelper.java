/*
 * Looks up the signed-in account through the ARouter-provided IAccountCoreProvider, and derives
 * the token and a login check from it. getToken and isLogin both call getAccountInfo and ignore
 * their Context and key arguments. A null account means nobody is signed in.
 */
package com.platform.usercenter.account.push;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class AccountInfoHelper {
    public static AccountAndSecondaryToken getAccountInfo() {
        Object debug = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        // The tracker injector is told about the provider call and its result before the cast.
        ARouterProviderInjector.injectApiInvoke(debug,"Account","Common","AccountInfoHelper","IAccountCoreProvider","account", false);
        return (AccountAndSecondaryToken) debug;
    }

    public static String getToken(Context cxt, String key) {
        AccountAndSecondaryToken accountInfo = getAccountInfo();
        // Returns null when no account is stored; otherwise returns the secondary token of that
        // account.
        return accountInfo!=null ?accountInfo.getSecondaryTokenInfo().getSecondaryToken():null;
    }

    public static boolean isLogin(Context cxt, String key) {
        return getAccountInfo() !=null;
    }
}
