/*
 * Takes this app's own package and version codes from the AppContext context, the push id from the
 * registered push implementation, and the device id from a provider looked up through ARouter.
 * fromPkg and fromPkgVersion use the context passed in instead. A missing push implementation or
 * provider gives an empty string.
 */
package com.platform.account.net.netrequest.header;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.net.AppContext;
import com.platform.account.net.config.IBizHeaderManager;

/**
 * The business header values used when the app configures no header manager of its own: the
 * requesting app is this app itself.
 */
public class UCDefaultBizHeader implements IBizHeaderManager {

    /**
     * Fetched on every call rather than cached, so each value reflects AppContext at the time of
     * the call.
     */
    private static Context context() {
        return AppContext.getContext();
    }

    @Override
    public String instantVerson() {
        return "0";
    }

    @Override
    public String extApp() {
        Context context = context();
        // Builds "null/<versionCode>/<packageName>"; for example, version 100 of com.example.app
        // gives "null/100/com.example.app".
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
        return context().getPackageName();
    }

    @Override
    public int getAcVersion() {
        return AppInfoUtil.getVersionCode(context(), context().getPackageName());
    }

    @Override
    public String getUcPackage() {
        return AppInfoUtil.getUcPackage(context());
    }

    @Override
    public int getUcVersion() {
        // First resolves the user-center package, then looks up that package's version code with
        // the same helper as the account version.
        return AppInfoUtil.getVersionCode(context(), AppInfoUtil.getUcPackage(context()));
    }

    @Override
    public String pushId() {
        IAcPush push = AppAccountManager.getPushImpl();
        // A missing push implementation gives an empty id, not a null one.
        return push != null ? push.getPushId() : "";
    }

    @Override
    public String userDeviceID() {
        // The provider is looked up by route path on every call; if the lookup returns null, the
        // id is empty.
        ICoreProvider coreProvider = (ICoreProvider)
                ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        return coreProvider != null ? coreProvider.getDeviceId() : "";
    }
}
