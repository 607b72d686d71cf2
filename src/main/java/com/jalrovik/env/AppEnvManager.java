package com.jalrovik.env;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.account.api.route.PublicServiceRouter;
import com.platform.usercenter.common.business.GlobalReqPackageManager;

/**
 * The app environment the credit pages report to their web pages: the app that opened the account
 * pages (its app code and package, passed across apps) and the business region.
 */
public final class AppEnvManager {

    private static final class Holder {
        static final AppEnvManager INSTANCE = new AppEnvManager();
    }

    public static AppEnvManager getInstance() {
        return Holder.INSTANCE;
    }

    private AppEnvManager() {
    }

    /**
     * App code of the calling app; the account app's own code when it was opened directly.
     */
    public String getAppCode() {
        return GlobalReqPackageManager.getInstance().getAppCode();
    }

    /**
     * Package of the calling app; the account app's own package when it was opened directly.
     */
    public String getPkgName() {
        return GlobalReqPackageManager.getInstance().getPackageName();
    }

    /**
     * Business region from the common ext provider; empty when no provider is registered.
     */
    public String getBuzRegion() {
        ICommonExtProvider provider = (ICommonExtProvider) ARouter.getInstance()
                .build(PublicServiceRouter.COMMON_BUSINESS_EXT_PATH).navigation();
        return provider == null ? "" : provider.getBuzRegion();
    }
}
