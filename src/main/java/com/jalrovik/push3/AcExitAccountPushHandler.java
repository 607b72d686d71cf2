/*
 * Handles the "ACCOUNT_CANCEL" push: a body with an empty related ssoid is rejected with false.
 * Otherwise it signs the account out through the IAcSignInProvider found via CallbackHelper, then
 * parses the push content into a NotificationBean and shows it through the shared
 * PushNotificationCreator, returning true. pushBody must be non-null, since its fields are read
 * directly.
 */
package com.jalrovik.push3;

import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.push.notification.PushNotificationCreator;
import com.jalrovik.push2.PushHandler;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcAccountPushBody;

public final class AcExitAccountPushHandler implements PushHandler {
    private static final String TAG = "AcExitAccountPushHandler";

    @Override
    public String getPushType() {
        return "ACCOUNT_CANCEL";
    }

    @Override
    public boolean handleMessage(AcAccountPushBody pushBody) {
        Logger2.info(TAG, "handleMessage");

        // TextUtils.isEmpty treats both null and "" as empty; in that case no sign-out and no
        // notification happen.
        if (TextUtils.isEmpty(pushBody.relatedSsoid)) {
            Logger2.error(TAG, "handleMessage error, ssoid is null");
            return false;
        }

        IAcSignInProvider signInProvider = (IAcSignInProvider) CallbackHelper.getProvider(IAcSignInProvider.class);
        // When no provider is available the sign-out is skipped, yet the notification is still
        // shown and the push still counts as handled.
        if (null != signInProvider) {
            Logger2.info(TAG, "handleMessage exitAccount");
            signInProvider.exitAccount(AppInfoUtil2.getSourceInfo(), false, "push");
        }

        NotificationBean bean = NotificationBean.fromGson(pushBody.getContent());
        PushNotificationCreator.instance.createNotification(bean, pushBody.originPushEntity);
        return true;
    }
}
