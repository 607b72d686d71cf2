/*
 * Sends its own login and logout actions, but only while isPlusOwnAvailable holds. That check
 * needs an IDiffOverseaOpProvider obtainable through ARouter, and AppInfoUtil2.isOwnPackage must
 * return true. A successful login sends the user name and primary token to the given package, and
 * a logout is broadcast with no target package.
 */
package com.jalrovik.broadcast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * OnePlus自己的广播
 */
public final class OnPlusOwnBroadcastAction extends BaseBroadcastAction {
    /**
     * Onplus 自己广播
     */
    public static final String loginAction = XorStrings.xorDecode("");
    public static final String logoutAction;
    private static final String BASE_AC = "AcOnPlusOwnBroadcastAction";

    static {
        XorStrings.xorDecode("");
        logoutAction = XorStrings.xorDecode("");
        XorStrings.xorDecode("");
    }

    public static boolean isPlusOwnAvailable(Context context) {
        IDiffOverseaOpProvider diffOverseaOp = null;
        try {
            // Any exception from the ARouter lookup or the cast is logged and leaves the provider
            // null, so the check returns false instead of throwing.
            diffOverseaOp = (IDiffOverseaOpProvider) ARouter.getInstance().build("").navigation();
        } catch (Exception e) {
            Logger.e(BASE_AC, e.getMessage());
        }
        // The && short-circuits, so isOwnPackage is not consulted when no provider was obtained.
        return diffOverseaOp != null && AppInfoUtil2.isOwnPackage(context);
    }


    @Override
    public void onLoginResult(Context context, String pkg, AcBroadcastResult<AcBroadcastLoginResult> loginResult) {
        if (!isPlusOwnAvailable(context)) {
            return;
        }
        if (TextUtils.isEmpty(pkg)) {
            Logger.e(BASE_AC, "sendLoginResult failed! pkg is null");
            return;
        }
        // A failed login or null data sends nothing, even though pkg was given.
        if (loginResult.isSuccess() && loginResult.data != null) {
            Intent intent = new Intent();
            intent.setAction(loginAction);
            // Account name and primary token go into plain extras, unlike the SDK broadcasts,
            // which Base64-encode a JSON entity.
            intent.putExtra("account", loginResult.data.getUserName());
            intent.putExtra("token", loginResult.data.getPrimaryToken());
            intent.setPackage(pkg);
            sendIntentBroadcast(context, intent, null);
            Logger.i(BASE_AC, "sendLoginResult success");
        }
    }

    @Override
    public void onLogoutResult(Context context, boolean isCcd) {
        if (!isPlusOwnAvailable(context)) {
            return;
        }
        Intent intent = new Intent();
        // No package is set, so sendIntentBroadcast adds flag 0x1000000 and the intent goes out
        // with no permission.
        intent.setAction(logoutAction);
        sendIntentBroadcast(context, intent, null);
        Logger.i(BASE_AC, "sendLogoutBroadcast success");
    }

}
