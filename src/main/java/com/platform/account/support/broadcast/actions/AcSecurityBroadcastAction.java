/*
 * Broadcasts a security-operation success and copies every extra from the given bundle into the
 * intent. The isSafe flag picks one of the base class's two senders.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.UCXor8Util;

public class AcSecurityBroadcastAction extends AcBaseBroadcastAction {
    private static final String TAG = "AcSecurityBroadcastAction";

    private static final String ACTION_SECURITY_OPERATE_SUCCESS = UCXor8Util.encrypt("");

    @Override
    public void sendSecurityOperateSuccess(Context context, Bundle bundle, boolean isSafe) {
        Intent broadcastIntent = new Intent(ACTION_SECURITY_OPERATE_SUCCESS);
        broadcastIntent.putExtras(bundle);
        // When isSafe is true the intent goes through sendComponentSafeBroadcast; otherwise it
        // uses sendBroadCast, the plain path the other actions use.
        if (isSafe) {
            sendComponentSafeBroadcast(context, broadcastIntent);
        } else {
            sendBroadCast(context, broadcastIntent);
        }
        AccountLogUtil.i(TAG, "sendSecurityOperateSuccess success");
    }
}
