/*
 * Forwards each download lifecycle callback to the listener stored in
 * UpgradeMonitorService.mDownloadListener, when one is set, and keeps one progress notification
 * under UpgradeMonitorService.NOTIFY_UPGRADE in step with the download. Progress callbacks post or
 * replace that notification. Fail, pause, cancel and success callbacks remove it. On failure with
 * no listener registered, it opens AcUpgradeActivity itself, passing the failure code. It uses the
 * same channel id as UpgradeMonitorService, so whichever class runs first creates the channel.
 */
package com.platform.usercenter.upgrade.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.device.DeviceUtil;
import com.jalrovik.upgradeparam.DownloadItem;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.nearme.common.util.AppUtil;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.upgrade.ui.util.AcUpgradeUtil;
import com.platform.usercenter.upgrade.R;

import java.io.File;

class UpgradeDownloadListener implements DownloadItem {
	private static final String TAG = "UpgradeDownloadListener";
	/**
	 * Fetched once in the constructor from AppContext.context, so that context must already be set
	 * when this listener is built.
	 */
	private final NotificationManager nm;

	public UpgradeDownloadListener() {
		nm = (NotificationManager) AppContext.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Rebuilds the whole notification on every call and posts it under the same id, so each call
	 * replaces the previous one. The progress value is used both as the text and as the bar
	 * position out of 100: 42 gives "42%" and a bar at 42/100. Values are not clamped here.
	 */
	private void showDownloadNotification(int progress) {
		Intent intent = new Intent(AppContext.context, AcUpgradeActivity.class);
		intent.putExtra("extra.is.cmd", 2);
		intent.putExtra("extra.dialog.id", 1002);
		PendingIntent pendingIntent;
		// FLAG_IMMUTABLE is added only when DeviceUtil says it is required. Request code 0 with
		// FLAG_UPDATE_CURRENT reuses one PendingIntent across ticks and refreshes its extras.
		if (DeviceUtil.isMutableFlagRequired()) {
			pendingIntent = PendingIntent.getActivity(AppContext.context, 0, intent,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(AppContext.context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		String title = AppInfoUtil2.getAppName(AppContext.context, AppContext.context.getPackageName());
		Notification notification;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel is created only when it is missing, with sound set to null so frequent
			// progress updates stay silent.
			if (nm.getNotificationChannel(UpgradeMonitorService.NOTIFICATION_CHANNEL_ID) == null) {
				NotificationChannel notificationChannel = new NotificationChannel(UpgradeMonitorService.NOTIFICATION_CHANNEL_ID,
						AppContext.context.getString(R.string.notificaiton_channel_upgrade),
						NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setSound(null, null);
				nm.createNotificationChannel(notificationChannel);
			}
			notification = (new Notification.Builder(AppContext.context, UpgradeMonitorService.NOTIFICATION_CHANNEL_ID))
					.setAutoCancel(true)
					.setContentTitle(title)
					.setContentText(progress + "%")
					.setLargeIcon(AcUpgradeUtil.drawableToBitmap(Utilities.getAppIcon(AppContext.context)))
					.setContentIntent(pendingIntent)
					.setTicker(title)
					.setOngoing(true)
					.setProgress(100, progress, false)
					.build();
		} else {
			// Below Android O there are no channels, so the compat builder is used without a
			// channel id.
			notification = (new NotificationCompat.Builder(AppContext.context))
					.setAutoCancel(true)
					.setContentTitle(title)
					.setContentText(progress + "%")
					.setLargeIcon(AcUpgradeUtil.drawableToBitmap(Utilities.getAppIcon(AppContext.context)))
					.setContentIntent(pendingIntent)
					.setTicker(title)
					.setOngoing(true)
					.setProgress(100, progress, false)
					.build();
		}
		// Neither builder sets a small icon, so it is assigned on the built Notification before
		// posting.
		notification.icon = R.drawable.upgrade_stat_download;
		nm.notify(UpgradeMonitorService.NOTIFY_UPGRADE, notification);
	}

	@Override
	public void onDownloadFail(int paramInt) {
		Logger2.w(TAG, "onDownloadFail:" + paramInt);
		// If no listener is registered, the failure is surfaced by starting the activity directly.
		// NEW_TASK is needed because AppContext.context is not an Activity.
		if (UpgradeMonitorService.mDownloadListener != null) {
			UpgradeMonitorService.mDownloadListener.onDownloadFail(paramInt);
		} else {
			Intent intent = new Intent(AppContext.context, AcUpgradeActivity.class);
			intent.putExtra("extra.is.cmd", 2);
			intent.putExtra("extra.dialog.id", 1003);
			intent.putExtra("extra.fail.reason", paramInt);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.context.startActivity(intent);
		}
		// Runs in both branches, so the ongoing progress notification never outlives a failed
		// download.
		nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
	}

	@Override
	public void onDownloadSuccess(File paramFile) {
		Logger2.i(TAG, "onDownloadSuccess:");
		if (UpgradeMonitorService.mDownloadListener != null) {
			UpgradeMonitorService.mDownloadListener.onDownloadSuccess(paramFile);
		}
		nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
		// The home page is started only while the app is in the foreground; in the background the
		// download ends silently apart from the forwarded callback.
		if (AppUtil.isForeground()) {
			Utilities.startHomePage(AppContext.context);
		}
	}

	@Override
	public void onPauseDownload() {
		Logger2.i(TAG, "onPauseDownload:");
		if (UpgradeMonitorService.mDownloadListener != null) {
			UpgradeMonitorService.mDownloadListener.onPauseDownload();
		}
		// Pausing removes the notification; a later progress callback posts it again.
		nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
	}

	@Override
	public void onStartDownload() {
		Logger2.i(TAG, "onStartDownload:");
		if (UpgradeMonitorService.mDownloadListener != null) {
			UpgradeMonitorService.mDownloadListener.onStartDownload();
		}
	}

	@Override
	public void onDownloadProgress(int paramInt, long paramLong) {
		if (UpgradeMonitorService.mDownloadListener != null) {
			UpgradeMonitorService.mDownloadListener.onDownloadProgress(paramInt, paramLong);
		}
		// The notification is updated whether or not a listener is registered; the long argument
		// is only forwarded.
		showDownloadNotification(paramInt);
	}

	@Override
	public void onUpgradeCancel(UpgradeInfo paramUpgradeInfo) {
		Logger2.i(TAG, "onUpgradeCancel:" + (paramUpgradeInfo == null ? "null" : paramUpgradeInfo.toString()));
		if (UpgradeMonitorService.mDownloadListener != null) {
			UpgradeMonitorService.mDownloadListener.onUpgradeCancel(paramUpgradeInfo);
		}
		nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
	}
}
