/*
 * Posts a notification through the system notification service after making sure its channel
 * exists. Nothing is returned and nothing is thrown: bad input and failures are only logged or
 * ignored.
 */
package com.platform.usercenter.account.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;

/**
 * Posts the push notifications of the legacy account code. From Android 8.0 a notification is
 * only shown in an existing channel, so a missing channel is created first (named after the app).
 */
public final class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    private NotificationHelper() {
    }

    /**
     * Returns without posting when the context, the notification or the manager is null, so
     * callers need no checks of their own. Posting again with the same id replaces the
     * notification already shown.
     */
    public static void notify(Context context, int id, Notification notification) {
        if (context == null || notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            Logger2.warn(TAG, "notify fail, notificationManager is null");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notification.getChannelId();
            // An empty channel id skips channel creation, and an existing channel is never
            // recreated, so its current settings are kept.
            if (!TextUtils.isEmpty(channelId) && manager.getNotificationChannel(channelId) == null) {
                CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                manager.createNotificationChannel(new NotificationChannel(channelId, name,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        // A RuntimeException from the system while posting is logged here and does not reach the
        // caller.
        try {
            manager.notify(id, notification);
            Logger2.info(TAG, "notify success, notification id is " + id);
        } catch (RuntimeException e) {
            Logger2.error(TAG, "notify fail " + e.getMessage());
        }
    }
}
