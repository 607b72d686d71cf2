/*
 * Builds and posts push notifications that can carry an optional large icon, a big picture and one
 * action button. The public showNotification checks the bean, keeps only http or https image URLs
 * and then either posts straight away or chains two Glide loads: first the icon, then the picture.
 * A failed load reports a statistic and the chain goes on with a null bitmap, so the notification
 * is still posted. The final step picks the picture or text style, derives the notification id,
 * attaches broadcast PendingIntents to NotificationButtonClickReceiver, posts the notification and
 * stores the id under KEY_LAST_NOTIFY_ID.
 */
package com.platform.usercenter.account.push.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.load.engine.GlideException;
import com.jalrovik.image.ImageLoadListener;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.prefs.PrefsUtil;
import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.account.util.NotificationHelper;
import com.platform.usercenter.support.glide.GlideManager;

public class ButtonPushNotificationCreator {

    private static final String TAG = "PushNotificationCreator";
    public static final String KEY_LAST_NOTIFY_ID = "last_notify_id";

    /**
     * Shared mutable singleton; the class keeps no state of its own between calls.
     */
    public static ButtonPushNotificationCreator INSTANCE = new ButtonPushNotificationCreator();
    public static final String PUSHED_TYPE = "PUSHED";

    private PendingIntent createPendingIntent(DataMessage sptDataMessage, String linkedUrl, int notificationId, boolean needToMain) {
        Logger2.d(TAG, linkedUrl);
        // The intent names the receiver class explicitly, so it is delivered only to
        // NotificationButtonClickReceiver in this app.
        Intent intent = new Intent(AppContext.context, NotificationButtonClickReceiver.class);
        if (sptDataMessage != null) {
            Logger2.d(TAG, "sptDataMessage!=null");
            // The DataMessage travels as a JSON string so the receiving side can rebuild it with
            // Gson.
            intent.putExtra("sptDataMessage", new Gson().toJson(sptDataMessage));
        }
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_LINKED_URL, linkedUrl);
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(NotificationButtonClickReceiver.EXTRA_NEED_TO_MAIN, needToMain);
        if (linkedUrl != null) {
            // The link is part of the intent identity, so intents with different links stay
            // separate.
            intent.setData(Uri.parse(linkedUrl));
        }
        // FLAG_IMMUTABLE exists from API 23, and from Android 12 every PendingIntent must state
        // whether it is mutable, so the flag is added wherever it is available.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags | PendingIntent.FLAG_IMMUTABLE;
        }
        // The notification id is the request code, so two notifications with the same id and link
        // share one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras.
        return PendingIntent.getBroadcast(AppContext.context, notificationId, intent, flags);
    }

    private void loadIcon(ButtonNotificationBean entity, DataMessage dataMessage) {
        GlideManager.getInstance().loadLister(AppContext.context, entity.iconUrl, new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(GlideException glideException) {
                // An icon failure only reports the failure; the chain still goes on to the picture
                // load, with a null icon.
                statisticUpload(entity.iconUrl, glideException);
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

    private void loadImageBitmap(ButtonNotificationBean entity, Bitmap icon, DataMessage dataMessage) {
        GlideManager.getInstance().loadLister(AppContext.context, entity.imageUrl, new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(GlideException glideException) {
                // When the picture fails, the notification is still posted with whatever icon was
                // loaded, so a broken image never drops the push.
                showNotification(entity, null, icon, dataMessage);
                statisticUpload(entity.imageUrl, glideException);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource) {
                showNotification(entity, resource, icon, dataMessage);
                return true;
            }
        });
    }

    private boolean notificationValid(ButtonNotificationBean bean) {
        if (bean == null) {
            return false;
        }

        // A notification needs both a title and a content text; the images, the link and the
        // button are all optional.
        return !TextUtils.isEmpty(bean.title)
                && !TextUtils.isEmpty(bean.content);
    }

    private void statisticUpload(String url, GlideException glideException) {
        // No event is sent for an empty URL or while the device is offline.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(AppContext.context)) {
            return;
        }
        new UCStatisticsHelpler.StatBuilder()
                .logTag("106")
                .eventId("10607100001")
                .putInfo("push notification", url)
                .putInfo("exception", glideException == null ? "" : glideException.getMessage())
                .statistics();
        Logger2.i(TAG, "push notification url load fail url = " + url + "\n" +
                " exception = " + (glideException != null ? glideException.getMessage() : ""));
    }


    public void showNotification(ButtonNotificationBean bean, DataMessage dataMessage) {
        if (!notificationValid(bean)) {
            Logger2.d(TAG, "notificationBean is invalid");
            return;
        }

        String authIconUrl = URLUtil.isNetworkUrl(bean.iconUrl) ? bean.iconUrl : null;
        String authImageUrl = URLUtil.isNetworkUrl(bean.imageUrl) ? bean.imageUrl : null;
        // With no usable URL, the Glide chain is skipped and a plain notification is posted at
        // once.
        if (authIconUrl == null && authImageUrl == null) {
            showNotification(bean, null, null, dataMessage);
            return;
        }

        // If only one URL is valid, the loader still goes through both steps; the other is cleared.
        bean.iconUrl = authIconUrl;
        // The bean is changed in place, so the caller's object keeps the filtered URLs afterwards.
        bean.imageUrl = authImageUrl;
        loadIcon(bean, dataMessage);
    }

    private void showNotification(ButtonNotificationBean bean, Bitmap bitmap, Bitmap iconBitmap, DataMessage dataMessage) {
        Logger2.d(TAG, "showNotification");
        String title = bean.title;
        String content = bean.content;
        String linkedUrl = bean.linkedUrl;
        // needToMain is true for every process type except exactly "PUSHED", including a null
        // type.
        boolean needToMain = !PUSHED_TYPE.equals(bean.pushProcessType);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.context)
                .setChannelId("usercenter")
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_nearme_usercenter)
                .setLargeIcon(iconBitmap);

        // Without a picture, the expanded view shows the title over the normal content text.
        if (bitmap == null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(bean.title));
        } else {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setSummaryText(bean.content)
                    .setBigContentTitle(bean.title)
                    .bigPicture(bitmap));
        }

        // The id stays 0 when there is no DataMessage.
        int notifyId = 0;
        if (dataMessage != null) {
            Logger2.d(TAG, "PushNotificationCreator getNotifyID = " + dataMessage.getNotifyID());
            // A DataMessage whose notify id is 0 falls back to its hashCode, which can be any int,
            // including a negative one; any later push that gets the same id replaces this
            // notification.
            if (dataMessage.getNotifyID() != 0) {
                notifyId = dataMessage.getNotifyID();
            } else {
                notifyId = dataMessage.hashCode();
            }
        }

        // Content and button intents share one request code but carry their own links, so each
        // keeps its own extras.
        if (!TextUtils.isEmpty(linkedUrl)) {
            // A failure while building the intent is only logged, and the notification is then
            // posted without a tap action.
            try {
                PendingIntent pendingIntent =
                        createPendingIntent(dataMessage, linkedUrl, notifyId, needToMain);
                builder.setContentIntent(pendingIntent);
            } catch (Exception e) {
                Logger2.e(TAG, e);
            }
        }

        // The button is added only when it has a name; its link may be null, and then the intent
        // carries no data URI.
        if (!TextUtils.isEmpty(bean.buttonName)) {
            try {
                PendingIntent pendingIntent =
                        createPendingIntent(dataMessage, bean.buttonLinkedUrl, notifyId, needToMain);
                builder.addAction(R.drawable.ic_launcher_nearme_usercenter, bean.buttonName, pendingIntent);
            } catch (Exception e) {
                Logger2.e(TAG, e);
            }
        }
        NotificationHelper.notify(AppContext.context, notifyId, builder.build());
        // The id is saved only after notify is called, so the stored value is the id most recently
        // posted.
        PrefsUtil.setInt(AppContext.context, KEY_LAST_NOTIFY_ID, notifyId);
    }
}
