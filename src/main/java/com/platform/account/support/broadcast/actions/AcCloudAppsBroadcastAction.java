/*
 * Fans successful token refreshes out to each package in PackageConstant.CLOUT_PKG_NAMES except
 * the requester, reusing the parent's three-broadcast sendTokenResult. Logout sends one plain
 * broadcast to each of those packages. The login, auth and user-info methods are overridden to
 * send nothing.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

public class AcCloudAppsBroadcastAction extends AcBasicSdkBroadcastAction {
    private static final String TAG = "AcCloudAppsBroadcastAction";

    @Override
    public void sendTokenRefreshResult(Context context, String pkgName, String userName, @NonNull AcBroadcastResult<String> tokenResults) {
        if (TextUtils.isEmpty(pkgName)) {
            AccountLogUtil.e(TAG, "sendTokenRefreshResult failed! pkg is null");
            return;
        }
        // Only successful refreshes with a non-empty token are forwarded; failures reach none of
        // these packages.
        if (!tokenResults.isSuccess() || TextUtils.isEmpty(tokenResults.data)) {
            AccountLogUtil.w(TAG, "don't sendTokenRefreshResult; refresh failed");
            return;
        }
        //屏蔽本次更新同步包
        for (String cloutPkgName : PackageConstant.CLOUT_PKG_NAMES) {
            // The requesting package is skipped, ignoring case, and the others get the result with
            // callback set to false; if pkgName is not in the list, every listed package receives
            // it.
            if (!pkgName.equalsIgnoreCase(cloutPkgName)) {
                AccountLogUtil.i(TAG, "sendTokenRefreshResult to cloud app , " + cloutPkgName);
                // Each listed package triggers three broadcasts through the parent's
                // sendTokenResult.
                sendTokenResult(context, cloutPkgName, getRefreshResultEntity(userName, tokenResults), false);
            }
        }


    }

    @Override
    public void sendLogoutResult(Context context, boolean isCleanData) {
        // When this app's package equals the one from UCXor8Util.getPkgnameUcHtXor8(), no logout
        // broadcast is sent at all.
        if (UCXor8Util.getPkgnameUcHtXor8().equals(context.getPackageName())) {
            return;
        }
        for (String cloutPkgName : PackageConstant.CLOUT_PKG_NAMES) {
            // One explicitly addressed intent per package, carrying no extras.
            Intent broadcastIntent = new Intent(PackageConstant.BROADCAST_OLD_LOGOUT);
            AccountLogUtil.i(TAG, "sendLogoutResult to pkg name = " + cloutPkgName);
            broadcastIntent.setPackage(cloutPkgName);
            sendBroadCast(context, broadcastIntent);
        }
    }

    @Override
    public void sendOnPlusAuthResult(Context context, @Nullable String pkgName, @NonNull String userName, @NonNull AcBroadcastResult<String> tokenResults) {
    }

    @Override
    public void sendLoginResult(Context context, String pkgName, @NonNull AcBroadcastResult<AcBroadcastLoginResult> loginResults) {
    }

    @Override
    public void sendUserInfoChange(Context context) {
    }
}
