/*
 * Runs the client-side cleanup after a logout. Each routine sends the logout broadcasts, then asks
 * the message-box provider to show the family-invite and logout boxes, catching exceptions so that
 * later steps still run. dealLogoutSuccess also traces the caller's stack, makes the message box
 * visible and refreshes it, records each provider call through ARouterProviderInjector, clears
 * account-manager data through the oversea provider, and resets a stored refresh date.
 * logoutAndClear is a shorter variant that ends by clearing user info. The two routines share no
 * state.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.jalrovik.sp.AppInfoSpUtil2;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.support.BroadcastHelper;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class LogoutResultHelper {
    private final static String TAG = "LogoutResultHelper";
    
    public static void dealLogoutSuccess(Context context, boolean isLogout) {
        // Both broadcasts receive the application context rather than the context the caller
        // passed.
        BroadcastHelper.sendLogoutBroadcast(context.getApplicationContext(), isLogout);
        BroadcastHelper.SendOldLogoutActionToPkg(context.getApplicationContext());
        // new Throwable() is never thrown; it only captures the current call stack, so the trace
        // and the log show which caller triggered the clear.
        TraceReporter.INSTANCE.upload(TechnologyTrace.clearAccountInfo(Log.getStackTraceString(new Throwable())));
        Logger2.info("clearAccountInfo :" + Log.getStackTraceString(new Throwable()));
        // Each provider block has its own try, so a message-box failure does not skip the oversea
        // cleanup or the date reset below.
        try {
            IMsgBoxProvider msgService = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            if (null != msgService) {
                msgService.setMsgBoxVisible(context, true);
                // Each injectApiInvoke call comes after the provider call it reports, and passes a
                // null target with fixed module and class labels.
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "LogoutResultHelper", "IMsgBoxProvider",
                        "startPullMsgBox", false);
                String usercenterPkg = PublicContext.USERCENTRT_PKG_NAGE;
                msgService.showMsgBox(context, "FAMILY_INVITE", usercenterPkg);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "LogoutResultHelper", "IMsgBoxProvider",
                        "bindAndDel", false);
                msgService.showMsgBox(context, "LOGOUT", usercenterPkg);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "LogoutResultHelper", "IMsgBoxProvider",
                        "bindAndDel", false);
                msgService.refreshMsgBox(context);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "LogoutResultHelper", "IMsgBoxProvider",
                        "logoutNotice", false);
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        try {
            // The oversea provider is looked up by route path rather than by class; the navigation
            // result is cast and null-checked, and any lookup or cast exception is only logged as
            // a warning.
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "LogoutResultHelper", false);
            IDiffOverseaOpProvider iDiffOverseaOp = (IDiffOverseaOpProvider) navigation;
            if (iDiffOverseaOp != null) {
                iDiffOverseaOp.clearAccountManagerData();
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "LogoutResultHelper",
                        "IDiffOverseaOpProvider", "clearAccountManagerData", false);
            }
        } catch (Exception e) {
            Logger2.warn(TAG, e.getMessage());
        }
        Logger2.log("dealLogoutSuccess,clear cache and accountManager data ");

        // Stores 0 under this key, so no last secondary-token refresh date remains recorded.
        AppInfoSpUtil2.setLong(context, "key_last_refresh_secondarytoken_date", 0L);
    }

    /**
     * Uses the context exactly as passed. It has no trace upload, no visibility or refresh calls
     * and no injector records, and it finishes by clearing user info.
     */
    public static void logoutAndClear(Context context, boolean isLogout) {
        BroadcastHelper.sendLogoutBroadcast(context, isLogout);
        BroadcastHelper.SendOldLogoutActionToPkg(context);

        Logger2.warn(TAG, "clearAccountInfo :" + Log.getStackTraceString(new Throwable()));
        try {
            IMsgBoxProvider msgService = HtClient.get().getComponentService().getProvider(IMsgBoxProvider.class);
            if (null != msgService) {
                String usercenterPkg = PublicContext.USERCENTRT_PKG_NAGE;
                msgService.showMsgBox(context, "FAMILY_INVITE", usercenterPkg);
                msgService.showMsgBox(context, "LOGOUT", usercenterPkg);
            }
        } catch (Exception e) {
            Logger2.errorWithTag(TAG, e);
        }
        try {
            IUserInfoProvider userInfoProvider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);
            // If no IUserInfoProvider is registered, the resulting NullPointerException is caught
            // and logged like any other failure.
            userInfoProvider.clearUserInfo();
        } catch (Exception e) {
            Logger2.errorWithTag(TAG, e);
        }
    }
}
