/*
 * Relays download events from the upgrade engine to the monitor service's static listener, when
 * one is set, and shows progress in a system notification. Each progress update rebuilds
 * notification 10101 on the account_upgrade channel, creating the channel and its group first if
 * missing. Pause, success, failure and cancel each remove that notification. A failure with no
 * listener starts the upgrade activity instead, so it can still be shown.
 */
package com.jalrovik.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.jalrovik.account.FindPhoneCallbacks;
import com.platform.account.upgrade.ui.util.AcUpgradeUtil;
import com.jalrovik.upgradeparam.DownloadItem;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.usercenter.R;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;

import java.io.File;

/**
 * upgrade download listener
 */
public final class UpgradeDownloadNotifier implements DownloadItem {
    /**
     * The application context from the constructor; every intent and notification below is built
     * from it.
     */
    public final Context context;
    public final NotificationManager notificationManager;

    public UpgradeDownloadNotifier(Context context) {
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public final void onStartDownload() {
        Log.i("UpgradeDownloadListener", "onStartDownload:");

        // The static listener is read on every event; when it is null the event is only logged.
        if (AcUpgradeMonitorService.listener != null) {
            AcUpgradeMonitorService.listener.onStartDownload();
        }
    }

    @Override
    public final void onDownloadProgress(int percent, long size) {
        if (AcUpgradeMonitorService.listener != null) {
            AcUpgradeMonitorService.listener.onDownloadProgress(percent, size);
        }
        Context context = this.context;
        Intent intent = new Intent(context, AcUpgradeActivity.class);
        PendingIntent pendingIntent;
        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there. FLAG_UPDATE_CURRENT with request code 0 refreshes one shared pending intent
        // on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String appName = "";
        PackageManager pm;
        ApplicationInfo ai;

        String localPackage = context.getPackageName();
        // A failed label lookup leaves the title empty instead of aborting the progress update.
        try {
            pm = context.getPackageManager();
            ai = pm.getApplicationInfo(localPackage, 0);
            appName = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append("getAppName fail : ");
            FindPhoneCallbacks.logErrorFromException(e, errorMsg, "UpgradeDownloadListener");
            appName = "";
        }

        NotificationManager notificationManager = this.notificationManager;
        // The channel is built only when absent, so the settings below take effect on first
        // creation only.
        NotificationChannel channel = notificationManager.getNotificationChannel("account_upgrade");
        if (channel == null) {
            NotificationChannel channel2 = new NotificationChannel(
                    "account_upgrade",
                    context.getString(R.string.ac_upgrade_notificaiton_channel_upgrade),
                    NotificationManager.IMPORTANCE_DEFAULT

            );
            // No sound on this channel, so frequent progress updates stay silent.
            channel2.setSound(null, null);
            NotificationChannelGroup group = notificationManager.getNotificationChannelGroup("account_group");

            // The group must exist before the channel refers to it, so a missing group is created
            // first.
            if (group == null) {
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("account_group",
                        context.getString(R.string.ac_string_ui_heytap_id_space)));
            }

            channel2.setGroup("account_group");
            notificationManager.createNotificationChannel(channel2);
        }

        Drawable appIcon = null;
        // Percent appears both as text, where 42 gives "42%", and as a determinate bar out of 100
        // set below.
        Notification.Builder icon = new Notification.Builder(context, "account_upgrade")
                .setAutoCancel(true)
                .setContentTitle(appName)
                .setContentText(percent + "%")
                .setSmallIcon(R.drawable.heytap_stat_sys_download_anim2);
        // A failed icon load leaves appIcon null, and that null is passed to drawableToBitmap
        // unchanged.
        try {
            appIcon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        } catch (Exception ignored) {
        }
        icon.setLargeIcon(AcUpgradeUtil.drawableToBitmap(appIcon))
                .setContentIntent(pendingIntent)
                .setTicker(appName)
                .setOngoing(true)
                .setProgress(100, percent, false);
        // Reusing id 10101 replaces the previous progress notification instead of stacking new
        // ones; the other callbacks cancel this same id.
        notificationManager.notify(10101, icon.build());
    }

    @Override
    public final void onPauseDownload() {
        Log.i("UpgradeDownloadListener", "onPauseDownload:");

        if (AcUpgradeMonitorService.listener != null) {
            AcUpgradeMonitorService.listener.onPauseDownload();
        }
        notificationManager.cancel(10101);
    }

    @Override
    public final void onDownloadSuccess(File file) {
        Log.i("UpgradeDownloadListener", "onDownloadSuccess:");
        if (AcUpgradeMonitorService.listener != null) {
            AcUpgradeMonitorService.listener.onDownloadSuccess(file);
        }
        notificationManager.cancel(10101);
    }

    @Override
    public final void onDownloadFail(int failReason) {
        Log.w("UpgradeDownloadListener", "onDownloadFail:" + failReason);

        if(AcUpgradeMonitorService.listener != null) {
            AcUpgradeMonitorService.listener.onDownloadFail(failReason);
        } else {
            // Without a listener the failure is shown by starting the activity with command 2,
            // dialog id 1003 and the reason. NEW_TASK is needed because the context is the
            // application, not an activity.
            Intent mIntent = new Intent(context, AcUpgradeActivity.class);
            mIntent.putExtra("extra.is.cmd", 2);
            mIntent.putExtra("extra.dialog.id", 1003);
            mIntent.putExtra("extra.fail.reason", failReason);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
        notificationManager.cancel(10101);
    }

    @Override
    public final void onUpgradeCancel(UpgradeInfo upgradeInfo) {
        // A null upgradeInfo is logged as "null" and still forwarded to the listener unchanged.
        Log.i("UpgradeDownloadListener", "onUpgradeCancel:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
        if (AcUpgradeMonitorService.listener != null) {
            AcUpgradeMonitorService.listener.onUpgradeCancel(upgradeInfo);
        }
        notificationManager.cancel(10101);
    }
}
