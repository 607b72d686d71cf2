/*
 * Handles NOTIFY pushes by parsing the body content into a NotificationBean and passing it, with
 * the original push entity, to the shared PushNotificationCreator.
 */
package com.jalrovik.app;

import com.jalrovik.log.Logger2;
import com.jalrovik.account.push.notification.PushNotificationCreator;
import com.jalrovik.push2.PushHandler;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcAccountPushBody;

/**
 * 通知推送
 */
public final class NotificationPushHandler implements PushHandler {
    private static final String TAG = "AcNotificationPushHandler";

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        Logger2.info(TAG, "handleMessage");
        NotificationBean notificationBean = NotificationBean.fromGson(pushBody.getContent());
        // Unparseable content returns false, and no notification is created.
        if (notificationBean == null) {
            Logger2.error(TAG, "parse notificationBean error");
            return false;
        }
        PushNotificationCreator.instance.createNotification(notificationBean, pushBody.originPushEntity);
        Logger2.info(TAG, "show notification");
        return true;
    }

    @Override
    public String getPushType() {
        return "NOTIFY";
    }
}
