/*
 * Resolves the account-init provider through ARouter on every call and forwards each query or
 * command to it. When the route yields nothing that implements IAccountInitProvider, it falls back
 * to AccountInit.getInstance(). Every method follows the same order: build the postcard, navigate,
 * record the navigation with ARouterProviderInjector, pick the provider, call it, then record the
 * API call with its result. No state is kept between calls, so the resolved provider can change
 * from one call to the next. The getters return null, and getAccountStatus returns false, when
 * even the fallback is null.
 */
package com.platform.usercenter.account.init;

import android.database.ContentObserver;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.ac.init.AccountInit;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * Static facade over the provider registered at route "/account_init/account_init"; every method
 * looks it up again per call, so callers never hold a provider reference and each method degrades
 * to a default when no provider is registered. The route tables give that path to the newer
 * generation's init provider (com.platform.account.init), which is not this generation's
 * IAccountInitProvider: then this generation's init, which the app starts itself, answers.
 */
public class AccountInitApi {
    /**
     * Log tag shared by every Logger2 line in this class.
     */
    private static final String TAG = "AccountInitApi";

    /**
     * Reads the account status from the resolved provider. The result stays false when no provider
     * is resolved, so a caller cannot tell an absent provider from a false status except through
     * the log line.
     */
    public static boolean getAccountStatus() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        // The cast happens after tracking so the navigation attempt is recorded even when the
        // lookup yields null or another generation's provider.
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        // Default that is returned when neither the routed provider nor the fallback is available.
        boolean result = false;
        if (null != accountInitProvider) {
            result = accountInitProvider.getAccountStatus();
            // The call is tracked only after the provider returns, so an exception thrown by the
            // provider skips this record.
            ARouterProviderInjector.injectApiInvoke(result, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "getAccountStatus", false);
        }
        // Logged on both paths; hasNull=true together with status=false marks the no-provider
        // case.
        Logger2.info(TAG, "getAccountStatus--> accountInitProvider hasNull= " + (null == accountInitProvider) + " status=" + result);
        return result;
    }

    /**
     * Only the no-provider path is logged. A null observer that comes from the provider is
     * returned with no log line.
     */
    public static ContentObserver getContentObserver() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        if (null != accountInitProvider) {
            ContentObserver observer = accountInitProvider.getContentObserver();
            // The observer is handed to the tracker as the call's result and is then returned
            // unchanged.
            ARouterProviderInjector.injectApiInvoke(observer, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "getContentObserver", false);
            return observer;
        }
        Logger2.info(TAG, "getContentObserver is null");
        return null;
    }

    /**
     * Same lookup and fallback as getContentObserver. The returned IAcCta may be null because no
     * provider resolved or because the provider returned null.
     */
    public static AccountManager.IAcCta getCtaImpl() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        if (null != accountInitProvider) {
            AccountManager.IAcCta cta = accountInitProvider.getCtaImpl();
            ARouterProviderInjector.injectApiInvoke(cta, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "getCtaImpl", false);
            return cta;
        }
        Logger2.info(TAG, "getCtaImpl is null");
        return null;
    }

    public static AccountManager.IAcFeedBack getFeedBack() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        if (null != accountInitProvider) {
            AccountManager.IAcFeedBack feedBack = accountInitProvider.getFeedBack();
            ARouterProviderInjector.injectApiInvoke(feedBack, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "getFeedBack", false);
            return feedBack;
        }
        Logger2.info(TAG, "getFeedBack is null");
        return null;
    }

    public static AccountManager.IAcPush getPushImpl() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        if (null != accountInitProvider) {
            AccountManager.IAcPush push = accountInitProvider.getPushImpl();
            ARouterProviderInjector.injectApiInvoke(push, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "getPushImpl", false);
            return push;
        }
        Logger2.info(TAG, "getPushImpl is null");
        return null;
    }

    /**
     * Returns the statistics sink from the provider. Callers get null when nothing resolves and
     * must check before calling upload.
     */
    public static AccountManager.IAcStatistics getStatisticsImpl() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        if (null != accountInitProvider) {
            AccountManager.IAcStatistics statistics = accountInitProvider.getStatisticsImpl();
            ARouterProviderInjector.injectApiInvoke(statistics, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "getStatisticsImpl", false);
            return statistics;
        }
        Logger2.info(TAG, "getStatisticsImpl is null");
        return null;
    }

    public static AccountManager.IAcUpgrade getUpgradeImpl() {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        if (null != accountInitProvider) {
            AccountManager.IAcUpgrade upgrade = accountInitProvider.getUpgradeImpl();
            ARouterProviderInjector.injectApiInvoke(upgrade, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "getUpgradeImpl", false);
            return upgrade;
        }
        Logger2.info(TAG, "getUpgradeImpl is null");
        return null;
    }

    /**
     * Forwards a raw push payload string to the provider. Nothing is returned, and with no
     * provider the payload is dropped after logging.
     */
    public static void processMessage(String pushEntity) {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        if (null != accountInitProvider) {
            accountInitProvider.processMessage(pushEntity);
            // Null is passed as the tracked result because processMessage returns nothing.
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "processMessage", false);
        }
        // Only the payload length is logged, never its text: for "abcd" the log shows
        // pushEntity=4. For null or "" it shows pushEntity=empty, since TextUtils.isEmpty treats
        // both as empty. The (Object) cast gives both branches of the conditional one type for the
        // concatenation.
        Logger2.info(TAG, "processMessage--> accountInitProvider hasNull= " + (null == accountInitProvider) + " pushEntity=" + (TextUtils.isEmpty(pushEntity) ? "empty" : (Object) pushEntity.length()));
    }

    /**
     * Forwards the new status to the resolved provider. Because each call resolves the provider
     * afresh, a later getAccountStatus can read the value back only if it resolves to the same
     * provider.
     */
    public static void setAccountStatus(boolean status) {
        Postcard postcard = ARouter.getInstance().build("/account_init/account_init");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Init", "AccountInitApi", false);
        IAccountInitProvider accountInitProvider = navigation instanceof IAccountInitProvider ? (IAccountInitProvider) navigation : AccountInit.getInstance();
        if (null != accountInitProvider) {
            accountInitProvider.setAccountStatus(status);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Init", "AccountInitApi", "IAccountInitProvider",
                    "setAccountStatus", false);
        }
        Logger2.info(TAG, "setAccountStatus--> accountInitProvider hasNull= " + (null == accountInitProvider));
    }
}
