/*
 * Forwards account login, logout and authorization outcomes to other apps as broadcasts. The login
 * and logout paths send only when isOnPlusOverSea passes, which needs both a routed oversea
 * provider and the oversea check from AppInfoUtil. A successful login carries the user name and
 * primary token to the requesting package, and logout goes out with no target package. The
 * authorization path skips that gate and, depending on the result code, sends either a cancel to
 * two targets or the same logout broadcast. All sending goes through sendBroadCast from the base
 * action.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import router.ServiceHub;

public class AcOnPlusOwnBroadcastAction extends AcBaseBroadcastAction {
    private static final String TAG = "AcOnPlusOwnBroadcastAction";

    private static final String ACTION_OP_TO_SDK_LOGIN = UCXor8Util.encrypt("");
    private static final String ACTION_OP_TO_SDK_CANCEL = UCXor8Util.encrypt("");
    private static final String ACTION_OP_TO_SDK_LOGOUT = UCXor8Util.encrypt("");
    private static final String COMMUNITY_PACKAGE_NAME = UCXor8Util.encrypt("");

    private static final String KEY_EXTRA_ACCOUNT = "account";
    private static final String KEY_EXTRA_TOKEN = "token";

    /**
     * The provider is built through ServiceHub only to learn whether it exists. A lookup exception
     * is logged and treated as absent, and the short-circuit then returns false without calling
     * AppInfoUtil.
     */
    private boolean isOnPlusOverSea(Context context) {
        IDiffOverseaOpProvider service = null;
        try {
            service = (IDiffOverseaOpProvider) ServiceHub.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
        return service != null && AppInfoUtil.isOverseaOp(context);
    }

    /**
     * Sends the same cancel action twice, first to COMMUNITY_PACKAGE_NAME and then to the caller's
     * pkg. It uses two separate Intent objects because each one carries its own target package.
     */
    private void sendCancelAction(Context context, String pkg) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(ACTION_OP_TO_SDK_CANCEL);
        broadcastIntent.setPackage(COMMUNITY_PACKAGE_NAME);
        sendBroadCast(context, broadcastIntent);

        Intent pkgIntent = new Intent();
        pkgIntent.setAction(ACTION_OP_TO_SDK_CANCEL);
        pkgIntent.setPackage(pkg);
        sendBroadCast(context, pkgIntent);
        AccountLogUtil.i(TAG, "sendCancelAction success");
    }

    /**
     * No setPackage is called here, so this Intent names no receiving package; any narrowing is up
     * to sendBroadCast.
     */
    private void sendLogoutBroadcast(Context context) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(ACTION_OP_TO_SDK_LOGOUT);
        sendBroadCast(context, broadcastIntent);
        AccountLogUtil.i(TAG, "sendLogoutBroadcast success");
    }

    /**
     * Nothing is sent when the result failed or its data is null, and this method has no broadcast
     * for the failure case.
     */
    @Override
    public void sendLoginResult(Context context, String pkg, @NonNull AcBroadcastResult<AcBroadcastLoginResult> dataResult) {
        if (!isOnPlusOverSea(context)) {
            return;
        }

        if(dataResult.isSuccess() && dataResult.data != null) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(ACTION_OP_TO_SDK_LOGIN);
            broadcastIntent.putExtra(KEY_EXTRA_ACCOUNT, dataResult.data.getUserName());
            broadcastIntent.putExtra(KEY_EXTRA_TOKEN, dataResult.data.getPrimaryToken());
            broadcastIntent.setPackage(pkg);
            sendBroadCast(context, broadcastIntent);
            AccountLogUtil.i(TAG, "sendLoginResult success");
        }
    }

    /**
     * Uses the same gate as login, and when it passes delegates to sendLogoutBroadcast.
     */
    @Override
    public void sendLogoutResult(Context context, boolean isToLogin) {
        if (!isOnPlusOverSea(context)) {
            return;
        }

        sendLogoutBroadcast(context);
    }

    /**
     * Unlike the other two overrides, this one does not check isOnPlusOverSea. A null or empty pkg
     * stops it before any broadcast. Code 30001004 triggers sendCancelAction, 30003042 sends only
     * the logout broadcast without any cancel, and every other code sends nothing.
     */
    @Override
    public void sendOnPlusAuthResult(Context context, @Nullable String pkg, @NonNull String scene, @NonNull AcBroadcastResult<String> result) {
        if (TextUtils.isEmpty(pkg)) {
            AccountLogUtil.e(TAG, "sendOnPlusAuthResult failed! pkg is null");
            return;
        }
        switch (result.code) {
            case 30001004:
                sendCancelAction(context, pkg);
                break;
            case 30003042:
                // only sendLogoutBroadcast
                sendLogoutBroadcast(context);
                break;
            default:
                break;
        }

    }
}
