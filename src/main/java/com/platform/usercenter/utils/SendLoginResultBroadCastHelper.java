/*
 * Sends login-result broadcasts, choosing action strings and the receiver permission at run time
 * through AppInfoUtil and UCXor8Util. sendLoginResultBroadcast builds three intents for one
 * package. It sends two with sendBroadcast and the third, from buildComponentSafeLoginAction, with
 * sendComponentSafeBroadcast under the getComponentSafe() permission. Both send methods add flag
 * 0x01000000 on Android O and above when the intent's package is empty or differs from the sending
 * app.
 */
package com.platform.usercenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.go.AESCoder;
import com.jalrovik.jg.StringHelper;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.log.Logger2;
import com.platform.account.signin.entity.UserEntity;

/**
 * 发送登录广播 未登录公用，content
 */
public class SendLoginResultBroadCastHelper {

    private static final String TAG = "SendLoginResultBroadCastHelper";

    /**
     * The action depends on the host flavor. The green flavor gets a string produced by
     * UCXor8Util, and every other flavor gets the plain receiver action.
     */
    public static String getAccountLogin() {
        if (AppInfoUtil.isHostPkgGreenFlavor()) {
            return UCXor8Util.encrypt("kge&gxxg&}{mzkmf|mz&ikkg}f|Wdgoaf");
        } else {
            return "com.usercenter.action.receiver.account_login";
        }
    }

    public static String getIntentAccountLogin() {
        return UCXor8Util.encrypt("gxxg&af|mf|&ik|agf&}{mzkmf|mz&IKKG]F\\WDGOAF");
    }

    /**
     * Recomputed on each call with no caching, and used as the receiver permission for
     * component-safe sends.
     */
    public static String getComponentSafe() {
        return UCXor8Util.encrypt("gxxg&xmzea{{agf&GXXGWKGEXGFMF\\W[INM");
    }

    @SuppressLint("WrongConstant")
    public static void sendBroadcast(Context context, Intent intent) {
        final String packageName = intent.getPackage();
        // Example: with context package "a.b", an intent for "c.d" or with no package gets the
        // flag, while an intent for "a.b" is left unchanged.
        if (TextUtils.isEmpty(packageName) || !TextUtils.equals(context.getPackageName(), packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(0x01000000);
            }
        }
        context.sendBroadcast(intent);
    }

    @SuppressLint("WrongConstant")
    public static void sendComponentSafeBroadcast(Context context, Intent intent) {
        //存储模块广播屏蔽components_safe
        if (!StringHelper.getExcludedPackageName().equals(AppContext.context.getPackageName())) {
            final String packageName = intent.getPackage();
            // Unlike sendBroadcast, this compares against AppContext.context's package, not the
            // passed context's.
            if (TextUtils.isEmpty(packageName) || !TextUtils.equals(AppContext.context.getPackageName(), packageName)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.addFlags(0x01000000);
                }
            }
            context.sendBroadcast(intent, getComponentSafe());
        }
    }

    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeLoginAction(String pkgName, UserEntity entity, boolean isNeedCallback) {
        Intent intent =
                new Intent(getIntentAccountLogin());
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", isNeedCallback);
        intent.putExtra("extra_broadcast_action_userentity_key", AESCoder.encrypt(UserEntity.toJson(entity)));
        intent.setPackage(pkgName);
        return intent;
    }


    /**
     * 发送登录成功广播
     *
     * @param pkgName  对应包名
     * @param entity   账户信息
     */
    @SuppressLint("WrongConstant")
    public static void sendLoginResultBroadcast(Context context, String pkgName, UserEntity entity,
                                                boolean needCall) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        // In the non-green flavor, getAccountLogin returns the same action as the second intent.
        // In that case the first two broadcasts carry identical action and extras.
        final Intent intent = new Intent(getAccountLogin());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", needCall);
        intent.putExtra("extra_broadcast_action_userentity_key", AESCoder.encrypt(UserEntity.toJson(entity)));
        intent.setPackage(pkgName);
        Logger2.print(TAG + "： send login success broadcast to pkg  =" + pkgName + " , isNeedCallback = " + needCall);
        sendBroadcast(context, intent);

        final Intent intentReceiver =
                new Intent("com.usercenter.action.receiver.account_login");
        intentReceiver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentReceiver.putExtra("extra_broadcast_action_userentity_key_need_callback", needCall);
        intentReceiver.putExtra("extra_broadcast_action_userentity_key", AESCoder.encrypt(UserEntity.toJson(entity)));
        intentReceiver.setPackage(pkgName);
        Logger2.print(TAG + "： send login success broadcast to pkg  =" + pkgName + " , isNeedCallback = " + needCall);
        sendBroadcast(context, intentReceiver);

        Intent intent1 = buildComponentSafeLoginAction(pkgName, entity, needCall);
        sendComponentSafeBroadcast(context, intent1);
    }
}
