/*
 * Forwards a caller-supplied Bundle as the extras of the security-operate action.
 * isSendByPermission chooses between sending under the sendBroadcastWithPermission permission and
 * sending with none. No target package is set, so sendIntentBroadcast adds flag 0x1000000 either
 * way.
 */
package com.jalrovik.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger;

/**
 * 安全相关的广播
 */
public final class SecurityBroadcastAction extends BaseBroadcastAction {
    public static final String securityOperateAction = XorStrings.xorDecode("");

    @Override
    public void onSecurityOperate(Context context, Bundle bundle, boolean isSendByPermission) {
        final Intent intent = new Intent(securityOperateAction);
        intent.putExtras(bundle);
        if (isSendByPermission) {
            sendBroadcastWithPermission(context, intent);
        } else {
            sendIntentBroadcast(context, intent, null);
        }
        Logger.i("AcSecurityBroadcastAction", "sendSecurityOperateSuccess success");
    }
}
