/*
 * Builds and posts notifications through channels. createBuilder makes a builder tied to a channel
 * id, and notifyWithChannel makes sure that channel and its shared group exist before it posts.
 * The channel id is read back from the built notification. Importance is high for
 * "account_importance_high" and default for any other id. Every channel is placed in one group
 * named after the app label.
 */
package com.jalrovik.ui2;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;

public final class NotificationHelper {

    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context, Notification.Builder builder) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null) {
            Logger2.debugWithTag("NotificationHelper", "create channel fail,notificationManager == null");
            return;
        }
        // The notification is built here only to read the channel id that was set on the builder.
        String channelId = builder.build().getChannelId();
        String appLabel = AppInfoUtil2.getAppLabel(context, context.getPackageName());

        int importance;
        switch (channelId) {
            case "account_importance_high":
                importance = NotificationManager.IMPORTANCE_HIGH;
                break;
            case "account_importance_default":
            default:
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
        }

        Logger2.debugWithTag("NotificationHelper", "create channel");
        NotificationChannel channel = new NotificationChannel(channelId, appLabel, importance);
        // The group is created only when the lookup finds none, so repeated calls reuse a single
        // group.
        NotificationChannelGroup channelGroup = notificationManager.getNotificationChannelGroup("account_group");
        if (channelGroup == null) {
            channelGroup = new NotificationChannelGroup("account_group", AppInfoUtil2.getAppLabel(context, context.getPackageName()));
            notificationManager.createNotificationChannelGroup(channelGroup);
        }
        channel.setGroup("account_group");
        channel.setDescription("");
        // Calling this with an id that already exists does not add a second channel.
        notificationManager.createNotificationChannel(channel);
    }

    public static Notification.Builder createBuilder(Context context, String notificationId) {
        // The second argument is used as the channel id, not as the id later passed to notify.
        Notification.Builder builder = new Notification.Builder(context, notificationId);
        // Auto-cancel removes the notification when the user taps it.
        builder.setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true);
        return builder;
    }

    public static void notifyWithChannel(Context context, int notificationId, Notification.Builder builder) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null) {
            Logger2.debugWithTag("NotificationHelper", "notify fail，notificationManager is null");
            return;
        }
        // On Android 8 and later a channel must exist before notify, or the notification is not
        // shown. Creating it on every call keeps that true.
        createChannel(context, builder);
        Logger2.debugWithTag("NotificationHelper", "notify success，notification id is " + notificationId);
        // Posting with an id that is already in use replaces that notification.
        notificationManager.notify(notificationId, builder.build());
    }
}
