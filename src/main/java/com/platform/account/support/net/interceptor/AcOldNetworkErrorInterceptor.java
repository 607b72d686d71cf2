/*
 * Supplies the request-specific data that the inherited network-error interceptor asks for: the
 * request's source app and a fixed SDK name and version string. The source package is read from
 * UCNetworkManager's current request package, falling back to the host app package, and its
 * version name is looked up through the application context.
 */
package com.platform.account.support.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.newnet.interceptor.AcBaseNetworkErrorInterceptor;
import com.platform.account.support.newnet.interfaces.IAcNetTrace;

import okhttp3.Request;

public class AcOldNetworkErrorInterceptor extends AcBaseNetworkErrorInterceptor {

    public AcOldNetworkErrorInterceptor(IAcNetTrace netTrace) {
        super(netTrace);
    }

    @Override
    protected AcSourceInfo getReqSource(Request request) {
        String pkgName = UCNetworkManager.getInstance().getCurrentReqPkg();
        if(TextUtils.isEmpty(pkgName)) {
            pkgName = AppInfoUtil.getHostPkgName();
        }
        Context context = BizAgent.getInstance().getAppContext();
        String versionName = AppInfoUtil.getVersionName(context, pkgName);
        // Only package and version name are filled; the other three fields are empty strings.
        return new AcSourceInfo(pkgName, versionName, "", "","");
    }

    @Override
    protected String getSdkName() {
        return "com.platform.account.net";
    }

    @Override
    protected String getSdkVersion() {
        return "2.0.8";
    }
}
