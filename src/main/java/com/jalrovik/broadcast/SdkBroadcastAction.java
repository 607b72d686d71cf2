/*
 * Delivers login, token-refresh, logout and user-info events to SDK clients. Login and refresh
 * results become a UserEntity, which sendTokenResult encodes and sends to one package under three
 * actions: loginAction, the fixed legacy login action, and the permission-guarded
 * loginResultAction. Logout goes out under three actions with no target package.
 * CloudAppsBroadcastAction reuses sendTokenResult and toUserEntity for its cloud-app fan-out.
 */
package com.jalrovik.broadcast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger;
import com.platform.account.api.ICoreProvider;
import com.platform.account.signin.entity.UserEntity;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

/**
 * "com.usercenter.action.receiver.account_login"和"com.heytap.usercenter.account_logout"
 */
public class SdkBroadcastAction extends BaseBroadcastAction {
    /**
     * 获取Token的统一Action
     */
    public static final String loginAction = XorStrings.xorDecode("").equals(AppInfoUtil2.getPackageName2()) ?
            XorStrings.xorDecode("") : "com.usercenter.action.receiver.account_login";


    public static void sendTokenResult(Context context, String pkg, UserEntity userEntity,
                                       boolean needCallback) {
        // A null or empty pkg stops before any intent is sent, because all three intents must be
        // pinned to a package.
        if (TextUtils.isEmpty(pkg)) {
            Logger.e("BaseSdkBroadcastAction", "sendTokenResult failed! pkg is null");
            return;
        }
        final Intent intent = new Intent(loginAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BroadcastConstants.ACTION_USERENTITY_EXTRA_NEED_CALLBACK, needCallback);
        intent.setPackage(pkg);
        // The entity is serialized to JSON, then Base64-encoded from UTF-8; each of the three
        // intents repeats this encoding.
        intent.putExtra(BroadcastConstants.ACTION_USERENTITY_EXTRA, CipherUtils.base64EncodeUtf8(UserEntity.toJson(userEntity)));
        sendIntentBroadcast(context, intent, null);
        // A second copy with identical extras goes out under the fixed legacy action, so receivers
        // registered for either action get the result.
        final Intent oldAction = new Intent("com.usercenter.action.receiver.account_login");
        oldAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        oldAction.putExtra(BroadcastConstants.ACTION_USERENTITY_EXTRA_NEED_CALLBACK, needCallback);
        oldAction.putExtra(BroadcastConstants.ACTION_USERENTITY_EXTRA, CipherUtils.base64EncodeUtf8(UserEntity.toJson(userEntity)));
        oldAction.setPackage(pkg);
        sendIntentBroadcast(context, oldAction, null);
        // The third copy uses loginResultAction without the NEW_TASK flag and is sent under the
        // permission from sendBroadcastWithPermission.
        final Intent componentAction = new Intent(BroadcastConstants.loginResultAction);
        componentAction.putExtra(BroadcastConstants.ACTION_USERENTITY_EXTRA_NEED_CALLBACK, needCallback);
        componentAction.setPackage(pkg);
        componentAction.putExtra(BroadcastConstants.ACTION_USERENTITY_EXTRA, CipherUtils.base64EncodeUtf8(UserEntity.toJson(userEntity)));
        sendBroadcastWithPermission(context, componentAction);
        Logger.i("BaseSdkBroadcastAction",
                "sendTokenResult to pkg =" + pkg + " , isNeedCallback = " + needCallback);
    }

    @Override
    public void onLoginResult(Context context, String pkg,
                              AcBroadcastResult<AcBroadcastLoginResult> loginResult) {

        final UserEntity userEntity;
        // Success here needs non-null data and a non-empty secondary token; a success lacking the
        // secondary token falls into the error branch with its original code.
        if (loginResult.isSuccess() && loginResult.data != null &&
                !TextUtils.isEmpty(loginResult.data.getSecondaryToken())) {


            String nickname = loginResult.data.getUserName();
            String secondaryToken = loginResult.data.getSecondaryToken();
            userEntity = new UserEntity(30001001, "success", nickname, secondaryToken);
            Logger.i("BaseSdkBroadcastAction", "loginResult, success");
        } else {
            int code = loginResult.code;
            // The provider's invalid-token state, checked after the switch, can override whatever
            // code the switch produced.
            ICoreProvider coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
            // Example mapping: code 1 becomes 30001004, -318033 becomes 30001007, and any other
            // code, such as 5, passes through unchanged.
            switch (code) {
                case 1:
                    code = 30001004;
                    break;
                case -318033:
                    code = 30001007;
                    break;
                default:
                    break;
            }
            // This check runs last and wins: code 1 with an invalid token ends up as 30003040, not
            // 30001004.
            if (coreProvider.getInValidInfo().isTokenInvalid()) {
                code = 30003040;
            }
            Logger.i("BaseSdkBroadcastAction", "transferToSdkCode to " + code);
            // Error entities carry an empty nickname and token, and loginResult.message as the
            // message.
            userEntity = new UserEntity(code, loginResult.message, "", "");
            Logger.i("BaseSdkBroadcastAction",
                    "loginResult error, code: " + loginResult.code + ", msg: " + loginResult.message);
        }

        // Login results are always sent with needCallback true, for success and failure alike.
        sendTokenResult(context, pkg, userEntity, true);
    }

    @Override
    public void onLogoutResult(Context context, boolean isCcd) {
        // 兼容不同包名

        String logout = XorStrings.xorDecode("").equals(AppInfoUtil2.getPackageName2())
                ? XorStrings.xorDecode("") : "com.heytap.usercenter.account_logout";
        // The action is chosen by the same package comparison as loginAction; when the names
        // differ, this intent and the next carry the same action.
        final Intent intent = new Intent(logout);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BroadcastConstants.packageNameExtraKey, CipherUtils.base64EncodeUtf8(context.getPackageName()));
        intent.putExtra(BroadcastConstants.getCleanDataAction(context), isCcd);
        // None of the three logout intents sets a package, so each gets flag 0x1000000 and carries
        // the same encoded package name and isCcd extras.
        sendIntentBroadcast(context, intent, null);
        // "com.heytap.usercenter.account_logout"
        final Intent oldAction = new Intent("com.heytap.usercenter.account_logout");
        oldAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        oldAction.putExtra(BroadcastConstants.packageNameExtraKey, CipherUtils.base64EncodeUtf8(context.getPackageName()));
        oldAction.putExtra(BroadcastConstants.getCleanDataAction(context), isCcd);
        sendIntentBroadcast(context, oldAction, null);

        // "com.usercenter.action.receive.account_logout"
        final Intent androidLogoutAction = new Intent("com.usercenter.action.receive.account_logout");
        androidLogoutAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        androidLogoutAction.putExtra(BroadcastConstants.packageNameExtraKey, CipherUtils.base64EncodeUtf8(context.getPackageName()));
        androidLogoutAction.putExtra(BroadcastConstants.getCleanDataAction(context), isCcd);
        sendIntentBroadcast(context, androidLogoutAction, null);
        Logger.i("BaseSdkBroadcastAction", "sendLogoutResult success, isCcd:" + isCcd);
    }


    @Override
    public void onTokenRefreshResult(Context context, String pkg, String nickname,
                                     AcBroadcastResult<String> refreshResult) {
        // Refresh results go to the requesting package with needCallback true, whereas the
        // cloud-app fan-out sends them with false.
        sendTokenResult(context, pkg, toUserEntity(nickname, refreshResult), true);
    }


    public static UserEntity toUserEntity(String nickname, AcBroadcastResult<String> refreshResult) {
        // A null nickname becomes an empty string, so a success entity never holds a null
        // nickname.
        nickname = nickname != null ? nickname : "";
        UserEntity userEntity;
        // Only non-null data is required here, so a success with data "" still yields code
        // 30001001 with an empty token; CloudAppsBroadcastAction filters that case out before
        // calling.
        if (refreshResult.isSuccess() && refreshResult.data != null) {
            userEntity = new UserEntity(30001001, "success", nickname, refreshResult.data);
            Logger.i("BaseSdkBroadcastAction", "refreshResult, success");
        } else {
            // The failure code is passed through unmapped, unlike the code translation in
            // onLoginResult.
            userEntity = new UserEntity(refreshResult.code, refreshResult.message, "", "");
            Logger.i("BaseSdkBroadcastAction",
                    "refreshResult error, code: " + refreshResult.code + ", msg: " + refreshResult.message);
        }
        return userEntity;
    }


    @Override
    public void onUserInfoChanged(Context context) {
        final Intent actionChanged = new Intent("com.usercenter.action.broadcast.USERINFO_CHANGED");
        // setFlags replaces any existing flags; the intent has no package and is sent without a
        // permission.
        actionChanged.setFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
        sendIntentBroadcast(context, actionChanged, null);
        Logger.i("BaseSdkBroadcastAction", "sendUserInfoChange finish");
    }
}
