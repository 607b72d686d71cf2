/*
 * Builds, channels, posts and cancels this app's notifications, and runs a service in the
 * foreground with an ongoing notification. Callers get a builder from getBaseNotificationBuilder
 * tagged with one of the two channel ids. notify and startForeGroundInternal then pass that
 * builder to createChannel, which reads the channel id back from a built notification and
 * registers a channel whose name and importance depend on that id. On API 28+ createChannel also
 * puts the channel in a shared group that is created once. Each method looks up
 * NotificationManager itself, so no state is kept between calls.
 */
package com.platform.account.base.notifacation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.res.R;

public class NotificationHelper {
    private static final String TAG = "NotificationHelper";

    /**
     * Id of the group that createChannel assigns to each channel on API 28 and later.
     */
    public static final String CHANNEL_GROUP_ID = "account_group";
    /**
     * The high id maps to IMPORTANCE_HIGH and the message-box title in createChannel; both the
     * sound notification and the foreground-service notification use it.
     */
    public static final String ACCOUNT_IMPORTANCE_HIGH = "account_importance_high";
    public static final String ACCOUNT_IMPORTANCE_DEFAULT = "account_importance_default";

    public static final int MBA_FORCE_ENABLE_NOTIFICATION_SUGGEST_ID = 3001;

    public static final int NOTIFY_FOREGROUND_ID = 4096; // 用于前台服务的常驻通知

    /**
     * Removes the posted notification with this id; if the system service lookup returns null, it
     * only logs.
     */
    public static void cancelNotification(Context context, int id) {
        // Notification manager
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            AccountLogUtil.d(TAG, "cancel notification fail，notificationManager is null");
            return;
        }

        AccountLogUtil.d(TAG, "cancel notification success，notification id is " + id);
        mNotificationManager.cancel(id);
    }

    /**
     * API 26 以上版本需创建渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context, Notification.Builder builder) {
        // Channels exist only from API 26, so on older systems nothing is registered and the
        // builder is used as it is.
        if (!OSVersionUtil.hasO()) {
            AccountLogUtil.d(TAG, "create channel fail,versionVersion.hasQ return");
            return;
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            AccountLogUtil.d(TAG, "create channel fail,notificationManager == null");
            return;
        }

        // The id is read from a built notification, so the builder must carry a non-null channel
        // id, since switching on a null string throws NullPointerException;
        // getBaseNotificationBuilder sets one on API 26+.
        String id = builder.build().getChannelId();
        String name;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // The high id gets IMPORTANCE_HIGH and the message-box title, the default id keeps
        // IMPORTANCE_DEFAULT with the app name, and any other id gets an empty name at default
        // importance.
        switch (id) {
            case ACCOUNT_IMPORTANCE_HIGH:
                name = context.getString(R.string.ac_title_activity_msg_box);
                importance = NotificationManager.IMPORTANCE_HIGH;
                break;
            case ACCOUNT_IMPORTANCE_DEFAULT:
                name = context.getString(R.string.account_app_name);
                break;
            default:
                name = "";
                break;
        }

        AccountLogUtil.d(TAG, "create channel");
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // Grouping is applied only from API 28, matching the @RequiresApi on createChannelGroup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            createChannelGroup(mNotificationManager, context);
            channel.setGroup(CHANNEL_GROUP_ID);
        }
        channel.setDescription("");
        mNotificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private static void createChannelGroup(NotificationManager mNotificationManager,
            Context context) {
        // The group is created only when missing, so creating channels again leaves the existing
        // group alone.
        if (mNotificationManager.getNotificationChannelGroup(CHANNEL_GROUP_ID) == null) {
            mNotificationManager.createNotificationChannelGroup(
                    new NotificationChannelGroup(CHANNEL_GROUP_ID,
                            context.getString(R.string.ac_string_ui_heytap_id_space)));
        }
    }

    /**
     * Posts the builder's notification under id after making sure its channel exists; posting
     * again with the same id replaces the earlier one.
     */
    public static void notify(Context context, int id, Notification.Builder builder) {
        // Notification manager
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            AccountLogUtil.d(TAG, "notify fail，notificationManager is null");
            return;
        }

        // On API 26+ the channel must exist before notify, or the system does not show the
        // notification.
        createChannel(context, builder);

        // notify now
        AccountLogUtil.d(TAG, "notify success，notification id is " + id);
        mNotificationManager.notify(id, builder.build());
    }

    /**
     * Returns a builder with the app icon as small icon and auto-cancel on tap; the channel id is
     * passed only on API 26+, where the two-argument constructor exists.
     */
    public static Notification.Builder getBaseNotificationBuilder(Context context,
            String channelId) {

        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                new Notification.Builder(context, channelId) :
                new Notification.Builder(context);

        return builder.setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true);
    }

    /**
     * 获取PendingIntent 适配api31版本
     *
     * @return int
     */
    public static int getPendingIntentFlag() {
        // From API 31 a PendingIntent must declare its mutability, so on API 31 the result is
        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE and below it just FLAG_UPDATE_CURRENT.
        if (OSVersionUtil.hasS()) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }

    /**
     * 显示高优先级通知
     *
     * @param context
     * @param contentTitle
     * @param contentText
     * @param pendingIntent
     */
    public static void showNotificationHighWithDefaultIcon(Context context,
            String contentTitle,
            String contentText,
            PendingIntent pendingIntent) {

        // Uses the high-importance channel with default sound; an empty title or text and a null
        // intent are skipped rather than set.
        Notification.Builder builder = getBaseNotificationBuilder(context,
                ACCOUNT_IMPORTANCE_HIGH).setDefaults(Notification.DEFAULT_SOUND);

        if (!TextUtils.isEmpty(contentTitle)) {
            builder.setContentTitle(contentTitle);
        }

        if (!TextUtils.isEmpty(contentText)) {
            builder.setContentText(contentText);
        }
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        // Every call posts under id 0, so each call replaces the notification shown by the
        // previous one.
        notify(context, 0, builder);
    }

    /**
     * 以前台服务方式运行 service，并显示常驻通知
     *
     * @param service
     */
    @SuppressLint("NewApi")
    public static void startForeGroundInternal(Service service) {
        //设置notification的title、内容
        Intent intent = new Intent();
        // The intent is limited to this app's package; its action depends on whether
        // DeviceUtil.isExp() holds.
        intent.setPackage(service.getPackageName());
        if (DeviceUtil.isExp()) {
            intent.setAction(UCXor8Util.getFunctionNavigation());
        } else {
            intent.setAction("com.usercenter.action.activity.vip_main");
        }
        PendingIntent pendingIntent;
        // Request code 100 with FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent
        // before making a new one; API 31+ also requires FLAG_IMMUTABLE.
        if (OSVersionUtil.hasS()) {
            pendingIntent = PendingIntent
                    .getActivities(service, 100, new Intent[]{intent},
                            PendingIntent.FLAG_IMMUTABLE
                                    | PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent
                    .getActivities(service, 100, new Intent[]{intent},
                            PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification.Builder builder = NotificationHelper.getBaseNotificationBuilder(service,
                ACCOUNT_IMPORTANCE_HIGH)
                .setContentTitle(service.getString(R.string.ac_string_common_application_on_going,
                        AppInfoUtil.getAppName(service, service.getPackageName())))
                .setContentIntent(pendingIntent);

        // The channel is created here because this path calls startForeground directly instead of
        // going through notify.
        createChannel(service, builder);
        // Exceptions from startForeground are only logged, so if it fails the service goes on
        // running without foreground status.
        try {
            service.startForeground(NOTIFY_FOREGROUND_ID, builder.build());
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
    }
}
