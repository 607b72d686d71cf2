package com.jalrovik.guidance2;

import android.os.Messenger;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.signlog.LoginLogger;
import com.jalrovik.task.ComputeTask;
import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.data.AcRegisterGuidanceParam;
import com.platform.account.token.manager.AcTokenManager;

/**
 * @description 耗时任务
 */
public final class GuidanceParamTask extends ComputeTask {

    public final LoginRegisterSourceInfo sourceInfo;

    public final String loginTag;

    public final boolean loginProcess;

    public GuidanceParamTask(boolean isLoginProcess, LoginRegisterSourceInfo sourceInfo,
                             String loginTag) {
        this.sourceInfo = sourceInfo;
        this.loginTag = loginTag;
        this.loginProcess = isLoginProcess;
    }

    /**
     * Builds the guidance parameters from the stored user and tokens. Returns null when the
     * requesting package has no token pair or any of the three tokens is empty; callers must
     * handle null.
     */
    @Override
    public final Object compute() {
        ICoreProvider iCoreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        AcDbUserInfo userInfo = iCoreProvider.getDbUserInfo();
        String secondaryLiveData = iCoreProvider.getAccessToken();
        String ssoid = userInfo.ssoid;
        String accountName = userInfo.accountName;
        // Token lookup is keyed by the requesting package name, so a caller with no issued token
        // pair stops here.
        AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(sourceInfo.getPackageName());
        if (acPrimaryAndSecondaryToken == null) {
            LoginLogger.error("AcGuidanceChainHelper", sourceInfo, "getGuidanceParam acPrimaryAndSecondaryToken == null， reqPkgName = " + sourceInfo.getPackageName());
            return null;
        }
        String secondaryToken = acPrimaryAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        String primaryToken = iCoreProvider.getPrimaryToken();
        // All three tokens must be non-empty; a null or empty value from any source ends the task
        // with null.
        if (TextUtils.isEmpty(secondaryLiveData) || TextUtils.isEmpty(secondaryToken) || TextUtils.isEmpty(primaryToken)) {
            LoginLogger.error("AcGuidanceChainHelper", sourceInfo, "accessToken is empty = " + TextUtils.isEmpty(secondaryLiveData)
                    + " secondaryLiveData is empty = " + TextUtils.isEmpty(secondaryToken)
                    + " primaryToken is empty = " + TextUtils.isEmpty(primaryToken));
            return null;
        }
        AcGuidanceParam param;
        // Boot source takes priority: a boot request gets boot params even with a quick-register
        // extra.
        if (sourceInfo.isFromBoot()) {
            // 启动引导页
            param = AcGuidanceParam.getBootParam(ssoid, secondaryLiveData, secondaryToken,
                    primaryToken, sourceInfo.getPackageName(), accountName,
                    sourceInfo, loginTag);
        } else if (!loginProcess && sourceInfo.getLoginExtra().getQuickRegisterExtra() != null) {
            // 快速注册
            Messenger messenger = sourceInfo.getLoginExtra().getQuickRegisterExtra().getMessenger();
            AcRegisterGuidanceParam registerParam = new AcRegisterGuidanceParam(messenger);
            param = AcGuidanceParam.getRegisterParam(ssoid, secondaryLiveData, secondaryToken,
                    primaryToken, sourceInfo.getPackageName(), accountName, registerParam,
                    sourceInfo, loginTag);
        } else {
            // 普通引导页
            param = AcGuidanceParam.getNormalParam(ssoid, secondaryLiveData, secondaryToken,
                    primaryToken, sourceInfo.getPackageName(), accountName,
                    sourceInfo, loginTag);
        }
        // Set after the branch so all three param kinds carry the same flag.
        param.setLoginProcess(loginProcess);
        return param;
    }
}
