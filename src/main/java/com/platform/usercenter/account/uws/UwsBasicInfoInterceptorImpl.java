/*
 * Adds two custom entries to the inherited basicInfoMap: the package name from
 * GlobalReqPackageManager under "fromPackageName" and the device region from FoldUtils under
 * "deviceRegion".
 */
package com.platform.usercenter.account.uws;

import android.content.Context;

import com.jalrovik.io.FoldUtils;
import com.platform.usercenter.account.bizuws.interceptor.BizUwsBasicInfoInterceptor;
import com.platform.usercenter.account.util.GlobalReqPackageManager;

public class UwsBasicInfoInterceptorImpl extends BizUwsBasicInfoInterceptor {

    @Override
    protected void handleCustomBasicInfo(Context context) {
        basicInfoMap.put("fromPackageName", GlobalReqPackageManager.getInstance().getPackageName());
        basicInfoMap.put("deviceRegion", FoldUtils.getDeviceRegion());
    }

}
