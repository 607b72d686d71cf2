/*
 * Builds and posts Android notifications for account push messages. createNotification checks the
 * bean and keeps only network icon and image URLs. If either URL is kept, it starts an image load
 * with a NotificationImageCallback; otherwise it calls showNotification directly with no bitmaps.
 * showNotification chooses a style, derives a notify id, attaches click and delete intents, posts
 * the notification and saves the id in preferences. reportUrlLoadFail uploads a trace event and
 * logs a warning for a URL that failed to load.
 */
package com.jalrovik.account.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.account.id.BuildInfo;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.notification.NotificationImageCallback;
import com.jalrovik.ui2.NotificationHelper;
import com.jalrovik.prefs.PreferenceUtils;
import com.google.gson.Gson;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.glide.ImageLoader;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.push.notification.NotificationClearReceiver;
import com.platform.account.push.notification.NotificationClickReceiver;

import java.util.HashMap;

public final class PushNotificationCreator {
    public static final PushNotificationCreator instance = new PushNotificationCreator();

    public static void reportUrlLoadFail(PushNotificationCreator pushNotificationCreator, String str, Exception exc) {
        // Nothing is reported for an empty URL or while the network is unavailable. A null
        // exception is recorded as an empty message.
        if (!TextUtils.isEmpty(str) && NetworkUtils.isNetworkAvailable(AppContextHolder.Holder.INSTANCE.context)) {
            HashMap m = MapUtils.newHashMap("log_tag", "106", 4, "event_id", "10607100001");
            m.put("push notification", str);
            m.put("exception", exc == null ? "" : exc.getMessage());
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(m);
            Logger2.warn("PushNotificationCreator", "push notification url load fail url = " + str + "\n exception = " + (exc != null ? exc.getMessage() : ""));
        }
    }

    public static void showNotification(Context context, NotificationBean notificationBean, Bitmap bigPicture, Bitmap largeIcon, AcPushEntity acPushEntity) {
        Logger2.info("PushNotificationCreator", "showNotification");
        String title = notificationBean.title;
        String content = notificationBean.content;
        String linkedUrl = notificationBean.linkedUrl;
        Bundle data = notificationBean.data;
        String channelId = notificationBean.channelId;
        // Only a null channel id falls back to the default channel; an empty string is passed
        // through unchanged.
        Notification.Builder builder = NotificationHelper.createBuilder(context,
                channelId == null ? "account_importance_default" : channelId).setContentTitle(title)
                .setContentText(content).setDefaults(Notification.DEFAULT_SOUND).setLargeIcon(largeIcon);
        // Without a big picture, the expanded view repeats the title and content as text. With
        // one, the content becomes the picture's summary line.
        if (bigPicture == null) {
            builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(notificationBean.title).bigText(notificationBean.content));
        } else {
            builder.setStyle(new Notification.BigPictureStyle().setSummaryText(notificationBean.content)
                    .setBigContentTitle(notificationBean.title).bigPicture(bigPicture));
        }
        int notifyID;
        // Without an entity the id is 0, so all such notifications share one id.
        if (acPushEntity != null) {
            Logger2.debug("PushNotificationCreator getNotifyID = " + acPushEntity.getNotifyID());
            // fall back to the entity hash when the push carries no notify id
            if (acPushEntity.getNotifyID() != 0) {
                notifyID = acPushEntity.getNotifyID();
            } else {
                // The entity hash stands in for a missing id and can be negative.
                notifyID = acPushEntity.hashCode();
            }
        } else {
            notifyID = 0;
        }
        // With no linked URL no content intent is set, though the delete intent below is still
        // attached.
        if (!TextUtils.isEmpty(linkedUrl)) {
            try {
                PendingIntent contentIntent;
                if (data != null && data.getBoolean("launch_activity_directly", false)) {
                    // The URL is parsed as an intent: URI. Clearing the selector and removing the
                    // URI grant flags stops the parsed string from redirecting the launch or
                    // carrying URI permissions into it.
                    Intent launchIntent = Intent.parseUri(linkedUrl, Intent.URI_INTENT_SCHEME);
                    launchIntent.setSelector(null);
                    launchIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    launchIntent.putExtras(data);
                    // The notify id is also the request code of every PendingIntent here. With
                    // FLAG_UPDATE_CURRENT, a later notification with the same id replaces the
                    // extras of matching earlier intents.
                    contentIntent = PendingIntent.getActivity(context, notifyID, launchIntent,
                            BuildInfo.needsImmutableFlag() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
                    if (acPushEntity != null) {
                        Logger2.info("ClickReceiverTAG", "sptDataMessage!=null");
                        // The whole entity travels as JSON under this key so the click receiver
                        // can rebuild it.
                        clickIntent.putExtra("sptDataMessage", new Gson().toJson(acPushEntity));
                    }
                    if (data != null) {
                        clickIntent.putExtras(data);
                    }
                    // Put after the data extras, so it overrides any linkedUrl key in data.
                    clickIntent.putExtra("linkedUrl", linkedUrl);
                    contentIntent = PendingIntent.getBroadcast(context, notifyID, clickIntent,
                            BuildInfo.needsImmutableFlag() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
                }
                builder.setContentIntent(contentIntent);
            } catch (Exception e) {
                // A malformed URI or other failure is only logged, and the notification is still
                // posted without a content intent.
                Logger2.error("PushNotificationCreator", e);
            }
        }
        // The delete intent is always attached and carries the same data extras as the click path.
        Intent clearIntent = new Intent(context, NotificationClearReceiver.class);
        if (data != null) {
            clearIntent.putExtras(data);
        }
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, notifyID, clearIntent,
                BuildInfo.needsImmutableFlag() ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationHelper.notifyWithChannel(context, notifyID, builder);
        // The last posted id is kept in preferences, including the shared id 0.
        PreferenceUtils.putPreference(context, "last_notify_id", notifyID);
    }

    public final void createNotification(NotificationBean notificationBean, AcPushEntity acPushEntity) {
        // Title and content are both required; a null or empty one drops the push silently apart
        // from the log line.
        if (notificationBean == null || TextUtils.isEmpty(notificationBean.title) || TextUtils.isEmpty(notificationBean.content)) {
            Logger2.info("PushNotificationCreator", "notificationBean is invalid");
            return;
        }
        String str = null;
        // Only http and https URLs survive; any other value becomes null.
        String str2 = URLUtil.isNetworkUrl(notificationBean.iconUrl) ? notificationBean.iconUrl : null;
        if (URLUtil.isNetworkUrl(notificationBean.imageUrl)) {
            str = notificationBean.imageUrl;
        }
        AppContextHolder contextHolder = AppContextHolder.Holder.INSTANCE;
        if (str2 != null || str != null) {
            // Writing the filtered values back means later code sees only network URLs. The loader
            // gets the icon URL, which is null when only the image URL passed the check.
            notificationBean.iconUrl = str2;
            notificationBean.imageUrl = str;
            ImageLoader.getInstance(contextHolder.context).loadLister(contextHolder.context, notificationBean.iconUrl, new NotificationImageCallback(this, notificationBean, acPushEntity));
        } else {
            // With no usable URL, no bitmaps are passed, so the text style is used.
            showNotification(contextHolder.context, notificationBean, null, null, acPushEntity);
        }
    }
}
