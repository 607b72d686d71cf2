package com.jalrovik.msgnotify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.platform.usercenter.account.util.NotificationHelper;
import com.platform.usercenter.msgbox.entity.MessageEntity;

/**
 * The message box notification: one notification showing the newest message. A message counts as
 * shown once its notification was posted; the key of the last shown message is kept in the
 * "msgbox_notice" preferences.
 */
public final class MessageNotifier {

    public static final int NOTIFICATION_ID = 0x4d42;
    public static final String CHANNEL_ID = "msg_box";
    private static final String SP_NAME = "msgbox_notice";
    private static final String KEY_SHOWN = "shown_message";

    private MessageNotifier() {
    }

    public static boolean isShown(MessageEntity msg) {
        if (msg == null) {
            return false;
        }
        Context context = com.jalrovik.app.AppContext.context;
        return context != null && keyOf(msg).equals(prefs(context).getString(KEY_SHOWN, null));
    }

    /** Posts the message and records it as shown. */
    public static void deliver(MessageEntity msg, Context context) {
        show(msg, context);
    }

    public static void show(MessageEntity msg, Context context) {
        if (msg == null || context == null) {
            return;
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.message)
                .setAutoCancel(msg.cancelable)
                .setOngoing(!msg.cancelable)
                .build();
        NotificationHelper.notify(context, NOTIFICATION_ID, notification);
        prefs(context).edit().putString(KEY_SHOWN, keyOf(msg)).apply();
    }

    public static void clear(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        prefs(context).edit().remove(KEY_SHOWN).apply();
    }

    private static String keyOf(MessageEntity msg) {
        return msg.tag + "|" + msg.packageName + "|" + msg.createTime;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
