/*
 * Static helpers that announce account logout to other packages by broadcast. sendBroadcast and
 * the two component-safe variants share one rule: on API 26 (O) and above, an intent whose package
 * is empty or not this app gets FLAG_RECEIVER_INCLUDE_BACKGROUND. The component-safe variants also
 * restrict delivery to receivers holding BROADCAST_PERMISSION_COMPONENT_SAFE. sendLogoutBroadcast
 * builds four logout intents, each carrying the value from AESCoder.encrypt and the clean-data
 * flag, and routes them through these helpers. The old-logout path and sendComponentSafeBroadcast
 * send nothing when the running app is the user center package itself.
 */
package com.platform.usercenter.account.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.go.AESCoder;
import com.jalrovik.env.EnvUtil;
import com.jalrovik.log.LogUtil;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.support.webview.NewConstants;

/**
 * 发送广播
 */
@Deprecated
public class BroadcastHelper {

    public static final String TAG = BroadcastHelper.class.getSimpleName();
    /**
     * Read once at class load from CommonUrlConstants and passed as the receiver permission for
     * both component-safe sends.
     */
    public static final String BROADCAST_PERMISSION_COMPONENT_SAFE = CommonUrlConstants.getComponentSafe();

    /**
     * 以前的登出广播
     */
    public static final String BROADCAST_OLD_LOGOUT = EnvUtil.decode("kge&gxxg&}{mzkmf|mz&af|mf|&dgog}|");

    /**
     * 启用后，后台应用也可以收到广播
     */
    public static final int FLAG_RECEIVER_INCLUDE_BACKGROUND =  0x01000000;

    /**
     * 以前的统一登出
     */
    @SuppressLint("WrongConstant")
    public static void SendOldLogoutActionToPkg(Context context) {
        // The package check uses AppContextHolder.context, while the broadcasts themselves go out
        // through the context argument.
        if (EnvUtil.getUserCenterPackageName().equals(AppContextHolder.context.getPackageName())) {
            return;
        }
        // Sends one intent per entry in CLOUT_PKG_NAMES, each limited by setPackage to that
        // package; sendBroadcast adds the background flag on API 26+ unless the entry is this
        // app's own package.
        for (String pkgname : PackageNameProvider.CLOUT_PKG_NAMES) {
            Intent intent = new Intent(BROADCAST_OLD_LOGOUT);
            LogUtil.logMessage(TAG, "send change old logout broadcast to pkg name = " + pkgname);
            intent.setPackage(pkgname);
            sendBroadcast(context, intent);
        }
    }

    /**
     * 安全组件统一登出
     */
    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeLogoutAction() {
        // Sets only the action and the encrypted extra; callers add the clean-data extra and
        // choose how to send the intent.
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE);
        String encryptString = AESCoder.encrypt(PublicContext.USERCENTRT_PKG_NAGE);
        intent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, encryptString);
        return intent;
    }


    /**
     * 发送广播
     */
    @SuppressLint("WrongConstant")
    public static void sendBroadcast(Context context, Intent intent) {
        // Example: on API 26+, an intent with no package or with another app's package gets the
        // flag, while one aimed at context.getPackageName() does not; below API 26 every intent is
        // sent unchanged.
        String pkg = intent.getPackage();
        if ((TextUtils.isEmpty(pkg)
                || !TextUtils.equals(context.getPackageName(), pkg))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
        }
        context.sendBroadcast(intent);
    }

    /**
     * 发送广播
     */
    @SuppressLint("WrongConstant")
    public static void sendComponentSafeBroadcast(Context context, Intent intent) {
        // Returns without sending anything when the running app is the user center package.
        if (EnvUtil.getUserCenterPackageName().equals(AppContextHolder.context.getPackageName())){
            return;
        }
        String pkg = intent.getPackage();
        if ((TextUtils.isEmpty(pkg)
                || !TextUtils.equals(AppContextHolder.context.getPackageName(), pkg))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
        }
        // Only receivers that hold BROADCAST_PERMISSION_COMPONENT_SAFE get this intent.
        context.sendBroadcast(intent, BROADCAST_PERMISSION_COMPONENT_SAFE);
    }

    /**
     * 发送广播
     */
    @SuppressLint("WrongConstant")
    public static void sendComponentSafeBroadcastHT(Context context, Intent intent) {
        // Same as sendComponentSafeBroadcast but without the user-center package check, so it also
        // sends from that package.
        String pkg = intent.getPackage();
        if ((TextUtils.isEmpty(pkg)
                || !TextUtils.equals(AppContextHolder.context.getPackageName(), pkg))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
        }
        context.sendBroadcast(intent, BROADCAST_PERMISSION_COMPONENT_SAFE);
    }

    /**
     * 不清除数据 发送登出广播
     */
    public static void sendLogoutBroadcast(Context context) {
        // Delegates with AppContextHolder.context and cleanData set to false.
        sendLogoutBroadcast(AppContextHolder.context, false);
    }

    /**
     * 发送登出广播
     */
    @SuppressLint("WrongConstant")
    public static void sendLogoutBroadcast(Context context, boolean cleanData) {
        // A null context stops all four sends, even though the first three go out through
        // AppContextHolder.context.
        if(context == null){
            return;
        }

        // The four intents differ only in action and route: the first three go through
        // sendBroadcast, and the last goes through sendComponentSafeBroadcast with its permission
        // and its user-center check. Each one carries cleanData under
        // EXTRA_BROADCAST_USERCENTER_CLEAN_DATA.
        Intent intent = new Intent(NewConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String encryptString = AESCoder.encrypt(PublicContext.USERCENTRT_PKG_NAGE);
        intent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, encryptString);
        intent.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, cleanData);
        sendBroadcast(AppContextHolder.context, intent);


        Intent intent2 = new Intent("com.heytap.usercenter.account_logout");
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, AESCoder.encrypt(PublicContext.USERCENTRT_PKG_NAGE));
        intent2.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, cleanData);
        sendBroadcast(AppContextHolder.context, intent2);

        Intent intent3 = new Intent("com.usercenter.action.receive.account_logout");
        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent3.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY, AESCoder.encrypt(PublicContext.USERCENTRT_PKG_NAGE));
        intent3.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, cleanData);
        sendBroadcast(AppContextHolder.context, intent3);

        // buildComponentSafeLogoutAction leaves out the clean-data extra, so it is added here
        // before sending.
        Intent intent4 = buildComponentSafeLogoutAction();
        intent4.putExtra(NewConstants.EXTRA_BROADCAST_USERCENTER_CLEAN_DATA, cleanData);
        sendComponentSafeBroadcast(context, intent4);

        LogUtil.logMessage(TAG, "send logout broadcast ");

    }
}
