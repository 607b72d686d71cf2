/*
 * Runs the cleanup that follows an account logout on a worker thread. It asks the token manager to
 * do its logout deletion for the given source and caller id, then resets the network region from
 * the device. It also clears the user-info and passkey caches, hands the logout result to the
 * broadcast helper and drops cached auth-success data. The returned flag reflects only the server
 * response, and every local step runs whatever that response was.
 */
package com.platform.account.sign.logout.data;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.platform.account.api.IPasskeyProvider;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.sign.util.feq.AcFreqControlUtils;
import com.platform.account.support.broadcast.LogoutResultHelper;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

import com.alibaba.android.arouter.launcher.ARouter;

public class AcLogoutDeleteDataUserCase {

    private static final String TAG = "AcLogoutDeleteDataUserCase";

    /**
     * Static-only holder, never instantiated.
     */
    private AcLogoutDeleteDataUserCase() {
    }


    @WorkerThread
    public static boolean delete(AcSourceInfo sourceInfo, boolean clearData, String fromId) {
        AccountLogUtil.i(TAG, "delete");
        boolean isSuccess;
        AcTokenManager manager = AcTokenManager.getInstance();
        AcNetResponse<Object, Object> respDestroy = manager.deleteOnLogout(sourceInfo, fromId);
        // A null response counts as failure, and the steps below still run, so local state is
        // cleared even when the server call fails.
        isSuccess = respDestroy != null && respDestroy.isSuccess();
        AccountLogUtil.i(TAG, "deleteOnLogout");
        // Points the shared network client at the region derived from the device, so later
        // requests use it.
        String regionMark = DeviceUtil.getRegionMark();
        AcAppNetManager.getInstance().setRegion(regionMark);
        AccountLogUtil.i(TAG, "setRegion " + regionMark);
        IUserInfoProvider provider = ARouter.getInstance().navigation(IUserInfoProvider.class);
        // If no user-info provider is routed, the cache clear is skipped.
        if (provider != null) {
            AccountLogUtil.i(TAG, "clearRerDotData");
            provider.clearCache();
        }
        ARouter.getInstance().navigation(IPasskeyProvider.class).clearPasskeys();
        AccountLogUtil.i(TAG, "clearPasskey");
        Context appContext = BizAgent.getInstance().getAppContext();
        // clearData is passed through unchanged to the logout-result handling.
        LogoutResultHelper.dealLogoutSuccess(appContext, clearData);
        AccountLogUtil.i(TAG, "dealLogoutSuccess");
        AcFreqControlUtils.clearAuthSuccessCache(appContext);
        AccountLogUtil.i(TAG, "clearAuthSuccessCache");
        return isSuccess;
    }
}
