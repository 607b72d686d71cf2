/*
 * Receives download events from the upgrade library, passes each one to the static
 * AcUpgradeMonitorService.mDownloadListener when it is set, and manages a progress notification
 * with id 10101. Progress updates post or refresh that notification; failure, success, pause and
 * cancel remove it. With no outside listener registered, a failure opens AcUpgradeActivity with
 * the fail reason instead.
 */
package com.platform.account.upgrade.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.heytap.upgrade.d_2;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.platform.account.upgrade.R;
import com.platform.account.upgrade.ui.util.AcUpgradeUtil;

import java.io.File;

import s8.a;

/**
 * 升级下载监听
 */
class AcUpgradeDownloadListener implements d_2 {

    private static final String TAG = "UpgradeDownloadListener";
    private final NotificationManager nm;
    /**
     * Keeping the application context means the listener does not hold the Activity or Service
     * that created it.
     */
    private Context mContext;

    AcUpgradeDownloadListener(Context context) {
        mContext = context.getApplicationContext();
        nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void createChannelGroup(NotificationManager nm, Context context) {
        NotificationChannelGroup notificationChannelGroup =
                nm.getNotificationChannelGroup("account_group");
        if (notificationChannelGroup == null) {
            nm.createNotificationChannelGroup(new NotificationChannelGroup("account_group",
                    context.getString(R.string.ac_string_ui_heytap_id_space)));
        }
    }

    private void showDownloadNotification(int progress) {
        Intent intent = new Intent(mContext, AcUpgradeActivity.class);
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare mutability, hence FLAG_IMMUTABLE there;
        // FLAG_UPDATE_CURRENT with request code 0 reuses one intent across updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent
                    .getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent
                    .getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String appName = getAppName(mContext, mContext.getPackageName());
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = nm.getNotificationChannel("account_upgrade");
            // The channel is created only once, so the silenced sound and the group set below take
            // effect only when it is first made.
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel("account_upgrade",
                        mContext.getString(R.string.ac_upgrade_notificaiton_channel_upgrade),
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                //设置消息组头

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    createChannelGroup(nm, mContext);
                    notificationChannel.setGroup("account_group");
                }

                nm.createNotificationChannel(notificationChannel);
            }
            builder = new Notification.Builder(mContext, "account_upgrade");
        } else {
            builder = new Notification.Builder(mContext);
        }

        // For percent 42 the text reads "42%" and the bar shows 42 of 100. Ongoing stops the user
        // from swiping it away, which is why the end-of-download callbacks cancel it explicitly.
        builder.setAutoCancel(true)
                .setContentTitle(appName)
                .setContentText(progress
                        + "%")
                .setSmallIcon(R.drawable.heytap_stat_sys_download_anim2)
                .setLargeIcon(AcUpgradeUtil.drawableToBitmap(Utilities.getAppIcon(mContext)))
                .setContentIntent(pendingIntent)
                .setTicker(appName)
                .setOngoing(true)
                .setProgress(100, progress, false);
        // The fixed id makes each update replace the previous progress notification instead of
        // adding another.
        nm.notify(10101, builder.build());
    }

    public String getAppName(Context mContext, String pkgName) {
        // Stays empty if the package or its label cannot be read.
        String appName = "";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            appName = packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(pkgName, 0)).toString();

        } catch (Exception e) {
            Log.e(TAG, "getAppName fail : " + e.getMessage());
        }
        return appName;
    }

    @Override
    public void onDownloadFail(int failReason) {
        Log.w(TAG, "onDownloadFail:" + failReason);
        d_2 iDownloadListener = AcUpgradeMonitorService.mDownloadListener;
        if (iDownloadListener != null) {
            iDownloadListener.onDownloadFail(failReason);
        } else {
            Intent intent = new Intent(mContext, AcUpgradeActivity.class);
            // The failure reaches AcUpgradeActivity through these extras; the new-task flag is
            // needed because mContext is an application context, not an Activity.
            intent.putExtra("extra.is.cmd", 2);
            intent.putExtra("extra.dialog.id", 1003);
            intent.putExtra("extra.fail.reason", failReason);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        nm.cancel(10101);
    }

    @Override
    public void onDownloadSuccess(File file) {
        Log.i(TAG, "onDownloadSuccess:");
        d_2 iDownloadListener = AcUpgradeMonitorService.mDownloadListener;
        if (iDownloadListener != null) {
            iDownloadListener.onDownloadSuccess(file);
        }
        nm.cancel(10101);
        // The home page opens only when a.a() returns true, after the notification is removed.
        if (a.a()) {
            Utilities.startHomePage(mContext);
        }
    }

    @Override
    public void onPauseDownload() {
        Log.i(TAG, "onPauseDownload:");
        d_2 iDownloadListener = AcUpgradeMonitorService.mDownloadListener;
        if (iDownloadListener != null) {
            iDownloadListener.onPauseDownload();
        }
        nm.cancel(10101);
    }

    @Override
    public void onStartDownload() {
        // No notification is posted here; the first one appears with the first progress update.
        Log.i(TAG, "onStartDownload:");
        d_2 iDownloadListener = AcUpgradeMonitorService.mDownloadListener;
        if (iDownloadListener != null) {
            iDownloadListener.onStartDownload();
        }
    }

    @Override
    public void onUpdateDownloadProgress(int percent, long fileSize) {

        d_2 iDownloadListener = AcUpgradeMonitorService.mDownloadListener;
        if (iDownloadListener != null) {
            iDownloadListener.onUpdateDownloadProgress(percent, fileSize);
        }
        // Refreshed on every progress callback, whether or not an outside listener exists.
        showDownloadNotification(percent);
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo info) {
        // A null info is logged as "null" and still passed on.
        String infoString = (info == null) ? "null" : info.toString();
        Log.i(TAG, "onUpgradeCancel:" + infoString);
        d_2 iDownloadListener = AcUpgradeMonitorService.mDownloadListener;
        if (iDownloadListener != null) {
            iDownloadListener.onUpgradeCancel(info);
        }
        nm.cancel(10101);
    }
}
