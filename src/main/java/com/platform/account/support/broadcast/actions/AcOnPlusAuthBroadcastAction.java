/*
 * Reports an auth result to the requesting package and then sends plain login notices, four
 * broadcasts in all and none requiring a permission. The first carries the UserEntity JSON. The
 * login action then goes to the requester, the package from UCXor8Util.getWalletPackage() and one
 * fixed package.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.signin.entity.UserEntity;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

public class AcOnPlusAuthBroadcastAction extends AcBaseBroadcastAction {
    private static final String TAG = "AcOnPlusAuthBroadcastAction";
    private static final String ON_PLUS_AUTH_ACTION =
            UCXor8Util.encrypt("");
    /**
     * 广播传递userEntity的key
     */
    private static final String EXTRA_BROADCAST_USER_ENTITY_KEY = "extra_user_entity";
    private static final String HEYTAP_USERCENTER_ACCOUNT_LOGIN = "com.heytap.usercenter.account_login";

    @Override
    public void sendOnPlusAuthResult(Context context, @Nullable String pkgname, @NonNull String userName, @NonNull AcBroadcastResult<String> tokenResults) {
        if (TextUtils.isEmpty(pkgname)) {
            AccountLogUtil.e(TAG, "sendOnPlusAuthResult failed! pkg is null");
            return;
        }

        // On failure or an empty token the entity stays null and is still passed to
        // UserEntity.toJson, so the first broadcast is sent for failures too.
        UserEntity userEntity = null;
        if (tokenResults.isSuccess() && !TextUtils.isEmpty(tokenResults.data)) {
            String str = tokenResults.data;
            userEntity = new UserEntity(30001001, "success", userName, str);
        }

        Intent intent = new Intent();
        intent.setAction(ON_PLUS_AUTH_ACTION);
        // Unlike the SDK token broadcasts, the JSON is put in as-is, without encoding.
        intent.putExtra(EXTRA_BROADCAST_USER_ENTITY_KEY, UserEntity.toJson(userEntity));
        intent.setPackage(pkgname);
        sendBroadCast(context, intent);


        // The remaining three intents carry no extras and are sent whether or not the auth
        // succeeded.
        Intent intent2 = new Intent();
        intent2.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGIN);
        intent2.setPackage(pkgname);
        sendBroadCast(context, intent2);

        Intent intent3 = new Intent();
        intent3.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGIN);
        intent3.setPackage(UCXor8Util.getWalletPackage());
        sendBroadCast(context, intent3);

        Intent intent4 = new Intent();
        intent4.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGIN);
        intent4.setPackage("com.jalrovik.wallet");
        sendBroadCast(context, intent4);

        AccountLogUtil.i(TAG, "sendOnPlusAuthResult finish");
    }
}
