/*
 * Builds and posts Android notifications for push messages, and can first fetch a large icon and a
 * big picture. The public showNotification checks the bean and keeps only network URLs. It then
 * either posts at once or chains two asynchronous loads: the icon first, then the image. Each load
 * goes on to the next step on success and on error, so the notification is still posted without
 * the bitmap that failed. The private showNotification picks a text or picture style, derives the
 * notification id from the push entity, attaches click and delete intents keyed by that id, posts
 * it and saves the id.
 */
package com.platform.account.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.base.notifacation.NotificationHelper;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.jalrovik.image.ImageLoadCallback;
import com.platform.account.glide.ImageLoader;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.support.trace.AccountTrace;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationCreator {
    private static final String TAG = "PushNotificationCreator";
    public static PushNotificationCreator INSTANCE = new PushNotificationCreator();
    /**
     * Preference key under which the id of the most recently posted notification is overwritten on
     * each post.
     */
    public static final String KEY_LAST_NOTIFY_ID = "last_notify_id";

    /**
     * Only null is replaced by the default channel; an empty channel id passes through unchanged.
     */
    private static String getChannelId(NotificationBean notificationBean) {
        String channelId = notificationBean.channelId;
        if (channelId==null){
            channelId="account_importance_default";
        }
        return channelId;
    }

    /**
     * FLAG_UPDATE_CURRENT lets a PendingIntent that reuses a request code carry the newest extras;
     * FLAG_IMMUTABLE is added only when OSVersionUtil.hasS() returns true.
     */
    public static int getPendingIntentFlag() {
        int pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (OSVersionUtil.hasS()) {
            pendingFlag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return pendingFlag;
    }

    /**
     * Posts nothing when the bean is null or lacks a title or content; otherwise posts directly or
     * goes through the icon and image loads.
     */
    public void showNotification(NotificationBean notificationBean, AcPushEntity entity) {
        if (!notificationValid(notificationBean)) {
            AccountLogUtil.i(TAG, "notificationBean is invalid");
            return;
        }
        // Null, empty or non-network values become null here, so an unusable URL is never kept on
        // the bean.
        String iconUrl = URLUtil.isNetworkUrl(notificationBean.iconUrl) ? notificationBean.iconUrl : null;
        String imageUrl = URLUtil.isNetworkUrl(notificationBean.imageUrl) ? notificationBean.imageUrl : null;
        if (iconUrl == null && imageUrl == null) {
            showNotification(BizAgent.getInstance().getAppContext(), notificationBean, null, null, entity);
        } else {
            // The bean is updated because the load callbacks read the filtered URLs from it rather
            // than from these locals.
            notificationBean.iconUrl = iconUrl;
            notificationBean.imageUrl = imageUrl;
            loadIcon(notificationBean, entity);
        }
    }

    /**
     * First stage of the load chain; on error the failure is reported and the chain continues with
     * a null icon.
     */
    private void loadIcon(final NotificationBean entity, final AcPushEntity dataMessage) {
        ImageLoader.getInstance(BizAgent.getInstance().getAppContext()).loadLister(BizAgent.getInstance().getAppContext(),
                entity.iconUrl, new ImageLoadCallback() {
                    @Override
                    public void onError(Exception e) {
                        statisticUpload(entity.iconUrl, e);
                        loadImageBitmap(entity, null, dataMessage);
                    }
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        loadImageBitmap(entity, bitmap, dataMessage);
                    }
                });
    }

    /**
     * Second stage; both callbacks end by posting the notification, with a null picture on error
     * and the icon from the first stage either way.
     */
    private void loadImageBitmap(final NotificationBean entity, final Bitmap icon, final AcPushEntity dataMessage) {
        final Context context = BizAgent.getInstance().getAppContext();

        ImageLoader.getInstance(context).loadLister(context, entity.imageUrl, new ImageLoadCallback() {
            @Override
            public void onError(Exception e) {
                showNotification(context, entity, null, icon, dataMessage);
                statisticUpload(entity.imageUrl, e);
            }

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                showNotification(context, entity, bitmap, icon, dataMessage);
            }
        });
    }

    /**
     * For example, a bean with title "Hi" and an empty content is rejected, and no notification is
     * posted.
     */
    private boolean notificationValid(NotificationBean notificationBean) {
        if (notificationBean == null) {
            return false;
        }
        //title、content为空时不展示通知
        return !TextUtils.isEmpty(notificationBean.title) && !TextUtils.isEmpty(notificationBean.content);
    }

    /**
     * image load fail statistic upload
     *
     * @param url       failed image url
     * @param exception exception
     */
    private void statisticUpload(String url, Exception exception) {
        // Failures are reported only for a non-empty URL and only while the device has a network
        // connection.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!NetworkUtil.isConnectNet(BizAgent.getInstance().getAppContext())) {
            return;
        }

        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "106");
        map.put("event_id", "10607100001");
        map.put("push notification", url);
        // A null exception is recorded as an empty string.
        map.put("exception", exception == null ? "" : exception.getMessage());
        AccountTrace.INSTANCE.upload(map);

        AccountLogUtil.w(TAG, "push notification url load fail url = " + url + "\n exception = " + (exception == null ? "" : exception.getMessage()));
    }

    /**
     * 显示消息盒子内容
     *
     * @param context 上下文
     * @param entity  消息
     * @param image   图片
     * @param icon    icon
     */
    private void showNotification(Context context, NotificationBean entity, Bitmap image, Bitmap icon, AcPushEntity dataMessage) {
        AccountLogUtil.i(TAG, "showNotification");
        String title = entity.title;
        String content = entity.content;
        String linkedUrl = entity.linkedUrl;
        // Stays 0 when there is no push entity, so every such notification shares id 0 and
        // replaces the previous one.
        int notifyID = 0;

        Notification.Builder builder = NotificationHelper.getBaseNotificationBuilder(context, getChannelId(entity))
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setLargeIcon(icon);
        // Without a picture the expanded view shows the full content as big text; with one, the
        // content becomes the summary under the picture.
        if (image == null) {
            Notification.BigTextStyle style = new Notification.BigTextStyle();
            style.setBigContentTitle(entity.title);
            style.bigText(entity.content);
            builder.setStyle(style);
        } else {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
            style.setSummaryText(entity.content);
            style.setBigContentTitle(entity.title);
            style.bigPicture(image);
            builder.setStyle(style);
        }

        if (null != dataMessage) {
            AccountLogUtil.i("PushNotificationCreator getNotifyID = " + dataMessage.getNotifyID());
            // A non-zero id from the entity is used as is; 0 falls back to the entity's hashCode.
            // The same id is the request code for the click and delete PendingIntents below.
            if (dataMessage.getNotifyID() != 0) {
                notifyID = dataMessage.getNotifyID();
            } else {
                notifyID = dataMessage.hashCode();
            }
        }
        if (!TextUtils.isEmpty(linkedUrl)) {
            try {
                PendingIntent pendingIntent;
                Bundle extras = entity.data;
                // The direct-launch path is chosen only when the bundle exists and holds true for
                // this key; missing keys default to false.
                boolean launchActivity = extras != null && extras.getBoolean("launch_activity_directly", false);
                if (launchActivity) {
                    // A malformed URI throws here; the catch below then leaves the notification
                    // without a click action, but it is still posted.
                    Intent jumpIntent = Intent.parseUri(linkedUrl, Intent.URI_INTENT_SCHEME);
                    // The parsed intent is made browsable and loses its explicit component, its
                    // selector and any URI grant flags before it is wrapped.
                    jumpIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    jumpIntent.setComponent(null);
                    jumpIntent.setSelector(null);
                    jumpIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    if (extras != null) {
                        jumpIntent.putExtras(extras);
                    }
                    pendingIntent = PendingIntent.getActivity(context, notifyID, jumpIntent, getPendingIntentFlag());
                } else {
                    // Otherwise clicks go to NotificationClickReceiver as a broadcast that carries
                    // the entity as JSON, the bundle extras and the link.
                    Intent receiverIntent = new Intent(context, NotificationClickReceiver.class);
                    if (null != dataMessage) {
                        AccountLogUtil.i("ClickReceiverTAG", "sptDataMessage!=null");
                        receiverIntent.putExtra("sptDataMessage", new Gson().toJson(dataMessage));
                    }
                    if (extras != null) {
                        receiverIntent.putExtras(extras);
                    }
                    // Put after the bundle extras, so this value replaces any linkedUrl key the
                    // bundle carried.
                    receiverIntent.putExtra("linkedUrl", linkedUrl);
                    pendingIntent = PendingIntent.getBroadcast(context, notifyID, receiverIntent, getPendingIntentFlag());
                }
                builder.setContentIntent(pendingIntent);
            } catch (Exception e) {
                AccountLogUtil.e(TAG, e);
            }
        }
        //delete receiver
        Intent deleteReceiver = new Intent(context, NotificationClearReceiver.class);
        // The delete intent gets the same extras and request code but targets another receiver
        // class, so it stays a distinct PendingIntent from the click broadcast.
        if (entity.data != null) {
            deleteReceiver.putExtras(entity.data);
        }
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, notifyID, deleteReceiver, getPendingIntentFlag()));
        // Posting with an id already in use replaces that notification; the id is then saved under
        // KEY_LAST_NOTIFY_ID.
        NotificationHelper.notify(context, notifyID, builder);
        //存住通知的id
        SPreferenceCommonHelper.put(context, KEY_LAST_NOTIFY_ID, notifyID);
    }
}
