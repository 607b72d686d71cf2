/*
 * Sends logout broadcasts. sendBroadcast is the shared path: on Android O and later it adds
 * FLAG_RECEIVER_INCLUDE_BACKGROUND to intents aimed at another package or at none.
 * sendLogoutBroadcast sends three plain logout intents with identical extras, then a fourth
 * through sendComponentSafeBroadcast, which also requires receivers to hold a permission.
 * SendOldLogoutActionToPkg and sendComponentSafeBroadcast do nothing when running inside the
 * package named by UCXor8Util.getPkgnameUcHtXor8().
 */
package com.platform.account.support.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.UCXor8Util;

@Deprecated
public class BroadcastHelper {
    public static final String TAG = "BroadcastHelper";

    /**
     * Raw flag value OR-ed into intents that leave the caller's package on Android O and later.
     */
    public static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    @SuppressLint("WrongConstant")
    public static void SendOldLogoutActionToPkg(Context context) {
        if (UCXor8Util.getPkgnameUcHtXor8().equals(context.getPackageName())) {
            return;
        }

        // A new Intent per package keeps setPackage on one from retargeting another.
        for (String clountPkgName : PackageConstant.CLOUT_PKG_NAMES) {
            Intent intent = new Intent(PackageConstant.BROADCAST_OLD_LOGOUT);
            AccountLogUtil.i(TAG, "send change old logout broadcast to pkg name = " + clountPkgName);
            intent.setPackage(clountPkgName);
            sendBroadcast(context, intent);
        }
    }

    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeLogoutAction(Context context) {
        // Carries the caller's package name, encoded by AcAesUtils.base64Encode, under the
        // getAescoderKey() key; no package is set, so sendBroadcast adds the background flag on
        // Android O and later.
        Intent intent = new Intent(UCXor8Util.getIntentAccountLogout());
        intent.putExtra(UCXor8Util.getAescoderKey(),
                AcAesUtils.base64Encode(AppInfoUtil.getPackageName(context)));
        return intent;
    }

    @SuppressLint("WrongConstant")
    public static void sendBroadcast(Context context, Intent intent) {
        // Example: on API 26 an intent with no package, or another app's package, gets the flag;
        // one set to the caller's own package, or any intent below API 26, keeps its flags.
        String targetPkg = intent.getPackage();
        if (TextUtils.isEmpty(targetPkg) || !TextUtils.equals(context.getPackageName(), targetPkg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
            }
        }
        context.sendBroadcast(intent);
    }

    @SuppressLint("WrongConstant")
    public static void sendComponentSafeBroadcast(Context context, Intent intent) {
        if (UCXor8Util.getPkgnameUcHtXor8().equals(context.getPackageName())) {
            return;
        }
        String targetPkg = intent.getPackage();
        if (TextUtils.isEmpty(targetPkg) || !TextUtils.equals(context.getPackageName(), targetPkg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
            }
        }
        // Unlike sendBroadcast, only receivers holding the permission named by getComponentSafe()
        // get this intent.
        context.sendBroadcast(intent, UCXor8Util.getComponentSafe());
    }

    @SuppressLint("WrongConstant")
    public static void sendLogoutBroadcast(Context context, boolean isCleanUserData) {
        // A null context ends the call without sending anything.
        if (context == null) {
            return;
        }

        Intent accountLogoutIntent = new Intent(UCXor8Util.getAccountLogout());
        accountLogoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        accountLogoutIntent.putExtra(UCXor8Util.getAescoderKey(),
                AcAesUtils.base64Encode(AppInfoUtil.getPackageName(context)));
        accountLogoutIntent.putExtra(UCXor8Util.getCleanData(), isCleanUserData);
        sendBroadcast(context, accountLogoutIntent);

        // A fresh Intent is built instead of editing the one already sent, leaving that
        // broadcast's action and extras untouched.
        accountLogoutIntent = new Intent("com.heytap.usercenter.account_logout");
        accountLogoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        accountLogoutIntent.putExtra(UCXor8Util.getAescoderKey(),
                AcAesUtils.base64Encode(AppInfoUtil.getPackageName(context)));
        accountLogoutIntent.putExtra(UCXor8Util.getCleanData(), isCleanUserData);
        sendBroadcast(context, accountLogoutIntent);

        Intent accountLogoutIntent2 = new Intent("com.usercenter.action.receive.account_logout");
        accountLogoutIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        accountLogoutIntent2.putExtra(UCXor8Util.getAescoderKey(),
                AcAesUtils.base64Encode(AppInfoUtil.getPackageName(context)));
        accountLogoutIntent2.putExtra(UCXor8Util.getCleanData(), isCleanUserData);
        sendBroadcast(context, accountLogoutIntent2);

        // Sent last through the permission-guarded path, which is skipped inside the
        // getPkgnameUcHtXor8() package while the three sends above are not.
        Intent in = buildComponentSafeLogoutAction(context);
        in.putExtra(UCXor8Util.getCleanData(), isCleanUserData);
        sendComponentSafeBroadcast(context, in);
        AccountLogUtil.i(TAG, "send logout broadcast ");
    }
}
