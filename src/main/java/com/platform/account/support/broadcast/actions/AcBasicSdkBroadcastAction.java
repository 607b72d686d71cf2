/*
 * Turns login, token-refresh and auth results into a UserEntity and sends it to the requesting
 * package. The entity is serialised to JSON and encoded with AcAesUtils.base64Encode, then
 * broadcast on three actions, the last of which requires the component permission. Success uses
 * code 30001001, while login failures go through transferToSdkCode. Logout goes out as three
 * broadcasts with no target package, each carrying the encoded sender package name and a
 * clean-data flag. A user-info change is a single broadcast.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.signin.entity.UserEntity;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import router.ServiceHub;

/**
 * 基础广播服务
 */
public class AcBasicSdkBroadcastAction extends AcBaseBroadcastAction {
    private static final String TAG = "BaseSdkBroadcastAction";
    private static final String BROADCAST_GREEN_ACCOUNT_TOKEN_REFRESH =
            UCXor8Util.encrypt("");
    private static final String BROADCAST_HEYTAP_ACCOUNT_TOKEN_REFRESH =
            "com.usercenter.action.receiver.account_login";

    /**
     * Chosen once at class load from the host flavour; in the non-green flavour this equals
     * BROADCAST_HEYTAP_ACCOUNT_TOKEN_REFRESH, so intent1 and intent2 in sendTokenResult carry the
     * same action.
     */
    private static final String BROADCAST_ACTION_ACCOUNT_TOKEN_REFRESH =
            AppInfoUtil.isHostPkgGreenFlavor()
                    ? BROADCAST_GREEN_ACCOUNT_TOKEN_REFRESH
                    : BROADCAST_HEYTAP_ACCOUNT_TOKEN_REFRESH;

    /**
     * Public key for the encoded UserEntity JSON; the same key is used on all three token
     * broadcasts.
     */
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY =
            "extra_broadcast_action_userentity_key";
    private static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK =
            "extra_broadcast_action_userentity_key_need_callback";

    private static final String BROADCAST_ACTION_USERINFO_CHANGED = "com.usercenter.action.broadcast.USERINFO_CHANGED";

    private UserEntity getLoginResultEntity(@NonNull final AcBroadcastResult<AcBroadcastLoginResult> loginResults) {
        UserEntity userEntity;
        // Success needs the success flag, non-null data and a non-empty secondary token; a
        // successful result without a token is reported as a failure with a mapped code.
        if (loginResults.isSuccess() && loginResults.data != null && !TextUtils.isEmpty(loginResults.data.getSecondaryToken())) {
            AcBroadcastLoginResult data = loginResults.data;
            userEntity = new UserEntity(30001001, "success", data.getUserName(), data.getSecondaryToken());
            AccountLogUtil.i(TAG, "loginResult, success");
        } else {
            int error = transferToSdkCode(loginResults.code);
            // Failure entities carry the result's message with an empty user name and token, never
            // null ones.
            userEntity = new UserEntity(error, loginResults.message, "", "");
            AccountLogUtil.i(TAG, "loginResult error, code: "+loginResults.code+", msg: "+loginResults.message);
        }
        return userEntity;
    }

    /**
     * 将错误码转换到sdk对外的错误码
     */
    private int transferToSdkCode(int errorcode) {
        int error = errorcode;
        ICoreProvider coreProvider = ServiceHub.getInstance().getService(ICoreProvider.class);
        // Example: -318033 becomes 30001007, 1 becomes 30001004, and any other code passes through
        // unchanged.
        switch (errorcode) {
            case -318033:
                error = 30001007;
                break;
            case 1:
                error = 30001004;
                break;
            default:
                break;
        }
        // Checked after the switch, so an invalid token overrides any mapping; for example, code 1
        // still ends as 30003040.
        if (coreProvider.getInValidInfo().isTokenInvalid()) {
            error = 30003040;
        }
        AccountLogUtil.i(TAG, "transferToSdkCode to " + error);
        return error;

    }

    protected UserEntity getRefreshResultEntity(String userName, @NonNull final AcBroadcastResult<String> tokenResult) {
        // A null or empty user name is stored as an empty string.
        String realUserName = TextUtils.isEmpty(userName) ? "" : userName;
        UserEntity userEntity;
        // Unlike login, success here needs only non-null data, so an empty token still counts as
        // success; failure codes are kept as-is, without transferToSdkCode.
        if (tokenResult.isSuccess() && tokenResult.data != null) {
            userEntity = new UserEntity(30001001, "success", realUserName, tokenResult.data);
            AccountLogUtil.i(TAG, "refreshResult, success");
        } else {
            userEntity = new UserEntity(tokenResult.code, tokenResult.message, "", "");
            AccountLogUtil.i(TAG, "refreshResult error, code: "+tokenResult.code+", msg: "+tokenResult.message);
        }
        return userEntity;
    }

    @Override
    public void sendLoginResult(Context context, String pkgName, @NonNull AcBroadcastResult<AcBroadcastLoginResult> loginResults) {
        // Login results always ask for a callback.
        sendTokenResult(context, pkgName, getLoginResultEntity(loginResults), true);
    }

    @Override
    public void sendLogoutResult(Context context, boolean isCleanData) {
        // The three logout intents differ only in action and carry identical extras. None sets a
        // package, so on O and later sendBroadCast adds the background flag to each one.
        Intent intent1 = new Intent(UCXor8Util.getAccountLogout());
        intent1.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent1.putExtra(AcBroadcastInnerConstant.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY,
                AcAesUtils.base64Encode(context.getPackageName()));
        // The extra key comes from AcBroadcastInnerConstant.getCleanDataExtra, which depends on
        // what is installed on the device.
        intent1.putExtra(AcBroadcastInnerConstant.getCleanDataExtra(context), isCleanData);
        sendBroadCast(context, intent1);

        Intent intent2 = new Intent("com.heytap.usercenter.account_logout");
        intent2.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent2.putExtra(AcBroadcastInnerConstant.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY,
                AcAesUtils.base64Encode(context.getPackageName()));
        intent2.putExtra(AcBroadcastInnerConstant.getCleanDataExtra(context), isCleanData);
        sendBroadCast(context, intent2);

        Intent intent3 = new Intent("com.usercenter.action.receive.account_logout");
        intent3.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent3.putExtra(AcBroadcastInnerConstant.EXTRA_BROADCAST_USERCENTER_AESCODER_KEY,
                AcAesUtils.base64Encode(context.getPackageName()));
        intent3.putExtra(AcBroadcastInnerConstant.getCleanDataExtra(context), isCleanData);
        sendBroadCast(context, intent3);
        AccountLogUtil.i(TAG, "sendLogoutResult success, isCcd:"+isCleanData);
    }

    @Override
    public void sendOnPlusAuthResult(Context context, @Nullable String pkgName, @NonNull String userName, @NonNull AcBroadcastResult<String> tokenResults) {
        // Failures are dropped: nothing is sent unless the result succeeded with non-null data.
        if (tokenResults.isSuccess() && tokenResults.data != null) {
            String str = tokenResults.data;
            UserEntity userEntity = new UserEntity(30001001, "success", userName, str);
            sendTokenResult(context, pkgName, userEntity, true);
            AccountLogUtil.i(TAG, "OnPlusAuthResult, success");
        }
    }

    @Override
    public void sendTokenRefreshResult(Context context, String pkgName, String userName, @NonNull AcBroadcastResult<String> tokenResults) {
        sendTokenResult(context, pkgName, getRefreshResultEntity(userName, tokenResults), true);
    }

    protected void sendTokenResult(Context context, @Nullable String pkgName, UserEntity userEntity, boolean isNeedCallback) {
        // A null or empty package stops here before any broadcast, because all three intents are
        // addressed to it.
        if (TextUtils.isEmpty(pkgName)) {
            AccountLogUtil.e(TAG, "sendTokenResult failed! pkg is null");
            return;
        }
        Intent intent1 = new Intent(BROADCAST_ACTION_ACCOUNT_TOKEN_REFRESH);
        intent1.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent1.putExtra(EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK, isNeedCallback);
        // The intent is addressed to pkgName, so the background flag is added only when pkgName
        // differs from this app's own package.
        intent1.setPackage(pkgName);
        // The payload is rebuilt for each intent from the same entity, so all three carry the same
        // value.
        intent1.putExtra(EXTRA_BROADCAST_ACTION_USERENTITY_KEY, AcAesUtils.base64Encode(UserEntity.toJson(userEntity)));
        sendBroadCast(context, intent1);

        Intent intent2 = new Intent(BROADCAST_HEYTAP_ACCOUNT_TOKEN_REFRESH);
        intent2.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent2.putExtra(EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK, isNeedCallback);
        intent2.putExtra(EXTRA_BROADCAST_ACTION_USERENTITY_KEY, AcAesUtils.base64Encode(UserEntity.toJson(userEntity)));
        intent2.setPackage(pkgName);
        sendBroadCast(context, intent2);

        //发送权限广播，用组件号
        Intent intent3 = new Intent(AcBroadcastInnerConstant.BROADCAST_ACCOUNT_TOKEN_COMPONENT_PERMISSION);
        intent3.putExtra(EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK, isNeedCallback);
        intent3.setPackage(pkgName);
        intent3.putExtra(EXTRA_BROADCAST_ACTION_USERENTITY_KEY, AcAesUtils.base64Encode(UserEntity.toJson(userEntity)));
        // Unlike the first two, this intent has no foreground flag, and receivers must hold the
        // component permission.
        sendComponentSafeBroadcast(context, intent3);
        AccountLogUtil.i(TAG, "sendTokenResult to pkg =" + pkgName + " , isNeedCallback = " + isNeedCallback);
    }

    @Override
    public void sendUserInfoChange(Context context) {
        Intent intent = new Intent(BROADCAST_ACTION_USERINFO_CHANGED);
        // setFlags replaces any existing flags instead of adding to them. With no package set,
        // sendBroadCast still adds the background flag on O and later, while stopped packages are
        // excluded.
        intent.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        sendBroadCast(context, intent);
        AccountLogUtil.i(TAG, "sendUserInfoChange finish");
    }
}
