/*
 * Sends the user center's logout and other broadcasts. sendLogoutBroadcast builds four logout
 * intents, each carrying an encrypted package name and a clear-data flag. Three go out through
 * sendBroadcast with no receiver permission. The fourth is built by buildComponentSafeLogoutAction
 * and sent through sendComponentSafeBroadcast, which sends it once for each of two receiver
 * permissions. Both send paths add the background-receiver flag on Android 8.0 and later when the
 * intent is not bound to this app's own package.
 */
package com.platform.usercenter.account.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.go.AESCoder;
import com.jalrovik.jg.StringHelper;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.log.Logger;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.support.webview.NewConstants;
import com.platform.usercenter.tracker.inject.IPCInjector;

public class BroadcastHelper {
    public static final String TAG = "BroadcastHelper";

    /**
     * The send methods below write this same value as a literal, so changing this constant alone
     * changes nothing there.
     */
    public static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    public static final String BROADCAST_PERMISSION_COMPONENT_SAFE = CommonUrlConstants.getComponentSafe();
    //安全广播
    private static final String BROADCAST_OPLUS_PERMISSION_COMPONENT_SAFE = "oplus.permission.OPLUS_COMPONENT_SAFE";

    //原usercenter sdk的登出广播
    public static final String BROADCAST_OLD_LOGOUT = UCXor8Util.encrypt("");
    /**
     * 仅在本应用内时，向各云服务包发送旧的登出广播
     */
    @SuppressLint("WrongConstant")
    public static void SendOldLogoutActionToPkg(Context context) {
        // Returns without sending unless StringHelper reports the same package name as the running
        // app, so any other host app sends no old-style logout.
        if (!StringHelper.getAppPackageName().equals(AppContext.context.getPackageName())) return;
        String[] sPkgs = PackageNameProvider.CLOUT_PKG_NAMES;
        for (String sPkg : sPkgs) {
            // A fresh intent is built for each package and restricted with setPackage, so every
            // target gets its own explicit delivery; an empty package list sends nothing.
            Intent intent = new Intent(BROADCAST_OLD_LOGOUT);
            Logger.info(TAG, "send change old logout broadcast to pkg name = " + sPkg);
            intent.setPackage(sPkg);
            sendBroadcast(context, intent);
        }
    }


    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeLogoutAction() {
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE);
        // The extra holds the usercenter package name encrypted by AESCoder; the logout intents
        // below put the same value under the same key.
        intent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, AESCoder.encrypt(PublicContext.USERCENTRT_PKG_NAGE));
        return intent;
    }

    @SuppressLint("WrongConstant")
    public static void sendBroadcast(Context context, Intent intent) {
        String pkg = intent.getPackage();
        // The flag is added when the intent has no target package or targets another app; an
        // intent aimed at this app's own package is left as it is. Since Android 8.0, implicit
        // broadcasts skip manifest receivers of apps that are not running unless this flag is set.
        if (TextUtils.isEmpty(pkg) || !TextUtils.equals(context.getPackageName(), pkg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(0x01000000);
            }
        }
        // Unlike the component-safe path, this send requires no receiver permission.
        IPCInjector.injectSendBroadcastWithoutPermission(context, intent, "Account", "Common", TAG, false);
    }

    @SuppressLint("WrongConstant")
    public static void sendComponentSafeBroadcast(Context context, Intent intent) {
        String pkg = intent.getPackage();
        // Compares against the application-wide context's package rather than the package of the
        // context passed in.
        if (TextUtils.isEmpty(pkg) || !TextUtils.equals(AppContext.context.getPackageName(), pkg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(0x01000000);
            }
        }
        // Sent twice, once per permission, so a receiver holding either permission gets it and one
        // holding both gets two copies. The same already-flagged intent object is reused for both
        // sends.
        IPCInjector.injectSendBroadcast(context, intent, BROADCAST_PERMISSION_COMPONENT_SAFE, "Account", "Common", TAG, false);
        IPCInjector.injectSendBroadcast(context, intent, BROADCAST_OPLUS_PERMISSION_COMPONENT_SAFE, "Account", "Common", TAG, false);
    }

    @SuppressLint("WrongConstant")
    public static void sendComponentSafeBroadcastHT(Context context, Intent intent) {
        String pkg = intent.getPackage();
        if (TextUtils.isEmpty(pkg) || !TextUtils.equals(AppContext.context.getPackageName(), pkg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(0x01000000);
            }
        }
        IPCInjector.injectSendBroadcast(context, intent, BROADCAST_PERMISSION_COMPONENT_SAFE, "Account", "Common", TAG, false);
        IPCInjector.injectSendBroadcast(context, intent, BROADCAST_OPLUS_PERMISSION_COMPONENT_SAFE, "Account", "Common", TAG, false);
    }

    public static void sendLogoutBroadcast(Context context) {
        // The passed context is not used; delegates with the application-wide context and
        // shouldClearData false.
        sendLogoutBroadcast(AppContext.context, false);
    }

    @SuppressLint("WrongConstant")
    public static void sendLogoutBroadcast(Context context, boolean shouldClearData) {
        // Only this null check and the final component-safe send use the passed context; the first
        // three sends use the application-wide context.
        if (context == null) {
            return;
        }
        //usercenter-sdk
        Intent usercenterSDKIntent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
        usercenterSDKIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        usercenterSDKIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, AESCoder.encrypt(PublicContext.USERCENTRT_PKG_NAGE));
        usercenterSDKIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, shouldClearData);
        sendBroadcast(AppContext.context, usercenterSDKIntent);

        //兼容的广播
        Intent sdk720CompatActionIntent = new Intent("com.heytap.usercenter.account_logout");
        sdk720CompatActionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sdk720CompatActionIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, AESCoder.encrypt(PublicContext.USERCENTRT_PKG_NAGE));
        sdk720CompatActionIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, shouldClearData);
        sendBroadcast(AppContext.context, sdk720CompatActionIntent);

        // 内部登出广播
        Intent policyIntent = new Intent("com.usercenter.action.receive.account_logout");
        policyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        policyIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, AESCoder.encrypt(PublicContext.USERCENTRT_PKG_NAGE));
        policyIntent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, shouldClearData);
        sendBroadcast(AppContext.context, policyIntent);

        //发送安全广播
        Intent intent = buildComponentSafeLogoutAction();
        // The clear-data flag is added here because buildComponentSafeLogoutAction sets only the
        // encrypted key.
        intent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, shouldClearData);
        // The permission-guarded broadcast goes out last, after the three permission-free ones.
        sendComponentSafeBroadcast(context, intent);
        Logger.info(TAG, "send logout broadcast " );
    }
}
