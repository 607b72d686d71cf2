/*
 * Supplies the values of the IBizHeaderManager interface on behalf of a requesting package fixed
 * at construction. Package names and version codes come through AppInfoUtil, using the application
 * context held by BizAgent. The push id comes from the push implementation and the device id from
 * a provider resolved through ARouter; each is an empty string when its source is absent.
 */
package com.platform.account.userinfo;

import android.content.Context;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.init.AppAccountManager;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.net.config.IBizHeaderManager;

import com.alibaba.android.arouter.launcher.ARouter;

@Deprecated
public class UCApkBizHeader implements IBizHeaderManager {

    private static final String TAG = "UCApkBizHeader";

    /**
     * Package that made the request, set once. extApp, fromPkg and fromPkgVersion all read it.
     */
    private final String mReqPkg;

    public UCApkBizHeader(String reqPkg) {
        mReqPkg = reqPkg;
    }

    @Override
    public String instantVerson() {
        return "0";
    }

    /**
     * Joins a literal "null", the requesting package's version code and its name with slashes. For
     * package com.example.app at version code 120, it returns "null/120/com.example.app".
     */
    @Override
    public String extApp() {
        return "null/"
                + AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(), mReqPkg)
                + "/" + mReqPkg;
    }

    /**
     * Ignores context and returns the package given at construction.
     */
    @Override
    public String fromPkg(Context context) {
        return mReqPkg;
    }

    @Override
    public int fromPkgVersion(Context context, String pkgName) {
        // The requesting package given at construction is used, not the argument
        return AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(), mReqPkg);
    }

    @Override
    public String getAcPackage() {
        return BizAgent.getInstance().getAppContext().getPackageName();
    }

    /**
     * Version code of the app whose context BizAgent holds, looked up by that context's own
     * package name.
     */
    @Override
    public int getAcVersion() {
        return AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(),
                BizAgent.getInstance().getAppContext().getPackageName());
    }

    @Override
    public String getUcPackage() {
        return AppInfoUtil.getUcPackage(BizAgent.getInstance().getAppContext());
    }

    @Override
    public int getUcVersion() {
        return AppInfoUtil.getVersionCode(BizAgent.getInstance().getAppContext(),
                AppInfoUtil.getUcPackage(BizAgent.getInstance().getAppContext()));
    }

    /**
     * Returns an empty string rather than null when AppAccountManager has no push implementation.
     */
    @Override
    public String pushId() {
        IAcPush iAcPush = AppAccountManager.getPushImpl();
        if (iAcPush != null) {
            return iAcPush.getPushId();
        }
        return "";
    }

    /**
     * Resolves the data center provider by its ARouter path on every call and casts it to
     * ICoreProvider. If navigation yields null, the device id is an empty string.
     */
    @Override
    public String userDeviceID() {
        ICoreProvider coreManager = (ICoreProvider)
                ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        if (coreManager != null) {
            return coreManager.getDeviceId();
        }
        return "";
    }
}
