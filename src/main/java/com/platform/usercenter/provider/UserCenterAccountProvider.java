/*
 * Handles requests to sign the account out. exitAccount schedules doLogout on the main thread and
 * reports the call to the tracking injector without waiting for the logout. An AtomicBoolean lets
 * only one logout run at a time. doLogout returns early when the package name is empty or no
 * account is stored. Otherwise it logs out, clears red-dot and user-info data, posts
 * UserLoginOutEvent and reports success. init must run first, because it injects logoutManager.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.logout.LogoutManager;
import com.jalrovik.common.EmptyCheck;
import com.jalrovik.app.AppEvents;
import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.platform.usercenter.account.api.provider.IUserCenterAccountProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.support.eventbus.UserLoginOutEvent;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.LogoutResultHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

@Route(name = "", path = "/acUserCenter/AccountProvider")
public class UserCenterAccountProvider implements IUserCenterAccountProvider {

    /**
     * Set when a logout starts and cleared on both the no-account return and normal completion.
     */
    private AtomicBoolean logoutInProgress = new AtomicBoolean(false);

    /**
     * Filled by AppEvents during init; doLogout dereferences it, so init must come before any exit
     * request.
     */
    @Inject
    LogoutManager logoutManager;
    @Override
    public void exitAccount(final Context context, final String pkgName) {
        MainThreadHandler.execute(() -> doLogout(pkgName, context));
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(pkgName);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "UserCenterAccountProvider", "exitAccount", params);
    }

    private void doLogout(String pkgName, Context context){
        if (EmptyCheck.isEmpty(pkgName)) {
            return;
        }
        // A second request arriving while one is running is dropped, not queued.
        if (!logoutInProgress.compareAndSet(false, true)) {
            return;
        }
        // No stored account means there is nothing to log out, so the guard is released before
        // returning.
        if (getAccountToken() == null) {
            logoutInProgress.set(false);
            return;
        }
        logoutManager.logout(pkgName);

        AcRedDotUtil.clearRerDotData();
        try {
            // A failure to reach the user-info service is only logged, and the remaining cleanup
            // still runs.
            HtClient.get().getComponentService().getService(IUserInfoProvider.class).clearUserInfo();
        } catch (ComponentException e) {
            Logger2.logError(e);
        }
        // Subscribers receive the event only after the red-dot and user-info data have been
        // cleared.
        EventBus.getDefault().post(new UserLoginOutEvent());
        LogoutResultHelper.dealLogoutSuccess(context, true);
        logoutInProgress.set(false);
    }

    /**
     * Resolves the "/account/user_profile" provider through ARouter and reads its account. Both
     * the navigation and the call are reported to the injector.
     */
    private AccountAndSecondaryToken getAccountToken() {
        Postcard rSourceProvider = ARouter.getInstance().build("/account/user_profile");
        Object rr = rSourceProvider.navigation();
        ARouterProviderInjector.injectNavigationInvoke(rSourceProvider, "Account", "Diff_Ui", "UserCenterAccountProvider", false);
        Object result = ((IAccountProvider) rr).account();
        ARouterProviderInjector.injectApiInvoke(result, "Account", "Diff_Ui", "UserCenterAccountProvider", "IAccountProvider", "account", false);
        return (AccountAndSecondaryToken) result;
    }

    @Override
    public void init(Context context) {
        // AppEvents is initialized before it injects this instance, which sets logoutManager.
        AppEvents.initialize();
        AppEvents.getInstance().inject(this);
            List<Object> pWrapperd = new ArrayList<>();
            pWrapperd.add(context);
            ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "UserCenterAccountProvider", "init", pWrapperd);
    }

}
