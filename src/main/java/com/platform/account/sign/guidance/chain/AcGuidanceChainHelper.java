/*
 * Builds the guidance parameters off the main thread and exposes them as LiveData. The computation
 * reads the current user and access token from the data-center provider, the secondary token
 * stored for the requesting package, and the primary token. It then picks one of three factory
 * methods: boot, quick register or normal. It yields null when the per-package token record is
 * missing or any of the three tokens is empty, so observers must handle a null value.
 */
package com.platform.account.sign.guidance.chain;

import android.os.Messenger;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.platform.account.api.ICoreProvider;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.AcRegisterGuidanceParam;
import com.platform.account.token.manager.AcTokenManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description : 注册引导页chain工具类
 */
public class AcGuidanceChainHelper {
    private static final String TAG = "AcGuidanceChainHelper";

    /**
     * 获取GuidanceParam
     *
     * @return 注册引导页参数
     */
    public static LiveData<AcGuidanceParam> getGuidanceParam(final LoginRegisterSourceInfo sourceInfo,
                                                             final String loginRegisterTypeId, final boolean isLoginResult) {
        // ComputableLiveData runs compute on a background executor once the LiveData becomes
        // active and posts the result. getLiveData returns that holder.
        return new ComputableLiveData<AcGuidanceParam>() {
            @Override
            protected AcGuidanceParam compute() {
                ICoreProvider iCoreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
                AcDbUserInfo acDbUserInfo = iCoreProvider.getDbUserInfo();
                String accessToken = iCoreProvider.getAccessToken();
                String ssoid = acDbUserInfo.ssoid;
                String accountName = acDbUserInfo.accountName;
                String secondaryToken = "";

                // Tokens are looked up by the requester's package name, so each calling app gets
                // its own secondary token.
                AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken
                        = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(sourceInfo.getPackageName());
                if (acPrimaryAndSecondaryToken == null) {
                    AcLGLogger.e(TAG, sourceInfo, "getGuidanceParam acPrimaryAndSecondaryToken == null"
                            + "， reqPkgName = " + sourceInfo.getPackageName());
                    return null;
                }
                secondaryToken = acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
                String primaryToken = iCoreProvider.getPrimaryToken();

                // TextUtils.isEmpty counts both null and zero-length values as empty, so a missing
                // token and a blank one both end the computation here with a null result.
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(secondaryToken) || TextUtils.isEmpty(primaryToken)) {
                    AcLGLogger.e(TAG, sourceInfo, "accessToken is empty = " + TextUtils.isEmpty(accessToken)
                            + " secondaryLiveData is empty = " + TextUtils.isEmpty(secondaryToken)
                            + " primaryToken is empty = " + TextUtils.isEmpty(primaryToken));
                    return null;
                }
                AcGuidanceParam acGuidanceParam;
                // Boot is checked first, so a boot-sourced request uses boot params even when it
                // carries quick-register extras. Example: with isFromBoot false, isLoginResult
                // false and a quick-register extra present, the result is the register param with
                // the caller's Messenger. The same request with isLoginResult true falls through
                // to the normal param.
                if (sourceInfo.isFromBoot()) {
                    acGuidanceParam = AcGuidanceParam.getBootParam(ssoid, accessToken, secondaryToken,
                            primaryToken, sourceInfo.getPackageName(), accountName, sourceInfo, loginRegisterTypeId);
                } else if (!isLoginResult && null != sourceInfo.getLoginExtra().getQuickRegisterExtra()) {
                    //快速注册
                    Messenger mMessenger = sourceInfo.getLoginExtra().getQuickRegisterExtra().getMessenger();
                    acGuidanceParam = AcGuidanceParam.getRegisterParam(ssoid, accessToken, secondaryToken,
                            primaryToken, sourceInfo.getPackageName(), accountName, new AcRegisterGuidanceParam(mMessenger),
                            sourceInfo, loginRegisterTypeId);
                } else {
                    acGuidanceParam = AcGuidanceParam.getNormalParam(ssoid, accessToken, secondaryToken,
                            primaryToken, sourceInfo.getPackageName(), accountName, sourceInfo, loginRegisterTypeId);
                }
                // This is set after whichever factory was chosen, so every non-null result records
                // whether it came from a login result.
                acGuidanceParam.setLoginProcess(isLoginResult);

                return acGuidanceParam;
            }
        }.getLiveData();
    }
}
