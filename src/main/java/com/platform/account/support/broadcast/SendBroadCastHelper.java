/*
 * Broadcasts a failed login. sendLoginFailBroadcast wraps the error code and message in a
 * UserEntity and sends it as Base64-encoded JSON to the requesting package with the callback flag
 * set, then sends the same entity to the caller's own package with the flag cleared through
 * sendLoginResultToNewAction. Both go through the inherited sendBroadcast, so BroadcastHelper's
 * background-flag rule applies to each.
 */
package com.platform.account.support.broadcast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.signin.entity.UserEntity;

@Deprecated
public class SendBroadCastHelper extends BroadcastHelper {
    private static final String TAG = "SendBroadCastHelper";
    
    /**
     * 发送登录失败广播.
     * 
     * @param result 失败码
     */
    @SuppressLint("WrongConstant")
    public static void sendLoginFailBroadcast(Context context, String componentPkgName, int result, String errorMessage) {
        // With no requesting package nothing is sent, including the copy to the caller's own
        // package.
        if (TextUtils.isEmpty(componentPkgName)) {
            return;
        }
        // Only the code and message are set; the two other fields are empty strings.
        UserEntity userEntity = new UserEntity(result, errorMessage, "", "");

        Intent loginIntentTemp = new Intent(UCXor8Util.getAccountLogin());
        loginIntentTemp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginIntentTemp.putExtra("extra_broadcast_action_userentity_key_need_callback", true);
        loginIntentTemp.setPackage(componentPkgName);
        loginIntentTemp.putExtra("extra_broadcast_action_userentity_key",
                AcAesUtils.base64Encode(UserEntity.toJson(userEntity)));
        AccountLogUtil.i(TAG, "send login fail broadcast  code = " + result);
        sendBroadcast(context, loginIntentTemp);

        // Targets context.getPackageName() rather than componentPkgName and passes false, so this
        // copy asks for no callback.
        sendLoginResultToNewAction(context, context.getPackageName(), userEntity, false);
    }

    /**
     * Builds the same action and extras as the failure intent above, with needCallBack choosing
     * the callback flag.
     */
    private static void sendLoginResultToNewAction(Context context, String componentPkgName, UserEntity userEntity, boolean needCallBack) {
        Intent intent = new Intent(UCXor8Util.getAccountLogin());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", needCallBack);
        intent.putExtra("extra_broadcast_action_userentity_key", AcAesUtils.base64Encode(UserEntity.toJson(userEntity)));
        intent.setPackage(componentPkgName);
        AccountLogUtil.i(TAG+"： send login success broadcast to pkg "
                + " =" + componentPkgName
                + " , isNeedCallback = " + needCallBack);
        sendBroadcast(context, intent);
    }

}
