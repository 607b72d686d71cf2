/*
 * A JobIntentService that runs upgrade commands on its background worker. The static start methods
 * put a command code in EXTRA_CMD, and for checks a directory path in EXTRA_FILE, then enqueue the
 * intent. onHandleWork reinitialises UpgradeSDK with that directory and the environment from
 * AcUpgradeManager on every job, then dispatches the command. Show-notification runs a check and
 * posts a tip notification under NOTIFICATION_TIP_ID. Auto check hands the result to
 * AutoCheckListener, manual check opens AcUpgradeActivity with the directory, and start-UI clears
 * the tip and opens the activity. The static mDownloadListener is the hook that
 * UpgradeDownloadListener forwards download callbacks to.
 */
package com.platform.usercenter.upgrade.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.upgrade.AutoCheckListener;
import com.jalrovik.upgrade.CheckUpgradeParam;
import com.jalrovik.upgradecheck.CheckUpgradeCallback;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.upgradeparam.UpgradeInitParams;
import com.jalrovik.log.Logger2;
import com.jalrovik.device.DeviceUtil;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.util.ToastUtil;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.EUpgradeType;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.upgrade.ui.util.AcUpgradeUtil;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.upgrade.R;

import java.io.File;

public class UpgradeMonitorService extends JobIntentService {
	private static final String TAG = "UpgradeMonitorService";
	/**
	 * Command codes read back in onHandleWork; a missing or unknown code ends the job without
	 * doing anything.
	 */
	public static final int CMD_START_UI = 10;
	public static final int CMD_SHOW_NOTI = 11;
	public static final int CMD_AUTO_CHECK = 12;
	public static final int CMD_MANUAL_CHECK = 13;
	public static final String EXTRA_CMD = "extra.cmd";
	public static final String EXTRA_FILE = "extra.file";
	/**
	 * Used both as the job id in enqueueWork and as the id of the download progress notification.
	 */
	public static final int NOTIFY_UPGRADE = 10101;
	public static final String NOTIFICATION_CHANNEL_ID = "upgrade";
	private static final int NOTIFICATION_TIP_ID = 10100;
	/**
	 * Static and package-private, so it is shared by all instances and read by
	 * UpgradeDownloadListener on each callback. Null means no listener is registered.
	 */
	static DownloadItem mDownloadListener;

	private void cancelTipNotification() {
		((NotificationManager) AppContext.context.getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_TIP_ID);
	}

	/**
	 * An empty directory stops both check types. Only the manual check tells the user, and its
	 * toast is posted to the main thread because this runs on the job's worker thread.
	 */
	private void doCheck(String dirTemp, EUpgradeType upgradeType) {
		if (TextUtils.isEmpty(dirTemp)) {
			Logger2.w(TAG, "project root dir file is null !!!");
			if (EUpgradeType.UPGRADE_TYPE_MANUAL == upgradeType) {
				MainThreadHandler.post(() -> ToastUtil.showToast(getApplicationContext(),R.string.upgrade_update_already));
			}
			return;
		} else if (upgradeType == EUpgradeType.UPGRADE_TYPE_AUTO) {
			CheckUpgradeParam.ExtraParams extraParams = new CheckUpgradeParam.ExtraParams();
			extraParams.openId = OpenIDHelper.getOUID();
			AutoCheckListener autoCheckListener = new AutoCheckListener();
			autoCheckListener.context = getApplicationContext();
			UpgradeSDK.instance.checkUpgrade(CheckUpgradeParam.create(getPackageName(), extraParams,
					autoCheckListener));
			return;
		}
		// A manual check does not query the SDK here; it passes the directory path to the
		// activity, started as a new task because a Service has no task of its own.
		if (upgradeType == EUpgradeType.UPGRADE_TYPE_MANUAL) {
			Intent intent = new Intent(this, AcUpgradeActivity.class);
			intent.putExtra("extra.is.cmd", 1);
			intent.putExtra("extra.is.file", dirTemp);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public static void enqueueWork(Context context, Intent intent) {
		// Every enqueue uses the same job id for this service class, which JobIntentService
		// requires for one service class.
		enqueueWork(context, UpgradeMonitorService.class, NOTIFY_UPGRADE, intent);
	}

	/**
	 * The caller must pass a non-null upgradeInfo. A null version name is replaced by a single
	 * space so string formatting still gets an argument.
	 */
	private Notification getNotification(PendingIntent active, UpgradeInfo upgradeInfo, String appLabel, NotificationManager nm) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (nm.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
				NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
						AppContext.context.getString(R.string.notificaiton_channel_upgrade),
						NotificationManager.IMPORTANCE_DEFAULT);
				notificationChannel.setSound(null, null);
				nm.createNotificationChannel(notificationChannel);
			}
			return new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
					.setContentTitle(appLabel)
					.setContentText(getString(R.string.upgrade_notify_upgrade_content, upgradeInfo.getVersionName() != null ? upgradeInfo.getVersionName() : " "))
					.setLargeIcon(AcUpgradeUtil.drawableToBitmap(Utilities.getAppIcon(getApplicationContext())))
					.setContentIntent(active)
					.setTicker(appLabel)
					.setAutoCancel(true)
					.build();
		} else {
			return new NotificationCompat.Builder(this)
					.setContentTitle(appLabel)
					.setContentText(getString(R.string.upgrade_notify_upgrade_content, upgradeInfo.getVersionName() != null ? upgradeInfo.getVersionName() : " "))
					.setLargeIcon(AcUpgradeUtil.drawableToBitmap(Utilities.getAppIcon(getApplicationContext())))
					.setContentIntent(active)
					.setTicker(appLabel)
					.setAutoCancel(true)
					.build();
		}
	}

	/**
	 * FLAG_ONE_SHOT makes the tip's tap action usable once. Request code 0 with the same target
	 * means the system matches any earlier one-shot PendingIntent for this activity.
	 */
	private PendingIntent getPendingIntent() {
		Intent intent = new Intent(this, AcUpgradeActivity.class);
		intent.putExtra("extra.is.cmd", 2);
		intent.putExtra("extra.dialog.id", 1001);
		intent.putExtra("extra.is.from.notify", true);
		if (DeviceUtil.isMutableFlagRequired()) {
			return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
		} else {
			return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
		}
	}

	/**
	 * Called on every job, not just the first. An empty or null path leaves downloadDir null. An
	 * env of 0 selects SERVER_NORMAL with debug off; any other value, for example 1, selects
	 * SERVER_TEST with debug on.
	 */
	private void initIfNeeded(String str) {
		File file = null;
		if (!TextUtils.isEmpty(str)) {
			file = new File(str);
		}
		UpgradeInitParams initParam = new UpgradeInitParams();
		initParam.debug = AcUpgradeManager.getInstance().getEnv() != 0;
		initParam.serverType = AcUpgradeManager.getInstance().getEnv() == 0 ? ServerType.SERVER_NORMAL : ServerType.SERVER_TEST;
		initParam.downloadDir = file;
		UpgradeSDK.instance.init(getApplicationContext(), initParam);
	}

	/** Returns the application icon resource id, or -1 if it cannot be resolved. */
	private int loadIcon() {
		PackageManager pm = getApplicationContext().getPackageManager();
		if (!TextUtils.isEmpty(getPackageName())) {
			try {
				return pm.getPackageInfo(getPackageName(), 0).applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				Logger2.e(TAG, e);
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	static void setUpgradeDownloadListener(DownloadItem iUpgradeDownloadListener) {
		mDownloadListener = iUpgradeDownloadListener;
	}

	/**
	 * The PendingIntent is built before the asynchronous check, so the callback only captures it.
	 * Errors are logged and no notification is posted.
	 */
	private void showNotification() {
		final PendingIntent active = getPendingIntent();
		CheckUpgradeParam.ExtraParams extraParams = new CheckUpgradeParam.ExtraParams();
		extraParams.openId = OpenIDHelper.getOUID();
		UpgradeSDK.instance.checkUpgrade(CheckUpgradeParam.create(getPackageName(), extraParams,
				new CheckUpgradeCallback() {
					@Override
					public void onCheckError(UpgradeException upgradeException) {
						Logger2.w(TAG, "onCheckError----------->" + upgradeException.getMessage());
					}

					@Override
					public void onCheckResult(UpgradeInfo upgradeInfo) {
						Logger2.i(TAG, "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
						// A null result means no notification is shown.
						if (upgradeInfo != null) {
							String appLabel = getString(R.string.upgrade_notify_upgrade_label_v2, AppInfoUtil2.getAppName(getApplicationContext(), getApplicationContext().getPackageName()));
							NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							if (notificationManager != null) {
								Notification notification = getNotification(active, upgradeInfo, appLabel, notificationManager);
								int icon = loadIcon();
								// loadIcon returns -1 when the package cannot be resolved; the
								// bundled drawable is then used as the small icon.
								notification.icon = icon == -1 ? R.drawable.upgrade_monitorservice_ic_launcher_nearme_usercenter : icon;
								// Any earlier tip is cancelled before the new one is posted under
								// the same id, so it is shown again rather than updated in place.
								notificationManager.cancel(NOTIFICATION_TIP_ID);
								notificationManager.notify(NOTIFICATION_TIP_ID, notification);
							}
						}
					}

					@Override
					public void onStartCheck() {
						Logger2.i(TAG, "onStartCheck----------->");
					}
				}));
	}

	public static void showUpgradeNotification(Context context) {
		// The intent is built from AppContext.context, while enqueueing uses the caller's context,
		// so both must be valid.
		Intent intent = new Intent(AppContext.context, UpgradeMonitorService.class);
		intent.putExtra(EXTRA_CMD, CMD_SHOW_NOTI);
		enqueueWork(context, intent);
	}

	public static void startAutoCheck(Context context, String project_root_dir) {
		Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
		intent.putExtra(EXTRA_CMD, CMD_AUTO_CHECK);
		intent.putExtra(EXTRA_FILE, project_root_dir);
		enqueueWork(context, intent);
	}

	public static void startManualCheck(Context context, String project_root_dir) {
		Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
		intent.putExtra(EXTRA_CMD, CMD_MANUAL_CHECK);
		intent.putExtra(EXTRA_FILE, project_root_dir);
		enqueueWork(context, intent);
	}

	public static void startUpgradeView(Context context) {
		Intent intent = new Intent(AppContext.context, UpgradeMonitorService.class);
		intent.putExtra(EXTRA_CMD, CMD_START_UI);
		enqueueWork(context, intent);
	}

	@Override
	protected void onHandleWork(@NonNull Intent intent) {
		// A missing command becomes -1 and falls through to the default case.
		int cmd = intent.getIntExtra(EXTRA_CMD, -1);
		String dirTemp = intent.getStringExtra(EXTRA_FILE);
		Logger2.d(TAG, "onHandleWork cmd==" + cmd + "dirTemp==" + dirTemp);
		// Runs before dispatch, so even show-notification and start-UI, which carry no EXTRA_FILE,
		// reinitialise the SDK with a null download directory.
		initIfNeeded(dirTemp);
		switch (cmd) {
			case CMD_SHOW_NOTI:
				showNotification();
				return;
			case CMD_AUTO_CHECK:
				// Exceptions from the check are caught and logged so the job still completes; the
				// show-notification path has no such guard.
				try {
					doCheck(dirTemp, EUpgradeType.UPGRADE_TYPE_AUTO);
					return;
				} catch (Exception e) {
					Logger2.e(TAG, e);
					return;
				}
			case CMD_MANUAL_CHECK:
				try {
					doCheck(dirTemp, EUpgradeType.UPGRADE_TYPE_MANUAL);
					return;
				} catch (Exception e) {
					Logger2.e(TAG, e);
					return;
				}
			case CMD_START_UI:
				// Opening the upgrade UI first removes the pending tip notification, so it does
				// not stay visible after the user acts on the upgrade.
				cancelTipNotification();
				Intent intent2 = new Intent(this, AcUpgradeActivity.class);
				intent2.putExtra("extra.is.cmd", 2);
				intent2.putExtra("extra.dialog.id", 1001);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
				return;
			default:
				return;
		}
	}
}
