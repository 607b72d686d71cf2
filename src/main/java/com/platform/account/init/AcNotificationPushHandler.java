/*
 * Handles "NOTIFY" push messages by parsing the body content into a NotificationBean and showing
 * it as a notification together with the original push entity.
 */
package com.platform.account.init;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.interfaces.IAcPushHandler;
import com.platform.account.push.notification.PushNotificationCreator;

/**
 * 功能描述:接收推送消息并创建通知栏
 *
 */
public class AcNotificationPushHandler implements IAcPushHandler {

    private static final String TAG = "AcNotificationPushHandler";

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        AccountLogUtil.i(TAG, "handleMessage");
        NotificationBean notificationBean = NotificationBean.fromGson(pushBody.getContent());
        if (notificationBean == null) {
            AccountLogUtil.e(TAG, "parse notificationBean error");
            // If the body does not parse, no notification is shown and false marks the message as
            // unhandled.
            return false;
        }
        PushNotificationCreator.INSTANCE.showNotification(notificationBean, pushBody.originPushEntity);
        AccountLogUtil.i(TAG, "show notification");
        return true;
    }

    @Override
    public String getPushType() {
        return "NOTIFY";
    }

}
