/*
 * Sends the user center's account events as Android broadcasts: logout, login success and failure,
 * user-name, avatar and user-info changes, and account refresh. Account data and names are
 * AES-encrypted into extras, and user entities are serialized to JSON first. Most sends are
 * skipped when the running app's package equals StringHelper.getExcludedPackageName(). Login
 * results fan out in layers: sendLoginResultToCloudAppIfNeed calls sendLoginResultBroadcast for
 * each cloud package. That method covers the target and every registered app through
 * sendLoginResultBroadcastInner, which sends three intents per package.
 */
package com.platform.usercenter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalrovik.app.AppContext;
import com.jalrovik.go.AESCoder;
import com.jalrovik.jg.StringHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.po.BuildFlags;
import com.jalrovik.ym.BroadcastSender;
import com.platform.account.signin.entity.UserEntity;
import com.platform.usercenter.common.business.AppInfo;
import com.platform.usercenter.common.business.GlobalReqPackageManager;

public class SendBroadCastHelper extends BroadcastSender {

    private static final String TAG = "SendBroadCastHelper";

    /**
     * Receiver permission read once at class load. It limits the broadcasts that have no target
     * package, which are the refresh and user-info ones.
     */
    public static final String BROADCAST_PERMISSION_COMPONENT_SAFE = NotificationConstants.getComponentSafe();

    /**
     * 账号退出，子类接收
     */
    @SuppressLint("WrongConstant")
    public static void SendLogoutActionToCloudPkg(Context context) {
        // The check reads the application-wide AppContext.context, not the context passed in, so
        // the caller's context cannot change whether the logout is sent.
        if (StringHelper.getExcludedPackageName().equals(AppContext.context.getPackageName())) {
            return;
        }
        for (String cloudPkgName : NotificationConstants.CLOUT_PKG_NAMES) {
            // A new intent is built for each cloud package because setPackage ties one intent to
            // one receiver package.
            final Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT);
            intent.putExtra(NotificationConstants.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY,
                    AESCoder.encrypt(NotificationConstants.USERCENTRT_PKG_NAGE));
            Logger2.info(TAG, "send change new logout broadcast to pkg name = " + cloudPkgName);
            intent.setPackage(cloudPkgName);
            BroadcastSender.sendBroadcast(context, intent);
        }
        // After the per-package loop, one extra component-safe logout intent built by
        // BroadcastSender goes out once, whatever the number of cloud packages.
        Intent componentIntent = BroadcastSender.buildComponentSafeLogoutAction();
        sendComponentSafeBroadcast(context, componentIntent);
    }

    /**
     * Builds but does not send the intent. The entity goes to JSON and is then AES-encrypted, so
     * receivers must decrypt before parsing. Callers send it with sendComponentSafeBroadcast.
     */
    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeLoginAction(String pkgName, UserEntity entity, boolean isNeedCallback) {
        Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE);
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", isNeedCallback);
        intent.putExtra("extra_broadcast_action_userentity_key", AESCoder.encrypt(UserEntity.toJson(entity)));
        intent.setPackage(pkgName);
        return intent;
    }

    /**
     * No package is set, so the sender of this intent decides who may receive it.
     */
    @SuppressLint("WrongConstant")
    public static Intent buildComponentSafeModifyNameAction(String oldUserName, String userName) {
        Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE);
        intent.putExtra("UserName", AESCoder.encrypt(userName));
        intent.putExtra("OldUserName", AESCoder.encrypt(oldUserName));
        return intent;
    }

    /**
     * Always sends through the application context, so no caller context is needed.
     */
    public static void sendAccountRefreshSuccess() {
        final Intent intent = new Intent("com.usercenter.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS");
        // The broadcast carries no target package and is limited by the component-safe permission.
        intent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        AppContext.context.sendBroadcast(intent, BROADCAST_PERMISSION_COMPONENT_SAFE);
    }

    /**
     * 网络云盘更换头像后，发送广播给手机云盘
     */
    @SuppressLint("WrongConstant")
    public static void sendChangeAvatarBroadcast(Context context, int transcodeFlag, String pkgName, String avatarPath) {
        // 仅特定构建模式下发送
        if (BuildFlags.buildType != 5) {
            return;
        }
        if (StringHelper.getExcludedPackageName().equals(AppContext.context.getPackageName())) {
            return;
        }
        // A null or empty pkgName returns silently, because the avatar broadcast is only sent to
        // an explicit package.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        //如果是手机云盘更换头像则发送更换头像广播
        Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_CHANGE_AVATAR);
        intent.setPackage(pkgName);
        intent.putExtra(NotificationConstants.EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR, avatarPath);
        // The int transcodeFlag is stored under the LOGIN_DATA key, so receivers must read it from
        // that key.
        intent.putExtra(NotificationConstants.EXTRA_BROADCAST_USERCENTER_LOGIN_DATA, transcodeFlag);
        Logger2.info(TAG, "send change avatar broadcast to pkg name = " + pkgName);
        BroadcastSender.sendBroadcast(context, intent);
    }

    /**
     * componentSafe 登录成功广播
     */
    @SuppressLint("WrongConstant")
    public static void sendComponentSafeLoginSuccess(String requestKey) {
        // Carries only the request key, with no account data and no target package.
        final Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE);
        intent.putExtra("extra_action_auto_login_key", requestKey);
        sendComponentSafeBroadcast(AppContext.context, intent);
    }

    /**
     * 登录失败广播
     */
    @SuppressLint("WrongConstant")
    public static void sendLoginFailBroadcast(Context context, String pkgName, int code, String message) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        // The failure is wrapped in a UserEntity holding code and message, with empty strings in
        // the last two slots. Receivers then parse it the same way as a success, and need_callback
        // is always true here.
        UserEntity userEntity = new UserEntity(code, message, "", "");
        final Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", true);
        intent.setPackage(pkgName);
        intent.putExtra("extra_broadcast_action_userentity_key", AESCoder.encrypt(UserEntity.toJson(userEntity)));
        Logger2.info(TAG, "send login fail broadcast  code = " + code);
        BroadcastSender.sendBroadcast(context, intent);
    }


    /**
     * 发送登录成功广播
     */
    public static void sendLoginResultBroadcast(Context context, String targetPkgName, UserEntity userEntity) {
        sendLoginResultBroadcast(context, targetPkgName, userEntity, true);
    }

    /**
     * Sends three broadcasts to one package: the login action, the account_login receiver action,
     * and the component-safe login intent. Each encrypts its own copy of the entity JSON.
     */
    private static void sendLoginResultBroadcastInner(Context context, String targetPkgName, UserEntity userEntity, boolean isNeedCallback) {
        if (TextUtils.isEmpty(targetPkgName)) {
            return;
        }
        final Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", isNeedCallback);
        intent.putExtra("extra_broadcast_action_userentity_key", AESCoder.encrypt(UserEntity.toJson(userEntity)));
        intent.setPackage(targetPkgName);
        Logger2.print(TAG + "： send login success broadcast to pkg  =" + targetPkgName + " , isNeedCallback = " + isNeedCallback);
        BroadcastSender.sendBroadcast(context, intent);

        final Intent intentReceiver = new Intent("com.usercenter.action.receiver.account_login");
        intentReceiver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentReceiver.putExtra("extra_broadcast_action_userentity_key_need_callback", isNeedCallback);
        intentReceiver.putExtra("extra_broadcast_action_userentity_key", AESCoder.encrypt(UserEntity.toJson(userEntity)));
        intentReceiver.setPackage(targetPkgName);
        Logger2.print(TAG + "： send login success broadcast to pkg  =" + targetPkgName + " , isNeedCallback = " + isNeedCallback);
        BroadcastSender.sendBroadcast(context, intentReceiver);

        Intent intentComponentSafe = buildComponentSafeLoginAction(targetPkgName, userEntity, isNeedCallback);
        sendComponentSafeBroadcast(context, intentComponentSafe);
    }

    /**
     * Each cloud package other than targetPkgName (compared case-insensitively) gets the full
     * login fan-out with isNeedCallback false. Example: with two cloud packages and the target
     * being one of them, only the other is sent the broadcast.
     */
    public static void sendLoginResultToCloudAppIfNeed(Context context, String targetPkgName, UserEntity userEntity) {
        if (TextUtils.isEmpty(targetPkgName)) {
            return;
        }
        for (String cloudPkgName : NotificationConstants.CLOUT_PKG_NAMES) {
            //内部依赖模块不需要再次发广播
            if (targetPkgName.equalsIgnoreCase(cloudPkgName)) {
                continue;
            }
            Logger2.info(TAG, "send login result to cloud app broadcast  pkgNamge = " + cloudPkgName);
            sendLoginResultBroadcast(context, cloudPkgName, userEntity, false);
        }
    }

    /**
     * 修改账户名称广播
     */
    @SuppressLint("WrongConstant")
    public static void sendModifyUserNameBroadcast(Context context, String oldName, String userName) {
        // Same exclusion as logout. The broadcast has no package or permission, so any receiver
        // for the action gets the encrypted names.
        if (StringHelper.getExcludedPackageName().equals(AppContext.context.getPackageName())) {
            return;
        }
        final Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME);
        intent.putExtra("UserName", AESCoder.encrypt(userName));
        intent.putExtra("OldUserName", AESCoder.encrypt(oldName));
        Logger2.info(TAG, "sendModifyUserNameBroadcast");
        BroadcastSender.sendBroadcast(context, intent);
    }

    /**
     * 手机号 / email 等信息发生变化通知
     */
    @SuppressLint("WrongConstant")
    public static void sendUserInfoChangedBroadcast(Context context, String type, String oldValue, String newValue) {
        // The three values are put as given, without AESCoder, unlike the name-change broadcast.
        final Intent intent = new Intent("com.usercenter.action.broadcast.USERINFO_CHANGED");
        intent.putExtra("business_type", type);
        intent.putExtra("old_value", oldValue);
        intent.putExtra("new_value", newValue);
        // setFlags replaces any existing flags, and the O-and-above flag is then ORed on top.
        intent.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(0x01000000);
        }
        Logger2.info(TAG, "sendUserInfoChangedBroadcast");
        // No package is set, so only receivers holding the component-safe permission get it.
        context.sendBroadcast(intent, BROADCAST_PERMISSION_COMPONENT_SAFE);
    }

    /**
     * 发送登录成功广播
     *
     * @param targetPkgName 对应包名
     * @param userEntity    账户信息
     */
    @SuppressLint("WrongConstant")
    public static void sendLoginResultBroadcast(Context context, String targetPkgName, UserEntity userEntity,
                                                boolean isNeedCallback) {
        // An empty target stops the whole call, so registered apps get nothing either.
        if (TextUtils.isEmpty(targetPkgName)) {
            return;
        }
        //分发到具体依赖包
        sendLoginResultBroadcastInner(context, targetPkgName, userEntity, isNeedCallback);

        //分发到所有已依赖应用
        SparseArray<AppInfo> regstereds = GlobalReqPackageManager.getInstance().getAllAppInfo();
        if (regstereds != null && regstereds.size() > 0) {
            // The SparseArray is walked by index with valueAt, so its keys are not used. Null
            // entries are skipped, and a null or empty array skips the loop.
            for (int i = 0; i < regstereds.size(); i++) {
                AppInfo appInfo = regstereds.valueAt(i);
                if (appInfo == null) {
                    continue;
                }
                //已经给具体应用发过，不需要再发
                if (targetPkgName.equalsIgnoreCase(appInfo.getPackageName())) {
                    continue;
                }
                sendLoginResultBroadcastInner(context, appInfo.getPackageName(), userEntity, isNeedCallback);
            }
        }
    }
}
