/*
 * On a message-box change, notifies the settings package with a data-changed action and no
 * permission. All other events keep the base no-ops.
 */
package com.jalrovik.broadcast;

import android.content.Context;
import android.content.Intent;

import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger;

/**
 * 设置页面消息盒子展示
 */
public final class MsgBoxBroadcastAction extends BaseBroadcastAction {
    static {
        XorStrings.xorDecode("");
    }

    @Override
    public void onMessageBoxChanged(Context context) {
        final Intent intent = new Intent("uc.action.messagebox.DATA_CHANGED");
        intent.setPackage("com.android.settings");
        sendIntentBroadcast(context, intent, null);
        Logger.i("AcMsgBoxBroadcastAction", "sendMsgBoxBroadCast success, type: " + "MSG_BROADCAST_TYPE_UPDATE_BOX");
    }
}
