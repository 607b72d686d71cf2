package com.platform.account.support.net;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.net.config.IBizHeaderManager;

/**
 * Business header values for requests that the account app makes for itself: the requesting
 * package is the app's own package. The app context comes from BizAgent.
 */
public class SecurityApkBizHeader implements IBizHeaderManager {

    private static Context appContext() {
        return BizAgent.getInstance().getAppContext();
    }

    /** The instant version is always reported as "0". */
    @Override
    public String instantVerson() {
        return "0";
    }

    /** "null/&lt;own version code&gt;/&lt;own package&gt;", the leading "null" being literal text. */
    @Override
    public String extApp() {
        Context context = appContext();
        return "null/" + AppInfoUtil.getVersionCode(context, context.getPackageName())
                + "/" + context.getPackageName();
    }

    @Override
    public String fromPkg(Context context) {
        return context.getPackageName();
    }

    @Override
    public int fromPkgVersion(Context context, String pkgName) {
        return AppInfoUtil.getVersionCode(context, pkgName);
    }

    @Override
    public String getAcPackage() {
        return appContext().getPackageName();
    }

    @Override
    public int getAcVersion() {
        return AppInfoUtil.getVersionCode(appContext(), appContext().getPackageName());
    }

    @Override
    public String getUcPackage() {
        return AppInfoUtil.getUcPackage(appContext());
    }

    @Override
    public int getUcVersion() {
        return AppInfoUtil.getVersionCode(appContext(), AppInfoUtil.getUcPackage(appContext()));
    }

    /** Empty when no push implementation is registered. */
    @Override
    public String pushId() {
        IAcPush push = AppAccountManager.getPushImpl();
        return push != null ? push.getPushId() : "";
    }

    /** Empty when the data-center provider cannot be found. */
    @Override
    public String userDeviceID() {
        ICoreProvider coreProvider = (ICoreProvider)
                ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        return coreProvider != null ? coreProvider.getDeviceId() : "";
    }
}
