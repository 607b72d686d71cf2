/*
 * Static entry points that look up the account init provider through ARouter on every call and
 * forward to it. initFirst must run first, because it initialises ARouter and hands the host's
 * configured interfaces to the provider. The other methods only navigate and delegate. Each method
 * does nothing, or returns null, when the route yields no provider.
 */
package com.platform.account.init;

import android.app.Application;

import com.jalrovik.app.CredentialCallback;
import com.platform.account.api.IAccountInitProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.interfaces.IAcFeedBack;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.interfaces.IAcUpgrade;

import com.alibaba.android.arouter.launcher.ARouter;

public class AppAccountManager {

    private static final String TAG = "AppAccountManager";

    public static void initFirst(Application application, AccountInitConfig config) {
        // ARouter must be initialised before any build(...).navigation() call, including those in
        // the other methods here.
        ARouter.init(application);
        IAccountInitProvider appInitProvider = (IAccountInitProvider) ARouter.getInstance().
                build("/account_init/account_init").navigation();
        if (appInitProvider != null) {
            // The host's capabilities go into the provider's init slots: trace, push, CTA, upgrade, feedback.
            appInitProvider.initialize(application, new CredentialCallback(config.iAcStatistics, config.iPush, config.iCta,
                    config.iUpgrade, config.iFeedBack));
        }
    }

    public static void initAccount() {
        IAccountInitProvider appInitProvider = (IAccountInitProvider) ARouter.getInstance().
                build("/account_init/account_init").navigation();
        if (appInitProvider != null) {
            // Nothing here calls this, so module setup happens only when a caller invokes
            // initAccount after initFirst.
            appInitProvider.initSdkModules();
        }
    }

    public static IAcPush getPushImpl() {
        IAccountInitProvider appInitProvider = (IAccountInitProvider) ARouter.getInstance().build("/account_init/account_init").navigation();
        if (appInitProvider != null) {
            // Returns the provider's push helper, cast to IAcPush.
            return (IAcPush) appInitProvider.getPushHelper();
        } else {
            AccountLogUtil.d(TAG, "getPushImpl is null");
            return null;
        }
    }

    public static IAcUpgrade getUpgradeImpl() {
        IAccountInitProvider appInitProvider = (IAccountInitProvider) ARouter.getInstance().build("/account_init/account_init").navigation();
        if (appInitProvider != null) {
            return appInitProvider.getUpgradeImpl();
        } else {
            AccountLogUtil.d(TAG, "getUpgradeImpl is null");
            return null;
        }
    }

    public static IAcFeedBack getFeedBack() {
        IAccountInitProvider appInitProvider = (IAccountInitProvider) ARouter.getInstance().build("/account_init/account_init").navigation();
        if (appInitProvider != null) {
            // The feedback interface is obtained by casting the provider's getSignInConfig result.
            return (IAcFeedBack) appInitProvider.getSignInConfig();
        } else {
            AccountLogUtil.d(TAG, "getFeedBack is null");
            return null;
        }
    }

}
