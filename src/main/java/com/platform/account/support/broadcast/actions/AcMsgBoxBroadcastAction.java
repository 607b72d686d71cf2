/*
 * Maps a message-box event type to broadcasts. The box-update type notifies the settings package
 * without a permission. The user-update type sends two permission-protected broadcasts on
 * different actions, carrying the same profile-request extra. Unknown types are logged and nothing
 * is sent.
 */
package com.platform.account.support.broadcast.actions;

import android.content.Context;
import android.content.Intent;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.UCXor8Util;

/**
 * des:  消息盒子更新的广播
 **/
public class AcMsgBoxBroadcastAction extends AcBaseBroadcastAction {
    private static final String TAG = "AcMsgBoxBroadcastAction";
    /**
     * 通知盒子更新数据事件
     */
    private static final String ACTION_BROADCAST_UPDATE_MESSAGE_BOX = UCXor8Util.encrypt("");
    private static final String ACTION_BROADCAST_UPDATE_MESSAGE_BOX_NEW = "com.usercenter.action.service.UPDATE_MESSAGE_BOX";

    private static final String ACTION_NOTIFY_SETTINGS = "uc.action.messagebox.DATA_CHANGED";
    private static final int MSG_GET_MESSAGE_USER_PROFILE = 2;

    private static final String EXTRA_USERCENTER_BROADCAST_GET_USERPROFILE = "USERCENTER_BROADCAST_GET_USERPROFILE";


    @Override
    public void sendMsgBoxBroadCast(Context context, String type) {
        // A null type throws NullPointerException from the string switch; any other unmatched
        // value falls to default.
        switch (type) {
            case "MSG_BROADCAST_TYPE_UPDATE_BOX": {
                Intent intent2 = new Intent(ACTION_NOTIFY_SETTINGS);
                // Addressed to a package other than this app, so on O and later the background
                // flag is added.
                intent2.setPackage("com.android.settings");
                sendBroadCast(context, intent2);
                break;
            }
            case "MSG_BROADCAST_TYPE_UPDATE_USER": {
                Intent intentDemo = new Intent(ACTION_BROADCAST_UPDATE_MESSAGE_BOX);
                // Both intents carry the same integer extra under the same key, so a receiver on
                // either action reads the same request.
                intentDemo.putExtra(EXTRA_USERCENTER_BROADCAST_GET_USERPROFILE, MSG_GET_MESSAGE_USER_PROFILE);
                sendComponentSafeBroadcast(context, intentDemo);
                Intent intent = new Intent(ACTION_BROADCAST_UPDATE_MESSAGE_BOX_NEW);
                intent.putExtra(EXTRA_USERCENTER_BROADCAST_GET_USERPROFILE, MSG_GET_MESSAGE_USER_PROFILE);
                sendComponentSafeBroadcast(context, intent);
                break;
            }
            default:
                AccountLogUtil.e(TAG, "sendMsgBoxBroadCast error, type unknown");
                // Returns early, so the success log is written only after a broadcast was sent.
                return;
        }
        AccountLogUtil.i(TAG, "sendMsgBoxBroadCast success, type: " + type);
    }
}
