/*
 * Checks a push payload, optionally fetches its small icon and large picture with Glide, then
 * builds and posts a system notification. The public showNotification keeps only http or https
 * URLs and either posts at once or starts loadIcon. loadIcon hands its bitmap, or null, to
 * loadImageBitmap, so the picture load starts only after the icon load ends. loadImageBitmap then
 * calls the private showNotification, which builds the notification and posts it. Each failed load
 * is reported through statisticUpload, and the ID of the posted notification is saved in
 * preferences under KEY_LAST_NOTIFY_ID.
 */
package com.platform.usercenter.account.push.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bumptech.glide.load.engine.GlideException;
import com.jalrovik.image.ImageLoadListener;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.os.VersionUtils;
import com.jalrovik.prefs.PreferenceUtils;
import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.account.util.NotificationHelper;
import com.platform.usercenter.account.util.UCNotificationCompat;
import com.platform.usercenter.support.glide.GlideManager;

public class PushNotificationCreator {

    private static final String TAG = "PushNotificationCreator";

    public static final String KEY_LAST_NOTIFY_ID = "last_notify_id";

    /**
     * Shared instance, though not final. The class has no fields that change between calls, so all
     * per-call data travels through parameters and listener closures.
     */
    public static PushNotificationCreator INSTANCE = new PushNotificationCreator();

    /**
     * A bean is valid only when it is non-null and both title and content are non-empty; the URLs
     * and the link are not checked here.
     */
    private boolean notificationValid(NotificationBean bean) {
        if (bean == null) {
            return false;
        }
        if (TextUtils.isEmpty(bean.title) || TextUtils.isEmpty(bean.content)) {
            return false;
        }
        return true;
    }

    public void showNotification(final NotificationBean bean, final DataMessage message) {
        if (!notificationValid(bean)) {
            Logger2.info(TAG, "notificationBean is invalid");
            return;
        }
        // URLUtil.isNetworkUrl accepts only http and https URLs, so null, empty or other schemes
        // become null here.
        String icon = URLUtil.isNetworkUrl(bean.iconUrl) ? bean.iconUrl : null;
        String bigIcon = URLUtil.isNetworkUrl(bean.imageUrl) ? bean.imageUrl : null;
        if (icon == null && bigIcon == null) {
            // With no usable URL, the notification is posted straight away with big-text style and
            // no large icon.
            showNotification(bean, null, null, message);
            return;
        }
        // Still runs when only one URL is valid; the other is cleared, its load ends in
        // onLoadFailed, which still leads to posting.
        bean.iconUrl = icon;
        // The bean's own fields are overwritten, so the caller's object keeps the filtered URLs
        // afterwards.
        bean.imageUrl = bigIcon;
        loadIcon(bean, message);
    }

    private void loadIcon(final NotificationBean entity, final DataMessage dataMessage) {
        GlideManager.getInstance().loadLister(AppContext.context, entity.iconUrl, new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(GlideException e) {
                // When iconUrl was cleared to null, statisticUpload returns early on the empty
                // URL, so only real load failures are reported.
                statisticUpload(entity.iconUrl, e);
                loadImageBitmap(entity, null, dataMessage);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource) {
                loadImageBitmap(entity, resource, dataMessage);
                return true;
            }
        });
    }

    /**
     * Second stage of the chain: icon is the first stage's bitmap or null, and both outcomes below
     * post exactly one notification.
     */
    private void loadImageBitmap(final NotificationBean entity, final Bitmap icon,
            final DataMessage dataMessage) {
        GlideManager.getInstance().loadLister(AppContext.context, entity.imageUrl, new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(GlideException e) {
                // A failed picture only changes the style: bitmap is null, so the notification
                // falls back to big-text style.
                showNotification(entity, null, icon, dataMessage);
                statisticUpload(entity.imageUrl, e);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource) {
                showNotification(entity, resource, icon, dataMessage);
                return true;
            }
        });
    }

    /**
     * Builds and posts the notification: icon becomes the large icon (may be null), and whether
     * bitmap is null picks the expanded style.
     */
    private void showNotification(NotificationBean entity, Bitmap bitmap, Bitmap icon,
            DataMessage dataMessage) {
        Logger2.info(TAG, "showNotification");
        String title = entity.title;
        String content = entity.content;
        String jumpUrl = entity.linkedUrl;
        UCNotificationCompat.Builder builder = new UCNotificationCompat.Builder(
                AppContext.context).setChannelId("usercenter")
                .setContentTitle(title)
                .setContentText(content)
                .setCancelable(true)
                .setSmallIcon(
                        R.drawable.ic_launcher_nearme_usercenter)
                .setDefaultSound(1)
                .setLargeIcon(icon);
        // Without a picture the expanded view repeats title and content as big text; with one,
        // content becomes the summary under the picture.
        if (bitmap == null) {
            UCNotificationCompat.BigTextStyle bigTextStyle = new UCNotificationCompat.BigTextStyle()
                    .setBigContentTitle(entity.title)
                    .setBigText(entity.content);
            builder.setStyle(bigTextStyle);
        } else {
            UCNotificationCompat.BigPictureStyle bigPictureStyle = new UCNotificationCompat.BigPictureStyle()
                    .setSummaryText(entity.content)
                    .setBigContentTitle(entity.title)
                    .bigPicture(bitmap);
            builder.setStyle(bigPictureStyle);
        }

        // ID choice: 0 without a message, otherwise the message's own non-zero ID, or its hashCode
        // when that ID is 0. Example: getNotifyID() returns 0, so the object's hashCode is used.
        int notifyId = 0;
        if (dataMessage != null) {
            Logger2.debug("PushNotificationCreator getNotifyID = " + dataMessage.getNotifyID());
            if (dataMessage.getNotifyID() != 0) {
                notifyId = dataMessage.getNotifyID();
            } else {
                notifyId = dataMessage.hashCode();
            }
        }

        // A click intent is attached only when linkedUrl is non-empty; otherwise the notification
        // has no content intent.
        if (!TextUtils.isEmpty(jumpUrl)) {
            try {
                Intent intent = new Intent(AppContext.context, NotificationClickReceiver.class);
                if (dataMessage != null) {
                    Logger2.info("ClickReceiverTAG", "sptDataMessage!=null");
                    // The whole message travels as a JSON string, so the receiver can rebuild it
                    // with Gson.
                    intent.putExtra("sptDataMessage", new Gson().toJson(dataMessage));
                }
                intent.putExtra("linkedUrl", jumpUrl);

                PendingIntent pendingItent;
                // notifyId is also the PendingIntent request code, so notifications with different
                // IDs keep separate click intents, and FLAG_UPDATE_CURRENT replaces the extras of
                // one with the same code. From Android 12 a mutability flag is required, so
                // FLAG_IMMUTABLE is added there.
                if (VersionUtils.isAtLeastS()) {
                    pendingItent = PendingIntent
                            .getBroadcast(AppContext.context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingItent = PendingIntent
                            .getBroadcast(AppContext.context, notifyId, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                }
                builder.setContentIntent(pendingItent);

            } catch (Exception e) {
                // If building the click intent fails, the error is logged and the notification is
                // still posted, just without a click action.
                Logger2.error(TAG, e);
            }
        }
        NotificationHelper.notify(AppContext.context, notifyId, builder.build());
        // Saved after posting; with no message the stored value is 0.
        PreferenceUtils.put(AppContext.context, KEY_LAST_NOTIFY_ID, notifyId);
    }

    /**
     * Called on load failure; a null exception is sent as an empty message. It is skipped for
     * empty URLs or when offline.
     */
    private void statisticUpload(String url, GlideException glideException) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(AppContext.context)) {
            return;
        }
        // The report carries the URL and the exception message; the warning log below repeats them
        // locally.
        new UCStatisticsHelpler.StatBuilder()
                .logTag("106")
                .eventId("10607100001")
                .putInfo("push notification", url)
                .putInfo("exception", glideException == null ? "" : glideException.getMessage())
                .statistics();
        Logger2.warn(TAG,
                "push notification url load fail url = " + url + "\n exception = " + (
                        glideException != null ? glideException.getMessage() : ""));
    }


}
